/*
 * Walks the Materi screens the way a user does: the category screen, the list for one category,
 * then a detail, each started from the intent the previous screen recorded. Helpers count materi
 * rows through their own DBAdapter, find the action bar's SearchView by walking the window's view
 * tree, and submit queries through it. The category screen copies 13 bundled materi on its first
 * visit and stores config dataMateri as 1; later visits copy nothing. Offline, it shows a dialog
 * and copies nothing, so lists stay empty. Search narrows a list to matching titles and, on a
 * detail, marks the found word in green.
 */
package com.belvelin.ayobelajarislam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActivityChooserModel;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.belvelin.ayobelajarislam.utils.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 7: Materi Dasar Islam, from the category screen to the detail. */
@RunWith(RobolectricTestRunner.class)
public class MateriTest {

	/**
	 * Opens and closes its own adapter each time, so the count reflects what the screens
	 * committed, across all categories.
	 */
	private int jumlahMateri() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		int n = db.getMateri().getCount();
		db.close();
		return n;
	}

	/**
	 * Each call builds a fresh category screen through create, start and resume. The first call in
	 * a test is the one that copies the bundled materi.
	 */
	private Activity kategori() {
		return Robolectric.buildActivity(MateriIslamKategoriActivity.class).setup().get();
	}

	/** Taps a control and starts the screen it asks for. */
	private <T extends Activity> T buka(Activity from, int id, Class<T> screen) {
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		// The tap must start the screen that was asked for, or the test fails here rather than
		// later.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.lvMateriList);
	}

	/** The SearchView that the action bar shows. */
	private SearchView searchView(View v) {
		// Searches depth first and returns the first SearchView found, or null when there is none,
		// in which case cari would throw.
		if (v instanceof SearchView) {
			return (SearchView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				SearchView s = searchView(((ViewGroup) v).getChildAt(i));
				if (s != null) {
					return s;
				}
			}
		}
		return null;
	}

	private void cari(Activity a, String kata) {
		// Passing true also submits the query, so the screen's submit handler runs just as it
		// would from the keyboard.
		searchView(a.getWindow().getDecorView()).setQuery(kata, true);
	}

	private MateriIslamDetailActivity detailAlquran() {
		Activity kat = kategori();
		Activity lst = buka(kat, R.id.ivMateriAlquran, MateriIslamListActivity.class);
		ListView lv = list(lst);
		// Builds the row view for position 0 and clicks it with id 0, so the first Al Qur’an
		// materi opens.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent next = shadowOf(lst).getNextStartedActivity();
		return Robolectric.buildActivity(MateriIslamDetailActivity.class, next).setup().get();
	}

	private TextView isi(Activity detail) {
		// The detail screen puts its text view first inside linearMateriDasar.
		return (TextView) ((LinearLayout) detail.findViewById(R.id.linearMateriDasar)).getChildAt(0);
	}

	@Test
	public void firstVisitCopiesBundledMateriOnce() {
		kategori();
		assertEquals(13, jumlahMateri());
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// Column 2 of the config cursor holds the value.
		assertEquals("1", db.getConfigByKey("dataMateri").getString(2));
		db.close();

		// The second visit must leave the count at 13, showing the copy runs only once.
		kategori();
		assertEquals(13, jumlahMateri());
	}

	@Test
	public void offlineShowsDialogCopiesNothingAndCategoryIsEmpty() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app counts as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity kat = kategori();
		assertEquals("Informasi Internet",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(0, jumlahMateri());

		ListView lv = list(buka(kat, R.id.ivMateriAkidah, MateriIslamListActivity.class));
		assertEquals(0, lv.getAdapter().getCount());
		// The list shows this empty view when its category has no rows.
		assertEquals("Data tidak Ada", ((TextView) lv.getEmptyView()).getText().toString());
	}

	@Test
	public void categoryListsItsTitlesInZebraRowsAndTitleOpensMainMenu() {
		Activity kat = kategori();
		Activity lst = buka(kat, R.id.ivMateriAlquran, MateriIslamListActivity.class);
		// The category name uses the right single quote U+2019, and list queries must match it
		// exactly as written.
		assertEquals("Al Qur\u2019an", lst.getIntent().getStringExtra("kategori_materi"));
		ListView lv = list(lst);
		// Al Qur’an has 2 of the 13 bundled materi.
		assertEquals(2, lv.getAdapter().getCount());
		View row0 = lv.getAdapter().getView(0, null, lv);
		assertEquals("Keutamaan Membaca Al Qur\u2019an",
				((TextView) row0.findViewById(R.id.tvCustomAdapterLvTitle)).getText().toString());
		// Rows 0 and 1 get two different greens, 3a8e4e and then 49a059, so neighbouring rows
		// stand apart.
		assertEquals(Color.parseColor("#3a8e4e"), ((ColorDrawable) row0.getBackground()).getColor());
		assertEquals(Color.parseColor("#49a059"),
				((ColorDrawable) lv.getAdapter().getView(1, null, lv).getBackground()).getColor());

		buka(kat, R.id.ivMateriTitle, MainActivity.class);
	}

	@Test
	public void listSearchKeepsMatchingTitlesOfTheCategory() {
		Activity lst = buka(kategori(), R.id.ivMateriAkhlak, MateriIslamListActivity.class);
		// Akhlak holds 3 materi. Searching Adab echoes the word in a toast and leaves only Adab
		// Bertetangga.
		cari(lst, "Adab");
		assertEquals("kata yang dicarinya Adab", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list(lst).getAdapter().getCount());
		// data is a static list on MateriIslamListActivity that holds the rows currently shown.
		assertEquals("Adab Bertetangga", MateriIslamListActivity.data.get(0).getTitle());

		((MateriIslamListActivity) lst).onQueryTextSubmit("");
		assertEquals(3, list(lst).getAdapter().getCount());
	}

	@Test
	public void rowOpensDetailWithStyledWhiteText() {
		MateriIslamDetailActivity detail = detailAlquran();
		assertEquals("Al Qur\u2019an", detail.getIntent().getStringExtra("kategori_materi"));
		TextView text = isi(detail);
		assertEquals("Setiap huruf Al Qur\u2019an yang dibaca berpahala sepuluh kebaikan.",
				text.getText().toString().trim());
		// The content's markup yields exactly one StyleSpan on the shown text.
		assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), StyleSpan.class).length);
		assertEquals(Color.WHITE, text.getCurrentTextColor());
	}

	@Test
	public void detailSearchHighlightsAFoundWordInGreen() {
		MateriIslamDetailActivity detail = detailAlquran();
		// Searching huruf adds one green ForegroundColorSpan covering exactly that word.
		cari(detail, "huruf");
		Spanned text = (Spanned) isi(detail).getText();
		ForegroundColorSpan[] hijau = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(1, hijau.length);
		assertEquals("huruf", text.subSequence(text.getSpanStart(hijau[0]), text.getSpanEnd(hijau[0])).toString());
		assertEquals(Color.GREEN, hijau[0].getForegroundColor());

		// A word that is absent gives a not-found toast naming the word.
		cari(detail, "zakat");
		assertEquals("Kata zakat tidak ditemukkan dalam artikel ini.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheShownText() {
		MateriIslamDetailActivity detail = detailAlquran();
		// ActivityChooserModel with the default history file holds the intent the detail screen
		// gave its ShareActionProvider. That intent must be a plain text SEND carrying the same
		// text the detail shows.
		Intent share = ActivityChooserModel.get(detail, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(isi(detail).getText().toString(), share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
