/*
 * Drives Home under Robolectric with the intent the splash really starts, so the drawer, tabs and
 * menu run on the parsed categories. Each test clicks one part and reads back the intent that Home
 * starts, through Launch.nextStartedActivity or the application shadow. Drawer entries and menu
 * items open a web page with a url and title extra, or the report form, and share sends the page
 * of the current tab.
 */
package com.lanvonia.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.ListView;

import com.lanvonia.Launch;
import com.lanvonia.first_screen.R;
import com.lanvonia.first_screen.Splash;
import com.lanvonia.report.ReportActivity;
import com.lanvonia.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Runs the splash first and builds Home from the intent it started, so Home gets the real
	 * category extras.
	 */
	private Home start() throws Exception {
		Robolectric.buildActivity(Splash.class).setup();
		return Robolectric.buildActivity(Home.class, Launch.nextStartedActivity()).setup().get();
	}

	/**
	 * A null expected url or title asserts that the extra is absent.
	 */
	private void assertOpens(Class<?> activity, String url, String title, Intent intent) {
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("url"));
		assertEquals(title, intent.getStringExtra("title"));
	}

	@Test
	public void drawerEntryOpensItsPageAndBackClosesTheDrawer() throws Exception {
		Home home = start();
		ListView list = home.findViewById(R.id.drawerListView);
		// Item 1 is the second drawer category, Politics.
		shadowOf(list).performItemClick(1);
		assertOpens(WebViewActivity.class, "http://portal.example/mob/politics.aspx", "Politics", Launch.nextStartedActivity());
		// The clicked row keeps the highlight color after opening its page.
		assertEquals(Color.parseColor("#F60228"), ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());

		DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
		// Opened without animation, so the drawer is fully open before back is pressed.
		drawer.openDrawer(GravityCompat.START, false);
		home.onBackPressed();
		// One second of looper time lets the close animation run, and computeScroll settles its
		// last step before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		drawer.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
	}

	@Test
	public void menuItemsOpenTheirPagesAndTheReportForm() throws Exception {
		Home home = start();
		shadowOf(home).clickMenuItem(R.id.searchButton);
		assertOpens(WebViewActivity.class, "http://portal.example/mob/search.aspx", "Search", Launch.nextStartedActivity());
		shadowOf(home).clickMenuItem(R.id.linkButton);
		assertOpens(WebViewActivity.class, "http://portal.example/mob/implinks.aspx", "Important Links", Launch.nextStartedActivity());
		shadowOf(home).clickMenuItem(R.id.videoButton);
		assertOpens(WebViewActivity.class, "http://portal.example/mob/videos.aspx", "Videos", Launch.nextStartedActivity());
		shadowOf(home).clickMenuItem(R.id.reportButton);
		// The report form gets neither a url nor a title.
		assertOpens(ReportActivity.class, null, null, Launch.nextStartedActivity());
	}

	@Test
	public void tabsShowTheTopCategoriesAndShareTheTabOnScreen() throws Exception {
		Home home = start();
		TabLayout tabs = home.findViewById(R.id.slidingTabs);
		ViewPager pager = home.findViewById(R.id.viewPager);
		// Three tabs, matching the three swipe-tab categories from the splash.
		assertEquals(3, tabs.getTabCount());
		assertEquals("Technology", tabs.getTabAt(2).getText());
		// Page 0 is loaded as soon as Home is set up, without any selection.
		assertEquals("http://portal.example/mob/top.aspx", shadowOf((WebView) pager.getChildAt(0)).getLastLoadedUrl());

		// Selecting a tab must move the pager, since share reads the pager's current item.
		tabs.getTabAt(1).select();
		assertEquals(1, pager.getCurrentItem());
		shadowOf(home).clickMenuItem(R.id.shareButton);
		// The started activity is the chooser, and the shared intent sits inside it as
		// EXTRA_INTENT.
		Intent shared = Launch.nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		assertEquals("World", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("http://portal.example/mob/world.aspx", shared.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareWorksAfterHomeIsRecreatedAndDoesNothingWithoutTabs() throws Exception {
		Robolectric.buildActivity(Splash.class).setup();
		// recreate() rebuilds Home, so share must work on the rebuilt fragment, here on tab 0.
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class, Launch.nextStartedActivity()).setup().recreate();
		shadowOf(controller.get()).clickMenuItem(R.id.shareButton);
		assertEquals("Top Stories", Launch.nextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));

		ArrayList<String> none = new ArrayList<>();
		// Every category list is empty, so Home has no tabs to share.
		Intent unloaded = new Intent(RuntimeEnvironment.getApplication(), Home.class).putExtra("drawerCategorylist", none).putExtra("swipeTabsCategorylist", none).putExtra("swipeTabsCategoryUrlLinkList", none);
		shadowOf(Robolectric.buildActivity(Home.class, unloaded).setup().get()).clickMenuItem(R.id.shareButton);
		// The shadow is read directly instead of waiting five seconds; null means share started
		// nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
