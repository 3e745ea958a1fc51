package com.alrevia.technoducegrouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.alrevia.utils.CommonData;
import com.alrevia.utils.Utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends AppRun {

	static <T extends Activity> T open(Class<T> screen, String dealId, String dealKey) {
		T details = start(screen, new Intent(app(), screen).putExtra("deal_id", dealId).putExtra("deal_key", dealKey));
		waitFor(() -> text(details, R.id.deal_title).length() > 0);
		// Settling lets the tasks the screen queued after the title, the purchase count among
		// them, finish before the test acts.
		settle();
		return details;
	}

	static <T extends Activity> ActivityController<T> build(Class<T> screen, String dealId, String dealKey) {
		// Not started, so each test drives the lifecycle itself.
		return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("deal_id", dealId)
				.putExtra("deal_key", dealKey));
	}

	static LocalDetails dinner() {
		return open(LocalDetails.class, "101", "dinner-for-two-a1b2");
	}

	JSONObject deal(String id) throws Exception {
		JSONArray deals = api.data.getJSONArray("deals");
		for (int i = 0; i < deals.length(); i++) {
			if (deals.getJSONObject(i).getString("deal_id").equals(id)) {
				return deals.getJSONObject(i);
			}
		}
		// Fails with the id when the seeded data has no such deal.
		throw new AssertionError(id);
	}

	@Test
	public void aDealShowsItsPricesImagesStoreAndStatus() {
		LocalDetails details = dinner();
		assertEquals("Three-course dinner for two", text(details, R.id.deal_title));
		// Price 80 and value 40: the saving is 80 - 40 = 40, and the discount is 40 / 80 = 50%.
		assertEquals("$80", text(details, R.id.price_no));
		assertEquals("$40", text(details, R.id.value_no));
		assertEquals("50%", text(details, R.id.discount_no));
		assertEquals("$40", text(details, R.id.yousave_no));
		assertEquals("Lakeview Bistro", text(details, R.id.store_title));
		assertEquals("Deal is on", text(details, R.id.dealstatus));
		assertEquals(2, ((Gallery) details.findViewById(R.id.mDealGallery)).getAdapter().getCount());
		// The deal ends years ahead, so the day count runs past 3000.
		assertTrue(Integer.parseInt(text(details, R.id.days_no)) > 3000);
	}

	@Test
	public void aDealUnderItsMinimumIsInactiveAndEmptyTermsAreHidden() {
		LocalDetails details = open(LocalDetails.class, "102", "massage-60-c3d4");
		assertEquals("Deal is InActive", text(details, R.id.dealstatus));
		assertEquals(View.GONE, details.findViewById(R.id.mTermsCondition).getVisibility());
	}

	@Test
	public void theCountdownTakesADayWhenTheHoursRunOut() throws Exception {
		synchronized (api.data) {
			deal("101").put("enddate", LocalDateTime.now().plusDays(2).plusSeconds(2)
					.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		}
		LocalDetails details = dinner(); // 2 days, 0 hours, about 2 seconds
		// 23 hours appear only once the count passes zero hours; the days then drop from 2 to 1
		// and the label turns singular.
		waitFor(() -> text(details, R.id.hour).equals("23"));
		assertEquals("1", text(details, R.id.days_no));
		assertEquals("day", text(details, R.id.days_Txt));
	}

	/** The deal's screen, opened a day and about three seconds before the deal ends. */
	<T extends Activity> T endingInADay(Class<T> screen, String id, String key) throws Exception {
		synchronized (api.data) {
			// After about three seconds the whole day is used up, leaving 23 hours and no days.
			deal(id).put("enddate", LocalDateTime.now().plusDays(1).plusSeconds(3)
					.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		}
		return open(screen, id, key);
	}

	@Test
	public void theCountdownIntoTheLastDayShowsItsHours() throws Exception {
		Activity[] screens = { endingInADay(LocalDetails.class, "101", "dinner-for-two-a1b2"),
				endingInADay(GoodsDetails.class, "201", "wireless-headphones-j9k1"),
				endingInADay(GatewaysDetails.class, "301", "skin-care-set-q6r7") };
		for (Activity details : screens) {
			waitFor(() -> text(details, R.id.hour).equals("23"));
			assertEquals(View.GONE, details.findViewById(R.id.days_no).getVisibility());
		}
	}

	@Test
	public void theCountdownStopsWithItsScreen() throws Exception {
		// Java cannot create a generic array, so a raw one is cast.
		@SuppressWarnings("unchecked")
		ActivityController<? extends Activity>[] screens = new ActivityController[] {
				build(LocalDetails.class, "101", "dinner-for-two-a1b2").setup(),
				build(GoodsDetails.class, "201", "wireless-headphones-j9k1").setup(),
				build(GatewaysDetails.class, "301", "skin-care-set-q6r7").setup() };
		TextView[] seconds = new TextView[screens.length];
		for (int i = 0; i < screens.length; i++) {
			Activity details = screens[i].get();
			waitFor(() -> text(details, R.id.deal_title).length() > 0);
			seconds[i] = details.findViewById(R.id.seconds);
			// Each screen is destroyed as soon as its deal has loaded.
			screens[i].pause().stop().destroy();
		}
		// The first wait lets any last tick land. The seconds must then stay unchanged over the
		// next 1.5 s, so no countdown outlives its screen.
		Thread.sleep(2000);
		idle();
		String shown = seconds[0].getText() + ":" + seconds[1].getText() + ":" + seconds[2].getText();
		Thread.sleep(1500);
		idle();
		assertEquals(shown, seconds[0].getText() + ":" + seconds[1].getText() + ":" + seconds[2].getText());
	}

	@Test
	public void theStoreAddressKeepsTheWordsOfEachPart() {
		assertEquals("120 N State St\nChicago IL 60602\n", text(dinner(), R.id.store_address));
		assertEquals("401 N Michigan Ave\nChicago IL 60611\n",
				text(open(GoodsDetails.class, "201", "wireless-headphones-j9k1"), R.id.store_address));
		assertEquals("55 W Monroe St\nChicago IL 60603\n",
				text(open(GatewaysDetails.class, "301", "skin-care-set-q6r7"), R.id.store_address));
	}

	@Test
	public void anEndedDealShowsClosedAndCannotBeBought() {
		signIn(JANE);
		LocalDetails details = open(LocalDetails.class, "103", "sunday-brunch-e5f6");
		// The closed text is set after the deal loads, so the test waits for it.
		waitFor(() -> text(details, R.id.special).equals(app().getString(R.string._dealclosed)));
		click(details, R.id.buy_now_btn);
		assertEquals(app().getString(R.string._dealclosed), ShadowToast.getTextOfLatestToast());
		assertNull(started(details));
	}

	@Test
	public void productAndAuctionDetailsShowTheirOwnRows() {
		GatewaysDetails product = open(GatewaysDetails.class, "301", "skin-care-set-q6r7");
		assertEquals("Skin care gift set", text(product, R.id.deal_title));
		assertEquals("$35", text(product, R.id.value_no));
		GoodsDetails headphones = open(GoodsDetails.class, "201", "wireless-headphones-j9k1");
		// Shipping and tax are shown with two decimals.
		assertEquals("7.50", text(headphones, R.id.Shippingno));
		assertEquals("8.25", text(headphones, R.id.taxno));
		GoodsDetails watch = open(GoodsDetails.class, "202", "smart-watch-l2m3");
		// The watch has no shipping, so its row is hidden while the tax row stays.
		assertEquals(View.GONE, watch.findViewById(R.id.shippinglayout).getVisibility());
		assertEquals(View.VISIBLE, watch.findViewById(R.id.taxlayout).getVisibility());
	}

	@Test
	public void aGuestWhoBuysIsSentToLogin() {
		LocalDetails details = dinner();
		click(details, R.id.buy_now_btn);
		assertEquals(app().getString(R.string._pleaselogin), ShadowToast.getTextOfLatestToast());
		assertStarted(details, Login.class);
	}

	@Test
	public void aSignedInUserUnderTheLimitGoesOnToPayWithTheDealInHand() {
		signIn(JANE);
		LocalDetails details = dinner();
		click(details, R.id.buy_now_btn);
		assertStarted(details, Paymentmenu.class);
		// Buy leaves the deal in these static fields for the payment screen: limit 3, none bought
		// yet.
		assertEquals("101", CommonData.mDealID);
		assertEquals("40", CommonData.mDealValue);
		assertEquals("3", CommonData.DealLimit);
		assertEquals("0", CommonData.purchaseCount);
		assertEquals(0, Utils.FRIEND_FLAG);
		// Buying for a friend sets the flag to 1 and goes to the same payment screen.
		click(details, R.id.mBuyFriendLay);
		assertStarted(details, Paymentmenu.class);
		assertEquals(1, Utils.FRIEND_FLAG);
	}

	/** Buy, tapped while the user's purchase count is still on its way. */
	void buyBeforeTheCountIsBack(Class<? extends Activity> screen, String id, String key) {
		ActivityController<? extends Activity> details = build(screen, id, key).create();
		waitFor(() -> text(details.get(), R.id.deal_title).length() > 0);
		settle();
		// This blocking task holds every later task on the serial executor, so the purchase count
		// queued by start and resume cannot come back before the tap.
		CountDownLatch slow = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				slow.await();
			} catch (InterruptedException e) {
			}
		});
		details.start().resume();
		try {
			click(details.get(), R.id.buy_now_btn);
		} finally {
			// Released even when the tap throws, so the serial executor is not left blocked.
			slow.countDown();
		}
		assertStarted(details.get(), Paymentmenu.class);
		// With no count back yet, buy goes ahead treating the user as having bought none.
		assertEquals("0", CommonData.purchaseCount);
	}

	@Test
	public void buyingBeforeThePurchaseCountIsBackCountsNothingBought() {
		signIn(JANE);
		buyBeforeTheCountIsBack(LocalDetails.class, "101", "dinner-for-two-a1b2");
		buyBeforeTheCountIsBack(GoodsDetails.class, "201", "wireless-headphones-j9k1");
		buyBeforeTheCountIsBack(GatewaysDetails.class, "301", "skin-care-set-q6r7");
	}

	@Test
	public void aDealOpenedOverAnotherLeavesTheFirstOnesBuyAlone() {
		signIn(JANE);
		LocalDetails dinner = dinner();
		open(LocalDetails.class, "102", "massage-60-c3d4");
		GoodsDetails headphones = open(GoodsDetails.class, "201", "wireless-headphones-j9k1");
		open(GoodsDetails.class, "202", "smart-watch-l2m3");
		GatewaysDetails skinCare = open(GatewaysDetails.class, "301", "skin-care-set-q6r7");
		open(GatewaysDetails.class, "302", "usb-c-charger-s8t9");
		// Each screen's buy must set its own deal in the shared static field, not the deal opened
		// last.
		click(dinner, R.id.buy_now_btn);
		assertEquals("101", CommonData.mDealID);
		click(headphones, R.id.buy_now_btn);
		assertEquals("201", CommonData.mDealID);
		click(skinCare, R.id.buy_now_btn);
		assertEquals("301", CommonData.mDealID);
	}

	@Test
	public void aUserAtThePurchaseLimitIsStopped() throws Exception {
		synchronized (api.data) {
			// One watch already bought puts JANE at the watch's limit.
			api.data.getJSONArray("purchases").put(new JSONObject().put("user_id", JANE).put("deal_id", "202")
					.put("quantity", "1"));
		}
		signIn(JANE);
		GoodsDetails watch = open(GoodsDetails.class, "202", "smart-watch-l2m3");
		click(watch, R.id.buy_now_btn);
		assertEquals(app().getString(R.string._purchaselimitreached), ShadowToast.getTextOfLatestToast());
		assertNull(started(watch));
	}

	@Test
	public void viewStoreOpensTheDealsStore() {
		LocalDetails details = dinner();
		click(details, R.id.viewmore);
		Intent store = started(details);
		assertEquals(StoreInfo.class.getName(), store.getComponent().getClassName());
		assertEquals("1", store.getStringExtra("store_id"));
	}

	@Test
	public void shareGoesToTwitterThroughAChooserAndFacebookSignsNobodyIn() {
		ResolveInfo twitter = new ResolveInfo();
		twitter.activityInfo = new ActivityInfo();
		twitter.activityInfo.packageName = "com.twitter.android";
		twitter.activityInfo.name = "com.twitter.android.PostActivity";
		// Registers an app for plain-text ACTION_SEND so a Twitter target resolves.
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
		LocalDetails details = dinner();
		click(details, R.id.mShareLable);
		ShadowDialog.getLatestDialog().findViewById(R.id.tshare).performClick();
		Intent chooser = started(details);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual share intent in EXTRA_INTENT.
		Intent tweet = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", tweet.getPackage());
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains("dinner"));
		ShadowDialog.getLatestDialog().findViewById(R.id.fshare).performClick();
		// With no Facebook session, the share button only shows the connection-failed toast.
		assertEquals(app().getString(R.string._connectionfaled), ShadowToast.getTextOfLatestToast());
	}
}
