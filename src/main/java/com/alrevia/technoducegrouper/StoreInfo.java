package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.adapter.StoreDealAdapter;
import com.alrevia.app.settings.AppSettings;
import com.alrevia.imageloder.ImageLoader;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CommonData;
import com.alrevia.utils.JSONfunctions;
import com.alrevia.utils.MenuClickEvent;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.StoreDeals;
import com.alrevia.utils.StoreDetails;
import com.alrevia.utils.TabSetup;
import com.alrevia.utils.Utility;
import com.alrevia.utils.Utils;
import com.sidemenu.view.ClickListenerForScrolling;
import com.sidemenu.view.HorizontalSlideMenu;
import com.sidemenu.view.SizeCallbackForMenu;
import com.sidemenu.view.ViewUtils;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A store, opened with its store_id: where it is, how to reach it, and its
 * deals of the current tab; a deal opens its details.
 */
public class StoreInfo extends Activity {

	private Gallery mDealGallery;
	private ImageView store_Img;
	private TextView title_Txt, nodeal_Txt, store_name_Txt, store_address_Txt,
			city_name_Txt, phone_Txt, website_Txt;
	private EditText search_Edt;
	private Button deal_Btn, products_Btn, auction_Btn, city_Btn,
			category_Btn, store_Btn, near_Btn, account_Btn, menu_login_Btn,
			menu_signup_Btn, profile_Btn, changepss_Btn, coupon_menu_Btn,
			logout_Btn;
	private LinearLayout mStorelayout, mNearlayout, mCitylayout, mCategoryLayout,
			mLoginlayout, mReglayout, mProfilelayout, mChangepasslayout,
			mMycouponlayout, mLogoutlayout;
	private Typeface arial;
	private Networkconnection netconnection;
	private ProgressDialog mProgress;
	private Context mContext = null;
	private ImageLoader imageLoader;
	private StoreDetails mStore;
	private String mStoreId;

	private boolean isHttpRespone = false;// For Respone is success
	private int mResponeStatus = 0;// success code
	private String mErrorMsg = "";

	/**** Slide menu ****/
	HorizontalSlideMenu mScreenView;
	Button mSlideMenuBtn;
	View mSlideMenu, mMainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Used as a path segment of the request.
		mStoreId = getIntent().getStringExtra("store_id");
		// Its cache and thread pool are static, so a new loader per screen shares them.
		imageLoader = new ImageLoader(mContext);
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		netconnection = new Networkconnection();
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
		mDealGallery = (Gallery) findViewById(R.id.view_deal);
		store_Img = (ImageView) findViewById(R.id.store_img);
		title_Txt = (TextView) findViewById(R.id.title);
		title_Txt.setText(getResources().getString(R.string.title_Storeinfo_hint));
		nodeal_Txt = (TextView) findViewById(R.id.error_Txt);
		store_name_Txt = (TextView) findViewById(R.id.store_name);
		store_address_Txt = (TextView) findViewById(R.id.store_details);
		city_name_Txt = (TextView) findViewById(R.id.city_name);
		phone_Txt = (TextView) findViewById(R.id.phone_no);
		website_Txt = (TextView) findViewById(R.id.web_url);
		for (TextView t : new TextView[] { title_Txt, nodeal_Txt, store_name_Txt,
				store_address_Txt, city_name_Txt, phone_Txt, website_Txt }) {
			t.setTypeface(arial);
		}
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

		/****** Implement touch listener in Menu Button ****/
		for (Button b : new Button[] { city_Btn, category_Btn, store_Btn,
				near_Btn, account_Btn, menu_login_Btn, menu_signup_Btn,
				profile_Btn, changepss_Btn, coupon_menu_Btn, logout_Btn }) {
			b.setTypeface(arial);
		}
		for (View v : new View[] { deal_Btn, products_Btn, auction_Btn,
				search_Edt, city_Btn, category_Btn, store_Btn, near_Btn,
				menu_login_Btn, menu_signup_Btn, profile_Btn, changepss_Btn,
				coupon_menu_Btn, logout_Btn }) {
			v.setOnClickListener(new MenuClickEvent(mContext));
		}
		mDealGallery.setSpacing(5);
		mDealGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Flag 1 opens the gateway details, 2 the goods details and anything else the
				// local ones. This is the same split as the type sent in doInBackground.
				Class<?> details = Utils.Flag == 1 ? GatewaysDetails.class
						: Utils.Flag == 2 ? GoodsDetails.class : LocalDetails.class;
				Intent i = new Intent(mContext, details);
				// pos indexes AllData.storebaseddeal, the list the gallery's adapter shows.
				i.putExtra("deal_id", AllData.storebaseddeal.get(pos).getDealId());
				i.putExtra("deal_key", AllData.storebaseddeal.get(pos).getDealKey());
				startActivity(i);
			}
		});
	}

	private void InitizlizeLayout() {
		LayoutInflater inflater = LayoutInflater.from(this);
		mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null);
		setContentView(mScreenView);
		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
		mMainView = inflater.inflate(R.layout.store_info, null);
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
		// Utils.Flag is set from the module here, and later decides the category menu, the request
		// type and the details screen. Other module values keep the previous Flag.
		switch (Utils.CURRENT_MODULE) {
		case Utils.ACTIVITY_LOCAL:
			new TabSetup().DealTabActive(deal_Btn, products_Btn, auction_Btn);
			Utils.Flag = 0;
			break;
		case Utils.ACTIVITY_GATEWAYS:
			new TabSetup().ProductTabActive(deal_Btn, products_Btn, auction_Btn);
			Utils.Flag = 1;
			break;
		case Utils.ACTIVITY_GOODS:
			new TabSetup().AuctionTabActive(deal_Btn, products_Btn, auction_Btn);
			Utils.Flag = 2;
			break;
		}
		// Products and auctions have no categories.
		if (Utils.Flag == 1 || Utils.Flag == 2) {
			mCategoryLayout.setVisibility(View.GONE);
		}
		// If logged in, check whether the user has been deactivated
		if (!Sessoin.getuserId(getApplicationContext()).equals("")
				&& netconnection.isInternetOn(this)) {
			// "0" means the account was deactivated: the session is cleared and login opens. The
			// return skips loading the store.
			if (Utils.UserActivationCheck(this).equals("0")) {
				Sessoin.clear(this);
				Utils.LoginFlag = 0;
				Toast.makeText(this, getResources().getString(R.string._bannedmsg),
						Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, Login.class));
				finish();
				return;
			}
		}
		// The menu shows the account items when logged in and the login and signup items
		// otherwise.
		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout,
					mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
					mNearlayout, mCitylayout, mStorelayout);
		} else {
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout,
					mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
					mNearlayout, mCitylayout, mStorelayout);
		}
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		// Runs on every resume, so the store and deals reload when the screen comes back.
		if (netconnection.isInternetOn(this)) {
			new GetStoreInfo().execute();
		} else {
			mStoreHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Store and store deal parser
	 */
	private void StoreParser(JSONObject _mJsonResult) {
		// A null result throws inside the try, so it always ends as false.
		isHttpRespone = _mJsonResult != null;
		try {
			JSONArray _StoreArray = _mJsonResult.getJSONArray("storedetail");
			// An empty storedetail leaves mStore as it was: null on the first load, or the store
			// loaded before.
			if (_StoreArray.length() > 0) {
				JSONObject _mStoreObj = _StoreArray.getJSONObject(0)
						.getJSONObject("store_detail");
				mStore = new StoreDetails();
				mStore.setStoreid(_mStoreObj.getString("store_id"));
				mStore.setStorename(_mStoreObj.getString("store_name"));
				mStore.setAddress1(_mStoreObj.getString("address1"));
				mStore.setAddress2(_mStoreObj.getString("address2"));
				mStore.setLatitude(_mStoreObj.getString("latitude"));
				mStore.setLongitude(_mStoreObj.getString("longitude"));
				mStore.setStoreType(_mStoreObj.getString("store_type"));
				mStore.setImage(_mStoreObj.getString("store_image"));
				mStore.setCityName(_mStoreObj.getString("city_name"));
				mStore.setPhone_No(_mStoreObj.getString("phone"));
				mStore.setWebsite(_mStoreObj.getString("website"));
			}
			// A missing deallist throws after mStore is filled. The store is then still shown,
			// together with the no-network alert.
			JSONArray _ResultArray = _mJsonResult.getJSONArray("deallist");
			for (int i = 0; i < _ResultArray.length(); i++) {
				JSONObject _mJsonObj = _ResultArray.getJSONObject(i)
						.getJSONObject("dealslist");
				// The last row's code decides between the gallery and the error text.
				mResponeStatus = Integer.parseInt(_mJsonObj.getString("httpCode"));
				if (mResponeStatus == Utils.RESPONSE_SUCCESS) {
					StoreDeals mData = new StoreDeals();
					mData.setDealId(_mJsonObj.getString("deal_id"));
					mData.setDealTitle(_mJsonObj.getString("deal_title"));
					mData.setDealkey(_mJsonObj.getString("deal_key"));
					mData.setDescription(_mJsonObj.getString("description"));
					mData.setPrice(_mJsonObj.getString("deal_price"));
					mData.setValue(_mJsonObj.getString("deal_value"));
					mData.setDiscount(_mJsonObj.getString("deal_discount"));
					mData.setDealImg(_mJsonObj.getString("image_url"));
					// Global and overwritten by every row, so the last deal's symbol wins.
					CommonData.mCurrency = _mJsonObj.getString("currency_symbol");
					AllData.storebaseddeal.add(mData);
				} else {
					// Shown by message 1. It stays "" if no row carried a message.
					mErrorMsg = _mJsonObj.getString("Message");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isHttpRespone = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mScreenView != null)
			Utils.unbindDrawables(findViewById(R.id.parent_id));
	}

	/**************************************
	 * Async task for the store and its deals
	 *******************************************************/
	public class GetStoreInfo extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// the gallery lets go of the list while it is refilled
			mDealGallery.setAdapter(null);
			mStoreHandler.sendEmptyMessage(3);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Emptied before parsing so a reload doesn't add the deals twice.
			AllData.storebaseddeal.clear();
			// Example: Flag 1 requests store-detail/<id>/3.html, and Flag 0 or any other value
			// requests type 1.
			String type = Utils.Flag == 1 ? "3" : Utils.Flag == 2 ? "2" : "1";
			StoreParser(JSONfunctions.getJSONfromURL(Utility.basePath
					+ "store-detail/" + mStoreId + "/" + type + ".html", mContext));
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// The store fields are filled even when the deal list failed.
			if (mStore != null) {
				// Only the name is unescaped from HTML entities, so "&amp;" shows as "&".
				store_name_Txt.setText(StringEscapeUtils.unescapeHtml4(mStore
						.getStorename()));
				// The two address lines are shown on two lines.
				store_address_Txt.setText(mStore.getAddress1() + "\n"
						+ mStore.getAddress2());
				city_name_Txt.setText(mStore.getCityName());
				phone_Txt.setText(mStore.getPhone_No());
				website_Txt.setText(mStore.getWebsite());
				imageLoader.DisplayImage(mStore.getImage(), store_Img);
			}
			if (isHttpRespone) {
				mStoreHandler.sendEmptyMessage(mResponeStatus == Utils.RESPONSE_SUCCESS ? 0 : 1);
			} else {
				mStoreHandler.sendEmptyMessage(2);// while no internet
			}
			// Sent after the result message, so the dialog closes whatever happened.
			mStoreHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * For Updating UI
	 */
	private Handler mStoreHandler = new Handler() {
		// 0 shows the deals, 1 the server's message, 2 the no-network alert, 3 the progress
		// dialog, and 4 closes it.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				nodeal_Txt.setVisibility(View.GONE);
				mDealGallery.setAdapter(new StoreDealAdapter(mContext));
				break;
			case 1:
				mDealGallery.setAdapter(null);
				nodeal_Txt.setText(mErrorMsg);
				nodeal_Txt.setVisibility(View.VISIBLE);
				break;
			case 2:
				netconnection.displayAlert(mContext);
				break;
			case 3:
				mProgress = ProgressDialog.show(StoreInfo.this, "",
						getResources().getString(R.string._loading));
				break;
			case 4:
				// mProgress is set by message 3, which onPreExecute always sends before 4.
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				break;
			}
		}
	};

}
