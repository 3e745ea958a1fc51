/*
 * Shows a payment result screen: the message passed in the launching intent appears inside a
 * two-pane horizontal slide menu, with the side menu on the left and the payment view on the
 * right. onCreate builds the panes through InitizlizeLayout, checks the session for a user, and
 * wires the tab buttons and side-menu entries to MenuClickEvent. onResume re-checks the account
 * when a network is available, shows the side-menu rows that match the login state, highlights the
 * tab for Utils.CURRENT_MODULE and fills in the message. Only the coupon and done buttons use this
 * class's own onClick, and back either closes the menu or leaves the screen.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.alrevia.app.settings.AppSettings;
import com.alrevia.imageloder.ImageLoader;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.MenuClickEvent;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.PaymentSucess;
import com.alrevia.utils.TabSetup;
import com.alrevia.utils.Utils;
import com.sidemenu.view.ClickListenerForScrolling;
import com.sidemenu.view.HorizontalSlideMenu;
import com.sidemenu.view.SizeCallbackForMenu;
import com.sidemenu.view.ViewUtils;

public class PaymentDetails extends Activity implements View.OnClickListener{
	private Button mycoupon_Btn,done_Btn, deal_Btn, products_Btn, auction_Btn;

	// Horizontal scroll
	HorizontalSlideMenu mScreenView;
	/**
	 * mSlideMenu is pane 0 and mMainView is pane 1 of mScreenView, so the menu's measured width is
	 * also the scroll offset at which the main pane is fully in view.
	 */
	View mMainView, mSlideMenu;
	Button mSlideMenuBtn;
	TranslateAnimation slideLeft, slideRight;
	DisplayMetrics metrics;
	int btnWidth;
	int currentPosition;
	boolean menuOut = false;
	private TextView payment_response_Txt;

	// Side menu
	private ScrollView menu_scroll;
	private EditText search_Edt;
	private LinearLayout mProfilelayout, mLoginlayout, mLogoutlayout;
	private LinearLayout mChangepasslayout, mReglayout, mMycouponlayout;
	private LinearLayout mCitylayout, mCategoryLayout, mNearlayout, mStorelayout;
	private Button profile_Btn, menu_login_Btn, logout_Btn, city_Btn, menu_signup_Btn;
	private Button changepss_Btn, near_Btn, store_Btn, category_Btn, coupon_menu_Btn;
	private TextView title_Txt;
	private LinearLayout linear;
	Networkconnection netconnection;
	public ImageLoader imageLoader;
	/**
	 * mSucessMsg is read once from the intent in onCreate and written to payment_response_Txt on
	 * every onResume.
	 */
	private String mSucessMsg, _titleStore;

	public boolean gps_enabled;
	public boolean network_enabled;
	LocationManager mlocManager;
	ImageLoader imageloader;
	private String mTitle = null;
	double lati;
	double longi;
	PaymentSucess pay_sucess;
	Drawable drawable;
//Google Map
int i=0; 
	static LatLng HAMBURG = null;
	 static LatLng currentlocation = null;
	 private Context mContext;
	 @Override
	 protected void onCreate(Bundle icicle){
		 super.onCreate(icicle);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
			// This must run before any findViewById call below, because setContentView happens
			// inside it and it also sets mScreenView and mSlideMenu, which HandleSideMenu uses
			// further down.
			InitizlizeLayout();
			
			mContext = this;
			mTitle = getResources().getString(R.string.title_Checkout_hint);
			if (Sessoin.getuserId(this) == "") {

				System.gc();
				// finish() does not return from onCreate, so the rest of the setup below still
				// runs before this activity closes.
				startActivity(new Intent(PaymentDetails.this, Login.class));
	    		 PaymentDetails.this.finish();
			}
			// If the launching intent has no "msg" extra, this is null.
			mSucessMsg = getIntent().getStringExtra("msg");
			mContext = this;
			
			pay_sucess = new PaymentSucess();
			title_Txt = (TextView) findViewById(R.id.title);
			title_Txt.setText(mTitle);
			deal_Btn = (Button) findViewById(R.id.deals);
			products_Btn = (Button) findViewById(R.id.products);
			auction_Btn = (Button) findViewById(R.id.auctions);

			// These three listeners are set again further down, and the later ones replace these.
			deal_Btn.setOnClickListener(new MenuClickEvent(this));
			products_Btn.setOnClickListener(new MenuClickEvent(this));
			auction_Btn.setOnClickListener(new MenuClickEvent(this));

			payment_response_Txt = (TextView) findViewById(R.id.payment_response);
			mycoupon_Btn = (Button) findViewById(R.id.coupon);
			mycoupon_Btn.setText("My Coupon");
			done_Btn = (Button) findViewById(R.id.done);

			mycoupon_Btn.setOnClickListener(this);
			done_Btn.setOnClickListener(this);
			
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

			// This is the same call that onResume and onBackPressed make on the two panes.
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
			
			menu_scroll = (ScrollView) findViewById(R.id.scroll1);
	    	menu_scroll.setVerticalScrollBarEnabled(false);
			search_Edt = (EditText) findViewById(R.id.search);
			city_Btn = (Button) findViewById(R.id.city);
			category_Btn = (Button) findViewById(R.id.category);
			store_Btn = (Button) findViewById(R.id.store);
			near_Btn = (Button) findViewById(R.id.near);
			

			menu_login_Btn = (Button) findViewById(R.id.login);
	    	menu_signup_Btn = (Button) findViewById(R.id.reg);
	    	
	    	profile_Btn = (Button) findViewById(R.id.profile);
	    	changepss_Btn = (Button) findViewById(R.id.change_pass);
	    	coupon_menu_Btn = (Button) findViewById(R.id.mycoupon);

	    	logout_Btn = (Button) findViewById(R.id.logout);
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
			logout_Btn.setOnClickListener(new MenuClickEvent(this));

			 Typeface arial = Typeface.createFromAsset(getAssets(),
			 "fonts/Arial_Bold.ttf");
			 _titleStore = getResources().getString(R.string.title_Stores_hint);
			 netconnection = new Networkconnection();
				// Utils.SearchStoreFlag is shared static state, and it is reset here and again on
				// every resume.
				Utils.SearchStoreFlag = 0;

				linear = (LinearLayout) findViewById(R.id.linearLayout2);
				linear.setClickable(true);

				// setTypeface...
				
				title_Txt = (TextView) findViewById(R.id.title);
				title_Txt.setTypeface(arial);
				title_Txt.setText(mTitle);
	}
	 
	 private void InitizlizeLayout() {

			LayoutInflater mInflater = LayoutInflater.from(this);
			// The wrapper layout is inflated with no parent and used as the content root, so each
			// pane added by initViews sits inside this one horizontal scroller.
			mScreenView = (HorizontalSlideMenu) mInflater.inflate(R.layout.wrapper, null);
			setContentView(mScreenView);
			// instantiate the View objects
			mSlideMenu = mInflater.inflate(R.layout.horz_scroll_menu, null);
			mMainView = mInflater.inflate(R.layout.payment_success, null);
			// find the Button Control
			mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);

			// The menu button in the main pane gets a listener that holds the scroller and the
			// menu pane, so it can scroll between the two panes.
			mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));
			// Convert layout to view
			View[] children = new View[] { mSlideMenu, mMainView };
			// Scroll to main view after rendering
			int scrollToViewIdx = 1;
			// The array order sets the panes from left to right, so index 1 opens the screen on
			// the payment view with the menu off-screen to the left.
			mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));
		}

	@Override
	protected void onResume() {
		super.onResume();
		// Check User Account Status for Banned Condition...
		if(netconnection.isInternetOn(this))
		{
			// This check runs only when isInternetOn reports a connection, and only "0" from
			// UserActivationCheck counts as inactive. In that case the session is cleared and
			// LoginFlag is reset before Login is started, but this activity is not finished.
			if (Utils.UserActivationCheck(this).equals("0") && Sessoin.getuserId(getApplicationContext()) != "") 
			{
				Sessoin.clear(this);
				Utils.LoginFlag = 0;
				Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
				Intent i = new Intent(PaymentDetails.this, Login.class);
	            startActivity(i);
			}
		}else
		{
        	Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
		}
	
		// A Flag of 1 or 2 hides the category row. The row is never made visible again here, so it
		// stays hidden for the rest of this activity's life.
		if (Utils.Flag == 1 || Utils.Flag == 2) {
			mCategoryLayout.setVisibility(LinearLayout.GONE);
		}
		
		// The same nine layouts go to both helpers in the same order, so the helpers decide which
		// rows are shown or hidden for each login state.
		if (Sessoin.getuserId(getApplicationContext()) != "") {
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout,
					mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);
		} 
		else 
		{
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout,
					mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);
		}
		// Utils.mapflag is shared static state that this screen sets to 1 each time it resumes.
		Utils.mapflag = 1;
		ScreenTabSetup();
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		// Setting the text here, rather than in onCreate, makes the message show again each time
		// the screen returns.
		payment_response_Txt.setText(mSucessMsg);
		Utils.SearchStoreFlag = 0;
	}

	@Override
	public void onBackPressed() {
		// Shut the side menu if it is open, otherwise leave the screen and clear the image cache
		int menuWidth = mSlideMenu.getMeasuredWidth();
		// For a menu 300 px wide, a scrollX of 0 means the menu is fully open, so back closes it.
		// A scrollX of 300 means the payment pane is showing, so back leaves the screen.
		if(mScreenView.getScrollX() < menuWidth)
		{
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		}
		else
		{
			super.onBackPressed();
			if(imageLoader != null)
			{
				imageLoader.clearCache();
			}
		}
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// The view tree under parent_id is passed to Utils.unbindDrawables after super.onDestroy.
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		PaymentDetails.this.finish();
	}
	
	private void ScreenTabSetup() {
		// A CURRENT_MODULE value other than these three constants matches no case, so the tab
		// buttons keep their current state.
		switch (Utils.CURRENT_MODULE) {

		case Utils.ACTIVITY_LOCAL:
			new TabSetup().DealTabActive(deal_Btn, products_Btn, auction_Btn);
			break;
		case Utils.ACTIVITY_GATEWAYS:
			new TabSetup().ProductTabActive(deal_Btn,products_Btn,auction_Btn);
			break;
		case Utils.ACTIVITY_GOODS:
			new TabSetup().AuctionTabActive(deal_Btn,products_Btn,auction_Btn);
			break;
		}
	}


	@Override
	public void onClick(View v) {
		// Only the coupon and done ids are handled here. The tabs and side-menu entries are
		// handled by MenuClickEvent, and any other id falls through the switch with no effect.
		switch (v.getId()) {
		case R.id.coupon:
			System.gc();
			// Mycoupon is started while this screen stays on the back stack, so returning from it
			// goes through onResume here again.
			startActivity(new Intent(this, Mycoupon.class));
			break;
		case R.id.done:
			System.gc();
			PaymentDetails.this.finish();
			break;
		}
	}

}
