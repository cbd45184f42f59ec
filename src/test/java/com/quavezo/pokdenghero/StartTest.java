package com.quavezo.pokdenghero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GameClass.SoundPlay;

import android.media.SoundPool;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's own path: the splash, the login screen and its dialog, and taps reaching a scene. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	App app;

	@After
	public void close() {
		app.close();
	}

	@Test
	public void splashPlaysTheLogoSoundThenHandsOverToLogin() throws Exception {
		app = new App(false);
		app.waitSeconds(1);
		assertEquals("showlogo", app.scene());
		assertFalse(app.drawn().isEmpty());
		Field pool = SoundPlay.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(SoundPlay.getInstance())).wasResourcePlayed(R.raw.slapcomlogo));
		app.waitSeconds(3);
		assertEquals("showlogo", app.scene());
		assertTrue(app.waitScene("login", 3));
	}

	@Test
	public void loginWithNoServerSaysItCannotConnectAndOkAsksAgain() throws Exception {
		app = new App(false);
		assertTrue(app.waitScene("login", 10));
		app.waitSeconds(1.5);
		assertTrue(app.waitFor(() -> app.drawn().contains("bglogin.png"), 3));
		assertTrue(app.waitFor(() -> app.newDialog() != null, 3));
		app.ok();
		assertTrue(app.waitFor(() -> app.newDialog() != null, 3));
	}

	@Test
	public void tapsReachTheSceneUnderThem() throws Exception {
		app = new App(true);
		assertTrue(app.waitScene("login", 10));
		assertTrue(app.waitFor(() -> app.drawn().contains("fb.png"), 5));
		app.tap(2.4, -1.5);
		app.waitSeconds(0.5);
		assertTrue(app.waitFor(() -> app.drawn().contains("bg_help.png"), 3));
		assertEquals("login", app.scene());
		assertFalse(app.drawn().contains("bglobby.png"));
	}
}
