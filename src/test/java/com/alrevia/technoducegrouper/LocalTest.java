package com.alrevia.technoducegrouper;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalTest {

	@Test
	public void launcherShowsTitleAndOffersGuestLoginAndRegister() {
		Local local = Robolectric.buildActivity(Local.class).setup().get();
		assertEquals("Today's Deals", ((TextView) local.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, local.findViewById(R.id.loginlayout).getVisibility());
		assertEquals(View.VISIBLE, local.findViewById(R.id.reglayout).getVisibility());
		assertEquals(View.GONE, local.findViewById(R.id.profilelayout).getVisibility());
		assertEquals(View.GONE, local.findViewById(R.id.logoutlayout).getVisibility());
	}
}
