/*
 * Stateless static helpers used across the screens: a blank check for input fields, a short toast,
 * and the timestamp text stored with each notice.
 */
package com.belvelin.ayobelajarislam.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class RbHelper {

	/**
	 * True when the field holds nothing but blanks.
	 */
	public static boolean isEmpty(EditText et) {
		// trim drops leading and trailing whitespace first, so a field of three spaces counts as
		// empty. The search screen relies on this to refuse a blank word.
		return et.getText().toString().trim().length() == 0;
	}

	// menampilkan pesan singkat
	public static void pesan(Context c, String pesan) {
		Toast.makeText(c, pesan, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The current date and time, for example "15-12-2026 22:17:30".
	 */
	public static String tglJamSekarang() {
		// Builds a new formatter on each call. Two calls within the same second return equal text,
		// which NotifikasiTest relies on.
		return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
				.format(new Date());
	}
}
