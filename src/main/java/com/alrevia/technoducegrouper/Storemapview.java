/*
 * Shows every store in the shared store list as a marker on a Google Map, inside a screen wrapped
 * in a horizontal slide menu. onCreate builds the slide-menu wrapper first, then binds the menu
 * buttons and installs an info-window listener that matches a tapped marker's title back to a
 * store id and opens the store info screen. onResume re-checks whether a logged-in user is still
 * active, fetches the map again and, when stores exist and a network is available, redraws all
 * markers through mapview. Both the back key and the list button lead to the store list screen.
 */
package com.alrevia.technoducegrouper;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alrevia.imageloder.ImageLoader;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CommonData;
import com.alrevia.utils.MenuClickEvent;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.Utils;
import com.sidemenu.view.ClickListenerForScrolling;
import com.sidemenu.view.HorizontalSlideMenu;
import com.sidemenu.view.SizeCallbackForMenu;
import com.sidemenu.view.ViewUtils;

/**
 * Class used to show the stores on a map
 */
public class Storemapview extends FragmentActivity implements View.OnClickListener {
    /**
     * Fetched from the same map fragment in both onCreate and onResume; mapview() clears it and
     * redraws it.
     */
    private GoogleMap mapView;

    private Button deal_Btn, products_Btn, auction_Btn;
    private EditText search_Edt;
    private Button city_Btn, category_Btn, store_Btn, near_Btn;
    private Button stores_list_Btn;
    private TextView title_Txt;
    /**
     * Loaded from a string resource in onCreate and shown as the screen title.
     */
    private String _titleStore;
    /**
     * All side Menu Buttons
     */
    private Button menu_login_Btn;
    private Button menu_signup_Btn;
    private Button logout_Btn;
    private Button profile_Btn;
    private Button changepss_Btn;
    private Button coupon_menu_Btn;

    private LinearLayout mCategoryLayout;
    private ScrollView menu_scroll;
    /**
     * Marker Object
     */
    private Marker storeMarker = null;
    /**
     * Static LatLng Object
     */
    static LatLng storePosition = null, currentlocation = null;

    private RelativeLayout linear;
    Drawable drawable;
    /**
     * Position for Layout Scrolling
     */
    int currentPosition, btnWidth;
    /**
     * Used to Scroll the Horizontal Layout By Sliding
     */
    HorizontalSlideMenu mScreenView;
    View mSlideMenu, mMainView;
    Button mSlideMenuBtn;
    public boolean gps_enabled, network_enabled;
    /**
     * Used to set length of menu options for All Resolutios
     */
    DisplayMetrics metrics;
    /**
     * used to get location of current latitude and longitude
     */
    LocationManager mlocManager;
    double lati, longi;
    public ImageLoader imageLoader;
    ImageLoader imageloader;
    int i = 0;
    boolean menuOut = false;
    /**
     * Check Internet Connection Condition
     */
    Networkconnection netconnection;

    /**
     * Called when the Storemapview is created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which InitizlizeLayout calls next; requesting a window
        // feature after content is added makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /**
         * In this method all side menu work has been implemented
         */
        InitizlizeLayout();
        // These lookups only work because InitizlizeLayout has already set the content view;
        // before that, findViewById finds nothing.
        deal_Btn = (Button) findViewById(R.id.deals);
        products_Btn = (Button) findViewById(R.id.products);
        auction_Btn = (Button) findViewById(R.id.auctions);
        mCategoryLayout = (LinearLayout) findViewById(R.id.categorylayout);
        new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
        menu_scroll = (ScrollView) findViewById(R.id.scroll1);
        menu_scroll.setVerticalScrollBarEnabled(false);
        search_Edt = (EditText) findViewById(R.id.search);
        city_Btn = (Button) findViewById(R.id.city);
        category_Btn = (Button) findViewById(R.id.category);
        store_Btn = (Button) findViewById(R.id.store);
        near_Btn = (Button) findViewById(R.id.near);
        /*
         * Side Menu Button Details All Side Menu Button Declaration
		 */
        menu_login_Btn = (Button) findViewById(R.id.login);
        menu_signup_Btn = (Button) findViewById(R.id.reg);
        profile_Btn = (Button) findViewById(R.id.profile);
        changepss_Btn = (Button) findViewById(R.id.change_pass);
        coupon_menu_Btn = (Button) findViewById(R.id.mycoupon);
        logout_Btn = (Button) findViewById(R.id.logout);
        // side Menu Buttom Events
        deal_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        products_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        auction_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        search_Edt.setOnClickListener(new MenuClickEvent(Storemapview.this));
        city_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        category_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        store_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        near_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        menu_login_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        menu_signup_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        profile_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        changepss_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        coupon_menu_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        logout_Btn.setOnClickListener(new MenuClickEvent(Storemapview.this));
        Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/Arial_Bold.ttf");
        _titleStore = getResources().getString(R.string.title_Stores_hint);
        imageloader = new ImageLoader(this);
        netconnection = new Networkconnection();
        // Reset to 0 both here and on every onResume.
        Utils.SearchStoreFlag = 0;
        // Initializing View Items
        linear = (RelativeLayout) findViewById(R.id.linearLayout2);
        // Clickable
        linear.setClickable(true);
        title_Txt = (TextView) findViewById(R.id.title);
        // Title Text View
        title_Txt.setTypeface(font);
        title_Txt.setText(_titleStore);
        // Initialise all Buttons
        stores_list_Btn = (Button) findViewById(R.id.stores_listview);
        // Check Google Play Service and Initialize Google Map
        try {
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview);
            mapView = mapFrag.getMap();
            mapView.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                // Kept as a field of the listener, so if no store name matches, the id from the
                // previous match is sent again (null before any match).
                private String mStoreId;

                @Override
                public void onInfoWindowClick(Marker marker) {
                    // The marker titled "You" is ignored; every other marker is looked up by its
                    // title, which mapview sets to the store name.
                    if (!marker.getTitle().equals("You")) {
                        int size = AllData.storelist.size();
                        // A linear scan by name where the first equal name wins. For example, with
                        // the list [A id 3, B id 7, A id 9], tapping "A" sends id 3.
                        for (int i = 0; i < size; i++) {
                            if (marker.getTitle().equals(AllData.storelist.get(i).getStoreName())) {
                                mStoreId = AllData.storelist.get(i).getStoreID();
                                break;
                            }
                        }
                        Intent intent = new Intent(Storemapview.this, StoreInfo.class);
                        intent.putExtra("store_id", mStoreId);
                        startActivity(intent);
                    }
                }
            });
        }
        catch (Exception e) {
            // Any failure while getting the map leaves this screen through onBackPressed, which
            // opens the store list and finishes this activity.
            onBackPressed();
        }
        // Click Listeners For All Buttons
        stores_list_Btn.setOnClickListener(this);
    }

    /**
     * In this method the Swiping Function is implemented. Scrolling of Layout
     */
    private void InitizlizeLayout() {
        LayoutInflater inflater = LayoutInflater.from(this);
        mScreenView = (HorizontalSlideMenu) inflater.inflate(R.layout.wrapper, null);
        setContentView(mScreenView);
		/*
		 * Side Menu View
		 */
        mSlideMenu = inflater.inflate(R.layout.horz_scroll_menu, null);
		/**
	     * Normal Layout
	     */
        mMainView = inflater.inflate(R.layout.store_map, null);
        // ImageButton for Scrolling Menu
        mSlideMenuBtn = (Button) mMainView.findViewById(R.id.mSlideMenuBtn);
        // The button is found through mMainView rather than the activity, because the main layout
        // is inflated with no parent and is not yet part of the window.
        mSlideMenuBtn.setOnClickListener(new ClickListenerForScrolling(mScreenView, mSlideMenu));
        // Initialize the Horizontal View
        final View[] children = new View[]{mSlideMenu, mMainView};
        // Scroll to app (views[1]) when app launches
        int scrollToViewIdx = 1;
        // Child order matters: index 0 is the menu and index 1 is the main layout, which
        // scrollToViewIdx selects.
        mScreenView.initViews(children, scrollToViewIdx, new SizeCallbackForMenu(mSlideMenuBtn));

    }

    @Override
    protected void onDestroy() {
        // Remove adapter refeneces for it to be recycled by Garbage Collector.
        super.onDestroy();
        // Runs after super.onDestroy and releases drawables under the parent_id view.
        Utils.unbindDrawables(findViewById(R.id.parent_id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.mapflag = 1;
        // Flag values 1 or 2 hide the category layout; any other value leaves its visibility
        // unchanged, so it is never shown again here.
        if (Utils.Flag == 1 || Utils.Flag == 2) {
            mCategoryLayout.setVisibility(View.GONE);
        }
        // An empty user id means nobody is logged in, and the activation check is skipped.
        if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
            if (netconnection.isInternetOn(Storemapview.this)) {
                // A result of "0" clears the session, resets LoginFlag and opens Login. This
                // activity is not finished.
                if (Utils.UserActivationCheck(Storemapview.this).equals("0")) {
                    Sessoin.clear(Storemapview.this);
                    Utils.LoginFlag = 0;
                    Toast.makeText(Storemapview.this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(Storemapview.this, Login.class);
                    startActivity(i);
                }
            } else {
                Toast.makeText(Storemapview.this, "No Network Connection", Toast.LENGTH_LONG).show();
            }
        }
        new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
        Utils.SearchStoreFlag = 0;
        // The map is only refreshed when stores exist; with an empty list, the markers from an
        // earlier draw stay on the map.
        if (AllData.storelist.size() != 0) {
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapview);
            mapView = mapFrag.getMap();
            if (netconnection.isInternetOn(Storemapview.this)) {
                mapview();
            } else {
                Toast.makeText(this, "No Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the code below still runs and then
        // opens the store list.
        super.onBackPressed();
        int menuwidth = mSlideMenu.getMeasuredWidth();
        // A measured width of 0 means the menu was never laid out, and in that case the image
        // cache is cleared instead.
        if (menuwidth != 0) {
            new ViewUtils().HandleSideMenu(mScreenView, mSlideMenu);
        } else {
            if (imageloader != null) {
                imageloader.clearCache();
            }
        }
        startActivity(new Intent(Storemapview.this, Storelist.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stores_listview: {

                // The activation check does not block navigation: even after the session is
                // cleared, the store list still opens and this activity stays on the back stack.
                if (netconnection.isInternetOn(Storemapview.this)) {
                    if (Utils.UserActivationCheck(Storemapview.this).equals("0")) {
                        Sessoin.clear(Storemapview.this);
                        Utils.LoginFlag = 0;
                        Toast.makeText(Storemapview.this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Storemapview.this, "No Network Connection", Toast.LENGTH_LONG).show();
                }
                // process event
                imageloader.clearCache();
                startActivity(new Intent(Storemapview.this, Storelist.class));
                break;
            }
        }
    }

    /**
     * Clears the map and then adds one marker per entry in AllData.storelist, using the current
     * location from CommonData to place the camera.
     */
    public void mapview() {
        Utils.mapflag = 1;
        mapView.clear();
        // Creating a LatLng Object to store Coordinates
        for (int i = 0; i < AllData.storelist.size(); i++) {
            // parseDouble runs outside the try, so a non-numeric latitude or longitude throws
            // NumberFormatException, ends the loop and propagates out of onResume.
            Double lat1 = Double.parseDouble(AllData.storelist.get(i).getLatitude());
            Double lng1 = Double.parseDouble(AllData.storelist.get(i).getLongitude());
            // with no place known the camera stays on the store
            Double lat2 = CommonData.curn_lat.equals("") ? lat1 : Double.parseDouble(CommonData.curn_lat);
            // Latitude and longitude fall back separately. With curn_lat "" and a store at (12.9,
            // 77.6), lat2 becomes 12.9, so the camera target matches the store.
            Double lng2 = CommonData.curn_log.equals("") ? lng1 : Double.parseDouble(CommonData.curn_log);
            storePosition = new LatLng(lat1, lng1);
            currentlocation = new LatLng(lat2, lng2);

            try {
                //Creating an instance of MarkerOptions to set position
                storeMarker = mapView.addMarker(new MarkerOptions().position(storePosition).
                        //Setting Title of Marker. This will be displayed on taping the marker
                        title(AllData.storelist.get(i).getStoreName()).snippet(AllData.storelist.get(i).getStoreAddress1()));
                //Moving the camera
                mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(storePosition, 15));
                // This move replaces the one just made, so after each store the camera sits on the
                // current location (or on that store when none is known), then zooms to level 10
                // over 2000 ms.
                mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(currentlocation, 15));
                // Any exception in this block, such as one from enabling the location layer, is
                // swallowed and the loop goes on to the next store; that store's marker has
                // already been added.
                mapView.setMyLocationEnabled(true);

                //Animating the camera
                mapView.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
            }
            catch (Exception e) {

            }
        }
    }
}
