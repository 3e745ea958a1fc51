/*
 * Switches three tab buttons between pressed and normal background drawables so that exactly one
 * tab looks active. Each method sets all three backgrounds, so the calls need no particular order
 * and the last call decides which tab appears pressed. The class keeps no state.
 */
package com.alrevia.utils;

import android.widget.Button;

import com.alrevia.technoducegrouper.R;

public class TabSetup {

	public void DealTabActive( Button _dealTab, Button _productTab, Button _auctionTab ) {
		_dealTab.setBackgroundResource( R.drawable.deals_btn_pressed );
		_productTab.setBackgroundResource( R.drawable.product );
		_auctionTab.setBackgroundResource( R.drawable.auction );
	}

	public void ProductTabActive( Button _dealTab, Button _productTab, Button _auctionTab ) {
		_dealTab.setBackgroundResource( R.drawable.deals_btn );
		_productTab.setBackgroundResource( R.drawable.product_btn_press );
		_auctionTab.setBackgroundResource( R.drawable.auction );
	}

	public void AuctionTabActive( Button _dealTab, Button _productTab, Button _auctionTab ) {
		_dealTab.setBackgroundResource( R.drawable.deals_btn );
		_productTab.setBackgroundResource( R.drawable.product );
		_auctionTab.setBackgroundResource( R.drawable.auctions_btn_press );
	}

}
