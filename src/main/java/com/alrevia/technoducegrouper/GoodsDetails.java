/*
 * Shows one deal's details inside a two-pane horizontal slide menu. onCreate reads the deal id and
 * key from the intent, wires the views and starts GetTask, whose worker thread fetches the deal
 * JSON. ParseDealInfo fills the shared DealInfo and sends message 1, so AppendDealInfoData renders
 * it on the UI thread and starts a one-second countdown thread. onResume refreshes the user's
 * purchase count; the buy buttons compare it with the per-user limit before handing the deal to
 * Paymentmenu through static CommonData and Utils fields. A share dialog posts the deal's share
 * text to Facebook or to a Twitter share activity.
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

/**
 * The activity itself handles clicks on the buy-for-friend layout, the buy-now button and the
 * view-more button; every other tab and menu button gets a MenuClickEvent.
 */
public class GoodsDetails extends Activity implements OnClickListener {
	private Context						mContext;
	private Button						deal_Btn, products_Btn, auction_Btn, viewmore_Btn, buy_now_Btn;
	public DealInfo				dealinfo;
	ImageLoader							imageLoader;
	private TextView					deal_title_Txt, title_Txt, deal_price_Txt, value_Txt, value_no_Txt;
	private TextView					deal_price_no_Txt, discount_Txt, discount_no_Txt, yousave_Txt,
			yousave_no_Txt, buy_frnd_Txt;
	private TextView					product_des, time_left_Txt, days_no, hour_Txt, days_Txt,
			min_Txt, sec_Txt;
	private TextView					store_title_Txt, store_address_Txt, Shippingvalue, Taxevalue,
			taxetext, shppingtext;
	private TextView					nodeal_Txt, mStoreInfoLabel, mShareLable, availableCount;
	private TextView					mAvailableText, Deallimit;
	private TextView					purchasecount;
	private WebView						product_des_Txt, Terms_Text;
	private ImageView					storeImg;
	private EditText					search_Edt;
	private Button						city_Btn, category_Btn, store_Btn, near_Btn, account_Btn,
			menu_login_Btn, menu_signup_Btn;
	private Button						profile_Btn, changepss_Btn, coupon_menu_Btn, logout_Btn;
	private LinearLayout				mMinimumDealLimit, mAvailablecount, ShippingLayout, TaxeLayout;
	private LinearLayout				mCitylayout, mStorelayout, mNearlayout, mLoginlayout, mReglayout,
			mProfilelayout, mChangepasslayout, mMycouponlayout, mCategoryLayout, mLogoutlayout;
	Typeface							arial;
	private Gallery						mDealImageGallery;
	/**
	 * Taken from the intent extras deal_id and deal_key; both are path segments of the
	 * deal-details URL, and mDealID is also part of the purchase-count URL.
	 */
	private String						mDealID, mDealKey;
	private LinearLayout				mFriendLayout;
	/**
	 * Countdown thread built by d_details and started only from AppendDealInfoData, once the
	 * countdown fields hold real values.
	 */
	private Thread						newThread;
	private ProgressDialog				mProgress;
	private FrameLayout					frame_layout;
	private boolean						deal				= false;
	private LinearLayout				mTermsConditionlayout;
	private TextView					closeTime, closetimecolon;
	Networkconnection					netconnection;
	/**
	 * Days, hours, minutes and seconds hold the remaining deal time: AppendDealInfoData sets them,
	 * updateTime on the timer thread decrements them, and mUpdateResults on the UI thread displays
	 * them.
	 */
	int									btnWidth, hours, minutes, seconds, Days;

	// Fb info
	Dialog								mShareDialog;
	public Facebook						mFacebook;
	/**
	 * Permissions requested when authorize shows the Facebook login dialog in onFacebookClick.
	 */
	public final String[]				PERMISSIONS			= new String[] { "email",
			"publish_stream", "read_stream", "offline_access"				};
	public final String					APP_ID				= "YOUR_FACEBOOK_APP_ID";
	boolean								Facebook_login		= false;
	/**
	 * Main-thread handler that WallPostListener uses to run its progress and toast updates on the
	 * UI thread.
	 */
	private Handler						mRunOnUi			= new Handler();
	/**
	 * Purchases this user already made for the deal, taken from the Message field by getDeallimit;
	 * stays "0" until a call succeeds, and is compared with max_user_limit before payment.
	 */
	private String						UserDealLimit = "0";

	boolean								menuOut				= false;
	DisplayMetrics						metrics;
	HorizontalSlideMenu					mScreenView;
	View								mSlideMenu, mMainView;
	Button								mSlideMenuBtn;
	private int							days;
	ViewGroup.MarginLayoutParams		mlp;
	private String						mActivityTitle		= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which InitizlizeLayout calls.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivityTitle = getResources().getString(R.string.title_dealdetail);
		super.onCreate(savedInstanceState);
		mContext = this;
		// Flag 2 makes onResume hide the category entry of the side menu; the buy handlers set it
		// to 2 again before leaving.
		Utils.Flag = 2;
		Intent intent = getIntent();
		mDealID = intent.getStringExtra("deal_id");
		mDealKey = intent.getStringExtra("deal_key");

		// Sets the content view, so it has to run before the findViewById calls below, which look
		// up views in both inflated panes.
		InitizlizeLayout();

		// initializing dealinfo object
		dealinfo = new DealInfo();
		netconnection = new Networkconnection();
		// Applying Custom font for UI controls such as text view and button
		imageLoader = new ImageLoader(this);
		// Every setTypeface call below and in SetTypeFace needs this face to be loaded first.
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");

		mProgress = new ProgressDialog(this);

		mFacebook = new Facebook(APP_ID);
		Utils.SearchStoreFlag = 1;

		// Side Menu setup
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
		// get the gallery view
		mDealImageGallery = (Gallery) findViewById(R.id.mDealGallery);
		ShippingLayout = (LinearLayout) findViewById(R.id.shippinglayout);
		Shippingvalue = (TextView) findViewById(R.id.Shippingno);

		TaxeLayout = (LinearLayout) findViewById(R.id.taxlayout);
		Taxevalue = (TextView) findViewById(R.id.taxno);

		shppingtext = (TextView) findViewById(R.id.shipping);
		taxetext = (TextView) findViewById(R.id.tax);

		closeTime = (TextView) findViewById(R.id.special);
		closetimecolon = (TextView) findViewById(R.id.specialcolon);

		mDealImageGallery.setSpacing(5);
		// set the click adapter for gallery
		mDealImageGallery.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			}
		});

		// Reloads a session saved by FbLoginDialogListener, so onFacebookClick can find it valid
		// without a new login.
		SessionStore.restore(mFacebook, this);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		deal_Btn = (Button) findViewById(R.id.deals);
		products_Btn = (Button) findViewById(R.id.products);
		auction_Btn = (Button) findViewById(R.id.auctions);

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

		// These three click targets go to this class's onClick, which tells them apart by view id.
		mFriendLayout.setOnClickListener(this);
		buy_now_Btn.setOnClickListener(this);

		// call the share dialog
		mShareLable.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareDialog();
			}
		});
		// Runs after the views above are found and arial is loaded, because it sets typefaces on
		// those views.
		SetTypeFace();

		// Marks the deal tab at startup; onResume re-picks the active tab from
		// Utils.CURRENT_MODULE.
		new TabSetup().DealTabActive(deal_Btn, products_Btn, auction_Btn);
		// MenuClickEvent handles the tab and side-menu navigation outside this class.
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
		// prepare the countdown timer thread
		d_details();
		// if internet is connected call the task
		if (netconnection.isInternetOn(this)) {
			new GetTask().execute();
		} else {
			mDataHandler.sendEmptyMessage(3);
		}

	}

	/**
	 * Applies the bold face to the price rows, side-menu buttons and labels not styled in
	 * onCreate, and also sets the header title from mActivityTitle.
	 */
	public void SetTypeFace() {
		// set typeface
		Shippingvalue.setTypeface(arial);

		Taxevalue.setTypeface(arial);
		taxetext.setTypeface(arial);
		shppingtext.setTypeface(arial);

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
	 * The wrapper HorizontalSlideMenu gets the menu as child 0 and the deal screen as child 1;
	 * scrollToViewIdx 1 shows the deal screen first, and the menu button inside it scrolls between
	 * the two panes.
	 */
	private void InitizlizeLayout() {
		LayoutInflater inflater = LayoutInflater.from(this);
		mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null);
		setContentView(mScreenView);
		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
		mMainView = inflater.inflate(R.layout.goodsinfo, null);
		mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);
		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));
		View[] children = { mSlideMenu, mMainView };
		int scrollToViewIdx = 1;
		mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));
	}

	/**
	 * Blocking call, run on GetPurchaseCount's worker thread. Builds basePath +
	 * "user_purchase_count/" + deal id + "/" + user id and stores response.Message in
	 * UserDealLimit; a null result or any exception leaves the previous value.
	 */
	public void getDeallimit() {
		String URL = Utility.basePath + "user_purchase_count/" + mDealID + "/"
				+ Sessoin.getuserId(this.getApplicationContext());

		try {
			JSONObject _mJsonResult = JSONfunctions.getJSONfromURL(URL, this);
			if (_mJsonResult != null) {
				JSONObject _UserInfo = _mJsonResult.getJSONObject("response");
				UserDealLimit = _UserInfo.getString("Message");

			}
		} catch (Exception e) {

		}
	}

	/**
	 * For a logged-in user whose activation check returns "0", clears the session and opens Login
	 * with a ban message; offline it only warns. It then refreshes the tabs, the side-menu entries
	 * for the login state and the purchase count, so coming back from payment rechecks the limit.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// display current active tab
		ScreenTabSetup();
		if (!Sessoin.getuserId(this.getApplicationContext()).equals("")) {
			if (netconnection.isInternetOn(this)) {
				if (Utils.UserActivationCheck(this).equals("0")) {
					Sessoin.clear(this);
					Utils.LoginFlag = 0;
					Toast.makeText(this, getResources().getString(R.string._bannedmsg),
							Toast.LENGTH_SHORT).show();
					Intent i = new Intent(this, Login.class);
					startActivity(i);
				}
			} else {
				Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
			}
		}

		// onCreate sets Flag to 2, so the category entry is hidden on this screen.
		if (Utils.Flag == 1 || Utils.Flag == 2) {
			mCategoryLayout.setVisibility(View.GONE);
		}

		// Resets the slide menu before its items are shown or hidden for the current login state.
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		if (!Sessoin.getuserId(this.getApplicationContext()).equals("")) {
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout, mMycouponlayout,
					mLogoutlayout, mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);
		} else {
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout, mMycouponlayout,
					mLogoutlayout, mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);
		}
		// Runs on every resume; onClick reads the refreshed count later.
		new GetPurchaseCount().execute();
	}

	/**
	 * Maps the current module to the highlighted tab; any other value leaves the tabs as they are.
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
	 * Each pass posts a display refresh to the UI thread, sleeps one second and then decrements
	 * the time. interruptTimer is checked once per pass, so the loop ends within about a second
	 * after onDestroy sets it; an interrupted sleep is ignored.
	 */
	private void d_details() {
		newThread = new Thread(new Runnable() {
			@Override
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

	/**
	 * Set only in onDestroy, to end the timer loop.
	 */
	private boolean	interruptTimer	= false;
	/**
	 * Created on the UI thread together with the activity, so runnables posted to it run on the UI
	 * thread.
	 */
	final Handler	mHandler		= new Handler();

	/**
	 * Has three display modes. If all four values are zero, it shows the closed text and hides the
	 * counters. If days are zero, it hides the day views and shows hours, minutes and seconds.
	 * Otherwise it also shows days, using "day" for exactly one. Hours above 1000 are reset to 999
	 * in the shared field itself, not only on screen.
	 */
	final Runnable	mUpdateResults	= new Runnable() {
										public void run() {

											if (hours > 1000) {
												hours = 999;
											}
											if (Days == 0 && hours == 0 && minutes == 0
													&& seconds == 0) {
												days_no.setVisibility(View.GONE);
												days_Txt.setVisibility(View.GONE);
												// onClick compares days_Txt with this exact text to
												// block purchases, so both must change together; the
												// view is hidden but keeps its text.
												days_Txt.setText("Deal is closed");
												closeTime.setText(getResources().getString(
														R.string._dealclosed));
												closetimecolon.setVisibility(View.GONE);

												hour_Txt.setVisibility(View.GONE);
												min_Txt.setVisibility(View.GONE);
												sec_Txt.setVisibility(View.GONE);
											} else if (Days == 0) {
												days_no.setVisibility(View.GONE);
												days_Txt.setVisibility(View.GONE);
												hour_Txt.setText("" + hours);
												min_Txt.setText("" + minutes);
												sec_Txt.setText("" + seconds);
											} else {
												days_no.setText("" + Days);

												if (Days == 1) {
													days_Txt.setText("day");
												} else {
													days_Txt.setText("days");
												}
												hour_Txt.setText("" + hours);
												min_Txt.setText("" + minutes);
												sec_Txt.setText("" + seconds);
											}

										}
									};

	/**
	 * Decrements by one second, borrowing down the chain: Days 1, 0 h, 0 m, 0 s becomes Days 0, 23
	 * h, 59 m, 59 s. Days is clamped so it never stays below 0.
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
	 * Handles the three click targets registered in onCreate. Both buy cases follow the same
	 * steps: an activation check for a logged-in user, setting Utils flags, copying the deal into
	 * static CommonData, then the closed and per-user-limit checks before Paymentmenu starts. A
	 * logged-out user is sent to Login instead.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.mBuyFriendLay:
			if (!Sessoin.getuserId(this.getApplicationContext()).equals("")) {
				if (netconnection.isInternetOn(this)) {
					if (Utils.UserActivationCheck(this).equals("0")) {
						Sessoin.clear(this);
						Utils.LoginFlag = 0;
						Toast.makeText(this, getResources().getString(R.string._bannedmsg),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
				}
			}

			// FRIEND_FLAG is 1 on this path and 0 on the buy-now path; the other flags match.
			Utils.Flag = 2;
			Utils.FRIEND_FLAG = 1;
			Utils.LoginFlag = 1;

			// Deal values are copied to static CommonData before Paymentmenu starts; purchaseCount
			// is the last value that getDeallimit stored.
			CommonData.mDealID = dealinfo.getDealId();
			CommonData.mDealKey = dealinfo.getDealkey();
			CommonData.mDealValue = dealinfo.getValue();
			CommonData.mDealTitle = dealinfo.getTitle();
			CommonData.DealLimit = dealinfo.getMaximumUserLimit();
			CommonData.purchaseCount = UserDealLimit;
			if (imageLoader != null)
				imageLoader.clearCache();
			if (!Sessoin.getuserId(this.getApplicationContext()).equals("")) {
				// The closed check relies on the text that mUpdateResults writes when the
				// countdown reaches zero.
				if (days_Txt.getText().toString().equals("Deal is closed")) {
					Toast.makeText(this, getResources().getString(R.string._dealclosed),
							Toast.LENGTH_SHORT).show();
				} else {
					// Compares both strings as integers, so "03" and "3" match: with limit "3",
					// count "3" shows the limit toast and count "2" opens Paymentmenu.
					// Integer.valueOf throws if either string is not numeric.
					if (Integer.valueOf(dealinfo.getMaximumUserLimit()).equals(Integer
							.valueOf(UserDealLimit))) {
						Toast.makeText(this, getResources().getString(R.string._purchaselimitreached),
								Toast.LENGTH_SHORT).show();
					} else {

						Intent i = new Intent(this, Paymentmenu.class);
						startActivity(i);
					}
				}
			} else {
				// Without a user id, asks the user to log in and opens Login; the deal data copied
				// above stays in CommonData.
				Toast.makeText(mContext, getResources().getString(R.string._pleaselogin),
						Toast.LENGTH_LONG).show();
				if (imageLoader != null)
					imageLoader.clearCache();
				System.gc();
				startActivity(new Intent(this, Login.class));
			}
			break;
		case R.id.viewmore:

			// Here a banned user returns right after Login starts, so the store screen is not
			// opened.
			if (!Sessoin.getuserId(this.getApplicationContext()).equals("")) {
				if (netconnection.isInternetOn(this)) {
					if (Utils.UserActivationCheck(this).equals("0")) {
						Sessoin.clear(this);
						Utils.LoginFlag = 0;
						Toast.makeText(this, getResources().getString(R.string._bannedmsg),
								Toast.LENGTH_SHORT).show();
						Intent i = new Intent(this, Login.class);
						startActivity(i);
						return;
					}
				} else {
					Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
				}
			}

			if (imageLoader != null)
				imageLoader.clearCache();
			System.gc();
			// Opens the store of the loaded deal and finishes this screen, so going back from
			// StoreInfo does not return here.
			Intent i = new Intent(this, StoreInfo.class);
			i.putExtra("store_id", dealinfo.getStoreId());
			startActivity(i);
			finish();
			break;
		// Same flow as the buy-for-friend case, with FRIEND_FLAG 0; the image cache is cleared for
		// logged-in users before the closed and limit checks.
		case R.id.buy_now_btn:
			if (!Sessoin.getuserId(this.getApplicationContext()).equals("")) {
				if (netconnection.isInternetOn(this)) {
					if (Utils.UserActivationCheck(this).equals("0")) {
						Sessoin.clear(this);
						Toast.makeText(this, getResources().getString(R.string._bannedmsg),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
				}
			}

			Utils.Flag = 2;
			Utils.FRIEND_FLAG = 0;
			Utils.LoginFlag = 1;

			CommonData.mDealID = dealinfo.getDealId();
			CommonData.mDealKey = dealinfo.getDealkey();
			CommonData.mDealValue = dealinfo.getValue();
			CommonData.mDealTitle = dealinfo.getTitle();
			CommonData.DealLimit = dealinfo.getMaximumUserLimit();
			CommonData.purchaseCount = UserDealLimit;

			if (!Sessoin.getuserId(this.getApplicationContext()).equals("")) {
				if (imageLoader != null)
					imageLoader.clearCache();
				System.gc();

				if (days_Txt.getText().toString().equals("Deal is closed")) {
					Toast.makeText(this, getResources().getString(R.string._dealclosed),
							Toast.LENGTH_SHORT).show();
				} else {
					if (Integer.valueOf(dealinfo.getMaximumUserLimit()).equals(Integer
							.valueOf(UserDealLimit))) {
						Toast.makeText(this, getResources().getString(R.string._purchaselimitreached),
								Toast.LENGTH_SHORT).show();
					} else {

						Intent paymentIntent = new Intent(this, Paymentmenu.class);
						startActivity(paymentIntent);
					}
				}
			} else {
				Toast.makeText(mContext, getResources().getString(R.string._pleaselogin),
						Toast.LENGTH_LONG).show();
				if (imageLoader != null)
					imageLoader.clearCache();
				System.gc();
				startActivity(new Intent(this, Login.class));
			}
			break;
		}
	}

	/**
	 * this method collects and displays deal info, store info, store image data
	 * from service
	 */

	private void CallWebService() {
		// Runs on GetTask's worker thread. The URL has the form basePath + "deal-details/" + key +
		// "/" + id + "/2.html". A null result reaches ParseDealInfo, whose catch turns it into the
		// network alert.
		String _URL = Utility.basePath;

		JSONObject _mJson = JSONfunctions.getJSONfromURL(_URL + "deal-details/" + mDealKey + "/" + mDealID
				+ "/2" + ".html", this);
		ParseDealInfo(_mJson);
	}

	/**
	 * Runs on the UI thread from message 1. The outer catch swallows every exception, so a failure
	 * part-way leaves the later views and the countdown unset.
	 */
	private void AppendDealInfoData() {
		try {
			// The title goes through Utils.asUpperCaseFirstChar, then HTML4 entity decoding, then
			// XML entity decoding, so "&amp;" is shown as "&".
			String capsTitle = Utils.asUpperCaseFirstChar(dealinfo.getTitle());
			deal_title_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils
					.unescapeHtml4(capsTitle)));
			// The currency symbol comes from the deal JSON and is parsed as HTML, so an
			// entity-encoded symbol shows as its character.
			deal_price_no_Txt.setText(Html.fromHtml(CommonData.mCurrency) + dealinfo.getPrice());
			value_no_Txt.setText(Html.fromHtml(CommonData.mCurrency) + dealinfo.getValue());
			discount_no_Txt.setText(dealinfo.getDiscount() + "%");
			yousave_no_Txt.setText(Html.fromHtml(CommonData.mCurrency) + dealinfo.getSaving());

			// Description and terms are server HTML shown in WebViews with JavaScript off, loaded
			// as UTF-8 text/html.
			product_des_Txt.getSettings().setLoadWithOverviewMode(true);
			product_des_Txt.getSettings().setJavaScriptEnabled(false);
			product_des_Txt.loadData(dealinfo.getDescription(), "text/html; charset=UTF-8", null);
			purchasecount.setText(dealinfo.getPuchase_count());
			Deallimit.setText(dealinfo.getMinimum_deallimit());
			mAvailableText.setText(dealinfo.getTotalDealCount());
			// Shipping and tax are kept in static CommonData. A row is hidden only when its string
			// is exactly "0", so "0.00" still shows.
			CommonData.goodsShipping = dealinfo.getShipping();
			CommonData.goodsTaxe = dealinfo.getTaxe();
			if (dealinfo.getShipping().equals("0")) {
				ShippingLayout.setVisibility(View.GONE);
			} else {
				ShippingLayout.setVisibility(View.VISIBLE);
				Shippingvalue.setText(dealinfo.getShipping());
			}
			if (dealinfo.getTaxe().equals("0")) {
				TaxeLayout.setVisibility(View.GONE);
			} else {

				TaxeLayout.setVisibility(View.VISIBLE);
				Taxevalue.setText(dealinfo.getTaxe());
			}
			// Status comes from purchases compared with the minimum. Equal strings or a larger
			// count show "Deal is on" with the available count; a smaller count shows "Deal is
			// InActive" and keeps the minimum-limit row. For example, 4 purchases against a
			// minimum of 10 is inactive, while 10 or 12 is on. A non-numeric count makes parseInt
			// throw into the outer catch.
			if (dealinfo.getPuchase_count().equals(dealinfo.getMinimum_deallimit())) {

				mMinimumDealLimit.setVisibility(View.GONE);
				mAvailablecount.setVisibility(View.VISIBLE);
				mAvailableText.setText(dealinfo.getTotalDealCount());
				availableCount.setText("Deal is on");

			} else if (Integer.parseInt(dealinfo.getPuchase_count()) < Integer.parseInt(dealinfo
					.getMinimum_deallimit())) {
				availableCount.setText("Deal is InActive");
			} else {

				mMinimumDealLimit.setVisibility(View.GONE);
				mAvailablecount.setVisibility(View.VISIBLE);
				mAvailableText.setText(dealinfo.getTotalDealCount());
				availableCount.setText("Deal is on");

			}

			// Has its own catch, so a failure with the terms does not skip the store, gallery and
			// countdown steps that follow. Empty terms hide the whole section.
			try {
				if (dealinfo.getTerms_Conditions().equals("")) {
					mTermsConditionlayout.setVisibility(View.GONE);
				} else {
					mTermsConditionlayout.setVisibility(View.VISIBLE);
					Terms_Text.setVisibility(View.VISIBLE);
					Terms_Text.getSettings().setLoadWithOverviewMode(true);
					Terms_Text.getSettings().setJavaScriptEnabled(false);
					Terms_Text.loadData(dealinfo.getTerms_Conditions(), "text/html; charset=UTF-8",
							null);
				}

			} catch (Exception e) {
				Log.i("tag", "Error : " + e.getMessage());

			}
			store_title_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils
					.unescapeHtml4(dealinfo.getStorename())));

			// Puts each comma-separated address part on its own line and strips one leading space
			// after each break: "12 Main St, Springfield, IL" becomes "12 Main
			// St\nSpringfield\nIL\n".
			String addres = "";
			try {

				String[] Address = dealinfo.getStoreaddress().split(",");
				if (Address != null) {
					for (int i = 0; i < Address.length; i++) {
						addres += (Address[i]) + "\n";

						addres = addres.replace("\n ", "\n");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			store_address_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils
					.unescapeHtml4(addres)));
			imageLoader.DisplayImage(dealinfo.getStoreImg(), storeImg);

			// loading images to gallery
			Log.i("tag", "dealimagelist : " + dealimagelist);
			// image_url is a comma-separated list appended to the static AllData.mGalleryImgList,
			// which GetTask cleared before the fetch; the gallery adapter is set only after the
			// list is filled.
			try {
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

			// Remaining time is the end date minus the server's current_time, both parsed as
			// yyyy-MM-dd HH:mm:ss, so the device clock plays no part. If either date fails to
			// parse, a Date stays null, getTime throws into the outer catch and the countdown
			// never starts.
			String dateStart = dealinfo.getCurrrentdate();
			String dateStop = dealinfo.getEndDate();
			// HH converts hour in 24 hours format (0-23), day calculation
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date d1 = null;
			Date d2 = null;

			try {
				d1 = format.parse(dateStart);
				d2 = format.parse(dateStop);
			} catch (ParseException e) {
			} catch (java.text.ParseException e) {
			}

			// in milliseconds
			long diff = d2.getTime() - d1.getTime();

			long diffSeconds = diff / 1000;
			long diffMinutes = diff / (60 * 1000);
			long diffHours = diff / (60 * 60 * 1000);

			System.out.println("Time in seconds: " + diffSeconds + " seconds.");
			System.out.println("Time in minutes: " + diffMinutes + " minutes.");
			System.out.println("Time in hours: " + diffHours + " hours.");

			// Splits whole seconds into "d:h:m:s" using strictly-greater tests. For 93784000 ms: 1
			// day leaves 7384000, 2 hours leave 184000, 3 minutes leave 4000, and 4 seconds
			// remain, giving "1:2:3:4". A remainder that is not above one unit gives 0 for that
			// unit. A zero or negative difference gives all zeros, which mUpdateResults shows as
			// closed.
			long ms = diffSeconds * 1000;
			StringBuffer text = new StringBuffer("");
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
				text.append(ms / (1000));
				ms = ms % (1000);
			} else {
				text.append("0").append(":");
			}

			// When the seconds branch appends "0:", split drops the trailing empty token, so there
			// are always exactly four parts.
			String[] splitTL1 = text.toString().split(":");

			int d = Integer.parseInt(splitTL1[0]);
			int h = Integer.parseInt(splitTL1[1]);
			int m = Integer.parseInt(splitTL1[2]);
			int s = Integer.parseInt(splitTL1[3]);

			Days = d;
			hours = h;
			minutes = m;
			seconds = s;

			// Starts the timer only after the fields hold values. The isAlive check keeps a later
			// render from calling start on the running thread, which Thread does not allow.
			if (!newThread.isAlive()) {
				newThread.start();
			}
			if (deal == true) {
				frame_layout.setVisibility(View.VISIBLE);
				if (AllData.similardeals.size() > 1) {
					try {

						mlp.setMargins(-(metrics.widthPixels / 2), mlp.topMargin, mlp.rightMargin,
								mlp.bottomMargin);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				nodeal_Txt.setVisibility(View.GONE);
			} else {
				frame_layout.setVisibility(View.GONE);
				nodeal_Txt.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {

		}

	}
/**
 * Raw comma-separated image URLs of the last parsed deal; AppendDealInfoData splits them into the
 * gallery list.
 */
private String dealimagelist;
	/**
	 * Runs on the worker thread. Each element of dealdetail overwrites the same DealInfo and sends
	 * message 1. Because mDataHandler removes pending 1 messages after rendering, queued
	 * duplicates collapse and the last element's values are shown. A missing key or null input
	 * throws, is caught here and becomes message 3, after the earlier setters have already run.
	 */
	private void ParseDealInfo(JSONObject _JsonResult) {
		try {

			JSONArray _ResultArray = _JsonResult.getJSONArray("dealdetail");
			for (int i = 0; i < _ResultArray.length(); i++) {
				JSONObject _mJsonObj = _ResultArray.getJSONObject(i);
				JSONObject _JsonDealinfo = _mJsonObj.getJSONObject("deal_details");
				dealinfo.setDealId(_JsonDealinfo.getString("deal_id"));
				dealinfo.setTitle(_JsonDealinfo.getString("deal_title"));
				dealinfo.setDealkey(_JsonDealinfo.getString("deal_key"));
				dealimagelist = _JsonDealinfo.getString("image_url");
				dealinfo.setPrice(_JsonDealinfo.getString("deal_price"));
				dealinfo.setValue(_JsonDealinfo.getString("deal_value"));
				dealinfo.setDiscount(_JsonDealinfo.getString("deal_discount"));
				dealinfo.setSaving(_JsonDealinfo.getString("deal_savings"));
				dealinfo.setCategoryid(_JsonDealinfo.getString("category_id"));
				dealinfo.setDescription(_JsonDealinfo.getString("description"));
				dealinfo.setTerms_Conditions(_JsonDealinfo.getString("terms_conditions"));
				dealinfo.setPuchase_count(_JsonDealinfo.getString("purchase_count"));
				dealinfo.setMinimum_deallimit(_JsonDealinfo.getString("minimum_deal_limit"));
				dealinfo.setTotalDealCount(_JsonDealinfo.getString("maximum_deals_limit"));
				dealinfo.setMaximumUserLimit(_JsonDealinfo.getString("max_user_limit"));
				dealinfo.setStartDate(_JsonDealinfo.getString("startdate"));
				dealinfo.setEndDate(_JsonDealinfo.getString("enddate"));
				dealinfo.setCurrrentdate(_JsonDealinfo.getString("current_time"));
				dealinfo.setStorename(_JsonDealinfo.getString("store_name"));
				dealinfo.setStoreaddress(_JsonDealinfo.getString("store_address"));
				dealinfo.setStoreId(_JsonDealinfo.getString("store_id"));
				dealinfo.setStoreImg(_JsonDealinfo.getString("store_image"));
				dealinfo.setCityId(_JsonDealinfo.getString("city_id"));
				dealinfo.setSocialshare(_JsonDealinfo.getString("social_share"));
				dealinfo.setShipping(_JsonDealinfo.getString("shipping_amount"));
				dealinfo.setTaxe(_JsonDealinfo.getString("taxe_amount"));
				CommonData.mCurrency = _JsonDealinfo.getString("currency_symbol");
				mDataHandler.sendEmptyMessage(1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			mDataHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Message codes: 5 shows the loading dialog, 1 renders the deal, 4 dismisses the dialog, and 3
	 * shows the network alert. GetTask sends 5 before the fetch and 4 after it. The 1 from the
	 * worker is queued before AsyncTask delivers onPostExecute, so the deal renders before the
	 * dialog closes.
	 */
	private Handler	mDataHandler	= new Handler() {
										@Override
										public void handleMessage(Message msg) {
											switch (msg.what) {
											case 5:

												// Replaces mProgress with the dialog shown here, so
												// case 4 and the Facebook methods use this instance
												// from then on.
												mProgress = ProgressDialog
														.show(GoodsDetails.this, "",
																getResources().getString(R.string._loading));
												mDataHandler.removeMessages(5);
												break;
											case 1:
												AppendDealInfoData();
												mDataHandler.removeMessages(1);
												break;
											case 4:
												if (mProgress.isShowing()) {
													mProgress.dismiss();

												}
												mDataHandler.removeMessages(4);
												break;
											case 3:
												netconnection.displayAlert(GoodsDetails.this);
												break;
											default:
												break;
											}
										}
									};

	/**
	 * The Facebook button dismisses the dialog after starting its flow; the Twitter button leaves
	 * the dialog open behind the chooser.
	 */
	private void ShareDialog() {

		mShareDialog = new Dialog(GoodsDetails.this);
		mShareDialog.setContentView(R.layout.share);
		mShareDialog.setTitle("Choose an option to share");

		Button mFbShare = (Button) mShareDialog.findViewById(R.id.fshare);
		Button mTweetShare = (Button) mShareDialog.findViewById(R.id.tshare);

		mFbShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				onFacebookClick();
				mShareDialog.dismiss();

			}
		});

		mTweetShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				initShareIntentTwi("com.twitter.android");


			}
		});
		mShareDialog.setCancelable(true);
		mShareDialog.show();
	}

	private String	review;

	/**
	 * Share intent for social site
	 * 
	 * @param type
	 */
	private void initShareIntentTwi(String type) {
		// Looks for the first ACTION_SEND text/plain handler whose package or activity name
		// contains type, pins the intent to that package and adds the share text after a space.
		// Without a match, a toast is shown and the chooser lists every handler with no text
		// attached. With no handlers at all, nothing opens.
		review = dealinfo.getSocialshare();
		boolean found = false;
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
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
				Toast.makeText(this, getResources().getString(R.string._needtwitterapp),
						Toast.LENGTH_SHORT).show();
			}

			startActivity(Intent.createChooser(share, "Select"));
		}
	}

	/**
	 * Authenticate the user for FB account login
	 */
	private void onFacebookClick() {

		// With a saved valid session, asks whether to log out (positive button) or share (negative
		// button, which fetches the profile and then posts). Otherwise it forces the login dialog
		// with PERMISSIONS, and FbLoginDialogListener continues to the post on success.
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
			mFacebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH,
					new FbLoginDialogListener());

		}
	}

	/**
	 * Saves the new session through SessionStore so that onCreate's restore finds it next time,
	 * then goes on to the post. Errors show a toast; cancel only resets the flag.
	 */
	private final class FbLoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionStore.save(mFacebook, GoodsDetails.this.getApplicationContext());
			Facebook_login = true;
			getFbName();
		}

		public void onFacebookError(FacebookError error) {
			Toast.makeText(GoodsDetails.this, getResources().getString(R.string._connectionfaled),
					Toast.LENGTH_SHORT).show();
			Facebook_login = false;
		}

		public void onError(DialogError error) {
			Toast.makeText(GoodsDetails.this, getResources().getString(R.string._connectionfaled),
					Toast.LENGTH_SHORT).show();
			Facebook_login = false;
		}

		public void onCancel() {
			Facebook_login = false;
		}
	}

	/**
	 * get the Fb profile Name
	 */
	private void getFbName() {
		// Shows progress, then requests the "me" profile on a new thread. It reports to mFbHandler
		// with code 0 when the name parses and 1 on any exception; the handler then runs on the UI
		// thread.
		mProgress.setMessage(getResources().getString(R.string._loading));
		mProgress.show();

		new Thread() {
			@Override
			public void run() {
				String name = "";
				int what = 1;
				try {
					String me = mFacebook.request("me");

					JSONObject jsonObj = (JSONObject) new JSONTokener(me).nextValue();

					name = jsonObj.getString("name");
					what = 0;
				} catch (Exception ex) {
				}

				mFbHandler.sendMessage(mFbHandler.obtainMessage(what, name));
			}
		}.start();
	}

	/**
	 * Always dismisses the progress dialog first. Code 0 posts the deal's social share text; any
	 * other code shows a toast instead.
	 */
	private Handler	mFbHandler	= new Handler() {
									@Override
									public void handleMessage(Message msg) {
										mProgress.dismiss();

										if (msg.what == 0) {
											String review = dealinfo.getSocialshare();
											postToFacebook(review);
										} else {
											// profile could not be fetched

											Toast.makeText(GoodsDetails.this,
													getResources().getString(R.string._connectedtofacebook),
													Toast.LENGTH_SHORT).show();
										}
									}
								};
	/**
	 * Receives fbLogout's code: 1 when mFacebook.logout threw, 0 when it returned. Each code picks
	 * its own toast.
	 */
	private Handler					mFHandler	= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Toast.makeText(GoodsDetails.this, getResources().getString(R.string._facebooklogout),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(GoodsDetails.this,
						getResources().getString(R.string._discnnectfacebook), Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * Clears the saved session before the logout call, whatever its outcome; both steps run off
	 * the UI thread.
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
	 * Posts the message, name and caption to me/feed. AsyncFacebookRunner does the request in the
	 * background and then calls WallPostListener; the progress dialog stays up until onComplete
	 * cancels it.
	 */
	private void postToFacebook(String review) {
		mProgress.setMessage(getResources().getString(R.string._posting));
		mProgress.show();

		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		Bundle params = new Bundle();
		params.putString("message", review);
		params.putString("name", "/UniECommerce");
		params.putString("caption", "sample mobile apps development");

		mAsyncFbRunner.request("me/feed", params, "POST", new WallPostListener());
	}

	/**
	 * onComplete runs on the runner's background thread, so the progress cancel and the toast go
	 * through mRunOnUi.
	 */
	private final class WallPostListener extends BaseRequestListener {
		public void onComplete(final String response) {
			mRunOnUi.post(new Runnable() {
				@Override
				public void run() {
					mProgress.cancel();
					Toast.makeText(GoodsDetails.this, getResources().getString(R.string._postedtofacebook),
							Toast.LENGTH_SHORT).show();

				}
			});

		}
	}

	/**
	 * onPreExecute and onPostExecute bracket the fetch with messages 5 and 4, so the dialog closes
	 * even when parsing failed.
	 */
	private class GetTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDataHandler.sendEmptyMessage(5);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Clears the shared gallery list so images from a previously viewed deal are not kept
			// when the new list is appended.
			if (AllData.mGalleryImgList != null)
				AllData.mGalleryImgList.clear();
			CallWebService();
			return null;

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			mDataHandler.sendEmptyMessage(4);
		}

	}

	/**
	 * Refreshes UserDealLimit off the UI thread. Nothing is shown when it finishes; the value is
	 * read on the next buy click.
	 */
	private class GetPurchaseCount extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			getDeallimit();
			return null;
		}

	}

	/**
	 * Stops the timer loop and unbinds drawables under parent_id. Then it either resets a measured
	 * side menu or, when the menu's width is 0, clears the image cache.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		interruptTimer = true;
		System.gc();
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if (menuWidth != 0) {
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		} else {
			if (imageLoader != null)
				imageLoader.clearCache();
		}

	}

	/**
	 * Clears the image cache after the default back handling has finished the activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (imageLoader != null)
			imageLoader.clearCache();
	}
}
