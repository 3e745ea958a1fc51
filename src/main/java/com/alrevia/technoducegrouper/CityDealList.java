/*
 * Shows the deals for one city in a list, inside a horizontal slide-menu wrapper. onCreate reads
 * the city name and id from the launching intent, builds the wrapper layout and wires the menu
 * buttons. Each onResume chooses the tab from Utils.CURRENT_MODULE, sets Utils.Flag and the
 * message texts, checks the session, then starts GetCityDeallist. That task empties the shared
 * AllData.citybaseddeals list, fetches and parses JSON into it, and posts codes 0 to 4 to
 * mcityHandler, which shows or hides progress, binds the adapter, or shows an alert. The fields
 * isHttpRespone and mResponeStatus are written on the background thread and read afterwards in
 * onPostExecute.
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
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.adapter.CityDealAdapter;
import com.alrevia.app.settings.AppSettings;
import com.alrevia.imageloder.ImageLoader;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CityDeals;
import com.alrevia.utils.CommonData;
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

public class CityDealList extends Activity {

	CityDealAdapter citydealadapter;
	private ListView mListView;
	private TextView title_Txt, nodeal_Txt;
	private EditText search_Edt;
	private Button deal_Btn, products_Btn, auction_Btn, city_Btn,
			category_Btn, store_Btn, near_Btn, account_Btn, menu_login_Btn,
			menu_signup_Btn, profile_Btn, changepss_Btn, coupon_menu_Btn,
			logout_Btn;
	private Typeface arial;

	Networkconnection netconnection;
	ImageLoader imageLoader;
	private ProgressDialog mProgress;
	private LinearLayout mStorelayout, mNearlayout, mCitylayout, mCategoryLayout,
			mLoginlayout, mReglayout, mProfilelayout, mChangepasslayout,
			mMycouponlayout, mLogoutlayout;
	/**
	 * Both come from intent extras; mCity_Id is concatenated into the request URL, so a missing
	 * extra becomes the text "null" in the path.
	 */
	private String mCityName, mCity_Id = null;
	/**
	 * Built by ScreenTabSetup for the current module and shown by RedirectUser when the server
	 * reports a non-success code.
	 */
	private String _InfoMsg = "";
	int btnWidth;
	boolean menuOut = false;
	TranslateAnimation slideLeft;
	TranslateAnimation slideRight;

	/**
	 * User Define Declaration
	 */

	private boolean isHttpRespone = false;// For Respone is success
	/**
	 * Holds the httpCode of the last array element parsed, so after a full parse it is the last
	 * element's code that decides between handler messages 0 and 1.
	 */
	private int mResponeStatus = 0;// success code
	private String _ProgressMsg = "";
	private Context mContext = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first because the adapter, loader and listeners below all receive it.
		mContext = this;
		// Must run before setContentView, which happens inside InitizlizeLayout at the next steps.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent i = getIntent();
		mCityName = i.getStringExtra("city_name");
		mCity_Id = i.getStringExtra("city_id");
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		netconnection = new Networkconnection();
		imageLoader = new ImageLoader(mContext);
		citydealadapter = new CityDealAdapter(mContext);
		// Sets the content view, so every findViewById below depends on it; the menu and main
		// layouts are both children of the wrapper, so ids from either one resolve.
		InitizlizeLayout();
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
		deal_Btn = (Button) findViewById(R.id.deals);
		products_Btn = (Button) findViewById(R.id.products);
		auction_Btn = (Button) findViewById(R.id.auctions);
		mListView = (ListView) findViewById(R.id.mListView);
		title_Txt = (TextView) findViewById(R.id.title);
		title_Txt.setTypeface(arial);
		title_Txt.setText(mCityName);
		nodeal_Txt = (TextView) findViewById(R.id.error_Txt);
		nodeal_Txt.setTypeface(arial);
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
		// Called only after every button it styles has been looked up, since each would otherwise
		// be null.
		SetFontTypeFace();

		/****** Implement touch listener in Menu Button ****/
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
		coupon_menu_Btn.setOnClickListener(new MenuClickEvent(mContext));
		logout_Btn.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the session and the image cache, then opens Login without finishing this
				// activity.
				Sessoin.clear(mContext);
				Toast.makeText(mContext, "Logged out successfully",
						Toast.LENGTH_SHORT).show();
				if (imageLoader != null)
					imageLoader.clearCache();
				startActivity(new Intent(CityDealList.this, Login.class));

			}
		});
		mListView.setDivider(null);
		/** Single List Item Click Listener */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				if (imageLoader != null)
					imageLoader.clearCache();
				// pos is used directly as an index into AllData.citybaseddeals, so that list's
				// order must match the rows shown; a module value matching no case opens nothing.
				switch (Utils.CURRENT_MODULE) {
				case Utils.ACTIVITY_LOCAL:
					Intent i = new Intent(mContext, LocalDetails.class);
					i.putExtra("deal_id", AllData.citybaseddeals.get(pos)
							.getDealId());
					i.putExtra("deal_key",AllData.citybaseddeals.get(pos)
							.getDealKey());
					startActivity(i);
					break;
				case Utils.ACTIVITY_GATEWAYS:
					Intent gateway = new Intent(mContext,GatewaysDetails.class);
					gateway.putExtra("deal_id", AllData.citybaseddeals
							.get(pos).getDealId());
					gateway.putExtra("deal_key",AllData.citybaseddeals.get(pos)
							.getDealKey());
					startActivity(gateway);
					break;
				case Utils.ACTIVITY_GOODS:
					Intent goodAct = new Intent(mContext, GoodsDetails.class);
					goodAct.putExtra("deal_id", AllData.citybaseddeals
							.get(pos).getDealId());
					goodAct.putExtra("deal_key", AllData.citybaseddeals.get(pos)
							.getDealKey());
					startActivity(goodAct);
					break;
				}
			}
		});
	}

	/*
	 * Set Type Face
	 */
	public void SetFontTypeFace() {
		city_Btn.setTypeface(arial);
		store_Btn.setTypeface(arial);
		category_Btn.setTypeface(arial);
		near_Btn.setTypeface(arial);
		account_Btn.setTypeface(arial);
		menu_login_Btn.setTypeface(arial);
		menu_signup_Btn.setTypeface(arial);
		profile_Btn.setTypeface(arial);
		changepss_Btn.setTypeface(arial);
		coupon_menu_Btn.setTypeface(arial);
		logout_Btn.setTypeface(arial);
	}

	/**** Slide menu ****/
	HorizontalSlideMenu mScreenView;
	Button mSlideMenuBtn;
	View mSlideMenu, mMainView;

	/**
	 * Menu view is children[0] and main view children[1]; scrollToViewIdx 1 makes the wrapper open
	 * on the main view with the menu hidden.
	 */
	private void InitizlizeLayout() {

		LayoutInflater inflater = LayoutInflater.from(this);

		/**** Set Wrapper layout to View ****/
		mScreenView = (HorizontalSlideMenu) inflater.inflate(
				R.layout.wrapper, null);
		setContentView(mScreenView);

		/**** Set Slide menu to View ****/
		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);

		/**** Set Main layout to View ****/
		mMainView = inflater.inflate(
				R.layout.citydeal_list, null);
		mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);

		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(
				mScreenView, mSlideMenu));
		final View[] children = new View[] { mSlideMenu, mMainView };
		/**** Scroll to app (View[] children) ****/
		int scrollToViewIdx = 1;
		mScreenView.initViews(children, scrollToViewIdx,
				new SizeCallbackForMenu(mSlideMenuBtn));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs first because it sets Utils.Flag, which the check just below and the background
		// task both read, and the progress and info texts.
		ScreenTabSetup();
		// Flag 1 and 2 are the gateways and goods modules; both hide the category entry in the
		// side menu.
		if (Utils.Flag == 1
				|| Utils.Flag == 2) {
			mCategoryLayout.setVisibility(View.GONE);
		}

		// If logged in, check whether the user has been deactivated
		if (!"".equals(Sessoin.getuserId(getApplicationContext()))
				&& netconnection.isInternetOn(this)) {
			// A result of "0" ends the session and opens Login with the banned message.
			String m_list = Utils.UserActivationCheck(this);
			if (m_list.equals("0")) {
				Sessoin.clear(this);
				Utils.LoginFlag = 0;
				Toast.makeText(this, getResources().getString(R.string._bannedmsg),
						Toast.LENGTH_SHORT).show();
				Intent i = new Intent(this, Login.class);
				startActivity(i);
			}
		}
		// The session is read again here, so a user cleared by the activation check gets the
		// logged-out menu.
		if (!"".equals(Sessoin.getuserId(getApplicationContext()))) {

			// After login
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout,
					mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
					mNearlayout, mCitylayout, mStorelayout);
		} else {
			// After logout
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout,
					mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
					mNearlayout, mCitylayout, mStorelayout);

		}
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		// The list is refetched on every resume; without a connection, message 2 shows the network
		// alert instead.
		if (netconnection.isInternetOn(this)) {
			new GetCityDeallist().execute();
		} else {
			mcityHandler.sendEmptyMessage(2);// while
												// no
												// internet
		}

	}

	/**
	 * Maps the module to its tab, its message texts and Utils.Flag: local 0, gateways 1, goods 2.
	 */
	private void ScreenTabSetup() {
		switch (Utils.CURRENT_MODULE) {
		case Utils.ACTIVITY_LOCAL:
			new TabSetup().DealTabActive(deal_Btn, products_Btn, auction_Btn);
			_InfoMsg = getResources().getString(R.string._dealnoresult) + mCityName
					+ " " + getResources().getString(R.string._seletsomeothercity);
			_ProgressMsg = getResources().getString(R.string._searchingdeals)
					+ mCityName;
			Utils.Flag = 0;
			break;
		case Utils.ACTIVITY_GATEWAYS:
			new TabSetup().ProductTabActive(deal_Btn, products_Btn, auction_Btn);
			_InfoMsg = getResources().getString(R.string._gatewaynoresult) + mCityName
					+ " " + getResources().getString(R.string._seletsomeothercity);
			_ProgressMsg = getResources().getString(R.string._searchinggateway)
					+ mCityName;
			Utils.Flag = 1;
			break;
		case Utils.ACTIVITY_GOODS:
			new TabSetup().AuctionTabActive(deal_Btn, products_Btn, auction_Btn);
			_InfoMsg = getResources().getString(R.string._goodnoresult) + mCityName
					+ " " + getResources().getString(R.string._seletsomeothercity);
			_ProgressMsg = getResources().getString(R.string._searchgoods) + mCityName;
			Utils.Flag = 2;
			break;

		}
	}

	/**
	 * Call Webservice for City Deal List
	 * 
	 * @param type
	 */
	private void CallWebService(String type) {
		String URL = Utility.basePath;
		// For city id 12 and Flag 0 this becomes basePath + "deals-listing/12/1.html".
		URL += "deals-listing/" + mCity_Id + "/" + type + ".html";
		// Any exception from the fetch is only printed; the parser is then not called and the
		// response fields keep their prior values.
		try {
			JSONObject _mJsonResult = JSONfunctions.getJSONfromURL(URL,
					mContext);
			CityDealParser(_mJsonResult);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * City deal list parser
	 * 
	 * @param _mJsonResult
	 */
	private void CityDealParser(JSONObject _mJsonResult) {
		// A null result marks the response as failed, which onPostExecute turns into message 2.
		if (_mJsonResult != null) {
			try {
				// Set before parsing; a missing key or a non-numeric httpCode throws and resets it
				// to false, but entries already added stay in the shared list.
				isHttpRespone = true;
				JSONArray _ResultArray = _mJsonResult.getJSONArray("deallist");
				for (int i = 0; i < _ResultArray.length(); i++) {
					JSONObject _mJsonObj = _ResultArray.getJSONObject(i)
							.getJSONObject("dealslist");
					// Overwritten on each element; an empty deallist array leaves the earlier
					// value, starting at 0.
					mResponeStatus = Integer.parseInt(_mJsonObj
							.getString("httpCode"));
					// Only elements whose own httpCode is success become list entries; others are
					// skipped.
					if (mResponeStatus == Utils.RESPONSE_SUCCESS) {
						CityDeals mData = new CityDeals();
						mData.setDealId(_mJsonObj.getString("deal_id"));
						mData.setDealTitle(_mJsonObj.getString("deal_title"));
						mData.setDealkey(_mJsonObj.getString("deal_key"));
						mData.setDescription(_mJsonObj.getString("description"));
						mData.setPrice(_mJsonObj.getString("deal_price"));
						mData.setValue(_mJsonObj.getString("deal_value"));
						mData.setDealImg(_mJsonObj.getString("image_url"));
						// A single global currency symbol, taken from whichever successful entry
						// comes last.
						CommonData.mCurrency = _mJsonObj.getString("currency_symbol");
						AllData.citybaseddeals.add(mData);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				isHttpRespone = false;
			}
		} else {
			isHttpRespone = false;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Empties the shared list on the way back so the next screen does not see these deals.
		if (AllData.citybaseddeals != null)
			AllData.citybaseddeals.clear();
		System.gc();
		if (imageLoader != null)
			imageLoader.clearCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		// A non-zero measured width means the menu was laid out, so it is handed to
		// HandleSideMenu; otherwise only the image cache is cleared.
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if (menuWidth != 0) {
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		} else {
			if (imageLoader != null)
				imageLoader.clearCache();
			System.gc();
		}
	}

	/**
	 * The OK button opens CityList and finishes this activity, so Back does not return to the
	 * empty list.
	 */
	protected void RedirectUser() {
		new AlertDialog.Builder(mContext)
				.setMessage("" + _InfoMsg)
				.setTitle(getResources().getString(R.string._msg))
				.setCancelable(true)
				.setNeutralButton(getResources().getString(R.string._ok),
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int whichButton) {
								startActivity(new Intent(
										CityDealList.this,
										CityList.class));
								finish();
							}
						}).show();
	}

	/**************************************
	 * Async task for City Deal List
	 *******************************************************/
	public class GetCityDeallist extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Message 3 creates the progress dialog that message 4 later dismisses.
			mcityHandler.sendEmptyMessage(3);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Cleared before fetching so the list holds only this request's results.
			if (AllData.citybaseddeals != null) {
				AllData.citybaseddeals.clear();
			}
			// Flag maps to the URL type: 0 to "1", 1 to "3", 2 to "2"; any other Flag makes no
			// request, leaving the response fields as they were.
			if (Utils.Flag == 0) {
				CallWebService("1");
			} else if (Utils.Flag == 1) {
				CallWebService("3");
			} else if (Utils.Flag == 2) {
				CallWebService("2");
			}

			// The return value is unused; the outcome travels through isHttpRespone and
			// mResponeStatus.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			Log.d("Http Response", "Http Response" + isHttpRespone);
			// A parsed response with a success status binds the list (0); a parsed response with
			// another status redirects (1); no response shows the network alert (2).
			if (isHttpRespone) {
				if (mResponeStatus == Utils.RESPONSE_SUCCESS) {
					mcityHandler.sendEmptyMessage(0);
				} else {
					mcityHandler.sendEmptyMessage(1);// while
														// respone
														// fail
				}
			} else {
				mcityHandler.sendEmptyMessage(2);// while
													// no
													// internet
			}
			// Always queued after the outcome message, so the progress dialog is dismissed after
			// the list, alert or redirect is handled.
			mcityHandler.sendEmptyMessage(4);

		}

	}

	/**
	 * For Updating UI
	 */

	private Handler mcityHandler = new Handler() {
		// The handler is created with the activity on the main thread, so these UI changes run
		// there even when posted from the task.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// All three modules set the same adapter; an unknown module leaves the list without
			// one.
			case 0: {
				switch (Utils.CURRENT_MODULE) {
				case Utils.ACTIVITY_LOCAL:
					Log.d("ACTIVITY_LOCAL", "ACTIVITY_LOCAL");
					mListView.setAdapter(citydealadapter);
					break;
				case Utils.ACTIVITY_GATEWAYS:
					Log.d("ACTIVITY_GGATEWAYS", "ACTIVITY_GGATEWAYS");
					mListView.setAdapter(citydealadapter);
					break;
				case Utils.ACTIVITY_GOODS:
					Log.d("ACTIVITY_GOODS", "ACTIVITY_GOODS");
					mListView.setAdapter(citydealadapter);
					break;

				}

				// Drops any duplicate messages with the same code that are still queued.
				mcityHandler.removeMessages(0);
			}
				break;
			case 2: {
				netconnection.displayAlert(mContext);
				mcityHandler.removeMessages(2);
			}
				break;
			case 3: {
				// mProgress is assigned only here; case 4 relies on this having run first, which
				// onPreExecute ensures by posting 3 before the task starts.
				mProgress = ProgressDialog.show(CityDealList.this, "", ""
						+ _ProgressMsg);
				mcityHandler.removeMessages(3);
			}
				break;
			case 4: {
				// Guards against dismissing a dialog that is already closed.
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				mcityHandler.removeMessages(4);
			}
				break;
			case 1: {
				RedirectUser();
				mcityHandler.removeMessages(1);
			}
				break;

			}

		}
	};

}
