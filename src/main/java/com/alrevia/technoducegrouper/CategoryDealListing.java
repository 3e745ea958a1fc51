/*
 * Shows the deals of one category, chosen by the id and name passed in the starting Intent, inside
 * a sliding side-menu layout. onCreate builds the views and, when online, starts GetTask. GetTask
 * fetches and parses the category JSON off the main thread into the shared
 * AllData.categorydealslist. It then reports the outcome as codes to mHandler, which shows or
 * closes the progress dialog, binds the list adapter, shows a no-result dialog or shows the
 * network alert. onResume rechecks the login session and sets the texts, the flag and the menu
 * entries that depend on whether a user is logged in.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.adapter.CategorydealAdapter;
import com.alrevia.app.settings.AppSettings;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CategoryDealList;
import com.alrevia.utils.CommonData;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryDealListing extends Activity {


	 /**
	  * Wrapper view that holds the side menu and the main deal list as its two scrollable
	  * children.
	  */
	 HorizontalSlideMenu mScreenView;
	 View mMainView;
	 View mSlideMenu;
	 Button mSlideMenuBtn;
	 boolean menuOut = false;
	  int btnWidth;
	 private LinearLayout mCitylayout,mStorelayout,mNearlayout,mLoginlayout;
	 private LinearLayout mReglayout,mProfilelayout,mChangepasslayout,mMycouponlayout,mLogoutlayout;
  private ListView mListView;
  private EditText search_Edt;
  private TextView title_Txt,nodeal_Txt;
  private Button city_Btn,category_Btn,store_Btn,near_Btn,account_Btn,deal_Btn,products_Btn,auction_Btn;
  private Button menu_login_Btn,menu_signup_Btn,changepss_Btn,profile_Btn,coupon_menu_Btn,logout_Btn;
  private Typeface arial; 
  Networkconnection netconnection ;
  private ProgressDialog mprogress;
  /**
   * Set by CategoryDealParser; onPostExecute reads it to choose between binding the list, the
   * no-result dialog and the network alert.
   */
  private boolean isHttpRespone = false;
  /**
   * httpCode of the last entry parsed, so one failing item at the end decides the whole response
   * status.
   */
  private int mResponeStatus = 0;
  /**
   * Handler codes for the progress dialog, kept apart from the result codes 0, 1 and 2 used in
   * mHandler.
   */
  private static final int DialShow = 100;
  private static final int DialClose = 101;
  private String _ProgressMsg = "";
  private String mCategoryName,mCategory_id;
  private Context mContext = null;
  private String _InfoMsg = null;
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      mContext = this;
      Intent i=getIntent();
      mCategory_id=i.getStringExtra("category_id");
      mCategoryName=i.getStringExtra("category_name");
      arial = Typeface.createFromAsset(getAssets(),"fonts/Arial_Bold.ttf");
      netconnection = new Networkconnection();
     // Must run before the findViewById calls below, because it sets the content view that those
     // lookups search.
     InitizlizeLayout();
    
      mCitylayout = (LinearLayout)findViewById(R.id.citylayout);
      mStorelayout = (LinearLayout)findViewById(R.id.storelayout);
      mNearlayout = (LinearLayout)findViewById(R.id.nearlayout);
      mLoginlayout = (LinearLayout)findViewById(R.id.loginlayout);
      mReglayout = (LinearLayout)findViewById(R.id.reglayout);
      mProfilelayout= (LinearLayout)findViewById(R.id.profilelayout);
      mChangepasslayout = (LinearLayout)findViewById(R.id.changepasslayout);
      mMycouponlayout = (LinearLayout)findViewById(R.id.mycouponlayout);
      mLogoutlayout = (LinearLayout)findViewById(R.id.logoutlayout);
   
      mListView 	= (ListView)findViewById(R.id.mListView);
      deal_Btn 	 = (Button) findViewById(R.id.deals);
      products_Btn = (Button) findViewById(R.id.products);
      auction_Btn = (Button) findViewById(R.id.auctions);	 
      title_Txt=(TextView) findViewById(R.id.title);
      title_Txt.setText(mCategoryName);
      nodeal_Txt=(TextView) findViewById(R.id.error_Txt);
      search_Edt = (EditText) findViewById(R.id.search);
      	city_Btn 	 = (Button) 		findViewById(R.id.city);
		
		category_Btn = (Button) 		findViewById(R.id.category);
		store_Btn 	 = (Button) 		findViewById(R.id.store);
		near_Btn 	 = (Button) 		findViewById(R.id.near);
		account_Btn  = (Button) 		findViewById(R.id.account);
		
		//-----Account layout-----------------------------
		menu_login_Btn 	  = (Button) findViewById(R.id.login);
		menu_signup_Btn   = (Button) findViewById(R.id.reg);
		profile_Btn       = (Button) findViewById(R.id.profile);
		changepss_Btn     = (Button) findViewById(R.id.change_pass);
		coupon_menu_Btn   = (Button) findViewById(R.id.mycoupon);
		logout_Btn        = (Button) findViewById(R.id.logout);
     SetTypeFont();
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
		
      
      // When offline, nothing is fetched and code 2 shows the network alert instead.
      if(netconnection.isInternetOn(this))
      {
      new GetTask().execute();
      }
      else{
      mHandler.sendEmptyMessage(2);
      }
      mListView.setDivider(null);
      mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

          public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
             // Only ACTIVITY_LOCAL opens a detail screen; taps in any other module do nothing.
             switch(Utils.CURRENT_MODULE){
              
  			     case Utils.ACTIVITY_LOCAL:
  			    	System.gc();
  			     	Utils.CURRENT_MODULE = Utils.ACTIVITY_LOCAL;
  			     	Intent i = new Intent(mContext, LocalDetails.class);
  					// pos indexes straight into the shared list, which matches the rows because
  					// CategorydealAdapter is bound after that list is filled.
  					i.putExtra("deal_id", AllData.categorydealslist.get(pos).getDealId());
  					i.putExtra("deal_key", AllData.categorydealslist.get(pos).getDealKey());
  					startActivity(i);
  				    break;
  			      
                  
             }



           
           
          }
        });

      
  }
  
  /**
   * Sets the texts and the request flag for the current module; CallWebService only builds a URL
   * while Utils.Flag is 0, which this sets.
   */
  private void ScreenTabSetup()
	{
		switch(Utils.CURRENT_MODULE)
		{
         case Utils.ACTIVITY_LOCAL:
        	 new TabSetup().DealTabActive(deal_Btn,products_Btn,auction_Btn);
    		// No-result message, such as the fixed prefix, the category name, a space and the
    		// fixed suffix, shown by RedirectUser.
    		_InfoMsg = getResources().getString(R.string._categoryNoresult)+mCategoryName+" "+getResources().getString(R.string._selctothercity);
    		_ProgressMsg = getResources().getString(R.string._searchcategory)+mCategoryName;
    		 Utils.Flag = 0;
        	 break;
		}
	}
  
  @Override
  protected void onDestroy(){
  	super.onDestroy();
  	// Releases the drawables under the root view when the activity is torn down.
  	Utils.unbindDrawables(findViewById(R.id.parent_id));
  }
  
  public void SetTypeFont(){
		title_Txt.setTypeface(arial);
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
}

  private void InitizlizeLayout() {
      LayoutInflater inflater = LayoutInflater.from(this);
      mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null);
      setContentView(mScreenView);

     mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
     mMainView =  inflater.inflate(R.layout.citydeal_list, null);
      mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);
  		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));

      // Index 0 is the side menu and index 1 is the deal list, so scrollToViewIdx 1 opens on the
      // list with the menu hidden to the left.
      final View[] children = new View[] { mSlideMenu, mMainView };

      // Scroll to app (the main view)
      int scrollToViewIdx = 1;
      mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));
  }
 
  @Override
  protected void onResume(){
  	super.onResume();
  	
  	ScreenTabSetup();
  	 // The ban check runs only for a logged-in user with a connection; a reply of "0" clears the
  	 // session and sends the user to Login.
  	 if(!Sessoin.getuserId(getApplicationContext()).equals(""))	
       {
   		 if(netconnection.isInternetOn(this))
 		 {
 		  if((Utils.UserActivationCheck(this)).equals("0")){
 			  	 Sessoin.clear(this);
 			  	 Utils.LoginFlag = 0;
 				 Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();	 
 				 Intent i = new Intent(this, Login.class);
 				 startActivity(i);
 			 }
 		 }
       }

		// Passes the side menu to ViewUtils.HandleSideMenu on each resume.
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		// Shows the account entries for a logged-in user and the login and sign-up entries
		// otherwise.
		if(!Sessoin.getuserId(getApplicationContext()).equals(""))	
         {
  		 AppSettings.SideMenuWhileLogin(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);
         }
  		 else
  		 {
  			AppSettings.SideMenuWhileLogout(mProfilelayout, mChangepasslayout, mMycouponlayout, mLogoutlayout, mLoginlayout, mReglayout, mNearlayout, mCitylayout, mStorelayout);	
  		 }
  }
  /**
   * Runs on the GetTask background thread; it fills the shared list and the status fields but
   * never touches views.
   */
  private void CallWebService()
  {
	  	String URL = Utility.basePath;
	  	if(Utils.Flag == 0){
		  	 // With category id "12" this gives Utility.basePath +
		  	 // "deals-category-listing/12/1.html".
		  	 URL += "deals-category-listing/"+mCategory_id+"/1"+".html";
	  	}
        try {
              final JSONObject _mJsonResult = JSONfunctions.getJSONfromURL(URL, mContext);
              // A null result leaves isHttpRespone at its earlier value, which starts as false, so
              // onPostExecute then shows the network alert.
              if(_mJsonResult !=null){
	              if(Utils.Flag == 0){
	            	  CategoryDealParser(_mJsonResult);
	              }
            	  
              }
        }
        catch (Exception e) {
        e.printStackTrace();
      }

  } 
  private void CategoryDealParser(JSONObject _mJsonResult) {
          if(_mJsonResult !=null){
              try {
                    // Set true before parsing; an exception at any item resets it to false, but
                    // entries already added stay in the shared list.
                    isHttpRespone = true;
                    final JSONArray _ResultArray = _mJsonResult.getJSONArray("dealcategorylist");
                    for (int i = 0; i < _ResultArray.length(); i++)
                    {
                    	JSONObject _mJsonObj = _ResultArray.getJSONObject(i).getJSONObject("dealslist");
                    	mResponeStatus = Integer.parseInt(_mJsonObj.getString("httpCode"));
                    	// Entries whose httpCode is not RESPONSE_SUCCESS are skipped, and an empty
                    	// array leaves mResponeStatus at its earlier value.
                    	if(mResponeStatus == Utils.RESPONSE_SUCCESS)
                    	{
			            	 CategoryDealList mData = new CategoryDealList();
			              	 mData.setDealId(_mJsonObj.getString("deal_id"));
			                 mData.setDealTitle(_mJsonObj.getString("deal_title"));
			                 mData.setDealkey(_mJsonObj.getString("deal_key"));
			                 mData.setDescription(_mJsonObj.getString("description"));
			                 mData.setPrice(_mJsonObj.getString("deal_price"));
			                 mData.setValue(_mJsonObj.getString("deal_value"));
			                 mData.setDealImg(_mJsonObj.getString("image_url"));
			                 // One shared currency symbol, so the last successful entry wins.
			                 CommonData.mCurrency = _mJsonObj.getString("currency_symbol");
			                 AllData.categorydealslist.add(mData);
                    	}
                    }
            }
            catch (Exception e) {
                isHttpRespone = false;
            }
          }
          else
          {
            isHttpRespone = false;
          }
  }
  /**
   * Runs on the main thread, so GetTask sends UI changes here as message codes.
   */
  private Handler mHandler = new Handler(){
	          public void handleMessage(Message msg)
              {
                  switch(msg.what)
                  {
                    case DialShow:
                    // _ProgressMsg is read when the message is handled, not when it is sent.
                    mprogress=ProgressDialog.show(CategoryDealListing.this, "", ""+_ProgressMsg);
                    break;

                    case DialClose:
                    // With no break, DialClose goes on into case 0, so closing the dialog also
                    // sets the list adapter for the current module.
                    if(mprogress.isShowing())
                      mprogress.dismiss();
                    case 0:
                   
                    switch(Utils.CURRENT_MODULE)
                    {
            		   case Utils.ACTIVITY_LOCAL:
                           mListView.setAdapter(new CategorydealAdapter(CategoryDealListing.this));

                           break;
            		 

                    }

                    break;
                    case 1:
                    // Code 1 means the server answered with a status other than success, so the
                    // no-result dialog is shown.
                    RedirectUser();
                    break;
                    case 2:
                    netconnection.displayAlert(CategoryDealListing.this);
                    break;  

                  }  
              }
  };
  public class GetTask extends AsyncTask<Void,Void,Integer>
  {
          
          protected void onPreExecute(){
              super.onPreExecute();
               mHandler.sendEmptyMessage(DialShow);
          }
          protected Integer doInBackground(Void... params) {
        	  // Clears the shared list first so a repeated fetch does not add duplicate deals; the
        	  // null check guards an unset list.
        	  if(AllData.categorydealslist!=null)
        	  AllData.categorydealslist.clear();
        	  CallWebService();  
              
             // The result is not used; the outcome is read from isHttpRespone and mResponeStatus
             // instead.
             return null;
            }
          
          /**
           * The result code (0, 1 or 2) is sent before DialClose, and the handler processes both
           * in that order on the main thread.
           */
          protected void onPostExecute(Integer result){
              super.onPostExecute(result);
              if(isHttpRespone){
                if(mResponeStatus == Utils.RESPONSE_SUCCESS)  	
                  mHandler.sendEmptyMessage(0);
                else
                  mHandler.sendEmptyMessage(1);
              }
              else{
                 mHandler.sendEmptyMessage(2);
              } 
              mHandler.sendEmptyMessage(DialClose);
            }
  };
  protected void RedirectUser(){
          
          new AlertDialog.Builder(mContext).setMessage(""+_InfoMsg).setTitle(getResources().getString(R.string._msg)).setCancelable(true)
            .setNeutralButton(getResources().getString(R.string._ok),
                  new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton){
                    // Pressing OK goes back to the category list and finishes this screen, so back
                    // does not return to the empty listing.
                    startActivity(new Intent(CategoryDealListing.this,CategoryList.class));

                    finish();

                  }
                }).show();
          

  }
  
  @Override
  public void onBackPressed() {
    int currentOffset =  mSlideMenu.getMeasuredWidth();
     // A scroll offset below the menu width means the menu is at least partly showing, so back
     // goes to HandleSideMenu instead of leaving the screen.
     if(mScreenView.getScrollX() < currentOffset)
      {
          new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
      }
      else {
            super.onBackPressed();
            // When leaving, the shared category product list is emptied if it exists.
            if(AllData.categoryproductlist != null)
            AllData.categoryproductlist.clear();
      }
  }
}
