/*
 * Shows the list of stores inside a horizontal slide-menu wrapper, with shared tab and side-menu
 * buttons wired to one MenuClickEvent handler. onCreate builds the layout, binds the views and,
 * when online, starts GetStorelist; when offline it posts message 1 so mHandler shows a connection
 * alert. GetStorelist brackets a background call to storelist() with progress messages 2 and 3.
 * storelist() fetches store-list.html, fills the shared AllData.storelist, and then posts 0 to
 * attach the adapter or 5 to show the no-stores text. Views are changed only from mHandler, and
 * tapping a row opens StoreInfo with that row's store id. onResume re-highlights the active tab
 * and switches the side-menu entries according to whether a user id is stored.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.adapter.StoreAdapter;
import com.alrevia.app.settings.AppSettings;
import com.alrevia.imageloder.ImageLoader;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.JSONfunctions;
import com.alrevia.utils.MenuClickEvent;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.StoreData;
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

public class Storelist extends Activity {

	private Context mContext = null;
	private Button deal_Btn, products_Btn, auction_Btn, city_Btn,
			category_Btn, store_Btn, near_Btn, menu_login_Btn,
			menu_signup_Btn;
	private TextView title_Txt, No_Store;
	private LinearLayout mCitylayout, mStorelayout, mNearlayout,
			mReglayout, mLoginlayout, mProfilelayout,
			mChangepasslayout, mMycouponlayout, mLogoutlayout;
	private ProgressDialog mProgress;
	private String mTitle = null;
	private EditText search_Edt;
	private Typeface arial;
	private Button profile_Btn, changepss_Btn, logout_Btn, account_Btn,
			coupon_menu_Btn, stores_map_Btn;
	private ScrollView menu_scroll;
	private RelativeLayout linear;
	private LinearLayout mCategoryLayout;
	boolean menuOut = false;
	private ListView store_Lst;
	int btnWidth;
	ImageLoader imageLoader;
	Networkconnection netconnection;
	private String mResponseStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which happens inside InitizlizeLayout on the next
		// statement but one.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		mTitle = getResources().getString(R.string.title_Stores_hint);
		InitizlizeLayout();
		// Loaded before TextTypeFace runs below, since that method applies this typeface to the
		// title and menu buttons.
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		imageLoader = new ImageLoader(mContext);
		netconnection = new Networkconnection();
		Utils.SearchStoreFlag = 0;
		
		// These lookups come after InitizlizeLayout has set the content view, and they rely on the
		// menu and list layouts being part of that hierarchy.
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
		mLogoutlayout = (LinearLayout) findViewById(R.id.logoutlayout);
		store_Lst = (ListView) findViewById(R.id.city_list);
		linear = (RelativeLayout) findViewById(R.id.linearLayout2);
		linear.setClickable(true);
		menu_scroll = (ScrollView) findViewById(R.id.scroll1);
		menu_scroll.setVerticalScrollBarEnabled(false);
		title_Txt = (TextView) findViewById(R.id.title);
		No_Store = (TextView) findViewById(R.id.error_Txt);
		title_Txt.setText(mTitle);
		stores_map_Btn = (Button) findViewById(R.id.stores_mapview);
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
		mCategoryLayout = (LinearLayout) findViewById(R.id.categorylayout);
		logout_Btn.setOnClickListener(new MenuClickEvent(mContext));
		stores_map_Btn.setOnClickListener(new MenuClickEvent(mContext));

		// The list is fetched only once per creation; offline, nothing is fetched and the list
		// stays empty.
		if (netconnection.isInternetOn(this)) {
			new GetStorelist().execute();
		} else {
			mHandler.sendEmptyMessage(1);
		}

		store_Lst.setDivider(null);
		store_Lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				System.gc();
				Intent i = new Intent(Storelist.this, StoreInfo.class);
				// pos is used directly as an index into the shared AllData.storelist, so the row
				// order on screen must match that list's order.
				i.putExtra("store_id", AllData.storelist.get(pos).getStoreID()
						.toString());
				startActivity(i);
			}
		});
	}

	/**
	 * Needs both arial and the view fields to be set, so it is called only after the lookups in
	 * onCreate.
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
		ScreenTabSetup();
		// A logged-in user whose account is deactivated is logged out and sent to the login screen
		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
			// Offline, the activation check is skipped and the session is kept until a later
			// resume while online.
			if (netconnection.isInternetOn(this)) {
				if (Utils.UserActivationCheck(this).equals("0")) {
					Sessoin.clear(Storelist.this);
					Utils.LoginFlag = 0;
					Toast.makeText(this,
							getResources().getString(R.string._bannedmsg),
							Toast.LENGTH_SHORT).show();
					Intent i = new Intent(this, Login.class);
					startActivity(i);
				}
			}
		}
		// A shared Flag of 1 or 2 hides the category entry in the side menu; any other value
		// leaves it as it is.
		if (Utils.Flag == 1 || Utils.Flag == 2) {
			mCategoryLayout.setVisibility(View.GONE);
		}

		// An empty stored user id counts as logged out, and selects the logged-out set of
		// side-menu entries.
		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout,
					mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
					mNearlayout, mCitylayout, mStorelayout);
		} else {
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout,
					mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
					mNearlayout, mCitylayout, mStorelayout);
		}
		Utils.SearchStoreFlag = 0;
	}

	/**
	 * Highlights one of the three top tabs for the shared current module; any other module value
	 * has no matching case, so the tabs are left unchanged.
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

	View mMainView;
	HorizontalSlideMenu mScreenView;
	View mSlideMenu;
	Button mSlideMenuBtn;

	private void InitizlizeLayout() {
		LayoutInflater inflater = LayoutInflater.from(this);
		mScreenView = (HorizontalSlideMenu) inflater.inflate(
				R.layout.wrapper, null);
		setContentView(mScreenView);
		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
		mMainView = inflater.inflate(R.layout.store_list, null);
		mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);
		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));

		// The order matters: index 1, passed as scrollToViewIdx, refers to mMainView in this
		// array, and index 0 to the menu.
		View[] children = new View[] { mSlideMenu, mMainView };
		int scrollToViewIdx = 1;
		mScreenView.initViews(children, scrollToViewIdx,
				new SizeCallbackForMenu(mSlideMenuBtn));
	}
	
	// 0: list loaded, 1: no connection, 2: show progress, 3: hide progress, 5: no stores
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// mHandler is created with the activity on the main thread, so these cases run there
			// even when storelist() posts from the background thread.
			switch (msg.what) {
			case 0:
				// A new adapter is built on each message 0, so a reload replaces the old one
				// rather than updating it.
				store_Lst.setAdapter(new StoreAdapter(mContext));
				// Drops any further copies of the same message still in the queue.
				mHandler.removeMessages(0);
				break;
			case 1:
				netconnection.displayAlert(Storelist.this);
				mHandler.removeMessages(1);
				break;
			case 2:
				// mProgress is set only here, and case 3 reads it, so message 2 must come before
				// 3; GetStorelist posts them in onPreExecute and onPostExecute, in that order.
				mProgress = ProgressDialog.show(Storelist.this, "", "Loading");
				mHandler.removeMessages(2);
				break;
			case 3:
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				mHandler.removeMessages(3);
				break;
			case 5:
				No_Store.setVisibility(View.VISIBLE);
				No_Store.setText(getResources().getString(R.string.nostoreavail));
				break;
			}
		}
	};

	/**
	 * Wraps storelist() in a background task, and signals the start and end to mHandler so the
	 * progress dialog brackets the fetch.
	 */
	public class GetStorelist extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mHandler.sendEmptyMessage(2);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Clears earlier results, so that running the task again does not append duplicate
			// stores.
			if (AllData.storelist != null) {
				AllData.storelist.clear();
			}
			storelist();

			// onPostExecute does nothing with the result except hide the progress dialog, so no
			// value is needed.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			mHandler.sendEmptyMessage(3);
		}
	}
	
	/**
	 * Runs on the AsyncTask worker thread; it touches no views and only posts messages to
	 * mHandler.
	 */
	public void storelist() {

		JSONObject json = JSONfunctions.getJSONfromURL(Utility.basePath
				+ "store-list.html", this);
		try {
			// A null response, or a missing storelist key, throws here, and control goes to the
			// catch with nothing added.
			JSONArray _ResultArray = json.getJSONArray("storelist");
			// Each entry must have all nine keys, or getString throws and stops the loop; stores
			// already added stay. For example, if the third entry lacks latitude, the first two
			// are kept and message 0 still shows those two.
			for (int i = 0; i < _ResultArray.length(); i++) {
				StoreData mData = new StoreData();
				mData.setStoreID(_ResultArray.getJSONObject(i).getString(
						"store_id"));
				mData.setStoreName(_ResultArray.getJSONObject(i).getString(
						"store_name"));
				mData.setStoreUrl(_ResultArray.getJSONObject(i).getString(
						"store_url_title"));
				mData.setStoreAddress1(_ResultArray.getJSONObject(i).getString(
						"address1"));
				mData.setStoreAddress2(_ResultArray.getJSONObject(i).getString(
						"address2"));
				mData.setStoreCity(_ResultArray.getJSONObject(i).getString(
						"city_name"));
				mData.setLatitude(_ResultArray.getJSONObject(i).getString(
						"latitude"));
				mData.setLongitude(_ResultArray.getJSONObject(i).getString(
						"longitude"));
				mData.setStoreimage(_ResultArray.getJSONObject(i).getString(
						"store_image"));

				AllData.storelist.add(mData);
			}
		} catch (Exception e) {
			try {
				// A 401 httpCode in the first element of the response array is what selects the
				// no-stores message; other failures post nothing, and the list stays empty.
				if (json != null && json.getJSONArray("response").getJSONObject(0)
						.getString("httpCode").equals("401")) {
					mHandler.sendEmptyMessage(5);
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		// the list is shown once the parse has stopped adding to it
		if (!AllData.storelist.isEmpty()) {
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onBackPressed() {
		// A scroll offset below the menu's width means the wrapper is not scrolled fully past the
		// menu, so Back is passed to HandleSideMenu instead of leaving the screen.
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if (mScreenView.getScrollX() < menuWidth) {
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		} else {
			super.onBackPressed();
			// Resets the shared flag on leaving, as onCreate and onResume also do.
			Utils.SearchStoreFlag = 0;
			finish();
		}
	}
	
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the drawables under the root view when the activity is destroyed.
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		// A measured width of zero means the menu was never laid out; in that case only the flag
		// is reset and finish is called.
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if (menuWidth != 0) {
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		} else {
			Utils.SearchStoreFlag = 0;
			finish();
		}
	 }
}
