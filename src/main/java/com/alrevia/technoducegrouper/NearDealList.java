/*
 * Shows deals near the device's current position in a list that sits beside a slide-out side menu.
 * When a connection is available, onCreate registers location listeners and starts GetLocation,
 * which copies the last known fix into CommonData.curn_lat and curn_log and then chains into
 * GetNeardeallist. GetNeardeallist fetches the geo-deals JSON for the current Utils.Flag and fills
 * the shared AllData.neardeallist through NearestDeal. It then posts codes to mHandler, which
 * shows either the list or an error and dismisses the progress dialog. Tapping a row opens the
 * detail screen that matches Utils.Flag, passing that deal's id and key.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.adapter.DeallistAdapter;
import com.alrevia.app.settings.AppSettings;
import com.alrevia.imageloder.ImageLoader;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CommonData;
import com.alrevia.utils.JSONfunctions;
import com.alrevia.utils.MenuClickEvent;
import com.alrevia.utils.NearDeals;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.TabSetup;
import com.alrevia.utils.Utility;
import com.alrevia.utils.Utils;
import com.sidemenu.view.ClickListenerForScrolling;
import com.sidemenu.view.HorizontalSlideMenu;
import com.sidemenu.view.SizeCallbackForMenu;
import com.sidemenu.view.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearDealList extends Activity implements View.OnClickListener {

	private Typeface arial;
	private ListView Deal_Lst;
	private Button deal_Btn, products_Btn, auction_Btn;
	private TextView title_Txt, errorMsg_Txt;
	/**
	 * Set by NearestDeal when the fetch or parse fails, and read by handler code 0 only when flag
	 * is false.
	 */
	private String Error_Msg;
	private Button near_Btn, city_Btn, deals_map_Btn, menu_login_Btn, menu_signup_Btn, category_Btn, store_Btn,account_Btn,
			profile_Btn, changepss_Btn, coupon_menu_Btn, logout_Btn;
	Button mSlideMenuBtn;
	Networkconnection netconnection = new Networkconnection();
	private ProgressDialog mProgress;
	/**
	 * Set true before parsing starts and reset to false by any exception, so it stays true only if
	 * every entry in deallist was parsed.
	 */
	private boolean flag;
	private EditText search_Edt;
	private String mTitle = null;
	private LinearLayout mLoginlayout, mReglayout, mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout,
	mCitylayout, mStorelayout, mNearlayout, mCategoryLayout;
	private LocationListner mLocationListner;
	private Context mContext;
	ImageLoader imageLoader;
	HorizontalSlideMenu mScreenView;
	View mSlideMenu;
	View mMainView;
	int btnWidth;
	boolean menuOut = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		imageLoader = new ImageLoader(mContext);
		InitizlizeLayout();
		mLocationListner = new LocationListner(NearDealList.this);
		// Flag 0 uses the near-me title and 2 the auction title; for any other value, including 1,
		// mTitle stays null and the title view is set to null.
		if (Utils.Flag == 0) {
			mTitle = getResources().getString(R.string.title_nearmemap);
		} else if (Utils.Flag == 2) {
			mTitle = getResources().getString(R.string.title_nearmemapauction);
		}

		// Loaded before TextTypeFace runs, because that method applies this typeface to the title
		// and menu buttons.
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");

		deal_Btn = (Button) findViewById(R.id.deals);
		products_Btn = (Button) findViewById(R.id.products);
		auction_Btn = (Button) findViewById(R.id.auctions);

		mCitylayout = (LinearLayout) findViewById(R.id.citylayout);
		mStorelayout = (LinearLayout) findViewById(R.id.storelayout);
		mNearlayout = (LinearLayout) findViewById(R.id.nearlayout);
		mCategoryLayout = (LinearLayout) findViewById(R.id.categorylayout);
		mLoginlayout = (LinearLayout) findViewById(R.id.loginlayout);
		mReglayout = (LinearLayout) findViewById(R.id.reglayout);
		mProfilelayout = (LinearLayout) findViewById(R.id.profilelayout);
		mChangepasslayout = (LinearLayout) findViewById(R.id.changepasslayout);
		mMycouponlayout = (LinearLayout) findViewById(R.id.mycouponlayout);
		mLogoutlayout = (LinearLayout) findViewById(R.id.logoutlayout);
		Deal_Lst = (ListView) findViewById(R.id.city_list);
		title_Txt = (TextView) findViewById(R.id.title);
		title_Txt.setText(mTitle);
		deals_map_Btn = (Button) findViewById(R.id.stores_mapview);
		errorMsg_Txt = (TextView) findViewById(R.id.error_Txt);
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

		
		// Tab, search and side-menu controls are routed to MenuClickEvent; only the map button is
		// handled by this activity's onClick.
		deal_Btn.setOnClickListener(new MenuClickEvent(mContext));
		products_Btn.setOnClickListener(new MenuClickEvent(mContext));
		auction_Btn.setOnClickListener(new MenuClickEvent(mContext));
		search_Edt.setOnClickListener(new MenuClickEvent(mContext));
		city_Btn.setOnClickListener(new MenuClickEvent(mContext));
		category_Btn.setOnClickListener(new MenuClickEvent(mContext));
		store_Btn.setOnClickListener(new MenuClickEvent(mContext));
		menu_login_Btn.setOnClickListener(new MenuClickEvent(mContext));
		menu_signup_Btn.setOnClickListener(new MenuClickEvent(mContext));
		profile_Btn.setOnClickListener(new MenuClickEvent(mContext));
		changepss_Btn.setOnClickListener(new MenuClickEvent(mContext));
		coupon_menu_Btn.setOnClickListener(new MenuClickEvent(mContext));
		logout_Btn.setOnClickListener(new MenuClickEvent(mContext));
		deals_map_Btn.setOnClickListener(this);

		// Without a connection, no location is read and no deals are fetched; message 1 only shows
		// the connection alert.
		if (netconnection.isInternetOn(NearDealList.this)) {
			mLocationListner.turnGPSOn();
				// Kept in the lm field so onDestroy and the listeners can remove the registered
				// updates; lm is set only on this online path.
				lm = (LocationManager) this.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
				// exceptions will be thrown if provider is not permitted.
				gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
				network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

				// only start listeners for enabled providers
				if(gps_enabled)
					lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
				if(network_enabled)
					lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);

			// The registered listeners ignore the fixes they receive; the position used for the
			// request comes from getLastKnownLocation in getLoca.
			new GetLocation().execute();
		} else {
			mHandler.sendEmptyMessage(1);
		}	
		

		Deal_Lst.setDivider(null);
		// pos is used directly as an index into AllData.neardeallist, so rows must follow that
		// list's order.
		Deal_Lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

				// The image cache is cleared both before and after the detail screen is started.
				if (imageLoader != null) {
					imageLoader.clearCache();
				}
				System.gc();

				// Flag 0 opens LocalDetails, 1 opens GatewaysDetails and 2 opens GoodsDetails; any
				// other value starts nothing.
				if (Utils.Flag == 0) {

					Intent i = new Intent(NearDealList.this, LocalDetails.class);

					i.putExtra("deal_id", AllData.neardeallist.get(pos).getDealId());
					i.putExtra("deal_key", AllData.neardeallist.get(pos).getDealKey());
					startActivity(i);
				} else if (Utils.Flag == 1) {

					Intent i = new Intent(NearDealList.this, GatewaysDetails.class);

					i.putExtra("deal_id", AllData.neardeallist.get(pos).getDealId());
					i.putExtra("deal_key", AllData.neardeallist.get(pos).getDealKey());
					startActivity(i);
				} else if (Utils.Flag == 2) {

					Intent i = new Intent(NearDealList.this, GoodsDetails.class);

					i.putExtra("deal_id", AllData.neardeallist.get(pos).getDealId());
					i.putExtra("deal_key", AllData.neardeallist.get(pos).getDealKey());
					startActivity(i);
				}

				if (imageLoader != null) {
					imageLoader.clearCache();
				}
			}
		});

	}
	
	/**
	 * Must run after arial and every view field are assigned, as it does in onCreate.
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

	@Override
	protected void onResume() {
		super.onResume();

		// Tab highlighting follows Utils.CURRENT_MODULE, which is separate from Utils.Flag.
		ScreenTabSetup();

		// For a logged-in user who is online, an activation result of "0" clears the session,
		// resets LoginFlag, shows the banned message and opens Login; this screen itself is not
		// finished.
		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
			if (netconnection.isInternetOn(NearDealList.this)) {
				// Checking for the account suspended or permanent banned.

				if (Utils.UserActivationCheck(NearDealList.this).equals("0")) {
					Sessoin.clear(NearDealList.this);
					Utils.LoginFlag = 0;
					Toast.makeText(NearDealList.this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT)
							.show();
					Intent i = new Intent(NearDealList.this, Login.class);
					startActivity(i);
				}
			}
		}

		// The category entry is hidden for flags 1 and 2 and left as it is for flag 0.
		if (Utils.Flag == 1 || Utils.Flag == 2) {
			mCategoryLayout.setVisibility(View.GONE);
		}

		// Which side-menu entries are visible depends only on whether the session holds a
		// non-empty user id.
		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout,
					mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);

		} else {
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout,
					mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);

		}

		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
	}

	/**
	 * Message codes: 0 shows the list or the error, 1 shows the connection alert, 3 opens the
	 * loading dialog and 4 closes it; each case removes further pending messages with its own
	 * code.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				// On failure, the network error string goes to a toast while errorMsg_Txt is made
				// visible without new text; any other message is written into errorMsg_Txt. Any
				// exception, such as Error_Msg still being null, is swallowed and leaves the list
				// hidden.
				if (flag) {

					Deal_Lst.setVisibility(View.VISIBLE);
					Deal_Lst.setAdapter(new DeallistAdapter(NearDealList.this));
				} else {
					try {
						Deal_Lst.setVisibility(View.GONE);
						errorMsg_Txt.setVisibility(View.VISIBLE);
						if (Error_Msg.equals("Error in network connection")) {

							Toast.makeText(getApplicationContext(), "Error in network connection", Toast.LENGTH_SHORT)
									.show();
						} else {
							errorMsg_Txt.setVisibility(View.VISIBLE);
							errorMsg_Txt.setText(Error_Msg);
						}

					} catch (Exception e) {
					}
				}

				mHandler.removeMessages(0);
				break;

			case 1:
				netconnection.displayAlert(NearDealList.this);
				mHandler.removeMessages(1);
				break;
			case 3:
				mProgress = ProgressDialog.show(NearDealList.this, "",
						getResources().getString(R.string._loading));
				mHandler.removeMessages(3);
				break;

			case 4:
				// Relies on code 3 having created mProgress first; GetNeardeallist sends 3 in
				// onPreExecute and 4 in onPostExecute, and the handler processes them in that
				// order.
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}

				mHandler.removeMessages(4);
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stores_mapview:

			if (imageLoader != null) {
				imageLoader.clearCache();
			}
			System.gc();

			startActivity(new Intent(NearDealList.this, Deals_MapView.class));
			break;
		}
	}

	/**
	 * Module values other than the three listed leave the tab buttons unchanged.
	 */
	private void ScreenTabSetup() {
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

	/**
	 * Sets the content view to the slide-menu wrapper, so it must run before the findViewById
	 * calls in onCreate. Index 1 makes the wrapper start scrolled to the main view, with the menu
	 * off to the left.
	 */
	private void InitizlizeLayout() {
		LayoutInflater inflater = LayoutInflater.from(this);

		// Inflate the wrapper
		mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null);
		setContentView(mScreenView);

		// Inflate container. Menu is on the left
		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);

		// Inflate the screen view
		mMainView = inflater.inflate(R.layout.store_list, null);

		mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);
		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));

		View[] children = new View[] { mSlideMenu, mMainView };
		// Scroll to the main view during start
		int scrollToViewIdx = 1;
		mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));
	}

	/**
	 * Builds basePath + "geo-deals/<lat>/<lon>/<type>.html"; for example, latitude 12.97,
	 * longitude 77.59 and type "1" give ".../geo-deals/12.97/77.59/1.html". Each
	 * deallist[i].dealslist becomes a NearDeals appended to AllData.neardeallist. On any
	 * exception, such as a missing key or an unparsable coordinate, entries added before the
	 * failure stay in the list and the server's Message is read from the first entry. A null
	 * response sets the network error text instead.
	 */
	private void NearestDeal(String type) {
		String _URL = Utility.basePath + "geo-deals/" + CommonData.curn_lat + "/" + CommonData.curn_log + "/" + type
				+ ".html";

		JSONObject json = JSONfunctions.getJSONfromURL(_URL, mContext);
		JSONArray _ResultArray;
		if (json != null) {
			try {
				flag = true;
				_ResultArray = json.getJSONArray("deallist");
				for (int i = 0; i < _ResultArray.length(); i++) {
					JSONObject _mJsonObj = _ResultArray.getJSONObject(i).getJSONObject("dealslist");
					NearDeals mData = new NearDeals();
					mData.setDealId(_mJsonObj.getString("deal_id"));
					mData.setDealTitle(_mJsonObj.getString("deal_title"));
					mData.setDealKey(_mJsonObj.getString("deal_key"));
					mData.setDescription(_mJsonObj.getString("description"));
					mData.setDealValue(_mJsonObj.getString("deal_value"));
					mData.setLatitude(_mJsonObj.getString("latitude"));
					mData.setLongitude(_mJsonObj.getString("longitude"));
					mData.setDistance(distance(Double.parseDouble(_mJsonObj.getString("latitude")),
							Double.parseDouble(_mJsonObj.getString("longitude")),
							Double.parseDouble(CommonData.curn_lat), Double.parseDouble(CommonData.curn_log)));
					mData.setDealImg(_mJsonObj.getString("image_url"));
					// Overwritten for every entry, so the last parsed deal's currency symbol is
					// the one kept.
					CommonData.mCurrency = _mJsonObj.getString("currency_symbol");
					AllData.neardeallist.add(mData);

				}
			} catch (Exception e) {
				flag = false;

				try {
					_ResultArray = json.getJSONArray("deallist");
					JSONObject _OBJ = _ResultArray.getJSONObject(0);
					JSONObject Obj = _OBJ.getJSONObject("dealslist");
					Error_Msg = Obj.getString("Message");
				} catch (JSONException e1) {
				}

			}

		} else {
			flag = false;
			Error_Msg = "Error in network connection";
		}

	}

	private double deg2rad(double deg) {
		return (deg * Math.PI / 180.0);
	}

	private double rad2deg(double rad) {
		return (rad * 180 / Math.PI);
	}

	/**
	 * Uses the spherical law of cosines to get the central angle in degrees, then multiplies by 60
	 * nautical miles per degree, 1.1515 statute miles per nautical mile and 1.609344 km per mile.
	 * For example, two equator points one degree apart give 1° → 69.09 mi → 111.19 km, returned as
	 * "111.19". String.format uses the default locale, so the decimal separator may differ.
	 */
	private String distance(double lati, double longi, double curLati, double curLongi) {
		double theta = longi - curLongi;
		double dist = Math.sin(deg2rad(lati)) * Math.sin(deg2rad(curLati))
				+ Math.cos(deg2rad(lati)) * Math.cos(deg2rad(curLati)) * Math.cos(deg2rad(theta));
		dist = Math.acos(dist);
		dist = rad2deg(dist);
		dist = dist * 60 * 1.1515;

		dist = dist * 1.609344;

		String result = String.format("%.02f", dist);
		System.out.println("dist_result :" + result);
		return result;
	}

	@Override
	public void onBackPressed() {
		// A scroll offset smaller than the menu width means the menu is at least partly in view,
		// so the back press is passed to HandleSideMenu instead of leaving the screen.
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if (mScreenView.getScrollX() < menuWidth) {
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);

		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both listeners are removed only when lm was assigned, which happens only on the online
		// path in onCreate.
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		if (lm != null) {
			lm.removeUpdates(locationListenerGps);
			lm.removeUpdates(locationListenerNetwork);
		}

		// A zero measured width means the menu was never laid out, so HandleSideMenu is skipped.
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if (menuWidth != 0) {
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);

		}
	}

	private LocationManager lm;
	public boolean gps_enabled=false;
	public boolean network_enabled=false;


	// Reads the last known location, if there is one
	public void getLoca() {
		try {
			double lat, log;

				try {
					LocationManager mlocManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
					if (mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) 
						location = LocationManager.NETWORK_PROVIDER;
					else
						location = LocationManager.GPS_PROVIDER;
					loc = mlocManager.getLastKnownLocation(location);

					if (loc != null) {
						lat = loc.getLatitude();
						log = loc.getLongitude();
						CommonData.curn_lat = String.valueOf(lat);
						CommonData.curn_log = String.valueOf(log);
					}
				} catch (Exception e) {
				}
		} catch (java.lang.StackOverflowError e) {
		}
	}

	private Location loc;
	private String location;

	/**
	 * Shows its own "Loading" dialog while the location is read. onPostExecute starts
	 * GetNeardeallist before dismissing that dialog, so handler code 3 opens the next dialog.
	 */
	private class GetLocation extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(NearDealList.this, "", "Loading");
		}

		@Override
		protected Void doInBackground(Void... params) {

			getLoca();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			new GetNeardeallist().execute();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Clears the shared list before fetching, so rows never mix results from different requests.
	 * Flag 0 maps to type "1", 1 to "3" and 2 to "2"; any other flag fetches nothing. The result
	 * is always null.
	 */
	public class GetNeardeallist extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mHandler.sendEmptyMessage(3);
		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			if (AllData.neardeallist != null) {
				AllData.neardeallist.clear();
			}
			if (Utils.Flag == 0) {
				NearestDeal("1");
			} else if (Utils.Flag == 1) {
				NearestDeal("3");
			} else if (Utils.Flag == 2) {
				NearestDeal("2");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Code 0 is queued before 4, so the list or error is shown before the loading dialog
			// closes.
			mHandler.sendEmptyMessage(0);
			mHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * Fixes are ignored; the first status change reported by either provider removes both
	 * registrations.
	 */
	LocationListener locationListenerNetwork = new LocationListener() {
		public void onLocationChanged(Location location) {}
		public void onProviderDisabled(String provider){}
		public void onProviderEnabled(String provider){}
		// Stops both providers on the first status change
		public void onStatusChanged(String provider, int status, Bundle extras){
			lm.removeUpdates(this);
			lm.removeUpdates(locationListenerGps);
		}
	};

	LocationListener locationListenerGps = new LocationListener() {
		public void onLocationChanged(Location location) {}
		public void onProviderDisabled(String provider){}
		public void onProviderEnabled(String provider){}
		// Stops both providers on the first status change
		public void onStatusChanged(String provider, int status, Bundle extras){
			lm.removeUpdates(this);
			lm.removeUpdates(locationListenerNetwork);
		}
	};


}
