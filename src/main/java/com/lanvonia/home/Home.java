/*
 * Main screen that builds a navigation drawer and a sliding-tabs fragment from the lists Splash
 * puts in its launch intent. Drawer titles and URLs come from the drawer extras and are matched by
 * index. The first drawer entry rebuilds the tabs fragment from the swipe-tab extras; any other
 * entry opens WebViewActivity with that entry's URL and title. Toolbar menu items open fixed pages
 * in WebViewActivity, start ReportActivity or ask the current fragment to share.
 */
package com.lanvonia.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvonia.first_screen.R;
import com.lanvonia.report.ReportActivity;
import com.lanvonia.sliding_tabs.slidingtabsbasic.SlidingTabsBasicFragment;
import com.lanvonia.web.WebViewActivity;

import java.util.ArrayList;

public class Home extends AppCompatActivity {

	private Toolbar toolbar;
	private DrawerLayout mDrawerLayout;
	private NavigationView navigationView;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CustomAdapter adapter;

	private ArrayList<String> menuTitles;
	private ArrayList<String> categoryUrlLinkList;

	private CharSequence mDrawerTitle, mTitle;

	private SlidingTabsBasicFragment slidingTabsBasicFragment;

	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);

		toolbar = findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayShowTitleEnabled(false);


		navigationView = findViewById(R.id.nav_view);


		//retrieving data from intent
		Intent intent = getIntent();

		mTitle = mDrawerTitle = getTitle();

		// Both lists come from Splash's parseXml output and must line up by index, since a click
		// reads the same position from each.
		menuTitles  = intent.getStringArrayListExtra("drawerCategorylist");
		categoryUrlLinkList = intent.getStringArrayListExtra("drawerCategoryUrlLinkList");


		mDrawerLayout = findViewById(R.id.drawer_layout);
		mDrawerList = findViewById(R.id.drawerListView);

		adapter = new CustomAdapter(getApplicationContext(), menuTitles);
		mDrawerList.setAdapter(adapter);
		mDrawerList.setOnItemClickListener(new SlideitemListener());

		// Opening or closing the drawer invalidates the options menu, so onCreateOptionsMenu runs
		// again.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				toolbar, R.string.app_name, R.string.app_name) {

			public void onDrawerClosed(View view) {
				Home.this.invalidateOptionsMenu();
			}
			public void onDrawerOpened(View drawerView) {
				Home.this.invalidateOptionsMenu();
			}
		};		
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		mDrawerToggle.syncState();

		// On first creation the tabs fragment is built. After recreation the retained fragment is
		// looked up in homeFrameLayout instead, which gives shareLogic a target.
		if (savedInstanceState == null) {
			selectDrawerItem(0);
		} else {
			slidingTabsBasicFragment = (SlidingTabsBasicFragment) getSupportFragmentManager().findFragmentById(R.id.homeFrameLayout);
		}
	}

	private void startWebView(String categoryUrl, String title){
		Intent intent = new Intent(Home.this, WebViewActivity.class);
		intent.putExtra("url", categoryUrl);
		intent.putExtra("title",title);

		startActivity(intent);
	}
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Only position 0 creates a fragment, replacing whatever is in homeFrameLayout with tabs built
	 * from the swipe-tab extras. Every position is stored and closes the drawer.
	 */
	private void selectDrawerItem(int position) {
		if(position == 0){
			Intent intent = getIntent();
			ArrayList<String> categoryUrlLinkList = intent.getStringArrayListExtra("swipeTabsCategoryUrlLinkList");
			ArrayList<String> menutitles = intent.getStringArrayListExtra("swipeTabsCategorylist");

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction  = fragmentManager.beginTransaction();

			slidingTabsBasicFragment = SlidingTabsBasicFragment.newInstance(categoryUrlLinkList, menutitles);

			// Retained so the fragment survives configuration changes and can be found again in
			// onCreate.
			slidingTabsBasicFragment.setRetainInstance(true);

			fragmentTransaction.replace(R.id.homeFrameLayout, slidingTabsBasicFragment);
			fragmentTransaction.commit();
		}
		this.position = position;
		mDrawerLayout.closeDrawer(navigationView);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The drawer toggle handles the navigation icon first; the menu ids are checked only when
		// the toggle does not consume the item.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
		case R.id.searchButton:
			startWebView("http://portal.example/mob/search.aspx", "Search");
			return true;
		case R.id.linkButton:
			Intent intentLink = new Intent(Home.this, WebViewActivity.class);
			intentLink.putExtra("url", "http://portal.example/mob/implinks.aspx");
			intentLink.putExtra("title","Important Links");

			startActivity(intentLink);
			return true;
		case R.id.videoButton:
			Intent intentVideo = new Intent(Home.this, WebViewActivity.class);
			intentVideo.putExtra("url", "http://portal.example/mob/videos.aspx");
			intentVideo.putExtra("title","Videos");

			startActivity(intentVideo);
			return true;
		case R.id.shareButton:
			// Delegates to the fragment held in slidingTabsBasicFragment, which is set in
			// selectDrawerItem or restored in onCreate.
			slidingTabsBasicFragment.shareLogic(Home.this);
			return true;
		case R.id.reportButton:
			Intent intent = new Intent(Home.this, ReportActivity.class);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Handles drawer clicks. selectDrawerItem runs for every position, then the row's highlight
	 * flag is flipped and the list redrawn. The clicked view is also painted directly.
	 */
	class SlideitemListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			selectDrawerItem(position);

			adapter.toggleColorState(position);
			adapter.notifyDataSetChanged();
			view.setBackgroundColor(Color.parseColor("#F60228"));
			if(position == 0){
				selectDrawerItem(0);
			}
			else {
				// Uses the same position in both drawer lists. With titles [A, B] and links [u0,
				// u1], clicking position 1 opens u1 titled B.
				startWebView(categoryUrlLinkList.get(position), menuTitles.get(position));
			}
		}
	}
}
