package com.lanrano.egov.pmgsy.lp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import common.Constant;
import common.RijndaelCrypt;
import server.StandInServer;

public class LoginTest extends ServerTestBase {

	private MainActivity loginWith(String userName, String password) {
		MainActivity login = open(MainActivity.class, null);
		type(login, R.id.txtUnameId, userName);
		type(login, R.id.txtPasswordId, password);
		login.findViewById(R.id.loginButtonId).performClick();
		return login;
	}

	/** The given columns of the user's row, "|"-joined. */
	private static String userRow(String... columns) {
		// The columns are joined with '|' in SQL, so a single string compares a whole row. The
		// result is null when no user row exists.
		return query("SELECT " + String.join(" || '|' || ", columns) + " FROM PMGSY_User_Reg_Details");
	}

	@Test
	public void firstLoginChecksWithTheServerAndOpensRegistration() throws Exception {
		loginWith("piu01", "wrong");
		waitForToast("Invalid Username and Password.Please Try Again !!");
		// A refused first login stores no user.
		assertNull(userRow("RoleName"));

		server.stop();
		loginWith("piu01", "Piu@123");
		// A first login cannot fall back to the device while the server is down.
		waitForToast("Error Occured during Login Process.");
		server = StandInServer.start();

		MainActivity login = loginWith("piu01", "Piu@123");
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it finds while polling.
		waitFor(() -> (next[0] = started(login)) != null);
		assertEquals(UserRegistrationActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("PIU|27|516|8|1102", userRow("RoleName", "StateCode", "DistrictCode", "RoleCode",
				"(SELECT max(TempUserId) FROM Temp_User_ID_Details)"));
	}

	@Test
	public void registrationChecksTheDetailsThenRegistersTheDevice() {
		MainActivity login = loginWith("mord01", "Mord@123");
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = started(login)) != null);
		UserRegistrationActivity reg = open(UserRegistrationActivity.class, next[0]);
		reg.findViewById(R.id.regButtonId).performClick();
		assertEquals("Please enter your first Name", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.txtFName, "Asha1");
		type(reg, R.id.txtLName, "Rao");
		reg.findViewById(R.id.regButtonId).performClick();
		// showedToast is used because a later toast may already have replaced this one.
		assertTrue(ShadowToast.showedToast("Special characters not allowed in First name"));
		type(reg, R.id.txtFName, "Asha");
		type(reg, R.id.txtMobileNo, "5876543210");
		reg.findViewById(R.id.regButtonId).performClick();
		// A number starting with 5 is refused here, while one starting with 9 is accepted below.
		assertEquals("Please enter valid Mobile Number", ShadowToast.getTextOfLatestToast());

		type(reg, R.id.txtMobileNo, "9876543210");
		type(reg, R.id.txtEmailId, "asha@example.org");
		reg.findViewById(R.id.regButtonId).performClick();
		waitFor(() -> (next[0] = started(reg)) != null);
		assertEquals("Registration done successfully!!", ShadowToast.getTextOfLatestToast());
		assertEquals(PMGSYHome.class.getName(), next[0].getComponent().getClassName());
		String[] kept = server.data.rows("registration").get(0);
		assertEquals("mord01|Asha|Rao|9876543210", String.join("|", kept[1], kept[2], kept[3], kept[4]));
		// The server's row id is stored locally as UserNumber.
		assertEquals("Asha|9876543210|" + kept[0], userRow("FName", "MobileNo", "UserNumber"));
	}

	@Test
	public void laterLoginIsCheckedOnTheDeviceAndRemembered() {
		signIn("piu01", "Piu@123");
		MainActivity login = loginWith("piu01", "bad");
		// Once signIn has stored the user, a wrong password is refused on the device.
		assertEquals("Please Enter Vaild username and password !! ", ShadowToast.getTextOfLatestToast());
		((CheckBox) login.findViewById(R.id.remembermeCheckBox)).setChecked(true);
		type(login, R.id.txtPasswordId, "Piu@123");
		login.findViewById(R.id.loginButtonId).performClick();
		assertEquals("Welcome !!!", ShadowToast.getTextOfLatestToast());
		assertEquals(PMGSYHome.class.getName(), started(login).getComponent().getClassName());

		MainActivity again = open(MainActivity.class, null);
		assertEquals("piu01", ((EditText) again.findViewById(R.id.txtUnameId)).getText().toString());
		// The password is kept only as a hash, and not shown again.
		assertEquals("", ((EditText) again.findViewById(R.id.txtPasswordId)).getText().toString());
		// The stored password differs from the text that was typed.
		assertNotEquals("Piu@123", userRow("Password"));
	}

	@Test
	public void logOutClosesEveryScreenAndShowsLogin() {
		signIn("piu01", "Piu@123");
		MainActivity login = open(MainActivity.class, null);
		PMGSYHome home = open(PMGSYHome.class, null);
		home.findViewById(R.id.btnHomeLogout).performClick();
		confirm();
		waitFor(() -> home.isFinishing() && login.isFinishing());
		Intent next = started(home);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TASK on the login intent clears the task, so Back cannot return to a
		// screen from the finished session.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	@Test
	public void cipherTextRoundTripsAndOtherTextDecryptsToNull() {
		RijndaelCrypt crypt = new RijndaelCrypt(Constant.fixKey);
		String sent = crypt.encrypt("1_PIU_27_516_8_1102".getBytes());
		// The output uses only the Base64 alphabet.
		assertTrue(sent.matches("[A-Za-z0-9+/=]+"));
		assertEquals("1_PIU_27_516_8_1102", crypt.decrypt(sent));
		// Text that is not cipher text, such as "404", decrypts to null instead of throwing.
		assertNull(crypt.decrypt("404"));
	}
}
