/*
 * Login screen that validates an email and password, posts them to the server's login endpoint on
 * a background task, and saves the returned user id and email in the session. A separate dialog
 * posts an email to the forgot-password endpoint. The tasks write their outcome into fields
 * (loginFlag, error_response, flag, mRes_Msg), then post messages to mHandler, which reads those
 * fields on the main thread to show a dialog or toast. The layout is a horizontal slide menu
 * holding the side menu and the login form, and onResume switches the menu entries according to
 * whether a user id is stored in the session.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.app.settings.AppSettings;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.MenuClickEvent;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class Login extends Activity implements OnClickListener{
	
private EditText email_Edt,pass_Edt,search_Edt;
private TextView title_Txt,forget_Txt,login_Btn,coupon_menu_Btn;
private Button signup_Btn,category_Btn,city_Btn,store_Btn,near_Btn,
			   account_Btn,menu_login_Btn,menu_signup_Btn,profile_Btn,changepss_Btn,logout_Btn;
Networkconnection netconnection=new Networkconnection();
private Context mContext;
/**
 * Trimmed address typed into the forgot-password dialog, set by getForgotPassword and read later
 * by Getforgetdetails on its worker thread.
 */
private String mForgotEmailAddress=null;
/**
 * Raw response body of the most recent request, shared by CallWebService and forgetpass.
 */
private String result;
/**
 * Message shown by the FORGET_PASSWORD case, filled by forgetpass from the server's "Message"
 * field or from a fallback string.
 */
private String mRes_Msg;
/**
 * Forgot-password dialog built on each tap of forget_Txt; this field holds only the latest one,
 * and the FORGET_PASSWORD OK button dismisses that one.
 */
private Dialog custon_dialog;
private EditText forgetemail_Edt; 
/**
 * Set to true by forgetpass on each of its paths, and gates the FORGET_PASSWORD dialog.
 */
private boolean flag;
/**
 * Static result slot written by isEmailValid, which getForgotPassword reads after calling it
 * instead of using the return value.
 */
private static boolean isValid;
private Typeface MyriadPro,font1;
private Typeface arial, arial_regular;// Typeface for the regular text
									  // content
private Button deal_Btn,products_Btn,auction_Btn;
private LinearLayout mLoginlayout,mReglayout,mProfilelayout,
					 mChangepasslayout,mMycouponlayout,mLogoutlayout,
					 mCitylayout,mStorelayout,mNearlayout;
									
private String mTitle_login=null;
int btnWidth;
boolean menuOut=false;
private ProgressDialog mProgress;
/**
 * Text for the failure toast, taken from the server's "Message" or set to the no-network string
 * when the request or parse fails.
 */
private String error_response;
private String _mProgressMsg = "Verifing your account information";
// The following codes are used for handler operation
private static final int ShowDail = 100;
private static final int CloseDial = 101;
protected static final int FORGET_PASSWORD = 105;


private static final int LOGGED_IN = 123;
protected static final int NO_NETWORK=126;


//FROM HERE SIDEMENU RELATED DECLARATIONS 
HorizontalSlideMenu mScreenView;

View    mSlideMenu;
View mMainView;
Button mSlideMenuBtn;
private int checkuser=0;


//HANDLER
private Handler mHandler=new Handler()
{

			// Runs on the main thread, so UI work requested by the AsyncTask callbacks is done
			// here.
			@Override
			public void handleMessage(Message msg) 
			{
					switch(msg.what)
					{
						case ShowDail:
										// Keeps the dialog in mProgress so that CloseDial can
										// dismiss it.
										mProgress= ProgressDialog.show(Login.this, "",_mProgressMsg);
										mHandler.removeMessages(ShowDail);
										break;
						case CloseDial:
									    // Dismisses only when the dialog is showing, so a repeated
									    // close request does nothing.
									    if(mProgress.isShowing())
									    {
									    	mProgress.dismiss();
									    }
									    mHandler.removeMessages(CloseDial);
									    break;
						case NO_NETWORK:
										Log.d("Oncreate", "Oncreat 7");
										 netconnection.displayAlert(Login.this);
										 mHandler.removeMessages(NO_NETWORK);
										 break;
										 
						case  LOGGED_IN:
										// loginFlag is written by CallWebService before
										// onPostExecute posts this message, so it reflects the
										// latest attempt.
										if(loginFlag==true)
										{ 
											//Alertdialog to confirm the login
											 AlertDialog.Builder adb = new AlertDialog.Builder(Login.this); // To show Alert
										    
										     adb.setTitle(getResources().getString(R.string._msg));
									     
									       // Display the Message in the Alert Dialog Display ...
									         adb.setMessage(getResources().getString(R.string._loggedin));
								        
									        // Setting a Positive Button for OK Operation....
									         adb.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
	    
									         public void onClick(DialogInterface dialog, int which) {
									        	 
	  				          			       Log.d("inside onclick ", "dialogue");
	  				          			       
	  				          			    // A successful login closes this screen when the user
	  				          			    // confirms.
	  				          			    finish();
	    
									           }
								             });
	   
	    
										    // Display as a Alert
										        AlertDialog alert = adb.create(); 
										        alert.show();
										}
										else
											{
											//toast for error response
											Toast.makeText(getApplicationContext(),error_response, Toast.LENGTH_SHORT).show();
											}
										mHandler.removeMessages(LOGGED_IN);
										break;
			
						case FORGET_PASSWORD:
													Log.d("Oncreate", "Oncreat 4");
													// Each path through forgetpass sets flag to true, so
													// after a request this dialog appears with either
													// the server message or the fallback text.
													if(flag==true)
													{
														//Alertdialog to match the message
														AlertDialog.Builder adb = new AlertDialog.Builder(Login.this); // To show Alert
														    
														     adb.setTitle(getResources().getString(R.string._msg));
													     
													       // Display the Message in the Alert Dialog Display ...
													         adb.setMessage(mRes_Msg);
												        
													        // Setting a Positive Button for OK Operation....
													         adb.setPositiveButton(getResources().getString(R.string._ok), new DialogInterface.OnClickListener() {
	
													         public void onClick(DialogInterface dialog, int which) {
													        	 
				  				          			       // Closing the alert also closes the forgot-password
				  				          			       // dialog that started the request.
				  				          			       custon_dialog.dismiss();
				  				          			       Log.d("Oncreate", "Oncreat 4");
					    
													           }
												             });
	   
	    
													    // Display as a Alert
													        AlertDialog alert = adb.create(); 
													        alert.show();
													}
												
													mHandler.removeMessages(FORGET_PASSWORD);
													break;
													
								}
										
			}
			
	};
	
	
   @Override
	    protected void onCreate(Bundle savedInstanceState) {
		   
		   
	   		super.onCreate(savedInstanceState);
	   		// Must come before setContentView, which InitizlizeLayout calls, or Android rejects
	   		// the window feature.
	   		requestWindowFeature(Window.FEATURE_NO_TITLE);
	   		mContext=this;
	   		mTitle_login=getResources().getString(R.string.title_log_in);
	   		
	   		//TO INITIALIZE THE HORIZONTAL SLIDING MENU
	   		InitizlizeLayout();
	   		Log.d(" ", "Inside login screen  ***********  Oncreate");
	   		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
			arial_regular = Typeface.createFromAsset(getAssets(), "fonts/Arial2.ttf");
			font1=Typeface.createFromAsset(getAssets(), "fonts/High Tower Text Italic.ttf");
			MyriadPro=Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
			//INITILIZING THE WIDGETS
			deal_Btn=(Button)findViewById(R.id.deals);
			products_Btn=(Button)findViewById(R.id.products);
			auction_Btn=(Button)findViewById(R.id.auctions);
			mCitylayout=(LinearLayout)findViewById(R.id.citylayout);
			mStorelayout=(LinearLayout)findViewById(R.id.storelayout);
			mNearlayout=(LinearLayout)findViewById(R.id.nearlayout);
			mLoginlayout=(LinearLayout)findViewById(R.id.loginlayout);
			mReglayout=(LinearLayout)findViewById(R.id.reglayout);
			mProfilelayout=(LinearLayout)findViewById(R.id.profilelayout);
			mChangepasslayout=(LinearLayout)findViewById(R.id.changepasslayout);
			mMycouponlayout=(LinearLayout)findViewById(R.id.mycouponlayout);
			mLogoutlayout=(LinearLayout)findViewById(R.id.logoutlayout);
			title_Txt=(TextView)findViewById(R.id.title);
			title_Txt.setTypeface(arial);
			title_Txt.setText(mTitle_login);
			forget_Txt=(TextView)findViewById(R.id.forget_pass);
			forget_Txt.setTypeface(font1);
			login_Btn=(Button)findViewById(R.id.login_Btn);
			login_Btn.setTypeface(MyriadPro);
			signup_Btn=(Button)findViewById(R.id.signup);
			signup_Btn.setTypeface(MyriadPro);
			email_Edt=(EditText)findViewById(R.id.usename);
			email_Edt.setTypeface(arial_regular);
			pass_Edt=(EditText)findViewById(R.id.pass);
			pass_Edt.setTypeface(arial_regular);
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
			logout_Btn=(Button)findViewById(R.id.logout);
			
			// Runs after the widgets are found and the typefaces loaded, since it dereferences
			// both.
			TextTypeFace();
			
			
			// These menu and tab controls share MenuClickEvent for navigation; only login_Btn is
			// handled by this class's onClick.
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
			
			 login_Btn.setOnClickListener(this);
			 
			 
			 signup_Btn.setOnClickListener(new OnClickListener()
			 {
					@Override
					public void onClick(View v) 
					{
						
						startActivity(new Intent(Login.this, Signup.class));
					}
					
				});
			
			 forget_Txt.setOnClickListener(new OnClickListener()
			 {
				

					@Override
					public void onClick(View v) 
					{
						
						
							 // A new dialog is built on every tap, so the email field and submit
							 // listener are always bound to the visible dialog.
							 custon_dialog = new Dialog(Login.this);
							 
							custon_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							custon_dialog.setContentView(R.layout.forget_custom_dialog);
							custon_dialog.setCancelable(true);
							
							Typeface MyriadPro=Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Semibold.otf");
							 
							 TextView forget_pass_Txt=(TextView)custon_dialog.findViewById(R.id.forget_pass);
							 forget_pass_Txt.setTypeface(arial);
							 
							 forgetemail_Edt=(EditText)custon_dialog.findViewById(R.id.email_edt);
							 forgetemail_Edt.setTypeface(MyriadPro);
							 
							
							 Button submit_Btn=(Button)custon_dialog.findViewById(R.id.submit);
							 submit_Btn.setTypeface(MyriadPro);
							 
							 submit_Btn.setOnClickListener(new OnClickListener()
								    {

						    		   @Override
								    	public void onClick(View v) 
								    	{
						    			   
						    			   // Validation failures show a toast and keep the dialog
						    			   // open; the request runs only for a well-formed address
						    			   // and a live connection.
						    			   if(getForgotPassword())
						  							{
						  											if(netconnection.isInternetOn(Login.this))
						  											{
						  												//TO GET FORGET MAIL
						  												new Getforgetdetails().execute();
						  											}
						
						  											else
						  											{ 
						  												//TO SHOW THE NO NETWORK ALERT 
						  												mHandler.sendEmptyMessage(NO_NETWORK);
						  												
						  												// Without a connection the dialog is closed and the
						  												// no-network alert is shown through the handler
						  												// instead.
						  												custon_dialog.dismiss();
						  												
						  											}
						  								      	   }
						    			   
						    		   	}
								    });
							 
								custon_dialog.show();
							
						}
					
				});
			
		}
	
	
   		 public boolean getForgotPassword() 
   		 {
				boolean flag=false;
				mForgotEmailAddress=forgetemail_Edt.getText().toString().trim();
				if ((mForgotEmailAddress == null)|| (mForgotEmailAddress.length() == 0))
				{
				  
					Toast.makeText(this, getResources().getString(R.string._emailrequired),Toast.LENGTH_SHORT).show();
				} 
				else
					{ 
						isEmailValid(mForgotEmailAddress);
						 if(!isValid)
						 {
							 Toast.makeText(this,getResources().getString(R.string._validemailreq), Toast.LENGTH_SHORT).show();
						  }
			
						 else
						 {
							 flag=true;
						 }
					}
				
				return flag;
			}
   	
   
   		/**
   		 * Inflates the wrapper as the content view, then hands it the side menu and the login form
   		 * as children in that order; index 1 makes it open scrolled to the login form, with the
   		 * menu button wired to slide between them.
   		 */
   		private void InitizlizeLayout() 
	 	{
				LayoutInflater inflater=LayoutInflater.from(this);
			    
			    mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper , null);
			    setContentView(mScreenView);
				
				mSlideMenu=inflater.inflate(R.layout.horz_scroll_menu,null);
				mMainView=inflater.inflate(R.layout.login,null);
				
				mSlideMenuBtn=(Button)mMainView.findViewById(R.id.mSlideMenuBtn);
				mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView,mSlideMenu));
				View[] children = new View[] { mSlideMenu, mMainView };
			    // Scroll to dealMainView when layout finished.
			    int scrollToViewIdx = 1;
			    
				mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));
				
		}
   	
   	
   	
		/**
		 * Reapplies fonts to the form and side-menu widgets; the typeface fields must already be
		 * loaded.
		 */
		public void TextTypeFace()
		{
			// TYPEFACE SETUP
			
			title_Txt.setTypeface(arial);
			forget_Txt.setTypeface(font1);
			login_Btn.setTypeface(MyriadPro);
			signup_Btn.setTypeface(MyriadPro);
			email_Edt.setTypeface(arial_regular);
			pass_Edt.setTypeface(arial_regular);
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
		public void onClick(View v) 
		{
			
			switch (v.getId())
		    {
		         case R.id.login_Btn:
		        						
						 					   	// LoginValidate shows its own warning, so nothing
						 					   	// more is needed when it fails.
						 					   	if(!LoginValidate())
												{
						 							//Nothing is happen because this is for cancel purpose
						 						}
												else
												{
													// It will check the internet Connection
													if(netconnection.isInternetOn(Login.this))
													{
														new LoginTask().execute();
													}
												}
						 					   	break;
					        default:
		                             break;
		     }
			
		}

		/**
		 * Checks in a fixed order, email empty, then password empty, then email format, and shows
		 * a warning for the first one that fails, so an empty email with an empty password reports
		 * only the missing email.
		 */
		public boolean LoginValidate()
		{
					boolean flag = false;
					
					if (email_Edt.getText().length() == 0)
					{
						WarningAlert((getResources().getString(R.string._emailrequired)));
					} 
					else if (pass_Edt.getText().length() == 0)
					{
						WarningAlert((getResources().getString(R.string._passwordreq)));
					}
					else if(!isEmailValid(email_Edt.getText().toString()))
					{
						WarningAlert(getResources().getString(R.string._validemailreq));
					} 
				    else 
				    {
					 			flag = true;
					}
					
					
					return flag;
		}
		
		
		
		/**
		 * Runs forgetpass off the main thread with a progress dialog around it; the Integer result
		 * is always null and unused.
		 */
		public class Getforgetdetails extends AsyncTask<Void, Void, Integer> 
		{
			

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				
				mHandler.sendEmptyMessage(ShowDail);
				
			}
			
		    @Override
			protected Integer doInBackground(Void... params)
			{
		    	
				forgetpass(mForgotEmailAddress);
				return null;
			}



			@Override
			protected void onPostExecute(Integer result) 
			{
				super.onPostExecute(result);
				
				// Posted before CloseDial, so the handler builds the result dialog and then
				// dismisses the progress dialog, both in queue order.
				mHandler.sendEmptyMessage(FORGET_PASSWORD);
				mHandler.sendEmptyMessage(CloseDial);
			}
			
		}
    
		

	/**
	 * AsyncTask class for webservice integration method is login
	 * 
	 * */

	public class LoginTask extends AsyncTask<Void, Void, Integer> 
	{
	
	
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			mHandler.sendEmptyMessage(ShowDail);
			
		}
		
	
	
		@Override
		protected Integer doInBackground(Void... params) 
		{
	
			
				/*
				 * Calls the login web service; email and password
				 * are taken from the EditTexts
				 */
		    CallWebService();
		    
			return null;
		}
	
		@Override
		protected void onPostExecute(Integer result) 
		{
		
			super.onPostExecute(result);
			
			// LOGGED_IN is queued ahead of CloseDial, so the handler reads loginFlag and shows the
			// result before the progress dialog is closed.
			mHandler.sendEmptyMessage(LOGGED_IN);
			mHandler.sendEmptyMessage(CloseDial);
			/*
			 * Id returned from the server side will be in the session
			 * parameter
			 */
			
		}
	
	}
	/**
	 * True only when the last login response parsed into a user id and email, read by the
	 * LOGGED_IN case.
	 */
	private boolean loginFlag=false;
	public static boolean isEmailValid(String email)
	{
		// check if the email is valid
		isValid = false;

		String expression = ".+@.+\\.[a-z]+";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches())
		{
			isValid = true;
		}
		
		return isValid;
		
	}
	
	
	/**
	 * Shows a cancelable alert with the given message and an OK button that simply cancels it.
	 */
	private void WarningAlert(String _msg) {
		AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(Login.this);
		mDialogBuilder.setTitle(getResources().getString(R.string._msg));
		mDialogBuilder.setMessage(_msg);
		mDialogBuilder.setPositiveButton(getResources().getString(R.string._ok),new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		});
		mDialogBuilder.setCancelable(true);
		AlertDialog mAlert = mDialogBuilder.create();
		mAlert.show();
	}

	
	/**
	 * Posts the form-encoded email and password, reads the whole body line by line into result,
	 * and parses it as JSON. A body with response.user_id and response.email stores both in the
	 * session and leaves loginFlag true. Otherwise response.Message becomes error_response, and if
	 * even that fails to parse, the outer catch falls back to the no-network string.
	 */
	private void CallWebService()
	{
		HttpClient httpclient=new DefaultHttpClient();
			HttpPost httppost=new HttpPost(Utility.basePath+"users/login.html");
			
			try 
			{
				List<NameValuePair>name=new ArrayList<NameValuePair>();
				
				name.add(new BasicNameValuePair("email",email_Edt.getText().toString()));
				
				name.add(new BasicNameValuePair("password", pass_Edt.getText().toString()));
				 httppost.setEntity(new UrlEncodedFormEntity(name));
				 
				 HttpResponse response=httpclient.execute(httppost);
				 BufferedReader rd=new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				  StringBuilder sb=new StringBuilder();
				  String line=null;
				 
				 
				  while((line=rd.readLine())!=null)
				  {
					  sb.append(line+"\n");
					  
				  }
				
				  result=sb.toString();
				  Log.d("result","result"+result);
				 
				  try
				  {
					  // Set before parsing so that any parse failure below resets it to false in
					  // the catch.
					  loginFlag=true;

					  
					  JSONObject jobj = new JSONObject(result);
					  
					 String  userid= jobj.getJSONObject("response").getString("user_id");

					 Sessoin.saveuserId(userid,this);
					 
					 String  email= jobj.getJSONObject("response").getString("email");

					 Sessoin.saveEmail(email,this);
					 
				  }
				  catch (Exception e) {
					  loginFlag=false;
					  // No user data in the response: read the server's error message instead
					 JSONObject jobj = new JSONObject(result);
					 error_response= jobj.getJSONObject("response").getString("Message");
				
				}
				  			} catch (Exception e) {
				// Any request, read or secondary parse failure ends as a failed login with a
				// generic connection message.
				loginFlag=false;
				error_response=getResources().getString(R.string._nonetworkconnect);
				Log.d("", "The base xception : " + e.getMessage());
									e.printStackTrace();
			}
			
	}
	
	
	/**
	 * Highlights the deal, product or auction tab that matches Utils.CURRENT_MODULE; any other
	 * value leaves the tabs as they are.
	 */
	private void ScreenTabSetup() 
	{
				switch (Utils.CURRENT_MODULE) 
				{
				case Utils.ACTIVITY_LOCAL:
					new TabSetup().DealTabActive(deal_Btn,products_Btn,auction_Btn);
					
					break;
				case Utils.ACTIVITY_GATEWAYS:

					new TabSetup().ProductTabActive(deal_Btn,products_Btn,auction_Btn);
					break;
				case Utils.ACTIVITY_GOODS:
					new TabSetup().AuctionTabActive(deal_Btn,products_Btn,auction_Btn);
					
					break;

				default:
					break;
				}
	}
		
	@Override
	   protected void onResume() 
		{
			super.onResume();
			
			//FOR SETTING THE TABS
			
		  ScreenTabSetup();
			
			//HANDLE IF USER ALREADY LOGGED IN or NOT
				
			 if(Sessoin.getuserId(getApplicationContext())!="")
				 
			 {
				 		AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout,mReglayout,
       				    					                       		        mNearlayout,mCitylayout,mStorelayout);
			 }
				 
			else
			{
				AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout,
					            					     			       mNearlayout, mCitylayout, mStorelayout);
			}
				
			 new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
			
			
	  }
	
	
	/**
	 * Posts the address as "email_mobile", reads the body into result and takes response.Message
	 * as mRes_Msg. A body without that field, or a failed request, stores the no-network string
	 * instead; both paths leave flag true for the FORGET_PASSWORD case.
	 */
	private void forgetpass(String email)
	 {
		HttpClient httpclient=new DefaultHttpClient();
		HttpPost httppost=new HttpPost(Utility.basePath+"users/forgot-password.html");
		
		try
		{
			
			        
					 List<NameValuePair>name=new ArrayList<NameValuePair>();
					
			            name.add(new BasicNameValuePair("email_mobile",email));
				        
				        httppost.setEntity(new UrlEncodedFormEntity(name));
				        
				         HttpResponse response=httpclient.execute(httppost);
						 BufferedReader rd=new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
						  StringBuilder sb=new StringBuilder();
						  String line=null;
						 
						 
						  while((line=rd.readLine())!=null)
						  {
							  sb.append(line+"\n");
							  
						  }
						
						  result=sb.toString();
						  Log.d("Login","Login" +result);
   try
							  {
								
								  // Set before parsing so the result dialog appears even when the
								  // inner catch supplies the fallback text.
								  flag=true;
								  JSONObject jobj = new JSONObject(result);
								  mRes_Msg= jobj.getJSONObject("response").getString("Message");
								  
							  }
							  catch (Exception e)
							  {
								  // an unparsable response is shown as a failure
								  mRes_Msg=getResources().getString(R.string._nonetworkconnect);
							}
							  	
				
		}

		 			catch (Exception e) 
		 			{
					// a failed request is shown as a failure
					flag=true;
					mRes_Msg=getResources().getString(R.string._nonetworkconnect);
		 				} 
									

	 }
		
		
		
	 @Override
	protected void onDestroy()
	 {
			super.onDestroy();
			
			Log.d("Oncreate", "Oncreat 6");
			
			System.gc();
			// Releases the drawables under the parent view as the activity is torn down.
			Utils.unbindDrawables(findViewById(R.id.parent_id));
			
			// A measured width of zero means the side menu was never laid out, so there is nothing
			// to slide back.
			int menuWidth=mSlideMenu.getMeasuredWidth();
			if(menuWidth!=0)
			 {
				 new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
			 }
			else
			{
				   finish();
			}
			
			
		}
	 
	 
      @Override
	public void onBackPressed() 
	  {
			// The login form sits at a scroll offset equal to the menu's width, so a smaller
			// offset means the menu is at least partly in view.
			int menuWidth=mSlideMenu.getMeasuredWidth();
			 if(mScreenView.getScrollX()<menuWidth) // the menu is open
			 {
				 // Back first closes the side menu and leaves the screen only when the menu is
				 // already hidden.
				 new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
			 }
			else
			{
				   super.onBackPressed();
				   finish();
			}

	}
	

}
