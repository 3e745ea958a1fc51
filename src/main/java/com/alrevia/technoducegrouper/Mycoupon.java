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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.adapter.CouponAdapter;
import com.alrevia.app.settings.AppSettings;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.JSONfunctions;
import com.alrevia.utils.MenuClickEvent;
import com.alrevia.utils.MyCouponlist;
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

/**
 * The coupons the signed-in user has bought; one opens its details.
 */
public class Mycoupon extends Activity {

	private ListView mListView;
	private TextView title_Txt, nodeal_Txt;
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

	private boolean isHttpRespone = false;// For Respone is success
	private int mResponeStatus = 0;// success code

	/**** Slide menu ****/
	HorizontalSlideMenu mScreenView;
	Button mSlideMenuBtn;
	View mSlideMenu, mMainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Without a user the screen goes straight to login. The return skips the layout, which
		// leaves mScreenView null.
		if (Sessoin.getuserId(getApplicationContext()) == "") {
			startActivity(new Intent(mContext, Login.class));
			finish();
			return;
		}
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		netconnection = new Networkconnection();
		// Sets the content view, so it must come before the findViewById calls below.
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
		title_Txt.setText(getResources().getString(R.string.my_coupon));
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
		mListView.setDivider(null);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent i = new Intent(mContext, Mycoupon_Details.class);
				// Passes the list position, not an id. It matches only while AllData.couponlist
				// keeps the order the list shows.
				i.putExtra("pos", pos);
				startActivity(i);
			}
		});
	}

	/**
	 * The wrapper holds the menu at index 0 and the screen at index 1. Starting at 1 keeps the
	 * menu scrolled out of sight.
	 */
	private void InitizlizeLayout() {
		LayoutInflater inflater = LayoutInflater.from(this);
		mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null);
		setContentView(mScreenView);
		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
		mMainView = inflater.inflate(R.layout.citydeal_list, null);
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
		// The highlighted tab follows Utils.CURRENT_MODULE. Any other value leaves the tabs as
		// they are.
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
		// Utils.Flag is read here, not set. A value of 1 or 2 hides the categories.
		if (Utils.Flag == 1 || Utils.Flag == 2) {
			mCategoryLayout.setVisibility(View.GONE);
		}
		// If logged in, check whether the user has been deactivated
		if (Sessoin.getuserId(getApplicationContext()) != ""
				&& netconnection.isInternetOn(this)) {
			// "0" means the account was deactivated: the session is cleared and login opens. The
			// return skips loading the list.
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
		if (Sessoin.getuserId(getApplicationContext()) != "") {
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout,
					mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
					mNearlayout, mCitylayout, mStorelayout);
		} else {
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout,
					mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
					mNearlayout, mCitylayout, mStorelayout);
		}
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		// Runs on every resume, so coming back from the details reloads the coupons.
		if (netconnection.isInternetOn(this)) {
			new GetCouponlist().execute();
		} else {
			mCouponHandler.sendEmptyMessage(2);
		}
	}

	/**
	 * Coupon list parser
	 */
	private void CouponParser(JSONObject _mJsonResult) {
		// A null result throws inside the try, so it always ends as false and shows the no-network
		// alert.
		isHttpRespone = _mJsonResult != null;
		try {
			JSONArray _ResultArray = _mJsonResult.getJSONArray("couponlist");
			for (int i = 0; i < _ResultArray.length(); i++) {
				JSONObject _mJsonObj = _ResultArray.getJSONObject(i)
						.getJSONObject("coupon_list");
				// Rows with another code are skipped. The last row's code decides whether the list
				// or the empty text is shown.
				mResponeStatus = Integer.parseInt(_mJsonObj.getString("httpCode"));
				if (mResponeStatus == Utils.RESPONSE_SUCCESS) {
					MyCouponlist mData = new MyCouponlist();
					mData.setDealId(_mJsonObj.getString("deal_id"));
					mData.setDealTitle(_mJsonObj.getString("deal_title"));
					mData.setDescription(_mJsonObj.getString("description"));
					mData.setCouponImg(_mJsonObj.getString("image_url"));
					mData.setCouponcode(_mJsonObj.getString("coupon_code"));
					mData.setCouponstatus(_mJsonObj.getString("coupon_status"));
					mData.setFrinsStatus(_mJsonObj.getString("friend_status"));
					mData.setExpiryDate(_mJsonObj.getString("expiry_date"));
					mData.setPurchaseDate(_mJsonObj.getString("purchase_date"));
					AllData.couponlist.add(mData);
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
		// mScreenView is null when onCreate sent the user to login, and then there is no layout to
		// unbind.
		if (mScreenView != null)
			Utils.unbindDrawables(findViewById(R.id.parent_id));
	}

	/**************************************
	 * Async task for the coupon list
	 *******************************************************/
	public class GetCouponlist extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mListView.setAdapter(null); // the list below is refilled off the UI thread
			mCouponHandler.sendEmptyMessage(3);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Emptied before parsing so a reload doesn't add the coupons twice.
			AllData.couponlist.clear();
			CouponParser(JSONfunctions.getJSONfromURL(Utility.basePath
					+ "users/my-coupons/" + Sessoin.getuserId(mContext) + ".html",
					mContext));
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isHttpRespone) {
				// 0 shows the list and 1 shows the no-coupon text.
				mCouponHandler.sendEmptyMessage(mResponeStatus == Utils.RESPONSE_SUCCESS ? 0 : 1);
			} else {
				mCouponHandler.sendEmptyMessage(2);// while no internet
			}
			// Sent after the result message, so the dialog closes whatever happened. The handler
			// takes messages in order.
			mCouponHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * For Updating UI
	 */
	private Handler mCouponHandler = new Handler() {
		// 0 shows the list, 1 the no-coupon text, 2 the no-network alert, 3 the progress dialog,
		// and 4 closes it.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				nodeal_Txt.setVisibility(View.GONE);
				mListView.setAdapter(new CouponAdapter(mContext));
				break;
			case 1:
				mListView.setAdapter(null);
				nodeal_Txt.setText(getResources().getString(R.string._nodealpurchased));
				nodeal_Txt.setVisibility(View.VISIBLE);
				break;
			case 2:
				netconnection.displayAlert(mContext);
				break;
			case 3:
				mProgress = ProgressDialog.show(Mycoupon.this, "",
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
