/*
 * Runs a checkout screen for one deal, where the signed-in user pays by credit card or by cash on
 * delivery, and may buy the deal as a gift for a friend. onCreate builds a slide-menu wrapper,
 * binds the form and keeps the shown totals in step with the quantity. onResume shows the card or
 * the cash form according to the static Utils.CURRENT_PAYMENT_SELECTION, and sets
 * LocalCreditcart_friend or LocalCashonFriend to 1 for a gift or 2 otherwise. A pay button runs
 * the matching validator and ValidateYear, then starts GetPayment, whose background payment()
 * posts the form and parses the JSON reply into pay_sucess, sucess and mErrorMsg. alertHandler
 * then reports the result on the main thread and opens PaymentDetails on success, while deal data
 * comes from static CommonData fields.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.app.settings.AppSettings;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.CommonData;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.PaymentSucess;
import com.alrevia.utils.TabSetup;
import com.alrevia.utils.Utility;
import com.alrevia.utils.Utils;
import com.sidemenu.view.ClickListenerForScrolling;
import com.sidemenu.view.HorizontalSlideMenu;
import com.sidemenu.view.SizeCallbackForMenu;
import com.sidemenu.view.ViewUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/*Payment accounts*/
public class PaymentCheckout extends Activity implements View.OnClickListener {

	/**
	 * Shipping address inputs: they are found and given a font, but both payment modes handled in
	 * onResume hide their container ship_Linear.
	 */
	private EditText ship_add1_Edt, ship_add2_Edt, ship_state_Edt, ship_name,
			ship_postalcode, ship_phone;
	/**
	 * ProductSpinner hands ship_city_Spn and ship_country_Spn to CityListCountryList, and
	 * ProductCashOnDelivery hands it the mCashon pair on each resume in cash mode; the cash
	 * validators and payment() read the chosen city and country from Utils.Cashon_CityValue and
	 * Utils.Cashon_Countryvalue, not from these spinners.
	 */
	private Spinner ship_city_Spn, ship_country_Spn,mCashon_city,mCashon_Country;

	/**
	 * total_amount_Txt holds the bare total with no currency and is the text payment() sends as
	 * "amount"; grand_amount_Txt and pay_amountno_Txt show the same number with the currency in
	 * front.
	 */
	private TextView title_Txt, friend_Txt, quantity_Txt, amount_Txt,
			deal_title_Txt, amount_no_Txt, grand_total_Txt, total_amount_Txt,
			grand_amount_Txt, payment_type_Txt, pay_amount_Txt,
			pay_amountno_Txt;

	/**
	 * Every button given a listener in onCreate routes to onClick, which switches on the view id.
	 */
	private Button  deal_Btn, products_Btn, auction_Btn, cancel_Btn, pay_Btncashondelivery ,city_Btn,category_Btn,store_Btn,near_Btn,account_Btn,menu_login_Btn, menu_signup_Btn,profile_Btn,changepss_Btn,coupon_menu_Btn,logout_Btn,PaycreditCard,CancelCredit; 

	/**
	 * The card and billing inputs feed the card branches of payment(). The cash validators copy
	 * the mCashon_* inputs into the mCashonDelivery_* strings, and quantity_Edt drives the totals
	 * through its TextWatcher.
	 */
	private EditText search_Edt, card_holder_Edt, card_no_Edt, cvv_Edt, billing_add_Edt,
			city_Edt, state_Edt, postal_Edt,quantity_Edt,friend_email_Edt,friend_name_Edt,
			mCashon_Address1,mCashon_Address2,mCashon_State,mCashon_Postalcode,mCashon_Phone,mCashon_Name;

	private Spinner month_Spn, year_Spn;

	/**
	 * Both stay 0 until onResume sets the one for the current mode to 1 for a friend gift or 2
	 * otherwise; onClick and payment() choose the validator, the URL and the form fields from
	 * these values.
	 */
	private int LocalCashonFriend,LocalCreditcart_friend;
	
	private ScrollView scroll;
	private LinearLayout linear, ship_Linear, qty_Linear,friend_linear,mCashondelivery,mCitylayout,mStorelayout,mNearlayout,mCategoryLayout,mLoginlayout,mReglayout,mProfilelayout,mChangepasslayout,mMycouponlayout,mLogoutlayout,AccountLayout;
	private ImageView master, american, discover, ma;

	/**
	 * Taken once in onCreate; the expiry year list and ValidateYear both compare against this
	 * moment.
	 */
	private Calendar now;

	/**
	 * Current_month comes from Calendar.MONTH, so it is zero-based: January is 0 and December is
	 * 11.
	 */
	private int Current_month, Current_year,Product_CheckOutValue;

		/**
		 * Month labels are one-based, so month[Current_month] is the current month as a user reads
		 * it; index 0 gives "1". onCreate fills year with twelve consecutive years, starting from
		 * the current one.
		 */
		private String[] month = {"1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10", "11", "12" },
				year = new String[12];

	/**
	 * Message codes handled by the validate Handler.
	 */
	private static final int Select_month = 105,  Select_year = 106;

	/**
	 * DialShow, DialClose, Error_Msg and Success_Msg are sent to alertHandler; Validate_month and
	 * Validate_year are handled by validate.
	 */
	private static final int DialShow = 100, DialClose = 101, Error_Msg = 102,Success_Msg=107,Validate_month=103,Validate_year=104;

	/**
	 * The chosen expiry values as strings, kept current by the spinner listeners and read by
	 * ValidateYear and payment().
	 */
	private String mExpMonth, mExpYear;
	
	/**
	 * Created when alertHandler handles DialShow and dismissed when it handles DialClose.
	 */
	private ProgressDialog mProgress;

	/**
	 * Written by payment() on the background thread and read by the Success_Msg case after
	 * onPostExecute posts it; true only when all five response fields parsed.
	 */
	private boolean sucess = false;

	/**
	 * Static result slot: isEmailValid writes it, and getFriendDetails reads it right after the
	 * call.
	 */
	private static boolean isValid = false;

	/**
	 * Built from the server reply in payment(); holds the status, amount, transaction id, message
	 * and httpCode used by the result dialog and by PaymentDetails.
	 */
	PaymentSucess pay_sucess;

	/**
	 * payment() resets this to a generic text at the start of each attempt and replaces it with
	 * the server's Message when the reply carries one.
	 */
	private String mErrorMsg;

	/**
	 * Loaded from assets in onCreate, before TextTypeFace applies them.
	 */
	private Typeface arial,MyriadPro;
	
	/**
	 * mScreenView is the content view that holds mSlideMenu and mMainView side by side, as
	 * InitizlizeLayout sets up.
	 */
	HorizontalSlideMenu mScreenView;
    View mMainView,mSlideMenu;
    /**
     * Tested for connectivity before each network step; on Error_Msg it also shows its own offline
     * alert.
     */
    Networkconnection netconnection;
    TranslateAnimation slideLeft,slideRight;
    Button mSlideMenuBtn;
    int btnWidth;
	
    boolean menuOut=false;
    
    /**
     * Trimmed cash-on-delivery entries. Deal_CheckOutCashon or cashonGetfriend copies them just
     * before running its checks, so payment() later sends exactly the values that were validated.
     */
    private String mCashonDelivery_Name=null,mCashonDelivery_add1=null,mCashonDelivery_add2=null,mCashonDelivery_PostalCode=null,mCashonDelivery_State = null,
			mCashonDelivery_Phone =null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any content view is set, and InitizlizeLayout sets
		// that view below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// finish() does not end onCreate, so a user without an id still runs the setup below
		// before the activity closes.
		if (Sessoin.getuserId(this) == "") {
			System.gc();
			startActivity(new Intent(this, Login.class));
			finish();
		}

		now = Calendar.getInstance();

		Current_year = now.get(Calendar.YEAR);
		Current_month = now.get(Calendar.MONTH);
		// Example: if the current year is Y, the expiry spinner offers Y up to Y+11.
		for (int y = 0; y < year.length; y++)
			year[y] = String.valueOf(Current_year + y); // a card's expiry years, from this one on

		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		MyriadPro = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");

		netconnection = new Networkconnection();
		
		/*Show side menu*/
		try {
			// Sets the content view, so every findViewById below depends on it; any exception
			// thrown here is dropped.
			InitizlizeLayout();
		} catch (Exception e) {
		}
		/*side menu*/
		deal_Btn = (Button) findViewById(R.id.deals);
		products_Btn = (Button) findViewById(R.id.products);
		auction_Btn = (Button) findViewById(R.id.auctions);
		mCitylayout=(LinearLayout)findViewById(R.id.citylayout);
		mStorelayout=(LinearLayout)findViewById(R.id.storelayout);
		mNearlayout=(LinearLayout)findViewById(R.id.nearlayout);
		mCategoryLayout=(LinearLayout)findViewById(R.id.categorylayout);
		mLoginlayout=(LinearLayout)findViewById(R.id.loginlayout);
		mReglayout=(LinearLayout)findViewById(R.id.reglayout);
		mProfilelayout=(LinearLayout)findViewById(R.id.profilelayout);
		mChangepasslayout=(LinearLayout)findViewById(R.id.changepasslayout);
		mMycouponlayout=(LinearLayout)findViewById(R.id.mycouponlayout);
		mLogoutlayout=(LinearLayout)findViewById(R.id.logoutlayout);
		mCashon_Name=(EditText)findViewById(R.id.cashon_Name);
		mCashon_Address1=(EditText)findViewById(R.id.cashon_add1);
		mCashon_Address2=(EditText)findViewById(R.id.cashon_add2);
		 mCashon_city=(Spinner)findViewById(R.id.selectcity);
		mCashon_Postalcode=(EditText)findViewById(R.id.cashon_postal);
		mCashon_State=(EditText)findViewById(R.id.cashon_State);
		mCashon_Country=(Spinner)findViewById(R.id.selectcountry);
		mCashon_Phone=(EditText)findViewById(R.id.cashon_Phoneno);
		CancelCredit=(Button)findViewById(R.id.cancelcredit);
		mCashondelivery=(LinearLayout)findViewById(R.id.cashonedliverPayment);
		AccountLayout=(LinearLayout)findViewById(R.id.paymentaccount_Layout);
		/*end*/
		master = (ImageView) findViewById(R.id.imageView1);
		american = (ImageView) findViewById(R.id.imageView2);
		discover = (ImageView) findViewById(R.id.imageView3);
		ma = (ImageView) findViewById(R.id.imageView4);
		scroll = (ScrollView) findViewById(R.id.scroll);
		scroll.setVerticalScrollBarEnabled(false);
		linear = (LinearLayout) findViewById(R.id.linearLayout2);
		linear.setClickable(true);
		title_Txt = (TextView) findViewById(R.id.title);
		// Utils.payment 1 labels the screen as credit card, and any other value labels it as cash
		// on delivery. ScreenTabSetup writes this field only later, in onResume, so here it still
		// holds whatever value it had when the screen opened.
		if(Utils.payment==1){
		title_Txt.setText(getResources().getString(R.string._creditcard));
		}else{
			title_Txt.setText(getResources().getString(R.string._cashondelivery));
		}
		
		qty_Linear = (LinearLayout) findViewById(R.id.quantity_linear);
		
		deal_title_Txt = (TextView) findViewById(R.id.deal_title);
		// The deal title is decoded first as HTML4 entities and then as XML entities before it is
		// shown.
		deal_title_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils
				.unescapeHtml4(CommonData.mDealTitle)));

		friend_Txt = (TextView) findViewById(R.id.friend);
		friend_linear=(LinearLayout)findViewById(R.id.friend_linear);
		friend_name_Edt=(EditText)findViewById(R.id.friend_name);
		friend_email_Edt=(EditText)findViewById(R.id.friend_email);
		
		
		quantity_Txt = (TextView) findViewById(R.id.quantity);

		quantity_Edt = (EditText) findViewById(R.id.quantity_edt);
		// Starts at 1 to match the one-unit totals set below. The listener is added after this
		// line, so this text does not trigger it.
		quantity_Edt.setText("1");
		quantity_Edt.setOnEditorActionListener(new DoneOnEditorActionListener());
		// Recomputes every total whenever the quantity changes. Empty text shows the raw deal
		// value. Otherwise the units still available are DealLimit minus purchaseCount: at 0 the
		// total is computed with no limit check, at or above the quantity it is computed, and
		// below it the field resets to "1" with a toast. A quantity that is not a number makes
		// parseFloat throw.
		quantity_Edt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(quantity_Edt.getText().length()==0){
					total_amount_Txt.setText(CommonData.mDealValue);
					grand_amount_Txt.setText(CommonData.mDealValue);
					pay_amountno_Txt.setText(CommonData.mDealValue);
				}else{
					String limit=CommonData.DealLimit;
					String purchase_limit=CommonData.purchaseCount;
					float availcount=Float.parseFloat(limit)-Float.parseFloat(purchase_limit);
					if(availcount==0){
												
						float Qty = Float.parseFloat(quantity_Edt.getText().toString());
						float Amount = Float.parseFloat(CommonData.mDealValue);
						float total = Qty * Amount;
						
						// Example: quantity 3 at a deal value of 19.99 multiplies to a float close
						// to 59.97, which roundTwoDecimals turns into 59.97 for all three views.
						float roundoff=roundTwoDecimals(total);
						Log.d("roundoff", "roundoff"+roundoff);
						total_amount_Txt.setText(String.valueOf(roundoff).toString());
						// The currency string may hold HTML entities, so Html.fromHtml renders it
						// and the concatenation then uses its plain text.
						grand_amount_Txt.setText(Html.fromHtml(CommonData.mCurrency)+String.valueOf(roundoff).toString());
						pay_amountno_Txt.setText(Html.fromHtml(CommonData.mCurrency)+String.valueOf(roundoff).toString());
					}else{
					// The test is greater-or-equal, so asking for exactly the available count
					// passes. Example: limit 10 with 7 bought leaves 3.0, so quantity 3 passes,
					// while quantity 5 resets the field and the toast ends in "3.0".
					if(availcount>=Float.parseFloat(quantity_Edt.getText().toString()) ){
				float Qty = Float.parseFloat(quantity_Edt.getText().toString());
				float Amount = Float.parseFloat(CommonData.mDealValue);
				float total = Qty * Amount;
				
				float roundoff=roundTwoDecimals(total);
				Log.d("roundoff", "roundoff"+roundoff);

				total_amount_Txt.setText(String.valueOf(roundoff).toString());
				grand_amount_Txt.setText(Html.fromHtml(CommonData.mCurrency)+String.valueOf(roundoff).toString());
				pay_amountno_Txt.setText(Html.fromHtml(CommonData.mCurrency)+String.valueOf(roundoff).toString());
				
			}else{
				// Setting the text here re-enters this watcher with "1", which recomputes the
				// totals for one unit when at least one unit is available.
				quantity_Edt.setText("1");
				Toast.makeText(PaymentCheckout.this, getResources().getString(R.string._purchaselimit)+availcount, Toast.LENGTH_SHORT).show();
			}
			}
			}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		// Rounded one-unit price, used for the starting amount, grand total and pay amount while
		// the quantity is 1.
		float startingvalue=roundTwoDecimals(Float.parseFloat(CommonData.mDealValue));
		amount_Txt = (TextView) findViewById(R.id.amount);
		
		amount_no_Txt = (TextView) findViewById(R.id.amount_txt);
		amount_no_Txt.setText(Html.fromHtml(CommonData.mCurrency)+String.valueOf(startingvalue));

		grand_total_Txt = (TextView) findViewById(R.id.grand_total);

		total_amount_Txt = (TextView) findViewById(R.id.total_amount_txt);
		// Unlike the other totals, this starts as the unrounded deal value with no currency;
		// payment() sends this text as the amount.
		total_amount_Txt.setText(CommonData.mDealValue);
		grand_amount_Txt = (TextView) findViewById(R.id.grand_amount_txt);
		
		grand_amount_Txt.setText((Html.fromHtml(CommonData.mCurrency))+String.valueOf(startingvalue));

		payment_type_Txt = (TextView) findViewById(R.id.payment_type);

		card_holder_Edt = (EditText) findViewById(R.id.card_holder_name);
		card_no_Edt = (EditText) findViewById(R.id.card_no);
		cvv_Edt = (EditText) findViewById(R.id.cvv);

		month_Spn = (Spinner) findViewById(R.id.month);

		year_Spn = (Spinner) findViewById(R.id.year);

		ArrayAdapter<String> monthadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, month);
		monthadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		month_Spn.setAdapter(monthadapter);
		month_Spn.setSelected(true);
		// This works because month[i] is i+1, so the spinner opens on the current calendar month.
		month_Spn.setSelection(Current_month);

		// Set directly so the field matches the first selection even before the listener fires.
		mExpMonth = month[Current_month];
		
		month_Spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the selected position, which indexes the same month array the adapter
				// shows.
				mExpMonth = month[arg2];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		ArrayAdapter<String> yearadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, year);
		yearadapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		year_Spn.setAdapter(yearadapter);
		year_Spn.setSelected(true);

		// Position 0, the current year, is the default selection, so mExpYear starts there.
		mExpYear = year[0];

		year_Spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				mExpYear = year[arg2];

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		billing_add_Edt = (EditText) findViewById(R.id.billing_address);

		city_Edt = (EditText) findViewById(R.id.city_Edt);

		state_Edt = (EditText) findViewById(R.id.state);

		postal_Edt = (EditText) findViewById(R.id.postal);

		pay_amount_Txt = (TextView) findViewById(R.id.pay_amount_txt);

		pay_amountno_Txt = (TextView) findViewById(R.id.pay_amount_num);
		// Both branches set the same one-unit amount, so Utils.Flag makes no difference to this
		// text.
		if(Utils.Flag==0){
			
			pay_amountno_Txt.setText(Html.fromHtml(CommonData.mCurrency)+String.valueOf(startingvalue));
			}else{
			
			pay_amountno_Txt.setText(Html.fromHtml(CommonData.mCurrency)+String.valueOf(startingvalue));
		}
		pay_Btncashondelivery = (Button) findViewById(R.id.pay_Btncash);

		cancel_Btn = (Button) findViewById(R.id.cancel);

		ship_Linear = (LinearLayout) findViewById(R.id.payment_shipping_linear);

		ship_add1_Edt = (EditText) findViewById(R.id.ship_add1);

		ship_add2_Edt = (EditText) findViewById(R.id.ship_add2);

		ship_city_Spn = (Spinner) findViewById(R.id.ship_city);

		ship_state_Edt = (EditText) findViewById(R.id.ship_state);

		
		ship_country_Spn = (Spinner) findViewById(R.id.ship_country);

		ship_name = (EditText) findViewById(R.id.ship_Name);
		ship_postalcode = (EditText) findViewById(R.id.ship_postal_code);
		ship_phone = (EditText) findViewById(R.id.ship_phone);
		
		search_Edt=(EditText)findViewById(R.id.search);
		city_Btn=(Button)findViewById(R.id.city);
		category_Btn=(Button)findViewById(R.id.category);
		store_Btn=(Button)findViewById(R.id.store);
		near_Btn=(Button)findViewById(R.id.near);
		account_Btn=(Button)findViewById(R.id.account);
		menu_login_Btn=(Button)findViewById(R.id.login);
		menu_signup_Btn=(Button)findViewById(R.id.reg);
		profile_Btn=(Button)findViewById(R.id.profile);
		changepss_Btn=(Button)findViewById(R.id.change_pass);
		coupon_menu_Btn=(Button)findViewById(R.id.mycoupon);
		
		// The credit-card pay button; the cash-on-delivery pay button is pay_Btncashondelivery,
		// found above.
		PaycreditCard=(Button)findViewById(R.id.pay_Btncredit);
		logout_Btn=(Button)findViewById(R.id.logout);
		
		// Must run after every view it touches has been found; otherwise it would throw on a null
		// field.
		TextTypeFace();

		/*Side menu click*/
		deal_Btn.setOnClickListener(this);
		// These clicks land in onClick, which picks the action by view id.
		products_Btn.setOnClickListener(this);
		auction_Btn.setOnClickListener(this);
		search_Edt.setOnClickListener(this);
		city_Btn.setOnClickListener(this);
		category_Btn.setOnClickListener(this);
		store_Btn.setOnClickListener(this);
		near_Btn.setOnClickListener(this);
		menu_login_Btn.setOnClickListener(this);
		menu_signup_Btn.setOnClickListener(this);
		profile_Btn.setOnClickListener(this);
		changepss_Btn.setOnClickListener(this);
		coupon_menu_Btn.setOnClickListener(this);
		logout_Btn.setOnClickListener(this);
		/*end click*/
		
		pay_Btncashondelivery.setOnClickListener(this);
		// Both pay buttons and both cancel buttons also go through onClick.
		PaycreditCard.setOnClickListener(this);
		CancelCredit.setOnClickListener(this);
		cancel_Btn.setOnClickListener(this);
	}
	
	/**
	 * Formats the value to at most two decimals and parses the text back. The US symbols keep the
	 * separator a dot in any device locale, which Float.valueOf needs. Example: 59.969997 formats
	 * as "59.97", and 2.5 stays "2.5" because "#" digits drop trailing zeros. DecimalFormat rounds
	 * half-even by default.
	 */
	float roundTwoDecimals(float d)
    {
		final DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(twoDForm.format(d));
    }

	/**
	 * Makes the slide-menu wrapper the content view, then inflates the menu and the checkout
	 * layout without a parent. Both go to initViews, where index 1 picks the checkout view to
	 * scroll to. The slide button inside the checkout layout toggles the menu through
	 * ClickListenerForScrolling.
	 */
	private void InitizlizeLayout() {
		
		LayoutInflater inflater = LayoutInflater.from(this);
        mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null);
        setContentView( mScreenView);
        
        mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
        mMainView = inflater.inflate(R.layout.payment_checkout, null);
        mSlideMenuBtn=(Button)mMainView.findViewById(R.id.mSlideMenuBtn);
        mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));
        
        View[] children = new View[] { mSlideMenu, mMainView }; 
        int scrollToViewIdx = 1; 
        mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));  
    }

	/**
	 * Sets the static Utils.payment to 1, 2 or 3 for the current module and highlights the
	 * matching tab. Any other module value leaves both untouched. It runs at the start of
	 * onResume.
	 */
	private void ScreenTabSetup() {
		switch(Utils.CURRENT_MODULE){
			case Utils.ACTIVITY_LOCAL:{
				Utils.payment=1;
				new TabSetup().DealTabActive(deal_Btn,products_Btn, auction_Btn);
				break;
			}
			case Utils.ACTIVITY_GATEWAYS:{
				Utils.payment=2;
				new TabSetup().ProductTabActive(deal_Btn,products_Btn, auction_Btn);
				break;
			}
			case Utils.ACTIVITY_GOODS:{
				Utils.payment=3;
				new TabSetup().AuctionTabActive(deal_Btn,products_Btn, auction_Btn);
				break;
			}
		}
	}

	/* fonts for the checkout form and the side menu */
	public void TextTypeFace() {

		/* main screen */
		title_Txt.setTypeface(arial);

		deal_title_Txt.setTypeface(arial);
		friend_Txt.setTypeface(arial);
		friend_name_Edt.setTypeface(MyriadPro);
		friend_email_Edt.setTypeface(MyriadPro);
		quantity_Txt.setTypeface(arial);

		amount_Txt.setTypeface(arial);
		amount_no_Txt.setTypeface(arial);

		grand_total_Txt.setTypeface(arial);
		total_amount_Txt.setTypeface(arial);
		grand_amount_Txt.setTypeface(arial);

		payment_type_Txt.setTypeface(arial);

		card_holder_Edt.setTypeface(MyriadPro);
		card_no_Edt.setTypeface(MyriadPro);
		cvv_Edt.setTypeface(MyriadPro);

		billing_add_Edt.setTypeface(MyriadPro);
		city_Edt.setTypeface(MyriadPro);
		state_Edt.setTypeface(MyriadPro);
		
		postal_Edt.setTypeface(MyriadPro);

		pay_amount_Txt.setTypeface(arial);
		pay_amountno_Txt.setTypeface(arial);

		pay_Btncashondelivery.setTypeface(MyriadPro);
		cancel_Btn.setTypeface(MyriadPro);

		ship_add1_Edt.setTypeface(MyriadPro);
		ship_add2_Edt.setTypeface(MyriadPro);
		ship_state_Edt.setTypeface(MyriadPro);
		
		/*side menu*/
		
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
		
		// Runs on every resume, so Utils.payment is rewritten for the current module after
		// onCreate has already read it.
		ScreenTabSetup();
		// For a signed-in user with a connection, an activation result of "0" clears the session,
		// resets Utils.LoginFlag and opens Login; without a connection only a toast appears.
		// onClick repeats this same check before several actions.
		if(Sessoin.getuserId(getApplicationContext())!=""){
			if(netconnection.isInternetOn(this)){

			if(Utils.UserActivationCheck(this).equals("0")){
				Sessoin.clear(this);
				Utils.LoginFlag = 0;
				Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
				Intent i=new Intent(this,Login.class);
				startActivity(i);
			}
			}else{
				Toast.makeText(this, "No Network Connection",Toast.LENGTH_LONG).show();
			}
		}
		// Drops any DialShow still queued, so no progress dialog appears after returning to the
		// screen.
		alertHandler.removeMessages(DialShow);

		// A user who signed out elsewhere, or whose session was just cleared above, leaves this
		// screen.
		if(Sessoin.getuserId(getApplicationContext())==""){
			finish();
		}
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		
		
		/*Side menu set up*/
		if(Utils.Flag == 1 || Utils.Flag == 2){
			// Utils.Flag values 1 and 2 hide the category entry in the side menu.
			mCategoryLayout.setVisibility(View.GONE);
		}
		// The login and logout variants decide which of the listed side-menu entries show.
		if(Sessoin.getuserId(getApplicationContext())!=""){
			
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,mNearlayout, mCitylayout, mStorelayout);
		}else{
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,mNearlayout, mCitylayout, mStorelayout);
			
		}
		
		

		// Card mode hides shipping and shows the quantity, the title and the card account layout,
		// then records in LocalCreditcart_friend whether this is a friend gift.
		if (Utils.CURRENT_PAYMENT_SELECTION == Utils.CreditCard_Payment) {
			ship_Linear.setVisibility(View.GONE);
			qty_Linear.setVisibility(View.VISIBLE);
			deal_title_Txt.setVisibility(View.VISIBLE);
			AccountLayout.setVisibility(View.VISIBLE);
			if (Utils.FRIEND_FLAG == 1) {
				friend_linear.setVisibility(View.VISIBLE);
				LocalCreditcart_friend=1;
				} else {
					friend_linear.setVisibility(View.GONE);
					LocalCreditcart_friend=2;
			  }
			}else if(Utils.CURRENT_PAYMENT_SELECTION == Utils.CashOnDelivery_payment) {
			
			// Fills the cash-on-delivery city and country spinners on every resume in cash mode,
			// before the cash form is shown.
			ProductCashOnDelivery();
			
				ship_Linear.setVisibility(View.GONE);
				qty_Linear.setVisibility(View.VISIBLE);
				mCashondelivery.setVisibility(View.VISIBLE);
				AccountLayout.setVisibility(View.GONE);
				deal_title_Txt.setVisibility(View.VISIBLE);
				if (Utils.FRIEND_FLAG == 1) {
					friend_linear.setVisibility(View.VISIBLE);
					LocalCashonFriend=1;
					} else {
						friend_linear.setVisibility(View.GONE);
						LocalCashonFriend=2;
				  }
				}
		// The coupon entry is shown again for signed-in users after the side-menu setup above.
		if(Sessoin.getuserId(getApplicationContext())!=""){
		mMycouponlayout.setVisibility(View.VISIBLE);}
		
	}
	

	/**
	 * Only the constructor call matters here, since the new CityListCountryList is not stored.
	 */
	public void ProductSpinner(){
		
		new CityListCountryList(this, ship_city_Spn,
				ship_country_Spn);
	}
	
	/**
	 * Same as ProductSpinner but for the cash-on-delivery spinners; onResume calls it in cash
	 * mode.
	 */
	public void ProductCashOnDelivery(){
		
		new CityListCountryList(this,mCashon_city,mCashon_Country);
		
	}

	@Override
	public void onClick(View v) {
		
		/*side menu*/
		switch (v.getId()) {
		// A banned user hits break, which leaves the switch before Local starts; an offline user
		// gets a toast and still goes on to Local.
		case R.id.deals:
			if(Sessoin.getuserId(getApplicationContext())!=""){
				if(netconnection.isInternetOn(this)){

				if(Utils.UserActivationCheck(this).equals("0")){
					Sessoin.clear(this);
					Utils.LoginFlag = 0;
					Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					Intent i=new Intent(this,Login.class);
					startActivity(i);
					break;
				}
				}else{
					Toast.makeText(this, "No Network Connection",Toast.LENGTH_LONG).show();
				}
			}
			System.gc();
			startActivity(new Intent(this, Local.class));
		
			
			break;
		case R.id.products:
			System.gc();
			startActivity(new Intent(this, Gateways.class));
			
			break;

		case R.id.auctions:
			System.gc();
			startActivity(new Intent(this, GoodsNew.class));
			
			break;
		case R.id.cancel:
				 finish();
			break;
			
		case R.id.cancelcredit:
			finish();
			break;
		case R.id.search:
			System.gc();
			getWindow()
			.setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			startActivity(new Intent(this, Search.class));
			
			

		  break;
		case R.id.city:
			System.gc();
			startActivity(new Intent(this,CityList.class));
			break;
		case R.id.category:
			System.gc();
			startActivity(new Intent(this,CategoryList.class));
			break;
		case R.id.store:
			System.gc();
			startActivity(new Intent(this,Storelist.class));
			break;
		case R.id.near:
			System.gc();
			// Resets the static Utils.Flag to 0 before opening the nearby list; onResume reads
			// this flag to hide the category entry.
			Utils.Flag=0;
			startActivity(new Intent(this,NearDealList.class));
			break;
		// account and login share one case, and both open Login.
		case R.id.account:
		case R.id.login:
			System.gc();
			startActivity(new Intent(this,Login.class));
			break;
		case R.id.reg:
			if(Sessoin.getuserId(getApplicationContext())!=""){
				if(netconnection.isInternetOn(this)){

				if(Utils.UserActivationCheck(this).equals("0")){
					Sessoin.clear(this);
					Utils.LoginFlag = 0;
					Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					Intent i=new Intent(this,Login.class);
					startActivity(i);
					break;
				}
				}else{
					Toast.makeText(this, "No Network Connection",Toast.LENGTH_LONG).show();
				}
			}
			System.gc();
			startActivity(new Intent(this,Signup.class));
			break;
		case R.id.profile:
			if(Sessoin.getuserId(getApplicationContext())!=""){
				if(netconnection.isInternetOn(this)){

				if(Utils.UserActivationCheck(this).equals("0")){
					Sessoin.clear(this);
					Utils.LoginFlag = 0;
					Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					Intent i=new Intent(this,Login.class);
					startActivity(i);
					break;
				}
				}else{
					Toast.makeText(this, "No Network Connection",Toast.LENGTH_LONG).show();
				}
			}
			System.gc();
			startActivity(new Intent(this,Profile.class));
			break;
		case R.id.change_pass:
			if(Sessoin.getuserId(getApplicationContext())!=""){
				if(netconnection.isInternetOn(this)){

				if(Utils.UserActivationCheck(this).equals("0")){
					Sessoin.clear(this);
					Utils.LoginFlag = 0;
					Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					Intent i=new Intent(this,Login.class);
					startActivity(i);
					break;
				}
				}else{
					Toast.makeText(this, "No Network Connection",Toast.LENGTH_LONG).show();
				}
			}
			System.gc();
			startActivity(new Intent(this,ChangePassword.class));
			break;
		case R.id.mycoupon:
			if(Sessoin.getuserId(getApplicationContext())!=""){
				if(netconnection.isInternetOn(this)){

				if(Utils.UserActivationCheck(this).equals("0")){
					Sessoin.clear(this);
					Utils.LoginFlag = 0;
					Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					Intent i=new Intent(this,Login.class);
					startActivity(i);
					break;
				}
				}else{
					Toast.makeText(this, "No Network Connection",Toast.LENGTH_LONG).show();
				}
			}
			System.gc();
			startActivity(new Intent(this,Mycoupon.class));
			break;
		// Clears the session and opens Local with FLAG_ACTIVITY_NO_HISTORY, so that Local instance
		// is not kept in the back stack once the user leaves it.
		case R.id.logout:
			Sessoin.clear(this);
			Toast.makeText(getApplicationContext(), getResources().getString(R.string._loggedout), Toast.LENGTH_SHORT).show();
			Utils.LoginFlag= 0;
			Intent i14= new Intent(this,Local.class);
			i14.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
			System.gc();
			startActivity(i14);
			
			break;
		/*end*/	
		case R.id.pay_Btncredit:
			// Same activation check as in onResume; a banned user leaves through break before any
			// payment starts.
			if(Sessoin.getuserId(getApplicationContext())!=""){
				if(netconnection.isInternetOn(this)){

				if(Utils.UserActivationCheck(this).equals("0")){
					Sessoin.clear(this);
					Utils.LoginFlag = 0;
					Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					Intent i=new Intent(this,Login.class);
					startActivity(i);
					break;
				}
				}else{
					Toast.makeText(this, "No Network Connection",Toast.LENGTH_LONG).show();
				}
			}
			// A gift uses getFriendDetails and a plain purchase uses Deal_CheckOut, then
			// ValidateYear runs. In the nested ifs the else binds to the connectivity test, so
			// Error_Msg is sent only when every check passed but the device is offline. If
			// LocalCreditcart_friend is still 0, nothing is sent.
			if(LocalCreditcart_friend==1){
				if(getFriendDetails())
				if(ValidateYear())
				if (netconnection.isInternetOn(this))
					new GetPayment().execute();
				else
					alertHandler.sendEmptyMessage(Error_Msg);
			}
			else if (LocalCreditcart_friend==2){
			if (Deal_CheckOut())
			if(ValidateYear())
			if (netconnection.isInternetOn(this))
				new GetPayment().execute();
			else
					alertHandler.sendEmptyMessage(Error_Msg);
			}
			break;
		case R.id.pay_Btncash:
			
			if(Sessoin.getuserId(getApplicationContext())!=""){
				if(netconnection.isInternetOn(this)){

				if(Utils.UserActivationCheck(this).equals("0")){
					Sessoin.clear(this);
					Utils.LoginFlag = 0;
					Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					Intent i=new Intent(this,Login.class);
					startActivity(i);
					break;
				}
				}else{
					Toast.makeText(this, "No Network Connection",Toast.LENGTH_LONG).show();
				}
			}
			// Same chain with cashonGetfriend or Deal_CheckOutCashon. ValidateYear also runs here
			// on the card expiry spinners, whose defaults pass it: for month index 4, mExpMonth is
			// "5" and 4 < 5.
			if(LocalCashonFriend==1){
				if(cashonGetfriend()){
					if(ValidateYear())
					if (netconnection.isInternetOn(this))
						
						new GetPayment().execute();
					else
						alertHandler.sendEmptyMessage(Error_Msg);
				}
			}else if(LocalCashonFriend==2){
				if(Deal_CheckOutCashon())
					if(ValidateYear())
					if(netconnection.isInternetOn(this))
							new GetPayment().execute();
					else
						alertHandler.sendEmptyMessage(Error_Msg);
			}
			break;
			}
	}

	/**
	 * Shows Msg as a short toast.
	 */
	public void CashonDelivery_Msg(String Msg){
		
		Toast.makeText(this,Msg,Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Copies the trimmed cash form into the mCashonDelivery_* fields, then checks in order:
	 * quantity present and not exactly "0", then name, both address lines, postal code and state.
	 * The phone must be present and at least 4 characters, and the city and country values must
	 * not be "-1". The first failure shows one alert and returns false. Example: phone "123" gets
	 * the valid-phone alert.
	 */
	public boolean Deal_CheckOutCashon(){
		boolean flag=false;
		mCashonDelivery_Name=mCashon_Name.getText().toString().trim();
		 mCashonDelivery_add1=mCashon_Address1.getText().toString().trim();
		 mCashonDelivery_add2=mCashon_Address2.getText().toString().trim() ;
		 mCashonDelivery_PostalCode=mCashon_Postalcode.getText().toString().trim();
		 mCashonDelivery_State=mCashon_State.getText().toString().trim();
		 mCashonDelivery_Phone=mCashon_Phone.getText().toString().trim();
		if(quantity_Edt.getText().toString().length() == 0){
			alert(getResources().getString(R.string._enterquantity));
			quantity_Edt.requestFocus();
		}else if(quantity_Edt.getText().toString().equals("0")){
			
			alert(getResources().getString(R.string._minimumoneqty));
		}
		else if(mCashonDelivery_Name==null || mCashonDelivery_Name.length()==0){
			alert(getResources().getString(R.string._entername));
		}else if(mCashonDelivery_add1==null||mCashonDelivery_add1.length()==0){
			alert(getResources().getString(R.string._enteradd1));
			
		}else if(mCashonDelivery_add2==null || mCashonDelivery_add2.length()==0){
			alert(getResources().getString(R.string._enteradd2));
			
		}else if(mCashonDelivery_PostalCode==null || mCashonDelivery_PostalCode.length()==0){
			alert(getResources().getString(R.string._enterpostal));
			
		}else if(mCashonDelivery_State==null || mCashonDelivery_State.length()==0){
			alert(getResources().getString(R.string._enterstate));
			
		}else if(mCashonDelivery_Phone==null || mCashonDelivery_Phone.length()==0){
			alert(getResources().getString(R.string._enteryourphone));
			
		}
		else if(mCashonDelivery_Phone.length()<4){
		
		alert(getResources().getString(R.string._entervalidphone));
		
		
	}else if(Utils.Cashon_CityValue == "-1"){
		alert(getResources().getString(R.string._selectcity));
		
	}
	else if(Utils.Cashon_Countryvalue == "-1"){
		alert(getResources().getString(R.string._selectcountry));
	}
		else
			flag = true;
		return flag;
	}

	/**
	 * Same as Deal_CheckOutCashon but also requires a friend name and email before the address
	 * checks. The email format is not checked here, and the state alert uses a fixed English text.
	 */
	public boolean cashonGetfriend(){
		boolean flag=false;
		mCashonDelivery_Name=mCashon_Name.getText().toString().trim();
		 mCashonDelivery_add1=mCashon_Address1.getText().toString().trim();
		 mCashonDelivery_add2=mCashon_Address2.getText().toString().trim() ;
		 mCashonDelivery_PostalCode=mCashon_Postalcode.getText().toString().trim();
		 mCashonDelivery_State=mCashon_State.getText().toString().trim();
		 mCashonDelivery_Phone=mCashon_Phone.getText().toString().trim();
		if(quantity_Edt.getText().toString().length() == 0){
			alert(getResources().getString(R.string._enterquantity));
			quantity_Edt.requestFocus();
		}else if(quantity_Edt.getText().toString().equals("0")){
			
			alert(getResources().getString(R.string._minimumoneqty));
		}else if(friend_name_Edt.getText().length() == 0){
			alert(getResources().getString(R.string._enterfriendaname));
		}else if(friend_email_Edt.getText().length() == 0){
			alert(getResources().getString(R.string._enterfrienmail));
		}else if(mCashonDelivery_Name==null || mCashonDelivery_Name.length()==0){
		alert(getResources().getString(R.string._entername));
	}else if(mCashonDelivery_add1==null||mCashonDelivery_add1.length()==0){
		alert(getResources().getString(R.string._enteradd1));
		
	}else if(mCashonDelivery_add2==null || mCashonDelivery_add2.length()==0){
		alert(getResources().getString(R.string._enteradd2));
		
	}
	else if(mCashonDelivery_PostalCode==null || mCashonDelivery_PostalCode.length()==0){
		alert(getResources().getString(R.string._enterpostal));
		
	}else if(mCashonDelivery_State==null || mCashonDelivery_State.length()==0){
		alert("Enter Your State");
		
	}else if(mCashonDelivery_Phone==null || mCashonDelivery_Phone.length()==0){
		alert(getResources().getString(R.string._enteryourphone));
		
	}
	else if(mCashonDelivery_Phone.length()<4){
		
		alert(getResources().getString(R.string._entervalidphone));
		
		
	}
	else if(Utils.Cashon_CityValue == "-1"){
		alert(getResources().getString(R.string._selectcity));
	}else if(Utils.Cashon_Countryvalue == "-1"){
		alert(getResources().getString(R.string._selectcountry));
	}else
		flag = true;
	return flag;
	}
	
	/**
	 * Checks the quantity and then each card and billing field for emptiness, stopping at the
	 * first failure with one alert. Lengths are of untrimmed text, so a field of spaces passes.
	 */
	public boolean Deal_CheckOut() {

		boolean flag = false;

		if(quantity_Edt.getText().toString().length() == 0){
			alert(getResources().getString(R.string._enterquantity));
			quantity_Edt.requestFocus();
		}else if(quantity_Edt.getText().toString().equals("0")){
			
			alert(getResources().getString(R.string._minimumoneqty));
		}
		else if (card_holder_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._entercardname));

		} else if (card_no_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._entercardno));

		} else if (cvv_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._entercvv));

		} else if (billing_add_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._enterbillingadd));

		} else if (city_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._entercityname));

		} else if (state_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._enterstate));

		} else if (postal_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._enterpostal));

		}
		
		else
			flag = true;
		return flag;
	}
	
	
	/**
	 * Gift version of Deal_CheckOut: a friend name and email must be present before the card
	 * fields are checked. Once everything is filled in, the friend email must also match
	 * isEmailValid. The first failure shows one alert and returns false.
	 */
	public boolean getFriendDetails(){
		boolean flag=false;
		if(quantity_Edt.getText().toString().length() == 0){
			alert(getResources().getString(R.string._enterquantity));
			quantity_Edt.requestFocus();
		}else if(quantity_Edt.getText().toString().equals("0")){
			
			alert(getResources().getString(R.string._minimumoneqty));
		}else if(friend_name_Edt.getText().length() == 0){
			alert(getResources().getString(R.string._enterfriendaname));
		}else if(friend_email_Edt.getText().length() == 0){
			alert(getResources().getString(R.string._enterfrienmail));
		}
		else if (card_holder_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._entercardname));

		} else if (card_no_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._entercardno));

		} else if (cvv_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._entercvv));

		} else if (billing_add_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._enterbillingadd));

		} else if (city_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._entercityname));

		} else if (state_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._enterstate));

		} else if (postal_Edt.getText().length() == 0) {

			alert(getResources().getString(R.string._enterpostal));

		}
		else{
			// The return value is ignored; the result is read from the static isValid that this
			// call has just set.
			isEmailValid(friend_email_Edt.getText().toString());
	if(!isValid)
		alert("Enter the valid email");
	else
		flag = true;
	return flag;
	}
		return flag;
}
	
	public static boolean isEmailValid(String email) { 
		isValid = false;
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email; 
		Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE); 
		Matcher matcher = pattern.matcher(inputStr); 
		if(matcher.matches()) 
			isValid = true; 
		return isValid; 
		}
	/**
	 * Passes any year after the current one. In the current year it passes only if the zero-based
	 * Current_month is below the one-based mExpMonth, so the current month itself is valid. With
	 * month index 4, "5" passes (4 < 5), while "4" fails and posts Validate_month. Earlier years
	 * cannot be picked from the list.
	 */
	public boolean ValidateYear(){
		boolean Check=true;
		if(Integer.parseInt(mExpYear)<=Current_year){
			if(Integer.parseInt(mExpYear)==Current_year && Current_month<Integer.parseInt(mExpMonth)){
				}else{
						validate.sendEmptyMessage(Validate_month);
						Check=false;
					}
			}
		return Check;
		}

	/**
	 * Turns validation codes into short toasts on the main thread; ValidateYear posts
	 * Validate_month here.
	 */
	private Handler validate=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what){

			case Validate_month:
				
				Toast.makeText(PaymentCheckout.this, "Select Valid Month",Toast.LENGTH_SHORT).show();
				alertHandler.removeMessages(Validate_month);
				break;
				
			case Validate_year:
				
				Toast.makeText(PaymentCheckout.this, "Select Valid Year",Toast.LENGTH_SHORT).show();
				alertHandler.removeMessages(Validate_year);
				break;
			case Select_month:
				
				Toast.makeText(PaymentCheckout.this, "Select Month",Toast.LENGTH_SHORT).show();
				alertHandler.removeMessages(Select_month);
				break;
				
			case Select_year:
				
				Toast.makeText(PaymentCheckout.this, "Select Year",Toast.LENGTH_SHORT).show();
				alertHandler.removeMessages(Select_year);
				break;
			}
		}
	};
	
	
	/**
	 * Runs on GetPayment's background thread. The endpoint is chosen in this order: card gift,
	 * cash gift, card purchase, and otherwise the product cash-delivery path. After posting, it
	 * sets sucess, pay_sucess and mErrorMsg for the Success_Msg case and returns nothing.
	 */
	private void payment() {

		HttpClient client = new DefaultHttpClient();
		
		
		
		HttpPost post;
		if(LocalCreditcart_friend==1){
		post = new HttpPost(
				Utility.basePath + "deal-payment-friend/creditcard.html");
		}else if(LocalCashonFriend==1){
			post = new HttpPost(
					Utility.basePath + "deal-payment-friend/cash-delivery.html");
			
		}else if(LocalCreditcart_friend==2){
		post = new HttpPost(
				Utility.basePath + "deal-payment/creditcard.html");
		}
		
		else{
			post = new HttpPost(
					Utility.basePath + "product-payment/cash-delivery.html");
		}
		// Reset before every attempt so an earlier result cannot carry into this one's report.
		sucess = false;
		mErrorMsg = "Payment failed, please try again"; // unless the server's reply says why
		try {

			List<NameValuePair> name = new ArrayList<NameValuePair>();
			// Every branch starts the form with the session user id.
			name.add(new BasicNameValuePair("userid", Sessoin.getuserId(this)));
			if(LocalCreditcart_friend==1){
			
			name.add(new BasicNameValuePair("deal_id", CommonData.mDealID));
			name.add(new BasicNameValuePair("deal_key", CommonData.mDealKey));
			// Card payments send zero shipping, taxes and referral amount, and "0" for every
			// shipping address field.
			name.add(new BasicNameValuePair("shipping", "0"));
			name.add(new BasicNameValuePair("taxes", "0"));
			name.add(new BasicNameValuePair("p_referral_amount", "0"));
			name.add(new BasicNameValuePair("P_QTY", quantity_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("creditCardNumber", card_no_Edt
					.getText().toString()));
			name.add(new BasicNameValuePair("cvv2Number", cvv_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("expDateMonth", mExpMonth));
			name.add(new BasicNameValuePair("expDateYear", mExpYear));
			name.add(new BasicNameValuePair("firstName", card_holder_Edt
					.getText().toString()));
			name.add(new BasicNameValuePair("address1", billing_add_Edt
					.getText().toString()));
			name.add(new BasicNameValuePair("city", city_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("state", state_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("zip", postal_Edt.getText()
					.toString()));
			name.add(new BasicNameValuePair("amount", total_amount_Txt
					.getText().toString()));
			// friend_gift "1" marks a gift, and the friend's name and email from the form go with
			// it.
			name.add(new BasicNameValuePair("friend_gift","1"));
			name.add(new BasicNameValuePair("friend_name", friend_name_Edt.getText().toString()));
			name.add(new BasicNameValuePair("friend_email", friend_email_Edt.getText().toString()));
			name.add(new BasicNameValuePair("shipping_adderss1","0"));
			name.add(new BasicNameValuePair("shipping_adderss2","0"));
			name.add(new BasicNameValuePair("shipping_state","0"));
			name.add(new BasicNameValuePair("shipping_city","0"));
			name.add(new BasicNameValuePair("shipping_country","0"));
			}else if(LocalCreditcart_friend==2){
				
				name.add(new BasicNameValuePair("deal_id", CommonData.mDealID));
				name.add(new BasicNameValuePair("deal_key", CommonData.mDealKey));
				name.add(new BasicNameValuePair("shipping", "0"));
				name.add(new BasicNameValuePair("taxes", "0"));
				name.add(new BasicNameValuePair("p_referral_amount", "0"));
				name.add(new BasicNameValuePair("P_QTY", quantity_Edt.getText()
						.toString()));
				name.add(new BasicNameValuePair("creditCardNumber", card_no_Edt
						.getText().toString()));
				name.add(new BasicNameValuePair("cvv2Number", cvv_Edt.getText()
						.toString()));
				name.add(new BasicNameValuePair("expDateMonth", mExpMonth));
				name.add(new BasicNameValuePair("expDateYear", mExpYear));
				name.add(new BasicNameValuePair("firstName", card_holder_Edt
						.getText().toString()));
				name.add(new BasicNameValuePair("address1", billing_add_Edt
						.getText().toString()));
				name.add(new BasicNameValuePair("city", city_Edt.getText()
						.toString()));
				name.add(new BasicNameValuePair("state", state_Edt.getText()
						.toString()));
				name.add(new BasicNameValuePair("zip", postal_Edt.getText()
						.toString()));
				name.add(new BasicNameValuePair("amount", total_amount_Txt
						.getText().toString()));
				// Card purchases that are not gifts send friend_gift "0" with fixed friend name
				// and email values.
				name.add(new BasicNameValuePair("friend_gift","0"));
				name.add(new BasicNameValuePair("friend_name", "xxxyyy"));
				name.add(new BasicNameValuePair("friend_email", "xxxyyy@zzz.com"));
				name.add(new BasicNameValuePair("shipping_adderss1","0"));
				name.add(new BasicNameValuePair("shipping_adderss2","0"));
				name.add(new BasicNameValuePair("shipping_state","0"));
				name.add(new BasicNameValuePair("shipping_city","0"));
				name.add(new BasicNameValuePair("shipping_country","0"));
			}
			
			else if(LocalCashonFriend==1){
				
				// The cash branches send the delivery address twice, as address fields and as
				// shipping fields, and take the city and country from the static Utils values.
				name.add(new BasicNameValuePair("shipping", "0"));
				name.add(new BasicNameValuePair("deal_id", CommonData.mDealID));
				name.add(new BasicNameValuePair("deal_key", CommonData.mDealKey));
				name.add(new BasicNameValuePair("taxes", "0"));
				name.add(new BasicNameValuePair("p_referral_amount", "0"));
				name.add(new BasicNameValuePair("P_QTY", quantity_Edt.getText()
						.toString()));
				name.add(new BasicNameValuePair("first_name",mCashonDelivery_Name ));
				name.add(new BasicNameValuePair("address1", mCashonDelivery_add1));
				name.add(new BasicNameValuePair("address2", mCashonDelivery_add2));
				name.add(new BasicNameValuePair("state", mCashonDelivery_State));
				name.add(new BasicNameValuePair("zip", mCashonDelivery_PostalCode));
				name.add(new BasicNameValuePair("phone", mCashonDelivery_Phone));
				name.add(new BasicNameValuePair("shipping_adderss1", mCashonDelivery_add1));
				name.add(new BasicNameValuePair("shipping_adderss2", mCashonDelivery_add2));
				name.add(new BasicNameValuePair("shipping_state", mCashonDelivery_State));
				name.add(new BasicNameValuePair("shipping_city",Utils.Cashon_CityValue));
				name.add(new BasicNameValuePair("shipping_country", Utils.Cashon_Countryvalue));
				name.add(new BasicNameValuePair("amount", total_amount_Txt
						.getText().toString()));
				name.add(new BasicNameValuePair("friend_gift","1"));
				name.add(new BasicNameValuePair("friend_name", friend_name_Edt.getText().toString()));
				name.add(new BasicNameValuePair("friend_email", friend_email_Edt.getText().toString()));
							}else if(LocalCashonFriend==2){
				name.add(new BasicNameValuePair("shipping", "0"));
				name.add(new BasicNameValuePair("deal_id", CommonData.mDealID));
				name.add(new BasicNameValuePair("deal_key", CommonData.mDealKey));
				name.add(new BasicNameValuePair("taxes", "0"));
				name.add(new BasicNameValuePair("p_referral_amount", "0"));
				name.add(new BasicNameValuePair("P_QTY", quantity_Edt.getText()
						.toString()));
				name.add(new BasicNameValuePair("first_name",mCashonDelivery_Name ));
				name.add(new BasicNameValuePair("address1", mCashonDelivery_add1));
				name.add(new BasicNameValuePair("address2", mCashonDelivery_add2));
				name.add(new BasicNameValuePair("state", mCashonDelivery_State));
				name.add(new BasicNameValuePair("zip", mCashonDelivery_PostalCode));
				name.add(new BasicNameValuePair("phone", mCashonDelivery_Phone));
				name.add(new BasicNameValuePair("shipping_adderss1", mCashonDelivery_add1));
				name.add(new BasicNameValuePair("shipping_adderss2", mCashonDelivery_add2));
				name.add(new BasicNameValuePair("shipping_state", mCashonDelivery_State));
				name.add(new BasicNameValuePair("shipping_city",Utils.Cashon_CityValue));
				name.add(new BasicNameValuePair("shipping_country", Utils.Cashon_Countryvalue));
				

				name.add(new BasicNameValuePair("amount", total_amount_Txt
						.getText().toString()));
				name.add(new BasicNameValuePair("friend_gift","0"));
				name.add(new BasicNameValuePair("friend_name", "xxxyyy"));
				name.add(new BasicNameValuePair("friend_email", "xxxyyy@zzz.com"));
				
				
				
			}
			// The request body is the chosen field list, form-encoded.
			post.setEntity(new UrlEncodedFormEntity(name));
			HttpResponse response;
			
			JSONObject jobj;
			response = client.execute(post);
			
			BufferedReader rd = new BufferedReader(new InputStreamReader(
			response.getEntity().getContent()));

			StringBuilder sb = new StringBuilder();

			String line = null; 
			// Reads the whole body line by line and rejoins it with newlines.
			while ((line = rd.readLine()) != null) {
			sb.append(line + "\n");
			} 
			// Get the whole Json Response String 
			String result = sb.toString(); 
			Log.d("result" ,"result"+result);

				try {
					// A success needs a "response" object with Transaction_Status,
					// Transaction_amount, Transaction_id, Message and httpCode. Any missing key
					// throws to the catch, which parses the text again as jobj. Text that is not
					// JSON throws again there and ends in the outer catch with the generic
					// message.
					JSONObject json = new JSONObject(result);

					pay_sucess=new PaymentSucess();
					pay_sucess.setStatus(json.getJSONObject("response").getString(
							"Transaction_Status"));

					pay_sucess.setAmount(json.getJSONObject("response").getString(
							"Transaction_amount"));

					pay_sucess.setTrans_ID(json.getJSONObject("response").getString(
							"Transaction_id"));

					pay_sucess.setMessage(json.getJSONObject("response").getString(
							"Message"));

					pay_sucess.setHttpCode(json.getJSONObject("response").getString(
							"httpCode"));

					sucess = true;
					// Returning here skips the error extraction below.
					return;
					
				} catch (Exception e) {

					e.printStackTrace();
					
					sucess = false;
					 jobj = new JSONObject(result);
					 
				}
// For a partial reply, the server's Message becomes mErrorMsg, and its httpCode goes into the
// pay_sucess created above, which alertHandler tests for "400". Missing keys are ignored.
try{
	mErrorMsg=jobj.getJSONObject("response").getString("Message");
	pay_sucess.setHttpCode(jobj.getJSONObject("response").getString("httpCode"));

}catch(Exception e){}				
			
		} catch (Exception e) {
			// Network or read failures end here with sucess false and the generic message.
			e.printStackTrace();
		}
		
		} 


	

	/**
	 * Runs on the main thread and handles messages in the order they were sent. So the DialShow
	 * from onPreExecute creates mProgress before the DialClose from onPostExecute dismisses it.
	 */
	private Handler alertHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case DialShow:
				mProgress = ProgressDialog.show(PaymentCheckout.this, "", "Loading");
				alertHandler.removeMessages(DialShow);
				break;

			case DialClose:
				if (mProgress.isShowing())
					mProgress.dismiss();
				alertHandler.removeMessages(DialClose);
				break;

			// Shows the connection alert from Networkconnection.
			case Error_Msg:
				netconnection.displayAlert(PaymentCheckout.this);
				alertHandler.removeMessages(Error_Msg);
				break;
				
			// On success, a dialog shows the server message. Its OK opens PaymentDetails with
			// status, amount, message and transaction id, and finishes this screen and the one in
			// Paymentmenu.mPaymentMenu. On failure, httpCode "400" gets a dialog with mErrorMsg;
			// anything else, including a null pay_sucess, gets a toast.
			case Success_Msg:
				
				if (sucess) {

					AlertDialog.Builder adb = new AlertDialog.Builder(
							PaymentCheckout.this);
					adb.setTitle("Message");
					adb.setMessage(pay_sucess.getMessage());
					adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							Intent i = new Intent(PaymentCheckout.this,
									PaymentDetails.class);
							i.putExtra("status", pay_sucess.getStatus());
							i.putExtra("amount", pay_sucess.getAmount());
							i.putExtra("msg", pay_sucess.getMessage());
							i.putExtra("t_id", pay_sucess.getTrans_ID());
							startActivity(i);
							finish();
							Paymentmenu.mPaymentMenu.finish();
						}
					});
					AlertDialog alert = adb.create();
					alert.show();

				} else{
					if(pay_sucess != null && "400".equals(pay_sucess.getHttpCode())){
						AlertDialog.Builder adb = new AlertDialog.Builder(
								PaymentCheckout.this);
						adb.setTitle("Message");
					
						adb.setMessage(mErrorMsg);
						adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

							
							}
						});
						AlertDialog alert = adb.create();
						alert.show();
						
					}else{
					Toast.makeText(getApplicationContext(), mErrorMsg , Toast.LENGTH_SHORT).show();
				}}

				


			}
		}
	};

	/**
	 * onPreExecute queues the progress dialog and doInBackground runs payment(). onPostExecute
	 * then queues DialClose and Success_Msg in that order; the Integer result is always null and
	 * is not used.
	 */
	public class GetPayment extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			alertHandler.sendEmptyMessage(DialShow);
		}
		@Override
		protected Integer doInBackground(Void... params) {

			payment();

			return null;
		}
		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);

			alertHandler.sendEmptyMessage(DialClose);

			alertHandler.sendEmptyMessage(Success_Msg);
		}
	}
	
	/**
	 * Shows a cancelable dialog with the given text, and its OK only dismisses it. Each validator
	 * calls this once, for the first failing field.
	 */
	private void alert(String string) {
		 AlertDialog.Builder adb=new AlertDialog.Builder(this);
    	    adb.setTitle("Message");
    	    adb.setMessage(string);
    	    adb.setCancelable(true);
    	    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
    	    AlertDialog alert = adb.create();
            alert.show();
		
	}
	
	
	

		 @Override
			public void onBackPressed() {
			 	// With the menu open, the back key closes it; otherwise the normal back handling
			 	// runs and the screen finishes.
			 	int menuWidth = mSlideMenu.getMeasuredWidth();
		        if(mScreenView.getScrollX() < menuWidth){ // the menu is open
		        	new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		        }else{
		        	super.onBackPressed();
		        	finish();
		        }
			}
		 
		 /**
		  * Frees drawables under R.id.parent_id. It then calls HandleSideMenu if the menu has been
		  * measured, or finish() if the menu's width is still 0.
		  */
		 @Override
			protected void onDestroy() {
				super.onDestroy();
				System.gc();
				Utils.unbindDrawables(findViewById(R.id.parent_id));
				int menuWidth = mSlideMenu.getMeasuredWidth();
		        if(menuWidth != 0){
		        	new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		        }else{
		        	finish();
		        }
			}
		 
		class DoneOnEditorActionListener implements TextView.OnEditorActionListener {
			// puts the quantity back to 1 when "done" is pressed on an empty field
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					
					if(quantity_Edt.getText().length() == 0){
						// Setting "1" also fires the quantity TextWatcher, which recomputes the
						// totals for one unit.
						quantity_Edt.setText("1");
					}
				}
				// Returning false leaves the done action unconsumed, so the keyboard's default
				// handling still runs.
				return false;
			}
		}
}
