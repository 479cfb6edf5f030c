/*
 * Sets the main layout and fills it with two fragments.
 */
package cn.lorvaria.pokemongobox;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.lorvaria.pokemongobox.fragment.GudegFragmentone;
import cn.lorvaria.pokemongobox.fragment.GudgeFragmentwo;

public class MainActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Both fragments go into the one R.id.menus container in a single transaction, and commit
		// is asynchronous, so they attach when the main looper next runs.
		getSupportFragmentManager().beginTransaction().add(R.id.menus, new GudegFragmentone()).add(R.id.menus, new GudgeFragmentwo()).commit();
	}
}
