/*
 * Holds one goniometer reading along with the patient it belongs to. Each field is set and read
 * unchanged, with no checks.
 */
package com.belnelin.goniometer.model;

/**
 * A row of the patientreading table; rid is its "_id", pid the owning patient's "_id".
 */
public class PatientReading {

	private int rid;
	private int pid;
	private String date;
	private String joint;
	private String movement;
	/**
	 * The measured angle in whole degrees, such as 40 for a measured change of 40.5.
	 */
	private int gonioreading;
	/**
	 * A copy of the patient's name on the reading itself, so a list of readings can show the name
	 * without looking up the patient row.
	 */
	private String name;
	private String mode;

	public void setRid(int rid) {
		this.rid = rid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getJoint() {
		return joint;
	}

	public void setJoint(String joint) {
		this.joint = joint;
	}

	public String getMovement() {
		return movement;
	}

	public void setMovement(String movement) {
		this.movement = movement;
	}

	public int getGonioreading() {
		return gonioreading;
	}

	public void setGonioreading(int gonioreading) {
		this.gonioreading = gonioreading;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
