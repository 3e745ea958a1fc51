/*
 * Shows a deals screen inside a horizontal slide menu. onCreate builds the two-pane layout and
 * wires the buttons; when online it also starts location updates, a default-city fetch and a
 * location lookup. When that lookup finishes, the deal download starts. Background tasks fill the
 * shared AllData.todaysdeals list from JSON and post integer codes to mDealsHandler, which on the
 * UI thread either shows the gallery and slideshow or opens a dialog leading to CityList. The
 * slideshow position lives in the field i, which the arrow buttons, the image click and the
 * handler all read. Static fields in Utils and CommonData carry state shared with other screens.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.adapter.DealListGalleryAdapter;
import com.alrevia.app.settings.AppSettings;
import com.alrevia.imageloder.ImageLoader;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CommonData;
import com.alrevia.utils.JSONfunctions;
import com.alrevia.utils.MenuClickEvent;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.TabSetup;
import com.alrevia.utils.TodaysDeals;
import com.alrevia.utils.Utility;
import com.alrevia.utils.Utils;
import com.sidemenu.view.ClickListenerForScrolling;
import com.sidemenu.view.HorizontalSlideMenu;
import com.sidemenu.view.SizeCallbackForMenu;
import com.sidemenu.view.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsNew extends Activity implements View.OnClickListener {
	private ImageView slideimage;
	private Button slide_previous;
	private Button slide_next;
	private EditText search_Edt;
	private Button deal_Btn;
	private Button products_Btn;
	private Button auction_Btn;
	private Gallery mDealList;
	private ScrollView scroll;
	private Button city_Btn;
	private Button category_Btn;
	private Button store_Btn;
	private Button near_Btn;
	private ScrollView menu_scroll;
	private Button menu_login_Btn;
	private Button menu_signup_Btn;
	private Button account_Btn;

	private Button profile_Btn;
	private Button changepss_Btn;
	private Button coupon_menu_Btn;
	private Button logout_Btn;
	private TextView error_Txt;
	private TextView title_Txt;
	int btnWidth;
	int currentPosition;
	DisplayMetrics metrics;
	public ImageLoader imageLoader;
	public boolean gps_enabled;
	public boolean network_enabled;
	private Typeface arial;
	Networkconnection netconnection;
	/**
	 * Picks the progress text in progressHandler: false selects the local-search message, true the
	 * current-city message.
	 */
	private boolean dealSetting;
	private LocationManager lm;
	private String location;
	private Location loc;
	private ProgressDialog mProgress;
	private String _ProgressMsg = "";
	private String _InfoMsg = "";
	/**
	 * Message codes for progressHandler: 0 shows the progress dialog and 1 dismisses it.
	 */
	private int showdialog = 0;
	private int dissmissDialog = 1;
	private String mHttp_code;
	private String mErro_Msg;
	private LinearLayout mCitylayout;
	private LinearLayout mStorelayout;
	private LinearLayout mNearlayout;
	private LinearLayout mLoginlayout;
	private LinearLayout mReglayout;
	private LinearLayout mProfilelayout;
	private LinearLayout mChangepasslayout;
	private LinearLayout mMycouponlayout;
	private LinearLayout mLogoutlayout;
	private LinearLayout  mCategoryLayout;
	private LocationListner mLocationListner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before any content is set, so this runs before
		// InitizlizeLayout calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// mActivityTitle is read when title_Txt is filled further down.
		mActivityTitle =getResources().getString(R.string.title_todaydeal_hint);

		Utils.Flag = 2;
		Utils.SearchStoreFlag = 1;
		Utils.CURRENT_MODULE = Utils.ACTIVITY_GOODS;

		// Must come before the findViewById calls below, because it installs the content view
		// those lookups search.
		InitizlizeLayout();

		mLocationListner =  new LocationListner(this);

		mCitylayout = (LinearLayout) findViewById(R.id.citylayout);
		mStorelayout = (LinearLayout) findViewById(R.id.storelayout);
		mNearlayout  = (LinearLayout) findViewById(R.id.nearlayout);
		mLoginlayout  = (LinearLayout) findViewById(R.id.loginlayout);
		mReglayout  = (LinearLayout) findViewById(R.id.reglayout);
		mProfilelayout = (LinearLayout) findViewById(R.id.profilelayout);
		mChangepasslayout  = (LinearLayout) findViewById(R.id.changepasslayout);
		mMycouponlayout =  (LinearLayout) findViewById(R.id.mycouponlayout);
		mCategoryLayout =  (LinearLayout) findViewById(R.id.categorylayout);
		mLogoutlayout = (LinearLayout) findViewById(R.id.logoutlayout);
		mDealList = (Gallery) findViewById(R.id.mDealList);
		mDealList.setSpacing(5);
		imageLoader = new ImageLoader(this.getApplicationContext());
		netconnection = new Networkconnection();
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		deal_Btn = (Button) findViewById(R.id.deals);
		products_Btn = (Button) findViewById(R.id.products);
		auction_Btn = (Button) findViewById(R.id.auctions);
		scroll = (ScrollView) findViewById(R.id.scroll);
		menu_scroll = (ScrollView) findViewById(R.id.scroll1);
		scroll.setVerticalScrollBarEnabled(false);
		menu_scroll.setVerticalScrollBarEnabled(false);
		error_Txt = (TextView) findViewById(R.id.errorTxt);
		title_Txt = (TextView) findViewById(R.id.title);
		slideimage = (ImageView) findViewById(R.id.imageview);
		slide_previous = (Button) findViewById(R.id.previous);
		slide_next = (Button) findViewById(R.id.next);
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
		// Needs arial and every view it styles to be assigned already, so it runs after the
		// lookups above.
		TextTypeFace();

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
		// Logout clears the stored session and the image cache, then opens Login and finishes this
		// screen so it is not left on the back stack.
		logout_Btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Sessoin.clear(GoodsNew.this);
				Utils.LoginFlag = 0;
				Toast.makeText(GoodsNew.this, "Logged out successfully",Toast.LENGTH_SHORT).show();
				if (imageLoader!=null){
					imageLoader.clearCache();
				}
				System.gc();

				startActivity(new Intent(GoodsNew.this, Login.class));
				finish();
			}
		});

		slide_previous.setOnClickListener(this);
		slide_next.setOnClickListener(this);
		slideimage.setOnClickListener(this);
		slideimage.requestFocus();

		mDealList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
							long id) {
				if (imageLoader!=null){
					imageLoader.clearCache();
				}
				System.gc();
				Utils.Flag = 2;
				Intent i = new Intent(GoodsNew.this,GoodsDetails.class);
				// pos indexes the same shared list the gallery adapter is built over, so it stays
				// valid only while AllData.todaysdeals is not refilled.
				i.putExtra("deal_id",AllData.todaysdeals.get(pos).getDealId());
				i.putExtra("deal_key",AllData.todaysdeals.get(pos).getDealKey());
				i.putExtra("deal_url",AllData.todaysdeals.get(pos).getUrlTitle() );
				startActivity(i);

			}
		});
		title_Txt.setText(mActivityTitle);

		// Offline, no task runs and code 2 goes straight to mDealsHandler to show the connection
		// alert.
		if (netconnection.isInternetOn(this)) {
			mLocationListner.turnGPSOn();
			lm= (LocationManager)getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

			gps_enabled=lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			network_enabled=lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if(gps_enabled){
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER,0,0, locationListenerGps);
			}
			if(network_enabled){
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
			}
			// GetLocation starts GetDealListing from onPostExecute, so the deal URL is built only
			// after getLoca has stored the coordinates. GetDefaultCity runs alongside and sets
			// Utils.Cityname, which RedirectUser later reads.
			new GetLocation().execute();

			new GetDefaultCity().execute();

		} else {
			mDealsHandler.sendEmptyMessage(2);
		}

	}

	public void getCity() {
		// Fetches the default city name shown when no deals are found
		JSONObject json = JSONfunctions.getJSONfromURL(Utility.basePath
				+ "defaultcity.html", this);
		if(json!=null){
			try {
				// Expects the shape {"defaultcity":[{"defaultcity":{"Message":...}}]}; a missing
				// key throws JSONException, which is logged, and Utils.Cityname keeps its previous
				// value.
				JSONObject _mJsonObj = json.getJSONArray("defaultcity").getJSONObject(0)
						.getJSONObject("defaultcity");
				Utils.Cityname = _mJsonObj.getString("Message");
				Log.d("uset","user"+Utils.Cityname);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * Runs on the GetLocation background thread. It prefers the network provider when enabled and
	 * otherwise asks GPS for its last known fix. If there is no fix, CommonData.curn_lat and
	 * curn_log keep their old values, and DealListing builds its URL from those. Exceptions and
	 * StackOverflowError are swallowed, leaving the coordinates as they were.
	 */
	public void getLoca() {
		try {

			LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


			if (mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				location = LocationManager.NETWORK_PROVIDER;
			} else {
				location = LocationManager.GPS_PROVIDER;
			}

			loc = mlocManager.getLastKnownLocation(location);

			if (loc != null) {

				double lat = loc.getLatitude();

				double log = loc.getLongitude();

				// Stored as text because DealListing pastes them straight into the request path.
				CommonData.curn_lat = String.valueOf(lat);

				CommonData.curn_log = String.valueOf(log);
			}

		} catch (Exception e) {

		} catch (StackOverflowError e) {

		}

	}

	public void TextTypeFace() {
		title_Txt.setTypeface(arial);
		error_Txt.setTypeface(arial);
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
	HorizontalSlideMenu mScreenView;
	View mSlideMenu;
	View mMainView;
	Button mSlideMenuBtn;
	private String mActivityTitle = null;
	private int mResponeStatus = 0;
	/**
	 * Builds a HorizontalSlideMenu holding the side menu and the deals view. mMainView, not the
	 * root, is where R.layout.deals is inflated, and mSlideMenuBtn toggles the menu through
	 * ClickListenerForScrolling.
	 */
	private void InitizlizeLayout() {

		LayoutInflater inflater = LayoutInflater.from(this);
		mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null);
		setContentView(mScreenView);
		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
		mMainView = inflater.inflate(R.layout.deals, null);
		mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);
		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));
		View[] children = new View[] { mSlideMenu, mMainView };
		// 1 is the index of mMainView in children, so the deals pane is the one selected at start.
		int scrollToViewIdx = 1;
		mScreenView.initViews(children, scrollToViewIdx,
				new SizeCallbackForMenu(mSlideMenuBtn));
	}
	boolean menuOut = false;
	@Override
	protected void onResume() {
		super.onResume();
		Utils.CURRENT_MODULE = Utils.ACTIVITY_GOODS;
		// Logged-in users are rechecked while online. A result of "0" from UserActivationCheck
		// clears the session, shows the banned message and opens Login; this screen is not
		// finished here.
		if (!Sessoin.getuserId(getApplicationContext()).equals("")){

			if(netconnection.isInternetOn(this)){
				if (Utils.UserActivationCheck(this).equals("0")){

					Sessoin.clear(GoodsNew.this);
					Utils.LoginFlag = 0;
					Toast.makeText(GoodsNew.this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
					Intent i = new Intent(GoodsNew.this, Login.class);
					startActivity(i);
				}
			}

		}
		// onCreate sets Utils.Flag to 2, so the category entry stays hidden unless another screen
		// has changed the flag in between.
		if (Utils.Flag == 1 || Utils.Flag == 2) {
			mCategoryLayout.setVisibility(View.GONE);

		}
		new TabSetup().AuctionTabActive(deal_Btn, products_Btn, auction_Btn);

		// Chooses between the logged-in and logged-out side-menu entries by whether a user id is
		// stored.
		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {

			AppSettings.SideMenuWhileLogin(mProfilelayout,mChangepasslayout,mMycouponlayout,mLogoutlayout,mLoginlayout,mReglayout,mNearlayout,mCitylayout,mStorelayout);

		}else{

			AppSettings.SideMenuWhileLogout(mProfilelayout,mChangepasslayout,mMycouponlayout,mLogoutlayout,mLoginlayout,mReglayout,mNearlayout,mCitylayout,mStorelayout);
		}
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);

	}

	/**
	 * Current slideshow index into AllData.todaysdeals; the image click opens the deal at this
	 * index.
	 */
	int i = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Arrow visibility is set from the new index before any wrap. With 3 deals and i at 2,
			// a press gives i = 1: next shows because 1 is not 2, and previous shows because 1 is
			// not 0. A second press gives i = 0 and hides previous. The first condition hides next
			// only when the list has one deal and i is 0. An index below 0 wraps to the last deal.
			case R.id.previous:
				i--;
				if(i==(AllData.todaysdeals.size()-1)&&i==0){
					slide_next.setVisibility(View.GONE);
				}else{
					slide_next.setVisibility(View.VISIBLE);
				}
				if(i==0){
					slide_previous.setVisibility(View.GONE);
				}else{
					slide_previous.setVisibility(View.VISIBLE);
				}
				if (i<0) {
					i = AllData.todaysdeals.size()-1;
				}
				imageLoader.DisplayImage(
						AllData.todaysdeals.get(i).getDealImg(), slideimage);
				break;
			// With 3 deals, pressing from i = 0 gives 1, showing both arrows. Pressing again gives
			// 2, the last index, which hides next. An index past the end wraps to 0 before the
			// image is loaded.
			case R.id.next:
				i++;
				if(i>0){
					slide_previous.setVisibility(View.VISIBLE);
				}else{
					slide_previous.setVisibility(View.GONE);
				}
				if(i==(AllData.todaysdeals.size()-1)){
					slide_next.setVisibility(View.GONE);
				}else{
					slide_next.setVisibility(View.VISIBLE);
				}
				if (i > AllData.todaysdeals.size()-1) {
					i = 0;
				}
				imageLoader.DisplayImage(
						AllData.todaysdeals.get(i).getDealImg(), slideimage);
				break;
			// Opens the details screen for the slideshow's current deal. Unlike the gallery click,
			// it adds no deal_url extra.
			case R.id.imageview: {
				if (imageLoader!=null){
					imageLoader.clearCache();
				}
				System.gc();
				Utils.Flag = 2;
				Intent intent = new Intent(GoodsNew.this,GoodsDetails.class);
				intent.putExtra("deal_id",AllData.todaysdeals.get(i).getDealId());
				intent.putExtra("deal_key",AllData.todaysdeals.get(i).getDealKey());
				startActivity(intent);

				break;
			}

			default:
				break;
		}
	}

	/**
	 * Shows info as is and, on OK, opens CityList and finishes this screen. Reached through
	 * handler code 3.
	 */
	protected void RedirectUser1(String info) {
		new AlertDialog.Builder(this).setMessage("" + info).setTitle(getResources().getString(R.string._msg))
				.setCancelable(true)
				.setNeutralButton(getResources().getString(R.string._ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
												int whichButton) {

								startActivity(new Intent(GoodsNew.this, CityList.class));
								finish();
							}
						}).show();
	}

	protected void RedirectUser(String info) {
		// info is joined to Utils.Cityname with no space between them, so the city name comes from
		// whatever GetDefaultCity stored by the time this runs.
		String msg = info + Utils.Cityname + " " + "City,select some other city";
		new AlertDialog.Builder(this).setMessage("" + msg).setTitle(getResources().getString(R.string._msg)).setCancelable(true)
				.setNeutralButton(getResources().getString(R.string._ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int whichButton) {
								startActivity(new Intent(GoodsNew.this, CityList.class));
								finish();
							}
						}).show();
	}

	/**
	 * Created as a field during activity construction, so its messages are handled on the main
	 * thread even when posted from GetDealListing.
	 */
	private Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: {
					if (!dealSetting) {
						_ProgressMsg = getResources().getString(R.string._seachlocal);
					} else {
						_ProgressMsg = getResources().getString(R.string._localcurrentcity);
					}
					mProgress = ProgressDialog.show(GoodsNew.this, "",
							"" + _ProgressMsg);
					// Clears queued duplicates of the same code so one request does not open a
					// second dialog.
					progressHandler.removeMessages(0);

					break;
				}
				case 1: {
					// Code 1 assumes code 0 has already assigned mProgress. GetDealListing sends 0
					// from onPreExecute before it ever sends 1.
					if (mProgress.isShowing()) {
						mProgress.dismiss();
					}
					progressHandler.removeMessages(1);
					break;
				}
			}
		}
	};

	/**
	 * Result codes from getDeal and onCreate: 0 shows the deals, 1 gives the no-goods dialog, 2
	 * gives the connection alert, and 3 gives the no-goods-in-current-city dialog. getDeal posts
	 * from a background thread, and handling here moves the UI work to the main thread.
	 */
	private Handler mDealsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: {
					error_Txt.setVisibility(View.GONE);
					scroll.setVisibility(View.VISIBLE);
					mDealList
							.setAdapter(new DealListGalleryAdapter(GoodsNew.this));
					// Shows the deal at the current index i, which is 0 on first load.
					imageLoader.DisplayImage(
							AllData.todaysdeals.get(i).getDealImg(), slideimage);
					if(AllData.todaysdeals.size()==1){
						slide_next.setVisibility(View.GONE);
						slide_previous.setVisibility(View.GONE);
					}
					if(i==0){
						slide_previous.setVisibility(View.GONE);
					}
					break;
				}
				case 1: {

					RedirectUser(getResources().getString(R.string._nogoods));

					break;
				}
				case 2: {
					netconnection.displayAlert(GoodsNew.this);

					break;
				}
				case 3: {

					RedirectUser1(getResources().getString(R.string._nogoodscurrentcity));

					break;
				}
			}
		}


	};
	LocationListener locationListenerNetwork = new LocationListener() {
		public void onLocationChanged(Location location) {

		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {

		}

		// On the first status change from either provider, both listeners are removed, so all
		// updates stop. onLocationChanged is empty, so coordinates come only from
		// getLastKnownLocation in getLoca.
		public void onStatusChanged(String provider, int status, Bundle extras) {
			lm.removeUpdates(this);
			lm.removeUpdates(locationListenerGps);
		}
	};
	LocationListener locationListenerGps = new LocationListener() {
		public void onLocationChanged(Location location) {

		}

		public void onProviderDisabled(String provider) {

		}

		public void onProviderEnabled(String provider) {

		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
			lm.removeUpdates(this);
			lm.removeUpdates(locationListenerNetwork);
		}
	};
	private class GetLocation extends AsyncTask<Void, Void, Void> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(GoodsNew.this, "",  getResources().getString(R.string._loading));

		}

		@Override
		protected Void doInBackground(Void... params) {
			getLoca();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The deal download is chained here so it starts after the coordinates are written.
			new GetDealListing().execute();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}

	}

	private class GetDealListing extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			scroll.setVisibility(View.GONE);
			progressHandler.sendEmptyMessage(showdialog);

		}

		/**
		 * Empties the shared list before refilling it, so the gallery and the slideshow index only
		 * ever see this download's deals. The Integer result is always null and onPostExecute
		 * ignores it.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			if (AllData.todaysdeals != null) {
				AllData.todaysdeals.clear();
			}

			DealListing();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Dismisses the dialog after getDeal has posted its result codes; the handler runs the
			// dismissal on the main thread.
			progressHandler.sendEmptyMessage(dissmissDialog);
		}

	}

	private class GetDefaultCity extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			getCity();
			return null;
		}

	}

	/**
	 * Logged-in users get deals near their coordinates and others get default-city deals. With
	 * latitude 12.5 and longitude 77.6, the path is basePath + "geo-deals/12.5/77.6/2.html";
	 * logged out, it is basePath + "default-city-deals/2.html".
	 */
	private void DealListing() {
		JSONObject json;

		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {

			json = JSONfunctions.getJSONfromURL(Utility.basePath
					+ "geo-deals/" + CommonData.curn_lat + "/"
					+ CommonData.curn_log + "/" + "2.html", this);
			getDeal(json);


		} else {
			json = JSONfunctions.getJSONfromURL(Utility.basePath
					+ "default-city-deals" + "/" + 2 + ".html", this);
			getDeal(json);

		}

	}

	/**
	 * Each entry under "deallist" holds a "dealslist" object whose httpCode decides the outcome.
	 * 402 posts code 3, Utils.RESPONSE_FAILURE posts code 1, and Utils.RESPONSE_SUCCESS adds a
	 * TodaysDeals to the shared list. A code can be posted once per entry, so several entries may
	 * queue several dialogs. The loop variable i hides the slideshow field of the same name.
	 */
	private void getDeal(JSONObject json) {
		if (json != null) {
			try {
				JSONArray jarray = json.getJSONArray("deallist");
				for (int i = 0; i < jarray.length(); i++) {
					JSONObject _mJsonObj = jarray.getJSONObject(i)
							.getJSONObject("dealslist");
					mResponeStatus=Integer.parseInt(_mJsonObj.getString("httpCode"));
					if(mResponeStatus==402){
						mDealsHandler.sendEmptyMessage(3);
					}else if(mResponeStatus==Utils.RESPONSE_FAILURE){
						mDealsHandler.sendEmptyMessage(1);
					}else if(mResponeStatus==Utils.RESPONSE_SUCCESS){
						TodaysDeals todaysdeallist = new TodaysDeals();
						todaysdeallist.setDealId(_mJsonObj.getString("deal_id"));
						todaysdeallist.setDealTitle(_mJsonObj
								.getString("deal_title"));
						todaysdeallist.setUrlTitle(_mJsonObj
								.getString("deal_url_title"));
						todaysdeallist.setDealKey(_mJsonObj
								.getString("deal_key"));
						todaysdeallist.setPrice(_mJsonObj
								.getString("deal_price"));
						todaysdeallist.setValue(_mJsonObj
								.getString("deal_value"));
						todaysdeallist.setDiscount(_mJsonObj
								.getString("deal_discount"));
						todaysdeallist.setSavings(_mJsonObj
								.getString("deal_savings"));
						todaysdeallist.setStoreName(_mJsonObj
								.getString("store_name"));
						todaysdeallist.setCategory(_mJsonObj
								.getString("deal_category"));
						todaysdeallist
								.setDealImg(_mJsonObj.getString("image_url"));
						// Each successful entry overwrites the shared currency symbol, so the last
						// entry's symbol is the one kept.
						CommonData.mCurrency = _mJsonObj.getString("currency_symbol");

						AllData.todaysdeals.add(todaysdeallist);
					}

				}

			} catch (Exception e) {
				// Reached when "deallist" is missing or an entry fails to parse. The body is then
				// read as {"response":{"Message","httpCode"}}: "401" posts code 1 and any other
				// code posts 2. Deals already added before the failure stay in the list.
				try {

					JSONObject jobj = json.getJSONObject("response");

					mErro_Msg = jobj.getString("Message");
					mHttp_code = jobj.getString("httpCode");
					if (mHttp_code.equals("401")) {
						mDealsHandler.sendEmptyMessage(1);
					} else {
						mDealsHandler.sendEmptyMessage(2);
					}
				} catch (Exception e1) {

				}

			}
			// the list is shown once the parse has stopped adding to it
			if (!AllData.todaysdeals.isEmpty()) {
				mDealsHandler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	public void onBackPressed() {

		// The menu width is used as the scroll offset that shows the deals pane. A smaller offset
		// means the menu is showing, so Back goes to HandleSideMenu instead of leaving the screen.
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if (mScreenView.getScrollX() < menuWidth) {
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);

		} else{
			super.onBackPressed();
			if (imageLoader!=null){
				imageLoader.clearCache();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		// lm is assigned only on the online path of onCreate, so the check avoids a null
		// dereference after an offline start.
		if (lm != null) {
			lm.removeUpdates(locationListenerGps);
			lm.removeUpdates(locationListenerNetwork);
		}
		int menuWidth = mSlideMenu.getMeasuredWidth();
		// A zero width means the menu was never measured, and the side-menu handling is skipped.
		if (menuWidth != 0) {
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		}

	}
}
