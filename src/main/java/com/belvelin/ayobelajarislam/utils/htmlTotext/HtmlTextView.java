/*
 * Renders an HTML string as spanned text via Html.fromHtml, and lets taps on its links open them
 * through LinkMovementMethod. Images are looked up among the app's drawable resources only when
 * asked; otherwise fromHtml gets no image getter. Each call replaces the whole text.
 */
package com.belvelin.ayobelajarislam.utils.htmlTotext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * A TextView that shows an HTML string as styled text, with links that can be tapped.
 */
public class HtmlTextView extends TextView {

	/**
	 * This is the only constructor and it takes just a Context, so the view is built in code.
	 * Inflating it from a layout needs a constructor that also takes an AttributeSet.
	 */
	public HtmlTextView(Context context) {
		super(context);
	}

	/**
	 * With useLocalDrawables, an img tag's src names one of the app's drawables; without it, or
	 * when no drawable has that name, the image shows as a placeholder.
	 */
	public void setHtmlFromString(String html, boolean useLocalDrawables) {
		Html.ImageGetter gambar = null;
		if (useLocalDrawables) {
			gambar = new Html.ImageGetter() {
				public Drawable getDrawable(String source) {
					Resources res = getResources();
					// getIdentifier looks the src up as a drawable name in this package and
					// returns 0 when nothing matches. For example, a src of foo resolves to
					// R.drawable.foo if that resource exists.
					int id = res.getIdentifier(source, "drawable", getContext().getPackageName());
					if (id == 0) {
						return null;
					}
					Drawable d = res.getDrawable(id);
					// A drawable starts with empty bounds and would draw nothing, so this sizes it
					// to its own intrinsic width and height.
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					return d;
				}
			};
		}
		setText(Html.fromHtml(html, gambar, null));
		// Without this movement method the link spans still show, but tapping them does nothing.
		setMovementMethod(LinkMovementMethod.getInstance());
	}
}
