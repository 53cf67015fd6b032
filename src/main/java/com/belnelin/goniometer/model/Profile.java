/*
 * Maps the physician's details between a Profile object and a database row. fromCursor builds a
 * profile from the cursor's current row, and toContentValues turns a profile into column values
 * for writing. Both use the same seven column names, so a profile that is written and read back
 * keeps each field in its own column.
 */
package com.belnelin.goniometer.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The physician's profile, a row of the Profile table.
 */
public class Profile {

	private String nameFirst;
	private String nameLast;
	private String code;
	private String email;
	private String hospital;
	private String city;
	private String phone;

	/**
	 * Reads the row the cursor is on, so the caller must move the cursor onto a row first. Each
	 * column is looked up by name, so the query's column order does not matter.
	 */
	public static Profile fromCursor(Cursor cursor) {
		Profile profile = new Profile();
		profile.nameFirst = cursor.getString(cursor.getColumnIndex("firstname"));
		profile.nameLast = cursor.getString(cursor.getColumnIndex("lastname"));
		profile.code = cursor.getString(cursor.getColumnIndex("code"));
		profile.email = cursor.getString(cursor.getColumnIndex("email"));
		profile.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
		profile.city = cursor.getString(cursor.getColumnIndex("city"));
		profile.phone = cursor.getString(cursor.getColumnIndex("phone"));
		return profile;
	}

	/**
	 * "_id" is left out, so an insert lets SQLite assign it.
	 */
	public static ContentValues toContentValues(Profile profile) {
		// Null fields are put as nulls, so an update with this object writes null over any stored
		// value.
		ContentValues values = new ContentValues();
		values.put("firstname", profile.nameFirst);
		values.put("lastname", profile.nameLast);
		values.put("code", profile.code);
		values.put("email", profile.email);
		values.put("hospital", profile.hospital);
		values.put("city", profile.city);
		values.put("phone", profile.phone);
		return values;
	}

	public String getNameFirst() {
		return nameFirst;
	}

	public void setNameFirst(String nameFirst) {
		this.nameFirst = nameFirst;
	}

	public String getNameLast() {
		return nameLast;
	}

	public void setNameLast(String nameLast) {
		this.nameLast = nameLast;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
