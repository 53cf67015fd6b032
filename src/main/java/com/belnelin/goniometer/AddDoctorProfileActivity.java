/*
 * Shows a form for the single physician profile and saves it through PatientDataSource. onCreate
 * asks the data source for the stored profile id. A positive id fills the form through updateForm
 * and hides the add button; otherwise the form starts blank. btnClicked reads seven text fields in
 * a fixed order, stops at the first blank one with an alert from displayAlertDialog, and then
 * inserts or updates the profile before closing the screen.
 */
package com.belnelin.goniometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.model.Profile;
import com.belnelin.goniometer.widget.ActionBar;
import com.belnelin.goniometer.widget.BottomBar;

public class AddDoctorProfileActivity extends Activity {
	public static final String TAG = AddDoctorProfileActivity.class
			.getSimpleName();
	private ActionBar actionBar;
	private BottomBar bottomBar;
	/**
	 * Stays -1 until onCreate loads an id; btnClicked inserts a new profile while it is -1 and
	 * updates the row with this id otherwise.
	 */
	long profileiD = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_profile_layout);

		Button button = (Button) findViewById(R.id.buttonAdd);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnClicked(v);
			}
		});
		actionBar = (ActionBar) findViewById(R.id.actionBarAddPatient);
		bottomBar = (BottomBar) findViewById(R.id.bottomBarhome);
		actionBar.setNextButtonVisibility(View.GONE);
		actionBar.findViewById(R.id.actinoBarBackButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		bottomBar.findViewById(R.id.btnInfo).setVisibility(View.GONE);
		bottomBar.findViewById(R.id.btnHelp).setVisibility(View.GONE);
		// The data source is opened and closed around this single lookup, so no connection is held
		// while the form is on screen.
		PatientDataSource dataSource = new PatientDataSource(
				getApplicationContext());
		dataSource.open();
		profileiD = dataSource.getProfile();
		dataSource.close();
		// Ids of zero or below count as no profile, so the form starts blank and the title says
		// Add Profile.
		if (profileiD > 0) {
			updateForm(profileiD);
			actionBar.setTitle("Physician's Profile");
		} else {
			actionBar.setTitle("Add Profile");
		}

	}

	/**
	 * Hides the add button before loading, so a stored profile is shown without the save button;
	 * if the lookup returns null the button stays hidden and the fields stay blank.
	 */
	private void updateForm(long profileiD2) {
		PatientDataSource dataSource = new PatientDataSource(this);
		findViewById(R.id.buttonAdd).setVisibility(View.GONE);
		dataSource.open();
		// Each Profile field goes into the same EditText id that btnClicked reads it back from,
		// for example email into edtTxtPhone and city into edtTxtBmi. The two methods must be
		// changed together.
		Profile profile = dataSource.getProfileById(profileiD2);
		// Closing before the early return keeps the data source from staying open when no profile
		// matches the id.
		if (profile == null) {
			dataSource.close();
			return;
		}
		((EditText) findViewById(R.id.edtTxtFrstName)).setText(profile
				.getNameFirst());
		((EditText) findViewById(R.id.edtTxtLstName)).setText(profile
				.getNameLast());
		((EditText) findViewById(R.id.edtTxtAdd)).setText(profile.getCode());
		((EditText) findViewById(R.id.edtTxtPhone)).setText(profile.getEmail());
		((EditText) findViewById(R.id.edtTxtMobile)).setText(profile.getHospital());
		((EditText) findViewById(R.id.edtTxtBmi)).setText(profile.getCity());

		((EditText) findViewById(R.id.edtTxtTags)).setText(profile.getPhone());

		dataSource.close();
	}

	public void btnClicked(View view) {

		// Only the add button is handled; a click from any other view does nothing.
		if (view.getId() == R.id.buttonAdd) {
			
			Profile profile = new Profile();
			
			
			String firstname = ((EditText)findViewById(R.id.edtTxtFrstName)).getText().toString();
			// A value of only spaces counts as empty, but the untrimmed text is what gets stored,
			// so " Ann " is saved with its spaces.
			if (firstname != null && firstname.trim().length() > 0) {
				profile.setNameFirst(firstname);
			}
			else
			{
				displayAlertDialog("Please enter first name.");
				return;
			}
			
			String lastname = ((EditText)findViewById(R.id.edtTxtLstName)).getText().toString();
			if (lastname != null && lastname.trim().length() > 0) {
				profile.setNameLast(lastname);
			} 
			else
			{
				displayAlertDialog("Please enter last name.");
				return;
			}
					
			String code = ((EditText)findViewById(R.id.edtTxtAdd)).getText().toString();
			if (code != null && code.trim().length() > 0) {
				profile.setCode(code);
			}
			else
			{
				displayAlertDialog("Please enter code.");
				return;
			}
			
			
			String email = ((EditText)findViewById(R.id.edtTxtPhone)).getText().toString();
			if (email != null && email.trim().length() > 0) {
				profile.setEmail(email);
			}
			else
			{
				displayAlertDialog("Please enter email.");
				return;
			}
			
			String hospital = ((EditText)findViewById(R.id.edtTxtMobile)).getText().toString();
			if (hospital != null && hospital.trim().length() > 0) {
				profile.setHospital(hospital);
			}
			else
			{
				displayAlertDialog("Please enter hospital name.");
				return;
			}
			
			
			String city = ((EditText)findViewById(R.id.edtTxtBmi)).getText().toString();
			if (city != null && city.trim().length() > 0) {
				profile.setCity(city);
			}
			else
			{
				displayAlertDialog("Please enter city.");
				return;
			}

			
			String phone = ((EditText)findViewById(R.id.edtTxtTags)).getText().toString();
			if (phone != null && phone.trim().length() > 0) {
				profile.setPhone(phone);
			}
			else
			{
				displayAlertDialog("Please enter phone.");
				return;
			}
			
			// Saving is reached only after all seven checks pass, so a partly filled Profile is
			// never written.
			PatientDataSource dSource = new PatientDataSource(this);
			dSource.open();
			if (profileiD == -1) {
				dSource.insertProfileData(profile);
			} else {
				dSource.updateProfile(profile, profileiD);
			}
			dSource.close();
			finish();
		}
	}
	/**
	 * The dialog is not cancelable, so the user must press Ok to close it. show returns at once,
	 * and the caller returns right after showing it.
	 */
	public void displayAlertDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}
	
}
