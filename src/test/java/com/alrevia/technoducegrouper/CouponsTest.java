package com.alrevia.technoducegrouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CouponsTest extends AppRun {

	void bought(String userId, String dealId, String status, String code, String friendGift) throws Exception {
		// Changes to the server's data are made holding its lock, as in every test that seeds it.
		synchronized (api.data) {
			api.data.getJSONArray("purchases").put(new JSONObject().put("user_id", userId).put("deal_id", dealId)
					.put("quantity", "1").put("status", status).put("coupon_code", code).put("friend_gift", friendGift)
					.put("purchase_date", "2026-12-01 10:00:00"));
		}
	}

	Mycoupon_Details details(Mycoupon coupons, ListView list, int position) {
		clickItem(list, position);
		Intent intent = started(coupons);
		assertEquals(Mycoupon_Details.class.getName(), intent.getComponent().getClassName());
		return start(Mycoupon_Details.class, intent);
	}

	@Test
	public void myCouponsListTheUsersCouponsNewestFirstAndOpenTheirDetails() throws Exception {
		bought(JANE, "101", "paid", "ABCD2345", "0");
		// The other user's coupon must not appear, leaving two rows for JANE.
		bought(BANNED, "102", "paid", "EFGH6789", "0");
		bought(JANE, "201", "pending", "JKLM2345", "1");
		signIn(JANE);
		Mycoupon coupons = start(Mycoupon.class);
		ListView list = shown(coupons, R.id.mListView, 2);
		// All share one purchase date. Row 0 is the purchase added last, so row 1 is the dinner.
		Mycoupon_Details dinner = details(coupons, list, 1);
		assertEquals("Three-course dinner for two", text(dinner, R.id.coupon_title));
		assertEquals("ABCD2345", text(dinner, R.id.trans_number));
		assertEquals(app().getString(R.string._couponactive), text(dinner, R.id.status_txt));
		// The end date of the coupon's deal is shown here.
		assertEquals("2035-12-31 23:59:59", text(dinner, R.id.amount_txt));
		assertEquals(View.GONE, dinner.findViewById(R.id.purchasefriendlayout).getVisibility());
		Mycoupon_Details gift = details(coupons, list, 0);
		// A pending coupon shows dashes in place of its code. friend_gift "1" marks it as bought
		// for a friend.
		assertEquals("-----", text(gift, R.id.trans_number));
		assertEquals(app().getString(R.string._couponpending), text(gift, R.id.status_txt));
		assertEquals("Purchased For Friend", text(gift, R.id.purchasefriend));
	}

	@Test
	public void aUserWithoutCouponsIsToldSo() {
		signIn(JANE);
		Mycoupon coupons = start(Mycoupon.class);
		waitFor(() -> coupons.findViewById(R.id.error_Txt).getVisibility() == View.VISIBLE);
		assertEquals(app().getString(R.string._nodealpurchased), text(coupons, R.id.error_Txt));
	}

	@Test
	public void aGuestIsSentToLogin() {
		// Only create runs: the screen finishes in onCreate, so no later lifecycle step is driven.
		Mycoupon coupons = Robolectric.buildActivity(Mycoupon.class).create().get(); // it finishes there
		assertStarted(coupons, Login.class);
		assertTrue(coupons.isFinishing());
	}

	@Test
	public void backShutsAnOpenMenuBeforeLeavingACouponsDetails() throws Exception {
		bought(JANE, "101", "paid", "ABCD2345", "0");
		signIn(JANE);
		Mycoupon coupons = start(Mycoupon.class);
		Mycoupon_Details dinner = details(coupons, shown(coupons, R.id.mListView, 1), 0);
		// Lets the details screen finish what it posted before the menu is tried.
		idle();
		assertBackShutsTheMenuFirst(dinner);
	}
}
