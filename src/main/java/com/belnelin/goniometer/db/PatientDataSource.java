/*
 * Reads and writes the patient, patientreading, gonioreading and Profile tables of one SQLite
 * database. open must run before any other call, since every query goes through the database field
 * it sets, and close releases it. Each query method turns its cursor into model objects or values
 * and closes the cursor before returning. fromCursor, readingFromCursor and toContentValues map
 * between column names and Patient or PatientReading fields, so a renamed column must be changed
 * in both directions.
 */
package com.belnelin.goniometer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.belnelin.goniometer.MainActivity;
import com.belnelin.goniometer.model.Patient;
import com.belnelin.goniometer.model.PatientReading;
import com.belnelin.goniometer.model.Profile;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient Db Access Object
 */

public class PatientDataSource {

	public static final String TAG = "PatientDataSource";
    // Database fields
    public SQLiteDatabase database;
	private DBOpenHelper dbHelper;

	public PatientDataSource(Context context) {
		dbHelper = new DBOpenHelper(context);
	}

	public void open() throws SQLException {
		// Opens the file at MainActivity.DB_PATH plus goniometer.sqlite, creating it if missing;
		// DB_PATH needs a trailing separator for the name to land inside that directory.
		database = SQLiteDatabase.openOrCreateDatabase(MainActivity.DB_PATH
                + "goniometer.sqlite", null);

	}

	public void close() {
		database.close();
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the insert; _id is not among the values,
	 * so the database assigns it.
	 */
	public long addPatient(Patient patient) {
		ContentValues values = toContentValues(patient);
		return database.insert("patient", null, values);
	}
	
	/**
	 * Returns the number of rows changed, 0 when no patient has that _id; the id is compared as a
	 * quoted value in the WHERE clause.
	 */
	public long updatePatient(Patient patient, long Id) {
		ContentValues values = toContentValues(patient);
		return database.update("patient", values, "_id" + " = '" + Id +"'", null);
	}
	

	
	public List<Patient> getAllPatients(){
		List<Patient> patients = new ArrayList<Patient>(); 
		Cursor cursor= database.query("patient", null, null, null, null, null, null);
	    // Visits rows from first to last; on an empty table isAfterLast is true at once and an
	    // empty list is returned.
	    for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
	    	Patient patient=fromCursor(cursor);
	    	patients.add(patient);   
	    }
	    cursor.close();
	    return patients;
	}

	/**
	 * Readings of one patient, matched on the pid column; rows come back in the database's default
	 * order since no ordering is given.
	 */
	public List<PatientReading> getAllPatientsReadings(int pid){
		List<PatientReading> readings = new ArrayList<PatientReading>(); 
		Cursor cursor= database.query("patientreading", null, "pid="+"'"+pid+"'", null, null, null, null);
	    for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
	    	PatientReading reading=readingFromCursor(cursor);
	    	readings.add(reading);   
	    }
	    cursor.close();
	    return readings;
	}
	
	public List<PatientReading> getAllReadings(){
		List<PatientReading> readings = new ArrayList<PatientReading>(); 
		Cursor cursor= database.query("patientreading", null, null, null, null, null, null);
	    for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
	    	PatientReading reading=readingFromCursor(cursor);
	    	readings.add(reading);   
	    }
	    cursor.close();
	    return readings;
	}
	
	/**
	 * Collects the reading column of every gonioreading row as an Integer, in table order.
	 */
	public List<Integer> getAllGonioReadings(){
		List<Integer> gonoreadings= new ArrayList<Integer>(); 
		Cursor cursor= database.query("gonioreading", null, null, null, null, null, null);
	    for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
	    	gonoreadings.add(cursor.getInt(cursor.getColumnIndex("reading")));   
	    }
	    cursor.close();
	    return gonoreadings;
	}
	/**
	 * Expects the cursor positioned on a patient row that has every column read here.
	 */
	private Patient fromCursor(Cursor cursor) {
		Patient patient = new Patient();
		patient.setPid(cursor.getInt(cursor
				.getColumnIndex("_id")));
		patient.setName(cursor.getString(cursor
				.getColumnIndex("name")));
		patient.setAge(cursor.getInt(cursor.getColumnIndex("age")));
		patient.setGender(cursor.getString(cursor
				.getColumnIndex("gender")));
		patient.setDate(cursor.getString(cursor
				.getColumnIndex("date")));
		// The table has both _id, read into pid, and a separate id column; toContentValues writes
		// id but never _id.
		patient.setId(cursor.getInt(cursor.getColumnIndex("id")));
		patient.setDiagnosis(cursor.getString(cursor
				.getColumnIndex("diagnosis")));
		patient.setAddncmnts(cursor.getString(cursor
				.getColumnIndex("additionalcomments")));
		patient.setPhone(cursor.getString(cursor
				.getColumnIndex("phone")));
		patient.setAddress(cursor.getString(cursor
				.getColumnIndex("address")));
		patient.setSypmtoms(cursor.getString(cursor
				.getColumnIndex("sypmtoms")));
		patient.setTreatment(cursor.getString(cursor
				.getColumnIndex("treatment")));
		patient.setTherapy(cursor.getString(cursor
				.getColumnIndex("therapy")));
		patient.setTags(cursor.getString(cursor
                .getColumnIndex("tags")));
		
		return patient;
	}

	/**
	 * Mirror of addPatientReading, plus _id read into rid.
	 */
	private PatientReading readingFromCursor(Cursor cursor) {
		PatientReading patientreading = new PatientReading();
		patientreading.setRid(cursor.getInt(cursor
				.getColumnIndex("_id")));
		patientreading.setPid(cursor.getInt(cursor.getColumnIndex("pid")));
		patientreading.setDate(cursor.getString(cursor
				.getColumnIndex("date")));
		patientreading.setJoint(cursor.getString(cursor
				.getColumnIndex("joint")));
		patientreading.setMovement(cursor.getString(cursor
				.getColumnIndex("movement")));
		patientreading.setGonioreading(cursor.getInt(cursor
				.getColumnIndex("gonioreading")));
		patientreading.setName(cursor.getString(cursor
				.getColumnIndex("name")));
		patientreading.setMode(cursor.getString(cursor
                .getColumnIndex("mode")));
		return patientreading;
	}
	
	private ContentValues toContentValues(Patient patient) {
		ContentValues values = new ContentValues();
		values.put("date", patient.getDate());
		values.put("name", patient.getName());
		values.put("age", patient.getAge());
		values.put("gender", patient.getGender());
		values.put("id", patient.getId());
		values.put("diagnosis", patient.getDiagnosis());
		values.put("additionalcomments", patient.getAddncmnts());
		values.put("phone", patient.getPhone());
		values.put("address", patient.getAddress());
		values.put("sypmtoms", patient.getSypmtoms());
		values.put("treatment", patient.getTreatment());
		values.put("therapy", patient.getTherapy());
		values.put("tags", patient.getTags());

		return values;
	}

	public long addPatientReading(PatientReading patientreading) {
		ContentValues values = new ContentValues();
		values.put("pid", patientreading.getPid());
		values.put("joint", patientreading.getJoint());
		values.put("movement", patientreading.getMovement());
		values.put("gonioreading", patientreading.getGonioreading());
		values.put("date", patientreading.getDate());
		values.put("name", patientreading.getName());
		values.put("mode", patientreading.getMode());
		return database.insert("patientreading", null, values);
	}

	public long addGonioReading(int reading) {
		ContentValues values = new ContentValues();
		values.put("reading",reading);
		return database.insert("gonioreading", null, values);
	}

	/**
	 * Returns the first matching patient, closing the cursor before returning; null when no row
	 * has that _id.
	 */
	public Patient getPatientByid(int pid) {
		Cursor cursor = database.query("patient", null, "_id=" + "'" + pid
				+ "'", null, null, null, null);
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Patient patient = fromCursor(cursor);
			cursor.close();
			return patient;
		}
		cursor.close();
		return null;
	}

	/**
	 * Each matching row overwrites the same keys, so the result holds only the last row's joint,
	 * movement, gonioreading, date, name and mode; with no rows it is empty. The reading's _id is
	 * not copied.
	 */
	public ContentValues getPatientReadingRecordById(long patientId) {
		Cursor patientReadingCursor = database.query(
				"patientreading", null, "pid" + "='"
						+ patientId + "'", null, null, null, null);
		ContentValues recordContentVal = new ContentValues();
		// moveToNext from the starting position before the first row visits every row.
		while (patientReadingCursor.moveToNext()) {
			recordContentVal.put("joint", patientReadingCursor
					.getString(patientReadingCursor
							.getColumnIndex("joint")));
			recordContentVal.put("movement", patientReadingCursor
					.getString(patientReadingCursor
							.getColumnIndex("movement")));
			recordContentVal.put("gonioreading",
					patientReadingCursor.getInt(patientReadingCursor
							.getColumnIndex("gonioreading")));
			recordContentVal.put(
					"date",
					patientReadingCursor.getString(patientReadingCursor.getColumnIndex("date")));
			recordContentVal.put("name", patientReadingCursor.getString(patientReadingCursor
					.getColumnIndex("name")));
			recordContentVal.put(
					"mode",
					patientReadingCursor.getString(patientReadingCursor
							.getColumnIndex("mode")));
		}
		patientReadingCursor.close();

		return recordContentVal;
	}

	/**
	 * The row to change is picked by the _id inside pReadCVal, which is also written back with the
	 * other values; without an _id, the literal string "null" is bound in its place.
	 */
	public long updatePatientReadingRecord(ContentValues pReadCVal) {
		String readingId = pReadCVal.getAsString("_id");
		return database.update("patientreading", pReadCVal,
                "_id" + "=?", new String[] { readingId == null ? "null" : readingId });
	}

	/**
	 * Builds the first Profile whose _id matches through Profile.fromCursor, or returns null.
	 */
	public Profile getProfileById(long profileId) {
		Cursor profileCursor = null;
		Profile profileObj = null;
		profileCursor = database.query("Profile", null,
                "_id" + "='" + profileId + "'", null, null, null, null);
		for (profileCursor.moveToFirst(); !profileCursor.isAfterLast(); profileCursor
				.moveToNext()) {
			profileObj = Profile
					.fromCursor(profileCursor);
			profileCursor.close();
			return profileObj;
		}
		profileCursor.close();
		return null;
	}
	/**
	 * Returns the _id of the first Profile row; -1 marks an empty table.
	 */
	public long getProfile() {
		Cursor profileCursor = null;

		profileCursor = database.query("Profile", null,
				null, null, null, null, null);
		for (profileCursor.moveToFirst(); !profileCursor.isAfterLast(); profileCursor
				.moveToNext()) {

			long profileId = profileCursor.getLong(profileCursor.getColumnIndex("_id"));
			profileCursor.close();
			return profileId;
		}
		profileCursor.close();
		return -1;
	}

	/**
	 * Returns the count of Profile rows changed, 0 when none has profileId.
	 */
	public long updateProfile(Profile profileObj, long profileId) {
		ContentValues profileContentVal = Profile.toContentValues(profileObj);
		return database.update("Profile", profileContentVal,
                "_id" + " = '" + profileId + "'", null);
	}

	/**
	 * Returns the new Profile row id, or -1 on failure.
	 */
	public long insertProfileData(Profile profileObj) {
		ContentValues profileContentVal = Profile.toContentValues(profileObj);
		return database.insert("Profile", null,
                profileContentVal);
	}
}
