/*
 * Holds nine String values for one deal, each kept through plain accessors that apply no checks,
 * so an unset value reads as null.
 */
package com.alrevia.utils;

public class StoreDeals {

	/**
	 * Every field is a String, including the amounts.
	 */
	private String Description, DealId, DealTitle, DealKey, Price, Value, Discount, DealImg,Currency;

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

	/**
	 * This setter is spelled setDealkey with a lower-case k, while the matching getter is
	 * getDealKey.
	 */
	public void setDealkey( String dealkey )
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

	public void setPrice( String price )
	{
		Price = price;
	}

	public String getPrice()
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
	
	/**
	 * Discount, Price and Value are stored independently of one another, so setting one does not
	 * change the others.
	 */
	public void setDiscount( String dis )
	{
		Discount = dis;
	}

	public String getDiscount()
	{
		return Discount;
	}
	
	public void setValue( String value )
	{
		Value = value;
	}

	public String getValue()
	{
		return Value;
	}
}
