/*
 * Holds app-wide feature switches and shipping settings as mutable static fields, plus helpers
 * that show or hide the layouts passed in. PaymentSetting maps each of three payment flags to
 * VISIBLE or GONE for its matching layout. The two side-menu helpers apply a fixed visibility
 * pattern for the logged-in and logged-out menus. Each method only changes the views it is given,
 * so every layout argument must be non-null.
 */
package com.alrevia.app.settings;

import android.view.View;
import android.widget.LinearLayout;

public class AppSettings {

	public static boolean DealSetting = true;

	public static boolean ProductSetting = true;

	public static boolean AuctionSetting = true;

	public static boolean PaypalSetting = false;

	public static boolean CCSetting = false;

	public static boolean AuthorizeSetting = false;

	public static boolean CashonDeliverySetting = false;

	public static boolean ShippingSetting = false;

	public static boolean MapSetting = false;

	public static boolean StoreSetting = false;

	public static boolean CitySetting = false;

	/**
	 * Defaults to 0, which equals FREE_SHIPPING in the codes below.
	 */
	public static int SHIPPING_TYPE = 0;

	/**
	 * No initializer, so it starts at 0.0f until assigned.
	 */
	public static float FLAT_SHIPPING_AMOUNT;

	/**
	 * Codes for SHIPPING_TYPE, numbered 0 to 3.
	 */
	public static int FREE_SHIPPING = 0, FLAT_SHIPPING = 1, PER_PRODUCT = 2,
			PER_ITEM = 3;

	public static void PaymentSetting(LinearLayout Creditcard_Layout,
			LinearLayout CashonDelivery, LinearLayout authorizesetting) {
		// GONE rather than INVISIBLE, so a hidden payment option takes no space in the layout.
		if (CCSetting == true) {
			Creditcard_Layout.setVisibility(View.VISIBLE);
		} else {
			Creditcard_Layout.setVisibility(View.GONE);
		}

		if (AuthorizeSetting == true) {
			authorizesetting.setVisibility(View.VISIBLE);
		} else {
			authorizesetting.setVisibility(View.GONE);
		}
		if (CashonDeliverySetting == true) {
			CashonDelivery.setVisibility(View.VISIBLE);
		} else {
			CashonDelivery.setVisibility(View.GONE);
		}
	}

	public static void SideMenuWhileLogin(LinearLayout mProfilelayout,
			LinearLayout mChangepasslayout, LinearLayout mMycouponlayout,
			LinearLayout mLogoutlayout, LinearLayout mLoginlayout,
			LinearLayout mReglayout, LinearLayout mNearlayout,
			LinearLayout mCitylayout, LinearLayout mStorelayout) {

			// City and store entries stay visible in both menu states, whatever CitySetting and
			// StoreSetting hold.
			mCitylayout.setVisibility(View.VISIBLE);
			mStorelayout.setVisibility(View.VISIBLE);

		    mProfilelayout.setVisibility(View.VISIBLE);
			mChangepasslayout.setVisibility(View.VISIBLE);
			mMycouponlayout.setVisibility(View.VISIBLE);
			mLogoutlayout.setVisibility(View.VISIBLE);
			mNearlayout.setVisibility(View.VISIBLE);
			// Login and register are hidden while logged in; the logout helper flips these and the
			// account entries, but keeps near visible.
			mLoginlayout.setVisibility(View.GONE);
			mReglayout.setVisibility(View.GONE);

	}

	public static void SideMenuWhileLogout(LinearLayout mProfilelayout,
			LinearLayout mChangepasslayout, LinearLayout mMycouponlayout,
			LinearLayout mLogoutlayout, LinearLayout mLoginlayout,
			LinearLayout mReglayout, LinearLayout mNearlayout,
			LinearLayout mCitylayout, LinearLayout mStorelayout) {
		mCitylayout.setVisibility(View.VISIBLE);
		mStorelayout.setVisibility(View.VISIBLE);

		mProfilelayout.setVisibility(View.GONE);
		mChangepasslayout.setVisibility(View.GONE);
		mMycouponlayout.setVisibility(View.GONE);
		mLogoutlayout.setVisibility(View.GONE);
		mNearlayout.setVisibility(View.VISIBLE);
		mLoginlayout.setVisibility(View.VISIBLE);
		mReglayout.setVisibility(View.VISIBLE);

	}

}
