/*
 * Stores one deal's eight String properties in a plain holder shaped like the category deal
 * classes, with a setter and getter per property. Values are kept exactly as passed, null
 * included, and unset ones read back as null.
 */
package com.alrevia.utils;

public class CityDeals {
	private String city_DealId;
	private String city_DealTitle;
	private String city_Dealkey;
	private String city_Description;
	private String city_Price;
	private String city_DealImg;
	private String city_Currency;
	private String city_value;
	
	public void setDealId(String dealid)
	{
		this.city_DealId = dealid;
	}
	public String getDealId()
	{
		return city_DealId;
	}
	public void setDealTitle(String title)
	{
		this.city_DealTitle = title;
	}
	public String getDealTitle()
	{
		return city_DealTitle;
	}
	/**
	 * setDealkey and getDealKey differ only in the capital K and share city_Dealkey.
	 */
	public void setDealkey(String dealkey)
	{
		this.city_Dealkey = dealkey;
	}
	public String getDealKey()
	{
		return city_Dealkey;
	}
	public void setDescription(String des)
	{
		this.city_Description = des;
	}
	public String getDescription()
	{
		return city_Description;
	}
	public void setPrice(String price)
	{
		this.city_Price = price;
	}
	public String getPrice()
	{
		return city_Price;
	}
	public void setDealImg(String img)
	{
		this.city_DealImg = img;
	}
	public String getDealImg()
	{
		return city_DealImg;
	}
	public void setCurrency(String currency)
	{
		this.city_Currency = currency;
	}
	public String getCurrency()
	{
		return city_Currency;
	}
	/**
	 * Here the getter is getValue, unlike the lowercase getvalue in CategoryDealList.
	 */
	public void setValue(String Value)
	{
		this.city_value = Value;
	}
	public String getValue()
	{
		return city_value;
	}
}
