package com.alrevia.technoducegrouper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrevia.session.Sessoin;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppRun {

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static Object shownBefore;
	static int toastsBefore;

	/** Taps the button that sends the form. */
	static void submit(Activity screen, int id) {
		shownBefore = dialog();
		toastsBefore = ShadowToast.shownToastCount();
		click(screen, id);
	}

	/** Waits for the screen's answer to the form: a toast or an alert shown since. */
	static void waitForAnswer() {
		waitFor(() -> ShadowToast.shownToastCount() > toastsBefore
				|| dialog() != shownBefore && !(dialog() instanceof ProgressDialog) && dialog().isShowing());
	}

	static Login logIn(String email, String password) {
		Login login = start(Login.class);
		type(login, R.id.usename, email);
		type(login, R.id.pass, password);
		submit(login, R.id.login_Btn);
		return login;
	}

	@Test
	public void goodCredentialsSaveTheUserAndShowTheLoggedInDialog() {
		Login login = logIn("jane@example.com", "secret123");
		waitForAnswer();
		assertEquals(app().getString(R.string._loggedin), dialogMessage());
		assertEquals(JANE, Sessoin.getuserId(app()));
		assertEquals("jane@example.com", Sessoin.getEmail(app()));
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(login.isFinishing());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		logIn("jane@example.com", "wrong");
		waitForAnswer();
		assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
		assertEquals("", Sessoin.getuserId(app()));
	}

	@Test
	public void loginWarnsOfAnEmptyEmailAnEmptyPasswordAndAMalformedEmail() {
		String[][] cases = { { "", "secret123", app().getString(R.string._emailrequired) },
				{ "jane@example.com", "", app().getString(R.string._passwordreq) },
				{ "jane.example.com", "secret123", app().getString(R.string._validemailreq) } };
		for (String[] c : cases) {
			logIn(c[0], c[1]);
			assertEquals(c[2], dialogMessage());
		}
		assertEquals(0, ShadowToast.shownToastCount());
		assertEquals("", Sessoin.getuserId(app()));
	}

	static String forgot(String email) {
		Login login = start(Login.class);
		click(login, R.id.forget_pass);
		Dialog forget = ShadowDialog.getLatestDialog();
		((EditText) forget.findViewById(R.id.email_edt)).setText(email);
		shownBefore = dialog();
		toastsBefore = ShadowToast.shownToastCount();
		forget.findViewById(R.id.submit).performClick();
		waitForAnswer();
		return ShadowToast.shownToastCount() > toastsBefore ? ShadowToast.getTextOfLatestToast() : dialogMessage();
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
		waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
		cities.setSelection(city);
		idle();
		type(signup, R.id.usename, name);
		type(signup, R.id.email, email);
		type(signup, R.id.pass, password);
		submit(signup, R.id.signin);
		return signup;
	}

	@Test
	public void aNewAccountCanLogIn() {
		Signup signup = signUp("Sam", "sam@example.com", "pw12345", 2);
		waitForAnswer();
		assertEquals("Registration successful, you can log in now", dialogMessage());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertStarted(signup, Login.class);
		logIn("sam@example.com", "pw12345");
		waitForAnswer();
		assertEquals("3", Sessoin.getuserId(app()));
	}

	@Test
	public void aTakenEmailGetsTheServersMessage() {
		signUp("Jane", "JANE@example.com", "pw", 1);
		waitForAnswer();
		assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signupChecksItsFieldsBeforeSending() {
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
		submit(profile, R.id.submit);
		waitForAnswer();
		assertEquals("Your profile has been updated", ShadowToast.getTextOfLatestToast());
		assertStarted(profile, Profile.class);
		Profile again = start(Profile.class);
		waitFor(() -> text(again, R.id.email_id_Txt).length() > 0);
		assertEquals("Smith", text(again, R.id.last_name_Txt));
		assertEquals("3125550100", text(again, R.id.mobile_no_Txt));
		assertEquals("Toronto", text(again, R.id.city_name_Txt));
	}

	@Test
	public void aShortPhoneIsRefusedBeforeSending() {
		signIn(JANE);
		Profile profile = start(Profile.class);
		waitFor(() -> text(profile, R.id.email_id_Txt).length() > 0);
		click(profile, R.id.editprofile);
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
		submit(screen, R.id.submit_Btn);
		return screen;
	}

	@Test
	public void aChangedPasswordLogsInAndTheOldOneNoLonger() {
		ChangePassword screen = changePassword("secret123", "newer456");
		waitForAnswer();
		assertEquals("Your password has been changed", dialogMessage());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertStarted(screen, Local.class);
		Sessoin.clear(app());
		logIn("jane@example.com", "secret123");
		waitForAnswer();
		assertEquals("", Sessoin.getuserId(app()));
		logIn("jane@example.com", "newer456");
		waitFor(() -> JANE.equals(Sessoin.getuserId(app())));
	}

	@Test
	public void aWrongOldPasswordIsRefused() {
		changePassword("wrong", "newer456");
		waitForAnswer();
		assertEquals("The old password is wrong", dialogMessage());
		changePassword("", "x");
		assertEquals(app().getString(R.string._enteroldpass), dialogMessage());
		changePassword("secret123", "");
		assertEquals(app().getString(R.string._enternewpass), dialogMessage());
	}
}
