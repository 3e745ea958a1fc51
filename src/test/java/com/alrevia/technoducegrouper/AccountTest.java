package com.alrevia.technoducegrouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.alrevia.session.Sessoin;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * api.stop() makes server calls fail from that point on in a test.
 */
public class AccountTest extends AppRun {

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Fills and submits the login form, and returns the screen for further checks.
	 */
	static Login logIn(String email, String password) {
		Login login = start(Login.class);
		type(login, R.id.usename, email);
		type(login, R.id.pass, password);
		submit(login.findViewById(R.id.login_Btn));
		return login;
	}

	@Test
	public void goodCredentialsSaveTheUserAndShowTheLoggedInDialog() {
		Login login = logIn("jane@example.com", "secret123");
		assertEquals(app().getString(R.string._loggedin), answer());
		// JANE is the id the session keeps for this account.
		assertEquals(JANE, Sessoin.getuserId(app()));
		assertEquals("jane@example.com", Sessoin.getEmail(app()));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(login.isFinishing());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		logIn("jane@example.com", "wrong");
		assertEquals("Invalid email or password", answer());
		assertEquals("", Sessoin.getuserId(app()));
	}

	@Test
	public void loginWarnsOfAnEmptyEmailAnEmptyPasswordAndAMalformedEmail() {
		// Each case stops before sending anything, so no toast appears and no user is saved.
		String[][] cases = { { "", "secret123", app().getString(R.string._emailrequired) },
				{ "jane@example.com", "", app().getString(R.string._passwordreq) },
				{ "jane.example.com", "secret123", app().getString(R.string._validemailreq) } };
		for (String[] c : cases) {
			logIn(c[0], c[1]);
			assertEquals(c[2], dialogMessage());
		}
		// Form errors appear as dialogs, never as toasts.
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("", Sessoin.getuserId(app()));
	}

	static String forgot(String email) {
		Login login = start(Login.class);
		click(login, R.id.forget_pass);
		Dialog forget = ShadowDialog.getLatestDialog();
		((EditText) forget.findViewById(R.id.email_edt)).setText(email);
		submit(forget.findViewById(R.id.submit));
		return answer();
	}

	@Test
	public void aForgottenPasswordGetsTheServersAnswer() {
		assertTrue(forgot("jane@example.com").contains("sent to jane@example.com"));
		assertEquals("No account uses this email", forgot("nobody@example.com"));
		assertEquals(app().getString(R.string._emailrequired), forgot(""));
		assertEquals(app().getString(R.string._validemailreq), forgot("jane@"));
	}

	static Signup signUp(String name, String email, String password, int city) {
		Signup signup = start(Signup.class);
		Spinner cities = (Spinner) signup.findViewById(R.id.city_spinner);
		// Waits for the cities to arrive. Index 0 is the prompt, so more than one entry means real
		// cities.
		waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
		cities.setSelection(city);
		idle();
		type(signup, R.id.usename, name);
		type(signup, R.id.email, email);
		type(signup, R.id.pass, password);
		submit(signup.findViewById(R.id.signin));
		return signup;
	}

	@Test
	public void aNewAccountCanLogIn() {
		Signup signup = signUp("Sam", "sam@example.com", "pw12345", 2);
		assertEquals("Registration successful, you can log in now", answer());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertStarted(signup, Login.class);
		logIn("sam@example.com", "pw12345");
		answer();
		// Logging in with the new account stores its id.
		assertEquals("3", Sessoin.getuserId(app()));
	}

	@Test
	public void anEmailWithALongTopLevelDomainIsAccepted() {
		// A domain ending longer than the usual few letters must still pass the email check.
		signUp("Sam", "sam@example.photography", "pw12345", 2);
		assertEquals("Registration successful, you can log in now", answer());
	}

	@Test
	public void signupWithNoCityListAsksForACity() {
		// Stopped before the screen opens, so no cities load and the selection stays on the
		// prompt.
		api.stop();
		Signup signup = start(Signup.class);
		settle();
		type(signup, R.id.usename, "Sam");
		type(signup, R.id.email, "sam@example.com");
		type(signup, R.id.pass, "pw12345");
		submit(signup.findViewById(R.id.signin));
		assertEquals("Select Your City", dialogMessage());
	}

	@Test
	public void aTakenEmailGetsTheServersMessage() {
		// The email differs only in case from Jane's, and the server still reports it as taken.
		signUp("Jane", "JANE@example.com", "pw", 1);
		assertEquals("This email is already registered", answer());
	}

	@Test
	public void signupChecksItsFieldsBeforeSending() {
		// The fourth field is the city index, and 0 is the prompt.
		String[][] cases = { { "", "sam@example.com", "pw", "1", "Enter the username" },
				{ "Sam", "", "pw", "1", "Enter the email id" }, { "Sam", "sam@example.com", "", "1", "Enter the password" },
				{ "Sam", "sam@example.com", "pw", "0", "Select Your City" },
				{ "Sam", "sam@example", "pw", "1", "Enter the valid email" } };
		for (String[] c : cases) {
			signUp(c[0], c[1], c[2], Integer.parseInt(c[3]));
			assertEquals(c[4], dialogMessage());
		}
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void theProfileShowsTheUserAndAnEditIsSaved() {
		signIn(JANE);
		Profile profile = start(Profile.class);
		waitFor(() -> text(profile, R.id.email_id_Txt).length() > 0);
		assertEquals("Jane", text(profile, R.id.first_name_Txt));
		assertEquals("Chicago", text(profile, R.id.city_name_Txt));
		assertEquals("3125550199", text(profile, R.id.mobile_no_Txt));
		click(profile, R.id.editprofile);
		assertEquals("Doe", text(profile, R.id.lastname));
		type(profile, R.id.lastname, "Smith");
		type(profile, R.id.pnone, "3125550100");
		((Spinner) profile.findViewById(R.id.city_spinner)).setSelection(1); // Toronto
		idle();
		submit(profile.findViewById(R.id.submit));
		assertEquals("Your profile has been updated", answer());
		assertStarted(profile, Profile.class);
		Profile again = start(Profile.class);
		waitFor(() -> text(again, R.id.email_id_Txt).length() > 0);
		assertEquals("Smith", text(again, R.id.last_name_Txt));
		assertEquals("3125550100", text(again, R.id.mobile_no_Txt));
		assertEquals("Toronto", text(again, R.id.city_name_Txt));
	}

	@Test
	public void aFailedSaveIsNotShownAsSaved() {
		signIn(JANE);
		Profile profile = start(Profile.class);
		waitFor(() -> text(profile, R.id.email_id_Txt).length() > 0);
		click(profile, R.id.editprofile);
		// Stopped after the profile loaded, so only the save fails.
		api.stop();
		submit(profile.findViewById(R.id.submit));
		assertEquals(app().getString(R.string._nonetworkconnect), answer());
		// A failed save opens no screen.
		assertNull(started(profile));
	}

	@Test
	public void editingAProfileNotLoadedOfflineDoesNothing() {
		signIn(JANE);
		// With no active network the profile never loads.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Profile profile = start(Profile.class);
		click(profile, R.id.editprofile);
		// The edit form stays hidden for a profile that was not loaded.
		assertEquals(View.GONE, profile.findViewById(R.id.editscroll).getVisibility());
	}

	@Test
	public void aShortPhoneIsRefusedBeforeSending() {
		signIn(JANE);
		Profile profile = start(Profile.class);
		waitFor(() -> text(profile, R.id.email_id_Txt).length() > 0);
		click(profile, R.id.editprofile);
		// Five digits are refused with a toast before any request is made.
		type(profile, R.id.pnone, "12345");
		click(profile, R.id.submit);
		assertEquals(app().getString(R.string.invalidphone), ShadowToast.getTextOfLatestToast());
		assertNull(started(profile));
	}

	static ChangePassword changePassword(String oldPassword, String newPassword) {
		signIn(JANE);
		ChangePassword screen = start(ChangePassword.class);
		type(screen, R.id.old_pass, oldPassword);
		type(screen, R.id.new_pass, newPassword);
		submit(screen.findViewById(R.id.submit_Btn));
		return screen;
	}

	@Test
	public void aChangedPasswordLogsInAndTheOldOneNoLonger() {
		ChangePassword screen = changePassword("secret123", "newer456");
		assertEquals("Your password has been changed", answer());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertStarted(screen, Local.class);
		// Clears the session so the next logins depend only on the passwords.
		Sessoin.clear(app());
		logIn("jane@example.com", "secret123");
		answer();
		assertEquals("", Sessoin.getuserId(app()));
		logIn("jane@example.com", "newer456");
		// Waits because the logged-in id arrives only after the server answers.
		waitFor(() -> JANE.equals(Sessoin.getuserId(app())));
	}

	@Test
	public void aWrongOldPasswordIsRefused() {
		changePassword("wrong", "newer456");
		assertEquals("The old password is wrong", answer());
		changePassword("", "x");
		assertEquals(app().getString(R.string._enteroldpass), dialogMessage());
		changePassword("secret123", "");
		assertEquals(app().getString(R.string._enternewpass), dialogMessage());
	}

	@Test
	public void aFailedChangeIsNotShownAsDone() {
		ChangePassword screen = changePassword("secret123", "newer456");
		assertEquals("Your password has been changed", answer());
		// Stopped after the first change succeeded, so only the second one fails.
		api.stop();
		type(screen, R.id.old_pass, "newer456");
		type(screen, R.id.new_pass, "newest789");
		submit(screen.findViewById(R.id.submit_Btn));
		assertEquals(app().getString(R.string._nonetworkconnect), answer());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(started(screen));
	}

	@Test
	public void theNearAndAccountMenuItemsOpenTheirScreens() {
		signIn(JANE);
		ChangePassword screen = start(ChangePassword.class);
		click(screen, R.id.near);
		assertStarted(screen, NearDealList.class);
		screen = start(ChangePassword.class);
		click(screen, R.id.account);
		assertStarted(screen, Login.class);
		Profile profile = start(Profile.class);
		settle();
		click(profile, R.id.near);
		assertStarted(profile, NearDealList.class);
	}

	@Test
	public void backShutsAnOpenMenuAndLeavesOnlyWhenItIsShut() {
		signIn(JANE);
		for (Class<? extends Activity> screen : List.of(Login.class, Signup.class, Profile.class)) {
			Activity shown = start(screen);
			settle();
			// Run on each screen with the user logged in.
			assertBackShutsTheMenuFirst(shown);
		}
	}
}
