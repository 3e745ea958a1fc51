package com.alrevia.technoducegrouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;

import com.alrevia.utils.AllData;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTabsTest extends AppRun {

	static Gallery dealsShown(Activity home, int count) {
		return shown(home, R.id.mDealList, count);
	}

	/**
	 * Fails unless home's last started screen is details, with the deal's id and key as extras.
	 */
	static void assertOpens(Activity home, Class<? extends Activity> details, String dealId, String dealKey) {
		Intent intent = started(home);
		assertEquals(details.getName(), intent.getComponent().getClassName());
		assertEquals(dealId, intent.getStringExtra("deal_id"));
		assertEquals(dealKey, intent.getStringExtra("deal_key"));
	}

	@Test
	public void guestSeesTheDefaultCitysDealsWalksTheSlidesAndOpensOne() {
		Local local = start(Local.class);
		Gallery gallery = dealsShown(local, 2);
		assertEquals("Three-course dinner for two", AllData.todaysdeals.get(0).getDealTitle());
		ImageView slide = (ImageView) local.findViewById(R.id.imageview);
		// The slide loads its picture in the background, so the arrows are checked only once it
		// has come.
		waitFor(() -> slide.getDrawable() != null);
		// With two deals, the first slide hides previous, and one step of next reaches the last
		// slide, which hides next.
		assertEquals(View.GONE, local.findViewById(R.id.previous).getVisibility());
		click(local, R.id.next);
		assertEquals(View.VISIBLE, local.findViewById(R.id.previous).getVisibility());
		assertEquals(View.GONE, local.findViewById(R.id.next).getVisibility());
		click(local, R.id.imageview);
		assertOpens(local, LocalDetails.class, "102", "massage-60-c3d4");
		click(local, R.id.previous);
		click(local, R.id.imageview);
		assertOpens(local, LocalDetails.class, "101", "dinner-for-two-a1b2");
		// Gallery position 1 and the second slide open the same deal, 102.
		clickItem(gallery, 1);
		assertOpens(local, LocalDetails.class, "102", "massage-60-c3d4");
	}

	@Test
	public void signedInUserSeesTheDealsNearThePhoneNearestFirst() {
		signIn(JANE);
		locate(41.8806, -87.6301); // at the Loop Day Spa
		dealsShown(start(Local.class), 2);
		// Nearest first puts the massage at the spa ahead of the dinner that heads the guest's
		// list.
		assertEquals("60-minute relaxing massage", AllData.todaysdeals.get(0).getDealTitle());
	}

	@Test
	public void aDefaultCityWithoutDealsLeadsToTheCityList() throws Exception {
		// The server answers from api.data, so the default city is changed under its lock before
		// the screen asks for it.
		synchronized (api.data) {
			api.data.put("default_city_id", "4"); // London has no deals
		}
		Local local = start(Local.class);
		waitFor(AppRun::messageShowing);
		// Neutral opens CityList and finishes Local.
		dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertStarted(local, CityList.class);
		assertTrue(local.isFinishing());
	}

	@Test
	public void noDealNearThePhoneLeadsToTheCityList() {
		signIn(JANE);
		locate(51.5, -0.12); // London
		Gateways products = start(Gateways.class);
		waitFor(AppRun::messageShowing);
		dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertStarted(products, CityList.class);
	}

	@Test
	public void productsTabShowsProductsAndOpensTheirDetails() {
		Gateways products = start(Gateways.class);
		clickItem(dealsShown(products, 2), 0);
		assertOpens(products, GatewaysDetails.class, "301", "skin-care-set-q6r7");
	}

	@Test
	public void auctionsTabShowsAuctionsAndOpensTheirDetails() {
		GoodsNew auctions = start(GoodsNew.class);
		clickItem(dealsShown(auctions, 2), 1);
		assertOpens(auctions, GoodsDetails.class, "202", "smart-watch-l2m3");
	}

	@Test
	public void tabButtonsSwitchBetweenTheHomeScreens() {
		Local local = start(Local.class);
		click(local, R.id.products);
		assertStarted(local, Gateways.class);
		click(local, R.id.auctions);
		assertStarted(local, GoodsNew.class);
		Gateways products = start(Gateways.class);
		click(products, R.id.deals);
		assertStarted(products, Local.class);
		GoodsNew auctions = start(GoodsNew.class);
		click(auctions, R.id.products);
		assertStarted(auctions, Gateways.class);
	}

	@Test
	public void aScreenLeftStopsItsLocationUpdates() {
		locate(41.8806, -87.6301);
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		for (Class<? extends Activity> screen : List.of(Local.class, Gateways.class, GoodsNew.class, NearDealList.class)) {
			// setup() brings the screen to resumed, where it must hold exactly one GPS request.
			ActivityController<? extends Activity> run = Robolectric.buildActivity(screen).setup();
			assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
			// Settled first, so the count after leaving also covers requests made by the screen's
			// startup work.
			settle();
			run.pause().stop().destroy();
			// Neither GPS nor network requests may stay behind; the message names the screen that
			// kept one.
			assertEquals(screen.getName(), 0, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size()
					+ shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
		}
	}
}
