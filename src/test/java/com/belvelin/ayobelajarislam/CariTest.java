/*
 * Checks the article search across two screens: CariNativeActivity takes the word, and
 * CariActivity loads the results in a WebView. The first test types only blanks and expects a
 * toast and no new screen. The second starts from the main menu and passes the word as the cari
 * extra. It then checks the encoded search address, checks that links followed in the page load in
 * the same WebView, and checks that back walks page history before it closes the screen.
 */
package com.belvelin.ayobelajarislam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Job 8: the web article search. */
@RunWith(RobolectricTestRunner.class)
public class CariTest {

	@Test
	public void blankWordIsRefused() {
		Activity a = Robolectric.buildActivity(CariNativeActivity.class).setup().get();
		((EditText) a.findViewById(R.id.txtCari)).setText("   ");
		a.findViewById(R.id.btnCari).performClick();
		assertEquals("Kata pencarian tidak boleh dikosongkan!.", ShadowToast.getTextOfLatestToast());
		// null means no screen was started for the blank word.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void wordIsSearchedInsideTheWebViewAndBackWalksItsHistory() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ivMainCari).performClick();
		Activity a = Robolectric.buildActivity(CariNativeActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) a.findViewById(R.id.txtCari)).setText("shalat jamak");
		a.findViewById(R.id.btnCari).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		// The word reaches CariActivity unchanged in the cari extra.
		assertEquals("shalat jamak", next.getStringExtra("cari"));

		Activity cari = Robolectric.buildActivity(CariActivity.class, next).setup().get();
		WebView wv = (WebView) cari.findViewById(R.id.wvCariArtikel);
		ShadowWebView web = shadowOf(wv);
		// The space inside the word is sent as %20 in the search query.
		assertEquals("http://yufid.com/result/?search=shalat%20jamak", web.getLastLoadedUrl());

		// Returning true tells the WebView the app handles the link, and the app then loads it in
		// the same WebView, as the last loaded address shows.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(wv, "http://yufid.com/artikel/1"));
		assertEquals("http://yufid.com/artikel/1", web.getLastLoadedUrl());

		// The shadow keeps no real page history, so canGoBack is set by hand. With history, back
		// steps one page and the screen stays open; without it, back closes the screen.
		web.setCanGoBack(true);
		cari.onBackPressed();
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(cari.isFinishing());
		web.setCanGoBack(false);
		cari.onBackPressed();
		assertTrue(cari.isFinishing());
	}
}
