/*
 * Drives the screen that mails patient records as a spreadsheet. Patients are added through other
 * tests' helpers, a button is pressed, and the chooser intent that starts is checked to carry the
 * written file. That file is then opened with jxl and read cell by cell. Each test first runs the
 * home screen once so the database exists, and the two failure cases check that no activity starts
 * at all.
 */
package com.belnelin.goniometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailRecordTest {

	@Before
	public void setUp() {
		Host.phone();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	static EmailRecordActivity email() {
		EmailRecordActivity email = Robolectric.buildActivity(EmailRecordActivity.class).setup().get();
		// Drops the activities started before, such as the home screen's permission request.
		while (shadowOf(email).getNextStartedActivity() != null) {
		}
		return email;
	}

	/** The mailed file, after checking that the chooser carries it. */
	static File mailed(EmailRecordActivity email, String name) {
		// Workbooks are expected in a goniometer folder at the top of external storage; the file
		// name tells the two export kinds apart.
		File file = new File(Environment.getExternalStorageDirectory(), "goniometer/" + name);
		Intent chooser = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send mail...", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		ArrayList<Uri> stream = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// EXTRA_STREAM must hold exactly one URI, the file's own, so a missing or extra attachment
		// fails.
		assertEquals(Arrays.asList(Uri.fromFile(file)), stream);
		return file;
	}

	/**
	 * jxl addresses a cell by column first and then row, both counted from 0.
	 */
	static String cell(Sheet sheet, int column, int row) {
		return sheet.getCell(column, row).getContents();
	}

	@Test
	public void theCompleteDatabaseIsMailedAsOneSheetPerPatient() throws Exception {
		PatientsTest.addPatient("Ravi Kulkarni");
		PatientsTest.addPatient("Sara Dias");
		EmailRecordActivity email = email();
		email.findViewById(R.id.btnCmpltDB).performClick();
		Workbook book = Workbook.getWorkbook(mailed(email, "Goniometer_Records_Report_CompleteDatabase.xls"));
		// There is one sheet per patient, named after the patient, in the order the patients were
		// added.
		assertEquals(Arrays.asList("Ravi Kulkarni", "Sara Dias"), Arrays.asList(book.getSheetNames()));
		// Sheet 1 is the second patient's. Section headings sit in column 0 of rows 0 and 3. Label
		// and value pairs start at column 1 in rows 1, 2, 4 and 5. The first reading has its
		// heading in row 7 and its pairs in rows 9 and 10.
		Sheet sheet = book.getSheet(1);
		assertEquals("DEMOGRAPHICS", cell(sheet, 0, 0));
		assertEquals(Arrays.asList("Name", "Sara Dias", "Age", "52", "Phone", "98200 11111"),
				Arrays.asList(cell(sheet, 1, 1), cell(sheet, 2, 1), cell(sheet, 3, 1), cell(sheet, 4, 1), cell(sheet, 5, 1), cell(sheet, 6, 1)));
		assertEquals(Arrays.asList("Gender", "Male", "Address", "12 Hill Road"),
				Arrays.asList(cell(sheet, 1, 2), cell(sheet, 2, 2), cell(sheet, 3, 2), cell(sheet, 4, 2)));
		assertEquals("CLINICAL DATA", cell(sheet, 0, 3));
		assertEquals(Arrays.asList("Diagnosis", "Frozen shoulder", "Symptoms", "Stiffness"),
				Arrays.asList(cell(sheet, 1, 4), cell(sheet, 2, 4), cell(sheet, 3, 4), cell(sheet, 4, 4)));
		assertEquals(Arrays.asList("Treatment", "Physiotherapy", "Therapy", "Stretching"),
				Arrays.asList(cell(sheet, 1, 5), cell(sheet, 2, 5), cell(sheet, 3, 5), cell(sheet, 4, 5)));
		assertEquals("Reading1", cell(sheet, 0, 7));
		// The expected date is read from stored reading entry 1 rather than fixed in the test.
		assertEquals(Arrays.asList("Date", NewPatientTest.readings().get(1).getDate(), "Joint", "Knee"),
				Arrays.asList(cell(sheet, 1, 9), cell(sheet, 2, 9), cell(sheet, 3, 9), cell(sheet, 4, 9)));
		assertEquals(Arrays.asList("Movement", "Flexion", "Goniometer Reading", "40", "Mode of Motion", "Passive"),
				Arrays.asList(cell(sheet, 1, 10), cell(sheet, 2, 10), cell(sheet, 3, 10), cell(sheet, 4, 10), cell(sheet, 5, 10), cell(sheet, 6, 10)));
	}

	@Test
	public void anIndividualRecordIsPickedThenMailed() throws Exception {
		PatientsTest.addPatient("Ravi Kulkarni");
		PatientsTest.addPatient("Sara Dias");
		EmailRecordActivity email = email();
		email.findViewById(R.id.btnIndividual).performClick();
		Intent pick = shadowOf(email).getNextStartedActivity();
		// The pick intent opens the patient list. Tapping row 1 chooses the second patient, and
		// that screen's result is handed back to the mail screen as a real activity result would
		// be.
		ExistingPatientActivity list = PatientsTest.list(pick);
		PatientsTest.tap(list, 1);
		shadowOf(email).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		Workbook book = Workbook.getWorkbook(mailed(email, "Goniometer_Records_Report_IndividualRecord.xls"));
		// Only the picked patient gets a sheet.
		assertEquals(Arrays.asList("Sara Dias"), Arrays.asList(book.getSheetNames()));
	}

	@Test
	public void withNoPatientsNothingIsMailed() {
		EmailRecordActivity email = email();
		email.findViewById(R.id.btnCmpltDB).performClick();
		assertEquals("No records found", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(email).getNextStartedActivity());
	}

	@Test
	public void withNoFolderForTheFileNothingIsMailed() throws Exception {
		PatientsTest.addPatient("Ravi Kulkarni");
		// A file where the goniometer folder should be: the workbook can't be created.
		new File(Environment.getExternalStorageDirectory(), "goniometer").createNewFile();
		EmailRecordActivity email = email();
		email.findViewById(R.id.btnCmpltDB).performClick();
		assertNull(shadowOf(email).getNextStartedActivity());
	}

	@Test
	public void theIdPairIsWrittenOnlyWhenAnIdWasGiven() throws Exception {
		PatientsTest.addPatient("Ravi Kulkarni");
		// The second patient is saved with its ID field empty, so only the first patient, added by
		// addPatient, has an ID.
		NewPatientTest.filled("Sara Dias", R.id.edtTxtID).findViewById(R.id.btnSavePatient).performClick();
		EmailRecordActivity email = email();
		email.findViewById(R.id.btnCmpltDB).performClick();
		Workbook book = Workbook.getWorkbook(mailed(email, "Goniometer_Records_Report_CompleteDatabase.xls"));
		Sheet withId = book.getSheet(0);
		// When an ID was given, its pair sits after Address in row 2, in columns 5 and 6.
		assertEquals(Arrays.asList("ID", "314"), Arrays.asList(cell(withId, 5, 2), cell(withId, 6, 2)));
		// Without an ID, row 2 ends at the Address value in column 4, which gives it 5 cells.
		assertEquals(5, book.getSheet(1).getRow(2).length);
	}
}
