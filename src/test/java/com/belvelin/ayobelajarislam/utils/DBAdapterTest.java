/*
 * Exercises DBAdapter directly on the app database. Each test opens an adapter on the application
 * context, inserts rows built from the model classes, reads them back through cursors, mostly by
 * fixed column index, and closes it. The expected counts assume the tables start empty. Single-row
 * getters such as getMateriById, getMateriByTitle, getConfigByKey and getInfoById must return a
 * cursor already on its row, because the test reads from them without moving first.
 */
package com.belvelin.ayobelajarislam.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvelin.ayobelajarislam.models.Info;
import com.belvelin.ayobelajarislam.models.Konfig;
import com.belvelin.ayobelajarislam.models.MateriDasar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: DBAdapter's insert, get and delete calls on the app database. */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

	/**
	 * Fills every field so the insert has no null columns, using empty strings for link, date and
	 * author. Both rows share one category.
	 */
	private MateriDasar materi(String title) {
		MateriDasar x = new MateriDasar();
		x.setTitle(title);
		x.setLinks("");
		x.setKategori("Fiqih dan Muamalah");
		x.setIsi("<p>" + title + "</p>");
		x.setTanggal("");
		x.setPenulis("");
		return x;
	}

	@Test
	public void materiRowsAreFoundByIdCategoryAndWordThenDeleted() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		// insertMateriDasar returns the new row id as a long, and the test narrows it to int for
		// the later lookups.
		int id = (int) db.insertMateriDasar(materi("Tata Cara Wudhu"));
		db.insertMateriDasar(materi("Syarat Shalat"));

		Cursor c = db.getMateriById(id);
		assertEquals("<p>Tata Cara Wudhu</p>", c.getString(c.getColumnIndexOrThrow(DBAdapter.MATERI_ISI)));
		assertEquals(2, db.getMateriByKategori("Fiqih dan Muamalah").getCount());
		assertEquals(0, db.getMateriByKategori("Aqidah").getCount());
		// The lower-case word wudhu must match Tata Cara Wudhu but not Syarat Shalat, so the word
		// search ignores letter case.
		assertEquals(1, db.getMateriByKategori("Fiqih dan Muamalah", "wudhu").getCount());
		assertEquals(id, db.getMateriByTitle("Tata Cara Wudhu").getInt(0));
		assertEquals(1, db.getMateri("1").getCount());

		assertTrue(db.deleteMateri(id));
		// Deleting a row that no longer exists returns false.
		assertFalse(db.deleteMateri(id));
		assertEquals(1, db.getMateri().getCount());
		db.close();
	}

	@Test
	public void anOlderAppDatabaseIsRebuiltOnOpen() {
		Context app = RuntimeEnvironment.getApplication();
		DBAdapter db = new DBAdapter(app).open();
		db.insertInfo(new Info("Kajian Ahad", "01-12-2026 08:00:00"));
		db.close();
		// Opens the same database file directly to change its stored version behind the adapter's
		// back.
		SQLiteDatabase lama = SQLiteDatabase.openDatabase(app.getDatabasePath("it-dakwah.com_db").getPath(), null, 0);
		// Setting the user version to 6 makes the next open treat the file as a different version.
		// The info row is gone afterwards, so that path rebuilds the tables and discards their
		// rows.
		lama.setVersion(6);
		lama.close();

		db = new DBAdapter(app).open();
		assertEquals(0, db.getInfo().getCount());
		db.close();
	}

	@Test
	public void configAndInfoRowsAreStoredAndDeleted() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
		db.open();
		Konfig k = new Konfig();
		k.setKey("dataMateri");
		k.setValue("1");
		int idKonfig = (int) db.insertConfig(k);
		// Column 2 of a config row is its value, here 1.
		assertEquals("1", db.getConfigByKey("dataMateri").getString(2));
		assertEquals(0, db.getConfigByKey("lain").getCount());
		// The method name deleteCofig is spelled this way in DBAdapter and must be called as
		// written.
		assertTrue(db.deleteCofig(idKonfig));
		assertEquals(0, db.getConfigByKey("dataMateri").getCount());

		db.insertInfo(new Info("Kajian Ahad", "01-12-2026 08:00:00"));
		int idBaru = (int) db.insertInfo(new Info("Kajian Sabtu", "02-12-2026 08:00:00"));
		Cursor info = db.getInfo();
		// getInfo returns the later inserted notice first.
		info.moveToFirst();
		assertEquals("Kajian Sabtu", info.getString(1));
		// Column 2 of an info row is its date text.
		assertEquals("02-12-2026 08:00:00", db.getInfoById(idBaru).getString(2));
		assertTrue(db.deleteInfo(idBaru));
		assertEquals(1, db.getInfo().getCount());
		db.close();
	}
}
