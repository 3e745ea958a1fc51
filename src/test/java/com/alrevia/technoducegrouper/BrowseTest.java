package com.alrevia.technoducegrouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevia.utils.AllData;
import com.alrevia.utils.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BrowseTest extends AppRun {

	static void assertOpensDeal(Activity screen, Class<? extends Activity> details, String dealId) {
		// The deal travels to its screen as the string extra "deal_id".
		assertEquals(dealId, assertStarted(screen, details).getStringExtra("deal_id"));
	}

	static GoogleMap map(FragmentActivity screen, int id) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(id)).getMap();
	}

	@Test
	public void aCityShowsItsDealsOfTheTabTheUserCameFromAndOpensOne() {
		Utils.CURRENT_MODULE = 1003; // from the auctions tab
		CityList cities = start(CityList.class);
		// Row 0 of the seeded cities is Chicago, id "1".
		clickItem(shown(cities, R.id.city_list, 4), 0);
		Intent chicago = assertStarted(cities, CityDealList.class);
		assertEquals("1", chicago.getStringExtra("city_id"));
		CityDealList deals = start(CityDealList.class, chicago);
		assertEquals("Chicago", text(deals, R.id.title));
		clickItem(shown(deals, R.id.mListView, 2), 1);
		// From the auctions tab a deal opens in GoodsDetails; row 1 is deal 202.
		assertOpensDeal(deals, GoodsDetails.class, "202");
	}

	@Test
	public void aCityWithoutDealsSaysSoAndLeadsBackToTheCities() {
		CityDealList deals = start(CityDealList.class, new Intent(app(), CityDealList.class)
				.putExtra("city_id", "4").putExtra("city_name", "London"));
		// Waits past the loading dialog, which is also an AlertDialog, for the message alert.
		waitFor(() -> dialog() != null && !(dialog() instanceof ProgressDialog));
		// The message is _dealnoresult, the city name and a space, then _seletsomeothercity.
		assertEquals(app().getString(R.string._dealnoresult) + "London "
				+ app().getString(R.string._seletsomeothercity), dialogMessage());
		dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertStarted(deals, CityList.class);
	}

	@Test
	public void aCategoryShowsItsDealsAndOpensOne() {
		CategoryList categories = start(CategoryList.class);
		clickItem(shown(categories, R.id.city_list, 4), 1);
		Intent beauty = assertStarted(categories, CategoryDealListing.class);
		assertEquals("2", beauty.getStringExtra("category_id"));
		assertEquals("Health and Beauty", beauty.getStringExtra("category_name"));
		CategoryDealListing deals = start(CategoryDealListing.class, beauty);
		clickItem(shown(deals, R.id.mListView, 1), 0);
		assertOpensDeal(deals, LocalDetails.class, "102");
	}

	@Test
	public void aStoreShowsItselfAndItsDealsOfTheTabAndOpensOne() {
		Utils.CURRENT_MODULE = 1002; // from the products tab
		Storelist stores = start(Storelist.class);
		// Row 2 of the five stores is Gadget Garage, id "3".
		clickItem(shown(stores, R.id.city_list, 5), 2);
		Intent garage = assertStarted(stores, StoreInfo.class);
		assertEquals("3", garage.getStringExtra("store_id"));
		StoreInfo store = start(StoreInfo.class, garage);
		// Waiting for the gallery first means the store's text fields are filled before they are
		// read.
		Gallery deals = shown(store, R.id.view_deal, 1);
		assertEquals("Gadget Garage", text(store, R.id.store_name));
		assertEquals("Chicago", text(store, R.id.city_name));
		assertEquals("3125550103", text(store, R.id.phone_no));
		clickItem(deals, 0);
		assertOpensDeal(store, GatewaysDetails.class, "302");
	}

	@Test
	public void aStoreWithoutDealsOfTheTabSaysSo() {
		Utils.CURRENT_MODULE = 1002; // the bistro has no products
		StoreInfo store = start(StoreInfo.class, new Intent(app(), StoreInfo.class).putExtra("store_id", "1"));
		waitFor(() -> store.findViewById(R.id.error_Txt).getVisibility() == View.VISIBLE);
		assertEquals("Lakeview Bistro", text(store, R.id.store_name));
		assertEquals("No deals in this store right now", text(store, R.id.error_Txt));
	}

	@Test
	public void theStoresMapHasAMarkerAStoreWhoseInfoWindowOpensIt() {
		locate(41.8781, -87.6298);
		Local local = start(Local.class);
		// The deals screen must have loaded before its store button is used.
		waitFor(() -> !AllData.todaysdeals.isEmpty());
		click(local, R.id.store);
		Storelist stores = start(Storelist.class, assertStarted(local, Storelist.class));
		// The list is loaded before the map opens; its five stores become five markers.
		shown(stores, R.id.city_list, 5);
		click(stores, R.id.stores_mapview);
		Storemapview mapScreen = start(Storemapview.class, assertStarted(stores, Storemapview.class));
		GoogleMap map = map(mapScreen, R.id.mapview);
		assertEquals(5, map.getMarkers().size());
		// Markers keep the list's order, so index 1 is the second store, id "2".
		Marker spa = map.getMarkers().get(1);
		assertEquals("Loop Day Spa", spa.getTitle());
		assertEquals(new LatLng(41.8806, -87.6301), spa.getPosition());
		// Calls the registered listener directly, as a tap on the info window would.
		map.getOnInfoWindowClickListener().onInfoWindowClick(spa);
		assertEquals("2", assertStarted(mapScreen, StoreInfo.class).getStringExtra("store_id"));
	}

	@Test
	public void theStoreListLetsGoOfItsDialogWhenTheServerIsDown() {
		api.stop();
		start(Storelist.class);
		// The failed fetch must finish before the check; its loading dialog has to be dismissed
		// even on error.
		settle();
		assertFalse(dialog().isShowing());
	}

	@Test
	public void theStoresMapOpensWithNoPlaceKnown() {
		shown(start(Storelist.class), R.id.city_list, 5);
		// No place is set (setup leaves it empty), yet the map still opens with every store.
		assertEquals(5, map(start(Storemapview.class), R.id.mapview).getMarkers().size());
	}

	static Search search(String keyword) {
		Search search = start(Search.class);
		EditText box = (EditText) search.findViewById(R.id.search_edt);
		box.setText(keyword);
		// Acts as the keyboard's search key.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return search;
	}

	@Test
	public void searchFindsTheStoresWhoseNameHoldsTheKeywordAndOpensOne() {
		Utils.SearchStoreFlag = 0; // opened from the stores screen
		// Part of the name in another case still matches "Gadget Garage".
		Search search = search("gadget gar");
		clickItem(shown(search, R.id.search_Lst, 1), 0);
		assertEquals("3", assertStarted(search, StoreInfo.class).getStringExtra("store_id"));
	}

	@Test
	public void aSearchWithoutMatchSaysSo() {
		Utils.SearchStoreFlag = 0; // opened from the stores screen
		Search search = search("bakery");
		String message = app().getString(R.string.searchstore) + "bakery";
		// On no match the title becomes the searchstore text followed by the keyword.
		waitFor(() -> text(search, R.id.title).equals(message));
		assertEquals(View.VISIBLE, search.findViewById(R.id.mSearchTipsInfo).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.search_Lst).getVisibility());
	}

	@Test
	public void searchFromADealsTabFindsItsDealsAndOpensOne() {
		Utils.SearchStoreFlag = 1; // opened from the deals tab
		Search search = search("massage");
		assertEquals(app().getString(R.string._local), text(search, R.id.title));
		clickItem(shown(search, R.id.search_Lst, 1), 0);
		assertOpensDeal(search, LocalDetails.class, "102");
	}

	@Test
	public void aUserBannedWhileSearchingIsOnlySentToLogin() {
		Utils.SearchStoreFlag = 0;
		Search search = search("gadget gar");
		ListView stores = shown(search, R.id.search_Lst, 1);
		// The ban comes after the results show, so it is the tap that must catch it.
		signIn(BANNED);
		clickItem(stores, 0);
		assertStarted(search, Login.class);
		// The login intent was the only one started.
		assertNull(started(search));
	}

	@Test
	public void nearMeListsTheDealsNearThePhoneWithTheirDistanceAndMapsThem() {
		locate(41.8806, -87.6301); // at the Loop Day Spa
		NearDealList near = start(NearDealList.class);
		ListView list = shown(near, R.id.city_list, 2);
		// Row 1 is 0.0037° north and 0.0022° east of the phone. That is about 0.41 km and 0.18 km
		// at this latitude, 0.45 km in all.
		assertEquals("Distance: 0.45KM", ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.deal_distance)).getText().toString());
		clickItem(list, 0);
		assertOpensDeal(near, LocalDetails.class, "102");
		click(near, R.id.stores_mapview);
		Deals_MapView mapScreen = start(Deals_MapView.class, assertStarted(near, Deals_MapView.class));
		GoogleMap map = map(mapScreen, R.id.map);
		waitFor(() -> map.getMarkers().size() == 2);
		// The map screen must load its markers without claiming there is no network.
		assertNotEquals("No Network Connection", ShadowToast.getTextOfLatestToast());
		Marker bistro = map.getMarkers().get(1);
		assertEquals(new LatLng(41.8843, -87.6279), bistro.getPosition());
		// Calls the registered listener directly, then idles so the list it fills is posted.
		map.getOnMarkerClickListener().onMarkerClick(bistro);
		idle();
		ListView deals = shown(mapScreen, R.id.list, 1);
		// Taps the row's own "parent" view, which opens the deal, rather than the list's item
		// click.
		deals.getAdapter().getView(0, null, deals).findViewById(R.id.parent).performClick();
		assertEquals("101", started(mapScreen).getStringExtra("deal_id"));
	}

	@Test
	public void aTappedMarkerShowsItsDealsWhereNumbersUseADecimalComma() {
		locate(41.8806, -87.6301);
		shown(start(NearDealList.class), R.id.city_list, 2);
		Deals_MapView mapScreen = start(Deals_MapView.class);
		GoogleMap map = map(mapScreen, R.id.map);
		waitFor(() -> map.getMarkers().size() == 2);
		Locale locale = Locale.getDefault();
		// German formatting writes decimals with a comma. Only the tap runs under it, and finally
		// restores the locale so other tests are not affected.
		Locale.setDefault(Locale.GERMANY);
		try {
			map.getOnMarkerClickListener().onMarkerClick(map.getMarkers().get(1));
		} finally {
			Locale.setDefault(locale);
		}
		idle();
		shown(mapScreen, R.id.list, 1);
	}

	@Test
	public void nearMeWithNoPlaceKnownSaysSo() {
		NearDealList near = start(NearDealList.class);
		waitFor(() -> near.findViewById(R.id.error_Txt).getVisibility() == View.VISIBLE);
		assertEquals("Your location is not known yet", text(near, R.id.error_Txt));
		// Every dialog shown, the loading one included, must be down.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown.isShowing());
		}
	}

	@Test
	public void nothingNearThePhoneSaysSo() {
		// Far from every seeded store, all in Chicago.
		locate(51.5, -0.12); // London
		NearDealList near = start(NearDealList.class);
		waitFor(() -> near.findViewById(R.id.error_Txt).getVisibility() == View.VISIBLE);
		assertEquals("No deals near your location", text(near, R.id.error_Txt));
		assertEquals(View.GONE, near.findViewById(R.id.city_list).getVisibility());
	}

	static String row(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void aStoresAddressKeepsTheSpacesBetweenItsWords() {
		Storelist stores = start(Storelist.class);
		// Each address part ends with a newline.
		assertEquals("120 N State St\n", row(shown(stores, R.id.city_list, 5), 0, R.id.store_address1));
	}

	@Test
	public void aFoundStoresAddressKeepsTheSpacesBetweenItsWords() {
		Utils.SearchStoreFlag = 0; // as the stores' map leaves it
		Search search = search("gadget gar");
		assertEquals("401 N Michigan Ave\n", row(shown(search, R.id.search_Lst, 1), 0, R.id.deal_des));
	}
}
