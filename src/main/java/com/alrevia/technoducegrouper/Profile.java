/*
 * Shows the signed-in user's profile and lets them edit and submit it, inside a horizontal
 * slide-menu wrapper. onCreate sends the user to Login when the session user id is empty, builds
 * the layout, loads the city list into the paired lists cityname and cityid, then starts
 * Getprofiledata. That task's background fetch fills profile and posts to mHandler, which fills
 * the read-only text views. The edit tab copies profile into the edit fields and binds the city
 * spinner. Submit runs GetEditProfile, which posts the form and reports through mEditHandler. An
 * activation check in onResume, and before each tab switch or submit, may clear the session and
 * open Login.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.app.settings.AppSettings;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.JSONfunctions;
import com.alrevia.utils.MenuClickEvent;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.Profiledata;
import com.alrevia.utils.TabSetup;
import com.alrevia.utils.Utility;
import com.alrevia.utils.Utils;
import com.sidemenu.view.ClickListenerForScrolling;
import com.sidemenu.view.HorizontalSlideMenu;
import com.sidemenu.view.SizeCallbackForMenu;
import com.sidemenu.view.ViewUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only the three buttons registered with this (the profile tab, the edit tab and submit) reach
 * onClick; every other menu button gets its own MenuClickEvent.
 */
public class Profile extends Activity implements View.OnClickListener {
	private LinearLayout mCitylayout, mStorelayout, mNearlayout, mLoginlayout,
			mReglayout, mProfilelayout, mChangepasslayout, mMycouponlayout,
			mCategoryLayout, mLogoutlayout;
	private Button deal_Btn, products_Btn, auction_Btn;
	private TextView title_Txt;
	private ScrollView scroll, scroll1;
	private Button myprofile_Btn, editprofile_Btn, submit_Btn;
	private Button city_Btn, category_Btn, store_Btn, near_Btn, account_Btn,
			menu_signup_Btn, menu_login_Btn, profile_Btn, changepss_Btn,
			coupon_menu_Btn, logout_Btn;
	private EditText search_Edt, firstname_Edt, lastname_Edt, email_Edt,
			phone_Edt, address1_Edt, address2_Edt;
	private TextView first_Txt, last_Txt, email_Txt, city_Txt, mobile_Txt,
			address, first_name_Txt, last_name_Txt, email_id_Txt,
			city_name_Txt, mobile_no_Txt, address_Txt, address1_Txt;
	private String mTitle;
	/**
	 * Static, so it is shared by all instances and only ever holds the result of the latest
	 * isEmailValid call.
	 */
	private static boolean isValid;
	private Typeface arial, regular, MyriadPro;
	/**
	 * Stays null until profiledata() creates it on the worker thread; the edit tab checks for null
	 * before reading it.
	 */
	Profiledata profile;	
	private Context mContext;
	Networkconnection netconnection;
	int btnWidth;
	private Spinner city_spinner;
	/**
	 * cityname and cityid are filled in the same loop, so index i in one is meant to match index i
	 * in the other; the spinner position is used as an index into both.
	 */
	private ArrayList<String> cityname;
	private ArrayList<String> cityid;
	/**
	 * Written only by the spinner listener, so it holds null until the spinner reports a
	 * selection, and is sent as city_id on submit.
	 */
	private String selected_city_id;
	/**
	 * Set to the index of the profile's city when the edit tab opens.
	 */
	int position = 0;
	private ProgressDialog mProgress;
	/**
	 * Holds the server's "Message" text from the edit response, or null after any failure;
	 * GetEditProfile.onPostExecute picks handler message 0 or 1 from it.
	 */
	String mSucesssMsg;
	HorizontalSlideMenu mScreenView;
	View mSlideMenu;
	View mMainView;
	Button mSlideMenuBtn;
	boolean menuOut = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
			mContext=Profile. this;	
		// finish() only schedules the close, so the setup below still runs for this instance.
		if (Sessoin.getuserId(getApplicationContext()) == "") {
			startActivity(new Intent(mContext, Login.class));
			finish();
		}
		mTitle = getResources().getString(R.string.title_Myaccount);
		// Must run before the findViewById calls below, because it sets the content view those
		// lookups search.
		InitizlizeLayout();
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		regular = Typeface.createFromAsset(getAssets(), "fonts/Arial2.ttf");
		MyriadPro = Typeface.createFromAsset(getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		netconnection = new Networkconnection();
		cityname = new ArrayList<String>();
		cityid = new ArrayList<String>();
		deal_Btn = (Button) findViewById(R.id.deals);
		products_Btn = (Button) findViewById(R.id.products);
		auction_Btn = (Button) findViewById(R.id.auctions);
		mCitylayout = (LinearLayout) findViewById(R.id.citylayout);
		mStorelayout = (LinearLayout) findViewById(R.id.storelayout);
		mNearlayout = (LinearLayout) findViewById(R.id.nearlayout);
		mLoginlayout = (LinearLayout) findViewById(R.id.loginlayout);
		mReglayout = (LinearLayout) findViewById(R.id.reglayout);
		mProfilelayout = (LinearLayout) findViewById(R.id.profilelayout);
		mChangepasslayout = (LinearLayout) findViewById(R.id.changepasslayout);
		mMycouponlayout = (LinearLayout) findViewById(R.id.mycouponlayout);
		mCategoryLayout = (LinearLayout) findViewById(R.id.categorylayout);
		mLogoutlayout = (LinearLayout) findViewById(R.id.logoutlayout);
		title_Txt = (TextView) findViewById(R.id.title);
		title_Txt.setText(mTitle);
		scroll = (ScrollView) findViewById(R.id.editscroll);
		scroll.setVerticalScrollBarEnabled(false);
		scroll1 = (ScrollView) findViewById(R.id.profilescroll);
		scroll1.setVerticalScrollBarEnabled(false);
		myprofile_Btn = (Button) findViewById(R.id.myprofile);
		editprofile_Btn = (Button) findViewById(R.id.editprofile);
		first_Txt = (TextView) findViewById(R.id.first_Txt);
		first_name_Txt = (TextView) findViewById(R.id.first_name_Txt);
		last_Txt = (TextView) findViewById(R.id.last_Txt);
		last_name_Txt = (TextView) findViewById(R.id.last_name_Txt);
		email_Txt = (TextView) findViewById(R.id.email_Txt);
		email_id_Txt = (TextView) findViewById(R.id.email_id_Txt);
		city_Txt = (TextView) findViewById(R.id.city_Txt);
		city_name_Txt = (TextView) findViewById(R.id.city_name_Txt);
		mobile_Txt = (TextView) findViewById(R.id.mobile_Txt);
		mobile_no_Txt = (TextView) findViewById(R.id.mobile_no_Txt);
		address1_Txt = (TextView) findViewById(R.id.address1_Txt);
		address = (TextView) findViewById(R.id.address);
		address_Txt = (TextView) findViewById(R.id.address_Txt);
		myprofile_Btn.setBackgroundResource(R.drawable.similar_deals);
		myprofile_Btn.getResources().getColor(R.color.white);
		firstname_Edt = (EditText) findViewById(R.id.firstname);
		lastname_Edt = (EditText) findViewById(R.id.lastname);
		email_Edt = (EditText) findViewById(R.id.email);
		city_spinner = (Spinner) findViewById(R.id.city_spinner);
		phone_Edt = (EditText) findViewById(R.id.pnone);
		address1_Edt = (EditText) findViewById(R.id.address1);
		address2_Edt = (EditText) findViewById(R.id.address2);
		submit_Btn = (Button) findViewById(R.id.submit);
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
		// Needs the three Typeface fields above and the view lookups already done, so it has to
		// stay after both.
		TextTypeFace();
		deal_Btn.setOnClickListener(new MenuClickEvent(mContext));
		products_Btn.setOnClickListener(new MenuClickEvent(mContext));
		auction_Btn.setOnClickListener(new MenuClickEvent(mContext));
		search_Edt.setOnClickListener(new MenuClickEvent(mContext));
		city_Btn.setOnClickListener(new MenuClickEvent(mContext));
		category_Btn.setOnClickListener(new MenuClickEvent(mContext));
		store_Btn.setOnClickListener(new MenuClickEvent(mContext));
		menu_login_Btn.setOnClickListener(new MenuClickEvent(mContext));
		menu_signup_Btn.setOnClickListener(new MenuClickEvent(mContext));
		near_Btn.setOnClickListener(new MenuClickEvent(mContext));
		changepss_Btn.setOnClickListener(new MenuClickEvent(mContext));
		coupon_menu_Btn.setOnClickListener(new MenuClickEvent(mContext));
		logout_Btn.setOnClickListener(new MenuClickEvent(mContext));
		myprofile_Btn.setOnClickListener(this);
		editprofile_Btn.setOnClickListener(this);
		submit_Btn.setOnClickListener(this);
		// Empties the lists so City_list starts from zero entries and the two lists grow in step.
		cityid.clear();
		cityname.clear();
		// Runs synchronously on the calling thread and finishes before the profile task starts, so
		// the city names exist when the edit tab is later opened.
		City_list();
		// When offline, message 1 shows the network alert instead of loading the profile.
		if (netconnection.isInternetOn(this)) {
			new Getprofiledata().execute();
		} else {
			mHandler.sendEmptyMessage(1);
		}
		

	}
/**
 * Inflates the wrapper as the content view, then the menu and main layouts as its children. The
 * menu is at index 0 and the main view at index 1; initViews is told to scroll to index 1, so the
 * main view shows first and the menu sits off to the left.
 */
private void InitizlizeLayout() {
		
		LayoutInflater inflater = LayoutInflater.from(this);
		mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null); 
		setContentView(mScreenView);
		
		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
		mMainView = inflater.inflate(R.layout.editprofile, null);
		
		// The button lives in the inflated editprofile layout, so it is looked up on mMainView.
		mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);
		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView,mSlideMenu));
		
		final View [] children = new View[] { mSlideMenu, mMainView };
		
		// Scroll to app (view[1]) when layout finished.
		int scrollToViewIdx = 1;
		mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn ));
		
	}
	/**
	 * Applies the bold face to the title, the two tabs and the menu buttons, the regular face to
	 * labels and edit fields, and MyriadPro to submit.
	 */
	public void TextTypeFace() {
		title_Txt.setTypeface(arial);
		myprofile_Btn.setTypeface(arial);
		editprofile_Btn.setTypeface(arial);
		first_Txt.setTypeface(regular);
		first_name_Txt.setTypeface(regular);
		last_Txt.setTypeface(regular);
		last_name_Txt.setTypeface(regular);
		email_Txt.setTypeface(regular);
		email_id_Txt.setTypeface(regular);
		city_Txt.setTypeface(regular);
		city_name_Txt.setTypeface(regular);
		mobile_Txt.setTypeface(regular);
		mobile_no_Txt.setTypeface(regular);
		address.setTypeface(regular);
		address_Txt.setTypeface(regular);
		firstname_Edt.setTypeface(regular);
		lastname_Edt.setTypeface(regular);
		email_Edt.setTypeface(regular);
		phone_Edt.setTypeface(regular);
		address1_Edt.setTypeface(regular);
		submit_Btn.setTypeface(MyriadPro);
		address2_Edt.setTypeface(regular);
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
	 * On each resume: highlights the module tab, may hide the category entry, re-runs the
	 * activation check, passes the wrapper to ViewUtils, and picks the side-menu layout by login
	 * state.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	
		ScreenTabSetup();
		// A Utils.Flag of 1 or 2 hides the category entry in the side menu.
		if (Utils.Flag == 1 || Utils.Flag == 2) {
			mCategoryLayout.setVisibility(LinearLayout.GONE);
		}
		if(Sessoin.getuserId(getApplicationContext())!=""&&netconnection.isInternetOn(this)){
			// A status of "0" is handled as a banned account: the session is cleared, LoginFlag is
			// reset, the banned message is shown and Login is opened.
			String status=Utils.UserActivationCheck(this);
			 if(status.equals("0")){
				 Sessoin.clear(this);
				 Utils.LoginFlag=0;
				 Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
				    Intent i = new Intent(this, Login.class);
				    startActivity(i);
				 }
		}
		ViewUtils ViewUtilsobj=new ViewUtils();
		ViewUtilsobj.HandleSideMenu(mScreenView,mSlideMenu);
		// If the check above cleared the session, the user id is now empty and this screen closes,
		// leaving Login on top.
		if(Sessoin.getuserId(getApplicationContext())==""){
			finish();
		}
		// check login id == "" sidemenu to change
				if (Sessoin.getuserId(getApplicationContext()) != "") {
					AppSettings.SideMenuWhileLogin(mProfilelayout,
							mChangepasslayout, mMycouponlayout,
							mLogoutlayout, mLoginlayout, mReglayout, mNearlayout,
							mCitylayout, mStorelayout);
				} else {
					AppSettings.SideMenuWhileLogout(mProfilelayout,
							mChangepasslayout, mMycouponlayout,
							mLogoutlayout, mLoginlayout, mReglayout, mNearlayout,
							mCitylayout, mStorelayout);
				}
			
	}
	
	/**
	 * Created on the main thread, so handleMessage runs there even though profiledata() posts from
	 * the worker thread. Message 0 fills the read-only views from profile; message 1 shows the
	 * network alert.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Upper-cases only the first letter, so "john" becomes "John". The length check
				// avoids a substring exception on an empty name, which leaves the text view
				// unchanged.
				if(profile.getFName().length()!=0){
					String mFNupper=profile.getFName().substring(0, 1).toUpperCase() + profile.getFName().substring(1);
				      first_name_Txt.setText(mFNupper);
				}
				if(profile.getLName().length()!=0){
					String mLNupper=profile.getLName().substring(0, 1).toUpperCase() + profile.getLName().substring(1);
				      last_name_Txt.setText(mLNupper);
				}
				
				email_id_Txt.setText(profile.getEmail());
				city_name_Txt.setText(profile.getCityname());
				mobile_no_Txt.setText(profile.getPhone());
				address_Txt.setText(profile.getAddress1());
				address1_Txt.setText(profile.getAddress2());

				break;
			// Sent from onCreate when offline and from profiledata() when fetching or parsing
			// fails.
			case 1:
				netconnection.displayAlert(Profile.this);
				break;
			}

		}
	};
	/*
	 * Click handling for the profile / edit profile tabs and the submit button.
	 */

	public void onClick(View v) {
		// Each case runs the same activation check first; the break inside it leaves the switch,
		// so a banned user gets no tab change and no submit.
		switch (v.getId()) {
		case R.id.myprofile:
			if (Sessoin.getuserId(getApplicationContext()) !=""&& netconnection.isInternetOn(this)){
				String status=Utils.UserActivationCheck(this);
				 if(status.equals("0")){
					 Sessoin.clear(this);
					 Utils.LoginFlag=0;
					 Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					    Intent i = new Intent(this, Login.class);
					    startActivity(i);
					    break;
					 }
			}
			myprofile_Btn.setBackgroundResource(R.drawable.similar_deals);
			myprofile_Btn.setTextColor(Color.WHITE);
			editprofile_Btn.setBackgroundResource(R.drawable.similar_pro);
			editprofile_Btn.setTextColor(Color.BLACK);
			scroll.setVisibility(ScrollView.GONE);
			scroll1.setVisibility(ScrollView.VISIBLE);
			break;
		case R.id.editprofile:
			// A tap on the edit tab is ignored while profile is still null.
			if (profile == null) break; // not loaded yet
			if (Sessoin.getuserId(getApplicationContext()) !=""&& netconnection.isInternetOn(this)){
				String status=Utils.UserActivationCheck(this);
				 if(status.equals("0")){
					 Sessoin.clear(this);
					 Utils.LoginFlag=0;
					 Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					    Intent i = new Intent(this, Login.class);
					    startActivity(i);
					    break;
					 }
			}
			editprofile_Btn.setBackgroundResource(R.drawable.similar_deals);
			editprofile_Btn.setTextColor(Color.WHITE);
			myprofile_Btn.setBackgroundResource(R.drawable.similar_pro);
			myprofile_Btn.setTextColor(Color.BLACK);
			scroll.setVisibility(ScrollView.VISIBLE);
			scroll1.setVisibility(ScrollView.GONE);
			// A new adapter is built on every tap of the edit tab, and both view methods load the
			// font from assets on each call.
			ArrayAdapter<String> cityadapter = new ArrayAdapter<String>(
					getApplicationContext(), R.layout.myspinner_style,
					cityname) {
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getView(position, convertView, parent);
					Typeface arial_regular = Typeface.createFromAsset(
							getAssets(), "fonts/Arial2.ttf");
					((TextView) v).setTypeface(arial_regular);
					return v;
				}

				public View getDropDownView(int position, View convertView,
						ViewGroup parent) {
					View v = super.getDropDownView(position, convertView,
							parent);
					Typeface arial_regular = Typeface.createFromAsset(
							getAssets(), "fonts/Arial2.ttf");
					((TextView) v).setTypeface(arial_regular);
					return v;
				}
			};
			cityadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			city_spinner.setAdapter(cityadapter);
			// Selects the entry whose name equals the profile's city name; with repeated names the
			// last match wins, and with no match the spinner keeps its default position. The empty
			// catch absorbs an exception such as a null city name.
			for (int i = 0; i < cityname.size(); i++) {
				try {

					if (profile.getCityname().equals(
							cityname.get(i).toString())) {
						position = i;
						city_spinner.setSelection(i);
					}
				} catch (Exception e) {

				}
			}
			// Maps the chosen position into cityid, relying on the two lists sharing indexes.
			city_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int pos, long id) {
					cityname.get(pos);
					selected_city_id = cityid.get(pos);

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			firstname_Edt.setText(profile.getFName());
			lastname_Edt.setText(profile.getLName());
			email_Edt.setText(profile.getEmail());
			phone_Edt.setText(profile.getPhone());
			address1_Edt.setText(profile.getAddress1());
			address2_Edt.setText(profile.getAddress2());
			// The email is shown but cannot be edited; its text is still sent in the POST.
			email_Edt.setEnabled(false);
			break;
		case R.id.submit:
			if (Sessoin.getuserId(getApplicationContext()) !=""&& netconnection.isInternetOn(this)){
				String status=Utils.UserActivationCheck(this);
				 if(status.equals("0")){
					 Sessoin.clear(this);
					 Utils.LoginFlag=0;
					 Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					    Intent i = new Intent(this, Login.class);
					    startActivity(i);
					    break;
					 }
			}
			// Only the phone length is checked: "1234567" (7 characters) shows invalidphone, while
			// "12345678" passes. No other field is validated here.
			if (phone_Edt.getText().length() < 8) {
				Toast.makeText(
						this,
						getResources().getString(R.string.invalidphone),
						Toast.LENGTH_SHORT).show();
			} else {
				// Checked again because the block above only runs when the user is logged in and
				// online.
				if (netconnection.isInternetOn(this)) {
					new GetEditProfile().execute();
				} else {
					Toast.makeText(this,
							getResources().getString(R.string._nonetworkconnect),
							Toast.LENGTH_SHORT).show();
				}

			}
			break;
		}

	}
	
	public static boolean isEmailValid(String email) {
		isValid = false;
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}

		return isValid;

	}
	/**
	 * Utils.CURRENT_MODULE picks which of the three tabs is shown as active; any other value
	 * leaves the tabs as laid out.
	 */
	private void ScreenTabSetup() {
		// Tab Change on Module State
		switch (Utils.CURRENT_MODULE) {
		case Utils.ACTIVITY_LOCAL:
			new TabSetup().DealTabActive(deal_Btn, products_Btn,
					auction_Btn);
			break;

		case Utils.ACTIVITY_GATEWAYS:
			new TabSetup().ProductTabActive(deal_Btn, products_Btn,
					auction_Btn);
			break;

		case Utils.ACTIVITY_GOODS:
			new TabSetup().AuctionTabActive(deal_Btn, products_Btn,
					auction_Btn);
			break;
		}
	}


	/**
	 * Expects a "citylist" array whose elements each hold a "city_list" object with "city_id" and
	 * "city_name". Any exception, including a null json, ends parsing silently and keeps whatever
	 * was added before it.
	 */
	private void City_list() {

		JSONObject json = JSONfunctions.getJSONfromURL(Utility.basePath
				+ "city-list.html", this);
		try {
			JSONArray jArray = json.getJSONArray("citylist");
			for (int i = 0; i < jArray.length(); i++) {
				String city_id = jArray.getJSONObject(i).getJSONObject(
						"city_list").getString("city_id");
				cityid.add(city_id);

				String city_name = jArray.getJSONObject(i).getJSONObject(
						"city_list").getString("city_name");
				cityname.add(city_name);

			}


		} catch (Exception e) {

		}

	}

	/**
	 * All UI work goes through mEditHandler: 2 shows the progress dialog, doInBackground runs
	 * editprofile() on a worker thread, and onPostExecute queues 0 or 1 and then 3. The queue
	 * order makes the toast or alert come before the dismiss.
	 */
	public class GetEditProfile extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mEditHandler.sendEmptyMessage(2);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			editprofile();
			// The return value is unused; the outcome is passed back through mSucesssMsg.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			mEditHandler.sendEmptyMessage(mSucesssMsg != null ? 0 : 1);
			mEditHandler.sendEmptyMessage(3);
		}

	}

	/**
	 * Reads the edit fields from the worker thread and posts them, together with the selected city
	 * id and the session user id, as a form. It then stores response.Message from the reply, or
	 * null on any exception, including a missing key.
	 */
	private void editprofile() {
		String result = "";
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(Utility.basePath
				+ "users/edit-profile.html");
		try {
			List<NameValuePair> name = new ArrayList<NameValuePair>();
			name.add(new BasicNameValuePair("firstname", firstname_Edt
					.getText().toString()));
			name.add(new BasicNameValuePair("lastname", lastname_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("address1", address1_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("email", email_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("address2", address2_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("mobile", phone_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("city_id", selected_city_id));
			name.add(new BasicNameValuePair("userid", Sessoin.getuserId(this)));
			Log.d("name", "name" + name);

			post.setEntity(new UrlEncodedFormEntity(name));

			HttpResponse response = client.execute(post);
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = rd.readLine()) != null) {
				// A newline is added after each line, which the JSON parser treats as whitespace.
				sb.append(line + "\n");
			}
			result = sb.toString();
			JSONObject json;

			json = new JSONObject(result);
			JSONObject json2 = json.getJSONObject("response");
			mSucesssMsg = json2.getString("Message");

		} catch (Exception e) {
			mSucesssMsg = null;
		}

	}

	/**
	 * Shows a progress dialog, runs profiledata() on a worker thread, then dismisses the dialog.
	 * The handler message posted from the background may be handled before or after the dismiss.
	 */
	public class Getprofiledata extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgress = ProgressDialog.show(Profile.this, "", getResources().getString(R.string._loading));
		}

		@Override
		protected Integer doInBackground(Void... params) {

			profiledata();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Dismisses only while the dialog is still showing.
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		}

	}

	/**
	 * Fetches users/profile/<user id>.html and copies the fields of its "response" object into
	 * profile. Because profile is assigned before parsing, a failure partway leaves a partly
	 * filled, non-null object, and message 1 is sent instead of 0.
	 */
	private void profiledata() {

		JSONObject json = JSONfunctions.getJSONfromURL(Utility.basePath
				+ "users/profile/" + Sessoin.getuserId(getApplicationContext())
				+ ".html", this);
		JSONObject jobj;
		try {

			profile = new Profiledata();

			jobj = json.getJSONObject("response");
			profile.setEmail(jobj.getString("email"));
			profile.setFName(jobj.getString("firstname"));
			profile.setLName(jobj.getString("lastname"));
			profile.setAddress1(jobj.getString("address1"));
			profile.setAddress2(jobj.getString("address2"));
			profile.setCityname(jobj.getString("city_name"));
			profile.setPhone(jobj.getString("phone"));
			mHandler.sendEmptyMessage(0);

		} catch (Exception e) {
			mHandler.sendEmptyMessage(1);
		}
		
		

	}
	/**
	 * Message 0 shows the server message and starts a new Profile so the data is loaded again; 1
	 * shows the network alert; 2 opens the progress dialog; 3 closes it. Each case removes further
	 * queued messages with the same code.
	 */
	private Handler mEditHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(Profile.this, mSucesssMsg,
						Toast.LENGTH_SHORT).show();
				startActivity(new Intent(Profile.this, Profile.class));
				mEditHandler.removeMessages(0);
				
				break;
			case 1:
				netconnection.displayAlert(Profile.this);
				mEditHandler.removeMessages(1);
				break;
			case 2:
				// Replaces mProgress with the dialog that case 3 later dismisses.
				mProgress = ProgressDialog.show(Profile.this, "", getResources().getString(R.string._loading));
				mEditHandler.removeMessages(2);
				break;

			case 3:
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				mEditHandler.removeMessages(3);
				break;
			}

		}
	};
/**
 * With a menu width of 300, a scrollX of 0 shows the menu, so back is handed to HandleSideMenu; at
 * a scrollX of 300 the main view is showing and back leaves the screen.
 */
@Override
public void onBackPressed() {
		ViewUtils ViewUtilsobj=new ViewUtils();
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if(mScreenView.getScrollX() < menuWidth){ // the menu is open
			ViewUtilsobj.HandleSideMenu(mScreenView,mSlideMenu);
		}else{
			super.onBackPressed();
			finish();
		}
		
}
/**
 * Releases the drawables under parent_id. When the menu has been measured (non-zero width), it
 * passes the wrapper to HandleSideMenu; otherwise it calls finish().
 */
@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		ViewUtils ViewUtilsobj=new ViewUtils();
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if(menuWidth!=0){ 
			ViewUtilsobj.HandleSideMenu(mScreenView,mSlideMenu);
		}else{
			finish();
		}
		
}

}
