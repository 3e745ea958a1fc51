/*
 * Shows a payment choice screen, credit card or cash on delivery, inside a horizontal sliding side
 * menu. onCreate builds the two-pane layout, looks up views and wires click listeners. onResume
 * checks the stored user's activation, picks which side-menu rows show, and calls ScreenTabSetup
 * to derive Utils.Flag from Utils.CURRENT_MODULE. A payment click records Utils.payment and starts
 * one of four AsyncTasks, chosen by Utils.Flag, that set Utils.CURRENT_PAYMENT_SELECTION and open
 * PaymentCheckout or Goodspayment. The tasks show and close a progress dialog by posting messages
 * to the progressInitial handler.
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
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alrevia.app.settings.AppSettings;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.MenuClickEvent;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.TabSetup;
import com.alrevia.utils.Utils;
import com.sidemenu.view.ClickListenerForScrolling;
import com.sidemenu.view.HorizontalSlideMenu;
import com.sidemenu.view.SizeCallbackForMenu;
import com.sidemenu.view.ViewUtils;

/**
 * Payment-selection screen whose only own click handling is for the two payment buttons; every
 * other control delegates to MenuClickEvent.
 */
public class Paymentmenu extends Activity implements View.OnClickListener {

	/*************************************** Side Menu variables ***********************************************/

	HorizontalSlideMenu mScreenView;
	/**
	 * The two children handed to mScreenView, in the order menu then main content.
	 */
	View mSlideMenu,mMainView;
	Button mSlideMenuBtn;
	TranslateAnimation slideLeft, slideRight;
	int btnWidth;
	boolean menuOut = false;
	Networkconnection netconnection;

	/*************************************** Side Menu --End-- ***********************************************/

	private Context mContext;
	/**
	 * Holds the most recently created instance, assigned in onCreate.
	 */
	static public Paymentmenu mPaymentMenu;
	/**
	 * Message codes for progressInitial: 100 shows the loading dialog, 101 dismisses it.
	 */
	private static final int DialShow=100, DialClose=101;
	private Button changepss_Btn, coupon_menu_Btn,logout_Btn;
	private Button menu_login_Btn,menu_signup_Btn,profile_Btn;
	private LinearLayout mCitylayout,mStorelayout,mNearlayout,mCategoryLayout;
	private LinearLayout mLoginlayout,mReglayout,mProfilelayout,mChangepasslayout;
	private LinearLayout mMycouponlayout,mLogoutlayout;
	private Button city_Btn, category_Btn, store_Btn, near_Btn, account_Btn;
	private Button CreditCard, Cashondelivery;
	private Typeface arial;
	private EditText search_Edt;
	/**
	 * Created on each DialShow message and dismissed on DialClose.
	 */
	private ProgressDialog mProgress;
	private Button deal_Btn, products_Btn, auction_Btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/*************************************** Side Menu variables initialized ***********************************************/
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Assigned before the session lookup below, which reads the user id through this context.
		mContext = this;
		mPaymentMenu = this;		
		// When the stored user id compares equal to the empty literal, Login is started, but
		// onCreate keeps running and still builds this screen underneath.
		if(Sessoin.getuserId(mContext)==""){
			System.gc();

			startActivity(new Intent(mContext, Login.class));
		}
		/******************************* Layout setting on screen initialize *****************************************/
		InitizlizeLayout();
		
		/*************************************** Side Menu initialize ends ***************************************/

		netconnection = new Networkconnection();
		arial = Typeface.createFromAsset(this.getAssets(), "fonts/Arial_Bold.ttf");
		// These lookups succeed only because InitizlizeLayout has already set the wrapper as
		// content view with the main and menu layouts attached.
		CreditCard = (Button) findViewById(R.id.creditcerd_button);
		Cashondelivery = (Button) findViewById(R.id.cashondelivery_button);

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

		// Must run after every button above is assigned and after arial is loaded, or setTypeface
		// would hit a null field.
		TextTypeFace();
		// Each menu and tab control gets its own MenuClickEvent bound to this context; account_Btn
		// is styled but gets no listener here.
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
		logout_Btn.setOnClickListener(new MenuClickEvent(mContext));

		// Only these two buttons route their clicks to onClick below.
		CreditCard.setOnClickListener(this);
		Cashondelivery.setOnClickListener(this);

	}

	/**
	 * Applies the bold Arial asset to the side-menu buttons only; the tab and payment buttons keep
	 * their layout font.
	 */
	public void TextTypeFace()
	{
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

		// The activation check runs only with a stored user id and a live connection. A result of
		// "0" clears the session, resets LoginFlag, shows the banned message and opens Login; any
		// other result, or being offline, leaves the session intact.
		if (Sessoin.getuserId(getApplicationContext()) != "") {

			if (netconnection.isInternetOn(this)) {
				String ActivationFlag = Utils.UserActivationCheck(this);
				if (ActivationFlag.equals("0")) {
					Sessoin.clear(this);
					Utils.LoginFlag=0;
					Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();

					Intent i = new Intent(this, Login.class);
					startActivity(i);
				}
			}
		}

		// This reads Utils.Flag before ScreenTabSetup recomputes it below, so it reflects the last
		// setup; for example, returning after the goods module set Flag 2 hides the category row.
		if (Utils.Flag == 1 || Utils.Flag == 2) {
			mCategoryLayout.setVisibility(View.GONE);
		}


		/***************************************** Side Menu ***************************************/
		if (Sessoin.getuserId(getApplicationContext()) != ""){
			// Both branches receive the same nine layouts; only the show/hide pattern differs
			// between logged-in and logged-out states.
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,mNearlayout,mCitylayout,mStorelayout);
		}
		else {
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,mNearlayout,mCitylayout,mStorelayout);
		}

		// Runs last, so the Utils.Flag it sets is the one onClick uses to choose the checkout
		// screen.
		ScreenTabSetup();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Utils.payment is set to 1 even when offline and nothing is launched. Flag 2 routes to
		// CreditcardGoods (Goodspayment); any other Flag routes to Creditcard (PaymentCheckout).
		case R.id.creditcerd_button: {
			Utils.payment = 1;
			if(Utils.Flag==2){
				if (netconnection.isInternetOn(this)) {
					new CreditcardGoods().execute();
				} else {
					Toast.makeText(this, getResources().getString(R.string._nonetworkconnect),
							Toast.LENGTH_SHORT).show();
				}

			}
			else{
				if (netconnection.isInternetOn(this)) {
					new Creditcard().execute();
				} else {
					Toast.makeText(this, getResources().getString(R.string._nonetworkconnect),
							Toast.LENGTH_SHORT).show();
				}

			}

		}
		break;

		// The same routing as the credit card case, with Utils.payment 2 and the cash-on-delivery
		// tasks.
		case R.id.cashondelivery_button: {
			Utils.payment = 2;
			if(Utils.Flag==2){
				if (netconnection.isInternetOn(this)) {
					new CashonDeliveyGoods().execute();
				} else {
					Toast.makeText(this, getResources().getString(R.string._nonetworkconnect),
							Toast.LENGTH_SHORT).show();
				}

			} 
			else{
				if (netconnection.isInternetOn(this)) {
					new CashonDelivey().execute();
				} else {
					Toast.makeText(this, getResources().getString(R.string._nonetworkconnect),
							Toast.LENGTH_SHORT).show();
				}

			} 

		}
		break;

		default:
			break;
		}

	}

	/************************ SET DEAL,PRODUCT AND AUCTION TAB ***********************************/
	private void ScreenTabSetup() {

		// Maps the module to a flag and active tab: LOCAL gives 0 and deals, GATEWAYS gives 1 and
		// products, GOODS gives 2 and auctions. Any other module value leaves both the flag and
		// the tabs unchanged.
		switch (Utils.CURRENT_MODULE) {
		case Utils.ACTIVITY_LOCAL:
			Utils.Flag = 0;
			new TabSetup().DealTabActive(deal_Btn, products_Btn, auction_Btn);
			break;
		case Utils.ACTIVITY_GATEWAYS:
			Utils.Flag = 1;
			new TabSetup().ProductTabActive(deal_Btn, products_Btn, auction_Btn);
			break;
		case Utils.ACTIVITY_GOODS:
			Utils.Flag = 2;
			new TabSetup().AuctionTabActive(deal_Btn, products_Btn, auction_Btn);
			break;
		}
	}
	
	
	/********************************** Side Menu Controller initialization *********************************/

	private void InitizlizeLayout() {

		LayoutInflater inflater = LayoutInflater.from(this);
		// The wrapper becomes the content view; the menu and main layouts are inflated without a
		// parent and attached through initViews below.
		mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null);
		setContentView(mScreenView);
		mSlideMenu=inflater.inflate(R.layout.horz_scroll_menu, null);
		mMainView = inflater.inflate(R.layout.paymentmenu, null);
		mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn); // button
		// to
		// slide
		// out
		// menu
		// safely on/off

		/***** First param is sliding menu, second param is main/content view ****/
		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));

		// The order is significant: index 0 is the menu and index 1 the main view, matching
		// scrollToViewIdx so the screen opens on the main view.
		final View[] children = new View[] { mSlideMenu, mMainView };				

		/*** Scroll to MainView **/
		int scrollToViewIdx = 1;

		mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));

	}

	@Override
	public void onBackPressed() {
		// A scroll offset below the menu's measured width is treated as the menu being open, so
		// back closes the menu instead of finishing the activity.
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if(mScreenView.getScrollX() < menuWidth) {
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);/** If Backbutton pressed it closes Side Menu **/
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		// Drawables under parent_id are released after the superclass teardown.
		Utils.unbindDrawables(findViewById(R.id.parent_id));/* Unbind drawables */

		// A measured width of zero means the menu was never laid out, so HandleSideMenu is
		// skipped.
		int menuWidth = mSlideMenu.getMeasuredWidth();
		if(menuWidth!=0) {
			new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu); /** Closes Side Menu if it is open **/
		}

	}

	/**************************** PAYMENT TASKS *********************************/


	public class CashonDelivey extends AsyncTask<Void, Void, String> {

		/**
		 * All four tasks share one pattern: post DialShow before running, set
		 * CURRENT_PAYMENT_SELECTION and start the checkout activity in doInBackground, return
		 * null, then post DialClose afterwards.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			progressInitial.sendEmptyMessage(DialShow);
		}

		protected String doInBackground(Void... params) {
			System.gc();
			Utils.CURRENT_PAYMENT_SELECTION=Utils.CashOnDelivery_payment;
			startActivity(new Intent(Paymentmenu.this, PaymentCheckout.class));
			return null;
		}

		protected void onPostExecute(String Results) {
			super.onPostExecute(Results);
			progressInitial.sendEmptyMessage(DialClose);
		}
	}

	/**
	 * The credit card variant for non-goods modules, opening PaymentCheckout.
	 */
	public class Creditcard extends AsyncTask<Void, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			progressInitial.sendEmptyMessage(DialShow);
		}

		protected String doInBackground(Void... params) {
			Utils.CURRENT_PAYMENT_SELECTION=Utils.CreditCard_Payment;
			startActivity(new Intent(Paymentmenu.this, PaymentCheckout.class));
			return null;
		}

		protected void onPostExecute(String Results) {
			super.onPostExecute(Results);
			progressInitial.sendEmptyMessage(DialClose);

		}
	}

	/**
	 * The goods-module variant of cash on delivery, opening Goodspayment instead of
	 * PaymentCheckout.
	 */
	public class CashonDeliveyGoods extends AsyncTask<Void, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			progressInitial.sendEmptyMessage(DialShow);
		}

		protected String doInBackground(Void... params) {
			System.gc();
			Utils.CURRENT_PAYMENT_SELECTION=Utils.CashOnDelivery_payment;
			startActivity(new Intent(Paymentmenu.this, Goodspayment.class));
			return null;
		}

		protected void onPostExecute(String Results) {
			super.onPostExecute(Results);
			progressInitial.sendEmptyMessage(DialClose);
		}
	}

	/**
	 * The goods-module variant of credit card, also opening Goodspayment.
	 */
	public class CreditcardGoods extends AsyncTask<Void, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			progressInitial.sendEmptyMessage(DialShow);
		}

		protected String doInBackground(Void... params) {
			Utils.CURRENT_PAYMENT_SELECTION=Utils.CreditCard_Payment;
			startActivity(new Intent(Paymentmenu.this, Goodspayment.class));
			return null;
		}

		protected void onPostExecute(String Results) {
			super.onPostExecute(Results);
			progressInitial.sendEmptyMessage(DialClose);

		}
	}	

	/**
	 * Built during activity construction with the no-argument Handler constructor, so it binds to
	 * that thread's looper and the dialog is shown and dismissed there.
	 */
	private Handler progressInitial = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DialShow:
				// Each DialShow creates a new dialog with an empty title and the loading text,
				// replacing the previous mProgress reference.
				mProgress = ProgressDialog.show(Paymentmenu.this, "", getResources().getString(R.string._loading));
				// Drops any further DialShow messages still queued, so a burst of posts yields one
				// dialog.
				progressInitial.removeMessages(DialShow);
				break;
			case DialClose:
				// Dismisses only a dialog that is still on screen; the queued DialClose messages
				// are then cleared the same way.
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
				progressInitial.removeMessages(DialClose);
				break;
			}
		}
	};

}
