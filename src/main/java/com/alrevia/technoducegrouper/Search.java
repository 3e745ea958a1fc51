/*
 * Searches the server by keyword and shows the matches in a list, either as stores or as deals of
 * the current module. When the user presses the keyboard's search key, a background task fetches
 * and parses JSON into the shared AllData.searchdata list; it then posts numbered messages to
 * mHandler, which switches views and shows or dismisses a progress dialog on the UI thread. The
 * static Utils.SearchStoreFlag (0 means store mode) and Utils.CURRENT_MODULE pick the title, the
 * URL, the detail screen and the back target. Utils.Flag is set during the search and read on row
 * taps. A logged-in user whose activation check returns "0" is logged out and sent to Login, both
 * on resume and on a row tap.
 */
package com.alrevia.technoducegrouper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrevia.adapter.SearchAdapter;
import com.alrevia.session.Sessoin;
import com.alrevia.utils.AllData;
import com.alrevia.utils.CommonData;
import com.alrevia.utils.JSONfunctions;
import com.alrevia.utils.Networkconnection;
import com.alrevia.utils.SearchData;
import com.alrevia.utils.Utility;
import com.alrevia.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search extends Activity 
{
	private ListView search_Lst;
	protected String mSearchInfoMsg;
	private TextView title_Txt;
	private String mTitle_stores=null;	
	/**
	 * Serves as the screen title and as the first part of the progress dialog text.
	 */
	private String  mSearchTitle 			= 		null;
	private LinearLayout mSearchTipsInfo,mSearchInfoTitle;
	/**
	 * mResponeStatus holds the httpCode of the last deal entry parsed; storeresponse becomes 1
	 * once a store row has been added.
	 */
	private int mResponeStatus=0, storeresponse=0;
	
	/**
	 * Raw text from the search box; it is URI-encoded only when the request URL is built.
	 */
	public String mSearchKey;
	private EditText search_edt;
	private ProgressDialog  mProgress		=		null;
	private String 			mProgressMsg	=		null;
	Networkconnection netconnection;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		mTitle_stores = getResources().getString(R.string.title_Stores_hint);
		
		
		setContentView(R.layout.search);
		
		
		Typeface arial     =   Typeface.createFromAsset(getAssets(),"fonts/Arial_Bold.ttf"); 
		netconnection=new Networkconnection();
		search_edt =(EditText)findViewById(R.id.search_edt);
		title_Txt			=(TextView)findViewById(R.id.title);
		title_Txt.setTypeface(arial);
		
		
		search_Lst=(ListView)findViewById(R.id.search_Lst);
		mSearchInfoTitle = (LinearLayout) findViewById(R.id.mSearchInfoTitle);
		mSearchTipsInfo  = (LinearLayout) findViewById(R.id.mSearchTipsInfo);
		
		// Search runs only from the keyboard's search action; the list starts hidden behind the
		// tips layouts until a result arrives.
		search_edt.setOnEditorActionListener(new DoneOnEditorActionListener());

		search_Lst.setDivider(null);
		
		// Store mode gets a fixed "Search for : " title; otherwise the module's string is used.
		if(Utils.SearchStoreFlag == 0)
		{
			mSearchTitle = "Search for : "+mTitle_stores;
		}
		else
		{
		
		// 1001 = local, 1002 = getaways, 1003 = goods
		switch (Utils.CURRENT_MODULE) 
		{
			case Utils.ACTIVITY_LOCAL:
				mSearchTitle = getResources().getString(R.string._local);
			break;
			
			case Utils.ACTIVITY_GATEWAYS:
				mSearchTitle = getResources().getString(R.string._getaways);
			break;
			
			case Utils.ACTIVITY_GOODS:
				mSearchTitle = getResources().getString(R.string._goods);
			break;
	
			default:
			break;
		}
		}
		title_Txt.setText(mSearchTitle);
		
		
		
		search_Lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {									
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
			{
				// An empty user id means nobody is logged in, so the activation check is skipped
				// and the row opens directly.
				if(!Sessoin.getuserId(getApplicationContext()).equals(""))
				{
					if(netconnection.isInternetOn(Search.this))
					{
						String userActivation=Utils.UserActivationCheck(Search.this);
						// A "0" result logs the user out, resets LoginFlag and returns before any
						// detail screen opens. When offline, only a toast is shown and the detail
						// screen still opens.
						if(userActivation.equals("0")){
							Sessoin.clear(Search.this);
							Utils.LoginFlag=0;
							Toast.makeText(Search.this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
							Intent i=new Intent(Search.this,Login.class);
							startActivity(i);
							return;
						}
					}
					else
					{
						Toast.makeText(Search.this, "No Network Connection", Toast.LENGTH_LONG).show();
					}
				}
				// position indexes AllData.searchdata directly, so that list must still hold the
				// rows being shown.
				if(Utils.SearchStoreFlag == 0)
				{
					System.gc();
					
					Intent i = new Intent(Search.this, StoreInfo.class);
					i.putExtra("store_id", AllData.searchdata.get(position).getDealId());
					startActivity(i);
				}
				else 
				{
					// Utils.Flag was set by Getdeal from the module: 0 opens local details, 1
					// opens getaways details, and any other value opens goods details.
					if(Utils.Flag==0)
					{
						System.gc();
						
						Intent i = new Intent(Search.this, LocalDetails.class);
						i.putExtra("deal_id", AllData.searchdata.get(position).getDealId());
						i.putExtra("deal_key", AllData.searchdata.get(position).getDealKey());
						i.putExtra("amount", AllData.searchdata.get(position).getValue());
						startActivity(i);
					}
					else if(Utils.Flag==1)
					{
						System.gc();
						
						Intent i = new Intent(Search.this, GatewaysDetails.class);
						i.putExtra("deal_id", AllData.searchdata.get(position).getDealId());
						i.putExtra("deal_key", AllData.searchdata.get(position).getDealKey());
						i.putExtra("amount", AllData.searchdata.get(position).getValue());
						startActivity(i);
					}
					else 
					{
						System.gc();
						
						Intent i = new Intent(Search.this, GoodsDetails.class);
						i.putExtra("deal_id", AllData.searchdata.get(position).getDealId());
						i.putExtra("deal_key", AllData.searchdata.get(position).getDealKey());
						i.putExtra("amount", AllData.searchdata.get(position).getValue());
						startActivity(i);
					}
				}
			}
		});
	
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
	      
	      // Releases drawables under the layout's root view when the screen is destroyed.
	      Utils.unbindDrawables(findViewById(R.id.parent_id));
	}
	
	class DoneOnEditorActionListener implements TextView.OnEditorActionListener 
	{

		/**
		 * Only IME_ACTION_SEARCH starts a search. Returning false lets the editor's default
		 * handling run as well.
		 */
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	        if (actionId == EditorInfo.IME_ACTION_SEARCH) 
	        {
	        	if(AllData.searchdata != null)
	        	{
	        		// The search methods only append, so earlier results are cleared here to keep
	        		// a new search from adding to the old list.
	        		AllData.searchdata.clear();
	        	}
	        	
	        	mSearchKey=search_edt.getText().toString();
	        	
	        	if (netconnection.isInternetOn(Search.this)) 
	        	{
					new Getdeal().execute();
	        	}
				else
				{
					// no network available
					mHandler.sendEmptyMessage(2);
				}
	        	
	        }
	        return false;
	    }
	}
	
	/**
	 * onPreExecute posts 3 to show the dialog, doInBackground does the network call off the UI
	 * thread, and onPostExecute posts the result messages followed by 4 to dismiss the dialog.
	 */
	public class Getdeal extends AsyncTask<Void, Void, Integer>
	{
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			// show progress dialog
			mHandler.sendEmptyMessage(3);
		}

		@Override
		protected Integer doInBackground(Void... params) 
		{
			// Percent-encodes the key for use as a URL path segment, e.g. "red shoes" becomes
			// "red%20shoes".
			String str=Uri.encode(mSearchKey);
			if(Utils.SearchStoreFlag == 0)
			{
				search_store(str);
			}
			else {
				// Each module maps to a server code: local "1", goods "2" and getaways "3".
				switch (Utils.CURRENT_MODULE) {
				case Utils.ACTIVITY_LOCAL:
					Utils.Flag=0;
					search_LOCAL(str,"1");
				break;
				
				case Utils.ACTIVITY_GATEWAYS:
					Utils.Flag=1;
					search_LOCAL(str,"3");
				break;
				
				case Utils.ACTIVITY_GOODS:
					Utils.Flag=2;
					search_LOCAL(str,"2");
				break;

				default:
				break;
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Integer result) 
		{
			super.onPostExecute(result);
			
			// CURRENT_MODULE selects message 0 or 1 even in store mode; message 5 is added only
			// when store rows were parsed. All messages go to one handler in order, so result
			// handling runs before the dismiss message 4.
			if(isHttpRespone)
			{
				switch (Utils.CURRENT_MODULE) 
				{
					case Utils.ACTIVITY_LOCAL:
						mHandler.sendEmptyMessage(0);
					break;
					
					case Utils.ACTIVITY_GATEWAYS:
						mHandler.sendEmptyMessage(0);
					break;
					
					case Utils.ACTIVITY_GOODS:
						mHandler.sendEmptyMessage(1);
					break;
	
					default:
					break;
				}
				if(storeresponse==1)
				{
						mHandler.sendEmptyMessage(5);
				}
				
			}
			else
			{
				mHandler.sendEmptyMessage(7);
			}
			// dismiss progress dialog
			mHandler.sendEmptyMessage(4);
		}
	}
	
	/**
	 * Written on the background thread by the search methods, then read in onPostExecute and in
	 * handler case 5.
	 */
	private boolean isHttpRespone = false;
	/**
	 * Created during field initialisation on the UI thread, so every message code below is handled
	 * on the main thread.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				// local / getaways search result
				case 0:
					
					// Success shows a fresh adapter over AllData.searchdata; otherwise the title
					// changes to the searchstore string followed by the key, and the tips layouts
					// appear.
					if(mResponeStatus == Utils.RESPONSE_SUCCESS)
					{
						mSearchInfoTitle.setVisibility(View.GONE);
						mSearchTipsInfo.setVisibility(View.GONE);
						search_Lst.setVisibility(View.VISIBLE);
						search_Lst.setAdapter(new SearchAdapter(Search.this));
					}
					else
					{
						mSearchInfoMsg = getResources().getString(R.string.searchstore) + mSearchKey;
						
						title_Txt.setText(mSearchInfoMsg);
						
						search_Lst.setVisibility(View.GONE);
						mSearchInfoTitle.setVisibility(View.VISIBLE);
						mSearchTipsInfo.setVisibility(View.VISIBLE);
					}	
						
					mHandler.removeMessages(0);
				break;
			
				// goods search result
				case 1:
					
					if(mResponeStatus == Utils.RESPONSE_SUCCESS)
					{
						mSearchInfoTitle.setVisibility(View.GONE);
						mSearchTipsInfo.setVisibility(View.GONE);
						search_Lst.setVisibility(View.VISIBLE);
						search_Lst.setAdapter(new SearchAdapter(Search.this));
					}
					else
					{
						mSearchInfoMsg = "O results found for the keyword : " + mSearchKey;
						
						title_Txt.setText(mSearchInfoMsg);
						
						search_Lst.setVisibility(View.GONE);
						mSearchInfoTitle.setVisibility(View.VISIBLE);
						mSearchTipsInfo.setVisibility(View.VISIBLE);
					}	
						
					mHandler.removeMessages(1);
				break;
				
				// store search result
				case 5:
					
					if(isHttpRespone)
					{
						mSearchInfoTitle.setVisibility(View.GONE);
						mSearchTipsInfo.setVisibility(View.GONE);
						search_Lst.setVisibility(View.VISIBLE);
						search_Lst.setAdapter(new SearchAdapter(Search.this));
					}
					else
					{
						mSearchInfoMsg = "O results found for the keyword : " + mSearchKey;
						
						title_Txt.setText(mSearchInfoMsg);
						
						search_Lst.setVisibility(View.GONE);
						mSearchInfoTitle.setVisibility(View.VISIBLE);
						mSearchTipsInfo.setVisibility(View.VISIBLE);
					}	
							
					mHandler.removeMessages(1);
				break;
				
				// no search data
				case 7:
					// Sets only the message text; it changes no view.
					mSearchInfoMsg = "O results found for the keyword : " + mSearchKey;
					
					mHandler.removeMessages(7);
				break;
				
				// no network available
				case 2:
					
					netconnection.displayAlert(Search.this);
					
					mHandler.removeMessages(2);
				break;
				
				// show progress dialog
				case 3:
					
					// For example, a title of "Local" and the key "pizza" give "Local" and "For
					// the keyword : pizza" on a second line.
					mProgressMsg = mSearchTitle + " \nFor the keyword : " + mSearchKey;
					
					mProgress = ProgressDialog.show(Search.this, "", ""+ mProgressMsg);
					
					mHandler.removeMessages(3);
				break;
				
				// dismiss progress dialog
				case 4:
					
					// mProgress is set by case 3. onPreExecute sends message 3 before
					// onPostExecute can send message 4, so the dialog exists here.
					if (mProgress.isShowing()) 
					{
						mProgress.dismiss();
					}

					mHandler.removeMessages(4);
				break;
				
				default:
				break;
			}
		}
	};
	
	/**
	 * Fetches deals for one module code; e.g. key "pizza" with code "1" requests basePath +
	 * "search-listing/pizza/1.html". A null response marks the request as failed.
	 */
	private void search_LOCAL(String s,String currentModule)
	{
		
		Log.d("str", "str" + s);
		
		String url=Utility.basePath+"search-listing/"+s+"/"+currentModule+".html";

		JSONObject json =JSONfunctions.getJSONfromURL(url, this);
		JSONArray jarray;
		try 
		{
			if(json!=null)
			{
				isHttpRespone = true;
				jarray = json.getJSONArray("deallist");
				for (int i = 0; i < jarray.length(); i++) 
				{
					// Each deallist element wraps a dealslist object that carries its own
					// httpCode.
					JSONObject jobject1 =jarray.getJSONObject(i).getJSONObject("dealslist");
					
					// mResponeStatus is overwritten for each entry, so the last entry decides
					// whether the list or the tips show. An empty array keeps its earlier value.
					mResponeStatus = Integer.parseInt(jobject1.getString("httpCode"));
					
					// Only entries whose own status is success are added; the others are skipped.
					if(mResponeStatus == Utils.RESPONSE_SUCCESS)
					{	
						SearchData search = new SearchData();	
						
						search.setDealId(jobject1.getString("deal_id"));						
						search.setDealTitle(jobject1.getString("deal_title"));
						search.setDealKey(jobject1.getString("deal_key"));
						search.setDes(jobject1.getString("description"));	
						search.setDealImg(jobject1.getString("image_url"));
						search.setValue(jobject1.getString("deal_value"));
						
						// A global currency symbol is overwritten by each added deal, so the last
						// one wins.
						CommonData.mCurrency=jobject1.getString("currency_symbol");
						
						AllData.searchdata.add(search);
					}
					
				}
			}
			else
			{
				isHttpRespone = false;
			}
			
		}
		catch(Exception e)
		{
			// Any parse error marks the request as failed; rows added before the error stay in
			// AllData.searchdata.
			isHttpRespone = false;
		}
		
		
	}
	/**
	 * Fetches stores matching the key from basePath + "search-store-deallist/" + key + ".html".
	 * Store id, name, key, first address line and image fill the deal id, title, key, description
	 * and image fields of SearchData.
	 */
	private void search_store(String s)
	{
		
	    String url=Utility.basePath+"search-store-deallist/" +s+".html";
	    JSONObject json =JSONfunctions.getJSONfromURL(url, this);
	    JSONArray jarray;
		try 
		{
			if(json!=null)
			{
				isHttpRespone = true;
				jarray = json.getJSONArray("storelist");
				for (int i = 0; i < jarray.length(); i++) 
				{
					SearchData search = new SearchData();	
					search.setDealId(jarray.getJSONObject(i).getJSONObject("store_list").getString("store_id"));
					search.setDealTitle(jarray.getJSONObject(i).getJSONObject("store_list").getString("store_name"));
					search.setDealKey(jarray.getJSONObject(i).getJSONObject("store_list").getString("store_key"));
					search.setDes(jarray.getJSONObject(i).getJSONObject("store_list").getString("address1"));
					search.setDealImg(jarray.getJSONObject(i).getJSONObject("store_list").getString("store_image"));
					AllData.searchdata.add(search);
					// Set on each added row. An empty storelist leaves storeresponse at its
					// previous value.
					storeresponse=1;
				}
			}
			else
			{
				storeresponse=0;
				isHttpRespone = false;
			}	
		}
		catch(Exception e)
		{
			storeresponse=0;
			isHttpRespone = false;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		// super finishes this screen; the list screen for the current mode is then started
		// explicitly. An unknown module starts nothing.
		super.onBackPressed();
		System.gc();
		if(Utils.SearchStoreFlag == 0)
		{
			startActivity(new Intent(this,Storelist.class));
		}
		else {
			
			switch (Utils.CURRENT_MODULE) 
			{
				case Utils.ACTIVITY_LOCAL:
					startActivity(new Intent(this,Local.class));
				break;
				
				case Utils.ACTIVITY_GATEWAYS:
					startActivity(new Intent(this,Gateways.class));
				break;
				
				case Utils.ACTIVITY_GOODS:
					startActivity(new Intent(this,GoodsNew.class));
				break;
	
				default:
				break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The activation check runs on each resume for a logged-in user, with no network check
		// first.
		if(!Sessoin.getuserId(getApplicationContext()).equals(""))
		{
			String userActivation=Utils.UserActivationCheck(this);
			if(userActivation.equals("0")){
				Sessoin.clear(this);
				Utils.LoginFlag=0;
				Toast.makeText(this, getResources().getString(R.string._bannedmsg), Toast.LENGTH_SHORT).show();
				Intent i=new Intent(this,Login.class);
				startActivity(i);
			}
		}
	}
	
}
