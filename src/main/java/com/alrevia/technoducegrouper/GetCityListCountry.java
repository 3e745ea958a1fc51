package com.alrevia.technoducegrouper;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.alrevia.utils.JSONfunctions;
import com.alrevia.utils.Utility;
import com.alrevia.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills a city spinner and a country spinner from the server. The chosen ids go to
 * Utils.shippingCityValue and Utils.shippingCountryValue.
 */
public class GetCityListCountry {
	private Spinner country_list,city_list;
	private String City_name = null, CityId = null,Country_Name = null, Country_Id = null;
	List<String> mCityNameList = new ArrayList<String>();
	List<String> mCityIdList = new ArrayList<String>();

	List<String> mCountryNameList = new ArrayList<String>();
	List<String> mCountryIdList = new ArrayList<String>();

	private boolean Firstrun = false, secondrun = false;

	private Context mContext;

	public GetCityListCountry(Context mContext, Spinner mCashon_city,Spinner mCashon_Country) {
		Log.d("Cash on", "cash on");
		this.mContext = mContext;
		country_list = mCashon_Country;
		city_list = mCashon_city;

		// Start the tasks that load the city list and the country list
		new CityList().execute();
		// The two tasks run independently, so either spinner may fill first.
		new CountryList().execute();
	}
    /**
	 * SelectCityList() - Fetches the list of cities from the server into
	 *             mCityNameList and mCityIdList, after a placeholder entry.
	 */
	public void SelectCityList() {

		mCityNameList.clear();
		mCityIdList.clear();
		// Reset so a repeated call adds the placeholder again, but only once.
		Firstrun = false;

		JSONObject json = JSONfunctions
				.getJSONfromURL(
						Utility.basePath + "city-list.html",
						mContext);
		try {
			// With no response the lists stay empty, with no placeholder. A parse error midway
			// leaves the entries read so far.
			if (json != null) {
				JSONArray jArray = json.getJSONArray("citylist");
				// Starting at -1 gives one extra pass for the placeholder, and index -1 is never
				// read. With 3 cities the lists hold 4 entries, and city k sits at index k + 1.
				for (int i = -1; i < jArray.length(); i++) {
					if (!Firstrun) {
						mCityNameList.add("Select your city");
						// Placeholder id, stored as the city value when the first entry is chosen.
						mCityIdList.add("-2");

						Firstrun = true;

					} else {
						/*---Get City id and Name in Array List----- */
						CityId = jArray.getJSONObject(i).getJSONObject(
								"city_list").getString("city_id");
						City_name = jArray.getJSONObject(i).getJSONObject(
								"city_list").getString("city_name");
						Log.d("City_name", "City_name" + City_name);
						mCityNameList.add(City_name); 
						mCityIdList.add(CityId);

					}

				}
			}
		} catch (Exception e) {
		}

	}
	public void CountryList() {

		 mCountryNameList.clear();
		 mCountryIdList.clear();
		 secondrun = false;

		JSONObject json = JSONfunctions
				.getJSONfromURL(
						Utility.basePath + "country-list.html",
						mContext);
		try {
			if (json != null) {
				JSONArray jArray = json.getJSONArray("countrylist");
				for (int i = -1; i < jArray.length(); i++) {
					if (!secondrun) {
						
						mCountryNameList.add("Select your country");
						// Placeholder id, stored as the country value when the first entry is
						// chosen.
						mCountryIdList.add("-1");

						secondrun = true;


					} else {
						/*---Get Country id and Name in Array List----- */
						Country_Id = jArray.getJSONObject(i).getJSONObject(
								"country_list").getString("country_id");
						Country_Name = jArray.getJSONObject(i).getJSONObject(
								"country_list").getString("country_name");
                        
						 mCountryNameList.add(Country_Name);
						 mCountryIdList.add(Country_Id);

						Log.d("Country_Name", "Country_Name" + Country_Name);

					}

				}
			}
		} catch (Exception e) {
		}

	}
	/**CityList - Creates an AsynTask for running the SelectCityList method on
	 *           its own thread
	 */
	public class CityList extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {

			// Runs on a worker thread. The lists are read only in onPostExecute, after this
			// returns.
			SelectCityList();
			return null;
		}
		// When the method is finished load the data into the spinner
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						mContext, android.R.layout.simple_spinner_item,
						mCityNameList);
				// Drop down layout style
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				city_list.setAdapter(dataAdapter);
				Log.d("Post adapter", "post adapter" + mCityNameList);

				// Spinner Item Click Listener
				city_list
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								
									// arg2 is the spinner position. It matches the id list index
									// because names and ids were added in step.
									Utils.shippingCityValue =mCityIdList.get(arg2);
								

							}
							@Override
							public void onNothingSelected(AdapterView<?> arg0) {

								Toast.makeText(
										mContext,
										"Select Your City..!", Toast.LENGTH_SHORT).show();
							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * public class CountryList extends AsyncTask<Void, Void, String> Gets the
	 * list of countries from the server and loads it into the
	 * Spinner(DropDown Box).
	 */
	public class CountryList extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			 CountryList();
			return null;
		}
		// When the method is finished load the data into the spinner
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			 // Creating adapter for spinner

			 ArrayAdapter<String> dataCounrtyAdapter = new ArrayAdapter<String>(
					 mContext, android.R.layout.simple_spinner_item,
					 mCountryNameList);

			 // Drop down layout style

			 dataCounrtyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				country_list.setAdapter(dataCounrtyAdapter);
			 // Spinner Item Click Listener

			country_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			 @Override
			 public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			 long arg3) {

				
					 // Same position-to-id rule as the city spinner. The placeholder position
					 // yields "-1".
					 Utils.shippingCountryValue = mCountryIdList.get(arg2);
				

			 }

			 @Override
			 public void onNothingSelected(AdapterView<?> arg0) {
				Toast.makeText(mContext, "Select Your Country..!",Toast.LENGTH_SHORT).show();

			 }

			});
			
		}
	}
}
