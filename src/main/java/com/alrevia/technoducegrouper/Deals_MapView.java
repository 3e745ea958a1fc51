/*
 * Shows nearby deals as markers on a Google map and lists the deals at a tapped marker. On resume,
 * when AllData.neardeallist has entries, GetTask groups those deals by latitude and longitude into
 * DataClass entries in the shared AllData.sample list on a background thread. It then calls
 * mapview on the main thread to draw one marker per group. Tapping a marker finds the group at
 * that position and posts to mhHandler, which binds that group's deals to the list through
 * EfficientAdapter1. The back key and the list button both open NearDealList and finish this
 * screen.
 */
package com.alrevia.technoducegrouper;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.alrevia.utils.NearDeals;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class Deals_MapView extends FragmentActivity implements View.OnClickListener {
	private GoogleMap mapView;
	private Marker dealMarker;
	private RelativeLayout linear;
	private View toplayout;
	private Button deal_list_Btn;
	private ListView lis;
	private TextView title_Txt;
	private LatLng markerPosition;
	private String _titleNearme = null;
	private LatLng currentlocation = null;
	private boolean topFlag;

	ArrayList<NearDeals> near = new ArrayList<NearDeals>();
	Networkconnection netconnection;
	Drawable drawable;
	ImageLoader imageLoader;
	/**
	 * The handler belongs to the thread that builds the activity, so the adapter swap runs there.
	 * The message itself is ignored; only the current value of near is shown.
	 */
	Handler mhHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			lis.setAdapter(new EfficientAdapter1(Deals_MapView.this, near));

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.deals_mapview);
		Typeface arial = Typeface.createFromAsset(this.getAssets(),
				"fonts/Arial_Bold.ttf");
		imageLoader = new ImageLoader(this);
		netconnection = new Networkconnection();
		toplayout = findViewById(R.id.main_layout);
		_titleNearme = getResources().getString(R.string.near_me);
		// Any exception during map or view setup sends the user back through onBackPressed, which
		// opens NearDealList and finishes.
		try {
			GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(Deals_MapView.this);

			// Load Map
			SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);

			mapView = mapFrag.getMap();
			linear = (RelativeLayout) findViewById(R.id.linearLayout2);
			linear.setClickable(true);
			lis = (ListView) findViewById(R.id.list);
			title_Txt = (TextView) findViewById(R.id.title);
			title_Txt.setTypeface(arial);
			title_Txt.setText(_titleNearme);
			deal_list_Btn = (Button) findViewById(R.id.stores_listview);
			deal_list_Btn.setOnClickListener(this);

			mapView.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

				@Override
				public void onMapClick(LatLng arg0) {
				}
			});

		} catch (Exception e) {
			onBackPressed();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Utils.mapflag = 0;
		// Grouping only runs when there are deals. Clearing sample first matters because getData
		// skips any location already in sample. Without it, every location would count as already
		// grouped and the old groups would stay.
		if (AllData.neardeallist.size() != 0) {
			if (AllData.sample != null)
				AllData.sample.clear();
			// Without a connection no task runs, so the map keeps whatever markers it already
			// shows.
			if (netconnection.isInternetOn(Deals_MapView.this))
				new GetTask().execute();
			GooglePlayServicesUtil.isGooglePlayServicesAvailable(Deals_MapView.this);
			SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);
			mapView = mapFrag.getMap();

		}
		// A non-empty user id means someone is logged in. When the activation check returns "0",
		// the session is wiped, the login flag is reset and the Login screen is opened.
		if (!Sessoin.getuserId(getApplicationContext()).equals("")) {
			if (netconnection.isInternetOn(Deals_MapView.this)) {

				if ((Utils.UserActivationCheck(Deals_MapView.this)
						.equals("0"))) {
					Sessoin.clear(Deals_MapView.this);
					Utils.LoginFlag = 0;
					Toast.makeText(
							this,
							getResources().getString(R.string._bannedmsg),
							Toast.LENGTH_SHORT).show();
					Intent i = new Intent(Deals_MapView.this, Login.class);
					startActivity(i);
				}
			}else {
			Toast.makeText(this, "No Network Connection",
					Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
		System.gc();
		startActivity(new Intent(Deals_MapView.this, NearDealList.class));
		if (Sessoin.getuserId(getApplicationContext()) == null) {
			moveTaskToBack(true);
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.stores_listview:

			if (imageLoader != null) {
				imageLoader.clearCache();
			}
			System.gc();
			startActivity(new Intent(Deals_MapView.this, NearDealList.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Grouping runs in doInBackground. Drawing runs in onPostExecute because the map must be
	 * touched on the main thread.
	 */
	public class GetTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {

			getData();

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mapview();
		}
	}

	// Groups the near deals that share the same coordinates into one DataClass per location.
	public void getData() {
		// Example: deals A(1,2), B(3,4), C(1,2). At i=0, j finds A and C; (1,2) is not in sample
		// yet, so both go into one group. At i=1, B forms its own group. At i=2, C matches itself
		// but (1,2) is now in sample, so nothing is added. The result is two groups.
		for (int i = 0; i < AllData.neardeallist.size(); i++) {
			DataClass dataclass = new DataClass();

			topFlag = false;

			for (int j = i; j < AllData.neardeallist.size(); j++) {

				// Coordinates are compared as strings, so "1.50" and "1.5" end up in separate
				// groups.
				if (AllData.neardeallist.get(i).getLatitude()
						.equals(AllData.neardeallist.get(j).getLatitude())
						&& AllData.neardeallist.get(i).getLongitude()
								.equals(AllData.neardeallist.get(j)
										.getLongitude())) {

					boolean flag = true;
					if (AllData.sample.size() > 0) {
						
						for(int k=0 ; k < AllData.sample.size() ; k ++){
							if (AllData.sample.get(k).getLatitude().equals(AllData.neardeallist.get(j).getLatitude()) && AllData.sample.get(k).getLongitude().equals(AllData.neardeallist.get(j).getLongitude()) ){
								flag = false;
							}
						}

					} else {
						flag = true;
					}

					
					
					if (flag) {
						

						dataclass.setLatitude(AllData.neardeallist.get(j).getLatitude());
						dataclass.setLongitude(AllData.neardeallist.get(j).getLongitude());
						dataclass.getSampldeallist().add(AllData.neardeallist.get(j));
						topFlag = true;
					}

				}
			}
			// A group is added only if at least one deal was accepted, so no empty groups reach
			// sample.
			if (topFlag) {
				AllData.sample.add(dataclass);

			}

		}
	}

	public void mapview() {

		Utils.mapflag = 0;
		// Clearing first stops repeated resumes from stacking duplicate markers.
		mapView.clear();
		
		for (int i = 0; i < AllData.sample.size(); i++) {
			Double lat = Double.parseDouble((AllData.sample.get(i).getLatitude()));
			Double log = Double.parseDouble((AllData.sample.get(i).getLongitude()));
			Double lat1 = Double.parseDouble((CommonData.curn_lat));
			Double log1 = Double.parseDouble((CommonData.curn_log));

			markerPosition = new LatLng(lat, log);

			currentlocation = new LatLng(lat1, log1);

			try {
				dealMarker = mapView.addMarker(new MarkerOptions().position(markerPosition));

				// Each pass moves the camera to its marker and then back to the current location,
				// so the final view is centred on the user.
				mapView.moveCamera(CameraUpdateFactory.newLatLngZoom(markerPosition, 15));
				mapView.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

					@Override
					public boolean onMarkerClick(Marker arg0) {
						markerPosition = arg0.getPosition();

						for (int i = 0; i < AllData.sample.size(); i++) {
							Double lat = Double.parseDouble((AllData.sample.get(i).getLatitude()));
							Double log = Double.parseDouble((AllData.sample.get(i).getLongitude()));

							// Match the tapped marker to its location at four decimal places
							if (Double.parseDouble(new DecimalFormat ("##.####", DecimalFormatSymbols.getInstance(Locale.US)).format(markerPosition.latitude))== Double.parseDouble(new DecimalFormat ("##.####", DecimalFormatSymbols.getInstance(Locale.US)).format(lat)) && Double.parseDouble(new DecimalFormat ("##.####", DecimalFormatSymbols.getInstance(Locale.US)).format(markerPosition.longitude))== Double.parseDouble(new DecimalFormat ("##.####", DecimalFormatSymbols.getInstance(Locale.US)).format(log))){

								// If several groups round to the same point, each posts a message,
								// and near ends up as the last group matched.
								near = AllData.sample.get(i).getSampldeallist();
								mhHandler.sendEmptyMessage(0);
							}
						}

						// Returning true consumes the tap, so the map's default marker behaviour
						// (info window and centring) does not run.
						return true;
					}
				});

				mapView.moveCamera(CameraUpdateFactory
						.newLatLngZoom(currentlocation, 15));
				mapView.setMyLocationEnabled(true);
				// Zooms out to level 10 over 2000 ms from the current location.
				mapView.animateCamera(CameraUpdateFactory.zoomTo(10), 2000,
						null);
			} catch (Exception e) {
			}
		}

	}
}
