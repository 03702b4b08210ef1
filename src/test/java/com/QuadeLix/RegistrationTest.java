/*
 * Fills the registration form and clicks register. It checks a stored client id and the jump to
 * the main screen on success, a field error with no request sent, a retry toast when the server's
 * answer lacks "ok", and a toast when offline.
 */
package com.QuadeLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends RobolectricCase {

	/**
	 * Idling after the click delivers the server's answer to the activity.
	 */
	private registeractivity register(String name, String mobile, String company, String city) {
		registeractivity a = Robolectric.buildActivity(registeractivity.class).setup().get();
		a.edname.setText(name);
		a.edmobno.setText(mobile);
		a.edcompany.setText(company);
		a.edcity.setText(city);
		a.reg.performClick();
		idle();
		return a;
	}

	@Test
	public void registrationStoresClientIdAndOpensMainScreen() throws Exception {
		register("Asha", "9820000000", "Asha Jewellers", "Pune");
		Utils utils = new Utils(app);
		// KEY_ISFIRST set to "true" is what makes the splash screen go to the main screen later.
		assertEquals("true", utils.getPrefrence(SplashScreen.KEY_ISFIRST));
		String id = utils.getPrefrence(constants.KEY_CLINTID);
		// The server stores the client id as a bare number, matching the id kept in preferences.
		assertTrue(serverData("clients.json").contains("\"ClientId\": " + id));
		assertTrue(serverData("clients.json").contains("Asha Jewellers"));
		assertEquals(cliantShareRateFragmentmain.class.getName(), nextActivity());
	}

	@Test
	public void emptyFieldGetsItsErrorAndNothingIsSent() {
		registeractivity a = register("Asha", "", "Unsent Co", "Pune");
		assertEquals("Insert Mobile No", a.edmobno.getError().toString());
		assertNull(a.edname.getError());
		// A null regresponse shows that no request was made.
		assertNull(a.regresponse);
		assertNull(nextActivity());
	}

	@Test
	public void answerThatIsNotOkAsksToTryAgain() {
		// A city of one space gets past the form's check, but the server's answer does not contain
		// "ok".
		registeractivity a = register("Asha", "9820000000", "Asha Jewellers", " ");
		assertFalse(a.regresponse.contains("ok"));
		assertEquals("Please Try Again For Regstration.....", ShadowToast.getTextOfLatestToast());
		// An unset KEY_ISFIRST reads back as "".
		assertEquals("", new Utils(app).getPrefrence(SplashScreen.KEY_ISFIRST));
		assertNull(nextActivity());
	}

	@Test
	public void offlineToastsAndSendsNothing() {
		goOffline();
		registeractivity a = register("Asha", "9820000000", "Asha Jewellers", "Pune");
		assertEquals("please check your internet connection......", ShadowToast.getTextOfLatestToast());
		assertNull(a.regresponse);
	}
}
