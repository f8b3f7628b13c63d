/*
 * Collects a search term from a text field and starts CariActivity with it. A button click checks
 * the field through RbHelper.isEmpty; an empty field gets a warning message instead of a search,
 * otherwise the typed text is passed on as the "cari" extra.
 */
package com.belvelin.ayobelajarislam;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.belvelin.ayobelajarislam.utils.RbHelper;

public class CariNativeActivity extends Activity {
	private EditText txtCari;
	private Button btnCari;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cari_native);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		setTitle(Html.fromHtml("<font color=\"white\">portal.example</font>"));
		ActionBar actionBar = getActionBar();   
		setTitle(Html.fromHtml("<font color=\"white\">portal.example</font>"));
		actionBar.setSubtitle(Html.fromHtml("<font color=\"white\"> Cari Artikel Islam </font>"));
		
		txtCari = (EditText) findViewById(R.id.txtCari);
		btnCari = (Button) findViewById(R.id.btnCari);
		
		btnCari.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(RbHelper.isEmpty(txtCari))
					RbHelper.pesan(getBaseContext(), "Kata pencarian tidak boleh dikosongkan!.");
				else {
					Intent i = new Intent(getBaseContext(), CariActivity.class);
					// The key "cari" must match the one CariActivity reads from its intent extras.
					i.putExtra("cari", txtCari.getText().toString());
					startActivity(i);
				}
					
				
			}
		});
	}

}
