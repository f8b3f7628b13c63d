/*
 * Opens the Aplikasi Islami screen from the main menu's apps entry, using the intent that tap
 * recorded, then taps its four controls in turn. Each tap must start an ACTION_VIEW intent whose
 * data is the portal base plus the path at the same index in alamat, so ids and alamat must stay
 * in the same order.
 */
package com.belvelin.ayobelajarislam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: each Aplikasi Islami control opens its own address. */
@RunWith(RobolectricTestRunner.class)
public class AppIslamiTest {

	@Test
	public void eachControlOpensItsAddress() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ivMainApps).performClick();
		Activity a = Robolectric.buildActivity(AppIslamiActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		int[] ids = { R.id.ivAppsMobile, R.id.ivAppsTv, R.id.ivAppsWeb, R.id.ivAppsLain };
		String[] alamat = { "list-aplikasi-islam", "list-tv-radio-islam", "list-website-islam",
				"list-lain-lain" };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass reads only the
			// intent started by its own click.
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, next.getAction());
			assertEquals("http://portal.example/" + alamat[i], next.getDataString());
		}
	}
}
