/*
 * Holds nine String values for one coupon entry, each behind a plain getter and setter. Nothing is
 * validated, parsed or defaulted, so a getter returns null until its setter has run, and
 * afterwards returns whatever string was last stored.
 */
package com.alrevia.utils;

public class MyCouponlist {

	/**
	 * Every field is a String, including both dates, so any date format, parsing or comparison is
	 * left to the caller.
	 */
	private String DealId,DealTitle,ExpiryDate,PurchaseDate,couponcode;
	private String couponstatus,CouponImg,Description,FrinsStatus;

	public String getFrinsStatus() {
		return FrinsStatus;
	}
	
	public void setFrinsStatus(String Status) {
		FrinsStatus = Status;
	}
	public void setDealId(String DId){
		DealId = DId;
	}
	public String getDealId() {
		return DealId;
	}
	
	public void setDealTitle(String DTitle){
		DealTitle = DTitle;
	}
	public String getDealTitle() {
		return DealTitle;
	}
	
	public void setExpiryDate(String EDate){
		ExpiryDate = EDate;
	}
	public String getExpiryDate() {
		return ExpiryDate;
	}
	
	public void setPurchaseDate(String PDate){
		PurchaseDate = PDate;
	}
	public String getPurchaseDate() {
		return PurchaseDate;
	}
	
	public void setCouponcode(String code){
		couponcode = code;
	}
	public String getCouponcode() {
		return couponcode;
	}
	
	public void setCouponstatus(String cStatus){
		couponstatus = cStatus;
	}
	public String getCouponstatus() {
		return couponstatus;
	}
	
	public void setCouponImg(String img){
		CouponImg = img;
	}
	public String getCouponImg() {
		return CouponImg;
	}
	

	public void setDescription(String des){
		Description = des;
	}
	public String getDescription() {
		return Description;
	}
	
}
