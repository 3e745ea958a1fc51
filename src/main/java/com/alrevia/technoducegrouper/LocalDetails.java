/*
 * Shows the details of one deal, chosen by the deal_id and deal_key intent extras, inside a
 * horizontal slide-menu wrapper with shared tab and side-menu buttons. onCreate builds the
 * countdown thread, then GetTask fetches and parses the deal JSON on a background thread into the
 * shared DealInfo, and mDataHandler brings results back to the UI: message 5 shows the progress
 * dialog, 1 fills the views and starts the countdown, 4 dismisses the dialog and 3 shows the
 * network alert. Each resume refreshes the tab highlight and the login-dependent menu, and fetches
 * the user's purchase count for this deal into UserDealLimit. The buy buttons compare that count
 * with the per-user limit before opening Paymentmenu or Login. A share dialog posts the deal's
 * social_share text to Facebook through the SDK session, or hands it to a Twitter send intent.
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
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
 * Registered as the click listener for the buy-for-friend layout, the buy-now button and the
 * view-more button; onClick dispatches on the view id.
 */
public class LocalDetails extends Activity implements View.OnClickListener {
	private TextView title_Txt, deal_title_Txt, deal_price_Txt,
	deal_price_no_Txt, value_Txt, value_no_Txt, discount_Txt,
	discount_no_Txt, yousave_Txt ,yousave_no_Txt, product_des,
	store_title_Txt, store_address_Txt,mStoreInfoLabel,mShareLable;
	private TextView buy_frnd_Txt,time_left_Txt,days_no,days_Txt,hour_Txt,min_Txt,sec_Txt;
	private WebView product_des_Txt,Terms_Text;
	private TextView closeTimecolon,closeTime;
	private TextView nodeal_Txt;
	private ImageView storeImg;
	private Button deal_Btn, products_Btn, auction_Btn, city_Btn,category_Btn,account_Btn,
	near_Btn,store_Btn,viewmore_Btn;
	private Button menu_login_Btn,menu_signup_Btn,profile_Btn,changepss_Btn,coupon_menu_Btn;
	private Button logout_Btn,buy_now_Btn;
	private EditText search_Edt;
	/**
	 * Read from the launching intent; both go into the deal-details URL, and the id also goes into
	 * the purchase-count URL.
	 */
	private String mDealID = "", mDealKey = "";
	private String mActivityTitle = null;
	ImageLoader imageLoader;
	private ProgressDialog mProgress;
	private Context mContext;
	/**
	 * Loop condition of the countdown thread; onDestroy sets it to true, so the thread exits after
	 * its current one-second sleep.
	 */
	private boolean interruptTimer = false;
	private String review;
	/**
	 * Created with the activity, so countdown updates posted from the timer thread run on the main
	 * thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Remaining time shown by the countdown. AppendDealInfoData sets it from the deal's current
	 * and end times, updateTime decrements it each second on the timer thread, and the display
	 * runnable reads it on the main thread.
	 */
	int Days,hours,minutes,seconds,btnWidth;
	private int days;
	Dialog mShareDialog;
	ViewGroup.MarginLayoutParams mlp;
	DisplayMetrics metrics;
	private LinearLayout mCitylayout,mStorelayout,mNearlayout,mLoginlayout
	,mReglayout,mProfilelayout,mChangepasslayout,mMycouponlayout,mCategoryLayout,
	mLogoutlayout,mTermsConditionlayout,mFriendLayout,mMinimumDealLimit,mAvailablecount;
	private TextView mAvailableText,Deallimit,purchasecount,availableCount;
	/*----- Facebook Class ------*/
	public Facebook mFacebook;
	Typeface arial;
	/**
	 * Permissions requested when onFacebookClick calls authorize.
	 */
	public final String[] PERMISSIONS = new String[] {"email","publish_stream","read_stream","offline_access" };
	public final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Filled by ParseDealInfo on the background thread, then read by the UI, click and share code;
	 * after a multi-element response it holds the last element.
	 */
	public DealInfo dealinfo;
	/**
	 * All four are created in the constructor, and a no-argument Handler binds to the looper of
	 * the constructing thread, which for an activity is the main thread.
	 */
	private Handler mDataHandler,mRunOnUi,mFbHandler,mFHandler;
	boolean Facebook_login = false;
	HorizontalSlideMenu mScreenView;
	View mSlideMenu, mMainView;
	boolean menuOut = false;
	Button mSlideMenuBtn;
	private Gallery mDealImageGallery;
	/**
	 * dealimagelist keeps the raw comma-separated image_url value. UserDealLimit is the user's
	 * purchase count for this deal as text and stays "0" until getDeallimit succeeds.
	 */
	private String dealimagelist,UserDealLimit = "0";
	/**
	 * Built but not started by d_details; AppendDealInfoData starts it once the remaining time is
	 * known.
	 */
	private Thread newThread;
	public LocalDetails() {
		mRunOnUi = new Handler();
		// Message codes: 1 fills the views from dealinfo, 3 shows the no-network alert, 4
		// dismisses the progress dialog and 5 shows it.
		mDataHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					AppendDealInfoData();
					// Drops any further queued fill requests, so when ParseDealInfo has sent one
					// per array element before this runs, the views are filled once, from the last
					// parsed deal.
					mDataHandler.removeMessages(1);
					break;
				case 3:
					netconnection.displayAlert(LocalDetails.this);
					break;
				case 4:
					if (mProgress.isShowing())
					{
						mProgress.dismiss();
					}
					mDataHandler.removeMessages(4);
					break;
				case 5:
					// Replaces mProgress with the dialog that show returns, so case 4 and the
					// Facebook handlers dismiss this instance.
					mProgress = ProgressDialog.show(LocalDetails.this,"", getResources().getString(R.string._loading));
					mDataHandler.removeMessages(5);
					break;
				default:
					break;
				}
			}
		};
		
		// Receives the result of getFbName. A what of 0 means the profile request succeeded and
		// the deal's share text is posted; any other value shows the _connectedtofacebook message.
		mFbHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				// Closes the loading dialog that getFbName showed; postToFacebook then shows it
				// again with the posting message.
				mProgress.dismiss();
				if(msg.what == 0)
				{
					String review = dealinfo.getSocialshare();
					postToFacebook(review);
				}
				else
				{
					Toast.makeText(LocalDetails.this, getResources().getString(R.string._connectedtofacebook), Toast.LENGTH_SHORT).show();
				}
			}
		};
		// Receives the result of fbLogout: what 1 (logout threw) shows the _facebooklogout
		// message, and what 0 shows the _discnnectfacebook message.
		mFHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{		
				if(msg.what==1)
				{  
					Toast.makeText(LocalDetails.this, getResources().getString(R.string._facebooklogout), Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(LocalDetails.this, getResources().getString(R.string._discnnectfacebook), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
	/**
	 * Used for the connectivity checks before fetching and in the click handlers, and for the
	 * no-network alert.
	 */
	Networkconnection  netconnection;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, which InitizlizeLayout calls, or the platform rejects
		// the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivityTitle = getResources().getString(R.string.title_dealdetail);
		super.onCreate(savedInstanceState);
		mContext = this;
		/*---- Intent Pass the Values -------*/
		Intent intent = getIntent();
		mDealID = intent.getStringExtra("deal_id");
		mDealKey = intent.getStringExtra("deal_key");
		// Installs the wrapper, menu and deal_info views; every findViewById below depends on this
		// having run first.
		InitizlizeLayout();
		dealinfo = new DealInfo();
		netconnection = new Networkconnection();
		/**** Initizialize Image Loader *********/
		imageLoader = new ImageLoader(this);
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		mProgress = new ProgressDialog(this);
		// A session saved by an earlier login is restored into this object further down, so
		// isSessionValid can already be true on the first share tap.
		mFacebook = new Facebook(APP_ID);

		Utils.SearchStoreFlag = 1;
		/****** Intialization Layout *****/
		mCitylayout  =(LinearLayout) findViewById(R.id.citylayout);
		mStorelayout = (LinearLayout)findViewById(R.id.storelayout);
		mNearlayout = (LinearLayout) findViewById(R.id.nearlayout);
		mLoginlayout = (LinearLayout)findViewById(R.id.loginlayout);
		mReglayout = (LinearLayout)findViewById(R.id.reglayout);
		mProfilelayout = (LinearLayout)findViewById(R.id.profilelayout);
		mChangepasslayout = (LinearLayout)findViewById(R.id.changepasslayout);
		mMycouponlayout = (LinearLayout)findViewById(R.id.mycouponlayout);
		mCategoryLayout = (LinearLayout)findViewById(R.id.categorylayout);
		mLogoutlayout = (LinearLayout) findViewById(R.id.logoutlayout);
		mFriendLayout = (LinearLayout)findViewById(R.id.mBuyFriendLay);
		mMinimumDealLimit = (LinearLayout)findViewById(R.id.minimumdeallayout);
		mAvailablecount = (LinearLayout)findViewById(R.id.AvailableLayout);
		mAvailableText = (TextView) findViewById(R.id.available_count);
		purchasecount = (TextView)findViewById(R.id.purchase_count);
		Deallimit = (TextView)findViewById(R.id.userlimit);
		mDealImageGallery = (Gallery) findViewById(R.id.mDealGallery); 
		mDealImageGallery.setSpacing(5);
		mDealImageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,int position, long id) 
			{	

			}
		});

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
		product_des_Txt = (WebView)findViewById(R.id.des_Txt);

		storeImg = (ImageView) findViewById(R.id.image);
		store_title_Txt = (TextView) findViewById(R.id.store_title);
		store_title_Txt.setTypeface(arial);
		store_address_Txt = (TextView) findViewById(R.id.store_address);
		viewmore_Btn = (Button) findViewById(R.id.viewmore);
		closeTime=(TextView)findViewById(R.id.special);
		closeTimecolon=(TextView)findViewById(R.id.specialcolon);
		/****** Side Menu Layout *****/
		search_Edt = (EditText) findViewById(R.id.search);
		nodeal_Txt = (TextView) findViewById(R.id.nodeal_Txt);
		availableCount = (TextView)findViewById(R.id.dealstatus);

		city_Btn = (Button) findViewById(R.id.city);
		category_Btn = (Button)findViewById(R.id.category);
		store_Btn = (Button) findViewById(R.id.store);
		near_Btn = (Button) findViewById(R.id.near);
		account_Btn = (Button)findViewById(R.id.account);
		menu_login_Btn = (Button)findViewById(R.id.login);
		menu_signup_Btn = (Button)findViewById(R.id.reg);
		profile_Btn = (Button)findViewById(R.id.profile);
		changepss_Btn = (Button)findViewById(R.id.change_pass);
		coupon_menu_Btn = (Button)findViewById(R.id.mycoupon);
		logout_Btn = (Button)findViewById(R.id.logout);
		mStoreInfoLabel = (TextView)findViewById(R.id.mStoreInfoLabel);
		mShareLable = (TextView) findViewById(R.id.mShareLable);
		mTermsConditionlayout = (LinearLayout)findViewById(R.id.mTermsCondition);
		Terms_Text = (WebView) findViewById(R.id.Terms_Text);
		buy_frnd_Txt = (TextView)findViewById(R.id.buy_frnd);
		buy_now_Btn = (Button)findViewById(R.id.buy_now_btn);
		time_left_Txt = (TextView)findViewById(R.id.time_left);
		days_no =(TextView)findViewById(R.id.days_no);
		days_Txt = (TextView)findViewById(R.id.days_Txt);
		hour_Txt = (TextView)findViewById(R.id.hour);
		min_Txt = (TextView)findViewById(R.id.minutes);
		sec_Txt = (TextView)findViewById(R.id.seconds);

		deal_price_Txt.setTypeface(arial);
		buy_now_Btn.setTypeface(arial);
		time_left_Txt.setTypeface(arial);
		days_no.setTypeface(arial);
		days_Txt.setTypeface(arial);
		hour_Txt.setTypeface(arial);
		min_Txt.setTypeface(arial);
		sec_Txt.setTypeface(arial);
		title_Txt.setTypeface(arial);

		// These two go to this activity's onClick; the tab and menu buttons use MenuClickEvent
		// instead.
		mFriendLayout.setOnClickListener(this);
		buy_now_Btn.setOnClickListener(this);
		/*---- Facebook AND TWitter Sharing --------*/
		mShareLable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareDialog();

			}
		});

		SetTypeFace();
		// Highlights the deal tab; onResume reapplies the highlight for the current module.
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

		// Must run before GetTask can deliver data, because AppendDealInfoData calls isAlive and
		// start on newThread.
		d_details();
		// Without a connection the deal is never fetched, and message 3 shows the network alert
		// instead.
		if(netconnection.isInternetOn(LocalDetails.this))
		{
			new GetTask().execute();
		}
		else
		{
			mDataHandler.sendEmptyMessage(3);
		}
	}






	/**
	 * Applies the bundled bold font to the remaining labels and menu buttons, and sets the header
	 * title read in onCreate.
	 */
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
	 * The wrapper becomes the content view and takes the menu and deal_info views as its two
	 * children. Index 1 makes the main deal view the one shown at start, and the slide button
	 * toggles the menu.
	 */
	private void InitizlizeLayout() {
		LayoutInflater inflater = LayoutInflater.from(this);
		mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null);
		setContentView(mScreenView);
		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
		mMainView = inflater.inflate(R.layout.deal_info, null);
		mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);
		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));
		final View[] children = new View[] { mSlideMenu, mMainView };
		int scrollToViewIdx = 1;
		mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));
	}

	/**
	 * Runs on a GetPurchaseCount background thread. It queries user_purchase_count for this deal
	 * and the session's user id, and stores response.Message in UserDealLimit. A null result or
	 * any exception leaves the previous value in place.
	 */
	public void getDeallimit() 
	{
		String URL = Utility.basePath + "user_purchase_count/" + mDealID + "/"+ Sessoin.getuserId(getApplicationContext());
		try
		{
			JSONObject _mJsonResult = JSONfunctions.getJSONfromURL(URL,this );
			if(_mJsonResult!=null)
			{
				JSONObject obj = _mJsonResult.getJSONObject("response");
				UserDealLimit = obj.getString("Message");

			}
		} catch (Exception e) {

		}
	}


	@Override
	protected void onResume() {
	
			super.onResume();
			ScreenTabSetup();
			Log.d("Local detaiul", "Local detailOn esumme");
			// Flag values 1 and 2 hide the category entry of the side menu.
			if (Utils.Flag == 1 || Utils.Flag == 2) 
			{
				mCategoryLayout.setVisibility(View.GONE);
			} 
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
			// A non-empty stored user id selects the logged-in menu entries; an empty one selects
			// the logged-out entries.
			if (!Sessoin.getuserId(getApplicationContext()).equals("")) 
			{
				AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
						mNearlayout, mCitylayout, mStorelayout);
			} 
			else 
			{
				AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
						mNearlayout, mCitylayout, mStorelayout);
			}
			// Refetches UserDealLimit on every resume, so the count is read from the server each
			// time the screen comes back to the front.
			new GetPurchaseCount().execute();
	}

	/***************** Set up tab ********************/
	private void ScreenTabSetup() 
	{
		// Highlights the tab that matches Utils.CURRENT_MODULE; other values leave the tabs
		// unchanged.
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
	 * Prepares the countdown. A runnable renders Days, hours, minutes and seconds on the main
	 * thread, and a thread posts it, sleeps a second and calls updateTime until interruptTimer is
	 * set. The thread is only created here.
	 */
	private void d_details() {

		
		final Runnable mUpdateResults = new Runnable() {
			public void run() {
				// Caps hours at 999 in the shared field itself, not only in the shown text.
				if(hours>1000)
					hours=999;
				// When all four are zero, the counter is hidden and the deal is marked closed; the
				// buy handlers look for the text "Deal is closed" in days_Txt to refuse a
				// purchase.
				if(Days==0&&hours==0&&minutes==0&&seconds==0)
				{
					days_no.setVisibility(View.GONE);
					days_Txt.setVisibility(View.GONE);
					days_Txt.setText("Deal is closed");
					closeTime.setText(getResources().getString(R.string._dealclosed));
					closeTimecolon.setVisibility(View.GONE);
					hour_Txt.setVisibility(View.GONE);
					min_Txt.setVisibility(View.GONE);
					sec_Txt.setVisibility(View.GONE);
				}else if(Days==0)
				{
					days_no.setVisibility(View.GONE);
					days_Txt.setVisibility(View.GONE);
					hour_Txt.setText(""+hours);
					min_Txt.setText(""+minutes);
					sec_Txt.setText(""+seconds);
				}
				else
				{
					days_no.setText(""+Days);
					if(Days==1)
						days_Txt.setText("day");
					else
						days_Txt.setText("days");
					hour_Txt.setText(""+hours);
					min_Txt.setText(""+minutes);
					sec_Txt.setText(""+seconds);
				}
			}
		};

		// Ticks the countdown once per second until interrupted
		newThread = new Thread(new Runnable() {
			public void run() {
				// Posts first, then sleeps and decrements, so the first values appear at once and
				// each later value about a second apart.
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
	 * Subtracts one second with borrowing. Seconds below 0 borrow a minute, minutes below 0 borrow
	 * an hour, and hours below 0 borrow a day, which resets hours to 23 only while a day remains.
	 * For example, 1 day 0:00:00 becomes 0 days 23:59:59. Days is floored at 0.
	 */
	protected void updateTime() {

		seconds--;

		if( seconds < 0 ) {
			minutes--;
			seconds = 59;
		}
		if(minutes < 0){
			hours--;
			minutes=59;
		}
		if(hours < 0){
			Days--;
			if (Days >= 0) {
				hours = 23;
			}
		}				
		if(Days < 0){
			Days=0;
		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mBuyFriendLay:
		{
			// For a logged-in user with a connection, an activation check that returns "0" clears
			// the session and shows the banned message; the purchase checks below read the session
			// again afterwards.
			if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
				if (netconnection.isInternetOn(LocalDetails.this)) {
					if (Utils.UserActivationCheck(LocalDetails.this).equals("0")) {
						Sessoin.clear(LocalDetails.this);
						Utils.LoginFlag = 0;
						Toast.makeText(LocalDetails.this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(LocalDetails.this, "No Network Connection",
							Toast.LENGTH_LONG).show();
				}
			}
			// The flags and CommonData carry the deal to the payment screens; FRIEND_FLAG 1 marks
			// a purchase for a friend, while buy_now_btn sets it to 0.
			Utils.Flag = 0;
			Utils.FRIEND_FLAG = 1;
			Utils.LoginFlag = 1;
			CommonData.mDealID = dealinfo.getDealId();
			CommonData.mDealKey = dealinfo.getDealkey();
			CommonData.mDealValue = dealinfo.getValue();
			CommonData.mDealTitle = dealinfo.getTitle();
			CommonData.DealLimit = dealinfo.getMaximumUserLimit();
			// Purchase count as last fetched by getDeallimit, or "0" if that fetch has not
			// returned yet.
			CommonData.purchaseCount = UserDealLimit;

			if(imageLoader!=null)
				imageLoader.clearCache();
			if(!Sessoin.getuserId(getApplicationContext()).equals(""))
			{
				// Depends on the text the countdown writes when it reaches zero.
				if(days_Txt.getText().toString().equals("Deal is closed"))
				{
					Toast.makeText(LocalDetails.this,getResources().getString(R.string._dealclosed), Toast.LENGTH_SHORT).show();
				}
				else if((Integer.valueOf(dealinfo.getMaximumUserLimit())).equals(Integer.valueOf(UserDealLimit)))
				{
					// Reached when the per-user maximum equals the fetched purchase count,
					// compared as integers; for example, a limit of 2 and a count of 2.
					Toast.makeText(LocalDetails.this,
							getResources().getString(R.string._purchaselimitreached), Toast.LENGTH_SHORT).show();
				}else{
					Intent i = new Intent(LocalDetails.this, Paymentmenu.class);
					startActivity(i);
					break;
				}
			}
			else
			{
				// Without a session the user is sent to Login; the deal data was already stored in
				// CommonData above.
				Toast.makeText(mContext, getResources().getString(R.string._pleaselogin),Toast.LENGTH_LONG).show();
				if(imageLoader!=null)
					imageLoader.clearCache();
				System.gc();
				startActivity(new Intent(LocalDetails.this, Login.class));
				break;
			}
			break;

		}
		case R.id.viewmore:

			// Opens the store page for this deal's store and finishes this activity; a banned user
			// is sent to Login instead, and the return skips the rest.
			if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
				if (netconnection.isInternetOn(LocalDetails.this)) {
					if (Utils.UserActivationCheck(LocalDetails.this).equals("0")) {
						Sessoin.clear(LocalDetails.this);
						Utils.LoginFlag = 0;
						Toast.makeText(LocalDetails.this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
						Intent i = new Intent(this, Login.class);
						startActivity(i);
						return;
					}
				} else {
					Toast.makeText(LocalDetails.this, "No Network Connection",
							Toast.LENGTH_LONG).show();
				}
			}
			if(imageLoader!=null)
				imageLoader.clearCache();
			System.gc();
			Intent i = new Intent(LocalDetails.this, StoreInfo.class);
			i.putExtra("store_id", dealinfo.getStoreId());
			startActivity(i);
			finish();
			break;
		case R.id.buy_now_btn:
		{
			// Same checks as the buy-for-friend case, except that FRIEND_FLAG is 0 and the image
			// cache is cleared before the closed and limit checks.
			if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
				if (netconnection.isInternetOn(LocalDetails.this)) {
					if (Utils.UserActivationCheck(LocalDetails.this).equals("0")) {
						Sessoin.clear(LocalDetails.this);
						Utils.LoginFlag = 0;
						Toast.makeText(LocalDetails.this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(LocalDetails.this, "No Network Connection",
							Toast.LENGTH_LONG).show();
				}
			}
			Utils.Flag = 0;
			Utils.FRIEND_FLAG = 0;
			Utils.LoginFlag = 1;
			CommonData.mDealID = dealinfo.getDealId();
			CommonData.mDealKey = dealinfo.getDealkey();
			CommonData.mDealValue = dealinfo.getValue();
			CommonData.mDealTitle = dealinfo.getTitle();
			CommonData.DealLimit = dealinfo.getMaximumUserLimit();
			CommonData.purchaseCount = UserDealLimit;


			if(!Sessoin.getuserId(getApplicationContext()).equalsIgnoreCase(""))
			{
				if(imageLoader!=null)
					imageLoader.clearCache();
				System.gc();
				if(days_Txt.getText().toString().equals("Deal is closed"))
				{
					Toast.makeText(LocalDetails.this,getResources().getString(R.string._dealclosed), Toast.LENGTH_SHORT).show();
				}
				else if((Integer.valueOf(dealinfo.getMaximumUserLimit())).equals(Integer.valueOf(UserDealLimit)))
				{
					Toast.makeText(LocalDetails.this,
							getResources().getString(R.string._purchaselimitreached), Toast.LENGTH_SHORT).show();
				}
				else{
					Intent i1 = new Intent(LocalDetails.this, Paymentmenu.class);
					startActivity(i1);
					break;
				}
			}
			else
			{
				Toast.makeText(mContext, getResources().getString(R.string._pleaselogin),Toast.LENGTH_LONG).show();
				if(imageLoader!=null)
					imageLoader.clearCache();
				System.gc();
				startActivity(new Intent(LocalDetails.this, Login.class));
				break;
			}
			break;

		}
		}
	}

	/**
	 * Runs on the GetTask background thread. It fetches deal-details/<key>/<id>/1.html under
	 * Utility.basePath and parses it; a null result reaches ParseDealInfo and ends in its catch.
	 */
	private void CallWebService() {
		final String _URL = Utility.basePath;
		JSONObject _mJson = JSONfunctions
				.getJSONfromURL(_URL + "deal-details/" + mDealKey + "/"
						+ mDealID + "/1" + ".html",this);
		ParseDealInfo(_mJson);
	}

	/**
	 * Runs on the main thread from message 1. It fills the price fields with the currency symbol,
	 * loads the description and terms into web views with JavaScript off, sets the status, store
	 * and gallery, then turns the gap between current_time and enddate into the countdown and
	 * starts the timer. Any exception silently stops the remaining steps.
	 */
	private void AppendDealInfoData() {

		try
		{
			String capsTitle = Utils.asUpperCaseFirstChar(dealinfo.getTitle());
			// The title is capitalised, then HTML4 and XML entities are unescaped for display.
			deal_title_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(capsTitle)));
			deal_price_no_Txt.setText(Html.fromHtml(CommonData.mCurrency)+dealinfo.getPrice());
			value_no_Txt.setText(Html.fromHtml(CommonData.mCurrency)+dealinfo.getValue());
			discount_no_Txt.setText(dealinfo.getDiscount() + "%");
			yousave_no_Txt.setText(Html.fromHtml(CommonData.mCurrency)+dealinfo.getSaving());
			product_des_Txt.getSettings().setLoadWithOverviewMode(true);
			product_des_Txt.getSettings().setJavaScriptEnabled(false);
			product_des_Txt.loadData(dealinfo.getDescription(), "text/html; charset=UTF-8", null);
			purchasecount.setText(dealinfo.getPuchase_count());
			Deallimit.setText(dealinfo.getMinimum_deallimit());
			mAvailableText.setText(dealinfo.getTotalDealCount());
			// If purchase_count equals minimum_deal_limit, or is numerically above it, the
			// available count and "Deal is on" are shown. If it is below, for example 3 against 5,
			// the minimum-limit layout stays and "Deal is InActive" is shown.
			if(dealinfo.getPuchase_count().equals(dealinfo.getMinimum_deallimit()))
			{
				mMinimumDealLimit.setVisibility(View.GONE);
				mAvailablecount.setVisibility(View.VISIBLE);
				mAvailableText.setText(dealinfo.getTotalDealCount());
				availableCount.setText("Deal is on");

			}
			else if(Integer.parseInt(dealinfo.getPuchase_count())<Integer.parseInt(dealinfo.getMinimum_deallimit()))
			{
				availableCount.setText("Deal is InActive");
			}

			else
			{
				mMinimumDealLimit.setVisibility(View.GONE);
				mAvailablecount.setVisibility(View.VISIBLE);
				mAvailableText.setText(dealinfo.getTotalDealCount());
				availableCount.setText("Deal is on");
			}

			try
			{
				// An empty terms string hides the whole terms section.
				if(dealinfo.getTerms_Conditions().equals(""))
				{
					mTermsConditionlayout.setVisibility(View.GONE);
				}
				else
				{
					mTermsConditionlayout.setVisibility(View.VISIBLE);
					Terms_Text.setVisibility(View.VISIBLE);
					Terms_Text.getSettings().setLoadWithOverviewMode(true);
					Terms_Text.getSettings().setJavaScriptEnabled(false);
					Terms_Text.loadData(dealinfo.getTerms_Conditions(), "text/html; charset=UTF-8", null);
				}

			}
			catch(Exception e)
			{
				Log.i("tag", "Error : "+e.getMessage());
			}
			store_title_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(dealinfo.getStorename())));
			String addres="";
			try
			{
				// Puts each comma-separated part of the store address on its own line and strips
				// the space after each comma. For "A, B" the loop builds "A\n B\n", and the
				// replace turns it into "A\nB\n".
				String Address[]=dealinfo.getStoreaddress().split(",");
				if(Address!=null)
				{
					for(int i=0;i<Address.length;i++)
					{
						addres+=Address[i]+"\n";
						addres = addres.replace("\n ", "\n");
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			store_address_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(addres)));
			imageLoader.DisplayImage(dealinfo.getStoreImg(), storeImg);
			try
			{
				// Adds each comma-separated image URL to the shared gallery list; GetTask empties
				// that list before every fetch, so a reload does not duplicate entries.
				String imagearray[] = dealimagelist.split(",");
				if(imagearray!=null)
				{
					for(String s : imagearray)
					{
						AllData.mGalleryImgList.add(s);
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			mDealImageGallery.setAdapter(new ImageViewAdapter(this));
			String dateStart = dealinfo.getCurrrentdate();
			String dateStop = dealinfo.getEndDate();

			// Both times must match yyyy-MM-dd HH:mm:ss; a value that fails to parse is caught
			// below and the countdown is not started.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = null;
			Date d2 = null;

			try {
				d1 = format.parse(dateStart);
				d2 = format.parse(dateStop);

				long diff = d2.getTime() - d1.getTime();

				long diffSeconds = diff / 1000;
				long diffMinutes = diff / (60 * 1000);
				long diffHours = diff / (60 * 60 * 1000);

				System.out.println("Time in seconds: " + diffSeconds + " seconds.");
				System.out.println("Time in minutes: " + diffMinutes + " minutes.");
				System.out.println("Time in hours: " + diffHours + " hours.");

				// Drops the sub-second remainder of the difference.
				long ms = diffSeconds*1000;

				// Builds "days:hours:minutes:seconds" from the remaining time
				StringBuffer text = new StringBuffer("");
				// Splits the remaining milliseconds into days, hours, minutes and seconds, joined
				// by colons. For 183845 seconds, 2 days leave 11045000 ms, 3 hours leave 245000
				// ms, 4 minutes leave 5000 ms and 5 seconds remain, giving "2:3:4:5". A part that
				// is too small appends "0:" instead.
				if (ms > 1000*60*60*24) 
				{
					text.append(ms/(1000*60*60*24)).append(":");
					ms = ms % (1000*60*60*24);
				}
				else
				{
					text.append("0").append(":");
				}

				if (ms > 1000*60*60) 
				{
					text.append(ms/(1000*60*60)).append(":");
					ms = ms % (1000*60*60);
				}
				else
				{
					text.append("0").append(":");
				}
				if (ms > 1000*60) 
				{
					text.append(ms/(1000*60)).append(":");
					ms = ms % (1000*60);
				}
				else
				{
					text.append("0").append(":");
				}
				if (ms > 1000) 
				{
					text.append(ms/(1000));
					ms = ms % (1000);
				}
				else
				{
					text.append("0").append(":");
				}

				// split discards trailing empty strings, so the "0:" left by the seconds branch
				// still yields exactly four fields; "0:0:0:0:" becomes four zeros.
				String splitTL1[]=text.toString().split(":");
				int d = Integer.parseInt(splitTL1[0]);
				int h = Integer.parseInt(splitTL1[1]);
				int m = Integer.parseInt(splitTL1[2]);
				int s = Integer.parseInt(splitTL1[3]);

				Days=d;
				hours=h;
				minutes=m;
				seconds=s;

				// Starts the timer only once, so a later fill just resets the four fields the
				// running thread is already counting down.
				if(!newThread.isAlive())
				{
					newThread.start();
				}
			}
			catch (ParseException e) {
			} catch (java.text.ParseException e) {
			}
		}
		catch(Exception e)
		{

		}
	}

	/**
	 * Runs on the background thread. It copies every dealdetail[i].deal_details field into
	 * dealinfo, keeps image_url raw in dealimagelist, sets the shared currency symbol and asks the
	 * main thread to fill the views. A missing key, malformed JSON or null input lands in the
	 * catch, which sends message 3.
	 */
	private void ParseDealInfo(JSONObject _JsonResult) {
		try {
			JSONArray _ResultArray = _JsonResult.getJSONArray("dealdetail");
			for (int i = 0; i < _ResultArray.length(); i++) {
				JSONObject _mJsonObj = _ResultArray.getJSONObject(i)
						.getJSONObject("deal_details");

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

	/*---- Share to Facebook and Share to twitter ---------*/
	private void ShareDialog() {
		// Builds a dialog with a Facebook button and a Twitter button; the Facebook button closes
		// the dialog after starting its flow, while the Twitter button leaves it open.
		mShareDialog = new Dialog(LocalDetails.this);
		/* Setting up custom Window */
		mShareDialog.setContentView(R.layout.share);
		mShareDialog.setTitle("Choose an option to share");
		Button mFbShare = (Button)mShareDialog.findViewById(R.id.fshare);
		Button mTweetShare =(Button)mShareDialog.findViewById(R.id.tshare);
		mFbShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onFacebookClick();
				mShareDialog.dismiss();
			}

		});
		mTweetShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initShareIntentTwi("com.twitter.android");
			}
		});
		mShareDialog.setCancelable(true);
		mShareDialog.show();
	}

	/*---}} Twitter Work Flow Start {{---*/
	private void initShareIntentTwi(String type) {
		review = dealinfo.getSocialshare();
		boolean found = false;

		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);

		if (!resInfo.isEmpty()){
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.contains(type) || info.activityInfo.name.contains(type)) {

					share.putExtra(Intent.EXTRA_TEXT, " "+review);
					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}

			if (!found)
			{ Toast.makeText(this, getResources().getString(R.string._needtwitterapp), Toast.LENGTH_SHORT).show(); }
			// Shown whether or not a match was found.
			startActivity(Intent.createChooser(share, "Select"));
		}
	}
	/*---}} Twitter work Flow End {{---*/

	/*---}} Facebook work flow Start {{---*/
	private void onFacebookClick() 
	{
		// With a valid session the user chooses: the positive button logs out, and the negative
		// button fetches the profile and then posts. Without one, authorization starts and
		// FbLoginDialogListener continues from there.
		if (mFacebook.isSessionValid()) 
		{
			Facebook_login =true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string._deletecurrentfacebook))
			.setCancelable(false)
			.setPositiveButton(getResources().getString(R.string._yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					fbLogout();
				}
			})
			.setNegativeButton(getResources().getString(R.string._share), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					Facebook_login =true;
					getFbName();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} 
		else
		{
			Facebook_login =false;
			// FORCE_DIALOG_AUTH makes the SDK use its own login dialog rather than an installed
			// app.
			mFacebook.authorize(this, PERMISSIONS, Facebook.FORCE_DIALOG_AUTH,new FbLoginDialogListener());
		}
	}
	/**
	 * On completion it saves the session through SessionStore, then goes on to the profile fetch
	 * and the post. Errors show the connection-failed message, and cancel only clears the flag.
	 */
	private final class FbLoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			SessionStore.save(mFacebook, getApplicationContext());
			Facebook_login =true;
			getFbName();
		}

		public void onFacebookError(FacebookError error) {
			Toast.makeText(LocalDetails.this, getResources().getString(R.string._connectionfaled), Toast.LENGTH_SHORT).show();
			Facebook_login =false;
		}

		public void onError(DialogError error) {
			Toast.makeText(LocalDetails.this, getResources().getString(R.string._connectionfaled), Toast.LENGTH_SHORT).show();
			Facebook_login =false;
		}

		public void onCancel(){
			Facebook_login =false;
		}
	}

	/************** Getting the User Name Account ***********/
	private void getFbName() 
	{
		// Shows the loading dialog and requests the user's profile on a new thread; the result
		// code goes to mFbHandler, 0 when the name was parsed and 1 on any failure.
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
				// Sent on every path, so mFbHandler always dismisses the dialog shown above.
				mFbHandler.sendMessage(mFbHandler.obtainMessage(what, name));
			}
		}.start();
	}
	/************** Logout Facebook session on Demand Basis **************/
	private void fbLogout() {

		// Clears the stored session first, then logs out on a worker thread; mFHandler receives 0
		// on success and 1 if logout throws.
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
	/*------Post to Facebook ------*/
	private void postToFacebook(String review) {
		// Shows the posting dialog and sends message, name and caption to me/feed through the
		// asynchronous runner; WallPostListener closes the dialog when the post completes.
		mProgress.setMessage(getResources().getString(R.string._posting));
		mProgress.show();

		AsyncFacebookRunner mAsyncFbRunner = new AsyncFacebookRunner(mFacebook);
		Bundle params = new Bundle();
		params.putString("message", review);
		params.putString("name", "/UniECommerce");
		params.putString("caption", "examplesoft mobile apps development");
		mAsyncFbRunner.request("me/feed", params, "POST", new WallPostListener());
	}
	private final class WallPostListener extends BaseRequestListener {
		public void onComplete(final String response)
		{
			// The runner delivers this callback outside the main thread, so the dialog and toast
			// go through mRunOnUi, the handler created on the main thread.
			mRunOnUi.post(new Runnable() 
			{
				@Override
				public void run() {
					mProgress.cancel();
					Toast.makeText(LocalDetails.this, getResources().getString(R.string._postedtofacebook), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	/**
	 * Runs getDeallimit off the main thread with no result step; the count is read later from
	 * UserDealLimit by the buy handlers.
	 */
	private class GetPurchaseCount extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... params) {

			getDeallimit();

			return null;
		}

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Frees cached images when the user leaves by the back key.
		if(imageLoader!=null)
			imageLoader.clearCache();
	}
	/************** Get All Data Asyntask in Background ***********/
	private class GetTask extends AsyncTask<Void, Void, Integer>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 5 shows the progress dialog before the fetch, and 4 in onPostExecute dismisses it;
			// messages from ParseDealInfo in between fill the views or show the alert.
			mDataHandler.sendEmptyMessage(5);
		}
		@Override
		protected Integer doInBackground(Void... params) {
			/*-------call Web Service --------*/
			if(AllData.mGalleryImgList!=null)
			{
				// Empties the shared gallery list, so this deal's images replace those of any deal
				// shown earlier.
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
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the countdown loop after its current sleep. The drawables under parent_id are then
		// unbound, and either the side menu is handed back to HandleSideMenu when it has a
		// measured width, or the image cache is cleared when it does not.
		interruptTimer = true;
		System.gc();
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if (menuWidth != 0) 
		{
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		} 
		else
		{
			if(imageLoader!=null)
				imageLoader.clearCache();
		}
	}
}
