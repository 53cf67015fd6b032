/*
 * Checks the home screen and the simpler screens it opens. The first start copies the database to
 * DB_PATH and asks for storage and camera permissions, and each home button starts its screen with
 * the extras that screen reads. Info and Help show their texts, Last Reading lists stored
 * readings, and the physician profile form validates, stores and then shows a profile. Host points
 * DB_PATH at the sandbox data directory before each test.
 */
package com.belnelin.goniometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.model.PatientReading;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() {
		Host.phone();
	}

	/**
	 * Clicks a view and returns the intent it started, or null if none. The intent is taken off
	 * the queue, so the next call sees only the next start.
	 */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Opens the app's data source on the test application; the caller must close it after use, as
	 * these tests do.
	 */
	static PatientDataSource database() {
		PatientDataSource data = new PatientDataSource(RuntimeEnvironment.getApplication());
		data.open();
		return data;
	}

	@Test
	public void firstStartCopiesTheDatabaseAndTheButtonsOpenTheirScreens() {
		// DB_PATH plus DB_Name is where the home screen writes its copy, and no copy exists there
		// before the first start.
		File copy = new File(MainActivity.DB_PATH + MainActivity.DB_Name);
		assertFalse(copy.exists());
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(copy.exists());
		assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
				Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));

		assertEquals(GoniometerActivity.class.getName(), click(home, R.id.btnNewReading).getComponent().getClassName());
		assertEquals(LastReadingActivity.class.getName(), click(home, R.id.btnLastReading).getComponent().getClassName());
		Intent patients = click(home, R.id.btnPatientProfile);
		// Patient Profile and Search open the same list screen, told apart by gonioreading -1 and
		// search 1.
		assertEquals(ExistingPatientActivity.class.getName(), patients.getComponent().getClassName());
		assertEquals(-1, patients.getIntExtra("gonioreading", 0));
		assertEquals(AddDoctorProfileActivity.class.getName(), click(home, R.id.btnYourProfile).getComponent().getClassName());
		assertEquals(EmailRecordActivity.class.getName(), click(home, R.id.btnEmail).getComponent().getClassName());
		Intent search = click(home, R.id.btnSearch);
		assertEquals(ExistingPatientActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(1, search.getIntExtra("search", 0));
		assertEquals(InfoPageActivity.class.getName(), click(home, R.id.btnInfo).getComponent().getClassName());
		assertEquals(HelpPageActivity.class.getName(), click(home, R.id.btnHelp).getComponent().getClassName());
	}

	@Test
	public void aSecondStartKeepsTheCopiedDatabaseAndItsRows() {
		// The first start is destroyed before a row is added. The second start then meets an
		// existing copy holding that row and must not replace it.
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		PatientDataSource data = database();
		data.addGonioReading(30);
		data.close();
		Robolectric.buildActivity(MainActivity.class).setup();
		data = database();
		assertEquals(Arrays.asList(30), data.getAllGonioReadings());
		data.close();
	}

	@Test
	public void infoAndHelpShowTheirTextsAndBackClosesThem() {
		for (Class<? extends Activity> page : Arrays.asList(InfoPageActivity.class, HelpPageActivity.class)) {
			Activity activity = Robolectric.buildActivity(page).setup().get();
			assertEquals("Goniometer Records", ((TextView) activity.findViewById(R.id.actionBTitle)).getText().toString());
			// Info has two text views and Help has one, and each is checked to hold over 100
			// characters.
			int[] texts = page == InfoPageActivity.class ? new int[] { R.id.infoWebView, R.id.sinfoWebView }
					: new int[] { R.id.helpWebView };
			for (int text : texts) {
				assertTrue(((TextView) activity.findViewById(text)).getText().length() > 100);
			}
			// These pages hide the next button and the bottom bar's own Info and Help buttons.
			for (int hidden : new int[] { R.id.actinoBarNextButton, R.id.btnInfo, R.id.btnHelp }) {
				assertEquals(View.GONE, activity.findViewById(hidden).getVisibility());
			}
			activity.findViewById(R.id.actinoBarBackButton).performClick();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void lastReadingShowsARowPerStoredReading() {
		Robolectric.buildActivity(MainActivity.class).setup();
		ListView empty = Robolectric.buildActivity(LastReadingActivity.class).setup().get().findViewById(R.id.listView);
		// With no readings stored, the list gets no adapter at all rather than an empty one.
		assertNull(empty.getAdapter());

		PatientDataSource data = database();
		PatientReading reading = new PatientReading();
		reading.setPid(1);
		reading.setName("Asha Rao");
		reading.setDate("17 Dec 2026 10:20:30 GMT");
		reading.setJoint("Knee");
		reading.setMovement("Flexion");
		reading.setMode("Active");
		reading.setGonioreading(40);
		data.addPatientReading(reading);
		// The same object is added twice with only the joint changed, which gives two rows for
		// patient 1.
		reading.setJoint("Hip");
		data.addPatientReading(reading);
		data.close();

		LastReadingActivity last = Robolectric.buildActivity(LastReadingActivity.class).setup().get();
		assertEquals("Last 10 Entry", ((TextView) last.findViewById(R.id.actionBTitle)).getText().toString());
		ListView list = last.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 is the first reading added, the Knee one. It shows only the date part of the
		// stored date, and its movement and mode on two lines.
		assertEquals("17 Dec 2026", ((TextView) row.findViewById(R.id.dateRTxt)).getText().toString());
		assertEquals("Asha Rao", ((TextView) row.findViewById(R.id.pName1Txt)).getText().toString());
		assertEquals("Knee", ((TextView) row.findViewById(R.id.jointRTxt)).getText().toString());
		assertEquals("Flexion" + System.lineSeparator() + "Active", ((TextView) row.findViewById(R.id.moveRTxt)).getText().toString());
		assertEquals("40", ((TextView) row.findViewById(R.id.gonioRTxt)).getText().toString());
	}

	/**
	 * The two arrays pair by index: the value at i is typed into the field at i, so index 4 gets
	 * the hospital name whatever the field's id says.
	 */
	static final int[] PROFILE_FIELDS = { R.id.edtTxtFrstName, R.id.edtTxtLstName, R.id.edtTxtAdd, R.id.edtTxtPhone,
			R.id.edtTxtMobile, R.id.edtTxtBmi, R.id.edtTxtTags };
	static final String[] PROFILE_VALUES = { "Meera", "Joshi", "MJ-7", "meera@clinic.example", "City Hospital", "Pune",
			"020 5550 1234" };

	/**
	 * Fills the profile form and presses Add. The field at index blank gets only spaces, and -1
	 * blanks none.
	 */
	static AddDoctorProfileActivity fillProfile(int blank) {
		AddDoctorProfileActivity form = Robolectric.buildActivity(AddDoctorProfileActivity.class).setup().get();
		for (int i = 0; i < PROFILE_FIELDS.length; i++) {
			((EditText) form.findViewById(PROFILE_FIELDS[i])).setText(i == blank ? "  " : PROFILE_VALUES[i]);
		}
		form.findViewById(R.id.buttonAdd).performClick();
		return form;
	}

	@Test
	public void yourProfileIsAddedThenShown() {
		Robolectric.buildActivity(MainActivity.class).setup();
		AddDoctorProfileActivity form = Robolectric.buildActivity(AddDoctorProfileActivity.class).setup().get();
		assertEquals("Add Profile", ((TextView) form.findViewById(R.id.actionBTitle)).getText().toString());
		// A complete profile closes the form.
		assertTrue(fillProfile(-1).isFinishing());

		// Opened again with a profile stored, the same screen shows that profile under another
		// title and hides Add.
		AddDoctorProfileActivity shown = Robolectric.buildActivity(AddDoctorProfileActivity.class).setup().get();
		assertEquals("Physician's Profile", ((TextView) shown.findViewById(R.id.actionBTitle)).getText().toString());
		for (int i = 0; i < PROFILE_FIELDS.length; i++) {
			assertEquals(PROFILE_VALUES[i], ((EditText) shown.findViewById(PROFILE_FIELDS[i])).getText().toString());
		}
		assertEquals(View.GONE, shown.findViewById(R.id.buttonAdd).getVisibility());
	}

	@Test
	public void aProfileFieldLeftBlankShowsItsMessageAndStoresNothing() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Index 4 holds only spaces, so whitespace alone counts as blank, and the message names
		// the hospital field.
		AddDoctorProfileActivity form = fillProfile(4);
		assertEquals("Please enter hospital name.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(form.isFinishing());
		PatientDataSource data = database();
		// getProfile returns -1 here because no profile row was written.
		assertEquals(-1, data.getProfile());
		data.close();
	}
}
