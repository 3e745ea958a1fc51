package com.alrevia.technoducegrouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alrevia.session.Sessoin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BanCheckTest extends AppRun {

	@Test
	public void aUserTheServerMarksInactiveIsSignedOutAndSentToLogin() {
		signIn(BANNED);
		Gateways products = start(Gateways.class);
		// Signing out leaves an empty id, not null.
		assertEquals("", Sessoin.getuserId(app()));
		assertEquals(app().getString(R.string._bannedmsg), ShadowToast.getTextOfLatestToast());
		assertStarted(products, Login.class);
	}

	@Test
	public void anActiveUserStays() {
		signIn(JANE);
		Gateways products = start(Gateways.class);
		assertEquals(JANE, Sessoin.getuserId(app()));
		assertNull(started(products));
	}

	@Test
	public void aUserStaysWhenTheServerCannotBeAsked() {
		signIn(JANE);
		// Stopped before the screen starts, so the ban check cannot reach the server and must keep
		// the user.
		api.stop();
		Gateways products = start(Gateways.class);
		assertEquals(JANE, Sessoin.getuserId(app()));
		assertNull(started(products));
	}
}
