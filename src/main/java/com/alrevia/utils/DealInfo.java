/*
 * Collects the details of a single deal, such as pricing, store, dates, category and city ids,
 * limits, tax and shipping, as private String fields behind getter and setter pairs. No method
 * validates, parses or combines values; each setter stores its argument as given and each getter
 * returns it, so unset fields read back as null. Callers doing arithmetic or date work on these
 * values must convert the strings themselves.
 */
package com.alrevia.utils;

public class DealInfo {
	/**
	 * Several accessors are named differently from their fields: DealTitle uses setTitle/getTitle,
	 * DealImg uses setImg/getImg, StoreAddress uses setStoreaddress, and CategoryId uses
	 * setCategoryid.
	 */
	private String DealTitle;
	private String DealID;
	private String DealImg;
	private String Price;
	private String Value;
	private String Saving;
	private String Discount;
	private String Storename;
	private String EndDate;
	private String StoreId;
	private String StoreImg;
	private String Startdate;
	private String CategoryId;
	private String CityId;
	private String Currency;
	/**
	 * The spelling Currrentdate, with three r's, is repeated in setCurrrentdate and
	 * getCurrrentdate, so searches must use it as written.
	 */
	private String Currrentdate;
	private String Dealkey;
	private String Socialshare;
	private String Description;
	private String StoreAddress;
	private String Terms_Conditions;
	/**
	 * minimum_deallimit, puchase_count, taxe and shipping sit alongside CommonData's DealLimit,
	 * purchaseCount, goodsTaxe and goodsShipping; nothing in this class copies values between
	 * them.
	 */
	private String minimum_deallimit;
	private String puchase_count;
	private String taxe;
	private String shipping;
	private String TotalDealCount;
	private String MaximumUserLimit;
	
	
	/**
	 * These accessors mirror their field names exactly (getPuchase_count, getTaxe), so the field
	 * spelling carries into the method names.
	 */
	public String getShipping() {
		return shipping;
	}
	public void setShipping(String shipping) {
		this.shipping = shipping;
	}
	public String getTaxe() {
		return taxe;
	}
	public void setTaxe(String taxe) {
		this.taxe = taxe;
	}
	public String getTotalDealCount() {
		return TotalDealCount;
	}
	public void setTotalDealCount(String totalDealCount) {
		TotalDealCount = totalDealCount;
	}
	public String getPuchase_count() {
		return puchase_count;
	}
	public void setPuchase_count(String puchase_count) {
		this.puchase_count = puchase_count;
	}
	public String getMinimum_deallimit() {
		return minimum_deallimit;
	}
	public void setMinimum_deallimit(String minimum_deallimit) {
		this.minimum_deallimit = minimum_deallimit;
	}
	public String getTerms_Conditions() {
		return Terms_Conditions;
	}
	public void setTerms_Conditions(String terms_Conditions) {
		Terms_Conditions = terms_Conditions;
	}
	/**
	 * setDealId/getDealId wrap the field DealID, so the capitalisation of Id differs between
	 * accessor and field.
	 */
	public void setDealId(String dealid)
	{
		this.DealID = dealid;
	}
	public String getDealId()
	{
		return DealID;
	}
	public void setTitle(String title)
	{
		this.DealTitle = title;
	}
	public String getTitle()
	{
		return DealTitle;
	}
	public void setImg(String img)
	{
		this.DealImg = img;
	}
	public String getImg()
	{
		return DealImg;
	}
	public void setPrice(String price)
	{
		this.Price = price;
	}
	public String getPrice()
	{
		return Price;
	}
	public void setValue(String value)
	{
		this.Value = value;
	}
	public String getValue()
	{
		return Value;
	}
	public void setDiscount(String discount)
	{
		this.Discount = discount;
	}
	public String getDiscount()
	{
		return Discount;
	}
	/**
	 * Saving and Discount are stored independently of Price and Value; nothing here derives one
	 * from the others, so a caller must set all four.
	 */
	public void setSaving(String saving)
	{
		this.Saving = saving;
	}
	
	public String getSaving()
	{
		return Saving;
	}
	public void setStorename(String storename)
	{
		this.Storename = storename;
	}
	public String getStorename()
	{
		return Storename;
	}
	public void setStoreaddress(String storeaddress)
	{
		this.StoreAddress = storeaddress;
	}
	public String getStoreaddress()
	{
		return StoreAddress;
	}
	public void setEndDate(String enddate)
	{
		this.EndDate = enddate;
	}
	public String getEndDate()
	{
		return EndDate;
	}
	public void setStoreId(String storeid)
	{
		this.StoreId = storeid;
	}
	public String getStoreId()
	{
		return StoreId;
	}
	public void setStoreImg(String storeimg)
	{
		this.StoreImg = storeimg;
	}
	public String getStoreImg()
	{
		return StoreImg;
	}
	
	public void setStartDate(String startdate)
	{
		this.Startdate = startdate;
	}
	
	public String getStartDate()
	{
		return Startdate;
	}
	public void setCategoryid(String cid)
	{
		this.CategoryId = cid;
	}
	public String getCategoryid()
	{
		return CategoryId;
	}
	public void setCityId(String cityid)
	{
		this.CityId = cityid;
	}
	public String getCityId()
	{
		return CityId;
	}
	public void setCurrency(String currency)
	{
		this.Currency = currency;
	}
	public String getCurrency()
	{
		return Currency;
	}
	public void setCurrrentdate(String currrentdate)
	{
		this.Currrentdate = currrentdate;
	}
	public String getCurrrentdate()
	{
		return Currrentdate;
	}
	public void setDealkey(String key)
	{
		this.Dealkey = key;
	}
	public String getDealkey()
	{
		return Dealkey;
	}
	public void setSocialshare(String share) {
		this.Socialshare = share;
	}
	public String getSocialshare() {
		return Socialshare;
	}
	public void setDescription(String des)
	{
		this.Description = des;
	}
	public String getDescription()
	{
		return Description;
	}
	/**
	 * MaximumUserLimit and minimum_deallimit are separate fields with independent accessors; no
	 * check keeps one above the other.
	 */
	public String getMaximumUserLimit() {
		return MaximumUserLimit;
	}
	public void setMaximumUserLimit(String maximumUserLimit) {
		MaximumUserLimit = maximumUserLimit;
	}
		
}
