package com.belbero.ddzhaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Clicks the entry, opens the screen it starts, checks its title and text, then its back. */
	private static void opens(Activity from, int entry, Class<? extends Activity> screen, int title, int text) {
		from.findViewById(entry).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
		assertEquals(shown.getString(title), ((TextView) shown.findViewById(R.id.defaultTitleTextView)).getText().toString());
		assertEquals(shown.getString(text), ((TextView) shown.findViewById(R.id.infoTextView)).getText().toString());
		shown.findViewById(R.id.returnImageView).performClick();
		assertTrue(shown.isFinishing());
	}

	@Test
	public void settingsOpensAboutAndDisclaimerAndBackClosesEach() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.settingTextView).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		assertEquals("设置", ((TextView) settings.findViewById(R.id.defaultTitleTextView)).getText().toString());

		opens(settings, R.id.aboutTextView, AboutMeActivity.class, R.string.title_about_us, R.string.about_me);
		opens(settings, R.id.disclaimerTextView, DisclaimerActivity.class, R.string.title_disclaimer, R.string.disclaimer);
		settings.findViewById(R.id.returnImageView).performClick();
		assertTrue(settings.isFinishing());
	}
}
