/*
 * Shows a page of four image buttons, each opening a fixed web listing in an external browser.
 * onCreate sets the action-bar title and subtitle, and onKlik sends a tapped view through a shared
 * fade animation to the matching link.
 */
package com.belvelin.ayobelajarislam;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class AppIslamiActivity extends Activity {
	/**
	 * One animation instance shared by every button: it fades the tapped view from full to 30%
	 * opacity as click feedback.
	 */
	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.3F);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_islami);
		
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(Html.fromHtml("<font color=\"white\">portal.example</font>"));
		actionBar.setSubtitle(Html.fromHtml("<font color=\"white\"> Applikasi Islami </font>"));

	}
		/**
		 * Any view reaching here fades; only the four listed IDs also fire an ACTION_VIEW intent,
		 * so other IDs just animate.
		 */
		public  void onKlik(View v) {
			v.startAnimation(buttonClick);
			switch(v.getId()) {
				case R.id.ivAppsMobile :
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/list-aplikasi-islam"));
					startActivity(browserIntent);
					break;
				case R.id.ivAppsTv :
					Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/list-tv-radio-islam"));
					startActivity(browserIntent1);
					break;
				case R.id.ivAppsWeb :
					Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/list-website-islam"));
					startActivity(browserIntent2);
					break;
				case R.id.ivAppsLain :
					Intent browserIntent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://portal.example/list-lain-lain"));
					startActivity(browserIntent3);
					break;
		}
	}

}
