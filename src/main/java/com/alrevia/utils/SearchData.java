/*
 * Holds nine String values for one deal returned by a search, each through a getter and setter
 * that store and return the value as given; a value that was never set reads as null.
 */
package com.alrevia.utils;

public class SearchData {

	private String DealId, DealTitle, DealKey, Description, Price, DealImg, Currency, Limit, Purchase;

	public void setDealId( String dealid )
	{
		DealId = dealid;
	}

	public String getDealId()
	{
		return DealId;
	}
	
	public void setDealTitle( String title )
	{
		DealTitle = title;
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

	/**
	 * The accessor names differ from the field here: setDes and getDes read and write Description.
	 */
	public void setDes( String des )
	{
		Description = des;
	}

	public String getDes()
	{
		return Description;
	}

	/**
	 * setValue and getValue store and return the Price field, and this class has no separate Value
	 * field.
	 */
	public void setValue( String price )
	{
		Price = price;
	}

	public String getValue()
	{
		return Price;
	}
	
	public void setDealImg( String img )
	{
		DealImg = img;
	}

	public String getDealImg()
	{
		return DealImg;
	}
	
	public void setCurrency( String currency )
	{
		Currency = currency;
	}

	public String getCurrency()
	{
		return Currency;
	}
	
	public void setLimit( String limit )
	{
		Limit = limit;
	}

	public String getLimit()
	{
		return Limit;
	}
	
	public void setPurchase( String purchase )
	{
		Purchase = purchase;
	}

	public String getPurchase()
	{
		return Purchase;
	}
}
