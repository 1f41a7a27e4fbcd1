package com.valsaren.gamehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens on its own layout, which proves the packaged resources and pinned ids. */
@RunWith(RobolectricTestRunner.class)
public class MianFace_APNChoiceTest {

	@Test
	public void launcherOpensWithItsLayout() {
		Phone.setUp(true);
		MianFace_APNChoice activity = Robolectric.buildActivity(MianFace_APNChoice.class).setup().get();

		assertEquals(0x7f03000b, R.layout.main_vpn_choice);
		ImageView logo = (ImageView) activity.findViewById(R.id.main_choicenet_logo);
		assertTrue(logo.getBackground() != null);
		assertEquals("中国象棋", activity.getString(R.string.app_name));
	}
}
