/*
 * One start checks the wiring onCreate leaves behind and the cookie notice's first-run rule. The
 * notice can't be cancelled, and its message text is clickable through LinkMovementMethod.
 * Pressing its neutral button stores isFirstRun false, after which a second start adds no dialog.
 */
package com.dalnera.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.dalnera.manager.GameContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	@Test
	public void startFillsGameContextAndShowsCookieNoticeOnce() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameContext gc = GameContext.getInstance();
		assertSame(activity, gc.activity);
		assertEquals(800, gc.cameraWidth, 0);
		// m() returns x + width / 2, so 0 + 800 / 2 = 400.
		assertEquals(400, activity.getCamera().m(), 0);
		assertTrue(gc.googleApiClient.isConnected());

		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Cookies", shadowOf(notice).getTitle().toString());
		assertFalse(shadowOf(notice).isCancelable());
		TextView message = notice.findViewById(android.R.id.message);
		assertTrue(message.getText().toString().contains("How Google uses data"));
		assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);

		notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs whatever the click left queued on the main looper before the preference is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.getSharedPreferences("cookie_google_play_policy", Context.MODE_PRIVATE)
				.getBoolean("isFirstRun", true));

		Robolectric.buildActivity(GameActivity.class).setup();
		// The latest dialog is still the same object, so the second start built none.
		assertSame(notice, ShadowAlertDialog.getLatestAlertDialog());
	}
}
