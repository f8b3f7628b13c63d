/*
 * Asks the package manager for the launch intent, so a manifest that names another launcher fails
 * here. The test then clicks each main menu entry in turn, checks which screen it asks for, and
 * starts that screen from the recorded intent. Because every screen is fully started, a crash on
 * opening any of them also fails this test.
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
import org.robolectric.RuntimeEnvironment;

/** Job 1: the manifest's launcher opens the main menu, and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherOpensEachScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.belvelin.ayobelajarislam");
		Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		int[] entries = { R.id.ivMainMateri, R.id.ivMainCari, R.id.ivMainJadwal, R.id.ivMainApps };
		// Java cannot create a generic array directly, hence the raw array and the suppressed
		// warning. screens must stay in the same order as entries.
		@SuppressWarnings("unchecked")
		Class<? extends Activity>[] screens = new Class[] { MateriIslamKategoriActivity.class, CariNativeActivity.class,
				NotifikasiActivity.class, AppIslamiActivity.class };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			// This takes the intent off the recorded queue, so the next pass sees only its own
			// click.
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// setup runs create, start and resume on the screen, which is enough to catch a crash
			// while opening it.
			Robolectric.buildActivity(screens[i], next).setup();
		}
	}
}
