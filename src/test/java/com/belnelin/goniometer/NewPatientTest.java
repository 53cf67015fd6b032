/*
 * Fills the new-patient form through its views and checks what a save writes to the patient and
 * reading tables. filled types a value into every text field and picks the four spinners. Each
 * test then presses Save and reads both tables back through the data source. The gonioreading
 * extra the form starts with becomes the reading saved with the new patient, and setUp runs the
 * home screen once so the database exists.
 */
package com.belnelin.goniometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.model.Patient;
import com.belnelin.goniometer.model.PatientReading;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewPatientTest {

	@Before
	public void setUp() {
		Host.phone();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/**
	 * The extra fills the reading field; without it the field shows -1, as the first test checks.
	 */
	static NewPatientAddActivity form(int gonioreading) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), NewPatientAddActivity.class)
				.putExtra("gonioreading", gonioreading);
		return Robolectric.buildActivity(NewPatientAddActivity.class, start).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void select(Activity activity, int spinner, String item) {
		Spinner view = activity.findViewById(spinner);
		for (int i = 0; i < view.getCount(); i++) {
			if (item.equals(view.getItemAtPosition(i))) {
				view.setSelection(i);
				// Runs the queued selection callback, so any views the choice shows or hides are
				// updated before the caller goes on.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Fails the test when the item is missing rather than saving with a default choice.
		throw new AssertionError(item + " is not in the spinner");
	}

	/** Fills every field but the one named blank, with the joint Right and Knee. */
	static NewPatientAddActivity filled(String name, int blank) {
		// blank is a view id, and 0 matches none of the ids, so passing 0 fills every field.
		NewPatientAddActivity form = form(40);
		int[] fields = { R.id.edtTxtName, R.id.edtTxtAge, R.id.edtTxtDiagnosis, R.id.edtTxtMobile, R.id.edtTxtAddr,
				R.id.edtTxtSymp, R.id.edtTxtTreatment, R.id.edtTxtTherapy, R.id.edtTxtID, R.id.edtTxtTags, R.id.edtTxtAddn };
		String[] values = { name, "52", "Frozen shoulder", "98200 11111", "12 Hill Road", "Stiffness", "Physiotherapy",
				"Stretching", "314", "shoulder rehab", "Review in 2 weeks" };
		for (int i = 0; i < fields.length; i++) {
			// The ID field gets 314, so a patient saved from here has an ID; blanking edtTxtID
			// leaves the ID out, which the mail tests rely on.
			type(form, fields[i], fields[i] == blank ? "" : values[i]);
		}
		// edtTxtJoint is a spinner holding Right and Others among its items; the joint itself
		// comes from spnrJoint.
		select(form, R.id.edtTxtJoint, "Right");
		select(form, R.id.spnrJoint, "Knee");
		select(form, R.id.spnrMovement, "Flexion");
		select(form, R.id.spnrMode, "Passive");
		return form;
	}

	/**
	 * Each of these helpers opens the data source, reads every row and closes it again, so a test
	 * can call one after any save.
	 */
	static List<Patient> patients() {
		PatientDataSource data = HomeTest.database();
		List<Patient> patients = data.getAllPatients();
		data.close();
		return patients;
	}

	static List<PatientReading> readings() {
		PatientDataSource data = HomeTest.database();
		List<PatientReading> readings = data.getAllReadings();
		data.close();
		return readings;
	}

	@Test
	public void savesThePatientWithTheFirstReading() {
		NewPatientAddActivity form = form(40);
		assertEquals("Add New Patient", GoniometerTest.text(form, R.id.actionBTitle));
		Calendar today = Calendar.getInstance();
		// The date field starts as today in month-day-year with no leading zeros, using Calendar's
		// 0-based month plus 1. Surrounding spaces are trimmed before comparing.
		assertEquals((today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH) + "-" + today.get(Calendar.YEAR),
				GoniometerTest.text(form, R.id.edtTxtDate).trim());
		// The first gender button starts checked, and it is saved as Male below.
		assertEquals(R.id.radioButton1, ((RadioGroup) form.findViewById(R.id.genderRGroup)).getCheckedRadioButtonId());
		assertEquals("40", GoniometerTest.text(form, R.id.edtTxtGonioReading));
		assertEquals("-1", GoniometerTest.text(
				Robolectric.buildActivity(NewPatientAddActivity.class).setup().get(), R.id.edtTxtGonioReading));

		form = filled("Ravi Kulkarni", 0);
		form.findViewById(R.id.btnSavePatient).performClick();
		Intent home = shadowOf(form).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(form.isFinishing());

		// The only saved patient is row 0, and every typed field comes back, with age and ID as
		// numbers.
		Patient patient = patients().get(0);
		assertEquals("Ravi Kulkarni", patient.getName());
		assertEquals(52, patient.getAge());
		assertEquals("Male", patient.getGender());
		assertEquals("Frozen shoulder", patient.getDiagnosis());
		assertEquals("98200 11111", patient.getPhone());
		assertEquals("12 Hill Road", patient.getAddress());
		assertEquals("Stiffness", patient.getSypmtoms());
		assertEquals("Physiotherapy", patient.getTreatment());
		assertEquals("Stretching", patient.getTherapy());
		assertEquals(314, patient.getId());
		assertEquals("shoulder rehab", patient.getTags());
		assertEquals("Review in 2 weeks", patient.getAddncmnts());
		PatientReading reading = readings().get(0);
		// The saved reading points at the patient row this save just created.
		assertEquals(patient.getPid(), reading.getPid());
		assertEquals("Ravi Kulkarni", reading.getName());
		assertEquals("Knee", reading.getJoint());
		assertEquals("Flexion", reading.getMovement());
		assertEquals("Passive", reading.getMode());
		assertEquals(40, reading.getGonioreading());
	}

	@Test
	public void aRequiredFieldLeftEmptyStoresNothing() {
		NewPatientAddActivity form = filled("Ravi Kulkarni", R.id.edtTxtAge);
		form.findViewById(R.id.btnSavePatient).performClick();
		assertEquals("Age should not be empty", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(form.isFinishing());
		// A failed check stops before either table is written, so no reading is left without its
		// patient.
		assertTrue(patients().isEmpty());
		assertTrue(readings().isEmpty());
	}

	@Test
	public void othersTakesTheJointMovementAndModeFromTheirTextFields() {
		NewPatientAddActivity form = filled("Ravi Kulkarni", 0);
		select(form, R.id.edtTxtJoint, "Others");
		// Choosing Others as the side hides the joint spinner and shows a text field in its place.
		assertEquals(View.GONE, form.findViewById(R.id.spnrJoint).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.edtTxtjointOth).getVisibility());
		type(form, R.id.edtTxtjointOth, "Thumb CMC");
		select(form, R.id.spnrMovement, "Others");
		assertEquals(View.VISIBLE, form.findViewById(R.id.linearLayoutotherMove).getVisibility());
		type(form, R.id.edtTxtMovement, "Opposition");
		select(form, R.id.spnrMode, "Others");
		type(form, R.id.edtTxtMode, "Assisted");
		// On save, each Others choice takes its text field's value instead of the spinner's.
		form.findViewById(R.id.btnSavePatient).performClick();

		PatientReading reading = readings().get(0);
		assertEquals("Thumb CMC", reading.getJoint());
		assertEquals("Opposition", reading.getMovement());
		assertEquals("Assisted", reading.getMode());
	}
}
