/*
 * Shows the details of one coupon, picked by position from the shared list AllData.couponlist,
 * inside a horizontal slide-menu wrapper. onCreate sends the user to Login when the session user
 * id is empty, builds the wrapper with the menu and main layouts, looks up the views, sets the
 * bold font and attaches a MenuClickEvent to each menu and tab control. onResume then sets the
 * active tab, the side-menu entries for the login state and the coupon's title, image, code,
 * status and expiry, so these are refilled each time the activity returns to the front. Back
 * presses and destruction go through ViewUtils.HandleSideMenu, depending on the menu's measured
 * width or the scroll position.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevia.app.settings.AppSettings;
import com.alrevia.imageloder.ImageLoader;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.MenuClickEvent;
import com.alrevia.utils.TabSetup;
import com.alrevia.utils.Utils;
import com.sidemenu.view.ClickListenerForScrolling;
import com.sidemenu.view.HorizontalSlideMenu;
import com.sidemenu.view.SizeCallbackForMenu;
import com.sidemenu.view.ViewUtils;

import org.apache.commons.lang3.StringEscapeUtils;

public class Mycoupon_Details extends Activity
{
	private TextView title_Txt,coupon_title_Txt,trans_no_Txt,status_Txt,amount_Txt,trans_Txt,amount_no_txt,mPurchaseText;

	private LinearLayout mCitylayout,mStorelayout,mNearlayout,mLoginlayout,mReglayout,mProfilelayout,mChangepasslayout,
	mMycouponlayout,mCategoryLayout,mLogoutlayout,mPurchasefor_Friend;
	
	private Button deal_Btn,products_Btn,auction_Btn,city_Btn,account_Btn,category_Btn,store_Btn,near_Btn,logout_Btn,
	menu_signup_Btn,menu_login_Btn,profile_Btn,changepss_Btn,coupon_menu_Btn;
	
	private EditText search_Edt;
	
	private ImageView coupon_Img;
	
	/**
	 * Read from resources in onCreate and written to the title view on every onResume.
	 */
	private String mTitle=null;
	
	/**
	 * Index into AllData.couponlist, read once in onCreate; every onResume reads that entry, so it
	 * must stay within the list's bounds.
	 */
	private int pos;
	
	private TextView coupon_status_Txt;
	
	private Context mContext;
	
	private Typeface arial;
	
	private ImageLoader imageLoader;
	
    //Sliding Menu
    HorizontalSlideMenu mScreenView;
    /**
     * The two children of mScreenView, menu first and coupon details second, in the order passed
     * to initViews.
     */
    View mSlideMenu, mMainView;
    Button mSlideMenuBtn;
    int btnWidth;
    TranslateAnimation slideLeft,slideRight;
    boolean menuOut = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mContext=this;
		// With no stored user id the activity starts Login and calls finish on itself.
		if(Sessoin.getuserId(getApplicationContext())== ""){
			if(imageLoader != null){
				imageLoader.clearCache();
      		}
      		System.gc();
      		startActivity(new Intent(mContext,Login.class));
      		finish();
		}
		
		// The title is only displayed in onResume.
		mTitle=getResources().getString(R.string.title_coupondetails_hint);
		
		// Position of the selected coupon in the coupon list
		pos = getIntent().getIntExtra("pos", 0);
		
		// Must run before the findViewById calls below, because it calls setContentView with the
		// wrapper those lookups search.
		InitizlizeLayout();
		
		// Created before TextTypeStyle runs, since that method applies this typeface to every
		// listed view.
		arial=Typeface.createFromAsset(getAssets(), "fonts/Arial_Bold.ttf");
	
		imageLoader=new ImageLoader(mContext);
		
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
		
		mCategoryLayout=(LinearLayout)findViewById(R.id.categorylayout);
		
		mLogoutlayout=(LinearLayout)findViewById(R.id.logoutlayout);
		
		mPurchasefor_Friend=(LinearLayout)findViewById(R.id.purchasefriendlayout);
		
		title_Txt=(TextView)findViewById(R.id.title);

		coupon_title_Txt=(TextView)findViewById(R.id.coupon_title);
		
		coupon_Img=(ImageView)findViewById(R.id.imageview);
		
		trans_Txt=(TextView)findViewById(R.id.trans_txt);
		
		trans_no_Txt=(TextView)findViewById(R.id.trans_number);
		
		status_Txt=(TextView)findViewById(R.id.status);
		
		coupon_status_Txt=(TextView)findViewById(R.id.status_txt);
		
		amount_Txt=(TextView)findViewById(R.id.amount);
		
		amount_no_txt=(TextView)findViewById(R.id.amount_txt);
		
		mPurchaseText=(TextView)findViewById(R.id.purchasefriend);
		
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
		
		// Called only after all lookups, because it dereferences each view field.
		TextTypeStyle();
		
		// Each control gets its own MenuClickEvent bound to this activity.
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
		
		
	}
	
	/**
	 * Applies the bold Arial face to the coupon labels and the side-menu buttons; the tab buttons
	 * and the search field keep their layout font.
	 */
	public void TextTypeStyle(){
		title_Txt.setTypeface(arial);
		coupon_title_Txt.setTypeface(arial);
		trans_no_Txt.setTypeface(arial);
		status_Txt.setTypeface(arial);
		coupon_status_Txt.setTypeface(arial);
		amount_Txt.setTypeface(arial);
		amount_no_txt.setTypeface(arial);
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
	    trans_Txt.setTypeface(arial);
	}
	
	@Override
	protected void onResume()
	{
	     super.onResume();
	     // The tab and menu state is reapplied on each resume, so changes made on other screens
	     // show up when the user returns.
	     ScreenTabSetup();
	     new ViewUtils().HandleSideMenu(mScreenView,mSlideMenu);
	     // Flag values 1 and 2 hide the category entry; any other value leaves its visibility
	     // unchanged.
	     if(Utils.Flag == 1 || Utils.Flag == 2)
	     {
	    	 mCategoryLayout.setVisibility(View.GONE);
	     }
	     
	     // Chooses which set of side-menu layouts AppSettings shows, based on whether a user id is
	     // stored.
	     if(Sessoin.getuserId(getApplicationContext())!= "")
	     {
	     	 AppSettings.SideMenuWhileLogin(mProfilelayout,mChangepasslayout,mMycouponlayout,mLogoutlayout,mLoginlayout,mReglayout,mNearlayout,mCitylayout,mStorelayout);
	     }
	     else
	     {
	     	AppSettings.SideMenuWhileLogout(mProfilelayout,mChangepasslayout,mMycouponlayout,mLogoutlayout,mLoginlayout,mReglayout,mNearlayout,mCitylayout,mStorelayout);
	     }
			
	     title_Txt.setText(mTitle);
	     
	     // Unescapes HTML4 entities and then XML entities, so a doubly escaped "&amp;amp;" becomes
	     // "&amp;" and then "&".
	     coupon_title_Txt.setText(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeHtml4(
	    		 AllData.couponlist.get(pos).getDealTitle())));
	     
	     // ImageLoader fetches the image from the coupon's image value and places it into
	     // coupon_Img.
	     imageLoader.DisplayImage(AllData.couponlist.get(pos).getCouponImg(),coupon_Img);
	     
	     // Only a value of "1" shows the purchased-for-friend row; any other value leaves the row
	     // as the layout set it.
	     if(AllData.couponlist.get(pos).getFrinsStatus().equals("1"))
	     {
	    	 mPurchasefor_Friend.setVisibility(View.VISIBLE);
	    	 mPurchaseText.setText("Purchased For Friend");
	     }
	     
	     // Status "0" (pending) has no code yet, so dashes replace it; "1", "2" and "3" show the
	     // coupon code with the active, expired or closed label; any other value leaves both views
	     // unchanged.
	     if(AllData.couponlist.get(pos).getCouponstatus().equals("0")){
	    	 trans_no_Txt.setText("-----");
	    	 coupon_status_Txt.setText(getResources().getString(R.string._couponpending));
	     }else if(AllData.couponlist.get(pos).getCouponstatus().equals("1")){
	    	 trans_no_Txt.setText(AllData.couponlist.get(pos).getCouponcode());
	    	 coupon_status_Txt.setText(getResources().getString(R.string._couponactive));
	     }else if(AllData.couponlist.get(pos).getCouponstatus().equals("2")){
	    	 trans_no_Txt.setText(AllData.couponlist.get(pos).getCouponcode());
	    	 coupon_status_Txt.setText(getResources().getString(R.string._couponexpire));
	     }else if(AllData.couponlist.get(pos).getCouponstatus().equals("3")){
	    	 trans_no_Txt.setText(AllData.couponlist.get(pos).getCouponcode());
	    	 coupon_status_Txt.setText(getResources().getString(R.string._couponclosed));
	     }

	     // The view named for an amount is filled with the coupon's expiry date.
	     amount_no_txt.setText(AllData.couponlist.get(pos).getExpiryDate());
	}
	
	/**
	 * Marks the deal, product or auction tab as active to match the module in
	 * Utils.CURRENT_MODULE; any other value changes no tab.
	 */
	private void ScreenTabSetup() 
	{
	    switch(Utils.CURRENT_MODULE)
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
	    }
	}
	/**
	 * Inflates the wrapper as the content view, then inflates the menu and detail layouts and
	 * hands both to the wrapper as its children.
	 */
	private void InitizlizeLayout()
	{
	    	LayoutInflater inflater = LayoutInflater.from(this);
	        mScreenView = (HorizontalSlideMenu)inflater.inflate(R.layout.wrapper, null);
	        setContentView(mScreenView);
	        mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
	        mMainView = inflater.inflate(R.layout.mycoupon_details, null);
	        
	        mSlideMenuBtn = (Button)mMainView.findViewById(R.id.mSlideMenuBtn);
	        // The menu button in the detail layout scrolls the wrapper between the menu and the
	        // details.
	        mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView,mSlideMenu));
	        
	      
	        View[] children = new View[] {mSlideMenu, mMainView};
	        
	        // Index 1 selects mMainView, so the details are the first view shown.
	        int scrollToViewIdx = 1;
	        
	        // SizeCallbackForMenu receives the menu button, which the wrapper can use when sizing
	        // its children.
	        mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));
	}
	
	@Override
	public void onBackPressed() 
	{
	    // A scroll offset below the menu's measured width means the wrapper is not fully scrolled
	    // to the details, so back goes to the menu handler rather than leaving.
	    int menuWidth = mSlideMenu.getMeasuredWidth();
	    if(mScreenView.getScrollX() < menuWidth)
	    {
	    	new ViewUtils().HandleSideMenu(mScreenView,mSlideMenu);
	    }
	    else
	    {
	    	super.onBackPressed();
	    	// The image cache is cleared only on this leaving path.
	    	if(imageLoader != null){
	    		imageLoader.clearCache();
	    	}
	    	finish();
	    }
	}
	
	@Override  
	protected void onDestroy() 
	{
	        super.onDestroy();
	        System.gc();
	        // Unbinds drawables starting from the root view with the id parent_id.
	        Utils.unbindDrawables(findViewById(R.id.parent_id));
	        int menuWidth = mSlideMenu.getMeasuredWidth();
	        // A width of zero means the menu was never measured, so finish is called instead of
	        // HandleSideMenu.
	        if(menuWidth != 0)
	        {
	                new ViewUtils().HandleSideMenu(mScreenView,mSlideMenu);
	        }else
	        finish();
	}

	
}
