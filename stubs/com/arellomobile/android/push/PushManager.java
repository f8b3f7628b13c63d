// Stand-in for the push service's client library, which cannot be had here. There is no push
// server: registration always fails, and pushes are sent by whoever acts as the push service.
package com.arellomobile.android.push;

import android.content.Context;
import android.content.Intent;

public class PushManager {
	private final Context context;

	private PushManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static PushManager getInstance(Context context) {
		return new PushManager(context);
	}

	/** There is no service to start. */
	public void onStartup(Context context) {
	}

	/**
	 * With no push server to register with, answers as a failed registration: broadcasts the
	 * register action with REGISTER_ERROR_EVENT.
	 */
	public void registerForPushNotifications() {
		Intent intent = new Intent(context.getPackageName()
				+ ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION");
		intent.putExtra("REGISTER_ERROR_EVENT", "no push server");
		context.sendBroadcast(intent);
	}
}
