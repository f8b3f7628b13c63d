/*
 * When Robolectric loads this shadow, it replaces PackageMonitor.register with an empty method.
 */
package com.belvelin.ayobelajarislam;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's package manager lacks registerPackageMonitorCallback, which ShareActionProvider
 * reaches when it is given its intent; a device has it. Here the monitor is not registered.
 */
@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {

	/**
	 * Nothing is registered, so during tests the monitor never hears about package changes.
	 */
	@Implementation
	protected void register(Context context, UserHandle user, Handler handler) {
	}
}
