/*
 * Shows a change-password screen inside a horizontal slide-menu layout, with tab buttons and
 * side-menu buttons that lead to other screens. Tapping submit checks that both password fields
 * are filled, then runs GetChangepass. That task calls changepass off the UI thread to post the
 * form, and the server's code and message are stored in two fields. mChangepassHandler later turns
 * those fields into a result dialog, while alertHandler shows and hides the progress dialog around
 * the request. onResume refreshes the tabs and side menu, checks whether the stored user has been
 * banned, and closes the screen when no user id is stored.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.app.settings.AppSettings;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.TabSetup;
import com.alrevia.utils.Utility;
import com.alrevia.utils.Utils;
import com.sidemenu.view.ClickListenerForScrolling;
import com.sidemenu.view.HorizontalSlideMenu;
import com.sidemenu.view.SizeCallbackForMenu;
import com.sidemenu.view.ViewUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Serves as its own click listener, so onClick handles taps on the tabs, the search field, the
 * side-menu buttons and submit.
 */
public class ChangePassword extends Activity implements View.OnClickListener{


	/**
	 * Typefaces loaded from assets in onCreate.
	 */
	private Typeface arial,arial_regular,MyriadPro;

	//views
	private TextView title_Txt,old_pass_Edt;
	/**
	 * The old-password field is read and cleared through the TextView type, while the new-password
	 * field is an EditText.
	 */
	private EditText new_pass_Edt,search_Edt;
	private Button deal_Btn,products_Btn,auction_Btn,submit_Btn,logout_Btn;
	/**
	 * mChangepasslayout is assigned in onCreate and is one of the rows that AppSettings shows or
	 * hides depending on login state.
	 */
	private LinearLayout linear,mChangepasslayout;

	//Server's flag
	private String mhttpCode,mSucess_Msg;
	//side menu items
	private Button city_Btn,category_Btn,store_Btn,near_Btn,profile_Btn,changepss_Btn,
	menu_login_Btn,menu_signup_Btn,account_Btn,coupon_menu_Btn;

	/**
	 * Side-menu rows whose visibility onResume sets through AppSettings according to whether a
	 * user id is stored.
	 */
	private LinearLayout mCitylayout,mStorelayout,mNearlayout,mLoginlayout,mReglayout,mProfilelayout,mMycouponlayout,mCategoryLayout,mLogoutlayout;

	//HEADING STRINGS
	private String mTitle_changepassword = null;
	//Progress dialog
	private ProgressDialog mProgress;
	/**
	 * Used for every connectivity check and for the no-network alert shown through alertHandler
	 * message 0.
	 */
	Networkconnection netconnection;
	boolean menuOut = false;

	/**
	 * Built in InitizlizeLayout from the wrapper layout, and holds the side menu and the main view
	 * as its two children.
	 */
	HorizontalSlideMenu mScreenView; // top-level view for the screen
	View mSlideMenu; // scrollable side-menu
	View mMainView; // view of the main screen
	Button mSlideMenuBtn;

	int btnWidth; // width of buttons in side-menu

	/**
	 * requestWindowFeature must come before any content is set, so InitizlizeLayout, which calls
	 * setContentView, runs right after it. The findViewById lookups below search the content view
	 * that InitizlizeLayout has just installed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);
		InitizlizeLayout();
		arial                  =Typeface.createFromAsset(getAssets(),"fonts/Arial_Bold.ttf");
		arial_regular          =Typeface.createFromAsset(getAssets(),"fonts/Arial2.ttf");
		mTitle_changepassword  =getResources().getString(R.string.title_checngepassword_hint);
		MyriadPro              =Typeface.createFromAsset(getAssets(),"fonts/MyriadPro-Semibold.otf");
		// The typefaces and title string are stored here, and TextTypeFace and onResume apply them
		// later.
		netconnection = new Networkconnection();

		mCitylayout       = (LinearLayout)findViewById(R.id.citylayout);
		mStorelayout      = (LinearLayout)findViewById(R.id.storelayout);
		mNearlayout       = (LinearLayout) findViewById(R.id.nearlayout);
		mLoginlayout      = (LinearLayout)findViewById(R.id.loginlayout);
		mReglayout        = (LinearLayout)findViewById(R.id.reglayout);
		mProfilelayout    = (LinearLayout)findViewById(R.id.profilelayout);
		mChangepasslayout = (LinearLayout)findViewById(R.id.changepasslayout);
		mMycouponlayout   = (LinearLayout)findViewById(R.id.mycouponlayout);
		mCategoryLayout   = (LinearLayout)findViewById(R.id.categorylayout);
		mLogoutlayout      = (LinearLayout)findViewById(R.id.logoutlayout);

		deal_Btn      	      = (Button)findViewById(R.id.deals);
		products_Btn    	  = (Button)findViewById(R.id.products);
		auction_Btn     	  = (Button)findViewById(R.id.auctions);
		linear 		          =(LinearLayout)findViewById(R.id.linearLayout2);
		title_Txt             = (TextView)findViewById(R.id.title);
		old_pass_Edt          = (EditText) findViewById(R.id.old_pass);
		new_pass_Edt          = (EditText) findViewById(R.id.new_pass);
		submit_Btn            = (Button)findViewById(R.id.submit_Btn);
		search_Edt            = (EditText)findViewById(R.id.search);

		//side menu variables
		city_Btn         	  = (Button)findViewById(R.id.city);
		category_Btn          = (Button)findViewById(R.id.category);
		store_Btn        	  = (Button)findViewById(R.id.store);
		near_Btn              = (Button)findViewById(R.id.near);
		account_Btn           = (Button)findViewById(R.id.account);
		menu_login_Btn        = (Button)findViewById(R.id.login);
		menu_signup_Btn       = (Button)findViewById(R.id.reg);
		profile_Btn        	  = (Button)findViewById(R.id.profile);
		changepss_Btn         = (Button)findViewById(R.id.change_pass);
		coupon_menu_Btn       = (Button)findViewById(R.id.mycoupon);
		logout_Btn            = (Button)findViewById(R.id.logout);

		// The old-password field gets no listener here, so a tap on it never reaches onClick.
		deal_Btn.setOnClickListener(this);
		products_Btn.setOnClickListener(this);
		auction_Btn.setOnClickListener(this);
		search_Edt.setOnClickListener(this);
		city_Btn.setOnClickListener(this);
		category_Btn.setOnClickListener(this);
		store_Btn.setOnClickListener(this);
		menu_login_Btn.setOnClickListener(this);
		menu_signup_Btn.setOnClickListener(this);
		profile_Btn.setOnClickListener(this);
		near_Btn.setOnClickListener(this);
		account_Btn.setOnClickListener(this);
		coupon_menu_Btn.setOnClickListener(this);
		logout_Btn.setOnClickListener(this);
		submit_Btn.setOnClickListener(this);
	}
	/**
	 * finish is called after the default back handling, followed by a garbage-collection hint.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.gc();
		finish();
	}
	/**
	 * Detaches drawables under the parent_id view through Utils.unbindDrawables before hinting at
	 * garbage collection.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		System.gc();
	}
	//It Will set Typeface for Views.
	public void TextTypeFace(){
		// The typeface fields are assigned in onCreate, so this must run after onCreate has loaded
		// them.
		category_Btn.setTypeface(arial);	
		submit_Btn.setTypeface(MyriadPro);
		new_pass_Edt.setTypeface(arial_regular);
		old_pass_Edt.setTypeface(arial_regular);
		city_Btn.setTypeface(arial);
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
	 * Runs on the thread that built the activity, and it is sent message 0 from
	 * GetChangepass.onPostExecute once changepass has set mhttpCode and mSucess_Msg. The message
	 * number is ignored, and only the stored code decides which dialog appears.
	 */
	private Handler mChangepassHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			// The string literal is compared on the left, so a null mhttpCode, which changepass
			// sets on any exception, falls to the failure branch instead of throwing. For example,
			// a code of "200" gives the success dialog, and any other value, null included, gives
			// the retry dialog.
			if("200".equals(mhttpCode)){
				AlertDialog.Builder adb=new AlertDialog.Builder(ChangePassword.this);
				adb.setTitle("Password change");
				adb.setMessage(mSucess_Msg);
				adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						old_pass_Edt.setText("");
						new_pass_Edt.setText("");
						// Pressing OK after a success clears both fields and opens Local, and this
						// activity is not finished.
						startActivity(new Intent(ChangePassword.this,Local.class));
					}
				});

				AlertDialog alert=adb.create();
				alert.show();	
			}else{
				AlertDialog.Builder adb=new AlertDialog.Builder(ChangePassword.this);
				adb.setTitle("Password change");
				adb.setMessage(mSucess_Msg);
				adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						old_pass_Edt.setText("");
						new_pass_Edt.setText("");
						// Pressing OK after a failure clears both fields and closes the dialog,
						// which leaves the user on this screen to try again.
						dialog.cancel();
					}
				});

				AlertDialog alert=adb.create();
				alert.show();	
			}

		}};

		/**
		 * Message 0 shows the no-network alert, 1 shows the progress dialog, and 2 dismisses it.
		 * Case 2 reads mProgress, which only case 1 assigns, so message 1 must be handled first.
		 * onPreExecute sends 1 before onPostExecute sends 2, so the queue keeps that order.
		 */
		private Handler alertHandler=new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what){
				case 0:
					netconnection.displayAlert(ChangePassword.this);
					// Removing any queued duplicates of the same message keeps a burst of sends
					// from stacking several alerts or progress dialogs.
					alertHandler.removeMessages(0);
					break;
				case 1:
					mProgress=ProgressDialog.show(ChangePassword.this,"","Loading");
					alertHandler.removeMessages(1);
					break;
				case 2:
					if(mProgress.isShowing()){
						mProgress.dismiss();
					}
					alertHandler.removeMessages(2);
					break;
				}			
			}};

			/*ASYNCTASK*/
			public class GetChangepass extends AsyncTask<Void, Void, Integer>{

				@Override
				protected void onPreExecute() {
					super.onPreExecute();			
					alertHandler.sendEmptyMessage(1);
				}

				@Override
				protected Integer doInBackground(Void... params) {
					changepass();
					// Returns null because the outcome travels through mhttpCode and mSucess_Msg,
					// not through the result.
					return null;
				}

				@Override
				protected void onPostExecute(Integer result) {
					super.onPostExecute(result);
					// The result dialog message is queued before the dismiss message, so
					// mChangepassHandler builds its dialog before the progress dialog is
					// dismissed.
					mChangepassHandler.sendEmptyMessage(0);
					alertHandler.sendEmptyMessage(2);
				}

			}

			/**
			 * The tabs and side menu are refreshed on every resume, so the state is correct again
			 * when the user comes back from another screen.
			 */
			@Override
			protected void onResume() {
				super.onResume();	
				ScreenTabSetup();
				// The ban check runs only when a user id is stored and the device is online. An
				// activation value of "0" clears the session and sends the user to Login.
				if(Sessoin.getuserId(getApplicationContext())!=""){
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							Intent i = new Intent(this, Login.class);
							startActivity(i);
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}

				}		
				ViewUtils viewUtils = new ViewUtils();
				viewUtils.HandleSideMenu(mScreenView, mSlideMenu);
				// When Utils.Flag is 1 or 2 the category row is hidden. Flag values are set
				// elsewhere, for example the near case in onClick sets it to 0.
				if(Utils.Flag==1 || Utils.Flag==2){
					mCategoryLayout.setVisibility(View.GONE);
				}
				// This screen requires a stored user id, so without one the activity finishes. The
				// menu and title below are still set up before the activity closes.
				if(Sessoin.getuserId(getApplicationContext())==""){
					finish();
				}
				if(Sessoin.getuserId(getApplicationContext())!=""){
					AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);
				}else{
					AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);
				}
				// The title comes from the string resource loaded in onCreate.
				title_Txt.setText(mTitle_changepassword);

			}

			/**
			 * The navigation cases share one pattern. When online, a banned user (activation "0")
			 * is logged out and sent to Login, and the case breaks before navigating. When
			 * offline, a toast appears but navigation still goes ahead. Logout skips this check.
			 */
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.deals:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							Intent i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					// The variable i is declared in this first case and reused by the later cases,
					// because every case shares the switch's single block scope. Each case assigns
					// i before using it, which Java requires.
					Intent i=new Intent(ChangePassword.this,Local.class);
					startActivity(i);
					System.gc();
					finish();
					break;
				case R.id.products:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					i=new Intent(this,Gateways.class);
					startActivity(i);
					System.gc();
					finish();
					break;
				case R.id.auctions:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					i=new Intent(this,GoodsNew.class);
					startActivity(i);
					System.gc();
					finish();
					break;
				// Submit runs the same ban check, then requires a non-empty old password and then
				// a non-empty new one, stopping at the first empty field with a message dialog.
				case R.id.submit_Btn:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					if(old_pass_Edt.getText().length()==0){
						alert(getResources().getString(R.string._enteroldpass));
						break;
					}else if(new_pass_Edt.getText().length()==0 ){
						alert(getResources().getString(R.string._enternewpass));
						break;
					}else{
						//checks if there is internet connection in phone
						if(netconnection.isInternetOn(this)){
							new GetChangepass().execute();
						}else{
							alertHandler.sendEmptyMessage(0);
						}}

					break;
				case R.id.search:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					// Keeps the soft keyboard hidden before handing off to the Search screen.
					getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN |
							LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					i=new Intent(ChangePassword.this,Search.class);
					startActivity(i);
					finish();
					System.gc();
					break;
				case R.id.city:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					i=new Intent(ChangePassword.this,CityList.class);
					startActivity(i);
					finish();
					System.gc();
					break;
				case R.id.category:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					i=new Intent(ChangePassword.this,CategoryList.class);
					startActivity(i);
					finish();
					System.gc();
					break;
				case R.id.store:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					i=new Intent(ChangePassword.this,Storelist.class);
					startActivity(i);
					finish();
					System.gc();
					break;
				case R.id.near:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					// Resets Utils.Flag to 0 before opening NearDealList. onResume reads this flag
					// to decide whether the category row is hidden.
					Utils.Flag=0;
					i=new Intent(ChangePassword.this,NearDealList.class);
					startActivity(i);
					finish();
					break;
				// The account and login buttons fall through to the same code and both open Login.
				case R.id.account:
				case R.id.login:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					i=new Intent(ChangePassword.this,Login.class);
					startActivity(i);
					finish();
					System.gc();
					break;
				case R.id.reg:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					i=new Intent(ChangePassword.this,Signup.class);
					startActivity(i);
					finish();
					System.gc();
					break;

				case R.id.profile:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					i=new Intent(ChangePassword.this,Profile.class);
					startActivity(i);
					finish();
					System.gc();
					break;

				case R.id.mycoupon:
					//checks if there is internet connection in phone
					if(netconnection.isInternetOn(this)){
						//user Status 
						if(Utils.UserActivationCheck(this).equals("0")){
							Sessoin.clear(this);
							Utils.LoginFlag=0;
							Toast.makeText(this, getResources().getString(R.string._bannedmsg),Toast.LENGTH_SHORT).show();
							i = new Intent(this, Login.class);
							startActivity(i);
							break;
						}
					}else{
						Toast.makeText(this,"No Network Connection",Toast.LENGTH_LONG).show();
					}
					i=new Intent(ChangePassword.this,Mycoupon.class);
					startActivity(i);
					finish();
					System.gc();
					break;
				// Logging out clears the session and resets LoginFlag without any network or ban
				// check. It then opens Local with the clear-task flag and finishes this screen.
				case R.id.logout:{

					Sessoin.clear(ChangePassword.this);
					Toast.makeText(getApplicationContext(), getResources().getString(R.string._logout), Toast.LENGTH_SHORT).show();
					Utils.LoginFlag=0;
					i = new Intent(ChangePassword.this, Local.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(i);
					System.gc();
					finish();
				}
				}
			}
			//Change password 
			private void changepass() {
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(Utility.basePath+"users/change_password.html");

				try {
					List<NameValuePair> name = new ArrayList<NameValuePair>();
					name.add(new BasicNameValuePair("userid",Sessoin.getuserId(ChangePassword.this)));
					name.add(new BasicNameValuePair("oldpassword", old_pass_Edt.getText().toString()));
					name.add(new BasicNameValuePair("password", new_pass_Edt.getText().toString()));
					post.setEntity(new UrlEncodedFormEntity(name));
					HttpResponse response = client.execute(post);
					BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					// Each line is re-joined with a newline, so the JSON parser receives the whole
					// response body.
					while ((line = rd.readLine()) != null) {
						sb.append(line + "\n");
					}
					String result=sb.toString();
					Log.d("result", "result"+result);
					JSONObject jobj=new JSONObject(result);
					// For example, a body of {"response":{"httpCode":"200","Message":"..."}} sets
					// mhttpCode to "200", and mChangepassHandler then shows its success branch.
					mhttpCode = jobj.getJSONObject("response").getString("httpCode");
					mSucess_Msg = jobj.getJSONObject("response").getString("Message");
					
					
				} catch (Exception e) {
					mhttpCode = null;
					mSucess_Msg = getResources().getString(R.string._nonetworkconnect);
				}
			}


			//Screen Tab Setup
			private void ScreenTabSetup(){


				// Highlights the tab that matches Utils.CURRENT_MODULE. A module value other than
				// these three leaves the tabs as they are.
				switch(Utils.CURRENT_MODULE){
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
			 * The wrapper layout becomes the content view, and the menu and change-password
			 * layouts are inflated without a parent. They are then passed to initViews as
			 * children, in the order menu first and main view second.
			 */
			private void InitizlizeLayout(){

				LayoutInflater inflater = LayoutInflater.from(this);

				mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null);
				setContentView(mScreenView);

				mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null); 
				mMainView = inflater.inflate(R.layout.changepass, null);

				mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);
				// The menu toggle button sits inside the main view, so it is found there rather
				// than through the activity.
				mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));

				final View[] children = new View[] { mSlideMenu, mMainView };

				// Scroll to app (view[1]) when layout finished.
				int scrollToViewIdx = 1;
				// Index 1 selects mMainView in the children array, so the screen opens on the form
				// instead of the menu.
				mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));


			}

			/**
			 * Shows a cancelable message dialog. Its OK button only dismisses it, so submit's
			 * validation leaves the user on the form.
			 */
			private void alert(String string) {
				AlertDialog.Builder adb=new AlertDialog.Builder(ChangePassword.this);
				adb.setTitle("Message");
				adb.setMessage(string);
				adb.setCancelable(true);
				adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				AlertDialog alert=adb.create();
				alert.show();
			}
}
