/*
 * Records a new goniometer reading for one patient. The launching Intent supplies the patient id
 * and a reading value. onCreate loads the patient into the display fields, fills the spinners in
 * setupUI and wires listeners. These listeners keep the chosen joint, movement and mode in fields
 * and toggle free-text boxes for the Others choices. Pressing Done runs validateFields, which
 * copies those choices into patientReading; only then is the reading stored through the data
 * source opened in onCreate, and the screen returns to MainActivity.
 */
package com.belnelin.goniometer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.model.Patient;
import com.belnelin.goniometer.model.PatientReading;
import com.belnelin.goniometer.widget.ActionBar;
import com.belnelin.goniometer.widget.BottomBar;

import java.util.Calendar;
import java.util.Date;

public class AddNewEntryActivity extends Activity {
	
	private static final String TAG = AddNewEntryActivity.class.getSimpleName();
	EditText nameEdt, ageEdt, genderEdt, idEdt, diagnosisEdt, addnEdt;
	EditText dateEdt, jointEdtOth, movementEdt, gonioEdt, modeEdt;
	Spinner jointEdt, modeSpnr, jointSpnr , movementSpnr;
	Button addEntryBtn;
	int pid;
	int rid;
	PatientReading patientReading;
	Patient patient;
	PatientDataSource pDataSource;
	/**
	 * The spinner listeners write movement, mode, joint and joint1, and validateFields reads them.
	 * joint holds the first-level joint choice and joint1 the detailed joint name.
	 */
	String movement, mode, date, joint, joint1;
	int gonioreading;
	BottomBar bottomBar;
	ActionBar actionBar;
	private int mDay;
	private int mYear;
	private int mMonth;
	Date date1;
	/**
	 * anyOtherJoint, manual and othermode record whether the matching Others item is selected,
	 * which tells validateFields to read the free-text box instead of the spinner value.
	 */
	boolean anyOtherJoint = false;
	boolean manual = false,othermode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_profile);
		
		// Both extras default to -1 when absent. gonioreading must be read before setupUI, because
		// setupUI writes it into gonioEdt.
		pid = getIntent().getIntExtra("_id", -1);
		gonioreading = getIntent().getIntExtra("gonioreading", -1);
		// setupUI assigns bottomBar and actionBar, so it has to run before the following lines use
		// them.
		setupUI();
		bottomBar.findViewById(R.id.btnInfo).setVisibility(View.GONE);
		bottomBar.findViewById(R.id.btnHelp).setVisibility(View.GONE);

		// This data source stays open while the screen is in use and is closed in the Done handler
		// once a save succeeds, because that handler calls addPatientReading on it.
		pDataSource = new PatientDataSource(getApplicationContext());
		pDataSource.open();
		patient = pDataSource.getPatientByid(pid);
		patientReading = new PatientReading();
		nameEdt.setText(patient.getName());
		// Age and id are numbers, so they are joined to an empty string to get text for the
		// fields.
		ageEdt.setText(""+patient.getAge());
		genderEdt.setText(patient.getGender());
		diagnosisEdt.setText(patient.getDiagnosis());
		idEdt.setText(""+patient.getId());
		if(patient.getAddncmnts()!=null)
			addnEdt.setText(patient.getAddncmnts());
		
		actionBar.findViewById(R.id.actinoBarBackButton).setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		actionBar.findViewById(R.id.actinoBarNextButton).setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// Opens MainActivity on top without finishing this screen, unlike the Done path,
				// which clears the activities above MainActivity.
				Intent homeIntent = new Intent(AddNewEntryActivity.this, MainActivity.class); 
				startActivity(homeIntent);
				
			}
		});
		
		jointEdt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 // Right and Left share one detail list, Spine gets its own list, and Others swaps
				 // the detail spinner for a text box. Any other item, such as the placeholder,
				 // leaves the layout and flags as they were.
				 joint = (String) parent.getItemAtPosition(position);
				 if(joint.equals("Right") || joint.equals("Left")){
					 findViewById(R.id.linearLayoutotherJoint).setVisibility(View.VISIBLE);
					 jointSpnr.setVisibility(View.VISIBLE);
					 jointEdtOth.setVisibility(View.GONE);
					 anyOtherJoint = false;
					 ArrayAdapter<CharSequence> adapter2 = ArrayAdapter
								.createFromResource(getApplicationContext(),
										R.array.right_joint_arr,
										android.R.layout.simple_spinner_item);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						jointSpnr.setAdapter(adapter2);
				 }
				 else if(joint!=null && joint.equals("Spine")){
					 findViewById(R.id.linearLayoutotherJoint).setVisibility(View.VISIBLE);
					 jointSpnr.setVisibility(View.VISIBLE);
					 jointEdtOth.setVisibility(View.GONE);
					 anyOtherJoint = false;
					 ArrayAdapter<CharSequence> adapter2 = ArrayAdapter
								.createFromResource(getApplicationContext(),
										R.array.spine_joint_arr,
										android.R.layout.simple_spinner_item);
						adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						jointSpnr.setAdapter(adapter2);
				 }
				 else if(joint.equals("Others")){
					 findViewById(R.id.linearLayoutotherJoint).setVisibility(View.VISIBLE);
					 anyOtherJoint = true;
					 jointSpnr.setVisibility(View.GONE);
					 jointEdtOth.setVisibility(View.VISIBLE);
				 }
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		movementSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 // Others shows the movement text box and sets manual; any other choice hides the
				 // box again and clears manual.
				 movement = (String) parent.getItemAtPosition(position);
				 if(movement.equals("Others")){
					 findViewById(R.id.linearLayoutotherMove).setVisibility(View.VISIBLE);
					 manual = true;
					 movementEdt.setVisibility(View.VISIBLE);
				 }else{
					 manual = false;
					 findViewById(R.id.linearLayoutotherMove).setVisibility(View.GONE);
					 movementEdt.setVisibility(View.GONE);
				 }

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				

			}
		});
		modeSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 // Follows the same pattern as movement: Others reveals modeEdt and sets
				 // othermode, and any other choice hides it.
				 mode = (String) parent.getItemAtPosition(position);
				 if(mode.equals("Others")){
					 findViewById(R.id.linearLayoutotherMode).setVisibility(View.VISIBLE);
					 othermode = true;
					 modeEdt.setVisibility(View.VISIBLE);
				 }else{
					 othermode = false;
					 findViewById(R.id.linearLayoutotherMode).setVisibility(View.GONE);
					 modeEdt.setVisibility(View.GONE);
				 }
		

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				

			}
		});
		
		jointSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 // joint1 tracks the detailed joint while the first-level choice is not Others;
				 // validateFields reads it from here.
				 joint1 = (String) parent.getItemAtPosition(position);
		

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				

			}
		});
		bottomBar.findViewById(R.id.btnInfo).setVisibility(View.GONE);
		addEntryBtn. setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						
						// A negative id from addPatientReading counts as a failed insert. The
						// screen and the data source stay open, so Done can be pressed again.
						if(validateFields()){
								rid = (int) pDataSource.addPatientReading(patientReading);
								if(rid < 0){
									showMessageDialog("Error inserting data");
								}else{
									
									pDataSource.close();
									Intent homeIntent = new Intent(AddNewEntryActivity.this, MainActivity.class); 
									// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
									// MainActivity, and finish removes this one, so Back does not
									// return to the saved entry form.
									homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(homeIntent);
									finish();
								}
					}
				}
			});
		bottomBar.findViewById(R.id.btnInfo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent infoIntent = new Intent(AddNewEntryActivity.this, InfoPageActivity.class); 
				startActivity(infoIntent);
				
			}
		});
	}

	/**
	 * Switches the shared patient_profile layout into entry mode by hiding the profile section and
	 * showing the entry section. It then binds the views, fills the three main spinners from array
	 * resources and writes today's date through updateDate.
	 */
	public void setupUI() {
		findViewById(R.id.linearLayoutProfile).setVisibility(View.GONE);
		findViewById(R.id.linearLayoutAddEntry).setVisibility(View.VISIBLE);
		nameEdt = (EditText) findViewById(R.id.edtTxtName);
		ageEdt = (EditText) findViewById(R.id.edtTxtAge);
		genderEdt = (EditText) findViewById(R.id.edtTxtGender);
		idEdt = (EditText) findViewById(R.id.edtTxtID);
		diagnosisEdt = (EditText) findViewById(R.id.edtTxtDiagnosis);
		addnEdt = (EditText) findViewById(R.id.edtTxtAddn);
		gonioEdt = (EditText) findViewById(R.id.edtTxtGonio);
		dateEdt = (EditText) findViewById(R.id.edtTxtDate);

		jointEdt = (Spinner) findViewById(R.id.edtTxtJoint);
		jointSpnr = (Spinner) findViewById(R.id.spnrJoint);
		movementSpnr = (Spinner) findViewById(R.id.spnrMovement);
		modeSpnr = (Spinner) findViewById(R.id.spnrMode);
		
		jointEdtOth = (EditText) findViewById(R.id.edtTxtjointOth);
		movementEdt = (EditText) findViewById(R.id.edtTxtMovement);
		addEntryBtn = (Button) findViewById(R.id.btnSavePatient);
		modeEdt = (EditText) findViewById(R.id.edtTxtMode);
		addEntryBtn.setText("Done");
		gonioEdt.setText(""+gonioreading);
		actionBar = (ActionBar)findViewById(R.id.actionBarAddPatient);
		bottomBar = (BottomBar)findViewById(R.id.bottomBarhome);
		((TextView) actionBar.findViewById(R.id.actionBTitle)).setText("Add New Entry");

		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(getApplicationContext(),
						R.array.joint_arr,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		jointEdt.setAdapter(adapter);
		
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter
				.createFromResource(getApplicationContext(),
						R.array.movement_arr,
						android.R.layout.simple_spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		movementSpnr.setAdapter(adapter1);
		
		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter
				.createFromResource(getApplicationContext(),
						R.array.mode_of_motion_arr,
						android.R.layout.simple_spinner_item);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modeSpnr.setAdapter(adapter3);		
		
		updateDate();

	}

	/**
	 * Checks the fields in the order date, joint, movement, reading and fills patientReading as it
	 * goes. The first failure shows one dialog and returns false, so setters for earlier fields
	 * may already have run on the shared patientReading.
	 */
	private boolean validateFields() {
		date = dateEdt.getText().toString();
		if(date.trim().length() > 0 && date != null){
			// The stored date comes from date1, set in updateDate, and not from the typed text,
			// which only has to be non-blank. toGMTString renders that instant in GMT.
			patientReading.setDate(date1.toGMTString());
		}else{
			showMessageDialog("Date should not be empty");
			return false;
		}
		if(anyOtherJoint){
			joint1 = jointEdtOth.getText().toString();
			if(!(joint1.trim().length() > 0) || joint1 == null){
				Log.d("TAG", "JOINT IS 2:"+joint1);
				showMessageDialog("Joint should not be empty");
				return false;
			}
			else
			{
				Log.d("TAG", "JOINT IS 1:"+joint1);
				patientReading.setJoint(joint1);
			}
		}else{
			// With a fixed joint, joint1 must have been set by the detail spinner, and the
			// first-level choice must not be the Select Joint placeholder.
			if(joint1==null){
				showMessageDialog("Joint should not be empty");
				return false;
			}
			else{
			if(!(joint1.trim().length() > 0) || joint1 == null || joint.equals("Select Joint")){
				Log.d("TAG", "JOINT IS 4:"+joint1);
				showMessageDialog("Joint should not be empty");
				return false;
			}else{
				Log.d("TAG", "JOINT IS 3:"+joint1);
				patientReading.setJoint(joint1);
			}
			}
		}
		if(manual){
			movement = movementEdt.getText().toString();
			if(!(movement.trim().length() > 0) || movement == null){
				showMessageDialog("Movement should not be empty");
				return false;
			}else{
				patientReading.setMovement(movement);
			}
		}else{
			// A movement from the spinner must be non-blank and must not be the Select Movement
			// placeholder.
			if(!(movement.trim().length() > 0) || movement == null || movement.equals("Select Movement")){
				showMessageDialog("Movement should not be empty");
				return false;
			}else{
				patientReading.setMovement(movement);
			}
		}
		// Mode is not checked. With Others selected the typed text is used even if it is empty;
		// otherwise the spinner value is kept.
		if(othermode)
		{
			mode = modeEdt.getText().toString();
		}
		Log.d(TAG,"mode = "+mode);
		patientReading.setMode(mode);
		Log.d(TAG, ""+patientReading.getMode());
		String gonio = gonioEdt.getText().toString();
		if(!(gonio.trim().length() > 0) || gonio == null){
			showMessageDialog("Goniometer Reading should not be empty");
			return false;
		}else{
			// parseInt accepts only whole numbers, so "45" gives 45, while "45.5" throws
			// NumberFormatException.
			gonioreading = Integer.parseInt(gonio);
			patientReading.setGonioreading(gonioreading);
		}
		
		
		
		// pid and the patient's name are copied last, so they are set only on a reading that
		// passed every check.
		patientReading.setPid(pid);
		patientReading.setName(patient.getName());

		return true;
	}

	private void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setCancelable(false);
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Takes one Calendar snapshot, so date1 and the text show the same moment. The text is
	 * month-day-year with a trailing space, which validateFields trims before its emptiness check.
	 */
	private void updateDate() {
		final Calendar c = Calendar.getInstance();
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mYear = c.get(Calendar.YEAR);
		date1 = c.getTime();
		// set current date into textview
		dateEdt.setText(new StringBuilder()
				// Month is 0 based, just add 1
				.append(mMonth + 1).append("-").append(mDay).append("-")
				.append(mYear).append(" "));
	}

}
