/*
 * Registers a new user account from a screen with a slide-out menu. When online, onCreate starts
 * GetCitylist, whose worker thread runs City_list to fill the parallel cityname and cityid lists.
 * cityHandler then attaches them to the spinner, whose listener records selected_city_id. Tapping
 * signin runs signinValidation and then GetRegister, whose worker thread runs signup() to set
 * flag, mSuccess_Msg and error_response. Those fields are read on the main thread only through
 * mHandler messages posted from onPostExecute, after the worker has finished writing them.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.WindowManager;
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

public class Signup extends Activity implements View.OnClickListener {
	private Typeface arial, arial_regular;
	Networkconnection netconnection;
	private TextView title_Txt;
	private EditText username_Edt, email_Edt, pass_Edt, search_Edt;
	private Spinner city_Spn;
	private Button signin_Btn, deal_Btn, products_Btn, auction_Btn, city_Btn,
			category_Btn, store_Btn, near_Btn, menu_login_Btn, menu_signup_Btn,
			profile_Btn, changepss_Btn, coupon_menu_Btn, logout_Btn,
			account_Btn;
	private LinearLayout mProfilelayout, mChangepasslayout, mMycouponlayout,
			mLogoutlayout, mLoginlayout, mReglayout, mNearlayout, mCitylayout,
			mStorelayout;

	/**
	 * cityname and cityid are parallel lists: the entry at index i in one belongs to the entry at
	 * index i in the other, and a spinner position picks both. Index 0 holds the placeholder,
	 * whose id is "0".
	 */
	private ArrayList<String> cityname = new ArrayList<String>();
	private ArrayList<String> cityid = new ArrayList<String>();

	/**
	 * Written by signup() on the worker thread and read by mHandler case 0 to choose between the
	 * success dialog and the error toast. signinValidation declares its own local of the same name
	 * and never touches this field.
	 */
	private boolean flag;

	/**
	 * These what codes are for cityHandler only; mHandler uses its own codes 0 to 3.
	 */
	private static final int ShowDial = 100;
	private static final int CloseDial = 101;
	private ProgressDialog mProgress;

	private Context mContext;

	private String _signup = null;
	private ScrollView scroll;
	/**
	 * Static and overwritten by every isEmailValid call, so it only reflects the most recent
	 * check.
	 */
	private static boolean isValid;

	/**
	 * Stays null until the spinner listener fires, and holds "0" while the placeholder row is
	 * selected.
	 */
	private String selected_city_id;

	HorizontalSlideMenu mScreenView;
	View mSlideMenu;
	View mMainView;
	Button mSlideMenuBtn;
	int btnWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, and setContentView happens
		// inside InitizlizeLayout on the next lines.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		_signup = this.getResources().getString(R.string.sign_up);
		// Must run before the findViewById calls below, because it installs the view hierarchy
		// that holds the signup layout.
		InitizlizeLayout();
		
		arial = Typeface
				.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		arial_regular = Typeface
				.createFromAsset(getAssets(), "fonts/Arial2.ttf");
		netconnection = new Networkconnection();
		deal_Btn = (Button) findViewById(R.id.deals);
		products_Btn = (Button) findViewById(R.id.products);
		auction_Btn = (Button) findViewById(R.id.auctions);

		mCitylayout = (LinearLayout) findViewById(R.id.citylayout);
		mStorelayout = (LinearLayout) findViewById(R.id.storelayout);
		mNearlayout = (LinearLayout) findViewById(R.id.nearlayout);
		mMycouponlayout = (LinearLayout) findViewById(R.id.mycouponlayout);
		mProfilelayout = (LinearLayout) findViewById(R.id.profilelayout);
		mChangepasslayout = (LinearLayout) findViewById(R.id.changepasslayout);
		mMycouponlayout = (LinearLayout) findViewById(R.id.mycouponlayout);
		mLogoutlayout = (LinearLayout) findViewById(R.id.logoutlayout);
		mLoginlayout = (LinearLayout) findViewById(R.id.loginlayout);
		mReglayout = (LinearLayout) findViewById(R.id.reglayout);

		title_Txt = (TextView) findViewById(R.id.title);
		title_Txt.setText(_signup);
		scroll = (ScrollView) findViewById(R.id.scroll);
		scroll.setVerticalScrollBarEnabled(false);

		username_Edt = (EditText) findViewById(R.id.usename);
		email_Edt = (EditText) findViewById(R.id.email);

		pass_Edt = (EditText) findViewById(R.id.pass);
		city_Spn = (Spinner) findViewById(R.id.city_spinner);
		signin_Btn = (Button) findViewById(R.id.signin);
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

		TextTypeFace();

		// Menu buttons delegate to MenuClickEvent; here only signin_Btn has this activity as its
		// click listener.
		deal_Btn.setOnClickListener(new MenuClickEvent(mContext));
		products_Btn.setOnClickListener(new MenuClickEvent(mContext));
		auction_Btn.setOnClickListener(new MenuClickEvent(mContext));
		search_Edt.setOnClickListener(new MenuClickEvent(mContext));
		city_Btn.setOnClickListener(new MenuClickEvent(mContext));
		category_Btn.setOnClickListener(new MenuClickEvent(mContext));
		store_Btn.setOnClickListener(new MenuClickEvent(mContext));
		near_Btn.setOnClickListener(new MenuClickEvent(mContext));
		menu_login_Btn.setOnClickListener(new MenuClickEvent(mContext));
		menu_signup_Btn.setOnClickListener(new MenuClickEvent(mContext));
		profile_Btn.setOnClickListener(new MenuClickEvent(mContext));
		changepss_Btn.setOnClickListener(new MenuClickEvent(mContext));

		signin_Btn.setOnClickListener(this);

		// If offline, the spinner never gets an adapter, so selected_city_id stays null and
		// validation asks the user to select a city.
		if (netconnection.isInternetOn(this)) {
			new GetCitylist().execute();
		} else {
			Toast.makeText(this, "No Network Connection", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * The wrapper is the content view, and the menu and signup layouts are inflated separately and
	 * handed to initViews as children 0 and 1. Index 1 is the one shown once layout completes.
	 */
	private void InitizlizeLayout() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        mScreenView = (HorizontalSlideMenu)inflater.inflate(R.layout.wrapper, null);
        setContentView(mScreenView);
        mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
        mMainView = inflater.inflate(R.layout.signup, null);
        mSlideMenuBtn = (Button)mMainView.findViewById(R.id.mSlideMenuBtn);
        mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));
        
        final View[] children = new View[] { mSlideMenu, mMainView };
        
        // Scroll to app (view[1]) when layout finished.
        int scrollToViewIdx = 1;
        mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));
    }
	/**
	 * Depends on the typefaces being loaded and the views being looked up first, which onCreate
	 * does before calling it.
	 */
	public void TextTypeFace() {
		title_Txt.setTypeface(arial);
		username_Edt.setTypeface(arial_regular);
		email_Edt.setTypeface(arial_regular);
		pass_Edt.setTypeface(arial_regular);
		signin_Btn.setTypeface(arial);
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
	 * Highlights one of the three tabs according to Utils.CURRENT_MODULE; any other value leaves
	 * the tabs unchanged.
	 */
	private void ScreenTabSetup() {
		switch (Utils.CURRENT_MODULE) {
		case Utils.ACTIVITY_LOCAL:
			new TabSetup().DealTabActive(deal_Btn, products_Btn, auction_Btn);
			break;

		case Utils.ACTIVITY_GATEWAYS:
			new TabSetup().ProductTabActive(deal_Btn, products_Btn,
					auction_Btn);
			break;
		case Utils.ACTIVITY_GOODS:
			new TabSetup().AuctionTabActive(deal_Btn, products_Btn,
					auction_Btn);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		ScreenTabSetup();
		// Picks the logged-in or logged-out set of side-menu layouts from the stored user id each
		// time the screen resumes.
		if (Sessoin.getuserId(getApplicationContext()) != "") {
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout,
					mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
					mNearlayout, mCitylayout, mStorelayout);
		} else {
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout,
					mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
					mNearlayout, mCitylayout, mStorelayout);
		}
		// This is the same call onBackPressed makes when the menu is showing.
		new ViewUtils().HandleSideMenu(
                mScreenView, mSlideMenu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deals:
			startActivity(new Intent(Signup.this, Local.class));
			finish();
			break;
		case R.id.products:
			startActivity(new Intent(Signup.this, Gateways.class));
			finish();
			break;

		case R.id.auctions:
			startActivity(new Intent(Signup.this, GoodsNew.class));
			finish();
			break;

		// Keeps the soft keyboard hidden while handing off to the search screen.
		case R.id.search:
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			startActivity(new Intent(Signup.this, Search.class));
			finish();
			break;

		case R.id.city:
			startActivity(new Intent(Signup.this, CityList.class));
			finish();
			break;

		case R.id.category:
			startActivity(new Intent(Signup.this, CategoryList.class));
			finish();
			break;

		case R.id.store:
			startActivity(new Intent(Signup.this, Storelist.class));
			finish();
			break;

		case R.id.near:
			// Utils.Flag is a shared static that is reset to 0 before opening the near-deals list.
			Utils.Flag = 0;
			startActivity(new Intent(Signup.this, NearDealList.class));
			finish();
			break;

		case R.id.account:
			startActivity(new Intent(Signup.this, Login.class));
			finish();
			break;

		case R.id.login:
			startActivity(new Intent(Signup.this, Login.class));
			finish();
			break;

		case R.id.profile:
			startActivity(new Intent(Signup.this, Profile.class));
			finish();

		case R.id.change_pass:
			startActivity(new Intent(Signup.this, ChangePassword.class));
			finish();
			break;

		// When validation fails, signinValidation has already shown an alert. When offline,
		// message 1 makes mHandler show netconnection's alert instead of starting the request.
		case R.id.signin:
			if (signinValidation()) {
				if (netconnection.isInternetOn(this)) {
					new GetRegister().execute();
				} else {
					mHandler.sendEmptyMessage(1);
				}
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Checks run in a fixed order, and only the first failure raises an alert; true is returned
	 * only when every check passes. For example, an empty username together with a malformed email
	 * shows only "Enter the username". A null city id means the spinner never fired, for instance
	 * because the list failed to load, and "0" is the placeholder row.
	 */
	public boolean signinValidation() {

		boolean flag = false;
		if (username_Edt.getText().length() == 0) {
			alert("Enter the username");
		} else if (email_Edt.getText().length() == 0) {
			alert("Enter the email id");
		} else if (pass_Edt.getText().length() == 0) {
			alert("Enter the password");
		} else if (selected_city_id == null || selected_city_id.equals("0")) {
			alert("Select Your City");
		} else if (selected_city_id.equals("")) {
			alert("Select Your City To Register");
		}

		else if (!isEmailValid(email_Edt.getText().toString())) {
			alert("Enter the valid email");
		} else {
			flag = true;
		}
		return flag;

	}

	/**
	 * Shows a cancelable dialog whose OK button simply closes it.
	 */
	private void alert(String string) {
		AlertDialog.Builder adb = new AlertDialog.Builder(Signup.this);
		adb.setTitle("Message");
		adb.setMessage(string);
		adb.setCancelable(true);
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog alert = adb.create();
		alert.show();
	}

	/**
	 * Case-insensitive full match: a local part of word characters, dots or hyphens, then "@",
	 * then one or more labels each ending in a dot, then at least two letters. An address whose
	 * last label is a single letter fails the {2,} part. The pattern is compiled again on every
	 * call.
	 */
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
	 * Runs on the worker thread. It expects a "citylist" array whose elements each wrap a
	 * "city_list" object holding city_id and city_name. The placeholder is added at index 0 only
	 * after getJSONArray succeeds; if getJSONfromURL returns null, the resulting exception leaves
	 * both lists empty. Any later exception stops the loop silently, keeping the rows added so
	 * far.
	 */
	private void City_list() {
		JSONObject jsoNfromURL = JSONfunctions.getJSONfromURL(Utility.basePath
				+ "city-list.html", this);

		try {
			JSONArray jArray = jsoNfromURL.getJSONArray("citylist");
			cityname.add(0,"Select your city");
			cityid.add(0,"0");
			for (int i = 0; i < jArray.length(); i++) {
				String city_id = jArray.getJSONObject(i)
						.getJSONObject("city_list").getString("city_id");
				cityid.add(city_id);
				String city_name = jArray.getJSONObject(i)
						.getJSONObject("city_list").getString("city_name");
				cityname.add(city_name);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The code after the switch runs for every message, including ShowDial. The spinner therefore
	 * gets a fresh adapter and listener built over the lists as they stand when each message is
	 * handled.
	 */
	Handler cityHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ShowDial:
				mProgress = ProgressDialog.show(Signup.this, "", "Loading");
				break;
			case CloseDial:
				// Relies on ShowDial having set mProgress first. The main-thread queue guarantees
				// that, because onPreExecute posts ShowDial before the task runs.
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				break;
			default:
				break;
			}

			ArrayAdapter<String> cityadapter = new ArrayAdapter<String>(
					mContext, android.R.layout.simple_spinner_item, cityname);

			cityadapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			city_Spn.setAdapter(cityadapter);
			
			city_Spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The position indexes both parallel lists, so the placeholder at position 0
					// yields "0", which signinValidation rejects.
					String selected_city_name = cityname.get(arg2);
					 selected_city_id = cityid.get(arg2);
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					Toast.makeText(mContext, "Select Your City..!",Toast.LENGTH_SHORT).show();
					
				}
			});
			
			
		}
	};

	/**
	 * onPreExecute and onPostExecute run on the main thread and only post messages; the network
	 * fetch happens in doInBackground.
	 */
	public class GetCitylist extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			cityHandler.sendEmptyMessage(ShowDial);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			City_list();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Code 0 matches no case, so it only rebuilds the spinner adapter. CloseDial is queued
			// after it and handled next.
			cityHandler.sendEmptyMessage(0);
			cityHandler.sendEmptyMessage(CloseDial);
		}

	}

	/**
	 * Codes: 0 reports the registration result, 1 shows the offline alert, 2 shows progress and 3
	 * dismisses it. Each case removes any further queued messages with the same code.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// flag is true only when the response parsed with user_id, email and Message all
				// present.
				if (flag) {
					AlertDialog.Builder adb = new AlertDialog.Builder(
							Signup.this);
					adb.setTitle("Message");
					adb.setMessage(mSuccess_Msg);
					adb.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Confirming the success dialog moves on to Login and closes
									// this screen.
									startActivity(new Intent(Signup.this,
											Login.class));
									finish();
								}
							});
					AlertDialog alert = adb.create();
					alert.show();

				} else {
					Toast.makeText(Signup.this.getApplicationContext(),
							error_response, Toast.LENGTH_SHORT).show();

				}

				mHandler.removeMessages(0);
				break;
			case 1:
				netconnection.displayAlert(Signup.this);
				mHandler.removeMessages(1);
				break;
			case 2:
				mProgress = ProgressDialog.show(Signup.this, "", "Loading");
				mHandler.removeMessages(2);
				break;
			case 3:
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				mHandler.removeMessages(3);
				break;
			}

		}
	};
	/**
	 * result holds the raw response body, mSuccess_Msg holds the server's success text, and
	 * error_response holds the text shown in the failure toast.
	 */
	private String result;
	private String mSuccess_Msg;
	String error_response;

	/**
	 * Runs on the worker thread. It posts name, email, password and city as a URL-encoded form,
	 * then reads the whole body line by line, appending "\n" after each line.
	 */
	private void signup() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Utility.basePath
				+ "users/registration.html");
		try {
			List<NameValuePair> name = new ArrayList<NameValuePair>();
			name.add(new BasicNameValuePair("name", username_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("email", email_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("password", pass_Edt.getText()
					.toString()));

			name.add(new BasicNameValuePair("city", selected_city_id));
			httppost.setEntity(new UrlEncodedFormEntity(name));
			HttpResponse response = httpclient.execute(httppost);
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent()));
			StringBuilder sb = new StringBuilder();
			String line = "";
			while ((line = rd.readLine()) != null) {
				sb.append(line + "\n");
			}
			result = sb.toString();
			Log.d("result", "result" + result);
			// flag is set true before parsing and reset in the catch. If any of the three keys is
			// missing, the body is parsed again for response.Message. For example,
			// {"response":{"Message":"m"}} without user_id ends with flag false and error_response
			// "m".
			try {
				flag = true;
				JSONObject jobj = new JSONObject(result);
				String user_id = jobj.getJSONObject("response").getString(
						"user_id");
				String email = jobj.getJSONObject("response")
						.getString("email");
				mSuccess_Msg = jobj.getJSONObject("response").getString("Message");

			} catch (Exception e) {
				flag = false;
				JSONObject jobj_res = new JSONObject(result);
				error_response = jobj_res.getJSONObject("response").getString(
						"Message");
				Log.d("error_response", "error_response" + error_response);
			}
		} catch (Exception e) {
			flag = false;
			error_response = getResources().getString(R.string._nonetworkconnect);
		}
	}

	/**
	 * Messages 0 and 3 go to the same queue in order, so the result dialog or toast is produced
	 * before the progress dialog is dismissed.
	 */
	public class GetRegister extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mHandler.sendEmptyMessage(2);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			signup();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(3);
		}

	}

	@Override
	public void onBackPressed() {
		// A scroll offset below the menu width means the menu is visible, so back toggles the menu
		// instead of leaving the screen.
		int menuWidth = mSlideMenu.getMeasuredWidth();
        if (mScreenView.getScrollX() < menuWidth) { // the menu is open
            new ViewUtils().HandleSideMenu(
                    mScreenView, mSlideMenu);
        } else {
        	super.onBackPressed();
        	finish();
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		// A measured width of 0 means the menu was never laid out; in that case finish is called
		// instead of HandleSideMenu.
		int menuWidth = mSlideMenu.getMeasuredWidth();
        if (menuWidth != 0) {
            new ViewUtils().HandleSideMenu(
                    mScreenView, mSlideMenu);
        } else {
        	finish();
        }
	}
}
