/*
 * Fills a city spinner and a country spinner with names fetched from the server, and records the
 * chosen ids in static fields of Utils. The constructor starts two independent AsyncTasks. Each
 * task's background step calls SelectCityList or CountryList to rebuild a pair of parallel name
 * and id lists, and its onPostExecute binds the names to a spinner. Index 0 of each pair is a
 * placeholder whose id is "-1", so a spinner position p maps to the id at p.
 */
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

public class CityListCountryList{

	private Spinner country_list, city_list;

	/**
	 * These are parallel lists: the spinner shows the name at each position, and a selection
	 * stores the id at the same position.
	 */
	List<String> mCityNameList = new ArrayList<String>();
	List<String> mCityIdList = new ArrayList<String>();

	List<String> mCountryNameList = new ArrayList<String>();
	List<String> mCountryIdList = new ArrayList<String>();
	
	private String City_name = null, CityId = null, Country_Name = null, Country_Id = null;
	
	/**
	 * These flags make the first loop pass add the placeholder; each is reset at the start of its
	 * fetch, so every rebuild adds the placeholder once.
	 */
	private boolean Firstrun = false, secondrun = false;
	private Context mContext;
	public CityListCountryList(Context context, Spinner mCashon_city,
			Spinner mCashon_Country) {
		Log.d("Cash on", "cash on");
		this.mContext = context;
		country_list = mCashon_Country;
		city_list = mCashon_city;
		// Inside this class these names resolve to the nested AsyncTask classes, not to the
		// CityList activity in the same package.
		new CityList().execute();
		new CountryList().execute();	
		}
	
	// get city name and id
	public void SelectCityList() 
	{
		mCityNameList.clear();
		mCityIdList.clear();
		Firstrun = false;
		String api = Utility.basePath + "city-list.html";
		JSONObject json = JSONfunctions.getJSONfromURL(api, mContext);
		// Errors are swallowed, so a failure partway through leaves the placeholder and the
		// entries read so far.
		try {
			if (json != null)
			{
				JSONArray jArray = json.getJSONArray("citylist");
				// Starting at -1 gives one extra pass: that first pass adds the placeholder, then
				// i runs from 0 to length-1 over the real entries. Example: cities A and B give
				// the names [Select your city, A, B] and the ids [-1, idA, idB].
				for (int i = -1; i < jArray.length(); i++)
				{
					if(!Firstrun)
					{
					mCityNameList.add("Select your city")	;
					mCityIdList.add("-1");
					Firstrun = true;
					}
					else
					{
					CityId = jArray.getJSONObject(i).getJSONObject("city_list")
							.getString("city_id");
					City_name = jArray.getJSONObject(i)
							.getJSONObject("city_list").getString("city_name");
					Log.d("City_name", "City_name" + City_name);
					mCityNameList.add(City_name);
					mCityIdList.add(CityId);
					
					}
				} // forloop
			} // if
		} catch (Exception e) {
		}

	}

//  Push To Cash On Delivery
	
	public class CityList extends AsyncTask<Void, Void, String> 
	{
		@Override
		protected String doInBackground(Void... params) 
		{

			SelectCityList();
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try 
			{
				// Runs on the UI thread after SelectCityList has returned, so both lists are
				// complete before the adapter sees them.
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						mContext,
						android.R.layout.simple_spinner_item, mCityNameList);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
				city_list.setAdapter(dataAdapter);
				Log.d("Post adapter","post adapter"+ mCityNameList);
				city_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) 
					{

						// arg2 is the spinner position; choosing the placeholder stores "-1".
						Utils.Cashon_CityValue = mCityIdList.get(arg2);
					
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) 
					{
						
						Toast.makeText(mContext,
								"Select Your City..!",
								Toast.LENGTH_SHORT).show();
					}
				});
			}

			catch (Exception exception) {
				exception.printStackTrace();
			}
		}

	}
	
	// get Country name and id
	public void CountryList() 
	{
		mCountryNameList.clear();
		mCountryIdList.clear();
		secondrun = false;
		String api = Utility.basePath + "country-list.html";
		JSONObject json = JSONfunctions.getJSONfromURL(api, mContext);
		try {
			if (json != null) {
				JSONArray jArray = json.getJSONArray("countrylist");
				// Uses the same -1 start as the city loop: the first pass adds the country
				// placeholder.
				for (int i = -1; i < jArray.length(); i++)
				{
					if(!secondrun)
					{
					mCountryNameList.add("Select your country")	;
					mCountryIdList.add("-1");
					secondrun = true;
					}
					else
					{
					Country_Id = jArray.getJSONObject(i)
							.getJSONObject("country_list")
							.getString("country_id");
					Country_Name = jArray.getJSONObject(i)
							.getJSONObject("country_list")
							.getString("country_name");
					Log.d("Country_Name", "Country_Name" + Country_Name);
					mCountryNameList.add(Country_Name);
					mCountryIdList.add(Country_Id);
					}
				} // forloop
			} // if
		} catch (Exception e) {
		}

	}

	//  Get The Country Details
	public class CountryList extends AsyncTask<Void, Void, String> 
	{
		@Override
		protected String doInBackground(Void... params) {

			CountryList();
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			
				// Unlike the city task, this binding is not wrapped in a try block, so an
				// exception here is not caught.
				ArrayAdapter<String> dataCounrtyAdapter = new ArrayAdapter<String>(
						mContext,
						android.R.layout.simple_spinner_item, mCountryNameList);
				dataCounrtyAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				country_list.setAdapter(dataCounrtyAdapter);
				country_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1,
							int arg2, long arg3) {
						// Stores the id at the same position as the chosen name, which is "-1" for
						// the placeholder.
						Utils.Cashon_Countryvalue = mCountryIdList.get(arg2);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
						Toast.makeText(mContext,
								"Select Your Country..!",
								Toast.LENGTH_SHORT).show();

					}
				});

			

		}
	}
}
