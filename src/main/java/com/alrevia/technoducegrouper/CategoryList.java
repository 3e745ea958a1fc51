/*
 * Shows a list of categories fetched from the server, inside a horizontal slide-out menu. Each
 * onResume re-checks a logged-in user's activation, shows or hides side-menu entries by login
 * state, and then starts Getcategory. Getcategory fills the shared AllData.categorylist on a
 * background thread. That thread reports back only by posting codes to mHandler, which updates the
 * UI on the main thread. Tapping a row reads the same shared list by position to open
 * CategoryDealListing, then closes this screen.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.adapter.CategoryAdapter;
import com.alrevia.app.settings.AppSettings;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CategoryData;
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

public class CategoryList extends Activity {
	
	
	/**
	 * Row positions are used directly as indexes into AllData.categorylist when a row is tapped.
	 */
	private ListView category_Lst;
	Networkconnection netconnection;
	private Button deal_Btn, products_Btn, auction_Btn;
	private Button city_Btn, category_Btn,store_Btn,near_Btn;
	private Button menu_login_Btn, menu_signup_Btn,profile_Btn,changepss_Btn,coupon_menu_Btn,logout_Btn;
	private Button account_Btn;
	private Typeface arial;
	/**
	 * Gates handler code 0; it starts true and nothing in this class reassigns it.
	 */
	private boolean deal = true;
	private EditText search_Edt;
	private TextView title_Txt,nodealTxt;
	private String mActivityTitle = null;
	HorizontalSlideMenu mScreenView;
	View mSlideMenu;
	View mMainView;
	Button mSlideMenuBtn;
	boolean menuOut = false;
	private LinearLayout mCitylayout,mStorelayout,mNearlayout,mLoginlayout,mReglayout,mProfilelayout,
	mChangepasslayout,mMycouponlayout,mLogoutlayout;
    private boolean isHttpResponse = false;
    /**
     * Kept as a field rather than a local so the catch block in GetCategoryList can see the last
     * httpCode read.
     */
    private int mResponseStatus= 0;
    int btnWidth;
    private Context mContext = null;
    /**
     * Created by handler code 3 and dismissed by code 4 or by onDestroy.
     */
    private ProgressDialog mprogress;
    
    /**
     * Built on the main thread, so handleMessage runs there even when GetCategoryList posts from
     * the background thread. The codes are: 0 attaches the adapter, 1 shows the no-category text,
     * 2 shows the network alert, 3 shows the progress dialog and 4 dismisses it.
     */
    private Handler mHandler = new Handler(){
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		
    		case 0:
    			if(deal){
    				category_Lst.setAdapter(new CategoryAdapter(mContext));
    			}
    			// Dropping queued copies of the same code collapses repeats: if three entries
    			// report failure, three code-1 messages are queued, and handling the first removes
    			// the other two.
    			mHandler.removeMessages(0);
    			break;
    		case 1:
    			nodealTxt.setVisibility(View.VISIBLE);
    			nodealTxt.setText(getResources().getString(R.string._nocategory));
    			mHandler.removeMessages(1);
    			break;	
    			
    		case 2:
    			netconnection.displayAlert(mContext);
    			mHandler.removeMessages(2);
    			break;
    			
    		case 3:
    			// Each show creates a new dialog, and the field keeps only the latest.
    			mprogress= ProgressDialog.show(mContext, "", getResources().getString(R.string._loadingcate));
    			mHandler.removeMessages(3);
    		    break;
    		case 4:
    			if (mprogress.isShowing())
    			{
    				mprogress.dismiss();
    			}
    			mHandler.removeMessages(4);
    			break;

    		default:
    			break;
    		}	
    	};

    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which InitizlizeLayout calls next.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		mActivityTitle = getResources().getString(R.string.title_category);
		// Sets the content view, so it must come before any findViewById call below, or those
		// lookups find nothing.
		InitizlizeLayout();
    	
		arial = Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
		netconnection = new Networkconnection();
		deal_Btn = (Button) findViewById(R.id.deals);
		products_Btn = (Button) findViewById(R.id.products);
		auction_Btn = (Button) findViewById(R.id.auctions);
		mCitylayout = (LinearLayout)findViewById(R.id.citylayout);
		mStorelayout = (LinearLayout)findViewById(R.id.storelayout);
		mNearlayout = (LinearLayout)findViewById(R.id.nearlayout);
		mLoginlayout = (LinearLayout)findViewById(R.id.loginlayout);
		mReglayout = (LinearLayout)findViewById(R.id.reglayout);
		mProfilelayout = (LinearLayout)findViewById(R.id.profilelayout);
		mChangepasslayout = (LinearLayout)findViewById(R.id.changepasslayout);
		mMycouponlayout = (LinearLayout)findViewById(R.id.mycouponlayout);
		mLogoutlayout = (LinearLayout)findViewById(R.id.logoutlayout);
		
		category_Lst = (ListView) findViewById(R.id.city_list);
		title_Txt = (TextView) findViewById(R.id.title);
		title_Txt.setText(mActivityTitle);
		nodealTxt = (TextView)findViewById(R.id.nodealTxt);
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
		
		// Needs arial and every button field assigned first.
		TextTypeFont();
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
		
		category_Lst.setDivider(null);
		category_Lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				System.gc();
				final Intent i = new Intent(CategoryList.this, CategoryDealListing.class);
				i.putExtra("category_id", AllData.categorylist.get(pos).getCategorId());
				i.putExtra("category_name", AllData.categorylist.get(pos).getCategoryName());
				startActivity(i);
				// Finishing removes this list from the back stack, so Back from the deal listing
				// does not return here.
				finish();
				
			}
		});

	}

	/**
	 * Makes the wrapper the content view and gives it two children: the menu at index 0 and the
	 * main list screen at index 1. Index 1 is scrolled into view at start, so the menu begins
	 * hidden. The slide button toggles between the two views.
	 */
	private void InitizlizeLayout() {
	
		LayoutInflater inflater = LayoutInflater.from(this);
		
		mScreenView = (HorizontalSlideMenu) inflater.inflate(
				R.layout.wrapper, null);
		
		setContentView(mScreenView);

		
		mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
		
		mMainView = inflater.inflate(R.layout.city_list, null);
		
		mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);

		mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(
				mScreenView, mSlideMenu));

		final View[] children = new View[] { mSlideMenu, mMainView };

		int scrollToViewIdx = 1;

		mScreenView.initViews(children, scrollToViewIdx,
				new SizeCallbackForMenu(mSlideMenuBtn));
		
	}

	/**
	 * Applies the bold Arial face to the title, the empty-list text and the side-menu buttons. The
	 * three tab buttons keep their own font.
	 */
	public void TextTypeFont() {

		city_Btn.setTypeface(arial);
		nodealTxt.setTypeface(arial);
		title_Txt.setTypeface(arial);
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
	 * Dismisses a progress dialog that is still showing, because the activity's window is going
	 * away.
	 */
	protected void onDestroy() {
		super.onDestroy();
		Utils.unbindDrawables(findViewById(R.id.parent_id));
		if (mprogress != null && mprogress.isShowing())
			mprogress.dismiss();
		
    }
	
	/**
	 * Runs on every return to this screen, so the category list is reloaded each time.
	 */
	protected void onResume() {
		super.onResume();
		ScreenTabSetup();
		//UserActivationCheck
		if(!"".equals(Sessoin.getuserId(getApplicationContext())))
        {
			if(netconnection.isInternetOn(this))
			{
				// A result of "0" clears the session, resets LoginFlag, shows the banned message
				// and opens Login.
				if(Utils.UserActivationCheck(this).equals("0")){
					Sessoin.clear(this);
					Utils.LoginFlag = 0;
					Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
					Intent i = new Intent(this,Login.class);
		            startActivity(i);
				}
			}else{
				Toast.makeText(this, "No Network Connection", Toast.LENGTH_LONG).show();
			}
        }
		
		new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		
		// The same nine layouts are passed in the same order to both calls; only the visibility
		// rule differs.
		if(!"".equals(Sessoin.getuserId(getApplicationContext())))
        {
			AppSettings.SideMenuWhileLogin(mProfilelayout,mChangepasslayout,mMycouponlayout,mLogoutlayout,mLoginlayout,
					mReglayout,mNearlayout,mCitylayout,mStorelayout);
        }else{
        	AppSettings.SideMenuWhileLogout(mProfilelayout,mChangepasslayout,mMycouponlayout,mLogoutlayout,mLoginlayout,
					mReglayout,mNearlayout,mCitylayout,mStorelayout);	
        }
		
		if (netconnection.isInternetOn(mContext)) {
			new Getcategory().execute();
		} else {
			// When offline, only the alert is shown; no progress dialog is opened.
			mHandler.sendEmptyMessage(2);	
		}
	}
	
	/**
	 * Highlights the tab that matches Utils.CURRENT_MODULE. Any other value leaves the tabs as
	 * they are.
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
	 * Runs on the Getcategory background thread. If the fetch returns null, no handler message is
	 * sent from here, so only the dismissal from onPostExecute follows. Each array element holds a
	 * category_list object with its own httpCode. A success code appends a CategoryData, a failure
	 * code posts code 1, and other codes are skipped. Code 0 is posted after the loop whatever the
	 * codes were; for example, two success entries append two items and then post 0.
	 */
	private void GetCategoryList() {
		
		String URL = Utility.basePath+"category-list.html";
		
		JSONObject _JsonResult = JSONfunctions.getJSONfromURL(URL,mContext);
		
		if (_JsonResult != null) {
			try {
				JSONArray _ResultArray = _JsonResult.getJSONArray("categorylist");
				CategoryData mData;
				for (int i = 0; i < _ResultArray.length(); i++) {
					JSONObject _nJsonObj = _ResultArray.getJSONObject(i)
							.getJSONObject("category_list");
					
					// A non-numeric httpCode throws NumberFormatException, which the catch below
					// handles.
					mResponseStatus = Integer.parseInt(_nJsonObj.getString("httpCode"));
	    			if(mResponseStatus == Utils.RESPONSE_FAILURE){
	        			mHandler.sendEmptyMessage(1);
	    			}
	    			else if(mResponseStatus == Utils.RESPONSE_SUCCESS){
	    				
						mData = new CategoryData();
						mData.setCategoryId(_nJsonObj.getString("category_id"));
						mData.setCategoryName(_nJsonObj.getString("category_name"));
						AllData.categorylist.add(mData);
	    			}
				}
				
			mHandler.sendEmptyMessage(0);
			}catch (Exception e) {
				
				// mResponseStatus is not reset before a load, so here it holds the last httpCode
				// read in this run or an earlier one. A failure value shows the no-category text;
				// anything else shows the network alert.
				if(mResponseStatus ==Utils.RESPONSE_FAILURE)
					mHandler.sendEmptyMessage(1);
				else
					mHandler.sendEmptyMessage(2);
			}
		}
	}

	 /**
	  * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a worker
	  * thread. Code 3 is queued before code 4, so the dialog is shown before it is dismissed.
	  */
	 public class Getcategory extends AsyncTask<Void, Void, Integer>{

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mHandler.sendEmptyMessage(3);
	        	
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Clearing before each fetch keeps repeated onResume loads from appending
				// duplicate categories.
				if (AllData.categorylist != null)
					AllData.categorylist.clear();
				
				if (AllData.categorylist != null)
	        		AllData.categoryproductlist.clear();
				
				GetCategoryList(); 
				// The result is always null, and onPostExecute does not use it.
				return null;
			}
			
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				if (isHttpResponse){
				}
				mHandler.sendEmptyMessage(4);
			}
	 }

	/**
	 * The main view sits to the right of the menu, so a scroll offset below the menu width means
	 * the menu is at least partly visible. For example, with a menu 300 wide, a scrollX of 0 means
	 * the menu is open, so Back toggles the menu. A scrollX of 300 means the list is shown, so
	 * Back clears the shared list and leaves.
	 */
	public void onBackPressed() {
		    int menuWidth = mSlideMenu.getMeasuredWidth();

		    if (mScreenView.getScrollX() < menuWidth) {
		    	new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
		    }else{
		     super.onBackPressed();
		     if(AllData.categorylist != null){
		    	 AllData.categorylist.clear();
		     }
		      finish();
		    }
	}

}
