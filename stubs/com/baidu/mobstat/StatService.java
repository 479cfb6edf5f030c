// Stand-in for the Baidu statistics SDK, which is not rebuilt: each call is written to the log and sent nowhere.
package com.baidu.mobstat;

import android.support.v4.app.Fragment;
import android.util.Log;

public class StatService {
	private static final String TAG = "StatService";

	public static void onResume(Fragment fragment) {
		Log.i(TAG, "onResume " + fragment);
	}

	public static void onPause(Fragment fragment) {
		Log.i(TAG, "onPause " + fragment);
	}
}
