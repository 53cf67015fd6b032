/*
 * Shows a stored patient's details and their list of readings, loaded by the id in the "_id"
 * extra. onCreate runs setupUI first so the views and bottom bar exist. It then opens
 * PatientDataSource, fills the fields from getPatientByid, hands the readings from
 * getAllPatientsReadings to ReadingListAdapter to build rows inside a LinearLayout, and closes the
 * source. A "gonioreading" extra other than -1 lets the user add that reading as a new entry
 * through AddNewEntryActivity; without it the add button and the next button are hidden.
 */
package com.belnelin.goniometer;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelin.goniometer.adapter.ReadingListAdapter;
import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.model.Patient;
import com.belnelin.goniometer.widget.ActionBar;
import com.belnelin.goniometer.widget.BottomBar;

import java.util.List;

public class PatientProfileActivity extends Activity {
	private static final String TAG = PatientProfileActivity.class
			.getSimpleName();
	ActionBar actionBar;
	BottomBar bottomBar;
	EditText nameEdt, ageEdt, idEdt, genderEdt, diagnosisEdt, addnEdt;
	LinearLayout listView;
	Button addEntryBtn;
	ReadingListAdapter adapter;
	PatientDataSource pDataSource;
	int pid, gonioreading;
	SQLiteDatabase database;
	Patient patient;
	private String[] columns = { "_id", "date", "joint", "movement",
			"gonioreading" };

	private int[] to = { R.id.textViewDate, R.id.textViewJoint,
			R.id.textViewMovement, R.id.textViewGonio };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_profile);
		// The id arrives as a long extra and is narrowed to int; it is -1 when absent.
		pid = (int) getIntent().getLongExtra("_id", -1);
		gonioreading = getIntent().getIntExtra("gonioreading", -1);

		setupUI();
		actionBar = (ActionBar) findViewById(R.id.actionBarAddPatient);

		actionBar.findViewById(R.id.actinoBarBackButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		actionBar.findViewById(R.id.actinoBarNextButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mainActivity = new Intent(
								PatientProfileActivity.this, MainActivity.class);
						startActivity(mainActivity);
					}
				});
		bottomBar.findViewById(R.id.btnInfo).setVisibility(View.GONE);
		bottomBar.findViewById(R.id.btnHelp).setVisibility(View.GONE);
		// With no reading passed in there is nothing to add, so the entry button and the
		// action-bar next button are hidden.
		if (gonioreading == -1) {
			addEntryBtn.setVisibility(View.GONE);
			actionBar.findViewById(R.id.actinoBarNextButton).setVisibility(
					View.GONE);
		}
		pDataSource = new PatientDataSource(getApplicationContext());
		pDataSource.open();
		patient = pDataSource.getPatientByid(pid);
		nameEdt.setText(patient.getName());
		ageEdt.setText(patient.getAge() + "");
		genderEdt.setText(patient.getGender());
		diagnosisEdt.setText(patient.getDiagnosis());
		idEdt.setText(patient.getId() + "");
		// Additional comments are optional, so a null value leaves the field as laid out.
		if (patient.getAddncmnts() != null)
			addnEdt.setText(patient.getAddncmnts());
		Log.d(TAG, "PID:" + pid);
		List list = pDataSource.getAllPatientsReadings(pid);
		Log.d(TAG, "list size:" + list.size());
		adapter = new ReadingListAdapter(getApplicationContext());
		// The adapter writes rows straight into the LinearLayout; the layout and the readings are
		// set before getView() is called to build them.
		adapter.setLinearLayout(listView);
		adapter.setReadings(list);
		adapter.getView();
		pDataSource.close();
		addEntryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(PatientProfileActivity.this,
						AddNewEntryActivity.class);
				// The patient id goes along with the reading so the new entry is tied to this
				// patient.
				i.putExtra("_id", pid);
				i.putExtra("gonioreading", gonioreading);
				startActivity(i);
			}
		});
	}

	private void setupUI() {
		nameEdt = (EditText) findViewById(R.id.edtTxtName);
		ageEdt = (EditText) findViewById(R.id.edtTxtAge);
		genderEdt = (EditText) findViewById(R.id.edtTxtGender);
		idEdt = (EditText) findViewById(R.id.edtTxtID);
		diagnosisEdt = (EditText) findViewById(R.id.edtTxtDiagnosis);
		addnEdt = (EditText) findViewById(R.id.edtTxtAddn);
		addEntryBtn = (Button) findViewById(R.id.btnSavePatient);
		listView = (LinearLayout) findViewById(R.id.listView1);
		bottomBar = (BottomBar) findViewById(R.id.bottomBarhome);
		((TextView) findViewById(R.id.actionBarAddPatient)
				.findViewById(R.id.actionBTitle)).setText("Patient Profile");
	}
}
