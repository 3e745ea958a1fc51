/*
 * Holds nine String values for one deal, each set and read through plain accessors with no checks,
 * so an unset value reads as null.
 */
package com.alrevia.utils;

public class SimilarDeal {

	/**
	 * Price, Value and Discount are separate Strings and none is computed from the others, so
	 * callers must set each one themselves.
	 */
	private String Dealdescription, Dealid, DealTitle, DealKey, Price, Value, Discount, DealImg, Currency;

	/**
	 * setDealID and getDealID read and write the field Dealid.
	 */
	public void setDealID( String dealid ) {
		Dealid = dealid;
	}

	public String getDealID() {
		return Dealid;
	}

	public void setDealTitle( String title ) {
		DealTitle = title;
	}

	public String getDealTitle() {
		return DealTitle;
	}

	public void setDealKey( String key ) {
		DealKey = key;
	}

	public String getDealKey() {
		return DealKey;
	}

	public void setPrice( String price ) {
		Price = price;
	}

	public String getPrice() {
		return Price;
	}

	public void setValue( String value ) {
		Value = value;
	}

	public String getValue() {
		return Value;
	}

	public void setDiscount( String discount ) {
		Discount = discount;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDealImg( String img ) {
		DealImg = img;
	}

	public String getDealImg() {
		return DealImg;
	}
	
	/**
	 * setDealdes and getDealdes read and write the Dealdescription field.
	 */
	public void setDealdes( String des ) {
		Dealdescription = des;
	}

	public String getDealdes() {
		return Dealdescription;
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
