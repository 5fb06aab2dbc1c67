/*
 * Opens MathAboutActivity fresh for each test and checks the children of reply_Layout by position:
 * 0 is the version line, 3 the usage text, 5 the mail line and 6 the privacy item. The privacy
 * dialog writes the "hasRead" key in the "myprivate" preferences only on the positive button. The
 * return button finishes the activity without a result.
 */
package com.velvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MathAboutActivityTest {
	MathAboutActivity activity;
	ViewGroup reply;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(MathAboutActivity.class).setup().get();
		// Children are found by index, so inserting a view into this layout shifts every check
		// below.
		reply = activity.findViewById(R.id.reply_Layout);
	}

	@Test
	public void about() {
		assertEquals("版本：1.3", ((TextView) reply.getChildAt(0)).getText().toString().trim());
		assertTrue(((TextView) reply.getChildAt(3)).getText().toString().startsWith("用法："));
		TextView mail = (TextView) reply.getChildAt(5);
		assertTrue(mail.getText().toString().endsWith("feedback@mail.example"));
		// Exactly one URL span means the mail text is rendered as a link.
		assertEquals(1, mail.getUrls().length);
		ViewGroup banner = activity.findViewById(R.id.adLayout_about_gdt);
		assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
	}

	@Test
	public void privacyPolicy() {
		SharedPreferences preferences = activity.getSharedPreferences("myprivate", Activity.MODE_PRIVATE);
		reply.getChildAt(6).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling lets the dialog's click handling finish before the preferences are read.
		ShadowLooper.idleMainLooper();
		assertFalse(preferences.contains("hasRead"));
		reply.getChildAt(6).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The "N" default means this passes only if "Y" was written.
		assertEquals("Y", preferences.getString("hasRead", "N"));
	}

	@Test
	public void returnCloses() {
		activity.findViewById(R.id.about_rtnButton).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
