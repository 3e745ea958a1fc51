/*
 * Shows one deal's details screen inside a horizontal slide menu. It reads a deal id and key from
 * the launching intent, fetches the deal JSON on an AsyncTask, parses it into a DealInfo and binds
 * it on the main thread through mDataHandler message codes. After binding, a background thread
 * ticks a days, hours, minutes and seconds countdown once a second by posting to the UI thread.
 * Buy, buy-for-friend and view-more taps check login and ban state, copy the deal into shared
 * CommonData and Utils fields, then open the next screen. A share dialog posts the deal's share
 * text to Facebook or hands it to a Twitter app.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.BaseRequestListener;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionStore;
import com.alrevia.adapter.ImageViewAdapter;
import com.alrevia.app.settings.AppSettings;
import com.alrevia.imageloder.ImageLoader;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CommonData;
import com.alrevia.utils.DealInfo;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GatewaysDetails extends Activity implements OnClickListener {

	/** Declaring ProducuView Components **/
	private Button	city_Btn, category_Btn, store_Btn, near_Btn, account_Btn, menu_login_Btn, menu_signup_Btn,
			profile_Btn, changepss_Btn, coupon_menu_Btn, logout_Btn;
	private EditText search_Edt;
	/**
	 * mDealID and mDealKey come from the launching intent's "deal_id" and "deal_key" extras and
	 * are built into the detail and purchase-count URLs.
	 */
	private String mActivityTitle = null, mDealID, mDealKey;
	private TextView store_title_Txt, closeTime, closeTimecolon, mAvailableText, purchasecount, Deallimit;
	private LinearLayout mCitylayout, mStorelayout, mNearlayout, mLoginlayout, mReglayout, mProfilelayout,
			mChangepasslayout, mMycouponlayout, mCategoryLayout, mLogoutlayout, mFriendLayout, mMinimumDealLimit,
			mAvailablecount;
	private Context mContext;
	private ProgressDialog mProgress;
	/**
	 * UserDealLimit holds the user's purchase count for this deal as the server returns it. It
	 * stays "0" until GetPurchaseCount succeeds, and the buy handlers compare it with the deal's
	 * per-user maximum. dealimagelist holds the raw comma-separated image_url value of the last
	 * parsed entry.
	 */
	private String username, review, dealimagelist, UserDealLimit = "0";
	private boolean deal = false;
	private WebView Terms_Text;
	private Gallery mDealImageGallery;
	public Facebook mFacebook;
	DisplayMetrics metrics;

	/** Declaring DealView Components **/
	private Button deal_Btn, products_Btn, auction_Btn, viewmore_Btn;
	private TextView availableCount, title_Txt, deal_title_Txt, deal_price_Txt, value_Txt, value_no_Txt, discount_Txt,
			discount_no_Txt, yousave_Txt, yousave_no_Txt, product_des, deal_price_no_Txt, store_address_Txt,
			nodeal_Txt, mStoreInfoLabel, mShareLable, buy_frnd_Txt;
	private FrameLayout frame_layout;
	private WebView product_des_Txt;
	private Button buy_now_Btn;
	private ImageView storeImg;
	Typeface arial;
	private LinearLayout mTermsConditionlayout;
	/**
	 * Days, hours, minutes and seconds are the live countdown. AppendDealInfoData seeds them from
	 * the deal's dates, updateTime decrements them on the timer thread, and mUpdateResults reads
	 * them on the UI thread.
	 */
	int Days, hours, minutes, seconds, btnWidth;
	private Thread newThread;
	private int days;
	private TextView time_left_Txt, days_no, days_Txt, hour_Txt, min_Txt, sec_Txt;
	/**
	 * Created with the activity on the main thread, so runnables that the timer thread posts here
	 * run where views may be touched.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Set in onDestroy. The timer loop checks it once per tick and ends after its current sleep.
	 */
	private boolean interruptTimer = false;
	public final String[] PERMISSIONS;
	public final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	Dialog mShareDialog;
	ImageLoader imageLoader;
	boolean Facebook_login = false;
	Networkconnection netconnection;
	/**
	 * The single DealInfo that ParseDealInfo fills and that binding and the click handlers read;
	 * before the fetch completes they see whatever a fresh DealInfo holds.
	 */
	public DealInfo	dealinfo;

	// slidemenu
	HorizontalSlideMenu mScreenView;
	View mSlideMenu, mMainView;
	Button mSlideMenuBtn;
	ViewGroup.MarginLayoutParams mlp;

	/**
	 * PERMISSIONS is final, so it is assigned here; onFacebookClick passes the list to the
	 * authorize call.
	 */
	public GatewaysDetails() {
		PERMISSIONS = new String[]{"email", "publish_stream", "read_stream", "offline_access"};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before a content view is set, which happens
		// inside InitizlizeLayout, so this line has to stay ahead of that call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivityTitle = getResources().getString(R.string.title_dealdetail);
		super.onCreate(savedInstanceState);
		mContext = this;
		/** Gettting values from previous view **/
		Intent intent = getIntent();
		mDealID = intent.getStringExtra("deal_id");
		mDealKey = intent.getStringExtra("deal_key");
		// InitizlizeLayout calls setContentView, so it must run before every findViewById below.
		InitizlizeLayout();
		dealinfo = new DealInfo();
		netconnection = new Networkconnection();
		imageLoader = new ImageLoader(this);
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		mProgress = new ProgressDialog(this);
		mFacebook = new Facebook(APP_ID);
		// Global flags that other screens read. onResume hides the category entry while Utils.Flag
		// is 1 or 2, which holds after this assignment unless another screen changes it.
		Utils.SearchStoreFlag = 2;
		Utils.Flag = 1;
		// Declaring sidemenu layout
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
		mFriendLayout = (LinearLayout) findViewById(R.id.mBuyFriendLay);
		mMinimumDealLimit = (LinearLayout) findViewById(R.id.minimumdeallayout);
		mAvailablecount = (LinearLayout) findViewById(R.id.AvailableLayout);
		mAvailableText = (TextView) findViewById(R.id.available_count);
		purchasecount = (TextView) findViewById(R.id.purchase_count);
		Deallimit = (TextView) findViewById(R.id.userlimit);
		mDealImageGallery = (Gallery) findViewById(R.id.mDealGallery);
		mDealImageGallery.setSpacing(5);
		mDealImageGallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			}
		});
		// Loads any saved Facebook session into mFacebook, so onFacebookClick can tell whether to
		// reuse it or to authorize.
		SessionStore.restore(mFacebook, this);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		/** Dealview for titalebar **/
		deal_Btn = (Button) findViewById(R.id.deals);
		products_Btn = (Button) findViewById(R.id.products);
		auction_Btn = (Button) findViewById(R.id.auctions);
		/** Initializing DealView Components **/
		deal_title_Txt = (TextView) findViewById(R.id.deal_title);
		title_Txt = (TextView) findViewById(R.id.title);
		deal_price_Txt = (TextView) findViewById(R.id.price);
		deal_price_no_Txt = (TextView) findViewById(R.id.price_no);
		value_Txt = (TextView) findViewById(R.id.value);
		value_no_Txt = (TextView) findViewById(R.id.value_no);
		discount_Txt = (TextView) findViewById(R.id.discount);
		discount_no_Txt = (TextView) findViewById(R.id.discount_no);
		yousave_Txt = (TextView) findViewById(R.id.yousave);
		yousave_no_Txt = (TextView) findViewById(R.id.yousave_no);
		product_des = (TextView) findViewById(R.id.description);
		product_des_Txt = (WebView) findViewById(R.id.des_Txt);
		storeImg = (ImageView) findViewById(R.id.image);
		store_title_Txt = (TextView) findViewById(R.id.store_title);
		store_title_Txt.setTypeface(arial);
		store_address_Txt = (TextView) findViewById(R.id.store_address);
		viewmore_Btn = (Button) findViewById(R.id.viewmore);
		search_Edt = (EditText) findViewById(R.id.search);
		nodeal_Txt = (TextView) findViewById(R.id.nodeal_Txt);
		availableCount = (TextView) findViewById(R.id.dealstatus);
		// slidemenu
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
		closeTime = (TextView) findViewById(R.id.special);
		closeTimecolon = (TextView) findViewById(R.id.specialcolon);
		logout_Btn = (Button) findViewById(R.id.logout);

		mStoreInfoLabel = (TextView) findViewById(R.id.mStoreInfoLabel);
		mShareLable = (TextView) findViewById(R.id.mShareLable);
		mTermsConditionlayout = (LinearLayout) findViewById(R.id.mTermsCondition);
		Terms_Text = (WebView) findViewById(R.id.Terms_Text);
		buy_frnd_Txt = (TextView) findViewById(R.id.buy_frnd);
		buy_now_Btn = (Button) findViewById(R.id.buy_now_btn);
		time_left_Txt = (TextView) findViewById(R.id.time_left);
		days_no = (TextView) findViewById(R.id.days_no);
		days_Txt = (TextView) findViewById(R.id.days_Txt);
		hour_Txt = (TextView) findViewById(R.id.hour);
		min_Txt = (TextView) findViewById(R.id.minutes);
		sec_Txt = (TextView) findViewById(R.id.seconds);

		deal_price_Txt.setTypeface(arial);
		buy_now_Btn.setTypeface(arial);
		time_left_Txt.setTypeface(arial);
		days_no.setTypeface(arial);
		days_Txt.setTypeface(arial);
		hour_Txt.setTypeface(arial);
		min_Txt.setTypeface(arial);
		sec_Txt.setTypeface(arial);
		title_Txt.setTypeface(arial);
		mFriendLayout.setOnClickListener(this);
		buy_now_Btn.setOnClickListener(this);
		mShareLable.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShareDialog();
			}
		});

		SetTypeFace();

		// Starts with the deal tab highlighted; ScreenTabSetup in onResume then re-highlights a
		// tab according to Utils.CURRENT_MODULE.
		new TabSetup().DealTabActive(deal_Btn, products_Btn, auction_Btn);
		deal_Btn.setOnClickListener(new MenuClickEvent(mContext));
		products_Btn.setOnClickListener(new MenuClickEvent(mContext));
		auction_Btn.setOnClickListener(new MenuClickEvent(mContext));
		city_Btn.setOnClickListener(new MenuClickEvent(mContext));
		category_Btn.setOnClickListener(new MenuClickEvent(mContext));
		search_Edt.setOnClickListener(new MenuClickEvent(this));
		near_Btn.setOnClickListener(new MenuClickEvent(mContext));
		store_Btn.setOnClickListener(new MenuClickEvent(mContext));
		menu_login_Btn.setOnClickListener(new MenuClickEvent(mContext));
		menu_signup_Btn.setOnClickListener(new MenuClickEvent(mContext));
		profile_Btn.setOnClickListener(new MenuClickEvent(mContext));
		changepss_Btn.setOnClickListener(new MenuClickEvent(mContext));
		coupon_menu_Btn.setOnClickListener(new MenuClickEvent(mContext));
		logout_Btn.setOnClickListener(new MenuClickEvent(mContext));
		viewmore_Btn.setOnClickListener(this);
		// Calling DateTimer
		d_details();
		// Loading all the component datas
		if (netconnection.isInternetOn(this)) {
			new GetTask().execute();
		} else {
			mDataHandler.sendEmptyMessage(3);
		}
	}

	public void SetTypeFace() {
		deal_price_no_Txt.setTypeface(arial);
		value_Txt.setTypeface(arial);
		value_no_Txt.setTypeface(arial);
		discount_Txt.setTypeface(arial);
		discount_no_Txt.setTypeface(arial);
		yousave_Txt.setTypeface(arial);
		yousave_no_Txt.setTypeface(arial);
		product_des.setTypeface(arial);
		store_address_Txt.setTypeface(arial);
		viewmore_Btn.setTypeface(arial);
		deal_title_Txt.setTypeface(arial);
		title_Txt.setText(mActivityTitle);
		nodeal_Txt.setTypeface(arial);
		// Sidemenu typeface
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

		mStoreInfoLabel.setTypeface(arial);
		mShareLable.setTypeface(arial);
		buy_frnd_Txt.setTypeface(arial);
	}

	/**
	 * Builds the two-pane screen. The wrapper layout becomes the content view, and the menu and
	 * deal_info layouts are inflated separately. Both are then handed to the HorizontalSlideMenu
	 * with index 1, so the deal pane is the one scrolled to, and the slide button in the deal pane
	 * toggles the menu.
	 */
	private void InitizlizeLayout() {
		LayoutInflater mInflater = LayoutInflater.from(this);

		mScreenView = (HorizontalSlideMenu) mInflater.inflate(R.layout.wrapper, null);
		setContentView(mScreenView);

		mSlideMenu = mInflater.inflate(R.layout.horz_scroll_menu, null);
		mMainView = mInflater.inflate(R.layout.deal_info, null);
		// Looked up on mMainView directly, because mMainView is still detached when this line
		// runs.
		mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);
		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));

		View[] children = new View[]{mSlideMenu, mMainView};

		int scrollToViewIdx = 1;
		mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));
	}

	/**
	 * A blocking network call, so it runs only from GetPurchaseCount's background thread. The URL
	 * joins the deal id and the current user id, for example basePath +
	 * "user_purchase_count/42/7". On success response.Message replaces UserDealLimit; on a null
	 * result or any exception the previous value stays.
	 */
	public void getDeallimit() {
		String URL = Utility.basePath + "user_purchase_count" + "/" + mDealID + "/"
				+ Sessoin.getuserId(getApplicationContext());
		try {
			JSONObject _mJsonResult = JSONfunctions.getJSONfromURL(URL, this);
			if (_mJsonResult != null) {
				UserDealLimit = _mJsonResult.getJSONObject("response").getString("Message");
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ScreenTabSetup reads Utils.CURRENT_MODULE before the next line overwrites it, so the
		// highlighted tab reflects the module the user came from.
		ScreenTabSetup();
		Utils.CURRENT_MODULE = Utils.ACTIVITY_GATEWAYS;
		if (Utils.Flag == 1 || Utils.Flag == 2) {
			mCategoryLayout.setVisibility(View.GONE);
		}
		// Each resume re-checks a logged-in user's activation online. A result of "0" clears the
		// session and opens Login. Offline, only a toast is shown and the check is skipped.
		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
			if (netconnection.isInternetOn(this)) {
				if (Utils.UserActivationCheck(this).equals("0")) {
					Sessoin.clear(this);
					Utils.LoginFlag = 0;
					Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					Intent i = new Intent(this, Login.class);
					startActivity(i);
				}
			} else {
				Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
			}
		}
		/**
		 * Side menu operation
		 * */
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		// Side menu entries switch between the logged-in and logged-out sets on every resume,
		// since login state can change on other screens.
		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout,
					mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);
		} else {
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout,
					mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);
		}

		// Refreshes UserDealLimit on every resume. The task has no post-execute step, so only the
		// next buy tap sees the new value.
		new GetPurchaseCount().execute();

	}

	/**
	 * Runs getDeallimit off the main thread.
	 */
	private class GetPurchaseCount extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			getDeallimit();
			return null;
		}

	}

	/**
	 * Maps the current module to a highlighted tab: local to deals, gateways to products, goods to
	 * auctions. Any other value leaves the tabs as they are.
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
			default:
				break;
		}
	}

	/**
	 * Builds, but does not start, the countdown thread. Each pass posts mUpdateResults to the UI
	 * thread, sleeps one second and then decrements the time, so each display shows the value from
	 * before that tick. The loop ends once interruptTimer is set.
	 */
	private void d_details() {
		newThread = new Thread(new Runnable() {
			public void run() {
				while (!interruptTimer) {
					mHandler.post(mUpdateResults);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					updateTime();
				}
			}
		});
	}

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			// Hours above 1000 are clamped to 999, keeping the hour field at no more than three
			// digits.
			if (hours > 1000) {
				hours = 999;
			}
			// All four fields at zero show the closed state. The "Deal is closed" text written
			// into days_Txt is also the flag the buy handlers compare against.
			if (Days == 0 && hours == 0 && minutes == 0 && seconds == 0) {
				days_no.setVisibility(View.GONE);
				days_Txt.setVisibility(View.GONE);
				days_Txt.setText("Deal is closed");
				closeTime.setText(getResources().getString(R.string._dealclosed));
				closeTimecolon.setVisibility(View.GONE);
				hour_Txt.setVisibility(View.GONE);
				min_Txt.setVisibility(View.GONE);
				sec_Txt.setVisibility(View.GONE);
			} else if (Days == 0) {
				// Under one day, the day number and its label are hidden and only hours, minutes
				// and seconds show.
				days_no.setVisibility(View.GONE);
				days_Txt.setVisibility(View.GONE);
				hour_Txt.setText(hours + "");
				min_Txt.setText(minutes + "");
				sec_Txt.setText(seconds + "");
			} else {
				days_no.setText(Days + "");
				// Singular label for exactly one day, plural otherwise.
				if (Days == 1) {
					days_Txt.setText("day");
				} else {
					days_Txt.setText("days");
				}
				hour_Txt.setText(hours + "");
				min_Txt.setText(minutes + "");
				sec_Txt.setText(seconds + "");
			}
		}
	};

	/**
	 * Subtracts one second and borrows down the chain. Starting from 1 day 0:00:00, seconds go to
	 * -1, so minutes borrow to 59, hours borrow to 23 and Days drops to 0, giving 0 days 23:59:59.
	 * Days is clamped at zero.
	 */
	protected void updateTime() {
		seconds--;
		if (seconds < 0) {
			minutes--;
			seconds = 59;
		}
		if (minutes < 0) {
			hours--;
			minutes = 59;
		}
		if (hours < 0) {
			Days--;
			if (Days >= 0) {
				hours = 23;
			}
		}
		if (Days < 0) {
			Days = 0;
		}
	}

	/**
	 * Handles the buy-for-friend row, the view-more button and the buy-now button; the tab and
	 * menu buttons use MenuClickEvent instead.
	 */
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
			case R.id.mBuyFriendLay:
				// A logged-in user is checked online for activation. A banned result clears the
				// session and shows a toast, but unlike view-more this path does not return.
				if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
					if (netconnection.isInternetOn(this)) {
						if (Utils.UserActivationCheck(this).equals("0")) {
							Sessoin.clear(this);
							Utils.LoginFlag = 0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
					}
				}
				// FRIEND_FLAG is 1 here and 0 in buy-now, and LoginFlag is 1 here and 2 in
				// buy-now, so whatever reads them can tell the two paths apart.
				Utils.Flag = 1;
				Utils.FRIEND_FLAG = 1;
				Utils.LoginFlag = 1;
				// The deal and the user's purchase count are copied into static CommonData fields
				// before the next activity starts.
				CommonData.mDealID = dealinfo.getDealId();
				CommonData.mDealKey = dealinfo.getDealkey();
				CommonData.mDealValue = dealinfo.getValue();
				CommonData.mDealTitle = dealinfo.getTitle();
				CommonData.DealLimit = dealinfo.getMaximumUserLimit();
				CommonData.purchaseCount = UserDealLimit;
				if (imageLoader != null) {
					imageLoader.clearCache();
				}
				// The user id is read again because the activation check above may have cleared
				// the session. A closed deal, or a purchase count string equal to max_user_limit
				// (for example "5" and "5"), gets a toast; otherwise Paymentmenu opens.
				if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
					if (days_Txt.getText().toString().equals("Deal is closed")) {
						Toast.makeText(this, getResources().getString(R.string._dealclosed), Toast.LENGTH_SHORT).show();
					} else if (String.valueOf(dealinfo.getMaximumUserLimit()).equals(String.valueOf(UserDealLimit))) {
						Toast.makeText(this, getResources().getString(R.string._purchaselimitreached),
								Toast.LENGTH_SHORT).show();

					} else {
						i = new Intent(this, Paymentmenu.class);
						startActivity(i);
					}
				} else {
					// Not logged in: prompt, clear the image cache and open Login.
					Toast.makeText(mContext, getResources().getString(R.string._pleaselogin), Toast.LENGTH_LONG)
							.show();
					if (imageLoader != null) {
						imageLoader.clearCache();
					}
					System.gc();
					startActivity(new Intent(this, Login.class));
				}
				break;

			case R.id.viewmore:
				// Here a banned user is sent to Login and the method returns, so StoreInfo does
				// not open.
				if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
					if (netconnection.isInternetOn(this)) {
						if (Utils.UserActivationCheck(this).equals("0")) {
							Sessoin.clear(this);
							Utils.LoginFlag = 0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT)
									.show();
							i = new Intent(this, Login.class);
							startActivity(i);
							return;
						}
					} else {
						Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
					}
				}
				if (imageLoader != null) {
					imageLoader.clearCache();
				}
				System.gc();
				// Opens the page for this deal's store id and finishes this screen, so going back
				// from StoreInfo does not return here.
				i = new Intent(this, StoreInfo.class);
				i.putExtra("store_id", dealinfo.getStoreId());
				startActivity(i);
				finish();
				break;
			case R.id.buy_now_btn:
				if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
					if (netconnection.isInternetOn(this)) {
						if (Utils.UserActivationCheck(this).equals("0")) {
							Sessoin.clear(this);
							Utils.LoginFlag = 0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
					}
				}
				// Same flow as buy-for-friend, but with FRIEND_FLAG 0 and LoginFlag 2.
				Utils.Flag = 1;
				Utils.FRIEND_FLAG = 0;
				Utils.LoginFlag = 2;
				CommonData.mDealID = dealinfo.getDealId();
				CommonData.mDealKey = dealinfo.getDealkey();
				CommonData.mDealValue = dealinfo.getValue();
				CommonData.mDealTitle = dealinfo.getTitle();
				CommonData.DealLimit = dealinfo.getMaximumUserLimit();
				CommonData.purchaseCount = UserDealLimit;
				if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
					if (imageLoader != null) {
						imageLoader.clearCache();
					}
					System.gc();
					if (days_Txt.getText().toString().equals("Deal is closed")) {
						Toast.makeText(this, getResources().getString(R.string._dealclosed), Toast.LENGTH_SHORT).show();
					} else if (String.valueOf(dealinfo.getMaximumUserLimit()).equals(String.valueOf(UserDealLimit))) {
						Toast.makeText(this, getResources().getString(R.string._purchaselimitreached),
								Toast.LENGTH_SHORT).show();
					} else {
						i = new Intent(this, Paymentmenu.class);
						startActivity(i);
					}
				} else {
					Toast.makeText(mContext, getResources().getString(R.string._pleaselogin), Toast.LENGTH_LONG)
							.show();
					if (imageLoader != null) {
						imageLoader.clearCache();
					}
					System.gc();
					startActivity(new Intent(this, Login.class));
				}
				break;
		}
	}

	/**
	 * Blocking fetch of deal-details/<key>/<id>/3.html from the base path, called from GetTask's
	 * background thread. The result, possibly null, goes straight to ParseDealInfo, whose catch
	 * turns any failure into message 3.
	 */
	private void CallWebService() {
		String _URL = Utility.basePath;
		JSONObject _mJson = JSONfunctions.getJSONfromURL(_URL + "deal-details/" + mDealKey + "/" + mDealID + "/" + "3"
				+ ".html", this);
		ParseDealInfo(_mJson);
	}

	/**
	 * Binds the parsed deal to the views on the main thread, fills the shared gallery list, then
	 * seeds and starts the countdown. The whole body sits inside a catch that ignores exceptions,
	 * so the first failure silently skips every later step, including the timer.
	 */
	private void AppendDealInfoData() {
		try {
			String capsTitle = Utils.asUpperCaseFirstChar(dealinfo.getTitle());
			// The title is HTML-unescaped and then XML-unescaped, so "Tom &amp; Jerry" displays as
			// "Tom & Jerry".
			deal_title_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(capsTitle)));
			// Html.fromHtml decodes any entity in the currency symbol, and string concatenation
			// turns the result into plain text before the amount is appended.
			deal_price_no_Txt.setText(Html.fromHtml(CommonData.mCurrency) + dealinfo.getPrice());
			value_no_Txt.setText(Html.fromHtml(CommonData.mCurrency) + dealinfo.getValue());
			discount_no_Txt.setText(dealinfo.getDiscount() + "%");
			yousave_no_Txt.setText(Html.fromHtml(CommonData.mCurrency) + dealinfo.getSaving());
			// -----WebView Implementation
			product_des_Txt.getSettings().setLoadWithOverviewMode(true);
			// The description HTML renders with JavaScript turned off.
			product_des_Txt.getSettings().setJavaScriptEnabled(false);
			product_des_Txt.loadData(dealinfo.getDescription(), "text/html; charset=UTF-8", null);

			purchasecount.setText(dealinfo.getPuchase_count());
			Deallimit.setText(dealinfo.getMinimum_deallimit());
			mAvailableText.setText(dealinfo.getTotalDealCount());

			// The deal is inactive while the purchase count is below the minimum. Three purchases
			// against a minimum of 10 show "Deal is InActive". Ten against 10 pass the equality
			// check without parsing and reach the else branch. Non-numeric values make parseInt
			// throw, which ends the method through the outer catch.
			if (!dealinfo.getPuchase_count().equals(dealinfo.getMinimum_deallimit())
					&& (Integer.parseInt(dealinfo.getPuchase_count()) < (Integer.parseInt(dealinfo
							.getMinimum_deallimit())))) {
				availableCount.setText("Deal is InActive");
			} else {
				mMinimumDealLimit.setVisibility(View.GONE);
				mAvailablecount.setVisibility(View.VISIBLE);
				mAvailableText.setText(dealinfo.getTotalDealCount());
				availableCount.setText("Deal is on");
			}
			try {

				// An empty terms string hides the whole terms section.
				if (dealinfo.getTerms_Conditions().equals("")) {
					mTermsConditionlayout.setVisibility(View.GONE);
				} else {
					mTermsConditionlayout.setVisibility(View.VISIBLE);
					Terms_Text.setVisibility(View.VISIBLE);
					Terms_Text.getSettings().setLoadWithOverviewMode(true);
					Terms_Text.getSettings().setJavaScriptEnabled(false);
					Terms_Text.loadData(dealinfo.getTerms_Conditions(), "text/html; charset=UTF-8", null);

				}
			} catch (Exception e) {
				Log.i("tag", "Error : " + e.getMessage());
			}

			store_title_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(dealinfo
					.getStorename())));
			imageLoader.DisplayImage(dealinfo.getStoreImg(), storeImg);
			String addres = "";

			try {
				// Each comma-separated address part goes on its own line, and the "\n "
				// replacement drops the space after each comma: "12 Main St, Springfield" becomes
				// "12 Main St\nSpringfield\n".
				String[] Address = dealinfo.getStoreaddress().split(",");
				if (Address != null) {
					for (int i = 0; i < Address.length; i++) {
						addres += Address[i] + "\n";
						addres = addres.replace("\n ", "\n");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			store_address_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(addres)));

			/** GALLERY **/
			Log.i("tag", "dealimagelist : " + dealimagelist);
			try {
				// Image URLs are appended to the static AllData.mGalleryImgList, which GetTask
				// clears before each fetch. The gallery adapter is set only after the list is
				// filled.
				String[] imagearray = dealimagelist.split(",");
				if (imagearray != null) {
					for (String s : imagearray) {
						AllData.mGalleryImgList.add(s);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mDealImageGallery.setAdapter(new ImageViewAdapter(this));
			/** END **/

			// Expire timer set up
			String dateStart = dealinfo.getCurrrentdate();
			String dateStop = dealinfo.getEndDate();
			// current_time and enddate are parsed with this pattern. If either fails to parse, its
			// Date stays null and the subtraction below throws into the outer catch, so the timer
			// never starts.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = null;
			Date d2 = null;
			try {
				d1 = format.parse(dateStart);
				d2 = format.parse(dateStop);
			} catch (ParseException | java.text.ParseException e) {
			}
			// diff is the end time minus the current time in milliseconds; diffSeconds * 1000
			// drops the sub-second part.
			long diff = d2.getTime() - d1.getTime();
			long diffSeconds = diff / 1000;
			long l = diff / (60 * 1000);
			long l1 = diff / (60 * 60 * 1000);
			long ms = diffSeconds * 1000;
			StringBuffer text = new StringBuffer("");
			// Builds a "d:h:m:s" string by dividing out whole days, hours, minutes and seconds.
			// For 93,784,000 ms: 1 day leaves 7,384,000; 2 hours leave 184,000; 3 minutes leave
			// 4,000; 4 seconds remain, giving "1:2:3:4". A zero field is written as "0:", and
			// String.split drops the empty piece after the last colon.
			if (ms > 24 * 60 * 60 * 1000) {
				text.append(ms / (24 * 60 * 60 * 1000)).append(":");
				ms = ms % (24 * 60 * 60 * 1000);
			} else {
				text.append("0").append(":");
			}
			if (ms > 60 * 60 * 1000) {
				text.append(ms / (60 * 60 * 1000)).append(":");
				ms = ms % (60 * 60 * 1000);
			} else {
				text.append("0").append(":");
			}
			if (ms > 60 * 1000) {
				text.append(ms / (60 * 1000)).append(":");
				ms = ms % (60 * 1000);
			} else {
				text.append("0").append(":");
			}
			if (ms > 1000) {
				text.append(ms / 1000);
				ms = ms % 1000;
			} else {
				text.append("0").append(":");
			}
			// An end date already past fails every comparison above and yields four zeros, which
			// mUpdateResults shows as closed.
			String TL1 = text.toString();
			String splitTL1[] = TL1.split(":");
			int d = Integer.parseInt(splitTL1[0]);
			int h = Integer.parseInt(splitTL1[1]);
			int m = Integer.parseInt(splitTL1[2]);
			int s = Integer.parseInt(splitTL1[3]);

			Days = d;
			hours = h;
			minutes = m;
			seconds = s;
			// A Thread can be started only once, so it is started only when it is not already
			// running.
			if (!newThread.isAlive()) {
				newThread.start();
			}
			if (deal) {
				frame_layout.setVisibility(View.VISIBLE);
				if (AllData.similardeals.size() > 1) {
					try {
						mlp.setMargins(-(metrics.widthPixels / 2), mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				nodeal_Txt.setVisibility(View.GONE);
			} else {
				frame_layout.setVisibility(View.GONE);
				nodeal_Txt.setVisibility(View.VISIBLE);
			}
		} catch (Exception ignore) {
		}

	}

	/**
	 * Main-thread dispatcher for the fetch: 1 binds the deal, 3 shows the network alert, 4
	 * dismisses the progress dialog and 5 shows it. After handling 1, 4 or 5, any copies of that
	 * code still queued are removed, so several queued message 1s, one per parsed entry, bind only
	 * once.
	 */
	private Handler mDataHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					AppendDealInfoData();
					mDataHandler.removeMessages(1);
					break;
				case 3:
					netconnection.displayAlert(GatewaysDetails.this);
					break;
				case 4:
					if (mProgress.isShowing()) {
						mProgress.dismiss();
					}
					mDataHandler.removeMessages(4);
					break;
				case 5:
					// ProgressDialog.show creates a new dialog and replaces mProgress, so message
					// 4 and the Facebook code then act on this instance.
					mProgress = ProgressDialog.show(GatewaysDetails.this, "",
							getResources().getString(R.string._loading));
					mDataHandler.removeMessages(5);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Reads each "dealdetail" entry's "deal_details" object into the single dealinfo and queues
	 * message 1 per entry. The currency symbol goes to the static CommonData.mCurrency for the
	 * price fields. A missing key, or a null result from the fetch, lands in the catch and queues
	 * message 3.
	 */
	private void ParseDealInfo(JSONObject _JsonResult) {
		try {
			JSONArray _ResultArray = _JsonResult.getJSONArray("dealdetail");
			for (int i = 0; i < _ResultArray.length(); i++) {
				JSONObject _mJsonObj = _ResultArray.getJSONObject(i).getJSONObject("deal_details");
				dealinfo.setDealId(_mJsonObj.getString("deal_id"));
				dealinfo.setTitle(_mJsonObj.getString("deal_title"));
				dealinfo.setDealkey(_mJsonObj.getString("deal_key"));
				dealimagelist = _mJsonObj.getString("image_url");
				dealinfo.setPrice(_mJsonObj.getString("deal_price"));
				dealinfo.setValue(_mJsonObj.getString("deal_value"));
				dealinfo.setDiscount(_mJsonObj.getString("deal_discount"));
				dealinfo.setSaving(_mJsonObj.getString("deal_savings"));
				dealinfo.setCategoryid(_mJsonObj.getString("category_id"));
				dealinfo.setDescription(_mJsonObj.getString("description"));
				dealinfo.setTerms_Conditions(_mJsonObj.getString("terms_conditions"));
				dealinfo.setPuchase_count(_mJsonObj.getString("purchase_count"));
				dealinfo.setMinimum_deallimit(_mJsonObj.getString("minimum_deal_limit"));
				dealinfo.setTotalDealCount(_mJsonObj.getString("maximum_deals_limit"));
				dealinfo.setMaximumUserLimit(_mJsonObj.getString("max_user_limit"));
				dealinfo.setStartDate(_mJsonObj.getString("startdate"));
				dealinfo.setEndDate(_mJsonObj.getString("enddate"));
				dealinfo.setCurrrentdate(_mJsonObj.getString("current_time"));
				dealinfo.setStorename(_mJsonObj.getString("store_name"));
				dealinfo.setStoreaddress(_mJsonObj.getString("store_address"));
				dealinfo.setStoreId(_mJsonObj.getString("store_id"));
				dealinfo.setStoreImg(_mJsonObj.getString("store_image"));
				dealinfo.setCityId(_mJsonObj.getString("city_id"));
				dealinfo.setSocialshare(_mJsonObj.getString("social_share"));
				CommonData.mCurrency = _mJsonObj.getString("currency_symbol");
				mDataHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mDataHandler.sendEmptyMessage(3);
		}

	}

	/**
	 * Offers Facebook and Twitter sharing. The Facebook button dismisses the dialog after starting
	 * its flow; the Twitter button leaves it open.
	 */
	private void ShareDialog() {
		mShareDialog = new Dialog(this);
		mShareDialog.setContentView(R.layout.share);
		mShareDialog.setTitle("Choose an option to share");
		Button mFbShare = (Button) mShareDialog.findViewById(R.id.fshare);
		Button mTweetShare = (Button) mShareDialog.findViewById(R.id.tshare);

		mFbShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				onFacebookClick();
				mShareDialog.dismiss();
			}
		});
		mTweetShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				initShareIntentTwi("com.twitter.android");
			}
		});
		mShareDialog.setCancelable(true);
		mShareDialog.show();
	}

	/**
	 * Lists the apps that accept plain-text ACTION_SEND and picks the first whose package or
	 * activity name contains type. On a match, the share text gets a leading space and the intent
	 * is pinned to that package. With no match, a toast appears and the chooser still opens, but
	 * without text. If no app handles the intent at all, nothing opens.
	 */
	private void initShareIntentTwi(String type) {
		review = dealinfo.getSocialshare();
		boolean found = false;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.contains(type) || info.activityInfo.name.contains(type)) {
					share.putExtra(Intent.EXTRA_TEXT, " " + review);
					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			if (!found) {
				Toast.makeText(this, getResources().getString(R.string._needtwitterapp), Toast.LENGTH_SHORT).show();
			}
			startActivity(Intent.createChooser(share, "Select"));
		}
	}

	/**
	 * With a saved valid session, asks whether to log out (yes) or to share with that session.
	 * Otherwise it authorizes with PERMISSIONS through a forced dialog, and on success
	 * FbLoginDialogListener continues to getFbName.
	 */
	private void onFacebookClick() {
		if (mFacebook.isSessionValid()) {
			Facebook_login = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string._deletecurrentfacebook)).setCancelable(false)
					.setPositiveButton(getResources().getString(R.string._yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							fbLogout();
						}
					}).setNegativeButton(getResources().getString(R.string._share), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							Facebook_login = true;
							getFbName();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			Facebook_login = false;
			mFacebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH, new FbLoginDialogListener());
		}
	}

	/**
	 * Fetches the "me" profile on a worker thread to keep the network call off the UI thread. what
	 * becomes 0 only when both the request and the name parse succeed; mFbHandler then posts the
	 * share text, while 1 leads to a toast.
	 */
	private void getFbName() {
		mProgress.setMessage(getResources().getString(R.string._loading));
		mProgress.show();
		new Thread() {
			@Override
			public void run() {
				String name = "";

				int what = 1;
				try {
					String me = mFacebook.request("me");
					name = ((JSONObject) new JSONTokener(me).nextValue()).getString("name");
					what = 0;
				} catch (Exception ex) {
				}

				mFbHandler.sendMessage(mFbHandler.obtainMessage(what, name));
			}
		}.start();
	}

	/**
	 * Clears the stored session, then logs out on a worker thread. mFHandler receives 0 on success
	 * and 1 if logout threw.
	 */
	private void fbLogout() {
		new Thread() {
			@Override
			public void run() {
				SessionStore.clear(getApplicationContext());

				int what = 1;
				try {
					mFacebook.logout(getApplicationContext());
					what = 0;
				} catch (Exception ex) {
				}

				mFHandler.sendMessage(mFHandler.obtainMessage(what));
			}
		}.start();
	}

	/**
	 * Handles the result of the authorize dialog. Success saves the session and goes on to fetch
	 * the name. Errors and cancel only clear Facebook_login, with a toast for the two error cases.
	 */
	private final class FbLoginDialogListener implements DialogListener {
		public void onComplete(Bundle values) {
			SessionStore.save(mFacebook, getApplicationContext());
			Facebook_login = true;
			getFbName();
		}

		public void onFacebookError(FacebookError error) {
			Toast.makeText(GatewaysDetails.this, getResources().getString(R.string._connectionfaled), Toast.LENGTH_SHORT)
					.show();
			Facebook_login = false;

		}

		public void onError(DialogError error) {
			Toast.makeText(GatewaysDetails.this, getResources().getString(R.string._connectionfaled), Toast.LENGTH_SHORT)
					.show();
			Facebook_login = false;

		}

		public void onCancel() {
			Facebook_login = false;
		}
	}

	/**
	 * Runs on the main thread with the worker's result, and dismisses the progress dialog that
	 * getFbName showed before it either posts or shows a toast.
	 */
	private Handler mFbHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			if (msg.what == 0) {
				String review = dealinfo.getSocialshare();
				postToFacebook(review);

			} else {
				Toast.makeText(GatewaysDetails.this, getResources().getString(R.string._connectedtofacebook),
						Toast.LENGTH_SHORT).show();

			}
		}
	};

	/**
	 * Posts the deal's share text to the user's feed through AsyncFacebookRunner, which calls
	 * WallPostListener when the request completes.
	 */
	private void postToFacebook(String review) {

		mProgress.setMessage(getResources().getString(R.string._posting));
		mProgress.show();
		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		Bundle params = new Bundle();
		params.putString("message", review);
		params.putString("name", "/Grouper");
		params.putString("caption", "Grouper mobile apps development");
		mAsyncFbRunner.request("me/feed", params, "POST",
				new WallPostListener());
	}

	/**
	 * onComplete is called from the runner rather than from the main thread, so the progress
	 * dismissal and the toast are posted through mRunOnUi.
	 */
	private final class WallPostListener extends BaseRequestListener {
		public void onComplete(final String response) {
			mRunOnUi.post(new Runnable() {
				@Override
				public void run() {
					mProgress.cancel();
					Toast.makeText(GatewaysDetails.this, getResources().getString(R.string._postedtofacebook),
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Shows _facebooklogout when what is 1, meaning logout threw, and _discnnectfacebook when it
	 * is 0.
	 */
	private Handler mFHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(GatewaysDetails.this, getResources().getString(R.string._facebooklogout),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GatewaysDetails.this, getResources().getString(R.string._discnnectfacebook),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Main-thread handler, used only to move WallPostListener's UI work onto the main thread.
	 */
	private Handler mRunOnUi = new Handler();
	boolean menuOut = false;

	/**
	 * The image cache is cleared after the default back handling finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
	}

	/**
	 * Wraps the fetch. Message 5 shows the progress dialog first, the background step clears the
	 * shared gallery list and calls CallWebService, and message 4 dismisses the dialog afterwards.
	 * Message 1 is queued during the background step, so binding is queued ahead of the dismissal.
	 */
	private class GetTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDataHandler.sendEmptyMessage(5);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Clearing before the fetch keeps images from a previously shown deal out of the
			// shared list.
			if (AllData.mGalleryImgList != null) {
				AllData.mGalleryImgList.clear();
			}
			CallWebService();

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			mDataHandler.sendEmptyMessage(4);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown loop; the thread exits after its current one-second sleep.
		interruptTimer = true;
		System.gc();
		// Unbind drawable for memory destroy
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		// A non-zero measured menu width goes through HandleSideMenu; only a zero width clears the
		// image cache here.
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if (menuWidth != 0) {
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		} else {
			if (imageLoader != null) {
				imageLoader.clearCache();
			}
		}
	}
}
