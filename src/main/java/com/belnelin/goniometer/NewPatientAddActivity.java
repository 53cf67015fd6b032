/*
 * Collects a new patient's details and a first goniometer reading from a form, then stores both
 * through PatientDataSource. onCreate binds the views via setupUI, which also fills in today's
 * date and the reading passed in the "gonioreading" extra. It also wires spinner listeners that
 * keep the joint, movement and mode values and their "Others" flags in step with the selections.
 * On save, validateValues copies the form into the shared patient and patientReading objects and
 * stops at the first empty required field with a dialog. The patient row is inserted first so its
 * returned id can be set on the reading before that row is inserted; success returns to
 * MainActivity and closes this screen.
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
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.model.Patient;
import com.belnelin.goniometer.model.PatientReading;
import com.belnelin.goniometer.widget.ActionBar;
import com.belnelin.goniometer.widget.BottomBar;

import java.util.Calendar;
import java.util.Date;

public class NewPatientAddActivity extends Activity {
	private static final String TAG = NewPatientAddActivity.class
			.getSimpleName();
	ActionBar actionBar;
	BottomBar bottomBar;
	String name;
	int age;
	String gender;
	String joint;
	String movement;
	String mode;
	int gonioreading;
	String diagnosis;
	String phone;
	String address;
	String symptoms;
	String treatment;
	String tags;
	String addn;
	String date;
	/**
	 * Moment captured by updateDate when the form is built; validateValues stores it on the
	 * reading as a GMT string, so the reading's date is the time the screen opened, not the text
	 * in the date field.
	 */
	Date date1;
	int id;
	EditText nameEdt;
	EditText ageEdt;
	RadioGroup genderGrp;
	Spinner jointEdt;
	Spinner jointSpnr;
	Spinner movementSpnr;
	Spinner modeSpnr;
	EditText phoneEdt, diagnosisEdt, therapyEdt, tagEdt,
			movementEdt, dateEdt, addrEdt, sympEdt, treatEdt, idEdt,
			gonioEdt, addnEdt, modeEdt, jointEdtOth;
	PatientDataSource patientDataSource;
	Patient patient;
	PatientReading patientReading;
	private int mYear;
	private int mMonth;
	private int mDay;
	static final int DATE_DIALOG_ID = 1;
	String currTherapy;
	/**
	 * Set by the spinner listeners when "Others" is chosen; validateValues reads them to decide
	 * whether joint, movement and mode come from the free-text fields or from the spinner
	 * selections.
	 */
	boolean anyOtherJoint = false, manual = false, othermode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_patient);

		// Default until the radio group reports a change; only the two known radio ids overwrite
		// it.
		gender = "Male";
		// Defaults to -1 when the extra is absent; setupUI copies this value into the reading
		// field, so it has to be read before setupUI runs.
		gonioreading = getIntent().getIntExtra("gonioreading", -1);
		setupUI();

		patientDataSource = new PatientDataSource(getApplicationContext());
		patient = new Patient();
		patientReading = new PatientReading();
		findViewById(R.id.btnSavePatient).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The data source is opened before validation and closed again on every
						// path, on the success path just before leaving this screen.
						patientDataSource.open();
						if (!validateValues()) {
							patientDataSource.close();
							return;
						}
						// The row id from addPatient is narrowed to int; it has to exist before
						// the reading is inserted because the reading carries it as its pid.
						pid = (int) patientDataSource.addPatient(patient);
						Log.d(TAG, "PID:" + pid);
						patientReading.setPid(pid);
						Log.d(TAG, "pid = " + patientReading.getPid());
						rid = (int) patientDataSource
								.addPatientReading(patientReading);
						// A negative id from either insert is treated as failure; the screen stays
						// open with the entered data so the user can try again.
						if (pid < 0 || rid < 0) {
							patientDataSource.close();
							showMessageDialog("Error inserting data");
						} else {
							patientDataSource.close();
							Intent mainIntent = new Intent(
									NewPatientAddActivity.this,
									MainActivity.class);
							// CLEAR_TOP removes activities above an existing MainActivity in the
							// task, and finish() drops this form, so Back does not return to it.
							mainIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(mainIntent);
							finish();

						}

					}
				});
		genderGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton1:
					gender = "Male";
					break;
				case R.id.radioButton2:
					gender = "Female";
					break;
				default:
					break;
				}
			}

		});
		actionBar = (ActionBar) this.findViewById(R.id.actionBarAddPatient);
		bottomBar = (BottomBar) findViewById(R.id.bottomBarhome);

		actionBar.findViewById(R.id.actinoBarBackButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Opens MainActivity without saving or finishing, so this form stays on the back stack
		// with its entries.
		actionBar.findViewById(R.id.actinoBarNextButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent mainActivity = new Intent(
								NewPatientAddActivity.this, MainActivity.class);
						startActivity(mainActivity);
					}
				});
		jointEdt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// The choice decides what the second joint picker shows: "Right" and "Left" both
				// load right_joint_arr, "Spine" loads spine_joint_arr, and "Others" hides the
				// picker in favour of free text. Any other entry, such as the placeholder, leaves
				// the pickers as they were.
				joint = (String) parent.getItemAtPosition(position);
				if (joint.equals("Right") || joint.equals("Left")) {
					findViewById(R.id.linearLayoutotherJoint).setVisibility(
							View.VISIBLE);
					jointSpnr.setVisibility(View.VISIBLE);
					jointEdtOth.setVisibility(View.GONE);
					anyOtherJoint = false;
					ArrayAdapter<CharSequence> arrad = ArrayAdapter
							.createFromResource(getApplicationContext(),
									R.array.right_joint_arr,
									android.R.layout.simple_spinner_item);
					arrad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					jointSpnr.setAdapter(arrad);
				} else if (joint != null && joint.equals("Spine")) {
					findViewById(R.id.linearLayoutotherJoint).setVisibility(
							View.VISIBLE);
					jointSpnr.setVisibility(View.VISIBLE);
					jointEdtOth.setVisibility(View.GONE);
					anyOtherJoint = false;
					ArrayAdapter<CharSequence> arrad = ArrayAdapter
							.createFromResource(getApplicationContext(),
									R.array.spine_joint_arr,
									android.R.layout.simple_spinner_item);
					arrad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					jointSpnr.setAdapter(arrad);
				} else if (joint.equals("Others")) {
					findViewById(R.id.linearLayoutotherJoint).setVisibility(
							View.VISIBLE);
					anyOtherJoint = true;
					jointSpnr.setVisibility(View.GONE);
					jointEdtOth.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		movementSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				movement = (String) parent.getItemAtPosition(position);

				// Only "Others" reveals the free-text movement field; otherwise the spinner text
				// itself becomes the movement and the text field is hidden.
				if (movement.equals("Others")) {
					findViewById(R.id.linearLayoutotherMove).setVisibility(
							View.VISIBLE);
					manual = true;
					movementEdt.setVisibility(View.VISIBLE);
				} else {
					manual = false;
					findViewById(R.id.linearLayoutotherMove).setVisibility(
							View.GONE);
					movementEdt.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		modeSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// Same pattern as movement: "Others" makes validateValues take the mode from the
				// free-text field instead of this selection.
				mode = (String) parent.getItemAtPosition(position);

				if (mode.equals("Others")) {
					findViewById(R.id.linearLayoutotherMode).setVisibility(
							View.VISIBLE);
					othermode = true;
					modeEdt.setVisibility(View.VISIBLE);
				} else {
					othermode = false;
					findViewById(R.id.linearLayoutotherMode).setVisibility(
							View.GONE);
					modeEdt.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		jointSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// Holds the detailed joint from the second picker; validateValues saves it unless
				// the "Others" free text is in use.
				joint1 = (String) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		bottomBar.findViewById(R.id.btnInfo).setVisibility(View.GONE);
		bottomBar.findViewById(R.id.btnHelp).setVisibility(View.GONE);
	}

	/**
	 * Assigned inside the anonymous listeners above, which is why they are fields rather than
	 * locals.
	 */
	int pid, rid;
	String joint1;

	private void setupUI() {
		nameEdt = (EditText) findViewById(R.id.edtTxtName);
		dateEdt = (EditText) findViewById(R.id.edtTxtDate);
		diagnosisEdt = (EditText) findViewById(R.id.edtTxtDiagnosis);
		idEdt = (EditText) findViewById(R.id.edtTxtID);
		addnEdt = (EditText) findViewById(R.id.edtTxtAddn);
		ageEdt = (EditText) findViewById(R.id.edtTxtAge);
		jointEdt = (Spinner) findViewById(R.id.edtTxtJoint);
		jointSpnr = (Spinner) findViewById(R.id.spnrJoint);
		movementSpnr = (Spinner) findViewById(R.id.spnrMovement);
		modeSpnr = (Spinner) findViewById(R.id.spnrMode);
		jointEdtOth = (EditText) findViewById(R.id.edtTxtjointOth);

		movementEdt = (EditText) findViewById(R.id.edtTxtMovement);
		phoneEdt = (EditText) findViewById(R.id.edtTxtMobile);
		addrEdt = (EditText) findViewById(R.id.edtTxtAddr);
		therapyEdt = (EditText) findViewById(R.id.edtTxtTherapy);

		treatEdt = (EditText) findViewById(R.id.edtTxtTreatment);
		modeEdt = (EditText) findViewById(R.id.edtTxtMode);
		gonioEdt = (EditText) findViewById(R.id.edtTxtGonioReading);
		sympEdt = (EditText) findViewById(R.id.edtTxtSymp);
		tagEdt = (EditText) findViewById(R.id.edtTxtTags);
		genderGrp = (RadioGroup) findViewById(R.id.genderRGroup);

		// updateDate writes into dateEdt, so it runs only after the views have been looked up.
		updateDate();

		((TextView) findViewById(R.id.actionBarAddPatient)
				.findViewById(R.id.actionBTitle)).setText("Add New Patient");
		ArrayAdapter<CharSequence> arrad = ArrayAdapter.createFromResource(
				getApplicationContext(), R.array.joint_arr,
				android.R.layout.simple_spinner_item);
		arrad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		jointEdt.setAdapter(arrad);

		arrad = ArrayAdapter.createFromResource(getApplicationContext(),
				R.array.movement_arr, android.R.layout.simple_spinner_item);
		arrad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		movementSpnr.setAdapter(arrad);

		arrad = ArrayAdapter.createFromResource(getApplicationContext(),
				R.array.mode_of_motion_arr, android.R.layout.simple_spinner_item);
		arrad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		modeSpnr.setAdapter(arrad);

		// Shows -1 when no reading was passed in; the user can edit it before saving.
		gonioEdt.setText(gonioreading + "");

	}

	/**
	 * Reads the form into patient and patientReading in a fixed order and returns false at the
	 * first failed check after showing its message, so the objects may be partly filled on
	 * failure. Date, name, age, diagnosis, joint, movement, gender, goniometer reading and tags
	 * are required; phone, address, symptoms, treatment, therapy, ID, mode and additional comments
	 * are copied without checks.
	 */
	private boolean validateValues() {
		date = dateEdt.getText().toString();
		if (date.trim().length() > 0 && date != null) {
			patient.setDate(date);
		} else {

			showMessageDialog("Date should not be empty");
			return false;
		}

		name = nameEdt.getText().toString();
		if (name.trim().length() > 0 && date != null) {
			patient.setName(name);
			patientReading.setName(name);
		} else {

			showMessageDialog("Name should not be empty");
			return false;
		}

		String age1 = ageEdt.getText().toString();
		if (age1.trim().length() > 0 && age1 != null) {
			age = Integer.parseInt(age1);
			patient.setAge(age);
		} else {

			showMessageDialog("Age should not be empty");
			return false;
		}

		diagnosis = diagnosisEdt.getText().toString();
		if (diagnosis.trim().length() > 0 && diagnosis != null) {
			patient.setDiagnosis(diagnosis);
		} else {

			showMessageDialog("Diagnosis should not be empty");
			return false;
		}
		phone = phoneEdt.getText().toString();
		patient.setPhone(phone);

		address = addrEdt.getText().toString();
		patient.setAddress(address);

		symptoms = sympEdt.getText().toString();
		patient.setSypmtoms(symptoms);

		treatment = treatEdt.getText().toString();
		patient.setTreatment(treatment);

		currTherapy = therapyEdt.getText().toString();
		patient.setTherapy(currTherapy);

		// A blank or non-numeric ID is stored as 0 rather than blocking the save.
		try {
			patient.setId(Integer.parseInt(idEdt.getText().toString()));
		} catch (Exception e) {
			patient.setId(0);
		}
		if (anyOtherJoint) {
			joint1 = jointEdtOth.getText().toString();

			if (joint1.trim().length() > 0 && joint1 != null) {
				Log.d("TAG", "JOINT IS 1:" + joint1);
				patientReading.setJoint(joint1);
			} else {
				Log.d("TAG", "JOINT IS 2:" + joint1);
				showMessageDialog("Joint should not be empty");
				return false;

			}
		} else {
			// With the second picker in use, both a picked detail in joint1 and a main joint other
			// than "Select Joint" are needed; e.g. main "Spine" with a picked entry saves that
			// entry, while main "Select Joint" fails with the empty-joint message.
			if (joint1 != null && !joint.equals("Select Joint")) {
				if (joint1.trim().length() > 0 && joint1 != null
						&& !joint.equals("Select Joint")) {
					Log.d("TAG", "JOINT IS 3:" + joint1);
					patientReading.setJoint(joint1);
				} else {
					Log.d("TAG", "JOINT IS 4:" + joint1);
					showMessageDialog("Joint should not be empty");
					return false;

				}
			} else {
				Log.d("TAG", "JOINT IS 4:" + joint1);
				showMessageDialog("Joint should not be empty");
				return false;

			}

		}

		if (manual) {
			movement = movementEdt.getText().toString();
			if (movement.trim().length() > 0 && movement != null) {
				patientReading.setMovement(movement);
			} else {
				showMessageDialog("Movement should not be empty");
				return false;

			}
		} else {
			// Without the free-text option the spinner value is used, and the "Select Movement"
			// placeholder counts as empty.
			if (movement.trim().length() > 0 && movement != null
					&& !movement.equals("Select Movement")) {
				patientReading.setMovement(movement);
			} else {
				showMessageDialog("Movement should not be empty");
				return false;

			}

		}
		if (gender.trim().length() > 0 && gender != null) {
			patient.setGender(gender);
		} else {
			showMessageDialog("Gender should not be empty");
			return false;
		}

		// Mode has no check: it is the spinner selection or, with "Others", whatever was typed,
		// even blank.
		if (othermode) {
			mode = modeEdt.getText().toString();
		}
		patientReading.setMode(mode);

		String gonioreadings = gonioEdt.getText().toString();
		if (gonioreadings.trim().length() > 0 && gonioreadings != null) {
			gonioreading = Integer.parseInt(gonioreadings);
			patientReading.setGonioreading(gonioreading);
		} else {
			showMessageDialog("Goniometer Reading should not be empty");
			return false;
		}

		tags = tagEdt.getText().toString();
		if (tags.trim().length() > 0 && tags != null) {
			patient.setTags(tags);
		} else {
			showMessageDialog("Tags should not be empty");
			return false;
		}

		addn = addnEdt.getText().toString();
		patient.setAddncmnts(addn);
		patientReading.setDate(date1.toGMTString());
		return true;
	}

	/**
	 * Modal message with a single Ok button; cancelable is off, so it can be closed only through
	 * that button.
	 */
	private void showMessageDialog(String message) {
		AlertDialog.Builder msgDialog = new AlertDialog.Builder(this);
		msgDialog.setTitle(R.string.app_name);
		msgDialog.setCancelable(false);
		msgDialog.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}

				});
		msgDialog.create().show();
	}

	/**
	 * Calendar.MONTH counts from 0, hence the +1 below: the third month, index 2, shows as 3. The
	 * text reads month-day-year with no zero padding and ends in a space, which the trim check in
	 * validateValues ignores but patient.setDate stores as typed.
	 */
	private void updateDate() {
		final Calendar c = Calendar.getInstance();
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mYear = c.get(Calendar.YEAR);
		date1 = c.getTime();

		dateEdt.setText(new StringBuilder().append(mMonth + 1).append("-")
				.append(mDay).append("-").append(mYear).append(" "));
	}
}
