package com.alrevia.utils;

import com.alrevia.technoducegrouper.DataClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to store all global values
 */
public class AllData {
    
    
	public static ArrayList<DataClass> sample = new ArrayList<DataClass>();
	
	/*
	 * City List Array List
	 */
	public static ArrayList<Citylist_data> citylist = new ArrayList<Citylist_data>();
	/**
	 * Category List Array List
	 */
	public static ArrayList<CategoryData> categorylist = new ArrayList<CategoryData>();
	/*
	 * Store List Array List 
	 */
	public static ArrayList<StoreData> storelist = new ArrayList<StoreData>();
	/*
	 * NearDeals Array List 
	 */
	public static ArrayList<NearDeals> neardeallist = new ArrayList<NearDeals>();
	/*
	 * Today's Deals Array List 
	 */
	public static ArrayList<TodaysDeals> todaysdeals =  new ArrayList<TodaysDeals>();
	/*
	 * City Based Deals Array List 
	 */
	public static ArrayList<CityDeals> citybaseddeals =  new ArrayList<CityDeals>();
	/*
	 * Similar Deals Array List 
	 */
	public static ArrayList<SimilarDeal> similardeals = new ArrayList<SimilarDeal>();
	/*
	 * Store Based Deals Array List 
	 */
	public static ArrayList<StoreDeals> storebaseddeal = new ArrayList<StoreDeals>();
	/*
	 * Category Based Deals Array List 
	 */
	public static ArrayList<CategoryDealList> categorydealslist = new ArrayList<CategoryDealList>();
	/*
	 * My Coupon List Array List 
	 */
	public static ArrayList<MyCouponlist> couponlist = new ArrayList<MyCouponlist>();
	
	/**
	 * Category Products Array List
	 */
	
	public static ArrayList<CategoryProductList> categoryproductlist = new ArrayList<CategoryProductList>();
	
	/**
	 * Search Array List
	 */
	public static ArrayList<SearchData> searchdata = new ArrayList<SearchData>();
	/**
	 * Image Gallery List
	 */
	public static List<String> mGalleryImgList = new ArrayList<String>();
}
