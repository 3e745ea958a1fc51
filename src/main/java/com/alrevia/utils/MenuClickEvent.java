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

	private Context mContext = null;

	public MenuClickEvent( Context _ctx )
	{
		mContext = _ctx;
	}

	public void onClick( View v )
	{
		switch ( v.getId() )
		{
			case R.id.deals :
				Intent i = new Intent( mContext, Local.class );
				mContext.startActivity( i );
				break;

			case R.id.products :
				Intent i1 = new Intent( mContext, Gateways.class );
				mContext.startActivity( i1 );
				break;

			case R.id.auctions :
				Intent i2 = new Intent( mContext, GoodsNew.class );
				mContext.startActivity( i2 );
				break;

			case R.id.search :
				Intent i3 = new Intent( mContext, Search.class );
				mContext.startActivity( i3 );
				break;

			case R.id.city :
				Intent i4 = new Intent( mContext, CityList.class );
				mContext.startActivity( i4 );
				break;

			case R.id.category :
				Intent i5 = new Intent( mContext, CategoryList.class );
				mContext.startActivity( i5 );
				break;

			case R.id.store :
				Intent i6 = new Intent( mContext, Storelist.class );
				mContext.startActivity( i6 );
				break;
			case R.id.near :
				Intent i7 = new Intent( mContext, NearDealList.class );
				mContext.startActivity( i7 );
				break;
			case R.id.account :
			case R.id.login :
				Intent i8 = new Intent( mContext, Login.class );
				mContext.startActivity( i8 );
				break;
			case R.id.reg :
				Intent i9 = new Intent( mContext, Signup.class );
				mContext.startActivity( i9 );
				break;
			case R.id.profile :
				Intent i10 = new Intent( mContext, Profile.class );
				mContext.startActivity( i10 );
				break;
			case R.id.change_pass :
				Intent i11 = new Intent( mContext, ChangePassword.class );
				mContext.startActivity( i11 );
				break;
			case R.id.mycoupon :
				Intent i12 = new Intent( mContext, Mycoupon.class );
				mContext.startActivity( i12 );
				break;
			case R.id.logout :
				Sessoin.clear( mContext );
				Utils.LoginFlag = 0;
				Toast.makeText( mContext, "Logged out successfully", Toast.LENGTH_SHORT ).show();
				Intent i13 = new Intent( mContext, Login.class );
				mContext.startActivity( i13 );
				break;
			case R.id.coupon :
				Intent i14 = new Intent( mContext, Mycoupon.class );
				mContext.startActivity( i14 );
				break;
			case R.id.myproducts :
				Intent i15 = new Intent( mContext, Mycoupon.class );
				mContext.startActivity( i15 );
				break;
			
			case R.id.stores_mapview :
				Intent i16 = new Intent( mContext, Storemapview.class );
				Utils.SearchStoreFlag = 0;
				mContext.startActivity( i16 );
				break;

		}

	}

}
