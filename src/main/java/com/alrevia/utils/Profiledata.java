/*
 * Holds seven String fields for one user profile, each with a plain getter and setter. No
 * trimming, validation or defaults are applied, so a getter returns null until its setter is
 * called.
 */
package com.alrevia.utils;

public class Profiledata {

	private String Email, FName, LName, Address1, Address2, Cityname, Phone;

	public void setEmail(String email) {
		Email = email;
	}

	public String getEmail() {
		return Email;
	}

	public void setFName(String fname) {
		FName = fname;
	}

	public String getFName() {
		return FName;
	}

	public void setLName(String lname) {
		LName = lname;
	}

	public String getLName() {
		return LName;
	}

	public void setAddress1(String add1) {
		Address1 = add1;
	}

	public String getAddress1() {
		return Address1;
	}

	public void setAddress2(String add2) {
		Address2 = add2;
	}

	public String getAddress2() {
		return Address2;
	}

	public void setCityname(String cityname) {
		Cityname = cityname;
	}

	public String getCityname() {
		return Cityname;
	}

	/**
	 * The phone value is stored exactly as passed in, in whatever format the caller supplies.
	 */
	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getPhone() {
		return Phone;
	}

}
