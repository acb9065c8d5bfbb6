/*
 * Shows a dialog once, with a privacy-policy link at the end of its message and no way to cancel
 * it, and stores a flag in private preferences when the user closes it, so later constructions
 * show nothing.
 */
package com.dalnera.cookies;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.leader.babelhara.R;
import com.dalnera.manager.GameContext;

public final class CookieConsentDialog {
	AlertDialog.Builder builder;

	public CookieConsentDialog(final Activity activity) {
		final SharedPreferences prefs = activity.getSharedPreferences(
				"cookie_google_play_policy", Context.MODE_PRIVATE);
		// Defaults to true, so the dialog appears on every construction until the close button has
		// stored false.
		final boolean isFirstRun = prefs.getBoolean("isFirstRun", true);

		if (isFirstRun) {
			Spanned s = Html
					.fromHtml(GameContext.getInstance().activity.getString(R.string.cookies_message1)
							+ "<a href=\"http://www.google.com/intl/pl/policies/privacy/partners/\"> "
							+ GameContext.getInstance().activity.getString(R.string.cookies_message2) + "</a>");
			builder = new AlertDialog.Builder(activity);
			builder.setTitle(GameContext.getInstance().activity.getString(R.string.cookies_title));
			builder.setMessage(s);
			// Back presses and outside taps cannot dismiss it, so the neutral button is the only
			// path that records the choice.
			builder.setCancelable(false);

			builder.setNeutralButton(GameContext.getInstance().activity.getString(R.string.cookies_close),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							prefs.edit().putBoolean("isFirstRun", false)
									.commit();

						}
					});

			// Android dialogs must be created on the UI thread, so creation and show() are posted
			// there; the builder field is already filled when run() reads it.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					final AlertDialog dialog = builder.create();
					dialog.show();
					// Make the textview clickable. Must be called after show()
					TextView textView = dialog
							.findViewById(android.R.id.message);
					textView.setTextColor(activity.getResources().getColor(
							android.R.color.primary_text_dark_nodisable));
					textView.setMovementMethod(LinkMovementMethod
							.getInstance());

				}
			});

		}
	}
}
