/*
 * Lists the lesson titles of one category, read from the main database, and opens the detail
 * screen for a tapped row. The category comes from the intent extra and is used both in the
 * subtitle and as the query filter. Submitting a search sets isCari and the search term and
 * reloads through ambilData, which picks the filtered query once and then clears the flag. Each
 * load replaces the static data list and binds a fresh adapter, and row clicks index that list by
 * position.
 */
package com.belvelin.ayobelajarislam;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.belvelin.ayobelajarislam.models.MateriDasar;
import com.belvelin.ayobelajarislam.utils.DBAdapter;
import com.belvelin.ayobelajarislam.utils.RbHelper;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MateriIslamListActivity extends Activity implements
		SearchView.OnQueryTextListener, SearchView.OnCloseListener {
	/**
	 * Rebuilt on every ambilData call. The click handler reads it by row position, so it must stay
	 * in the same order as the adapter's list.
	 */
	public static ArrayList<MateriDasar> data;
	private ListView lvList;
	/**
	 * Set by showHasilCari and reset by ambilData after one filtered load, so a search applies
	 * only to the next load.
	 */
	private boolean isCari = false;
	private AlphaAnimation buttonClick = new AlphaAnimation(1.0F, 0.3F);
	public static final String ID_MATERI = "id_materi";
	private String kataCari;
	private String kategoriMateri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materi_list);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflator.inflate(R.layout.custom_actionbar, null);

		actionBar.setTitle(Html
				.fromHtml("<font color=\"white\">SampleApp.example</font>"));
		
		kategoriMateri = getIntent().getStringExtra(
				MateriIslamKategoriActivity.KATEGORI_MATERI);
		actionBar.setSubtitle(Html
				.fromHtml("<font color=\"white\">"+kategoriMateri +" - Materi Dasar Islam </font>"));
		// setupView must run first because ambilData binds the adapter to lvList.
		setupView();
		ambilData();

	}

	private void setupView() {
		lvList = (ListView) findViewById(R.id.lvMateriList);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> parent, final View v,
					final int posisi, final long id) {
				v.startAnimation(buttonClick);
				MateriDasar x = data.get(posisi);
				Intent i = new Intent(getBaseContext(),
						MateriIslamDetailActivity.class);
				i.putExtra(ID_MATERI, x.getIdMateri());
				i.putExtra(MateriIslamKategoriActivity.KATEGORI_MATERI, kategoriMateri);
				Log.i("id klik", String.valueOf(x.getIdMateri()));
				startActivity(i);
			}
		});

	}

	/**
	 * Chooses the filtered or the full category query and copies only the id and title of each row
	 * into a new list. When there are no rows, a "Data tidak Ada" text is set as the list's empty
	 * view.
	 */
	private void ambilData() {
		data = new ArrayList<MateriDasar>();

		DBAdapter db = new DBAdapter(getBaseContext());
		db.open();
		Cursor cur;
		if (isCari) {
			cur = db.getMateriByKategori(kategoriMateri, kataCari);
			isCari = false;
		} else {
			cur = db.getMateriByKategori(kategoriMateri);
		}

		Log.i("jumlah history", String.valueOf(cur.getCount()));
		cur.moveToFirst();
		if (cur.getCount() > 0) {
			while (cur.isAfterLast() == false) {
				MateriDasar x = new MateriDasar();
				x.setIdMateri(cur.getInt(cur.getColumnIndexOrThrow("id_materi")));
				x.setTitle(cur.getString(cur.getColumnIndexOrThrow("materi_title")));
				data.add(x);
				cur.moveToNext();
			}
			cur.close();
			db.close();

			CustomAdapter adapter = new CustomAdapter(getBaseContext(), data);

			lvList.setAdapter(adapter);
		} else {
			CustomAdapter adapter = new CustomAdapter(getBaseContext(), data);
			lvList.setAdapter(adapter);
			cur.close();
			db.close();
			TextView tv = new TextView(this);
			tv.setText("Data tidak Ada");
			lvList.setEmptyView(tv);
		}

		CustomAdapter adapter = new CustomAdapter(getBaseContext(), data);
		lvList.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.materi_list, menu);

		SearchView search = (SearchView) menu.findItem(R.id.action_search)
				.getActionView();
		search.setOnQueryTextListener(this);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Handle action bar item clicks here.
		final int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows MateriDasar titles. getItem and getItemId both return the position itself, so callers
	 * look items up in the list by index.
	 */
	private class CustomAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private ArrayList<MateriDasar> dataz;

		public CustomAdapter(final Context c, final ArrayList<MateriDasar> data) {
			context = c;
			dataz = data;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return dataz.size();
		}

		public Object getItem(final int position) {
			return position;
		}

		public long getItemId(final int position) {
			return position;

		}

		public View getView(final int position, final View view,
				final ViewGroup parent) {
			View vi = view;
			// Inflates a new row only when no recycled view is passed in.
			if (view == null) {
				vi = inflater.inflate(R.layout.custom_adapter_listview, null);
			}
			TextView title = (TextView) vi
					.findViewById(R.id.tvCustomAdapterLvTitle);

			// Even positions (0, 2, …) get the darker green and odd positions the lighter one. The
			// color is set every time because a recycled row keeps its old background.
			if (position % 2 == 0) {
				vi.setBackgroundColor(Color.parseColor("#3a8e4e"));
			} else {
				vi.setBackgroundColor(Color.parseColor("#49a059"));
			}

			MateriDasar x = dataz.get(position);

			title.setText(x.getTitle());
			return vi;
		}
	}

	/**
	 * Typing alone does not reload; the list changes only on submit.
	 */
	public boolean onQueryTextChange(String newText) {

		return false;
	}

	public boolean onQueryTextSubmit(String query) {
		RbHelper.pesan(getBaseContext(), "kata yang dicarinya " + query);
		showHasilCari(query);
		return false;
	}

	/**
	 * An empty query clears the search so the whole category reloads; any other text becomes the
	 * filter for the next load.
	 */
	private void showHasilCari(String query) {
		if (query.equalsIgnoreCase("")) {
			isCari = false;
		} else {
			isCari = true;
			kataCari = query;
		}
		ambilData();
	}

	public boolean onClose() {
		return false;
	}

}
