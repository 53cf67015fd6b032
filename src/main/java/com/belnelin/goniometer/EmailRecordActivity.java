/*
 * Exports patient records to an .xls workbook on external storage and hands the file to an email
 * chooser. Both buttons lead to the same path. createWorkBook opens a workbook file and records
 * its path in fPathMap under a key ("Complete" or "Individual"). generateExcelUsingPatientDetails
 * then writes one sheet per patient through insertPatientRecordInWorksheet and writeCell, then
 * writes and closes the workbook. sendEmailAttachment attaches the file found under that same key.
 * The individual path picks a patient through ExistingPatientActivity, started for a result, and
 * onActivityResult reads the returned "_id".
 */
package com.belnelin.goniometer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.belnelin.goniometer.db.PatientDataSource;
import com.belnelin.goniometer.model.Patient;
import com.belnelin.goniometer.model.PatientReading;
import com.belnelin.goniometer.widget.ActionBar;
import com.belnelin.goniometer.widget.BottomBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class EmailRecordActivity extends Activity {

	public static final String TAG = EmailRecordActivity.class.getSimpleName();
	private ActionBar actionBar;
	private BottomBar bottomBar;
	int pid;
	PatientDataSource dtSrc;
	/**
	 * Maps an export key to the absolute path of the file createWorkBook made for it, so the mail
	 * step can find the file after the workbook is written; a later export with the same key
	 * overwrites the entry.
	 */
	private Map<String, String> fPathMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_record_layout);
		actionBar = (ActionBar) findViewById(R.id.actionBarAddPatient);
		bottomBar = (BottomBar) findViewById(R.id.bottomBarhome);
		
		actionBar.setNextButtonVisibility(View.GONE);
		actionBar.findViewById(R.id.actinoBarBackButton).setOnClickListener(new OnClickListener() {
					public void onClick(View arg0) {
						finish();
					}
				});
		actionBar.setTitle("Email Records");
		bottomBar.findViewById(R.id.btnInfo).setVisibility(View.GONE);
		bottomBar.findViewById(R.id.btnHelp).setVisibility(View.GONE);
		dtSrc = new PatientDataSource(this);
		findViewById(R.id.btnCmpltDB).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String sheetName = "Goniometer_Records_Report_CompleteDatabase.xls";
				dtSrc.open();
				// The workbook is created before the patient count is known; on the empty branch
				// below it is neither written nor closed.
				WritableWorkbook wb = createWorkBook(sheetName, "Complete");
				List<Patient> patients = dtSrc.getAllPatients();
				if (patients.size() > 0) {
					generateExcelUsingPatientDetails(patients, wb);
					dtSrc.close();
					// This key must match the one given to createWorkBook above, or the lookup
					// finds no path.
					sendEmailAttachment(fPathMap.get("Complete"));
				}else{
					dtSrc.close();
					Toast.makeText(getApplicationContext(), "No records found", Toast.LENGTH_SHORT).show();
					
				}
				

			}
		});
		findViewById(R.id.btnIndividual).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(EmailRecordActivity.this, ExistingPatientActivity.class);
				// Any "activity" value other than -1 makes ExistingPatientActivity return the
				// tapped patient's id with result code 1 instead of opening a profile.
				intent.putExtra("activity", 1);
				startActivityForResult(intent, 1);

			}
		});

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 is handled, the code ExistingPatientActivity sets when a patient is
		// tapped; the request code is not checked.
		if (resultCode == 1) {
			// The id arrives as a long extra and is narrowed to int; a missing extra gives -1.
			pid = (int) data.getLongExtra("_id", -1);
			List<Patient> patients;
			dtSrc.open();
			WritableWorkbook wb = createWorkBook("Goniometer_Records_Report_IndividualRecord.xls", "Individual");
			Patient pat = dtSrc.getPatientByid(pid);
			patients = new ArrayList<Patient>();
			// Wrapping the single patient in a list reuses the complete-database export; a null
			// lookup leaves the list empty and falls through to the "No records found" toast.
			if (pat != null) {
				patients.add(pat);
			}
			if (patients.size() > 0) {
				generateExcelUsingPatientDetails(patients, wb);
				dtSrc.close();
				sendEmailAttachment(fPathMap.get("Individual"));
			}else{
				dtSrc.close();
				Toast.makeText(getApplicationContext(), "No records found", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Write patients details into worksheet
	 * 
	 * @param pat
	 * @param recordList
	 * @param sheet
	 * @param rowcount
	 */
	public int insertPatientRecordInWorksheet(Patient pat, List<PatientReading> recordList, WritableSheet sheet,
			int rowcount) {
		
		// Numbers the reading headings from 1 ("Reading1", "Reading2", ...).
		int reading_count = 1;
		try {
			// write patient details
			writeCell(0, rowcount++, "DEMOGRAPHICS", true, sheet);
			writeCell(1, rowcount, "Name", true, sheet);
			writeCell(2, rowcount, pat.getName(), false, sheet);
			writeCell(3, rowcount, "Age", true, sheet);
			writeCell(4, rowcount, String.valueOf(pat.getAge()), false, sheet);
			if (pat.getPhone() != null) {
				writeCell(5, rowcount, "Phone", true, sheet);
				writeCell(6, rowcount, pat.getPhone(), false, sheet);
			}
			rowcount++;
			writeCell(1, rowcount, "Gender", true, sheet);
			writeCell(2, rowcount, pat.getGender(), false, sheet);
			// Optional fields shift left to fill the row: with no address, the ID label and value
			// land in columns 3 and 4 instead of 5 and 6.
			int clm_cnt = 3;
			if (pat.getAddress() != null) {
				writeCell(clm_cnt++, rowcount, "Address", true, sheet);
				writeCell(clm_cnt++, rowcount, pat.getAddress(), false, sheet);

			}
			// An id of 0 is treated as absent and not written.
			if (pat.getId() != 0) {
				writeCell(clm_cnt++, rowcount, "ID", true, sheet);
				writeCell(clm_cnt++, rowcount, String.valueOf(pat.getId()), false, sheet);
			}
			rowcount++;
			// patient clinical data
			writeCell(0, rowcount++, "CLINICAL DATA", true, sheet);
			writeCell(1, rowcount, "Diagnosis", true, sheet);
			writeCell(2, rowcount, String.valueOf(pat.getDiagnosis()), false, sheet);
			clm_cnt = 3;

			if (pat.getSypmtoms() != null) {
				writeCell(clm_cnt++, rowcount, "Symptoms", true, sheet);
				writeCell(clm_cnt++, rowcount, String.valueOf(pat.getSypmtoms()), false, sheet);
			}
			rowcount++;
			clm_cnt = 1;
			if (pat.getTreatment() != null) {
				writeCell(clm_cnt++, rowcount, "Treatment", true, sheet);
				writeCell(clm_cnt++, rowcount, String.valueOf(pat.getTreatment()), false, sheet);
			}
			if (pat.getTherapy() != null) {
				writeCell(clm_cnt++, rowcount, "Therapy", true, sheet);

				writeCell(clm_cnt++, rowcount, String.valueOf(pat.getTherapy()), false, sheet);
			}
			rowcount++;
			writeCell(0, rowcount++, "Goniometer Reading", true, sheet);
			for (Object temp : recordList) {
				if(temp instanceof PatientReading){
					PatientReading reading = (PatientReading)temp; 	
				writeCell(0, rowcount++, "Reading" + reading_count++, true, sheet);
				// This extra increment leaves a blank row between each reading heading and its
				// Date row, so each reading takes four rows.
				rowcount++;
				writeCell(1, rowcount, "Date", true, sheet);
				writeCell(2, rowcount, reading.getDate(), false, sheet);
				writeCell(3, rowcount, "Joint", true, sheet);
				writeCell(4, rowcount, String.valueOf(reading.getJoint()), false, sheet);
				rowcount++;
				writeCell(1, rowcount, "Movement", true, sheet);
				writeCell(2, rowcount, String.valueOf(reading.getMovement()), false, sheet);
				writeCell(3, rowcount, "Goniometer Reading", true, sheet);
				// Unlike the other values, the reading value is written with header formatting
				// (bold, centred).
				writeCell(4, rowcount, String.valueOf(reading.getGonioreading()), true, sheet);
				if (reading.getMode() != null) {
					writeCell(5, rowcount, "Mode of Motion", true, sheet);
					writeCell(6, rowcount, String.valueOf(reading.getMode()), false, sheet);
				}
				rowcount++;

			}
			}
			// Returns the row after the next free one, leaving a blank row; e.g. starting at 0
			// with treatment set and no readings, the last heading lands on row 6 and 8 is
			// returned.
			return rowcount + 1;

		} catch (RowsExceededException e) {
			e.printStackTrace();
		} catch (WriteException e) {
			e.printStackTrace();
		}

		// On a write failure the row reached so far is returned, and cells already added stay on
		// the sheet.
		return rowcount;

	}

	/**
	 * Create the xls work book for data
	 * 
	 * @param fileName
	 * @param fkey
	 */
	public WritableWorkbook createWorkBook(String fileName, String fkey) {
		WorkbookSettings wbSettings = new WorkbookSettings();
		// Makes jxl hold cell data in a temporary file rather than in memory while the workbook is
		// built.
		wbSettings.setUseTemporaryFileDuringWrite(true);
		WritableWorkbook workbook;
		// create new file
		File file;
		File sdDir = Environment.getExternalStorageDirectory();
		// Files go into a "goniometer" folder at the root of external storage; the mkdirs result
		// is ignored, so an existing folder is accepted.
		file = new File(sdDir.getAbsolutePath() + "/goniometer");

		file.mkdirs();
		file = new File(file, fileName);
		Log.d("TAG", "FilePath" + file.getAbsolutePath());
		// The path is recorded before the workbook is created, so the key maps to this path even
		// when creation fails below.
		fPathMap.put(fkey, file.getAbsolutePath());
		try {

			workbook = Workbook.createWorkbook(file, wbSettings);

			return workbook;

		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, e.getStackTrace().toString());
			Log.e(TAG, e.getMessage());
		}
		// Null on IOException; generateExcelUsingPatientDetails writes nothing when given null.
		return null;

	}

	/**
	 * Create the sheet for inserting data
	 * 
	 * @param workbook
	 * @param sheetName
	 * @param sheetIndex
	 */
	public WritableSheet createSheet(WritableWorkbook workbook, String sheetName, int sheetIndex) {

		return workbook.createSheet(sheetName, sheetIndex);

	}

	/**
	 * Check whether external storage is usable; always returns false
	 */

	private boolean saveExcelFile() {

		// check if available and not read only
		if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
			Log.w("FileUtils", "Storage not available or read only");
			return false;
		}

		return false;
	}

	public static boolean isExternalStorageReadOnly() {
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
			return true;
		}
		return false;
	}

	public static boolean isExternalStorageAvailable() {
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
			return true;
		}
		return false;
	}

	protected void sendEmailAttachment(String filename) {

		Log.d("TAG", "EXL file path: " + filename);
		Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "recipient@example.com" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Goniometer Records");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Goniometer Records");
		emailIntent.setType("plain/text");
		File root = new File(filename);

		// The chooser opens only if the file exists; otherwise a log line is written and the user
		// sees nothing.
		if (root.exists()) {
			Log.v("Farmgraze", "%%%%%%%%%%%%%%%%%%% Email file_exists!");
			// put file uri in array
			ArrayList<Uri> uris = new ArrayList<Uri>();
			uris.add(Uri.fromFile(root));
			
			// set Uri to email
			emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			
			// fire intent
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));

		} else {
			Log.v("Farmgraze", "%%%%%%%%%%%%%%%%%%% Email file does not exist!");

		}
	}

	/**
	 * Write value to respective cell
	 */
	public void writeCell(int column, int row, String value, boolean isHeaderCell, WritableSheet sheet)
			throws RowsExceededException, WriteException {
		Label label = new Label(column, row, value);
		
		if (isHeaderCell) {
			// set the bold style to the label
			WritableFont labelFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
			WritableCellFormat headerCellFont = new WritableCellFormat(labelFont);

			headerCellFont.setShrinkToFit(true);
			headerCellFont.setAlignment(Alignment.CENTRE);
			label.setCellFormat(headerCellFont);

		}
		// Every call resets this column's width to 30, so all used columns end up the same width.
		sheet.setColumnView(column, 30);

		sheet.addCell(label);
	}

	/**
	 * Retrieve patients details and pass to workbook
	 */
	private void generateExcelUsingPatientDetails(Object list, WritableWorkbook wb) {

		// Input that is not a List, or an empty List, writes nothing and leaves the workbook
		// unwritten and open. Without a workbook, nothing is written and no file is mailed.
		if (list instanceof List && wb != null) {
			List li = (List) list;

			if (li.size() <= 0) {
				return;
			}
			int sheetcount = 0;
			for (Object obj : li) {

				if (obj instanceof Patient) {
					// The data source is opened for each patient to load its readings and closed
					// afterwards; the callers close it again after this returns.
					dtSrc.open();
					Patient pat = (Patient) obj;
					// Each sheet is named after its patient, and the index grows by one per
					// Patient, so sheets follow the list order.
					WritableSheet sheet = createSheet(wb, pat.getName(), sheetcount);
					int rowcount = 0;
					rowcount = insertPatientRecordInWorksheet(pat,
							 dtSrc.getAllPatientsReadings(pat.getPid()), sheet, rowcount);

					Log.d("Gonio", "rowcount : " + (rowcount + 1));
					sheetcount++;
					dtSrc.close();
				}
			}
			try {

				// All sheets reach the file in this single write after the loop, and then the
				// workbook is closed.
				wb.write();
				wb.close();

			} catch (WriteException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}

	}


}
