/*
 * Holds app-wide mutable state in static fields that screens and listeners read and write
 * directly, such as login, search and payment flags. It also holds fixed codes for payment
 * gateways and server responses. Three static helpers sit alongside that state: a recursive view
 * teardown, a first-letter capitaliser, and a server check of the current user's status built from
 * Utility.basePath and the session's user id.
 */
package com.alrevia.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alrevia.session.Sessoin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	public static int Flag = 0, mapflag = 0, FRIEND_FLAG = 0;

	public static String Cityname = null;
	/**
	 * SearchStoreFlag starts at 1, and MenuClickEvent sets it to 0 before opening the store map
	 * view.
	 */
	public static int banneduser = 0, SearchStoreFlag = 1;

	/**
	 * MenuClickEvent resets this to 0 on logout.
	 */
	public static int LoginFlag = 0;

	public static boolean netFlag = true;
	public static int CURRENT_MODULE = 0, CURRENT_PAYMENT_SELECTION = 0;

	public static String Size_Id = null;

	public static String Color_Id = null;

	public static String Cashon_CityValue = null;
	public static String Cashon_Countryvalue = null;
	public static String shippingCityValue = null;
	public static String shippingCountryValue = null;

	public static final int ACTIVITY_LOCAL = 1001, ACTIVITY_GATEWAYS = 1002, ACTIVITY_GOODS = 1003;
	public static int DEFAULT_COLOR_CODE = 0, DEFAULT_SIZE_CODE = 1;

	public static int FLAT_SHIPPING_VALUE = 0, SHIPPING_TYPE = 0;

	public static float TAX_PERCENTAGE = 0.0f;
	public static float PRODUCT_SHIPPING = 0.0f;

	public static int payment = 0;
	public static boolean auction = false;

	public static int won_auction = 0;

	/******************
	 * Payment Gateways constants
	 ******/
	public static final int CreditCard_Payment = 1;
	public static final int Authorizenet_payment = 2;
	public static final int CashOnDelivery_payment = 3;
	/******************
	 * Payment Gateways constants End
	 ******/

	public static final int RESPONSE_SUCCESS = 200;
	public static final int RESPONSE_FAILURE = 401;
	public static final int RESPONSE_DENIED = 400;

	private static Context mContext;

	/**
	 * Walks the tree depth-first. It detaches the view's background callback, recurses into each
	 * child, and only then empties the group, so every descendant's drawable is released before
	 * the links to it are dropped.
	 */
	public static void unbindDrawables( View view ) {
		if ( view.getBackground() != null ) {
			view.getBackground().setCallback( null );
		}
		if ( view instanceof ViewGroup ) {
			for ( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ ) {
				unbindDrawables( ( (ViewGroup) view ).getChildAt( i ) );
			}
			try {
				( (ViewGroup) view ).removeAllViews();
			} catch ( Exception e ) {
				// A failure in removeAllViews is logged and swallowed, so teardown of the rest of
				// the tree is not interrupted.
				Log.i( "TAG", "xception" + e );
			}

		}
	}

	public static final String asUpperCaseFirstChar( final String target ) {
		if ( ( target == null ) || ( target.length() == 0 ) ) {
			return target;
		}
		// Joins the upper-cased first char with the rest. For example, "deal" gives "Deal", and
		// "a" gives "A" because the substring is skipped when the length is 1.
		return ( new StringBuilder( target.length() ) ).append( Character.toUpperCase( target.charAt( 0 ) ) ).append( target.length() > 1 ? target.substring( 1 ) : "" )
				.toString();
	}

	public static final String UserActivationCheck( Context context ) {
		// Requests basePath + "userstatus/" + the user id + ".html". It expects an object whose
		// "userstatus" array holds, at index 0, another "userstatus" object with a "Message"
		// string.
		JSONObject json = JSONfunctions.getJSONfromURL( Utility.basePath + "userstatus/" + Sessoin.getuserId( context ) + ".html", context );

		// Stays empty if the response is null or any expected key is missing, so callers get an
		// empty string rather than an exception.
		String useractive = "";
		if ( json != null ) {
			try {

				JSONArray jsonarray = json.getJSONArray( "userstatus" );
				JSONObject jo = jsonarray.getJSONObject( 0 ).getJSONObject( "userstatus" );
				useractive = jo.getString( "Message" );
				Log.d( "uset", "user" + useractive );

			} catch ( JSONException e ) {
				e.printStackTrace();

			}
		}
		return useractive;
	}

}
