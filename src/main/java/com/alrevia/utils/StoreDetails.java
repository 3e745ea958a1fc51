/*
 * Holds eleven String values for one store, such as address parts, coordinates, type, image, city,
 * phone number and website. Its getters and setters store and return each value unchanged, and a
 * value that was never set reads as null.
 */
package com.alrevia.utils;

public class StoreDetails 
{
	private String StoreId, StoreName, StoreAddress1, StoreAddress2, Latitude, Longitude, StoreType, Image, CityName, Phone_No, Website;

	/**
	 * setStoreid is paired with getStoreId, and the case of the second word differs between the
	 * two names.
	 */
	public void setStoreid( String storeid) 
	{
		StoreId = storeid;
	}

	public String getStoreId() 
	{
		return StoreId;
	}

	public void setStorename( String storename) 
	{
		StoreName = storename;
	}

	public String getStorename() 
	{
		return StoreName;
	}

	public void setAddress1( String address) 
	{
		StoreAddress1 = address;
	}

	public String getAddress1() 
	{
		return StoreAddress1;
	}

	public void setAddress2( String address) 
	{
		StoreAddress2 = address;
	}

	public String getAddress2() 
	{
		return StoreAddress2;
	}

	/**
	 * Latitude and Longitude are Strings, so a caller that needs the coordinates as numbers must
	 * parse them.
	 */
	public void setLatitude( String lat) 
	{
		Latitude = lat;
	}

	public String getLatitude() 
	{
		return Latitude;
	}

	public void setLongitude( String lng) 
	{
		Longitude = lng;
	}

	public String getLongitude() 
	{
		return Longitude;
	}
	
	public void setStoreType( String storetype) 
	{
		StoreType = storetype;
	}

	public String getStoreType() 
	{
		return StoreType;
	}
	
	public void setImage( String image) 
	{
		Image = image;
	}

	public String getImage() 
	{
		return Image;
	}
	
	public void setCityName( String city) 
	{
		CityName = city;
	}

	public String getCityName() 
	{
		return CityName;
	}

	/**
	 * The phone number is stored in whatever format the caller provides.
	 */
	public void setPhone_No( String no) 
	{
		Phone_No = no;
	}

	public String getPhone_No() 
	{
		return Phone_No;
	}
	
	public void setWebsite( String website) 
	{
		Website = website;
	}

	public String getWebsite() 
	{
		return Website;
	}
	
}
