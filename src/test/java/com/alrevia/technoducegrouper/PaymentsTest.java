package com.alrevia.technoducegrouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.alrevia.utils.Utils;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaymentsTest extends AppRun {

	/**
	 * Takes pairs of view name and text, e.g. "cvv", "123"; an odd count or a name with no such
	 * view throws.
	 */
	static void type(Activity screen, String... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			int id = screen.getResources().getIdentifier(idsAndTexts[i], "id", screen.getPackageName());
			((EditText) screen.findViewById(id)).setText(idsAndTexts[i + 1]);
		}
	}

	/** Picks the entry once the spinner's list has come. */
	static void select(Activity screen, int id, String entry) {
		Spinner spinner = (Spinner) screen.findViewById(id);
		// More than one entry is awaited, so a spinner still holding a single entry counts as not
		// loaded.
		waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			// Entries are compared with equals, so the adapter's items must be Strings equal to
			// the entry.
			if (spinner.getAdapter().getItem(i).equals(entry)) {
				spinner.setSelection(i);
				idle();
				return;
			}
		}
		// An entry that isn't listed fails the test, naming it.
		throw new AssertionError(entry);
	}

	/** Signs in, taps a buy button on the deal's details, then a way to pay on the payment menu. */
	static Activity checkout(Class<? extends Activity> details, String dealId, String dealKey, int buy, int way) {
		signIn(JANE);
		Activity deal = DetailsTest.open(details, dealId, dealKey);
		click(deal, buy);
		// The menu is started with the very intent the buy button sent, so the deal's extras reach
		// it.
		Paymentmenu menu = start(Paymentmenu.class, started(deal));
		click(menu, way);
		settle();
		Intent next = started(menu);
		// Whatever the menu opened, other than Goodspayment, is started as PaymentCheckout.
		if (next.getComponent().getClassName().equals(Goodspayment.class.getName())) {
			return start(Goodspayment.class, next);
		}
		return start(PaymentCheckout.class, next);
	}

	static Activity dinnerBy(int buy, int way) {
		return checkout(LocalDetails.class, "101", "dinner-for-two-a1b2", buy, way);
	}

	static void fillCard(Activity screen) {
		type(screen, "card_holder_name", "Jane Doe", "card_no", "4111111111111111", "cvv", "123", "billing_address",
				"12 Main St", "city_Edt", "Chicago", "state", "IL", "postal", "60601");
	}

	static void fillCashOnDelivery(Activity screen) {
		type(screen, "cashon_Name", "Jane Doe", "cashon_add1", "12 Main St", "cashon_add2", "Apt 4", "cashon_postal",
				"60601", "cashon_State", "IL", "cashon_Phoneno", "3125550199");
		select(screen, R.id.selectcity, "Chicago");
		select(screen, R.id.selectcountry, "United States");
	}

	/** Ok on the payment's dialog: the payment screen opens PaymentDetails. */
	static Intent paid(Activity screen) {
		// Ok is pressed on the dialog the payment's answer raised; idle lets the click start the
		// next screen.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent details = started(screen);
		assertEquals(PaymentDetails.class.getName(), details.getComponent().getClassName());
		return details;
	}

	@Test
	public void theMenuSendsDealsToCheckoutAndAuctionsToGoodsPayment() {
		Activity card = dinnerBy(R.id.buy_now_btn, R.id.creditcerd_button);
		assertTrue(card instanceof PaymentCheckout);
		assertEquals(app().getString(R.string._creditcard), text(card, R.id.title));
		Utils.CURRENT_MODULE = 1003; // from the auctions tab
		Activity cash = checkout(GoodsDetails.class, "201", "wireless-headphones-j9k1", R.id.buy_now_btn,
				R.id.cashondelivery_button);
		assertTrue(cash instanceof Goodspayment);
	}

	@Test
	public void anApprovedCardPaysAndPaymentDetailsLeadToTheCoupons() {
		api.approveCardPayments(true);
		Activity checkout = dinnerBy(R.id.buy_now_btn, R.id.creditcerd_button);
		type(checkout, "quantity_edt", "2");
		// The dinner costs 40.0, so quantity 2 gives 2 × 40.0 = 80.0; this field shows no dollar
		// sign.
		assertEquals("80.0", text(checkout, R.id.total_amount_txt));
		fillCard(checkout);
		submit(checkout.findViewById(R.id.pay_Btncredit));
		String message = answer();
		assertTrue(message, message.startsWith("Payment successful"));
		PaymentDetails details = start(PaymentDetails.class, paid(checkout));
		assertEquals(message, text(details, R.id.payment_response));
		assertEquals(app().getString(R.string.title_Checkout_hint), text(details, R.id.title));
		click(details, R.id.coupon);
		assertStarted(details, Mycoupon.class);
	}

	@Test
	public void aDeclinedCardShowsTheFailureAndRecordsNothing() throws Exception {
		Activity checkout = dinnerBy(R.id.buy_now_btn, R.id.creditcerd_button);
		fillCard(checkout);
		submit(checkout.findViewById(R.id.pay_Btncredit));
		assertEquals("Payment declined", answer());
		// A declined card starts no screen and leaves purchases empty.
		assertNull(started(checkout));
		assertEquals(0, api.data.getJSONArray("purchases").length());
	}

	@Test
	public void aCardPaysForAFriend() {
		api.approveCardPayments(true);
		Activity checkout = dinnerBy(R.id.mBuyFriendLay, R.id.creditcerd_button);
		type(checkout, "friend_name", "Ann", "friend_email", "ann@example.com");
		fillCard(checkout);
		submit(checkout.findViewById(R.id.pay_Btncredit));
		assertTrue(answer().endsWith("sent to your friend"));
	}

	@Test
	public void cashOnDeliveryIsRecordedAsAnOrderForOneselfAndForAFriend() throws Exception {
		Activity self = dinnerBy(R.id.buy_now_btn, R.id.cashondelivery_button);
		fillCashOnDelivery(self);
		submit(self.findViewById(R.id.pay_Btncash));
		// One dinner at 40.0 shows here as "$40.00", with two decimals.
		assertEquals("Your order is placed; pay $40.00 on delivery", answer());
		paid(self);
		Activity friend = dinnerBy(R.id.mBuyFriendLay, R.id.cashondelivery_button);
		type(friend, "friend_name", "Ann", "friend_email", "ann@example.com");
		fillCashOnDelivery(friend);
		submit(friend.findViewById(R.id.pay_Btncash));
		assertEquals("Your order is placed; pay $40.00 on delivery", answer());
		// Index 1 is the friend's order, recorded after the one for oneself.
		JSONObject gift = api.data.getJSONArray("purchases").getJSONObject(1);
		assertEquals("1", gift.getString("friend_gift"));
		assertEquals("Ann", gift.getString("friend_name"));
	}

	@Test
	public void aPaymentThatGetsNoAnswerShowsAFailure() {
		Activity checkout = dinnerBy(R.id.buy_now_btn, R.id.creditcerd_button);
		fillCard(checkout);
		api.stop(); // the server is gone when the card is sent
		submit(checkout.findViewById(R.id.pay_Btncredit));
		assertEquals("Payment failed, please try again", answer());
	}

	@Test
	public void theQuantityIsHeldUnderTheUsersRemainingLimit() {
		Activity checkout = dinnerBy(R.id.buy_now_btn, R.id.creditcerd_button);
		type(checkout, "quantity_edt", "3");
		// 3 × 40.0 = $120.0; with 3 left as the limit, 4 is put back to 1 and the toast gives the
		// limit as "3.0".
		assertEquals("$120.0", text(checkout, R.id.grand_amount_txt));
		type(checkout, "quantity_edt", "4");
		assertEquals("1", text(checkout, R.id.quantity_edt));
		assertEquals(app().getString(R.string._purchaselimit) + "3.0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theFormsOwnChecksStopThePayment() throws Exception {
		api.approveCardPayments(true);
		Activity checkout = dinnerBy(R.id.mBuyFriendLay, R.id.creditcerd_button);
		click(checkout, R.id.pay_Btncredit);
		// With the friend's name empty, that check fails first; the email without "@" fails next.
		assertEquals(app().getString(R.string._enterfriendaname), dialogMessage());
		type(checkout, "friend_name", "Ann", "friend_email", "ann.example.com");
		fillCard(checkout);
		click(checkout, R.id.pay_Btncredit);
		assertEquals("Enter the valid email", dialogMessage());
		type(checkout, "friend_email", "ann@example.com");
		int month = Calendar.getInstance().get(Calendar.MONTH); // the screen compares it with the month chosen
		if (month >= 2) { // from March on, a month of this year before it is refused
			((Spinner) checkout.findViewById(R.id.month)).setSelection(month - 2);
			idle();
			click(checkout, R.id.pay_Btncredit);
			assertEquals("Select Valid Month", ShadowToast.getTextOfLatestToast());
		}
		// Settling lets any request already sent come back, so a purchase sent despite the checks
		// would be counted.
		settle();
		assertEquals(0, api.data.getJSONArray("purchases").length());
	}

	/** Last month of this year is refused as the card's expiry; this month pays. */
	static void expiresThisMonth(Activity screen, int pay) {
		Calendar now = Calendar.getInstance();
		select(screen, R.id.year, String.valueOf(now.get(Calendar.YEAR)));
		if (now.get(Calendar.MONTH) > 0) { // in January no month of this year is past
			// Calendar.MONTH counts from 0, so it names last month: in May it is 4, April, which
			// is refused; then "5", May, pays.
			select(screen, R.id.month, String.valueOf(now.get(Calendar.MONTH))); // the entries count from 1
			submit(screen.findViewById(pay));
			assertEquals("Select Valid Month", answer());
		}
		select(screen, R.id.month, String.valueOf(now.get(Calendar.MONTH) + 1));
		submit(screen.findViewById(pay));
		assertTrue(answer().startsWith("Payment successful"));
	}

	@Test
	public void aCardThatExpiredLastMonthIsRefusedAndOneExpiringThisMonthPays() throws Exception {
		api.approveCardPayments(true);
		Activity checkout = dinnerBy(R.id.buy_now_btn, R.id.creditcerd_button);
		fillCard(checkout);
		expiresThisMonth(checkout, R.id.pay_Btncredit);
		Goodspayment goods = headphonesBy(R.id.creditcerd_button);
		fillGoodsCard(goods);
		select(goods, R.id.ship_countrycredit, "United States");
		expiresThisMonth(goods, R.id.pay_Btn);
		// Only the two payments that went through are recorded; the refused tries add nothing.
		assertEquals(2, api.data.getJSONArray("purchases").length());
	}

	@Test
	public void thePaymentScreensOpenWhereTheDecimalMarkIsAComma() {
		Locale before = Locale.getDefault();
		// German formatting writes decimals with a comma; the amounts must still show a point, as
		// in "$19.99".
		Locale.setDefault(Locale.GERMANY);
		try {
			Utils.CURRENT_MODULE = 1002; // from the products tab
			Activity charger = checkout(GatewaysDetails.class, "302", "usb-c-charger-s8t9", R.id.buy_now_btn,
					R.id.creditcerd_button);
			assertEquals("$19.99", text(charger, R.id.amount_txt));
			assertEquals("$114.75", text(headphonesBy(R.id.creditcerd_button), R.id.grand_amount_txt));
		} finally {
			// Restored whatever happens, so later tests run in the locale they started with.
			Locale.setDefault(before);
		}
	}

	static Goodspayment headphonesBy(int way) {
		Utils.CURRENT_MODULE = 1003; // from the auctions tab
		return (Goodspayment) checkout(GoodsDetails.class, "201", "wireless-headphones-j9k1", R.id.buy_now_btn, way);
	}

	static void fillGoodsCard(Activity screen) {
		fillCard(screen);
		type(screen, "ship_Namecredit", "Jane Doe", "ship_add1credit", "12 Main St", "ship_add2credit", "Apt 4",
				"ship_statecredit", "IL", "ship_postal_codecredit", "60601", "ship_phonecredit", "3125550199");
		select(screen, R.id.ship_citycredit, "Chicago");
	}

	@Test
	public void anAuctionAddsShippingAndTaxAndShipsWhereTheBuyerSays() throws Exception {
		api.approveCardPayments(true);
		Goodspayment goods = headphonesBy(R.id.creditcerd_button);
		// The headphones' grand total with shipping and tax is $114.75; the same sum is sent as
		// "114.75" and is due on delivery.
		assertEquals("$114.75", text(goods, R.id.grand_amount_txt));
		fillGoodsCard(goods);
		select(goods, R.id.ship_countrycredit, "United States");
		submit(goods.findViewById(R.id.pay_Btn));
		assertTrue(answer().startsWith("Payment successful"));
		JSONObject bought = api.data.getJSONArray("purchases").getJSONObject(0);
		assertEquals("114.75", bought.getString("amount"));
		// The country goes as the id "1", not as its name.
		assertEquals("1", bought.getString("shipping_country"));
		paid(goods);
	}

	static void fillGoodsCashOnDelivery(Activity screen) {
		fillCashOnDelivery(screen);
		type(screen, "ship_Name", "Jane Doe", "ship_add1", "1 Lake Shore Dr", "ship_add2", "Unit 9", "ship_state", "IL",
				"ship_postal_code", "60611", "ship_phone", "3125550199");
		select(screen, R.id.ship_city, "Chicago");
		select(screen, R.id.ship_country, "United States");
	}

	@Test
	public void anAuctionPaidOnDeliveryShipsToTheAddressGiven() throws Exception {
		Goodspayment goods = headphonesBy(R.id.cashondelivery_button);
		fillGoodsCashOnDelivery(goods);
		submit(goods.findViewById(R.id.paycashon_button));
		assertEquals("Your order is placed; pay $114.75 on delivery", answer());
		// The order carries the ship_ address, 1 Lake Shore Dr, not the buyer's 12 Main St.
		assertEquals("1 Lake Shore Dr", api.data.getJSONArray("purchases").getJSONObject(0).getString("shipping_address1"));
	}

	@Test
	public void anAuctionWithoutACountryIsNotSent() throws Exception {
		api.approveCardPayments(true);
		Goodspayment goods = headphonesBy(R.id.creditcerd_button);
		fillGoodsCard(goods);
		click(goods, R.id.pay_Btn);
		// Without a country the form stops at its own dialog and sends nothing.
		assertEquals(app().getString(R.string._selectcountry), dialogMessage());
		settle();
		assertEquals(0, api.data.getJSONArray("purchases").length());
	}

	@Test
	public void cashOnDeliverySendsTheBuyersAddressPostalStateAndPhone() throws Exception {
		Activity deal = dinnerBy(R.id.buy_now_btn, R.id.cashondelivery_button);
		fillCashOnDelivery(deal);
		submit(deal.findViewById(R.id.pay_Btncash));
		answer();
		Goodspayment goods = headphonesBy(R.id.cashondelivery_button);
		fillGoodsCashOnDelivery(goods);
		submit(goods.findViewById(R.id.paycashon_button));
		answer();
		// The deal's order and the auction's both carry the buyer's cashon_ fields in these keys,
		// though the auction also has a ship_ address.
		for (int i = 0; i < 2; i++) {
			JSONObject order = api.data.getJSONArray("purchases").getJSONObject(i);
			assertEquals("12 Main St|Apt 4|IL|60601|3125550199", order.getString("address1") + "|"
					+ order.getString("address2") + "|" + order.getString("state") + "|" + order.getString("zip") + "|"
					+ order.getString("phone"));
		}
	}

	@Test
	public void aUserBannedBeforePayingIsSentToLoginAndNothingIsSent() throws Exception {
		Goodspayment goods = headphonesBy(R.id.cashondelivery_button);
		fillGoodsCashOnDelivery(goods);
		// The user is made inactive only after the form is filled, just before the tap.
		synchronized (api.data) {
			api.data.getJSONArray("users").getJSONObject(0).put("active", false);
		}
		// Kept to show afterwards that no new dialog came up.
		AlertDialog before = dialog();
		click(goods, R.id.paycashon_button);
		settle();
		assertStarted(goods, Login.class);
		assertSame(before, dialog()); // no payment was sent, so none was answered
	}
}
