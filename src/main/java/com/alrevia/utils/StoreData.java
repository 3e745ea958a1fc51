/*
 * Holds nine String values for one store, covering address parts, coordinates, an image and a URL.
 * Its getters and setters store and return each value unchanged, and a value that was never set
 * reads as null.
 */
package com.alrevia.utils;

public class StoreData {
	/**
	 * Longitude and Latitude are Strings, so any map or distance use must parse them first.
	 */
	private String StoreID, StoreName, StoreAddress1, StoreAddress2, CityName, Longitude, Latitude, StoreImg, StoreUrl;

	public void setStoreID( String storeid ) {
		StoreID = storeid;
	}

	public String getStoreID() {
		return StoreID;
	}

	public void setStoreName( String storename ) {
		StoreName = storename;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setStoreAddress1( String storeaddress ) {
		StoreAddress1 = storeaddress;
	}

	public String getStoreAddress1() {
		return StoreAddress1;
	}

	public void setStoreAddress2( String storeaddress ) {
		StoreAddress2 = storeaddress;
	}

	public String getStoreAddress2() {
		return StoreAddress2;
	}

	/**
	 * setStoreCity and getStoreCity read and write the CityName field.
	 */
	public void setStoreCity( String storecity ) {
		CityName = storecity;
	}

	public String getStoreCity() {
		return CityName;
	}

	public void setLatitude( String lat ) {
		Latitude = lat;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLongitude( String lng ) {
		Longitude = lng;
	}

	public String getLongitude() {
		return Longitude;
	}
	
	/**
	 * setStoreimage and getStoreimage read and write the StoreImg field.
	 */
	public void setStoreimage( String storeimage ) {
		StoreImg = storeimage;
	}

	public String getStoreimage() {
		return StoreImg;
	}
	
	public void setStoreUrl( String storeurl ) {
		StoreUrl = storeurl;
	}

	public String getStoreUrl() {
		return StoreUrl;
	}
}
