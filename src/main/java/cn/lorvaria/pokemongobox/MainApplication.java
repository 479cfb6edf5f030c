/*
 * Creates one Volley request queue for the process in onCreate and publishes it, with the
 * application itself, through static fields.
 */
package cn.lorvaria.pokemongobox;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MainApplication extends Application {
	public static MainApplication gApp;
	/**
	 * Null until onCreate has run.
	 */
	public static RequestQueue queue;

	@Override
	public void onCreate() {
		super.onCreate();
		gApp = this;
		queue = Volley.newRequestQueue(this);
	}
}
