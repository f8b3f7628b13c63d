package com.belvelin.ayobelajarislam.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvelin.ayobelajarislam.models.Info;
import com.belvelin.ayobelajarislam.models.Konfig;
import com.belvelin.ayobelajarislam.models.MateriDasar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps two SQLite files. The app database is opened with open(); the prebuilt materi database is
 * copied from assets and opened with openMateri().
 */
public class DBAdapter {

	// Db
	private static final String DB_NAMA = "it-dakwah.com_db";
	private static final String DB_NAMA_MATERI = "it-dakwah-materi";
	/**
	 * Raising this version runs onUpgrade, which drops the materi, config and info tables before
	 * running onCreate.
	 */
	private static final int DB_VER = 7;

	// table
	public static final String TABLE_MATERI = "materi_dasar";
	public static final String TABLE_CONFIG = "tabel_config";
	public static final String TABLE_INFO = "tabel_info";
	
	// table materi
	public static final String MATERI_ID = "id_materi";
	public static final String MATERI_TITLE = "materi_title";
	public static final String MATERI_LINK = "materi_links";
	public static final String MATERI_KATEGORI = "materi_kategori";
	public static final String MATERI_ISI = "materi_isi";
	public static final String MATERI_TANGGAL = "materi_tanggal";
	public static final String MATERI_PENULIS = "materi_penulis";

	// tabel config
	public static final String CONFIG_ID = "id_config";
	public static final String CONFIG_KEY = "config_key";
	public static final String CONFIG_VALUE = "config_value";
	
	// tabel info
	public static final String INFO_ID = "id_info";
	public static final String INFO_TITLE = "info_title";
	public static final String INFO_TANGGAL = "info_tanggal";
	
	// buat db
	private static final String DB_CREATE_MATERIDASAR = "CREATE TABLE "
			+ TABLE_MATERI
			+ "("
			+ MATERI_ID
			+ " integer primary key, "
			+ MATERI_TITLE
			+ " text not null, "
			+ MATERI_LINK
			+ " text not null, "
			+ MATERI_KATEGORI
			+ " text not null , "
			+ MATERI_ISI
			+ " text not null, "
			+ MATERI_TANGGAL
			+ " text not null, "
			+ MATERI_PENULIS 
			+ " text not null" + ");";
	
	private static final String DB_CREATE_CONFIG = "CREATE TABLE "
			+ TABLE_CONFIG + "(" + CONFIG_ID
			+ " integer primary key, " + CONFIG_KEY + " text not null, "
			+ CONFIG_VALUE + " text not null" + ");";
	
	private static final String DB_CREATE_INFO = "CREATE TABLE "
	+ TABLE_INFO + "(" + INFO_ID
	+ " integer primary key, " + INFO_TITLE + " text not null, "
	+ INFO_TANGGAL + " text not null" + ");";
	

	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;
	private String[] colomMateri = { MATERI_ID, MATERI_TITLE, MATERI_LINK, MATERI_KATEGORI,
			MATERI_ISI, MATERI_TANGGAL, MATERI_PENULIS };
	private String[] colomInfo = { INFO_ID, INFO_TITLE, INFO_TANGGAL };
	private String[] colomConfig = { CONFIG_ID, CONFIG_KEY, CONFIG_VALUE };

	private final Context context;
		

	public DBAdapter(Context ctx) {
		this.context = ctx;
		 // The databases folder sits in the app's own data folder, and the materi file is looked up
		 // and copied here.
		 DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		try {
            // Every construction checks for the materi file and copies it from assets if absent.
            // Copy errors are only printed, which leaves no file.
            createDataBase();
        } catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public void createDataBase() throws IOException{
        boolean dbExist = checkDataBase();
        System.out.println("database is : "+ dbExist);
        
        if(dbExist){
            //do nothing - database already exist
        }else{
            try {
                copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only existence is tested, so a file that is already present is never replaced.
     */
    private boolean checkDataBase(){
        File dbFile = new File(DB_PATH + DB_NAMA_MATERI);
        return dbFile.exists();
    }
    
    // Method to copy the materi database from the assets to the databases folder
    public void copyDataBase() throws IOException{
        //Open your local db as the input stream
         InputStream myInput = context.getAssets().open(DB_NAMA_MATERI);
        
        // Path of the db to be written
        String outFileName = DB_PATH + DB_NAMA_MATERI;
        
        //Open the db file as the output stream, in a databases folder made first if absent
        new File(DB_PATH).mkdirs();
        OutputStream myOutput = new FileOutputStream(outFileName);
        
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop. With 1024-byte chunks, a
        // 2500-byte file takes three writes of 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }
        
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
    
    /**
     * Field initialisers run before the constructor body, so this empty default is overwritten
     * before createDataBase reads it.
     */
    private String DB_PATH ="";
	// untuk mambuka db sesuai dengan perintah
	public DBAdapter open() throws SQLException {
		dbHelper = new DatabaseHelper(context, DB_NAMA, DB_VER);
		db = dbHelper.getWritableDatabase();
		return this;
	}
	
	/**
	 * Opens the copied materi file directly, bypassing the helper and versioning. Pair it with
	 * closeMateri().
	 */
	public DBAdapter openMateri() throws SQLException {
		db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAMA_MATERI, null, SQLiteDatabase.OPEN_READWRITE);
		return this;
	}
	
	// untuk menutup db
	public void close() {
		// Valid only after open(), because openMateri() never sets dbHelper.
		dbHelper.close();
	}
	
	// untuk menutup db materi
	public void closeMateri() {
		db.close();
	}
	
	// insert untuk data Materi
	public long insertMateriDasar(MateriDasar materi) {

		ContentValues cv = new ContentValues();
		cv.put(MATERI_TITLE, materi.getTitle());
		cv.put(MATERI_LINK, materi.getLinks() );
		cv.put(MATERI_KATEGORI, materi.getKategori());
		cv.put(MATERI_ISI, materi.getIsi());
		cv.put(MATERI_TANGGAL, materi.getTanggal());
		cv.put(MATERI_PENULIS, materi.getPenulis());

		return db.insert(TABLE_MATERI, null, cv);
	}

	// delete data materi
	public boolean deleteMateri(int id) {
		return db.delete(TABLE_MATERI, MATERI_ID + "=" + id, null) > 0;
	}

	// getdata materi
	public Cursor getMateri() {
		return db.query(TABLE_MATERI, colomMateri, null, null, null, null, MATERI_ID
				+ " ASC");
	}
	
	// getdata materi dengan batas jumlah
	public Cursor getMateri(String jumlah) {
		// jumlah is passed as the SQL LIMIT. For example, "10" returns the ten lowest ids.
		return db.query(TABLE_MATERI, colomMateri, null, null, null, null, MATERI_ID
				+ " ASC",jumlah);
	}

	// mencari judul materi
	public Cursor getMateriByTitle(String title) {
		Cursor cursor = db.query(TABLE_MATERI, colomMateri, MATERI_TITLE + "=?",
				new String[] { title }, null, null, null);

		// Lookups return the cursor on its first row. With no match it is left past the end, so
		// check getCount first.
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	// mencari id materi
	public Cursor getMateriById(int id) {
		Cursor cursor = db.query(TABLE_MATERI, colomMateri, MATERI_ID + "= '"
				+ id + "'", null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	// mencari kategori materi
	public Cursor getMateriByKategori( String kategori ) {
		// Selection arguments are bound, so the kategori value is not parsed as SQL.
		Cursor cursor = db.query(TABLE_MATERI, colomMateri, MATERI_KATEGORI + "=?",
				new String[] { String.valueOf(kategori) }, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	// mencari kategori materi dan keyword
	public Cursor getMateriByKategori( String kategori , String kataCari) {
		Cursor cursor = db.query(TABLE_MATERI, colomMateri, 
				MATERI_KATEGORI + "=? AND " + MATERI_TITLE + " LIKE ?", 
				new String[] { String.valueOf(kategori), "%" + kataCari + "%" }, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	// insertdata config
	public long insertConfig(Konfig x) {
		ContentValues cv = new ContentValues();
		cv.put(CONFIG_KEY, x.getKey());
		cv.put(CONFIG_VALUE, x.getValue());

		return db.insert(TABLE_CONFIG, null, cv);
	}
	
	// cari config by Key
	public Cursor getConfigByKey(String key) {
		Cursor cursor = db.query(TABLE_CONFIG, colomConfig, CONFIG_KEY + "=?",
				new String[] { String.valueOf(key) }, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
	
	//delete Config
	public boolean deleteCofig(int id){
		return db.delete(TABLE_CONFIG,CONFIG_ID+"="+id,null)>0;
	}
	
	//insert data info
	public long insertInfo(Info x) {
		ContentValues cv = new ContentValues();
		cv.put(INFO_TITLE, x.getTitle());
		cv.put(INFO_TANGGAL, x.getTanggal());

		return db.insert(TABLE_INFO, null, cv);
	}
	
	//delete data info
	public boolean deleteInfo(int id){
		return db.delete(TABLE_INFO,INFO_ID+"="+id,null)>0;
	}
	
	//getDataInfo
	public Cursor getInfo(){
		// Returns the newest rows first, ordered by id.
		return db.query(TABLE_INFO, colomInfo, null, null, null, null, INFO_ID
				+ " DESC");
	}
	
	//getDataInfo by id
	public Cursor getInfoById(int id){
		Cursor cursor = db.query(TABLE_INFO, colomInfo, INFO_ID + "= '"
				+ id + "'", null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}

	// databasehelper untuk membuat db
	private static class DatabaseHelper extends SQLiteOpenHelper {

		// super db
		public DatabaseHelper(Context context, String db, int version) {
			// Name and version always come from the constants; the db and version arguments are
			// ignored.
			super(context, DB_NAMA, null, DB_VER);
		}

		// aksi memanggil perintah untuk membuat db
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Creates all three tables in the app database; this file is separate from the copied
			// materi file.
			db.execSQL(DB_CREATE_MATERIDASAR);
			db.execSQL(DB_CREATE_CONFIG);
			db.execSQL(DB_CREATE_INFO);
		}

		// Method is called during an upgrade of the database
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// mendrop Table
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_MATERI);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONFIG);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_INFO);
			 
			// memanggil lagi perintah untuk bikin db
			onCreate(db);
		}
	}
}
