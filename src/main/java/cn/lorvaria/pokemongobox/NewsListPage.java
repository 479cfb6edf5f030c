/*
 * Hosts one NewsListFragment in the content view and passes it three things: the list id read
 * under the key held in type, that key itself, and the title.
 */
package cn.lorvaria.pokemongobox;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.lorvaria.pokemongobox.fragment.NewsListFragment;

/**
 * Shows one article list: the int extra named by type is its id, and "title" its title.
 */
public class NewsListPage extends FragmentActivity {
	/**
	 * Subclasses set this to "sid" in their constructors, which run before onCreate reads it.
	 */
	protected String type = "typeid";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		setTitle(title);
		// A missing id extra gives 0.
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, newsList(getIntent().getIntExtra(type, 0), type, title)).commit();
	}

	/**
	 * Stores the id under "typeid" whatever key it was read by; for example, VideoListPage with
	 * sid=35899 gives typeid=35899 and type="sid".
	 */
	static Fragment newsList(int typeid, String type, String title) {
		Bundle args = new Bundle();
		args.putInt("typeid", typeid);
		args.putString("type", type);
		args.putString("title", title);
		Fragment fragment = new NewsListFragment();
		fragment.setArguments(args);
		return fragment;
	}
}
