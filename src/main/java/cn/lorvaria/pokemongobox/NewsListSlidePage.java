/*
 * Builds a ViewPager with one NewsListFragment a tab, from three intent extras that are read once
 * in onCreate and captured by the adapter.
 */
package cn.lorvaria.pokemongobox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * One article list a tab: "titles" and "ids" are paired by index, "type" is the query key.
 */
public class NewsListSlidePage extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_page);
		final String[] titles = getIntent().getStringArrayExtra("titles");
		final int[] ids = getIntent().getIntArrayExtra("ids");
		final String type = getIntent().getStringExtra("type");
		((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Called only for a position that has no fragment cached yet; ids[position] pairs
				// with titles[position], so ids must be at least as long as titles.
				return NewsListPage.newsList(ids[position], type, titles[position]);
			}

			@Override
			public int getCount() {
				// The tab count follows titles alone, so titles {"安卓", "IOS"} gives two tabs.
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
	}
}
