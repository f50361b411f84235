/*
 * Shows one tab per category, each page a WebView loading the URL at the same index. newInstance
 * packs two parallel lists into the fragment's arguments, and onCreateView reads them back and
 * wires the pager and tab strip to them. shareLogic shares the title and URL of the page on
 * screen, so it needs the view to have been created first.
 */
package com.lanvonia.sliding_tabs.slidingtabsbasic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvonia.first_screen.R;

import java.util.ArrayList;

public class SlidingTabsBasicFragment extends Fragment {

	/**
	 * Parallel to categoryList: entry i is the page of category i; both are null until
	 * onCreateView runs.
	 */
	private ArrayList<String> categoryUrlLinkList;
	private ArrayList<String> categoryList;
	private ViewPager viewPager;

	/**
	 * Arguments survive the framework recreating the fragment, unlike fields set by a constructor.
	 */
	public static SlidingTabsBasicFragment newInstance(ArrayList<String> categoryUrlLinkList, ArrayList<String> categoryList) {
		Bundle arguments = new Bundle();
		arguments.putStringArrayList("categoryUrlLinkList", categoryUrlLinkList);
		arguments.putStringArrayList("categoryList", categoryList);

		SlidingTabsBasicFragment fragment = new SlidingTabsBasicFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read again on every view creation, so a recreated fragment refills its lists.
		categoryUrlLinkList = getArguments().getStringArrayList("categoryUrlLinkList");
		categoryList = getArguments().getStringArrayList("categoryList");

		View view = inflater.inflate(R.layout.fragment_sliding_tabs, container, false);
		viewPager = view.findViewById(R.id.viewPager);
		viewPager.setAdapter(new CategoryPagerAdapter());
		((TabLayout) view.findViewById(R.id.slidingTabs)).setupWithViewPager(viewPager);
		return view;
	}

	/**
	 * With titles Top Stories, World, Technology and the pager on item 1, the subject is World and
	 * the text is the URL at index 1.
	 */
	public void shareLogic(Activity activity) {
		// With no categories there is no current page, and get(position) would throw.
		if (categoryList.isEmpty()) {
			return;
		}
		int position = viewPager.getCurrentItem();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, categoryList.get(position));
		intent.putExtra(Intent.EXTRA_TEXT, categoryUrlLinkList.get(position));
		activity.startActivity(Intent.createChooser(intent, "Share"));
	}

	private class CategoryPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The URL list must have at least as many entries as there are titles.
			return categoryList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return categoryList.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The pager drops far-off pages through destroyItem and builds them again here, so a
			// revisited page reloads its URL.
			WebView webView = new WebView(getActivity());
			// A WebViewClient keeps followed links inside this WebView instead of handing them to
			// another app.
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(categoryUrlLinkList.get(position));
			container.addView(webView);
			return webView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity is the match.
			return view == object;
		}
	}
}
