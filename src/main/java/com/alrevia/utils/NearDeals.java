/*
 * Carries ten String values for one deal, including coordinates and a distance, through matching
 * getters and setters that store and return each value unchanged; a field that was never set reads
 * as null.
 */
package com.alrevia.utils;

public class NearDeals {

	/**
	 * Latitude, Longitude and Distance are kept as Strings, so a caller that needs numbers must
	 * parse them and handle a failing parse itself.
	 */
	private String DealId, DealTitle, DealKey, Description, Value, Longitude, Latitude, DealImg, Distance, Currency;

	public void setDealId( String dealid )
	{
		DealId = dealid;
	}

	public String getDealId()
	{
		return DealId;
	}
	
	public void setDealTitle( String Dealtitle )
	{
		DealTitle = Dealtitle;
	}

	public String getDealTitle()
	{
		return DealTitle;
	}

	public void setDealKey( String dealkey )
	{
		DealKey = dealkey;
	}

	public String getDealKey()
	{
		return DealKey;
	}

	public void setDescription( String des )
	{
		Description = des;
	}

	public String getDescription()
	{
		return Description;
	}

	/**
	 * The accessor pair here is named setDealValue and getDealValue, while the field it reads and
	 * writes is Value.
	 */
	public void setDealValue( String value )
	{
		Value = value;
	}

	public String getDealValue()
	{
		return Value;
	}

	public void setLatitude( String lat )
	{
		Latitude = lat;
	}

	public String getLatitude()
	{
		return Latitude;
	}

	public void setLongitude( String lng )
	{
		Longitude = lng;
	}

	public String getLongitude()
	{
		return Longitude;
	}
	
	public void setDealImg( String img )
	{
		DealImg = img;
	}

	public String getDealImg()
	{
		return DealImg;
	}
	
	public void setDistance( String distance )
	{
		Distance = distance;
	}

	public String getDistance()
	{
		return Distance;
	}
	
	public void setCurrency( String currency )
	{
		Currency = currency;
	}

	public String getCurrency()
	{
		return Currency;
	}
}
