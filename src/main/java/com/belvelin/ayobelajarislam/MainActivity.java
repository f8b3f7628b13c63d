/*
 * Shows the main menu and sends a tap on any of its four entries, through mainMenu, to that
 * entry's screen with an explicit intent, after a short fade of the tapped view. onCreate must set
 * the layout before it reads the action bar, whose title and subtitle it sets as white HTML text.
 */
package com.belvelin.ayobelajarislam;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Main menu ("menu utama"), the launcher. Each entry opens one of the app's screens.
 */
public class MainActivity extends Activity {
	/**
	 * Shared by all four entries. Each tap restarts it on the tapped view, fading that view from
	 * full to half opacity.
	 */
	private AlphaAnimation buttonClick = new AlphaAnimation(1.0F, 0.5F);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(Html
				.fromHtml("<font color=\"white\">SampleApp.example</font>"));
		actionBar.setSubtitle(Html
				.fromHtml("<font color=\"white\"> Menu Utama </font>"));
	}

	public void mainMenu(View v) {

		v.startAnimation(buttonClick);

		// A view whose id is not listed falls through to default and starts nothing.
		switch (v.getId()) {

		case R.id.ivMainMateri:
			startActivity(new Intent(getBaseContext(), MateriIslamKategoriActivity.class));
			break;

		case R.id.ivMainCari:
			startActivity(new Intent(getBaseContext(), CariNativeActivity.class));
			break;

		case R.id.ivMainJadwal:
			startActivity(new Intent(getBaseContext(), NotifikasiActivity.class));
			break;

		case R.id.ivMainApps:
			startActivity(new Intent(getBaseContext(), AppIslamiActivity.class));
			break;

		default:
			break;
		}
	}

}
