/*
 * Checkout screen for a single goods deal. It shows the unit price, quantity-based totals,
 * shipping and tax from CommonData, collects card or cash-on-delivery details with billing and
 * shipping addresses, and posts them to a payment endpoint. onResume reads
 * Utils.CURRENT_PAYMENT_SELECTION and Utils.FRIEND_FLAG to pick the visible sections and set
 * GoodsCreditcart_friend or GoodsCashonFriend. A pay click runs the validator matching those flags
 * plus ValidateYear, then GetPayment calls payment() off the main thread. payment() leaves sucess,
 * pay_sucess and mErrorMsg behind, and alertHandler reads them once the task ends to report the
 * outcome.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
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

/**
 * Registered as the click listener for the module tabs, the side-menu entries, the search box and
 * both pay and cancel buttons. onClick dispatches on the clicked view's id.
 */
public class Goodspayment extends Activity implements OnClickListener 
{
	
	/**
	 * total_amount_Txt holds quantity times unit price only, and payment() posts that text as the
	 * amount. grand_amount_Txt, pay_amountno_Txt and paymentAmount show that figure plus shipping
	 * and tax.
	 */
	private TextView title_Txt,deal_title_Txt, quantity_Txt, amount_Txt, amount_no_Txt,
	 grand_total_Txt,friend_Txt,total_amount_Txt, grand_amount_Txt,shippinhvalue,taxevalue,
	 payment_type_Txt,pay_amount_Txt, pay_amountno_Txt,paymentAmount,shippingcharge,taxview;

	private Typeface arial, MyriadPro;
	
	private EditText friend_name_Edt,friend_email_Edt,city_Edt, postal_Edt,
	 state_Edt, card_holder_Edt, card_no_Edt, cvv_Edt, billing_add_Edt,search_Edt;
	
	private LinearLayout friend_linear, qty_Linear, ship_Linear,AccountLayout,linear;
	
	/**
	 * The ship_* fields are the shipping address for cash on delivery. The shipping_*, shiping_*
	 * and shiiping_* fields are the shipping address for card payment. payment() reads one set or
	 * the other depending on the payment flags.
	 */
	private EditText quantity_Edt, ship_add1_Edt, ship_add2_Edt, ship_state_Edt,ship_name,
	ship_postalcode,ship_phone,shipping_add1, shipping_add2, shipping_Name,
	shiping_state, shiiping_postal, shiiping_phone;
	
	/**
	 * month_Spn and year_Spn give the card expiry. ship_city_Spn and ship_country_Spn belong to
	 * the cash shipping address, shipping_city and shipping_country to the card shipping address.
	 */
	private Spinner month_Spn, year_Spn, ship_city_Spn,ship_country_Spn,shipping_city,shipping_country;
	
	int  btnWidth;
	
	private Button pay_Btn, cancel_Btn,deal_Btn,products_Btn,auction_Btn,city_Btn,category_Btn,store_Btn,near_Btn,account_Btn,
	menu_login_Btn,menu_signup_Btn,profile_Btn,changepss_Btn,coupon_menu_Btn,CashonButton,logout_Btn,Cancel_Credit;
	
	private ImageView master,american,discover,ma;
	
	private ScrollView scroll;
 
	/**
	 * One-based month labels indexed by a zero-based month, so index 2 holds "3". This lets
	 * Calendar.MONTH select the current month directly.
	 */
	private String[] month = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10","11", "12" };
	
	/**
	 * Twelve expiry-year labels, filled in onCreate starting at the current year.
	 */
	private String[] year = new String[12];
	
	private Calendar now;
	
	/**
	 * Current_month is zero-based, as Calendar.MONTH returns it. ValidateYear compares it against
	 * the one-based expiry month.
	 */
	private int Current_month, Current_year;
	
	/**
	 * Expiry month and year as the label strings chosen in the spinners. They are parsed in
	 * ValidateYear and posted unchanged by payment().
	 */
	private String mExpMonth, mExpYear;
	
	Networkconnection netconnection;
	
	/**
	 * Message codes. DialShow, DialClose, Error_Msg and Success_Msg go to alertHandler; the
	 * Validate_ and Select_ codes go to the validate handler.
	 */
	private static final int DialShow = 100;
	
	private static final int DialClose = 101;
	
    private static final int Error_Msg= 102;
    
    private static final int Validate_month= 103;
    
    private static final int Validate_year= 104;
    
    private static final int Select_month= 105;
    
    private static final int Select_year= 106;
    
    private static final int Success_Msg= 107;
    
    
    
	/**
	 * Written by payment() on the task's worker thread and read by alertHandler's Success_Msg
	 * case. It is true only when the last reply parsed fully.
	 */
	private boolean sucess = false;
	/**
	 * Static, so one flag is shared by every call to isEmailValid; it is reset at the start of
	 * each call.
	 */
	private static boolean isValid = false;
	
	/**
	 * Error text for a failed payment. payment() sets a default first, then replaces it with the
	 * server's Message when the reply carries one.
	 */
	private String mErrorMsg;
	/**
	 * Holds the parsed transaction reply. alertHandler reads its message, status, amount, id and
	 * httpCode.
	 */
	PaymentSucess pay_sucess;
    boolean menuOut = false;
    
    /**
     * Set in onResume: 1 means a gift for a friend, 2 means the user's own order, and 0 means
     * onResume has not set it yet. Product_CheckOutValue is only read, in payment(), after both
     * friend flags have failed to match.
     */
    private int GoodsCashonFriend, GoodsCreditcart_friend, Product_CheckOutValue;
    
	/**
	 * Created by the DialShow case and dismissed by the DialClose case of alertHandler.
	 */
	private ProgressDialog mProgress;
	
	Button mSlideMenuBtn;
	
	View mMainView;
	
	TranslateAnimation slideLeft, slideRight;
	
	private LinearLayout mCitylayout,mStorelayout,mNearlayout,mLoginlayout,mReglayout,mProfilelayout,
	mChangepasslayout,mMycouponlayout,mCategoryLayout,mLogoutlayout;

	/**
	 * Contact address fields for cash on delivery. The validators copy them, trimmed, into the
	 * mCashonDelivery_* strings.
	 */
	private EditText 
	 mCashon_Name,
	 mCashon_Address1, 
	 mCashon_Address2, 
	 mCashon_Postalcode, 
	 mCashon_State, 
	 mCashon_Phone; 
	
	private Spinner mCashon_city, mCashon_Country;
	
	private LinearLayout mCashondelivery; 
	
	/**
	 * mScreenView hosts two children, the side menu and the main checkout view, built in
	 * InitizlizeLayout. onBackPressed and onDestroy measure mSlideMenu to decide what to do.
	 */
	HorizontalSlideMenu mScreenView;
	View mSlideMenu;
	/**
	 * Filled by cashOnDelivery or cashonGetfriend just before a cash payment, then posted by
	 * payment(). They stay null until a cash validator runs.
	 */
	private String mCashonDelivery_Name=null, 
			mCashonDelivery_add1=null,
			mCashonDelivery_add2=null, 
			mCashonDelivery_PostalCode=null,
			mCashonDelivery_State=null,
			mCashonDelivery_Phone=null;
	
	/**
	 * Views must be looked up before the listeners and totals below use them. For that reason
	 * TextTypeFace and the click registrations come last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Users whose session user id equals "" are sent to Login. finish() does not return from
		// this method, so the rest of onCreate still runs before the activity closes.
		if(Sessoin.getuserId(Goodspayment.this)==""){
			System.gc();
 			startActivity(new Intent(Goodspayment.this, Login.class));
 			finish();
		 }

		now = Calendar.getInstance();
		Current_year = now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based. For March it gives 2, which selects the "3" entry of
		// month.
		Current_month = now.get(Calendar.MONTH);
		// With current year Y, year[0] is Y and year[11] is Y+11. This is why the year spinner
		// starts at the current year.
		for (int y = 0; y < year.length; y++)
			year[y] = String.valueOf(Current_year + y); // a card's expiry years, from this one on

		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		MyriadPro = Typeface.createFromAsset(getAssets(),
				"fonts/MyriadPro-Semibold.otf");
		netconnection = new Networkconnection();

		// InitizlizeLayout sets the content view that every findViewById below searches, so it has
		// to run first. Any exception it throws is caught and ignored here.
		try {
			InitizlizeLayout();
		} catch (Exception e) {
		}
        
		deal_Btn=(Button)findViewById(R.id.deals);
		products_Btn=(Button)findViewById(R.id.products);
		auction_Btn=(Button)findViewById(R.id.auctions);
		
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
		
		mCashon_Name = (EditText) findViewById(R.id.cashon_Name);
		mCashon_Address1 = (EditText) findViewById(R.id.cashon_add1);
		mCashon_Address2 = (EditText) findViewById(R.id.cashon_add2);
		mCashon_city = (Spinner) findViewById(R.id.selectcity);
		mCashon_Postalcode = (EditText) findViewById(R.id.cashon_postal);
		mCashon_State = (EditText) findViewById(R.id.cashon_State);
		mCashon_Country = (Spinner) findViewById(R.id.selectcountry);
		mCashon_Phone = (EditText) findViewById(R.id.cashon_Phoneno);
		
		shippingcharge= (TextView) findViewById(R.id.shippingtxt);
		taxview= (TextView) findViewById(R.id.taxtxt);
		
		mCashondelivery = (LinearLayout) findViewById(R.id.cashonedliverPayment);
		AccountLayout=(LinearLayout) findViewById(R.id.paymentaccount_Layout);
		master = (ImageView) findViewById(R.id.imageView1);
		american = (ImageView) findViewById(R.id.imageView2);
		Log.d("dealinfo.getShipping()","dealinfo.getShipping()"+CommonData.goodsShipping);
		discover = (ImageView) findViewById(R.id.imageView3);
		ma = (ImageView) findViewById(R.id.imageView4);

		scroll = (ScrollView) findViewById(R.id.scroll);
		scroll.setVerticalScrollBarEnabled(false);

		linear = (LinearLayout)findViewById(R.id.linearLayout2);
		linear.setClickable(true);
		
		title_Txt = (TextView) findViewById(R.id.title);

		// ScreenTabSetup is what assigns Utils.payment, and it runs only from onResume. This title
		// therefore reflects the value left by a previous screen or an earlier resume.
		if (Utils.payment == 1) {
			title_Txt.setText("Credit Card Using Paypal");
		} else {
			title_Txt.setText("Cash On Delivery");
		}
		qty_Linear = (LinearLayout) findViewById(R.id.quantity_linear);

		deal_title_Txt = (TextView) findViewById(R.id.deal_title);
		deal_title_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(CommonData.mDealTitle)));

		friend_Txt = (TextView) findViewById(R.id.friend);
		friend_linear = (LinearLayout) findViewById(R.id.friend_linear);
		friend_name_Edt = (EditText) findViewById(R.id.friend_name);
		friend_email_Edt = (EditText) findViewById(R.id.friend_email);

		quantity_Txt = (TextView) findViewById(R.id.quantity);
		
		quantity_Edt = (EditText) findViewById(R.id.quantity_edt);
		quantity_Edt.setText("1");
	    quantity_Edt.setOnEditorActionListener(new DoneOnEditorActionListener());
	    // Throws NumberFormatException if CommonData.mDealValue is not numeric. It is final so the
	    // watcher can read it, and the same value is shown as the unit amount in amount_no_Txt.
	    final float startingroundoff = roundTwoDecimals(Float.parseFloat(CommonData.mDealValue));
		
		quantity_Edt.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) 
			{
				
				// Clearing the quantity falls back to totals for one unit. For a unit price of
				// 12.5, shipping of 5 and tax of 2.25, total shows 12.5 and each grand view shows
				// 19.75.
				if(quantity_Edt.getText().length() == 0)
				{
					 total_amount_Txt.setText(String.valueOf(startingroundoff));
					  float StartingValue = Float.parseFloat(CommonData.mDealValue) + Float.parseFloat(CommonData.goodsShipping) + Float.parseFloat(CommonData.goodsTaxe);
					  float AddedValue = roundTwoDecimals(StartingValue);
					  grand_amount_Txt.setText(String.valueOf(AddedValue));
					  pay_amountno_Txt.setText(String.valueOf(AddedValue));
				      paymentAmount.setText(String.valueOf(AddedValue));
					
				}
				else
				{
					// Remaining stock is DealLimit minus purchaseCount, both parsed as floats. A
					// limit of "10" with "7" already bought leaves 3.
					String limit=CommonData.DealLimit;
					String purchase_limit=CommonData.purchaseCount;
					float availcount = Float.parseFloat(limit) - Float.parseFloat(purchase_limit);
					if(availcount>=Float.parseFloat(quantity_Edt.getText().toString())){
					float Qty = Float.parseFloat(quantity_Edt.getText().toString());
					float amount =Float.parseFloat(CommonData.mDealValue);
					// With a quantity of 3 at 12.5, total is 37.5. Adding shipping 5 and tax 2.25
					// gives 44.75, which rounding keeps as 44.75. The three grand views get the
					// currency entity from mCurrency, decoded through Html.fromHtml, as a prefix.
					float total =  Qty * amount;
					float Grandtotal =Float.parseFloat(CommonData.goodsShipping)+total+Float.parseFloat(CommonData.goodsTaxe);
					float roundoff =roundTwoDecimals(Grandtotal);
					Log.d("Grandtotal","Grandtotal"+Grandtotal);
					total_amount_Txt.setText(String.valueOf(total).toString());
					grand_amount_Txt.setText((Html.fromHtml(CommonData.mCurrency))+String.valueOf(roundoff).toString());
					pay_amountno_Txt.setText((Html.fromHtml(CommonData.mCurrency))+String.valueOf(roundoff).toString());
					paymentAmount.setText((Html.fromHtml(CommonData.mCurrency))+String.valueOf(roundoff).toString());
					}else if(!quantity_Edt.getText().toString().equals("1")){
						quantity_Edt.setText("1");
						Toast.makeText(Goodspayment.this,"Your purchase limit crossed for this deal \n"+"Available in stock : "+availcount, Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) 
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
			}
		});

		amount_Txt = (TextView) findViewById(R.id.amount);
		amount_no_Txt = (TextView) findViewById(R.id.amount_txt);
		amount_no_Txt.setText((Html.fromHtml(CommonData.mCurrency))+String.valueOf(startingroundoff));

		grand_total_Txt = (TextView) findViewById(R.id.grand_total);
		total_amount_Txt = (TextView) findViewById(R.id.total_amount_txt);
		shippinhvalue = (TextView) findViewById(R.id.shippingtext);
		shippinhvalue.setText((Html.fromHtml(CommonData.mCurrency))+ CommonData.goodsShipping);
		 taxevalue = (TextView) findViewById(R.id.taxtvalue);
		 taxevalue.setText((Html.fromHtml(CommonData.mCurrency))+ CommonData.goodsTaxe);
		shippinhvalue.setTypeface(arial);
		taxevalue.setTypeface(arial);
		
		// The starting total is the raw mDealValue string, unrounded. Later quantity edits replace
		// it with the float product, for example "37.5".
		total_amount_Txt.setText(CommonData.mDealValue);

		grand_amount_Txt = (TextView) findViewById(R.id.grand_amount_txt);
		
		 // Starting grand total for one unit: unit price plus shipping plus tax, rounded to two
		 // decimals. For example, 12.5 + 5 + 2.25 gives 19.75.
		 float StartingAddedValue = Float.parseFloat(CommonData.mDealValue)+Float.parseFloat(CommonData.goodsShipping)+Float.parseFloat(CommonData.goodsTaxe);
		  float AddedValue =roundTwoDecimals(StartingAddedValue);
		 grand_amount_Txt.setText((Html.fromHtml(CommonData.mCurrency))+String.valueOf(AddedValue)); 

		pay_amount_Txt = (TextView) findViewById(R.id.pay_amount_txt);
		pay_amountno_Txt = (TextView) findViewById(R.id.pay_amount_num);
		pay_amountno_Txt.setText((Html.fromHtml(CommonData.mCurrency))+String.valueOf(AddedValue));

		paymentAmount = (TextView) findViewById(R.id.pay_amount_numcredit);
		paymentAmount.setText((Html.fromHtml(CommonData.mCurrency))+String.valueOf(AddedValue));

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
		// Preselects the current month and copies it into mExpMonth, so a value exists even before
		// the spinner listener reports a selection.
		month_Spn.setSelection(Current_month);
		mExpMonth = month[Current_month];

		month_Spn.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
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
		// The year spinner defaults to index 0, the current year, and mExpYear mirrors that until
		// the user picks another.
		mExpYear = year[0];

		year_Spn.setOnItemSelectedListener(new OnItemSelectedListener() {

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
		pay_Btn = (Button) findViewById(R.id.pay_Btn);
		cancel_Btn = (Button) findViewById(R.id.cancel);

		ship_Linear = (LinearLayout) findViewById(R.id.payment_shipping_linear);
		
		 ship_add1_Edt = (EditText) findViewById(R.id.ship_add1);
		 ship_add2_Edt = (EditText) findViewById(R.id.ship_add2);
		 ship_city_Spn = (Spinner) findViewById(R.id.ship_city);
		 ship_state_Edt = (EditText) findViewById(R.id.ship_state);
		 ship_country_Spn = (Spinner) findViewById(R.id.ship_country);
		 ship_name = (EditText) findViewById(R.id.ship_Name);
		 ship_postalcode  = (EditText) findViewById(R.id.ship_postal_code);
		 ship_phone  = (EditText) findViewById(R.id.ship_phone);

		 shipping_add1 = (EditText) findViewById(R.id.ship_add1credit);
		 shipping_add2 = (EditText) findViewById(R.id.ship_add2credit);
		 shipping_city = (Spinner) findViewById(R.id.ship_citycredit);
		 shiping_state = (EditText) findViewById(R.id.ship_statecredit);
		 shipping_country = (Spinner) findViewById(R.id.ship_countrycredit);
		 shipping_Name = (EditText) findViewById(R.id.ship_Namecredit);
		 shiiping_postal  = (EditText) findViewById(R.id.ship_postal_codecredit);
		 shiiping_phone  = (EditText) findViewById(R.id.ship_phonecredit);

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
			CashonButton=(Button)findViewById(R.id.paycashon_button);
			logout_Btn=(Button)findViewById(R.id.logout);
			Cancel_Credit=(Button)findViewById(R.id.cancelcredit);
			
		// Runs after every lookup above, because it sets the font on most of those views.
		TextTypeFace();
		
		deal_Btn.setOnClickListener(this);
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
		
		pay_Btn.setOnClickListener(this);
		cancel_Btn.setOnClickListener(this);
		CashonButton.setOnClickListener(this);
		Cancel_Credit.setOnClickListener(this);
		
	}
	
	
	  /**
	   * Rounds to at most two decimals via DecimalFormat with its default HALF_EVEN rounding. US
	   * symbols keep '.' as the separator so Float.valueOf can parse the text whatever the device
	   * locale. For example, 33.756 formats as "33.76", and 30.0 as "30", which parses back to
	   * 30.0.
	   */
	  float roundTwoDecimals(float d) {
		   DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		   return Float.valueOf(twoDForm.format(d));
		 }

	/**
	 * Builds the view tree: the wrapper layout becomes the content view, and the side menu and
	 * checkout layouts are inflated as its two children. The menu button scrolls the wrapper
	 * between the two.
	 */
	private void InitizlizeLayout() {
		LayoutInflater inflater = LayoutInflater.from(this);

		mScreenView = (HorizontalSlideMenu) inflater.inflate(
				R.layout.wrapper, null);
		setContentView(mScreenView);

		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
		mMainView = inflater.inflate(R.layout.goodspayment, null);

		mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);
		mSlideMenuBtn
				.setOnClickListener(new ClickListenerForScrolling(mScreenView,
						mSlideMenu));
		// The order is significant: index 0 is the menu and index 1 the checkout view.
		// onBackPressed depends on the menu lying to the left of the main view.
		final View[] children = new View[] { mSlideMenu, mMainView };
		// Scroll to app (view[1]) when app launches
		final int scrollToViewIdx = 1;
		mScreenView.initViews(children, scrollToViewIdx,new SizeCallbackForMenu(
						mSlideMenuBtn));
	}
	
	/**
	 * Maps Utils.CURRENT_MODULE to a Utils.payment code (local 1, gateways 2, goods 3) and
	 * highlights the matching tab among the three module buttons. Any other module value leaves
	 * both the code and the tabs unchanged.
	 */
	private void ScreenTabSetup()
	{
		
		switch (Utils.CURRENT_MODULE)
		{
		
		          case Utils.ACTIVITY_LOCAL:                    	Utils.payment =1;
			                                        new TabSetup().DealTabActive(deal_Btn, products_Btn, auction_Btn);
			                                        break;
			                                        
			      case Utils.ACTIVITY_GATEWAYS:                        Utils.payment =2;
			                                        new TabSetup().ProductTabActive(deal_Btn, products_Btn, auction_Btn);
			                                        break;
			                                        
			      case Utils.ACTIVITY_GOODS:                        Utils.payment =3;
			                                        new TabSetup().AuctionTabActive(deal_Btn, products_Btn, auction_Btn);
			                                        break;
			                                        
	     }
	}
	
	/**
	 * Applies the bold Arial face to labels and menu buttons and Myriad Pro to inputs and action
	 * buttons. Every view it touches must already be assigned.
	 */
	public void TextTypeFace() 
	{
		title_Txt.setTypeface(arial);
		deal_title_Txt.setTypeface(arial);
		friend_Txt.setTypeface(arial);
		friend_name_Edt.setTypeface(MyriadPro);
		friend_email_Edt.setTypeface(MyriadPro);
		quantity_Txt.setTypeface(arial);
		amount_Txt.setTypeface(arial);
		amount_no_Txt.setTypeface(arial);
		shippingcharge.setTypeface(arial);
		taxview.setTypeface(arial);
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
		pay_Btn.setTypeface(MyriadPro);
		cancel_Btn.setTypeface(MyriadPro);
		ship_add1_Edt.setTypeface(MyriadPro);
		ship_add2_Edt.setTypeface(MyriadPro);
		ship_state_Edt.setTypeface(MyriadPro);
		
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
	
	
	/**
	 * Re-runs on every return to the screen. It refreshes the tabs, the session checks and the
	 * side menu, and it sets the payment-mode flags that onClick and payment() depend on.
	 */
	@Override
	protected void onResume()
	{
		
		  super.onResume();
		  ScreenTabSetup();
		  
		  // Utils.Flag values 1 or 2 hide the category entry of the side menu. The near button
		  // resets the flag to 0 before leaving.
		  if(Utils.Flag == 1 || Utils.Flag == 2)
	        {
	            mCategoryLayout.setVisibility(View.GONE);
	        }
		  
		// For a logged-in user with network, a UserActivationCheck result of "0" clears the
		// session, resets LoginFlag and opens Login. Without network the user only gets a toast.
		if(Sessoin.getuserId(getApplicationContext())!="")
		{
				if(netconnection.isInternetOn(this))
				{
					if(Utils.UserActivationCheck(this).equals("0"))
					{
						Sessoin.clear(this);
					    Utils.LoginFlag=0;
						Toast.makeText(this,getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
						Intent i = new Intent(this,Login.class);   
	    				startActivity(i);
					}
				}
				else
				{
					Toast.makeText(this, "No Network Connection",Toast.LENGTH_LONG).show();
				}
		}
		
		// If no user id remains, including just after the session clear above, this screen
		// finishes.
		if(Sessoin.getuserId(getApplicationContext())=="")
		{
			finish();
		}
		
		// Drops any DialShow still queued, so returning to the screen does not pop a stale
		// progress dialog.
		alertHandler.removeMessages(DialShow);
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		if(Sessoin.getuserId(getApplicationContext())!="")
		{
			AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout,
					mMycouponlayout,mLogoutlayout,
					mLoginlayout, mReglayout, 
					mNearlayout, mCitylayout, 
					mStorelayout);
		}
		else
		{
			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout,
					mMycouponlayout, mLogoutlayout, 
					mLoginlayout, mReglayout, 
					mNearlayout, mCitylayout, mStorelayout);
		}
		
		// Card mode loads the card shipping city and country spinners, shows the card section and
		// hides the cash section. The friend flag decides whether GoodsCreditcart_friend becomes 1
		// (gift) or 2 (own order); GoodsCashonFriend is left as it was.
		if(Utils.CURRENT_PAYMENT_SELECTION ==Utils.CreditCard_Payment){
			ProductSpinner();
			ship_Linear.setVisibility(View.VISIBLE);
			qty_Linear.setVisibility(View.VISIBLE);
			deal_title_Txt.setVisibility(View.VISIBLE);
			mCashondelivery.setVisibility(View.GONE);
			AccountLayout.setVisibility(View.VISIBLE);
			if(Utils.FRIEND_FLAG == 1){
				friend_linear.setVisibility(View.VISIBLE);
				GoodsCreditcart_friend =1;
			}else{
				friend_linear.setVisibility(View.GONE);
				GoodsCreditcart_friend =2;
			}
		}else if(Utils.CURRENT_PAYMENT_SELECTION==Utils.CashOnDelivery_payment){
			ProductCashOnDelivery();
			ShiipingCashondelivery();
			ship_Linear.setVisibility(View.VISIBLE);
			qty_Linear.setVisibility(View.VISIBLE);
			deal_title_Txt.setVisibility(View.VISIBLE);
			mCashondelivery.setVisibility(View.VISIBLE);
			AccountLayout.setVisibility(View.GONE);
			if(Utils.FRIEND_FLAG == 1){
				friend_linear.setVisibility(View.VISIBLE);
				GoodsCashonFriend =1;
			}else{
				friend_linear.setVisibility(View.GONE);
				GoodsCashonFriend =2;
			}
		}
		// Shows the coupon entry for any logged-in user, after the side-menu setup above.
		if(Sessoin.getuserId(getApplicationContext())!="")
		{
			mMycouponlayout.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * The CityListCountryList instance is not kept, so its constructor does all the work of
	 * filling the two card shipping spinners.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void ProductSpinner() {
		Log.d("Product Spinner","product Spinner");
		new CityListCountryList(this, shipping_city, shipping_country);
	
	}
	
	/**
	 * Same helper as ProductSpinner, applied to the cash contact city and country spinners.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void ProductCashOnDelivery() 
	{
		new CityListCountryList(this, mCashon_city, mCashon_Country);
	}
	
	/**
	 * Fills the cash shipping city and country spinners through GetCityListCountry, again relying
	 * only on its constructor.
	 */
	public void ShiipingCashondelivery() {
		new GetCityListCountry(this, ship_city_Spn,ship_country_Spn);
	}



	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		
		         case R.id.deals:
		        		 System.gc(); startActivity(new Intent(Goodspayment.this,Local.class));
		        		 break;
		        		 
		         case R.id.products:
		        		 System.gc(); startActivity(new Intent(Goodspayment.this,Gateways.class));
		                 break;
		                 
		         case R.id.auctions:
		        	 	 System.gc();
		        	 	 startActivity(new Intent(Goodspayment.this,GoodsNew.class));
		        	 	 break;
		                 
		         // Cash-on-delivery submit. A logged-in user whose activation check returns "0" is
		         // logged out and sent to Login. The break on that path leaves the switch, so no
		         // payment starts.
		         case R.id.paycashon_button:
		        		 if(Sessoin.getuserId(getApplicationContext())!="")
		        		 {
		        				if(Utils.UserActivationCheck(this).equals("0"))
		        				{
		        					Sessoin.clear(this);
		        				    Utils.LoginFlag=0;
		        					Toast.makeText(this,getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
		        					Intent i1 = new Intent(this,Login.class);   
		    	    				startActivity(i1);
		    	    				break;
		        				}
		        		 }
		        	     // GoodsCashonFriend selects the validator: 1 also requires a friend name
		        	     // and email, 2 does not, and any other value does nothing. On success
		        	     // without network, Error_Msg shows the network alert instead of starting
		        	     // GetPayment.
		        	     if(GoodsCashonFriend ==1)
		    			 {
		        		     if(cashonGetfriend()&&ValidateYear())
		        		     {
		        		        if (netconnection.isInternetOn(Goodspayment.this)) 
		        		        {
		        		 			new GetPayment().execute();
		        		        } else 
		        		        {
		        		 			 alertHandler.sendEmptyMessage(Error_Msg);
		        		 		}
		        		     }
		    			 }else if(GoodsCashonFriend ==2)
		    			 {
		    			   if(cashOnDelivery()&&ValidateYear())
		    			   {
		    				 if (netconnection.isInternetOn(Goodspayment.this)) 
		        		     {
		        		 			new GetPayment().execute();
		        		     } else 
		        		     {
		        		 			 alertHandler.sendEmptyMessage(Error_Msg);
		        		     }
		    			   }
		    			 }
		        		 break;
		        		  
		         case R.id.cancel:
		        		  finish();
		        		  break;
		        		  
		         // Card submit. Unlike the cash button, it checks the network before the
		         // activation call. With no network it only toasts and carries on to validation,
		         // where the second network check then sends Error_Msg.
		         case R.id.pay_Btn:
		        		  if(Sessoin.getuserId(getApplicationContext())!="")
		        		  {
		        				if(netconnection.isInternetOn(this))
		        				{
		        						if(Utils.UserActivationCheck(this).equals("0"))
										{
		        							Sessoin.clear(this);
										    Utils.LoginFlag=0;
											Toast.makeText(this,getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
											Intent i1 = new Intent(this,Login.class);   
				    	    				startActivity(i1);
				    	    				break;
										}
		        				}
		        				else
		        				{
		        					Toast.makeText(this, "No Network Connection",Toast.LENGTH_LONG).show();
		        				}
		        		  }
		        		  
		        		  // GoodsCreditcart_friend 1 validates through GoodsFriend_Payment and 2
		        		  // through GoodsPayment. Both paths also need an unexpired card date from
		        		  // ValidateYear.
		        		  if(GoodsCreditcart_friend ==1)
						  {
		        			    if(GoodsFriend_Payment()&&ValidateYear())
							    {
								 if (netconnection.isInternetOn(Goodspayment.this)) 
								 {
									 new GetPayment().execute();
								 }else
								 {
						    					alertHandler.sendEmptyMessage(Error_Msg);
								 }
								
							  }
						  }else if(GoodsCreditcart_friend ==2)
						  {
							  if(GoodsPayment()&&ValidateYear())
								{
							   if (netconnection.isInternetOn(Goodspayment.this)) 
							   {
					    		   		new GetPayment().execute();
							   }
							   else 
							   {
					    					alertHandler.sendEmptyMessage(Error_Msg);
							    }
								
							}
						  }
		        		
		        		  break;
		        		  
		         case R.id.cancelcredit:
		               	finish();
		               	break;
		               	
		         // Hides the soft keyboard before opening Search, because tapping the search box
		         // would otherwise raise it.
		         case R.id.search:
		        		  System.gc();
				          getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				          startActivity(new Intent(Goodspayment.this, Search.class));
				          break;
				          
				 case R.id.city:
					 	  System.gc(); 
					 	  startActivity(new Intent(Goodspayment.this,CityList.class));
					 	  break;
					 	  
				 case R.id.category:
					   	  System.gc(); 
					   	  startActivity(new Intent(Goodspayment.this,CategoryList.class));
					   	  break;
					   	  
				 case R.id.store:
						   System.gc(); 
						   startActivity(new Intent(Goodspayment.this,Storelist.class));
					       break;
					       
				 case R.id.near:
						   System.gc(); 
						   // Resets Utils.Flag to 0 so the category entry is not hidden on screens
						   // that check it.
						   Utils.Flag =0;
						   startActivity(new Intent(Goodspayment.this,NearDealList.class));
						   break;
						   
				 // Account and login share one branch that opens Login.
				 case R.id.account:
				 case R.id.login:
						   System.gc(); 
						   startActivity(new Intent(Goodspayment.this,Login.class));
						   break;
						   
				 case R.id.reg:
						   System.gc(); 
						   startActivity(new Intent(Goodspayment.this,Signup.class));
						   break;
						   
						   
				 case R.id.profile:
						   System.gc(); 
						   startActivity(new Intent(Goodspayment.this,Profile.class));
						   break;
						   
				 case R.id.change_pass:
						   System.gc(); 
						   startActivity(new Intent(Goodspayment.this,ChangePassword.class));
						   break;
						   
				 // After the same ban check as the pay buttons, the user goes to Mycoupon. Users
				 // who are not logged in skip the check and go straight there.
				 case R.id.mycoupon:
						  if(Sessoin.getuserId(getApplicationContext())!="")
						  {
							if(netconnection.isInternetOn(this))
							{
								if(Utils.UserActivationCheck(this).equals("0"))
								{
									Sessoin.clear(this);
								    Utils.LoginFlag=0;
									Toast.makeText(this,getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
									Intent i1 = new Intent(this,Login.class);   
				    				startActivity(i1);
				    				break;
								}
							}
						    else
							{
								Toast.makeText(this, "No Network Connection",Toast.LENGTH_LONG).show();
							}
						  }
						   System.gc(); 
						   startActivity(new Intent(Goodspayment.this,Mycoupon.class));
						   break;
						   
				 // Logout clears the session and LoginFlag, then opens Local with
				 // FLAG_ACTIVITY_NO_HISTORY, so Local is not kept on the back stack once left.
				 case R.id.logout:
					   		   Sessoin.clear(this);
							   Toast.makeText(getApplicationContext(),getResources().getString(R.string._logout), Toast.LENGTH_SHORT).show();
							   Utils.LoginFlag=0; 
							   Intent logout=new Intent(Goodspayment.this,Local.class);
							   logout.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							   System.gc(); 
							   startActivity(logout);
							   break;
							   
		           }
    }
	
	@SuppressWarnings("deprecation")
	public void CashonDelivery_Msg(String Msg)
	{
		Toast.makeText(Goodspayment.this, Msg,Toast.LENGTH_SHORT).show();
	}
	
	

	/**
	 * Validates the cash form for the user's own order. Checks run in a fixed order and stop at
	 * the first failure, which shows its message through alert() and returns false. It returns
	 * true only when every check passes.
	 */
	@SuppressWarnings("deprecation")
	public boolean cashOnDelivery()
	{
		      boolean DeliveryFlag=false;
				// These trimmed copies are what payment() sends, so a field of only spaces fails
				// its empty check. The shipping fields below are checked and sent untrimmed.
				mCashonDelivery_Name 		= this.mCashon_Name.getText().toString().trim();
				mCashonDelivery_add1 		= this.mCashon_Address1.getText().toString().trim();
				mCashonDelivery_add2 		= this.mCashon_Address2.getText().toString().trim();
				mCashonDelivery_PostalCode  = this.mCashon_Postalcode.getText().toString().trim();
				mCashonDelivery_State 		= this.mCashon_State.getText().toString().trim();
				mCashonDelivery_Phone 		= this.mCashon_Phone.getText().toString().trim();
				
		        
       			  if(quantity_Edt.getText().toString().length() ==0)
	        	  {
	        		  this.alert(getResources().getString(R.string._enterquantity));
	        		  quantity_Edt.requestFocus();
	        	  }else if(quantity_Edt.getText().toString().equals("0"))
	 	    	  {
				     this.alert(getResources().getString(R.string._minimumoneqty));
	 	    	  }else if(mCashonDelivery_Name!=null && mCashonDelivery_Name.length()==0)
				  {
				     this.alert(getResources().getString(R.string._entername));
				  }else if(mCashonDelivery_add1!=null && mCashonDelivery_add1.length()==0)
				  {
					  this.alert(getResources().getString(R.string._enteradd1));
  				  }else if(mCashonDelivery_add2!=null && mCashonDelivery_add2.length()==0)
				  {
					  this.alert(getResources().getString(R.string._enteradd2));
  				  }else if(mCashonDelivery_PostalCode!=null && mCashonDelivery_PostalCode.length()==0)
				  {
					  this.alert(getResources().getString(R.string._enterpostal));
  				  }else if(mCashonDelivery_State!=null && mCashonDelivery_State.length()==0)
				  {
					  this.alert(getResources().getString(R.string._enterstate));
				  }else if(mCashonDelivery_Phone!=null && mCashonDelivery_Phone.length()==0)
				  {
					  this.alert(getResources().getString(R.string._enteryourphone));
				  }else if(mCashonDelivery_Phone.length()<4)
				  {
					  this.alert(getResources().getString(R.string._entervalidphone));
					  
				  }else if(ship_name.getText().toString().length()==0)
		    	  {
		    		  this.alert(getResources().getString(R.string._entershippingname));
		    	  }else if(ship_name.getText().toString().length()==0)
		    	  {
		    		  this.alert(getResources().getString(R.string._entershipname));
		    	  }else if(ship_add1_Edt.getText().length()==0)
			      {
				       this.alert(getResources().getString(R.string._entershippingadd1));
			      }else if(ship_add2_Edt.getText().length()==0)
			      {
				       this.alert(getResources().getString(R.string._entershippingadd2));
			      }else if(ship_state_Edt.getText().length()==0)
			      {
				       this.alert(getResources().getString(R.string._entershippignstate));
			      }else if(ship_postalcode.getText().toString().length()==0)
			      {
				       this.alert(getResources().getString(R.string._entershippingpostal));
			      }
			      else if(ship_phone.getText().toString().length()==0)
			      {
				       this.alert(getResources().getString(R.string._entershippingphone));
			      }
			      else if(Utils.Cashon_CityValue=="-1")
			 	  {
					   this.alert(getResources().getString(R.string._selectcity));
			 	  }
			 	  
			 	  else if(Utils.Cashon_Countryvalue=="-1")
			 	  {
					   this.alert(getResources().getString(R.string._selectcountry));
			 	  }else if(Utils.shippingCityValue=="-2")
			 	  {
					   this.alert(getResources().getString(R.string._selectshippingcity));
			 	  }
			 	  else if(Utils.shippingCountryValue=="-1")
			 	  {
					   this.alert(getResources().getString(R.string._selectshippingcountry));
			 	  }else 
		 	     {
					 DeliveryFlag = true;
		 	      }
			    
				  
				  
			
		return DeliveryFlag;
		
	}
	
	
	/**
	 * Validates the cash form for a gift. It runs the same checks as cashOnDelivery, with friend
	 * name and email added right after the quantity checks, and also fills the mCashonDelivery_*
	 * strings for payment().
	 */
	@SuppressWarnings("deprecation")
	public boolean  cashonGetfriend()
	{
	     boolean FriendFlag =false;
		mCashonDelivery_Name 		= this.mCashon_Name.getText().toString().trim();
		mCashonDelivery_add1 		= this.mCashon_Address1.getText().toString().trim();
		mCashonDelivery_add2 		= this.mCashon_Address2.getText().toString().trim();
		mCashonDelivery_PostalCode  = this.mCashon_Postalcode.getText().toString().trim();
		mCashonDelivery_State 		= this.mCashon_State.getText().toString().trim();
		mCashonDelivery_Phone 		= this.mCashon_Phone.getText().toString().trim();
		
		 if(quantity_Edt.getText().toString().length() ==0)
       	  {
       		  this.alert(getResources().getString(R.string._enterquantity));
       		  quantity_Edt.requestFocus();
       	  }else if(quantity_Edt.getText().toString().equals("0"))
	    	  {
				     this.alert(getResources().getString(R.string._minimumoneqty));
	    	  }else if(friend_name_Edt.getText().length()==0)
		      {
			       this.alert(getResources().getString(R.string._enterfriendaname));
		      }else if(friend_email_Edt.getText().length()==0)
		      {
		     	 this.alert(getResources().getString(R.string._enterfrienmail));
		      }else if(mCashonDelivery_Name!=null && mCashonDelivery_Name.length()==0)
				  {
				     this.alert(getResources().getString(R.string._entername));
				  }else if(mCashonDelivery_add1!=null && mCashonDelivery_add1.length()==0)
				  {
					  this.alert(getResources().getString(R.string._enteradd1));
				  }else if(mCashonDelivery_add2!=null && mCashonDelivery_add2.length()==0)
				  {
					  this.alert(getResources().getString(R.string._enteradd2));
				  }else if(mCashonDelivery_PostalCode!=null && mCashonDelivery_PostalCode.length()==0)
				  {
					  this.alert(getResources().getString(R.string._enterpostal));
				  }else if(mCashonDelivery_State!=null && mCashonDelivery_State.length()==0)
		          {
			          this.alert(getResources().getString(R.string._enterstate));
		          }else if(mCashonDelivery_Phone!=null && mCashonDelivery_Phone.length()==0)
		          {
			          this.alert(getResources().getString(R.string._enteryourphone));
		          }else if(mCashonDelivery_Phone.length()<4)
		          {
			          this.alert(getResources().getString(R.string._entervalidphone));
		          }else if(ship_name.getText().toString().length()==0)
		    	  {
		    		  this.alert(getResources().getString(R.string._entershipname));
		    	  }else if(ship_add1_Edt.getText().length()==0)
			      {
				       this.alert(getResources().getString(R.string._entershippingadd1));
			      }else if(ship_add2_Edt.getText().length()==0)
			      {
				       this.alert(getResources().getString(R.string._entershippingadd2));
			      }else if(ship_state_Edt.getText().length()==0)
			      {
				       this.alert(getResources().getString(R.string._entershippignstate));
			      }
		          else if(ship_name.getText().toString().length()==0)
			      {
				       this.alert(getResources().getString(R.string._entershippingname));
			      }else if(ship_postalcode.getText().toString().length()==0)
			      {
				       this.alert(getResources().getString(R.string._entershippingpostal));
			      }
			      else if(ship_phone.getText().toString().length()==0)
			      {
				       this.alert(getResources().getString(R.string._entershippingphone));
			      }
		          else if(Utils.Cashon_CityValue=="-1")
				  {
					   this.alert(getResources().getString(R.string._selectcity));
				  }
				  
				  else if(Utils.Cashon_Countryvalue=="-1")
				  {
					   this.alert(getResources().getString(R.string._selectcountry));
				  }else if(Utils.shippingCityValue=="-2")
				  {
					   this.alert(getResources().getString(R.string._selectshippingcity));
				  }
				  else if(Utils.shippingCountryValue=="-1")
				  {
					   this.alert(getResources().getString(R.string._selectshippingcountry));
				  }else 
				     {
						 FriendFlag = true;
			          }
		return FriendFlag;
	}
	
	
	
	/**
	 * Validates the card form for the user's own order in order: quantity, card holder, number and
	 * CVV, billing address, city, state and postal code, then the card shipping fields. The first
	 * empty field stops the checks with an alert.
	 */
	@SuppressWarnings("deprecation")
	public boolean GoodsPayment()
	{
		boolean goodsPaymentFlag =false;
		  if(quantity_Edt.getText().toString().length() ==0)
     	  {
     		  this.alert(getResources().getString(R.string._enterquantity));
     		  quantity_Edt.requestFocus();
     	  }
		  else if(quantity_Edt.getText().toString().equals("0"))
	    	  {
				     this.alert(getResources().getString(R.string._minimumoneqty));
	    	  }
	    	    
		else if (card_holder_Edt.getText().length()==0)
		{
		     this.alert(getResources().getString(R.string._entercardname));
		}
		else if(card_no_Edt.getText().length()==0)
		{
	    	 this.alert(getResources().getString(R.string._entercardno));
		}
		else if(cvv_Edt.getText().length()==0)
		{
		     this.alert(getResources().getString(R.string._entercvv));
		}
		else if(billing_add_Edt.getText().length()==0)
		{
			this.alert(getResources().getString(R.string._enterbillingadd));
		}
		else if(city_Edt.getText().length()==0)
		{
			this.alert(getResources().getString(R.string._entercityname));	
		}
		else if(state_Edt.getText().length()==0)
		{
			this.alert(getResources().getString(R.string._enterstate));	
		}
		else if(postal_Edt.getText().length()==0)
		{
			this.alert(getResources().getString(R.string._enterpostal));	
		}
		else if(shipping_Name.getText().toString().length()==0)
		{
			this.alert(getResources().getString(R.string._entershippingname));	
		}
		else if(shipping_add1.getText().length()==0)
		{
			this.alert(getResources().getString(R.string._entershippingadd1));
		}
		else if(shipping_add2.getText().length()==0)
		{
			this.alert(getResources().getString(R.string._entershippingadd2));	
		}
		else if(shiping_state.getText().length()==0)
		{
			this.alert(getResources().getString(R.string._entershippignstate));	
		}
		else if(shiiping_postal.getText().toString().length()==0)
		{
			this.alert(getResources().getString(R.string._entershippingpostal));	
		}
		else if(shiiping_phone.getText().toString().length()==0)
		{
			this.alert(getResources().getString(R.string._entershippingphone));	
		}
		else if(Utils.Cashon_CityValue=="-1")
		{
			this.alert(getResources().getString(R.string._selectcity));	
		}
		else if(Utils.Cashon_Countryvalue=="-1")
		{
			this.alert(getResources().getString(R.string._selectcountry));	
		}else
		{
			goodsPaymentFlag = true;
		}
		
		return goodsPaymentFlag;
		
	
	}
	
	
	
 /**
  * Card validation for a gift: the GoodsPayment checks with friend name and email inserted after
  * the quantity checks. The friend email is only checked for being non-empty.
  */
 @SuppressWarnings("deprecation")
public boolean GoodsFriend_Payment()
 {
	 boolean frinedPaymentFlag =false;
	 if(quantity_Edt.getText().toString().length() ==0)
     	  {
     		  this.alert(getResources().getString(R.string._enterquantity));
     		  quantity_Edt.requestFocus();
     	  }
	  else if(quantity_Edt.getText().toString().equals("0"))
    	  {
			     this.alert(getResources().getString(R.string._minimumoneqty));
    	  }
	    	 else if(friend_name_Edt.getText().length()==0)
	 	      {
	 		       this.alert(getResources().getString(R.string._enterfriendaname));
	 	      }else if(friend_email_Edt.getText().length()==0)
	 	      {
	 	    	 this.alert(getResources().getString(R.string._enterfrienmail));
	 	      }
			 	  else if (card_holder_Edt.getText().length()==0)
				{
				     this.alert(getResources().getString(R.string._entercardname));
				}
				else if(card_no_Edt.getText().length()==0)
				{
			    	 this.alert(getResources().getString(R.string._entercardno));
				}
				else if(cvv_Edt.getText().length()==0)
				{
				     this.alert(getResources().getString(R.string._entercvv));
				}
				else if(billing_add_Edt.getText().length()==0)
				{
					this.alert(getResources().getString(R.string._enterbillingadd));
				}
				else if(city_Edt.getText().length()==0)
				{
					this.alert(getResources().getString(R.string._entercityname));	
				}
				else if(state_Edt.getText().length()==0)
				{
					this.alert(getResources().getString(R.string._enterstate));	
				}
				else if(postal_Edt.getText().length()==0)
				{
					this.alert(getResources().getString(R.string._enterpostal));	
				}
				
				else if(shipping_Name.getText().toString().length()==0)
				{
					this.alert(getResources().getString(R.string._entershipname));	
				}
				else if(shipping_add1.getText().length()==0)
				{
					this.alert(getResources().getString(R.string._entershippingadd1));
				}
				else if(shipping_add2.getText().length()==0)
				{
					this.alert(getResources().getString(R.string._entershippingadd2));	
				}
				else if(shiping_state.getText().length()==0)
				{
					this.alert(getResources().getString(R.string._entershippignstate));	
				}
				else if(shiiping_postal.getText().toString().length()==0)
				{
					this.alert(getResources().getString(R.string._entershippingpostal));	
				}
				else if(shiiping_phone.getText().toString().length()==0)
				{
					this.alert(getResources().getString(R.string._entershippingphone));	
				}
				else if(Utils.Cashon_CityValue=="-1")
				{
					this.alert(getResources().getString(R.string._selectcity));	
				}
				else if(Utils.Cashon_Countryvalue=="-1")
				{
					this.alert(getResources().getString(R.string._selectcountry));	
				}else
				{
					 frinedPaymentFlag = true;
				}
        
    return frinedPaymentFlag;
  }
 
 // email check
    	public static boolean isEmailValid(String email) 	
		{
				isValid = false;
				String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
				CharSequence inputStr = email;
				Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(inputStr);
				if (matcher.matches())
				{
					isValid = true;
				}
				return isValid;
		}
    	
    	/**
    	 * Accepts a card that expires after the current month. Any failure shows a toast through
    	 * the validate handler and returns false.
    	 */
    	public boolean ValidateYear()
    	{
    		boolean DateFlag =true;
    		// && binds tighter than ||, so the test reads: later year, or same year with month
    		// index below the expiry month. In June (index 5) of the current year, "6" passes
    		// because 5 < 6, while "5" fails.
    		if(Integer.parseInt(mExpYear)>Current_year || Integer.parseInt(mExpYear)==Current_year && Current_month<Integer.parseInt(mExpMonth))
    		{
    			DateFlag =true;
    		}
    		else
    		{
    			validate.sendEmptyMessage(Validate_month);
    			DateFlag =false;
    		}
    		return DateFlag;
    		
    	}
    	
    	 
    	 
    	/**
    	 * Shows short toasts on the main thread for the expiry codes. ValidateYear sends
    	 * Validate_month.
    	 */
    	private Handler validate = new Handler()
		{
			public void handleMessage(Message msg) 
			{
				switch(msg.what)
				{
				    
				     case Validate_month:
						                 Toast.makeText(Goodspayment.this, "Select Valid Month", Toast.LENGTH_SHORT).show();
						                 alertHandler.removeMessages(Validate_month);
						                 break;
						                 
				     case Validate_year:
				    	                 Toast.makeText(Goodspayment.this, "Select Valid Year", Toast.LENGTH_SHORT).show();
		                                 alertHandler.removeMessages(Validate_year);
		                                 break;
		                                 
				     case Select_month:
		                                  Toast.makeText(Goodspayment.this, "Select Month", Toast.LENGTH_SHORT).show();
                                          alertHandler.removeMessages(Select_month);
                                          break;
                                          
				     case Select_year:
					                      Toast.makeText(Goodspayment.this, "Select Year", Toast.LENGTH_SHORT).show();
						                  alertHandler.removeMessages(Select_year);
						                  break;
				}
			}
		};
    	
    	
    	
    	/**
    	 * Runs inside GetPayment.doInBackground. It posts one URL-encoded form and sets sucess,
    	 * pay_sucess and mErrorMsg, which is the state alertHandler reads afterwards.
    	 */
    	private void payment() 
    	{

    		HttpClient httpclient = new DefaultHttpClient();
    		HttpPost httppost=null;
    		
    		// The first matching condition wins: card gift, cash gift, card own, cash own, then
    		// Product_CheckOutValue 1 or 2. Anything else falls back to the product cash-delivery
    		// URL.
    		if(GoodsCreditcart_friend==1)
       	    {
    		 httppost = new HttpPost(Utility.basePath
							+ "deal-payment-friend/creditcard.html");
       	    }else if(GoodsCashonFriend==1)
       	    {
       	     httppost = new HttpPost(Utility.basePath
       					+ "deal-payment-friend/cash-delivery.html");
       	    }
    		else if(GoodsCreditcart_friend==2)
       	    {
    		 httppost = new HttpPost(Utility.basePath
							+ "deal-payment/creditcard.html");
       	    }else if(GoodsCashonFriend==2)
       	    {
       	     httppost = new HttpPost(Utility.basePath
       					+ "product-payment/cash-delivery.html");
       	    }else if(Product_CheckOutValue==1)
    		{
    		 httppost = new HttpPost(Utility.basePath
    							+ "product-payment/authorize.html");
    		}else if(Product_CheckOutValue==2)
    		{
    		 httppost = new HttpPost(Utility.basePath
     							+ "product-payment/creditcard.html");	
    		}else
    		{
     		  httppost = new HttpPost(Utility.basePath
   							+ "product-payment/cash-delivery.html");
    		}
    		
    		 JSONObject jobj;
    		 // Reset on each request, so sucess is true only when this request's reply parses
    		 // fully.
    		 sucess = false;
    		 mErrorMsg = "Payment failed, please try again"; // unless the server's reply says why
             try {
   	            List<NameValuePair> name = new ArrayList<NameValuePair>();
   	            name.add(new BasicNameValuePair("userid", Sessoin.getuserId(this)));
   	        	// The card shipping address is read once here for both card branches. The cash
   	        	// branches read the ship_* fields instead.
   	        	final String shipping_adderss1 = shipping_add1.getText().toString();
   	            final String shipping_adderss2 = shipping_add2.getText().toString();
   	            final String shipping_state = shiping_state.getText().toString();
   	           if(GoodsCreditcart_friend==1){	
       	          
   	           	name.add(new BasicNameValuePair("deal_id", CommonData.mDealID));
   	           	name.add(new BasicNameValuePair("deal_key", CommonData.mDealKey));
   	        	name.add(new BasicNameValuePair("shipping",CommonData.goodsShipping));
       			name.add(new BasicNameValuePair("taxes",CommonData.goodsTaxe));
       			name.add(new BasicNameValuePair("p_referral_amount", "0"));
       			name.add(new BasicNameValuePair("P_QTY", quantity_Edt.getText().toString()));     			
       			name.add(new BasicNameValuePair("creditCardNumber", card_no_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("cvv2Number", cvv_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("expDateMonth", mExpMonth));
       			name.add(new BasicNameValuePair("expDateYear", mExpYear));
       			name.add(new BasicNameValuePair("firstName", card_holder_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("address1", billing_add_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("city", city_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("state", state_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("zip", postal_Edt.getText().toString()));
       			// Amount is quantity times unit price only, without shipping or tax, which travel
       			// separately as shipping and taxes. For example, 3 at 12.5 sends "37.5" alongside
       			// "5" and "2.25".
       			name.add(new BasicNameValuePair("amount", total_amount_Txt.getText().toString()));
       			name.add(new BasicNameValuePair("friend_gift", "1"));
       			name.add(new BasicNameValuePair("friend_name", friend_name_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("friend_email", friend_email_Edt.getText().toString()));
   	       	    name.add(new BasicNameValuePair("shipping_adderss1", shipping_adderss1));
   	        	name.add(new BasicNameValuePair("shipping_adderss2", shipping_adderss2));
   	        	name.add(new BasicNameValuePair("shipping_state", shipping_state));
   	        	// For card orders, shipping city and country come from the Cashon_ values that
   	        	// GoodsPayment and GoodsFriend_Payment check.
   	        	name.add(new BasicNameValuePair("shipping_city", Utils.Cashon_CityValue));
   	        	name.add(new BasicNameValuePair("shipping_country", Utils.Cashon_Countryvalue));
   	           }else if(GoodsCreditcart_friend==2){
        	          Log.d("shipping_add1","shipping_add1"+shipping_add1.getText().toString());
   	           	name.add(new BasicNameValuePair("deal_id", CommonData.mDealID));
   	           	name.add(new BasicNameValuePair("deal_key", CommonData.mDealKey));
   	        	name.add(new BasicNameValuePair("shipping",CommonData.goodsShipping));
       			name.add(new BasicNameValuePair("taxes",CommonData.goodsTaxe));
       			name.add(new BasicNameValuePair("p_referral_amount", "0"));
       			name.add(new BasicNameValuePair("P_QTY", quantity_Edt.getText().toString()));     			
       			name.add(new BasicNameValuePair("creditCardNumber", card_no_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("cvv2Number", cvv_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("expDateMonth", mExpMonth));
       			name.add(new BasicNameValuePair("expDateYear", mExpYear));
       			name.add(new BasicNameValuePair("firstName", card_holder_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("address1", billing_add_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("city", city_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("state", state_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("zip", postal_Edt.getText().toString()));
       			name.add(new BasicNameValuePair("amount", total_amount_Txt.getText().toString()));
       			// An own order sends friend_gift "0" with fixed filler friend values, so both card
       			// variants post the same set of keys.
       			name.add(new BasicNameValuePair("friend_gift", "0"));
       			name.add(new BasicNameValuePair("friend_name", "xxxyyy"));
       			name.add(new BasicNameValuePair("friend_email", "xxxyyy@zzz.com"));
   	      	    name.add(new BasicNameValuePair("shipping_adderss1", shipping_adderss1));
   	        	name.add(new BasicNameValuePair("shipping_adderss2", shipping_adderss2));
   	        	name.add(new BasicNameValuePair("shipping_state", shipping_state));
   	        	name.add(new BasicNameValuePair("shipping_city", Utils.Cashon_CityValue));
   	        	name.add(new BasicNameValuePair("shipping_country", Utils.Cashon_Countryvalue));
   	           }else if(GoodsCashonFriend ==1){
   	        	 name.add(new BasicNameValuePair("shipping",CommonData.goodsShipping));
   	        	 name.add(new BasicNameValuePair("deal_id", CommonData.mDealID));
   	        	 name.add(new BasicNameValuePair("deal_key", CommonData.mDealKey));
   	        	 name.add(new BasicNameValuePair("taxes",CommonData.goodsTaxe)); 
   	        	 name.add(new BasicNameValuePair("p_referral_amount", "0"));
           	  	 name.add(new BasicNameValuePair("P_QTY", quantity_Edt.getText().toString()));
           	  	 name.add(new BasicNameValuePair("first_name", mCashonDelivery_Name));
           	  	 name.add(new BasicNameValuePair("address1", mCashonDelivery_add1));
           	  	 name.add(new BasicNameValuePair("address2", mCashonDelivery_add2));
           	  	 name.add(new BasicNameValuePair("city", Utils.Cashon_CityValue));
           	  	 name.add(new BasicNameValuePair("state", mCashonDelivery_State));
           	  	 name.add(new BasicNameValuePair("zip", mCashonDelivery_PostalCode));
           	  	 name.add(new BasicNameValuePair("phone", mCashonDelivery_Phone));
           	  	 name.add(new BasicNameValuePair("shipping_adderss1", ship_add1_Edt.getText().toString()));
      	   	  	 name.add(new BasicNameValuePair("shipping_adderss2", ship_add2_Edt.getText().toString()));
      	   	  	 name.add(new BasicNameValuePair("shipping_state", ship_state_Edt.getText().toString()));
      	   	  	 name.add(new BasicNameValuePair("shipping_city", Utils.shippingCityValue));
      	   	  	 name.add(new BasicNameValuePair("shipping_country", Utils.shippingCountryValue));
           	  	 name.add(new BasicNameValuePair("amount",total_amount_Txt.getText().toString()));
           	  	 name.add(new BasicNameValuePair("friend_gift", "1"));
       			 name.add(new BasicNameValuePair("friend_name", friend_name_Edt.getText().toString()));
       			 name.add(new BasicNameValuePair("friend_email", friend_email_Edt.getText().toString()));
   	           }else if(GoodsCashonFriend ==2){
   	        	 name.add(new BasicNameValuePair("shipping",CommonData.goodsShipping));
	        	 name.add(new BasicNameValuePair("deal_id", CommonData.mDealID));
	        	 name.add(new BasicNameValuePair("deal_key", CommonData.mDealKey));
	        	 name.add(new BasicNameValuePair("taxes",CommonData.goodsTaxe)); 
	        	 name.add(new BasicNameValuePair("p_referral_amount", "0"));
          	  	 name.add(new BasicNameValuePair("P_QTY", quantity_Edt.getText().toString()));
          	  	 name.add(new BasicNameValuePair("first_name", mCashonDelivery_Name));
          	  	 name.add(new BasicNameValuePair("address1", mCashonDelivery_add1));
          	  	 name.add(new BasicNameValuePair("address2", mCashonDelivery_add2));
          	  	 name.add(new BasicNameValuePair("city", Utils.Cashon_CityValue));
          	  	 name.add(new BasicNameValuePair("state", mCashonDelivery_State));
          	  	 name.add(new BasicNameValuePair("zip", mCashonDelivery_PostalCode));
          	  	 name.add(new BasicNameValuePair("phone", mCashonDelivery_Phone));
          	  	 name.add(new BasicNameValuePair("shipping_adderss1", ship_add1_Edt.getText().toString()));
     	   	  	 name.add(new BasicNameValuePair("shipping_adderss2", ship_add2_Edt.getText().toString()));
     	   	  	 name.add(new BasicNameValuePair("shipping_state", ship_state_Edt.getText().toString()));
     	   	  	 name.add(new BasicNameValuePair("shipping_city", Utils.shippingCityValue));
     	   	  	 name.add(new BasicNameValuePair("shipping_country", Utils.shippingCountryValue));
          	  	 name.add(new BasicNameValuePair("amount",total_amount_Txt.getText().toString()));
          	  	 name.add(new BasicNameValuePair("friend_gift", "0"));
      			 name.add(new BasicNameValuePair("friend_name", "xxxyyy"));
      			 name.add(new BasicNameValuePair("friend_email", "xxxyyy@zzz.com"));
	           }

               httppost.setEntity(new UrlEncodedFormEntity(name));
               HttpResponse response;
               response = httpclient.execute(httppost);
              
               // Reads the whole body line by line and appends a newline to each, so the JSON
               // parse below sees the full reply.
               BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

               String line = "";
               StringBuilder sb = new StringBuilder();
               while ((line = rd.readLine()) != null) 
               {
                   sb.append(line + "\n");
               }

               String result = sb.toString();
               Log.d("result","result"+result); 
               try
               {
            	   // Success requires response.Transaction_Status, Transaction_amount,
            	   // Transaction_id, Message and httpCode. A missing key throws and lands in the
            	   // catch with sucess false.
            	   final JSONObject json = new JSONObject(result);
                   pay_sucess = new PaymentSucess();
                  pay_sucess.setStatus(json.getJSONObject("response").getString("Transaction_Status"));
            		   pay_sucess.setAmount(json.getJSONObject("response").getString("Transaction_amount"));
            		   pay_sucess.setTrans_ID(json.getJSONObject("response").getString("Transaction_id"));
            		   pay_sucess.setMessage(json.getJSONObject("response").getString("Message"));
            		   pay_sucess.setHttpCode(json.getJSONObject("response").getString("httpCode"));
            		   sucess = true;
               }
               catch(Exception e)
               {
            	   e.printStackTrace();
            	   sucess =false;
            	   // Reparses the reply for the error path. If the body is not JSON, this throws
            	   // again and the outer catch keeps the default mErrorMsg.
            	   jobj = new JSONObject(result);
            	   try
            	   {
            		   // The message is assigned before the httpCode copy, so the server's text is
            		   // kept even if copying the code throws.
            		   mErrorMsg = jobj.getJSONObject("response").getString("Message");
            		   pay_sucess.setHttpCode(jobj.getJSONObject("response").getString("httpCode"));
            	   }
            	   catch(Exception ex)
            	   {
            		   
            	   }
            	   
               }
            
             } catch (Exception e) 
             {
                // Connection or read failures end here, leaving sucess false and mErrorMsg at its
                // default.
                e.printStackTrace();
            }

    	}

    
	/**
	 * Takes no input and returns no real result. All output travels through the activity fields
	 * that payment() sets.
	 */
	public class GetPayment extends AsyncTask<Void, Void, Integer> 
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// onPreExecute runs on the main thread. The progress dialog is still created through
			// alertHandler's DialShow case.
			alertHandler.sendEmptyMessage(DialShow);

		}

		@Override
		protected Integer doInBackground(Void... params) 
		{
			payment();
			return null;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			// DialClose is queued before Success_Msg on the same handler, so the progress dialog
			// is dismissed before the result is shown.
			alertHandler.sendEmptyMessage(DialClose);
			alertHandler.sendEmptyMessage(Success_Msg);
		}

	}

       /**
        * Created during construction on the main thread, so its cases always run there, whoever
        * sends the message.
        */
       private Handler alertHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
			case DialShow:
				// Stored in mProgress because the DialClose case dereferences it. That case
				// therefore depends on DialShow having run first.
				mProgress = ProgressDialog.show(Goodspayment.this, "", "Loading");
				alertHandler.removeMessages(DialShow);
				break;

			case DialClose:
				if (mProgress.isShowing()) 
				{
					mProgress.dismiss();
				}
				alertHandler.removeMessages(DialClose);
				break;

			case Error_Msg:
				// Shows the no-connection alert that Networkconnection provides.
				netconnection.displayAlert(Goodspayment.this);
				alertHandler.removeMessages(Error_Msg);
				break;
				
			case Success_Msg:
				// On success the server's message is shown, and pressing Ok moves on to the
				// details screen.
				if(sucess)
				{
					AlertDialog.Builder adb = new AlertDialog.Builder(Goodspayment.this);
	           	    adb.setTitle("Message");
	           	    adb.setMessage(pay_sucess.getMessage());
	           	    adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
          	        {
          	            @Override
          	            public void onClick(DialogInterface dialog, int which)
          	            {
          	            	// PaymentDetails receives status, amount, message and transaction id
          	            	// as the extras "status", "amount", "msg" and "t_id".
          	            	Intent i = new Intent(Goodspayment.this, PaymentDetails.class);
		            		i.putExtra("status", pay_sucess.getStatus());
		            		i.putExtra("amount", pay_sucess.getAmount());
		            		i.putExtra("msg", pay_sucess.getMessage());
		            		i.putExtra("t_id", pay_sucess.getTrans_ID());
		            		startActivity(i);
		            		finish();
		            		// Also finishes the activity held statically in
		            		// Paymentmenu.mPaymentMenu, so neither payment screen stays on the
		            		// back stack.
		            		Paymentmenu.mPaymentMenu.finish();
          	            }
          	        });
	           	     AlertDialog alert = adb.create();
	           	     alert.show();	
				}
				else
				{
					// A reply with httpCode "400" shows mErrorMsg in a dialog. Writing
					// "400".equals keeps a null code from throwing.
					if(pay_sucess != null && "400".equals(pay_sucess.getHttpCode()))
					{
						AlertDialog.Builder adb = new AlertDialog.Builder(Goodspayment.this);
		           	    adb.setTitle("Message");
		           	    adb.setMessage(mErrorMsg);
		           	    adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
	          	        {
	          	            @Override
	          	            public void onClick(DialogInterface dialog, int which)
	          	            {
	
	          	            }
	          	        });
		           	     AlertDialog alert = adb.create();
		           	     alert.show();
					}
					else
					{
						// Any other failure gets a short toast with mErrorMsg, which is the
						// default text when the reply gave none.
						Toast.makeText(getApplicationContext(), mErrorMsg, Toast.LENGTH_SHORT).show();
					}
					
					
				}
				break;
			
			}

		}};
		
			
		/**
		 * Shows the message in a cancelable dialog whose OK button only closes it. It returns at
		 * once, so each validator stops by returning false right after calling it.
		 */
		private void alert(String string)
		{
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
      		adb.setTitle("Message");
      		adb.setMessage(string);
      		adb.setCancelable(true);
      		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() 
	        {
	          	@Override
	          	public void onClick(DialogInterface dialog, int which)
	          	{
	          	
	          	}
	        });
      		AlertDialog alert = adb.create();
      		alert.show();
		}

		@Override
		public void onBackPressed()
		{
			// The menu is child 0, to the left of the main view. A back press while it shows goes
			// to ViewUtils.HandleSideMenu instead of leaving the screen.
			int menuWidth = mSlideMenu.getMeasuredWidth();
		    if (mScreenView.getScrollX() < menuWidth) // the menu is open
			{
				new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);		
			}
			else
			{
				super.onBackPressed();
				finish();
			}
			
		}
		
		/**
		 * Releases drawables under parent_id through Utils.unbindDrawables. If the menu was ever
		 * measured, it passes the menu to HandleSideMenu; otherwise it calls finish().
		 */
		@Override
		protected void onDestroy() 
		{
		    super.onDestroy();
		    System.gc();
		    Utils.unbindDrawables(findViewById(R.id.parent_id));
		    int menuWidth = mSlideMenu.getMeasuredWidth();
		    if (menuWidth != 0) 
			{
				new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);		
			}
			else
			{
				finish();
			}
		}
		
		/**
		 * Handles the quantity keyboard's Done action, so an empty quantity never stays empty
		 * after Done.
		 */
		class DoneOnEditorActionListener implements OnEditorActionListener 
		  {
			 @Override
			 public boolean onEditorAction(TextView v, int actionId,KeyEvent event)
			 {
				 if (actionId == EditorInfo.IME_ACTION_DONE) 
				 {
					 if(quantity_Edt.getText().length()==0)
					 {
						 // Setting "1" fires the TextWatcher, which recomputes the one-unit
						 // totals.
						 quantity_Edt.setText("1");
					 }				 
				}

				// Returns false so the event is not consumed and the default Done handling still
				// runs.
				return false;
			 }

		  }
		

}
