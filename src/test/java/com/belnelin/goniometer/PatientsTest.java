/*
 * Robolectric tests that drive the patient screens the way a user would: adding patients, opening
 * a profile from the list, adding a reading to an existing patient, searching, and picking a
 * patient for a result. The static helpers chain together. addPatient and store put data in, list
 * and listIntent open the patient list, tap clicks a row, and the caller then reads the next
 * started activity or the result from the shadow and passes it to profile. Some helpers are
 * static, and each test builds on the MainActivity that setUp starts.
 */
package com.belnelin.goniometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.model.Patient;
import com.belnelin.goniometer.model.PatientReading;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

	/**
	 * Runs before every test: Host.phone first, then a fully set up MainActivity, so every helper
	 * works against an app that has already launched.
	 */
	@Before
	public void setUp() {
		Host.phone();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** Stores a patient through New Patient, as a user would. */
	static void addPatient(String name) {
		// Every field except the name comes from NewPatientTest.filled, and the save also stores
		// one reading; the profile checks below (age 52, ID 314, Knee Flexion 40) depend on those
		// values.
		NewPatientTest.filled(name, 0).findViewById(R.id.btnSavePatient).performClick();
	}

	static ExistingPatientActivity list(Intent start) {
		return Robolectric.buildActivity(ExistingPatientActivity.class, start).setup().get();
	}

	/**
	 * Only one int extra is set, and it chooses the list's mode: "gonioreading" -1 opens profiles,
	 * "search" 1 gives the search title, and "activity" 1 returns a pick as a result.
	 */
	static Intent listIntent(String extra, int value) {
		return new Intent(RuntimeEnvironment.getApplication(), ExistingPatientActivity.class).putExtra(extra, value);
	}

	static ListView rows(ExistingPatientActivity list) {
		return list.findViewById(android.R.id.list);
	}

	/**
	 * Passing null as the convert view builds a fresh row, so the name read is the adapter's
	 * current data for that position.
	 */
	static String name(ListView rows, int position) {
		return GoniometerTest.text(rows.getAdapter().getView(position, null, rows), R.id.txtPName);
	}

	/** Taps the patient at this position and returns the intent or result it gives. */
	static View tap(ExistingPatientActivity list, int position) {
		ListView rows = rows(list);
		View row = rows.getAdapter().getView(position, null, rows);
		// The click uses the adapter's own item id; callers then read its effect from the
		// activity's shadow, not from the returned row.
		rows.performItemClick(row, position, rows.getAdapter().getItemId(position));
		return row;
	}

	static PatientProfileActivity profile(Intent start) {
		return Robolectric.buildActivity(PatientProfileActivity.class, start).setup().get();
	}

	@Test
	public void theListOpensAPatientsProfileWithItsReadings() {
		addPatient("Ravi Kulkarni");
		addPatient("Sara Dias");
		ExistingPatientActivity list = list(listIntent("gonioreading", -1));
		assertEquals(2, rows(list).getAdapter().getCount());
		assertEquals("Sara Dias", name(rows(list), 1));
		tap(list, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(PatientProfileActivity.class.getName(), open.getComponent().getClassName());

		PatientProfileActivity profile = profile(open);
		assertEquals("Patient Profile", GoniometerTest.text(profile, R.id.actionBTitle));
		assertEquals("Sara Dias", GoniometerTest.text(profile, R.id.edtTxtName));
		assertEquals("52", GoniometerTest.text(profile, R.id.edtTxtAge));
		assertEquals("Male", GoniometerTest.text(profile, R.id.edtTxtGender));
		assertEquals("Frozen shoulder", GoniometerTest.text(profile, R.id.edtTxtDiagnosis));
		assertEquals("314", GoniometerTest.text(profile, R.id.edtTxtID));
		assertEquals("Review in 2 weeks", GoniometerTest.text(profile, R.id.edtTxtAddn));
		LinearLayout readings = profile.findViewById(R.id.listView1);
		assertEquals(1, readings.getChildCount());
		View row = readings.getChildAt(0);
		// The row shows only the first 11 characters of the stored date, so only that prefix is
		// compared, using the second stored reading (Sara's).
		assertEquals(NewPatientTest.readings().get(1).getDate().substring(0, 11), GoniometerTest.text(row, R.id.textViewDate));
		assertEquals("Knee", GoniometerTest.text(row, R.id.textViewJoint));
		assertEquals("Flexion", GoniometerTest.text(row, R.id.textViewMovement));
		assertEquals("40", GoniometerTest.text(row, R.id.textViewGonio));
		// A profile opened from the browsing list hides both save and next; newEntry shows that
		// the same button is visible when the list was reached from a measurement.
		assertEquals(View.GONE, profile.findViewById(R.id.btnSavePatient).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.actinoBarNextButton).getVisibility());
	}

	/** New Reading, Stop, Save, Existing Patient, the first patient, Add: the entry form. */
	static AddNewEntryActivity newEntry() {
		addPatient("Ravi Kulkarni");
		GoniometerActivity gonio = GoniometerTest.measure(GoniometerTest.gonio(), GoniometerTest.AT_30, GoniometerTest.AT_70_5);
		gonio.findViewById(R.id.saveBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.existingPatientBtn).performClick();
		// The list is started with the exact intent the measurement screen's existing-patient
		// button produced, so it runs in that flow's mode.
		ExistingPatientActivity list = list(shadowOf(gonio).getNextStartedActivity());
		tap(list, 0);
		PatientProfileActivity profile = profile(shadowOf(list).getNextStartedActivity());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.btnSavePatient).getVisibility());
		profile.findViewById(R.id.btnSavePatient).performClick();
		Intent add = shadowOf(profile).getNextStartedActivity();
		return Robolectric.buildActivity(AddNewEntryActivity.class, add).setup().get();
	}

	@Test
	public void aMeasurementIsAddedToAnExistingPatient() {
		AddNewEntryActivity entry = newEntry();
		assertEquals("Add New Entry", GoniometerTest.text(entry, R.id.actionBTitle));
		assertEquals("Ravi Kulkarni", GoniometerTest.text(entry, R.id.edtTxtName));
		// The measured angle travels through the list and profile into the entry form as 40.
		assertEquals("40", GoniometerTest.text(entry, R.id.edtTxtGonio));
		NewPatientTest.select(entry, R.id.edtTxtJoint, "Left");
		NewPatientTest.select(entry, R.id.spnrJoint, "Elbow");
		NewPatientTest.select(entry, R.id.spnrMovement, "Extension");
		entry.findViewById(R.id.btnSavePatient).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		assertTrue(entry.isFinishing());

		List<PatientReading> readings = NewPatientTest.readings();
		assertEquals(2, readings.size());
		PatientReading added = readings.get(1);
		// The new reading must reuse the pid of the reading added with the patient, which links
		// both to one profile.
		assertEquals(readings.get(0).getPid(), added.getPid());
		assertEquals("Ravi Kulkarni", added.getName());
		assertEquals("Elbow", added.getJoint());
		assertEquals("Extension", added.getMovement());
		assertEquals(40, added.getGonioreading());
		Intent again = new Intent(RuntimeEnvironment.getApplication(), PatientProfileActivity.class)
				.putExtra("_id", (long) added.getPid());
		assertEquals(2, ((LinearLayout) profile(again).findViewById(R.id.listView1)).getChildCount());
	}

	@Test
	public void doneWithNoJointChosenStoresNothing() {
		AddNewEntryActivity entry = newEntry();
		NewPatientTest.select(entry, R.id.spnrMovement, "Extension");
		entry.findViewById(R.id.btnSavePatient).performClick();
		// A missing joint stops the save with an alert, so the activity stays open and only the
		// patient's first reading remains.
		assertEquals("Joint should not be empty", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(entry.isFinishing());
		assertEquals(1, NewPatientTest.readings().size());
	}

	/**
	 * Writes a patient straight through PatientDataSource and closes it, which skips the form, so
	 * no reading is stored and null fields are possible.
	 */
	static void store(String name, int id, String tags, String diagnosis, String date) {
		Patient patient = new Patient();
		patient.setName(name);
		patient.setId(id);
		patient.setTags(tags);
		patient.setDiagnosis(diagnosis);
		patient.setDate(date);
		PatientDataSource data = HomeTest.database();
		data.addPatient(patient);
		data.close();
	}

	/**
	 * Sets the criterion before typing so the filter uses it, then joins the visible names with
	 * commas; an empty list gives "".
	 */
	static String search(ExistingPatientActivity list, String criterion, String text) {
		NewPatientTest.select(list, R.id.spinnerSearchCrtr, criterion);
		NewPatientTest.type(list, R.id.searchTxt, text);
		ListView rows = rows(list);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			names.append(names.length() > 0 ? "," : "").append(name(rows, i));
		}
		return names.toString();
	}

	@Test
	public void searchFiltersByEachCriterion() {
		store("Ravi Kulkarni", 700, "knee rehab", "Osteoarthritis", "3-15-2026 ");
		store("Sara Dias", 12, "shoulder", "Frozen shoulder", "11-2-2026 ");
		store("Ravindra Rao", 13, "spine", "Lumbar spondylosis", "11-20-2026 ");
		ExistingPatientActivity list = list(listIntent("search", 1));
		assertEquals("Search Database", GoniometerTest.text(list, R.id.actionBTitle));
		assertEquals("Ravi Kulkarni,Ravindra Rao", search(list, "Name", "Ravi"));
		// The ID search matches substrings: "2" finds 12 but not 700 or 13.
		assertEquals("Sara Dias", search(list, "Patient ID", "2"));
		assertEquals("Ravindra Rao", search(list, "Tags", "spi"));
		assertEquals("Sara Dias", search(list, "Diagnosis", "Frozen"));
		// "11-" matches "11-2-2026 " and "11-20-2026 " but not "3-15-2026 ".
		assertEquals("Sara Dias,Ravindra Rao", search(list, "Date", "11-"));
		assertEquals("", search(list, "Name", "Zed"));

		ExistingPatientActivity fromProfile = list(listIntent("gonioreading", -1));
		// Searching also works on a list opened in browse mode, not only in search mode.
		assertEquals("Ravi Kulkarni", search(fromProfile, "Tags", "knee"));
	}

	@Test
	public void aRowReusedForAPatientWithNoNameShowsNoName() {
		addPatient("Ravi Kulkarni");
		// addPatient runs first so the named patient is at position 0 and the all-null patient is
		// at position 1.
		store(null, 0, null, null, null);
		ListView rows = rows(list(listIntent("gonioreading", -1)));
		View row = rows.getAdapter().getView(0, null, rows);
		// Passing row 0's view as the convert view checks that a reused row clears the old name
		// instead of keeping "Ravi Kulkarni".
		assertEquals("", GoniometerTest.text(rows.getAdapter().getView(1, row, rows), R.id.txtPName));
	}

	@Test
	public void aPickReturnsThePatientsId() {
		store("Ravi Kulkarni", 700, "knee", "Osteoarthritis", "3-15-2026 ");
		ExistingPatientActivity list = list(listIntent("activity", 1));
		tap(list, 0);
		assertTrue(list.isFinishing());
		assertEquals(1, shadowOf(list).getResultCode());
		// The patient was stored with ID 700, yet "_id" is 1, so the result carries the database
		// row id and not the patient's own ID.
		assertEquals(1L, shadowOf(list).getResultIntent().getLongExtra("_id", -1));
	}
}
