package com.alrevia.technoducegrouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrevia.session.Sessoin;
import com.sidemenu.view.HorizontalSlideMenu;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SideMenuTest extends AppRun {

	/**
	 * Rows only a signed-in user sees; a guest gets login and register instead.
	 */
	static final int[] ACCOUNT_ITEMS = { R.id.profilelayout, R.id.changepasslayout, R.id.mycouponlayout,
			R.id.logoutlayout };

	static void assertShown(Local local, int visibility, int... layouts) {
		for (int layout : layouts) {
			assertEquals(visibility, local.findViewById(layout).getVisibility());
		}
	}

	@Test
	public void itsButtonSlidesTheMenuOpenAndShut() {
		Local local = start(Local.class);
		idle();
		// The content's first child is the slide menu; the first child of its first child is the
		// menu panel.
		HorizontalSlideMenu screen = (HorizontalSlideMenu) ((ViewGroup) local.findViewById(android.R.id.content))
				.getChildAt(0);
		View menu = ((ViewGroup) screen.getChildAt(0)).getChildAt(0);
		// A zero width would let the shut check pass as 0 == 0, so it is ruled out first.
		assertTrue(menu.getWidth() > 0);
		// Shut means scrolled by the menu's full width; a scroll of 0 shows the menu.
		assertEquals(menu.getWidth(), screen.getScrollX());
		click(local, R.id.mSlideMenuBtn);
		assertEquals(0, screen.getScrollX());
		click(local, R.id.mSlideMenuBtn);
		assertEquals(menu.getWidth(), screen.getScrollX());
	}

	@Test
	public void theLauncherShowsItsTitleAndGivesAGuestLoginAndRegisterEachOpeningItsScreen() {
		Local local = start(Local.class);
		assertEquals("Today's Deals", ((TextView) local.findViewById(R.id.title)).getText().toString());
		assertShown(local, View.VISIBLE, R.id.loginlayout, R.id.reglayout);
		assertShown(local, View.GONE, ACCOUNT_ITEMS);
		int[] items = { R.id.search, R.id.city, R.id.category, R.id.store, R.id.near, R.id.login, R.id.reg };
		Class<?>[] screens = { Search.class, CityList.class, CategoryList.class, Storelist.class,
				NearDealList.class, Login.class, Signup.class };
		// items and screens are paired by index, so both arrays must keep the same order and
		// length.
		for (int i = 0; i < items.length; i++) {
			click(local, items[i]);
			assertEquals(screens[i].getName(), started(local).getComponent().getClassName());
		}
	}

	@Test
	public void aSignedInUserGetsTheAccountItemsAndLogoutClearsTheSession() {
		signIn(JANE);
		Local local = start(Local.class);
		assertShown(local, View.GONE, R.id.loginlayout, R.id.reglayout);
		assertShown(local, View.VISIBLE, ACCOUNT_ITEMS);
		int[] items = { R.id.profile, R.id.change_pass, R.id.mycoupon };
		Class<?>[] screens = { Profile.class, ChangePassword.class, Mycoupon.class };
		for (int i = 0; i < items.length; i++) {
			click(local, items[i]);
			assertEquals(screens[i].getName(), started(local).getComponent().getClassName());
		}
		click(local, R.id.logout);
		// Logout leaves the session's user id empty.
		assertEquals("", Sessoin.getuserId(app()));
		assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast());
		assertStarted(local, Login.class);
		// A fresh Local reads the cleared session and shows the guest rows again.
		Local again = start(Local.class);
		assertShown(again, View.VISIBLE, R.id.loginlayout, R.id.reglayout);
		assertShown(again, View.GONE, ACCOUNT_ITEMS);
	}

	@Test
	public void backShutsAnOpenMenuAndLeavesOnlyWhenItIsShut() {
		locate(41.8806, -87.6301);
		for (Class<? extends Activity> screen : List.of(Local.class, Gateways.class, GoodsNew.class, NearDealList.class,
				CityList.class, CategoryList.class, Storelist.class, CategoryDealListing.class)) {
			// Every screen gets category_id, so the category listing has one to show.
			Activity shown = start(screen, new Intent(app(), screen).putExtra("category_id", "2"));
			settle();
			assertBackShutsTheMenuFirst(shown);
		}
	}
}
