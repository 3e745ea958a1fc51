/*
 * Holds twelve String values for one deal, including pricing fields, a store name, a category and
 * a URL title, each through a plain getter and setter. Nothing is checked or derived, and an unset
 * value reads as null.
 */
package com.alrevia.utils;

public class TodaysDeals {

	/**
	 * Price, Value, Discount and Savings are separate Strings and none is computed from the others
	 * here, so callers must keep them consistent themselves.
	 */
	private String DealId, DealTitle, DealKey, Price, Value, Discount, Savings, StoreName, Category, UrlTitle, DealImg, Currency;

	public void setDealId( String dealid ) {
		DealId = dealid;
	}

	public String getDealId() {
		return DealId;
	}

	public void setDealTitle( String Dealtitle ) {
		DealTitle = Dealtitle;
	}

	public String getDealTitle() {
		return DealTitle;
	}

	/**
	 * UrlTitle is stored separately from DealTitle, and setting one leaves the other unchanged.
	 */
	public void setUrlTitle( String urltitle ) {
		UrlTitle = urltitle;
	}

	public String getUrlTitle() {
		return UrlTitle;
	}

	public void setDealKey( String dealkey ) {
		DealKey = dealkey;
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

	public void setSavings( String savings ) {
		Savings = savings;
	}

	public String getSavings() {
		return Savings;
	}

	public void setStoreName( String storename ) {
		StoreName = storename;
	}

	public String getStoreName() {
		return StoreName;
	}

	public void setCategory( String category ) {
		Category = category;
	}

	public String getCategory() {
		return Category;
	}

	public void setDealImg( String dealImg ) {
		DealImg = dealImg;
	}

	public String getDealImg() {
		return DealImg;
	}

	/**
	 * Currency is a separate String, and the amount getters return their values without it.
	 */
	public void setCurrency( String currency ) {
		Currency = currency;
	}

	public String getCurrency() {
		return Currency;
	}

}
