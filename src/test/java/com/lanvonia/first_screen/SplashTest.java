/*
 * Runs the splash screen under Robolectric and checks what it starts. The cases are the Home
 * launch with the categories read from both feeds, the offline dialog, and the push message
 * carried to the started activity once registration is confirmed. Each wait for a started activity
 * goes through Launch.nextStartedActivity, which turns the main looper for up to five seconds.
 */
package com.lanvonia.first_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanvonia.Launch;
import com.lanvonia.home.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * The application context, shared by the connectivity shadow, the broadcasts and
	 * RegistrationState.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void startReadsBothFeedsAndOpensHome() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertNotNull(splash.findViewById(R.id.splashLoadProgress));

		Intent home = Launch.nextStartedActivity();
		assertEquals(Home.class.getName(), home.getComponent().getClassName());
		// The drawer gets four categories and the tabs three; only one URL per list is sampled.
		assertEquals(Arrays.asList("Home", "Politics", "Business", "Sports"), home.getStringArrayListExtra("drawerCategorylist"));
		assertEquals("http://portal.example/mob/sports.aspx", home.getStringArrayListExtra("drawerCategoryUrlLinkList").get(3));
		assertEquals(Arrays.asList("Top Stories", "World", "Technology"), home.getStringArrayListExtra("swipeTabsCategorylist"));
		assertEquals("http://portal.example/mob/world.aspx", home.getStringArrayListExtra("swipeTabsCategoryUrlLinkList").get(1));
	}

	@Test
	public void noInternetShowsTheDialogAndOkCloses() {
		// A null active network is the case in which isNetworkAvailable answers false.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Daily Brief", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("There is no internet connection"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs any work the click posted to the main looper before checking that the splash is
		// finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void pushRegistrationCountsOnlyOnceTheServiceConfirmsIt() throws Exception {
		Intent start = new Intent(context, Splash.class).putExtra("PUSH_RECEIVE_EVENT", "{\"title\":\"Breaking\"}");
		Robolectric.buildActivity(Splash.class, start).setup();
		// Before the registration broadcast, the stored state must still read unregistered.
		assertFalse(new RegistrationState(context).getRegistrationState());
		// The action is prefixed with the package name, so only this app's receiver gets it.
		context.sendBroadcast(new Intent(context.getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION").putExtra("REGISTER_EVENT", "token"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new RegistrationState(context).getRegistrationState());
		// The message extra is the title from the push JSON given at start, Breaking here.
		assertEquals("Breaking", Launch.nextStartedActivity().getStringExtra("message"));

		context.sendBroadcast(new Intent(context.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE").putExtra("pw_data_json_string", "{\"title\":\"Later\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		// The raw JSON of a later push is logged as it arrived.
		assertEquals("{\"title\":\"Later\"}", ShadowLog.getLogsForTag("PushWoosh").get(0).msg);

		// Started again with the same intent, the splash must no longer pass a message, since the
		// push was already used.
		Robolectric.buildActivity(Splash.class, start).setup();
		assertNull(Launch.nextStartedActivity().getStringExtra("message"));
	}
}
