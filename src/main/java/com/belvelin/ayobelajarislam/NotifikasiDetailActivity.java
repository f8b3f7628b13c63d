/*
 * Shows one notification by reading the info_title and info_tanggal extras sent by the list screen
 * and printing the date, a blank line, then the title.
 */
package com.belvelin.ayobelajarislam;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class NotifikasiDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifikasi_detail);
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setTitle(Html.fromHtml("<font color=\"white\">BelveLin.com</font>"));
		actionBar.setSubtitle(Html.fromHtml("<font color=\"white\">Detail Jadwal Kajian</font>"));
		
		//ambil data dari intent
		String title = getIntent().getExtras().getString("info_title");
		String tanggal = getIntent().getExtras().getString("info_tanggal");
		
		TextView tvText = (TextView) findViewById(R.id.tvNotifikasiDetailText);
		// The full title is shown here, unlike the list, which cuts it to 50 characters.
		tvText.setText("Tanggal : " + tanggal + "\n\n" + title);
	}
	
}
