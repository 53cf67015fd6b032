/*
 * A plain holder for one patient record, where each getter and setter reads or writes its field
 * unchanged and without checks. Null strings and zero numbers pass through as given. The int
 * fields start at 0 and the String fields at null until set.
 */
package com.belnelin.goniometer.model;

/**
 * A row of the patient table; pid is its "_id", id the patient ID typed on the form.
 */
public class Patient {

	/**
	 * Equals the pid of each reading saved with this patient, which is how readings are tied back
	 * to the patient row.
	 */
	private int pid;
	private String name;
	/**
	 * Held in whole years; the form's age text arrives here as a number, so 52 typed is 52 stored.
	 */
	private int age;
	private String gender;
	private String date;
	/**
	 * Kept as an int, so an ID typed as 314 is held as the number 314.
	 */
	private int id;
	private String diagnosis;
	/**
	 * The tests read the form's edtTxtAddn text back through this field.
	 */
	private String addncmnts;
	private String phone;
	private String address;
	private String sypmtoms;
	private String treatment;
	private String therapy;
	private String tags;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getAddncmnts() {
		return addncmnts;
	}

	public void setAddncmnts(String addncmnts) {
		this.addncmnts = addncmnts;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSypmtoms() {
		return sypmtoms;
	}

	public void setSypmtoms(String sypmtoms) {
		this.sypmtoms = sypmtoms;
	}

	public String getTreatment() {
		return treatment;
	}

	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}

	public String getTherapy() {
		return therapy;
	}

	public void setTherapy(String therapy) {
		this.therapy = therapy;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}
