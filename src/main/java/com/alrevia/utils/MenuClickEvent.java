/*
 * Routes clicks from the app's menu views to screens. One listener, built with a Context, can be
 * attached to many views and picks the target activity by the clicked view's id. Most branches
 * only start an activity through the stored context. The logout branch also clears the session and
 * resets the shared login flag in Utils, and the map branch resets the shared store-search flag
 * before launching. Ids with no case do nothing.
 */
package com.alrevia.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alrevia.session.Sessoin;
import com.alrevia.technoducegrouper.CategoryList;
import com.alrevia.technoducegrouper.ChangePassword;
import com.alrevia.technoducegrouper.CityList;
import com.alrevia.technoducegrouper.Gateways;
import com.alrevia.technoducegrouper.GoodsNew;
import com.alrevia.technoducegrouper.Local;
import com.alrevia.technoducegrouper.Login;
import com.alrevia.technoducegrouper.Mycoupon;
import com.alrevia.technoducegrouper.NearDealList;
import com.alrevia.technoducegrouper.Profile;
import com.alrevia.technoducegrouper.R;
import com.alrevia.technoducegrouper.Search;
import com.alrevia.technoducegrouper.Signup;
import com.alrevia.technoducegrouper.Storelist;
import com.alrevia.technoducegrouper.Storemapview;

public class MenuClickEvent implements View.OnClickListener
{

	/**
	 * Held for the listener's lifetime and used both to build each Intent and to start it, so it
	 * must be non-null before any click arrives.
	 */
	private Context mContext = null;

	public MenuClickEvent( Context _ctx )
	{
		mContext = _ctx;
	}

	public void onClick( View v )
	{
		// Dispatch is by view id alone, so the same listener works on views in different layouts
		// as long as they reuse these ids.
		switch ( v.getId() )
		{
			case R.id.deals :
				mContext.startActivity( new Intent( mContext, Local.class ) );
				break;

			case R.id.products :
				mContext.startActivity( new Intent( mContext, Gateways.class ) );
				break;

			case R.id.auctions :
				mContext.startActivity( new Intent( mContext, GoodsNew.class ) );
				break;

			case R.id.search :
				mContext.startActivity( new Intent( mContext, Search.class ) );
				break;

			case R.id.city :
				mContext.startActivity( new Intent( mContext, CityList.class ) );
				break;

			case R.id.category :
				mContext.startActivity( new Intent( mContext, CategoryList.class ) );
				break;

			case R.id.store :
				mContext.startActivity( new Intent( mContext, Storelist.class ) );
				break;
			case R.id.near :
				mContext.startActivity( new Intent( mContext, NearDealList.class ) );
				break;
			// The account and login items fall through to the same Login screen.
			case R.id.account :
			case R.id.login :
				mContext.startActivity( new Intent( mContext, Login.class ) );
				break;
			case R.id.reg :
				mContext.startActivity( new Intent( mContext, Signup.class ) );
				break;
			case R.id.profile :
				mContext.startActivity( new Intent( mContext, Profile.class ) );
				break;
			case R.id.change_pass :
				mContext.startActivity( new Intent( mContext, ChangePassword.class ) );
				break;
			case R.id.mycoupon :
				mContext.startActivity( new Intent( mContext, Mycoupon.class ) );
				break;
			// Order matters: the session is cleared and LoginFlag reset before Login starts, so
			// the new screen sees a logged-out state.
			case R.id.logout :
				Sessoin.clear( mContext );
				Utils.LoginFlag = 0;
				Toast.makeText( mContext, "Logged out successfully", Toast.LENGTH_SHORT ).show();
				mContext.startActivity( new Intent( mContext, Login.class ) );
				break;
			// The coupon and myproducts items open the same Mycoupon screen as mycoupon.
			case R.id.coupon :
				mContext.startActivity( new Intent( mContext, Mycoupon.class ) );
				break;
			case R.id.myproducts :
				mContext.startActivity( new Intent( mContext, Mycoupon.class ) );
				break;
			
			case R.id.stores_mapview :
				Intent i16 = new Intent( mContext, Storemapview.class );
				// Set to 0 before launch so Storemapview sees this entry point rather than the
				// default of 1 from Utils.
				Utils.SearchStoreFlag = 0;
				mContext.startActivity( i16 );
				break;

		}

	}

}
