/*
 * A Robolectric test of the settings screen. It opens SettingActivity from the main menu, then for
 * each entry clicks it and checks that the started screen shows the expected title and text string
 * resources. Pressing back closes each screen in turn.
 */
package com.belbero.ddzhaofang;

import static com.belbero.ddzhaofang.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Clicks the entry, opens the screen it starts, checks its title and text, then its back. */
	private static void opens(Activity from, int entry, Class<? extends Activity> screen, int title, int text) {
		Activity shown = AppTestSupport.clickOpens(from, entry, screen);
		assertEquals(shown.getString(title), text(shown, R.id.defaultTitleTextView));
		assertEquals(shown.getString(text), text(shown, R.id.infoTextView));
		// Back closes only the shown screen. The settings screen stays open, so the next entry can
		// still be opened from it.
		shown.findViewById(R.id.returnImageView).performClick();
		assertTrue(shown.isFinishing());
	}

	@Test
	public void settingsOpensAboutAndDisclaimerAndBackClosesEach() {
		SettingActivity settings = AppTestSupport.openFromMenu(R.id.settingTextView, SettingActivity.class);
		// The same title view id is used by every screen checked here.
		assertEquals("设置", text(settings, R.id.defaultTitleTextView));

		opens(settings, R.id.aboutTextView, AboutMeActivity.class, R.string.title_about_us, R.string.about_me);
		opens(settings, R.id.disclaimerTextView, DisclaimerActivity.class, R.string.title_disclaimer, R.string.disclaimer);
		settings.findViewById(R.id.returnImageView).performClick();
		assertTrue(settings.isFinishing());
	}
}
