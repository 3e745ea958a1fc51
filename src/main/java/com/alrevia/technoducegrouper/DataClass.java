/*
 * Holds one deal's ID, key and text coordinates, plus a list of NearDeals, behind plain getters
 * and setters.
 */
package com.alrevia.technoducegrouper;

import com.alrevia.utils.NearDeals;

import java.util.ArrayList;

public class DataClass {
	
	
	private String DealID, DealKey, Latitude, Longitude;
	 /**
	  * Starts empty, so the getter returns a non-null list unless the setter is passed null.
	  */
	 ArrayList<NearDeals> sampldeallist = new ArrayList<NearDeals>();

	public String getDealID() {
		return DealID;
	}

	public void setDealID(String dealID) {
		DealID = dealID;
	}

	public String getDealKey() {
		return DealKey;
	}

	public void setDealKey(String dealKey) {
		DealKey = dealKey;
	}
	
	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	/**
	 * Returns the stored list itself, so callers that add to it change this object.
	 */
	public ArrayList<NearDeals> getSampldeallist() {
		return sampldeallist;
	}

	/**
	 * Keeps the given list by reference instead of copying its items.
	 */
	public void setSampldeallist(ArrayList<NearDeals> sampldeallist) {
		this.sampldeallist = sampldeallist;
	}
	
}
