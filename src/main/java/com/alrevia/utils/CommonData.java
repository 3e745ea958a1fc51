/*
 * Keeps mutable static values shared process-wide, so a write from anywhere is seen by every
 * reader until it is overwritten.
 */
package com.alrevia.utils;

import java.util.ArrayList;

/**
 * Class used to store Common Values
 */
public class CommonData {
	
	public static String mCurrency = "$";
	public static String mDealKey;
	public static String mDealID;
	public static String mDealTitle;
	public static String mDealValue, DealLimit;
	/**
	 * One list instance shared by all callers; elements added stay until some caller removes them.
	 */
	public static ArrayList<String> SizeId = new ArrayList<String>();
	public static String curn_lat = "",curn_log = "";
	public static String goodsTaxe,goodsShipping,purchaseCount;
	
}
