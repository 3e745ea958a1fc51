/*
 * Shows the list of cities fetched from the server inside a horizontal slide-menu layout, and
 * opens the deals for a city when it is tapped. onCreate builds the layout, wires the tab and menu
 * buttons, and starts GetCityList when the device is online. The task's background step calls
 * City_list, which parses the JSON into the shared AllData.citylist. Because that parsing runs off
 * the main thread, every screen change goes through mcityHandler as a numbered message: 0 binds
 * the list, 1 shows the network alert, 2 shows progress, 3 hides progress and 4 shows the empty
 * text. onResume re-checks the user's login and ban state and redraws the side menu to match.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.adapter.CitylistAdapter;
import com.alrevia.app.settings.AppSettings;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.Citylist_data;
import com.alrevia.utils.JSONfunctions;
import com.alrevia.utils.MenuClickEvent;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.TabSetup;
import com.alrevia.utils.Utility;
import com.alrevia.utils.Utils;
import com.sidemenu.view.ClickListenerForScrolling;
import com.sidemenu.view.HorizontalSlideMenu;
import com.sidemenu.view.SizeCallbackForMenu;
import com.sidemenu.view.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityList extends Activity {

	private TextView title_Txt, No_Text;
	private Button deal_Btn, city_Btn, category_Btn, store_Btn,
			near_Btn, account_Btn, menu_login_Btn, menu_signup_Btn,
			profile_Btn, changepss_Btn, coupon_menu_Btn, logout_Btn, products_Btn, auction_Btn;
	private ProgressDialog mProgress;
	/**
	 * Created in onCreate on the main thread, so the messages that City_list posts from the
	 * background thread are handled on the UI thread.
	 */
	private Handler mcityHandler;
	private ListView city_Lst;
	private Typeface arial;
	Networkconnection netconnection = new Networkconnection();

	private String mTitle_city = null;
	boolean menuOut = false;
	/**
	 * These defaults are replaced in onCreate from string resources; _ProgressMsg is the text of
	 * the dialog that message 2 shows.
	 */
	private String _InfoMsg = "No City Available", _ProgressMsg = "Loading City List";
	/**
	 * Holds the last httpCode parsed by City_list; it is a field so the catch block can log the
	 * value reached before a failure.
	 */
	private int mResponeStatus = 0;
	
	private LinearLayout mCitylayout, mStorelayout, mNearlayout, mLoginlayout, mReglayout, mLogoutlayout,
								mProfilelayout, mChangepasslayout, mMycouponlayout, mCategoryLayout;

	HorizontalSlideMenu mScreenView;
	private EditText search_Edt;
	View mMainView,mSlideMenu;
	Button mSlideMenuBtn;
	TranslateAnimation slideLeft;
	TranslateAnimation slideRight;
	int btnWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content view is set, which is why this
		// comes before InitizlizeLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Sets the content view, so every findViewById call below depends on this having run
		// first.
		InitizlizeLayout();
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		mTitle_city = getResources().getString(R.string.title_city_hint);
		_InfoMsg = getResources().getString(R.string._nocityavail);
		_ProgressMsg = getResources().getString(R.string._loadingcity);
		mcityHandler = new Handler() {
			public void handleMessage(Message msg) {
				
				switch (msg.what) {
				case 0:
					// Message 0 is sent only after City_list has walked the whole array, so the
					// adapter is built from a filled AllData.citylist.
					city_Lst.setAdapter(new CitylistAdapter(CityList.this));
					mcityHandler.removeMessages(0);
					break;
					
				case 1:
					netconnection.displayAlert(CityList.this);
					mcityHandler.removeMessages(1);
					break;
					
				case 2:
					mProgress = ProgressDialog.show(CityList.this, "", ""
							+ _ProgressMsg);
					mcityHandler.removeMessages(2);
					break;
					
				// Message 3 always follows message 2 on the same handler, because onPreExecute
				// sends 2 before the background work starts and onPostExecute sends 3 after it
				// ends, so mProgress has been set by then.
				case 3:
					if (mProgress.isShowing()) {
						mProgress.dismiss();
					}
					mcityHandler.removeMessages(3);
					break;
					
				// Sent once for each entry whose httpCode is the failure code, so it can arrive
				// more than once; it only shows the text and leaves the list alone.
				case 4:
					No_Text.setVisibility(View.VISIBLE);
					No_Text.setText(getResources().getString(R.string._nocityavail));
					break;
					
				default:
					break;
				}
			}
		};
		// for intializing all the listener buttons
		deal_Btn = (Button) findViewById(R.id.deals);
		products_Btn = (Button)findViewById(R.id.products);
		auction_Btn = (Button)findViewById(R.id.auctions);
		city_Lst = (ListView) findViewById(R.id.city_list);
		title_Txt = (TextView) findViewById(R.id.title);
		title_Txt.setText(mTitle_city);
		No_Text = (TextView) findViewById(R.id.nodealTxt);
		// side menu layouts
				
		mCitylayout = (LinearLayout)findViewById(R.id.citylayout);
		this.mStorelayout = (LinearLayout) findViewById(R.id.storelayout);
		mNearlayout = (LinearLayout)findViewById(R.id.nearlayout);
		mLoginlayout = (LinearLayout)findViewById(R.id.loginlayout);
		mReglayout = (LinearLayout)findViewById(R.id.reglayout);
		mProfilelayout = (LinearLayout)findViewById(R.id.profilelayout);
		mChangepasslayout = (LinearLayout)findViewById(R.id.changepasslayout);
		mMycouponlayout = (LinearLayout)findViewById(R.id.mycouponlayout);
		mLogoutlayout = (LinearLayout)findViewById(R.id.logoutlayout);
		mCategoryLayout = (LinearLayout)findViewById(R.id.categorylayout);
		
		search_Edt = (EditText) findViewById(R.id.search);
		city_Btn = (Button) findViewById(R.id.city);
		category_Btn = (Button) findViewById(R.id.category);
		store_Btn = (Button) findViewById(R.id.store);
		near_Btn = (Button) findViewById(R.id.near);
		account_Btn = (Button) findViewById(R.id.account);
		menu_login_Btn = (Button) findViewById(R.id.login);
		menu_signup_Btn = (Button) findViewById(R.id.reg);
		profile_Btn = (Button) findViewById(R.id.profile);
		changepss_Btn = (Button) findViewById(R.id.change_pass);
		coupon_menu_Btn = (Button) findViewById(R.id.mycoupon);
		logout_Btn = (Button) findViewById(R.id.logout);

		// Needs arial, loaded above, and all the views looked up above.
		TextTypeFace(); // for text font
		
		deal_Btn.setOnClickListener(new MenuClickEvent(this));
		products_Btn.setOnClickListener(new MenuClickEvent(this));
		auction_Btn.setOnClickListener(new MenuClickEvent(this));
		search_Edt.setOnClickListener(new MenuClickEvent(this));
		city_Btn.setOnClickListener(new MenuClickEvent(this));
		category_Btn.setOnClickListener(new MenuClickEvent(this));
		store_Btn.setOnClickListener(new MenuClickEvent(this));
		near_Btn.setOnClickListener(new MenuClickEvent(this));		
		menu_login_Btn.setOnClickListener(new MenuClickEvent(this));
		menu_signup_Btn.setOnClickListener(new MenuClickEvent(this));
		profile_Btn.setOnClickListener(new MenuClickEvent(this));
		changepss_Btn.setOnClickListener(new MenuClickEvent(this));
		coupon_menu_Btn.setOnClickListener(new MenuClickEvent(this));
		// Logout is handled here instead of by MenuClickEvent: it clears the stored session and
		// opens Login without finishing this activity.
		logout_Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Sessoin.clear(CityList.this);
				Toast.makeText(CityList.this, "Logged out successfully",
						Toast.LENGTH_SHORT).show();
				startActivity(new Intent(CityList.this, Login.class));
			}
		});
		// With no connection the list is never requested, and only the alert (message 1) is shown.
		if (netconnection.isInternetOn(this)) {
			new GetCityList().execute();

		} else {
			mcityHandler.sendEmptyMessage(1);
		}
		city_Lst.setDivider(null);
		city_Lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent i = new Intent(CityList.this, CityDealList.class);
				// pos indexes AllData.citylist directly; that list holds only the entries
				// City_list accepted, in server order.
				i.putExtra("city_id", AllData.citylist.get(pos).getCityId());
				i.putExtra("city_url", AllData.citylist.get(pos).getCityUrl());
				i.putExtra("city_name", AllData.citylist.get(pos).getCityName());

				startActivity(i);
			}
		});
	}

	/**
	 * Applies the bold Arial face to the title and the side-menu buttons; the deal, product and
	 * auction tabs are not changed here.
	 */
	public void TextTypeFace() {
		title_Txt.setTypeface(arial);
		city_Btn.setTypeface(arial);
		category_Btn.setTypeface(arial);
		store_Btn.setTypeface(arial);
		near_Btn.setTypeface(arial);
		account_Btn.setTypeface(arial);
		menu_login_Btn.setTypeface(arial);
		menu_signup_Btn.setTypeface(arial);
		profile_Btn.setTypeface(arial);
		changepss_Btn.setTypeface(arial);
		coupon_menu_Btn.setTypeface(arial);
		logout_Btn.setTypeface(arial);
	}

	/**
	 * Builds a two-child HorizontalSlideMenu, with the menu at index 0 and the city_list screen at
	 * index 1. The slide button lives inside the main view and scrolls the wrapper to reveal or
	 * hide the menu.
	 */
	private void InitizlizeLayout(){
		
		LayoutInflater inflater = LayoutInflater.from(this);

		mScreenView = (HorizontalSlideMenu)inflater.inflate(R.layout.wrapper, null);
		setContentView(mScreenView);

		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);

		mMainView = inflater.inflate(R.layout.city_list, null);
		mSlideMenuBtn = (Button)mMainView.findViewById(R.id.mSlideMenuBtn);

		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView,mSlideMenu));

		final View[] children = new View[] { mSlideMenu, mMainView };

		// Scroll to app (view[1]) by default
		int scrollToViewIdx = 1;

		mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		ScreenTabSetup();
		// The ban check runs only for a logged-in user (non-empty user id) while online. A result
		// of "0" logs the user out, resets Utils.LoginFlag and sends them to Login.
		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
			if (netconnection.isInternetOn(this)) {
				if (Utils.UserActivationCheck(this).equals("0")) {
					Sessoin.clear(this);
					Utils.LoginFlag = 0;
					Toast.makeText(this,
							getResources().getString(R.string._bannedmsg)
							,Toast.LENGTH_SHORT).show();
					Intent i = new Intent(this, Login.class);
					startActivity(i);

				}
			}

		}
		// The category entry is hidden when Utils.Flag is 1 or 2; for any other value its
		// visibility is left unchanged.
		if(Utils.Flag==1||Utils.Flag==2){
			mCategoryLayout.setVisibility(View.GONE);
			
		}
		
		// Evaluated after the ban check, which may have just cleared the session; in that case the
		// menu is drawn for the logged-out state.
		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
			
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout, mNearlayout
					, mCitylayout, mStorelayout);
			
		} else {
			
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout, mNearlayout
					, mCitylayout, mStorelayout);
			
		}
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
	}
	
	/**
	 * Highlights the tab that matches Utils.CURRENT_MODULE; any other value leaves the three tabs
	 * as they are.
	 */
	private void ScreenTabSetup(){
		
		switch (Utils.CURRENT_MODULE) {
		
		case Utils.ACTIVITY_LOCAL:
			new TabSetup().DealTabActive(deal_Btn, products_Btn, auction_Btn);
			break;
			
		case Utils.ACTIVITY_GATEWAYS:
			new TabSetup().ProductTabActive(deal_Btn, products_Btn, auction_Btn);
			break;
			
		case Utils.ACTIVITY_GOODS:
			new TabSetup().AuctionTabActive(deal_Btn, products_Btn, auction_Btn);
			break;
		}
	}

	// ############### Get City list from the server : starts
	// here################## //
	private void City_list() {
		String api = Utility.basePath + "city-list.html";

		JSONObject json = JSONfunctions.getJSONfromURL(api, CityList.this);
		try {
			// A null response sends no message: the list stays unbound and no alert shows, though
			// GetCityList still hides the progress dialog.
			if (json != null) {
				JSONArray jArray = json.getJSONArray("citylist");
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject mJsonObj = jArray.getJSONObject(i)
							.getJSONObject("city_list");
					
					// Each entry carries its own httpCode; a non-numeric value throws and ends up
					// in the catch below.
					mResponeStatus = Integer.parseInt(mJsonObj
							.getString("httpCode"));
					Log.d("mResponeStatus", "mResponeStatus" + mResponeStatus);					
					
					// Example: entries with the codes success, failure, success add two cities,
					// send message 4 once and then message 0. Codes that match neither constant
					// are skipped.
					if (mResponeStatus == Utils.RESPONSE_FAILURE) {
						mcityHandler.sendEmptyMessage(4);
					} else if (mResponeStatus == Utils.RESPONSE_SUCCESS)

					{
						
						Citylist_data city_data = new Citylist_data();
						city_data.setCityId(mJsonObj.getString("city_id"));
						city_data.setCityName(mJsonObj.getString("city_name"));
						city_data.setCityUrl(mJsonObj.getString("city_url"));
						AllData.citylist.add(city_data);
					}
				}
				mcityHandler.sendEmptyMessage(0);

			}
		} catch (Exception e) {
			// Any JSON or parse error shows the network alert instead. Cities added before the
			// error stay in AllData.citylist but are not bound, because message 0 is skipped.
			Log.d("mResponeStatus", "mResponeStatus catch" + mResponeStatus);	
			mcityHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Runs City_list off the main thread, bracketed by progress messages 2 and 3; the Integer
	 * result is always null and is not used.
	 */
	public class GetCityList extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mcityHandler.sendEmptyMessage(2);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// Clearing first keeps a reload from appending the same cities a second time.
			if (AllData.citylist != null) {
				AllData.citylist.clear();
			}
			City_list();

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			mcityHandler.sendEmptyMessage(3);
		}
	}

	// ############### Get City list from the server : Ends
	// here################## //

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if (menuWidth != 0) { // if menu is expanded, it should shrink
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		} else	{
			System.gc();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		int menuWidth = mSlideMenu.getMeasuredWidth();
		// mMainView sits after the menu in the wrapper, so a scroll offset below the menu's width
		// means part of the menu is still on screen.
		if (mScreenView.getScrollX() < menuWidth) { // if menu is expanded, when clicked "Back", it should shrink
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		} else	{
			super.onBackPressed();
			System.gc();
			finish();
		}		
	}

}
