/*
 * Holds one deal as eight String properties, each written by a setter and read by a matching
 * getter, with no validation, conversion or defaults, so unset properties read back as null.
 */
package com.alrevia.utils;

public class CategoryDealList {
	
	private String cat_DealId;
	private String cat_DealTitle;
	private String cat_Dealkey;
	private String cat_Description;
	private String cat_Price;
	private String cat_DealImg;
	private String cat_Currency;
	/**
	 * Written by setValue but read through getvalue, spelled with a lowercase v, unlike the other
	 * getters.
	 */
	private String cat_value;
	public void setDealId(String dealid)
	{
		this.cat_DealId = dealid;
	}
	public String getDealId()
	{
		return cat_DealId;
	}
	public void setDealTitle(String title)
	{
		this.cat_DealTitle = title;
	}
	public String getDealTitle()
	{
		return cat_DealTitle;
	}
	/**
	 * The setter spells Dealkey with a lowercase k while its getter is getDealKey; both use
	 * cat_Dealkey.
	 */
	public void setDealkey(String dealkey)
	{
		this.cat_Dealkey = dealkey;
	}
	public String getDealKey()
	{
		return cat_Dealkey;
	}
	public void setDescription(String des)
	{
		this.cat_Description = des;
	}
	public String getDescription()
	{
		return cat_Description;
	}
	public void setPrice(String price)
	{
		this.cat_Price = price;
	}
	public String getPrice()
	{
		return cat_Price;
	}
	public void setDealImg(String img)
	{
		this.cat_DealImg = img;
	}
	public String getDealImg()
	{
		return cat_DealImg;
	}
	public void setCurrency(String currency)
	{
		this.cat_Currency = currency;
	}
	public String getCurrency()
	{
		return cat_Currency;
	}
	public void setValue(String value)
	{
		this.cat_value = value;
	}
	public String getvalue()
	{
		return cat_value;
	}
	
	
}
