// Stand-in for the push SDK's PushManager, which no registry here serves; its push service is not rebuilt.
package com.arellomobile.android.push;

import android.content.Context;

public class PushManager {

	public static PushManager getInstance(Context context) {
		return new PushManager();
	}

	public void onStartup(Context context) {
	}

	public void registerForPushNotifications() {
	}
}
