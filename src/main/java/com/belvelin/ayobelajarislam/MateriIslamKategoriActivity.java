/*
 * Copies a list of Islamic lesson items into the app's main database and then lets the user pick a
 * category to browse. In onCreate, when the device is online and the main database has no
 * "dataMateri" config row, ambilData reads every row from the separate materi store into
 * dataMateri and insertToDb writes them into the main database. The flag row is written only after
 * every insert succeeds. The AmbilData task is a second route to the same data: it scrapes a web
 * page with Jsoup into dataMateri, and its onPostExecute runs the same insert-and-flag steps.
 * mainMenu sends each category button to the list screen with its category label.
 */
package com.belvelin.ayobelajarislam;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.belvelin.ayobelajarislam.models.Konfig;
import com.belvelin.ayobelajarislam.models.MateriDasar;
import com.belvelin.ayobelajarislam.utils.DBAdapter;
import com.belvelin.ayobelajarislam.utils.JSONParser;
import com.belvelin.ayobelajarislam.utils.RbHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MateriIslamKategoriActivity extends Activity {
	/**
	 * Created in onCreate and shared with AmbilData, so the task must only run after onCreate.
	 */
	private ProgressDialog progress;

	/**
	 * Intent extra key under which the chosen category label is passed to the list and detail
	 * screens.
	 */
	public static final String KATEGORI_MATERI = "kategori_materi";
	private AlphaAnimation buttonClick = new AlphaAnimation(1.0F, 0.5F);
	/**
	 * Filled by doInBackground with the h4 heading texts in page order; the index is what the
	 * item-position ranges pick from.
	 */
	private ArrayList<String> dataKategori;
	/**
	 * Rebuilt by ambilData or doInBackground, then read by insertToDb or onPostExecute, which
	 * insert every item into the main database.
	 */
	private ArrayList<MateriDasar> dataMateri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_materi_islam_kategori);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);

		actionBar.setTitle(Html
				.fromHtml("<font color=\"white\">SampleApp.example</font>"));
		actionBar.setSubtitle(Html
				.fromHtml("<font color=\"white\"> Materi Dasar Islam </font>"));
		
		progress = new ProgressDialog(this);

		// Offline, only the dialog is shown and no copy is attempted, so the copy is tried again
		// the next time this screen opens while online.
		if (!isOnline()) {
			alertMessageNoInternet();
		} else {
			DBAdapter db = new DBAdapter(getBaseContext());
			db.open();
			// The flag row exists only after a fully successful copy, so its absence means the
			// copy has not yet completed.
			Cursor c = db.getConfigByKey("dataMateri");
			// copy the materi into the main database when it is not marked as present yet
			if (c.getCount() <= 0 || c == null) {
				ambilData();
			}
			c.close();
			db.close();
		}
	}

	/**
	 * Maps each materi row's columns onto a MateriDasar and closes the materi store before
	 * insertToDb opens the main database. An empty cursor leaves the list empty, and insertToDb
	 * then writes only the flag, because berhasil stays true.
	 */
	private void ambilData() {
		dataMateri = new ArrayList<MateriDasar>();

		DBAdapter db = new DBAdapter(getBaseContext());
		db.openMateri();
		Cursor cur = db.getMateri();
		Log.i("jumlah materi", String.valueOf(cur.getCount()));
		// The count check below keeps an empty cursor from being read after moveToFirst.
		cur.moveToFirst();
		if (cur.getCount() > 0) {
			while (cur.isAfterLast() == false) {
				MateriDasar x = new MateriDasar();
				x.setIdMateri(cur.getInt(cur.getColumnIndexOrThrow("id_materi")));
				x.setTitle(cur.getString(cur.getColumnIndexOrThrow("materi_title")));
				x.setLinks(cur.getString(cur.getColumnIndexOrThrow("materi_links")));
				x.setKategori(cur.getString(cur.getColumnIndexOrThrow("materi_kategori")));
				x.setIsi(cur.getString(cur.getColumnIndexOrThrow("materi_isi")));
				x.setTanggal(cur.getString(cur.getColumnIndexOrThrow("materi_tanggal")));
				x.setTitle(cur.getString(cur.getColumnIndexOrThrow("materi_title")));
				x.setPenulis(cur.getString(cur.getColumnIndexOrThrow("materi_penulis")));
				dataMateri.add(x);
				cur.moveToNext();
			}
		}
		cur.close();
		db.closeMateri();
		insertToDb();
	}

	/**
	 * A failed insert (-1) clears berhasil but does not stop the loop, so the remaining items are
	 * still attempted. Any failure leaves the flag unwritten, and onCreate runs the copy again
	 * next time. i is 1-based and is used only for the log lines.
	 */
	private void insertToDb() {
		DBAdapter db = new DBAdapter(getBaseContext());
		db.open();

		int i = 0;
		boolean berhasil = true;
		for (MateriDasar x : dataMateri) {
			i++;
			long insert = db.insertMateriDasar(x);
			if (insert != -1) {
				System.out.println("insert data ke " + i + " Berhasil");
			} else {
				berhasil = false;
				System.out.println("insert data ke " + i + " Gagal");
			}
		}
		if (berhasil) {

			Konfig x = new Konfig();
			x.setKey("dataMateri");
			x.setValue("1");

			long insertKonfig = db.insertConfig(x);
			if (insertKonfig != -1) {
				System.out.println("Insert data berhasil");
			} else {
				RbHelper.pesan(getBaseContext(), "Download Data Gagal.");
			}
		} else {
			RbHelper.pesan(getBaseContext(),
					"Download Data Gagal, inset data to db error.");
		}
		db.close();

	}

	/**
	 * OK starts the scraping task; Tidak cancels the dialog and opens MainActivity.
	 */
	private void dialogDownloadData() {
		final AlertDialog.Builder dialogz = new AlertDialog.Builder(this);

		dialogz.setMessage("Untuk dapat mengakses materi dasar islam terlebih dahulu harus mendownload data, klik OK untuk download atau tekan Tidak untuk kembali ke menu utama. ");
		dialogz.setTitle("Download Data");

		dialogz.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						new AmbilData().execute();

					}
				});
		dialogz.setNegativeButton("Tidak",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						Intent gotomain = new Intent(getApplicationContext(),
								MainActivity.class);
						startActivity(gotomain);
					}
				});
		dialogz.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.materi_islam_kategori, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Click handler shared by the category image views. The title image returns to MainActivity.
	 * Each other id passes its label, which the list screen hands to getMateriByKategori, so a
	 * label that differs from the stored category text finds no rows.
	 */
	public void mainMenu(View v) {

		v.startAnimation(buttonClick);

		switch (v.getId()) {

		case R.id.ivMateriTitle:
			startActivity(new Intent(getBaseContext(), MainActivity.class));
			break;

		case R.id.ivMateriAkidah:

			Intent intentAkidah = new Intent(getBaseContext(),
					MateriIslamListActivity.class);
			intentAkidah.putExtra(KATEGORI_MATERI, "Aqidah");
			startActivity(intentAkidah);
			break;

		case R.id.ivMateriAkhlak:

			Intent intentAkhlak = new Intent(getBaseContext(),
					MateriIslamListActivity.class);
			intentAkhlak.putExtra(KATEGORI_MATERI, "Akhlak");
			startActivity(intentAkhlak);
			break;

		case R.id.ivMateriManhaj:

			Intent intentManhaj = new Intent(getBaseContext(),
					MateriIslamListActivity.class);
			intentManhaj.putExtra(KATEGORI_MATERI, "Manhaj");
			startActivity(intentManhaj);
			break;

		case R.id.ivMateriAlquran:

			Intent intentAlquran = new Intent(getBaseContext(),
					MateriIslamListActivity.class);
			intentAlquran.putExtra(KATEGORI_MATERI, "Al Qur\u2019an");
			startActivity(intentAlquran);
			break;

		case R.id.ivMateriFiqih:

			Intent intentFiqih = new Intent(getBaseContext(),
					MateriIslamListActivity.class);
			intentFiqih.putExtra(KATEGORI_MATERI, "Fiqih dan Muamalah");
			startActivity(intentFiqih);
			break;

		default:
			break;
		}

	}
	
	/**
	 * Returns true when an active network exists and is connected or connecting; with no active
	 * network the info is null and the result is false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Not cancelable, so only the Tutup button closes it; the activity stays open afterward.
	 */
	private void alertMessageNoInternet() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Anda tidak terkoneksi dengan internet, Silahkan Aktifkan Internet Anda terlebih dahulu.")
				.setCancelable(false)
				.setTitle("Informasi Internet")
				.setNegativeButton("Tutup",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
									final int id) {
								dialog.cancel();

							}
						});
		final AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * POSTs to the item's link, removes the breadcrumb and social-share blocks, and returns the
	 * HTML of the article-content elements. On IOException it returns a fixed fallback text, so
	 * one failed page does not stop the scrape.
	 */
	private String getContentByLink(String linkHref) {

		Document doc = null;
		try {
			
			// The 300000 ms timeout allows up to five minutes per request.
			doc = Jsoup.connect(linkHref).data("query", "Java")
					.userAgent("Mozilla").timeout(300000).post();
		} catch (IOException e) {
			e.printStackTrace();
			return "Data tidak ada";
		}
		 // These blocks are removed before the content is selected, so they do not end up in the
		 // stored HTML.
		 Elements hapus = doc.getElementsByClass("breadcrumb");
		 hapus.remove();
		 Elements hapus2 = doc.getElementsByClass("synved-social-container");
		 hapus2.remove();

		Elements contents = doc.getElementsByClass("article-content");
		contents.text();
		// toString gives the elements' HTML markup, not their plain text.
		return contents.toString();

	}

	/**
	 * Fetches on a background thread into the activity's dataMateri; the database writes happen
	 * afterward in onPostExecute on the UI thread.
	 */
	private class AmbilData extends AsyncTask<String, Integer, String> {
		JSONParser jParser = new JSONParser();
		JSONObject jRespon;

		public AmbilData() {
		}

		@Override
		protected void onPreExecute() {
			progress.setMessage("Downloading data...");
			// The determinate horizontal style makes the percentage from setProgress visible.
			// Being non-cancelable, the dialog stays until onPostExecute dismisses it.
			progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progress.setIndeterminate(false);
			progress.setCancelable(false);
			progress.show();
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			Log.i("progress ke ", String.valueOf(values[0]));
			// Integer division runs before Math.round, so fractions are dropped: a count of 39
			// gives 3900/78 = 50 and 78 gives 100.
			double x = Math.round((values[0] * 100) / 78 );
			Log.i("pembulatan ke  ", String.valueOf(x));
			progress.setProgress((int) x);
			super.onProgressUpdate(values);
		}

		/**
		 * Makes two passes over the post-entry blocks. The first collects every h4 text as a
		 * category name. The second walks each ul's li items, fetches each linked article, and
		 * appends it with its category. The result is always "false", and onPostExecute does not
		 * read it.
		 */
		protected String doInBackground(String... params) {
			String result = "false";
			dataMateri = new ArrayList<MateriDasar>();

			Document doc = null;
			try {
				doc = Jsoup
						.connect("http://muslim.or.id/dari-redaksi/pelajaran-dasar-agama-islam.html")
						.data("query", "Java").userAgent("Mozilla")
						.timeout(300000).post();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Elements contents = doc.getElementsByClass("post-entry");

			String kategori = "";
			dataKategori = new ArrayList<String>();

			for (Element content : contents) {
				Elements judul = content.getElementsByTag("h4");

				for (Element judul1 : judul) {
					System.out.println(judul1);
					kategori = judul1.text();
					dataKategori.add(kategori);

				}

			}
			// prog counts across all blocks for the progress bar, while dataKe restarts at zero
			// for each block.
			int prog = 0;
			for (Element content : contents) {
				Elements isi = content.getElementsByTag("ul");
				int dataKe = 0;
				for (Element isi1 : isi) {
					Elements lis = isi1.getElementsByTag("li");
					for (Element li : lis) {
						dataKe++;
						System.out.println(dataKe);
						// the category follows from the item's position on the page
						if (dataKe > 0 && dataKe < 18) {
							kategori = dataKategori.get(0);
						} else if (dataKe >= 18 && dataKe < 37) {
							kategori = dataKategori.get(1);
						} else if (dataKe >= 37 && dataKe < 55) {
							kategori = dataKategori.get(2);
						} else if (dataKe >= 55 && dataKe < 60) {
							kategori = dataKategori.get(3);
						} else {
							kategori = dataKategori.get(4);
						}

						Elements link = li.getElementsByTag("a");
						String linkHref = link.attr("href");
						String linkText = li.text();
						System.out.println("Text : " + linkText
								+ ", Link href : " + linkHref + ", Kategori : "
								+ kategori);
						
						// One blocking request per item, made in sequence, so total time grows
						// with the number of items.
						String isiMateri = getContentByLink(linkHref);

						MateriDasar x = new MateriDasar();
						x.setKategori(kategori);
						x.setTitle(linkText);
						x.setLinks(linkHref);
						x.setIsi(isiMateri);
						// Date and author are not taken from the page, so they are stored empty.
						x.setTanggal("");
						x.setPenulis("");
						dataMateri.add(x);
						prog ++;
						// Triggers onProgressUpdate on the UI thread with the running item count.
						publishProgress(prog);
					}
				}

			}

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			DBAdapter db = new DBAdapter(getBaseContext());
			db.open();

			int i = 0;
			boolean berhasil = true;
			for (MateriDasar x : dataMateri) {
				i++;
				long insert = db.insertMateriDasar(x);
				if (insert != -1) {
					System.out.println("insert data ke " + i + " Berhasil");
				} else {
					berhasil = false;
					System.out.println("insert data ke " + i + " Gagal");
				}
			}
			if (berhasil) {

				Konfig x = new Konfig();
				x.setKey("dataMateri");
				x.setValue("1");

				long insertKonfig = db.insertConfig(x);
				if (insertKonfig == -1) {
					RbHelper.pesan(getBaseContext(), "Download Data Gagal.");
				}
			} else {
				RbHelper.pesan(getBaseContext(),
						"Download Data Gagal, inset data to db error.");
			}
			db.close();
			progress.dismiss();
		}

	}

}
