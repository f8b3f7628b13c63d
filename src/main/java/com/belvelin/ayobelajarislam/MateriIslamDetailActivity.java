/*
 * Displays one article loaded from the local database by the "id_materi" extra, and lets the user
 * share it or highlight a search word in it. Each row of the cursor becomes an HtmlTextView; if
 * parsing its HTML throws, the raw HTML is shown in a WebView instead. The fields text, isiHtml
 * and dataShare end up holding the last row, and the menu and search code use them later, so
 * onCreateOptionsMenu relies on onCreate having read at least one row.
 */
package com.belvelin.ayobelajarislam;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.ShareActionProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.belvelin.ayobelajarislam.utils.DBAdapter;
import com.belvelin.ayobelajarislam.utils.RbHelper;
import com.belvelin.ayobelajarislam.utils.htmlTotext.HtmlTextView;

public class MateriIslamDetailActivity extends Activity implements SearchView.OnQueryTextListener,
																   SearchView.OnCloseListener{
	private LinearLayout linear;
	private  HtmlTextView text;
	private WebView wvText;
	private String isiHtml;
	private CharSequence dataShare;
	private String kategoriMateri;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materi_islam_detail);
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(Html.fromHtml("<font color=\"white\">portal.example</font>"));
		
		kategoriMateri = getIntent().getStringExtra("kategori_materi");
		actionBar.setSubtitle(Html.fromHtml("<font color=\"white\">"+kategoriMateri+" - Materi Dasar Islam </font>"));
		setupView();
		// A missing extra yields id 0.
		int idMateri = getIntent().getIntExtra("id_materi", 0);
		Log.i("id materi", String.valueOf(idMateri));
		DBAdapter db = new DBAdapter(getBaseContext());
		db.open();
		Cursor cur = db.getMateriById(idMateri);
		Log.i("jumlah history", String.valueOf(cur.getCount()));
		cur.moveToFirst();
		while(!cur.isAfterLast()){
			// A new view per row; the field is overwritten each pass, so later searches only touch
			// the last row's view.
			text = new HtmlTextView(this);
			text.setTextSize(17);
			isiHtml = cur.getString(cur.getColumnIndexOrThrow("materi_isi"));
			
			try{
				text.setHtmlFromString(isiHtml, true);
				linear.addView(text);
			}catch(Exception e){
				System.out.println(e.toString());
				wvText = new WebView(this);
				// A null base URL means relative links in the HTML have no base; the font wrapper
				// whitens text to match the native view.
				wvText.loadDataWithBaseURL(null, "<font color='white'>"+isiHtml+"</font>", "text/html", "utf-8", null);
				wvText.setBackgroundColor(Color.TRANSPARENT);
				linear.addView(wvText);
				e.printStackTrace();
			}
			// Taken every pass, so the share text is that of the last row read.
			dataShare = text.getText();
			text.setTextColor(Color.WHITE);

			cur.moveToNext();
		}

		// The cursor is closed before the database connection it reads from.
		cur.close();
		db.close();
				
	}
	private void setupView() {
		linear = (LinearLayout) findViewById(R.id.linearMateriDasar);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.materi_islam_detail, menu);
		MenuItem item = menu.findItem(R.id.menu_item_share);
		// The share intent is built once here from dataShare, so it carries the text captured
		// during onCreate.
		ShareActionProvider myShareActionProvider =   (ShareActionProvider)item.getActionProvider();
		Intent myIntent = new Intent();
		myIntent.setAction(Intent.ACTION_SEND);
		Log.i("data share", dataShare.toString());
		myIntent.putExtra(Intent.EXTRA_TEXT, dataShare.toString());
		myIntent.setType("text/plain");
		myShareActionProvider.setShareIntent(myIntent);
		MenuItem mSearchMenuItem = menu.findItem(R.id.action_search_detail);
		SearchView search = (SearchView) mSearchMenuItem.getActionView();
		// Only submit is acted on; typing and closing the search return false and change nothing.
		search.setOnQueryTextListener(this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		// Returning true stops further handling; sharing itself runs through the action provider
		// set up in onCreateOptionsMenu.
		if (id == R.id.action_settings || id == R.id.menu_item_share) {
			return true;
		}else if(id == android.R.id.home) { 
			// The home icon behaves like the back button.
			super.onBackPressed(); 
		return true; 
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onClose() {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		tandaiTextView(query);
		return false;
	}
	// Highlights occurrences of the query in the article text
	private void tandaiTextView(String query) {
		// Both the presence check and the replacement below ignore case.
		if(isiHtml.toLowerCase().contains(query.toLowerCase())){
			// Each search starts from the unmarked HTML, so highlights from an earlier query are
			// dropped.
			String textx = isiHtml;
			// Pattern.quote treats symbols in the query literally and quoteReplacement stops '$'
			// or '\' acting as group references. Matches are replaced by the query as typed, e.g.
			// query "doa" on "Doa dan DOA" yields two green "doa" spans.
			textx = textx.replaceAll("(?i)"+Pattern.quote(query), Matcher.quoteReplacement("<font color='green'>"+query+"</font>"));
			text.setHtmlFromString(textx, true);
			
		}else{
			// Shown when the word is absent in any letter case.
			RbHelper.pesan(getBaseContext(), "Kata "+query+" tidak ditemukkan dalam artikel ini.");
		}
		
	}

}
