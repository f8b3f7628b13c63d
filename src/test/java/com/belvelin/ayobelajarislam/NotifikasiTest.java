/*
 * Drives the notice screen the way the push service would. push broadcasts the receive action with
 * the JSON in pw_data_json_string, then idles the main looper so the screen's receiver runs. The
 * screen stores each notice with the current time and relists it newest first. The PushManager
 * stub always fails registration, so opening the screen shows register error. Pushes can also
 * arrive as the PUSH_RECEIVE_EVENT extra of the starting intent, or of a new intent to the
 * singleTop screen. The screen must remove that extra so each push is stored once.
 */
package com.belvelin.ayobelajarislam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelin.ayobelajarislam.utils.RbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 10: pushed notices are stored, listed newest first and opened. */
@RunWith(RobolectricTestRunner.class)
public class NotifikasiTest {

	/** Sends a push as the push service does while the screen is shown, and returns its date. */
	private String push(Activity a, String json) {
		// The time is read before and after the broadcast. If a second ticks over in between, the
		// stored date still equals one of the two readings.
		String sebelum = RbHelper.tglJamSekarang();
		Intent i = new Intent(a.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
		i.putExtra("pw_data_json_string", json);
		a.sendBroadcast(i);
		// The broadcast is only queued until the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		// Index 0 is the newest notice, so it is the one just pushed.
		String tanggal = NotifikasiActivity.data.get(0).getTanggal();
		assertTrue(tanggal.equals(sebelum) || tanggal.equals(RbHelper.tglJamSekarang()));
		return tanggal;
	}

	private Intent pushIntent(String json) {
		return new Intent(RuntimeEnvironment.getApplication(), NotifikasiActivity.class)
				.putExtra("PUSH_RECEIVE_EVENT", json);
	}

	private ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lvNotifikasiList);
	}

	private String row(Activity a, int posisi) {
		ListView lv = list(a);
		return ((TextView) lv.getAdapter().getView(posisi, null, lv)
				.findViewById(R.id.tvCustomAdapterLvTitle)).getText().toString();
	}

	@Test
	public void pushesAreListedNewestFirstAndOpenTheirDetail() {
		Activity a = Robolectric.buildActivity(NotifikasiActivity.class).setup().get();
		// The toast comes from the stub's failed registration broadcast.
		assertEquals("register error", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(a).getAdapter().getCount());

		String tanggal1 = push(a, "{\"title\": \"Kajian Tafsir Ahad pagi\"}");
		String tanggal2 = push(a, "{\"title\": \"Kajian Fiqih Sabtu sore\"}");
		assertEquals(2, list(a).getAdapter().getCount());
		// Each row reads as the title followed by its date in parentheses, with the newest row on
		// top.
		assertEquals("Kajian Fiqih Sabtu sore (" + tanggal2 + ")", row(a, 0));
		assertEquals("Kajian Tafsir Ahad pagi (" + tanggal1 + ")", row(a, 1));

		ListView lv = list(a);
		// Position 1 is the older notice, so its detail must show the first title and date.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		Activity detail = Robolectric.buildActivity(NotifikasiDetailActivity.class, next).setup().get();
		assertEquals("Tanggal : " + tanggal1 + "\n\nKajian Tafsir Ahad pagi",
				((TextView) detail.findViewById(R.id.tvNotifikasiDetailText)).getText().toString());
	}

	@Test
	public void longTitlesAreCutAndBadPushesStoreNothing() {
		Activity a = Robolectric.buildActivity(NotifikasiActivity.class).setup().get();
		String judul = "Kajian Rutin Kitab Riyadhus Shalihin bersama Ustadz di Masjid Raya";
		String tanggal = push(a, "{\"title\": \"" + judul + "\"}");
		// Titles are cut to 50 characters before the date is added. The 67-character title here
		// becomes Kajian Rutin Kitab Riyadhus Shalihin bersama Ustad.
		assertEquals(judul.substring(0, 50) + " (" + tanggal + ")", row(a, 0));

		// Both the truncated JSON and the JSON with no title key must be dropped without a crash,
		// which leaves the count at 1.
		a.sendBroadcast(new Intent(a.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE")
				.putExtra("pw_data_json_string", "{\"title\": "));
		a.sendBroadcast(new Intent(a.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE")
				.putExtra("pw_data_json_string", "{\"judul\": \"Kajian\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list(a).getAdapter().getCount());
	}

	@Test
	public void startingAndNewIntentsStoreTheirPushOnceAndClearTheExtra() throws Exception {
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
				new ComponentName(RuntimeEnvironment.getApplication(), NotifikasiActivity.class), 0);
		// singleTop launch mode makes a push that arrives while the screen is on top come through
		// onNewIntent rather than as a new screen.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);

		ActivityController<NotifikasiActivity> c = Robolectric.buildActivity(NotifikasiActivity.class,
				pushIntent("{\"title\": \"Kajian Aqidah\"}")).setup();
		// After storing the push, the screen must strip the extra so that handling the intent
		// again does not store it twice.
		assertFalse(c.get().getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
		c.newIntent(pushIntent("{\"title\": \"Kajian Hadits\"}"));
		assertFalse(c.get().getIntent().hasExtra("PUSH_RECEIVE_EVENT"));

		assertEquals(2, list(c.get()).getAdapter().getCount());
		// The push from the new intent is newer, so it lists first.
		assertTrue(row(c.get(), 0).startsWith("Kajian Hadits ("));
		assertTrue(row(c.get(), 1).startsWith("Kajian Aqidah ("));
	}
}
