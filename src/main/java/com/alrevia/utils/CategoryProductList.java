/*
 * Carries the same eight String deal properties as CategoryDealList, each stored by a setter and
 * returned unchanged by its getter. Nothing is checked or converted, and a property never set
 * reads back as null.
 */
package com.alrevia.utils;

public class CategoryProductList {
	
	/**
	 * Fields are private and reached only through the accessors below; the class declares no
	 * constructor, so instances start empty and are filled by calling setters.
	 */
	private String CateProduct_DealId;
	private String CateProduct_DealTitle;
	private String CateProduct_Dealkey;
	private String CateProduct_Description;
	private String CateProduct_Price;
	private String CateProduct_DealImg;
	private String CateProduct_Currency;
	private String CateProduct_Value;
	
	
	public void setDealId(String dealid)
	{
		this.CateProduct_DealId = dealid;
	}
	public String getDealId()
	{
		return CateProduct_DealId;
	}
	public void setDealTitle(String title)
	{
		this.CateProduct_DealTitle = title;
	}
	public String getDealTitle()
	{
		return CateProduct_DealTitle;
	}
	/**
	 * setDealkey writes the same field that getDealKey reads, despite the different
	 * capitalisation.
	 */
	public void setDealkey(String dealkey)
	{
		this.CateProduct_Dealkey = dealkey;
	}
	public String getDealKey()
	{
		return CateProduct_Dealkey;
	}
	public void setDescription(String des)
	{
		this.CateProduct_Description = des;
	}
	public String getDescription()
	{
		return CateProduct_Description;
	}
	public void setPrice(String price)
	{
		this.CateProduct_Price = price;
	}
	public String getPrice()
	{
		return CateProduct_Price;
	}
	public void setDealImg(String img)
	{
		this.CateProduct_DealImg = img;
	}
	public String getDealImg()
	{
		return CateProduct_DealImg;
	}
	public void setCurrency(String currency)
	{
		this.CateProduct_Currency = currency;
	}
	public String getCurrency()
	{
		return CateProduct_Currency;
	}
	public void setValue(String value)
	{
		this.CateProduct_Value = value;
	}
	public String getValue()
	{
		return CateProduct_Value;
	}
	
}
