package com.quavezo.pokdenghero;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;

import GameClass.GameData;
import GameClass.SoundPlay;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RunTest {
	@Test
	public void startsWithItsViewAndSounds() {
		Run run = Robolectric.buildActivity(Run.class).setup().get();
		assertSame(run, GameData.getInstance().context);
		ViewGroup content = run.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof MyGLView);
		assertNotEquals(0, SoundPlay.getInstance().logo);
		assertNotEquals(0, SoundPlay.getInstance().slot);
	}
}
