package com.quavezo.pokdenghero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GameClass.GameData;
import GameClass.SoundPlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.view.ViewGroup;

import billing.Billing;

import com.facebook.Session;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RunTest {
	App app;

	@After
	public void close() {
		app.close();
	}

	@Test
	public void startsWithItsViewAndSounds() throws Exception {
		app = new App(false);
		assertSame(app.run, GameData.getInstance().context);
		ViewGroup content = app.run.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof MyGLView);
		assertNotEquals(0, SoundPlay.getInstance().logo);
		assertNotEquals(0, SoundPlay.getInstance().slot);
		assertTrue(app.waitScene("login", 10));
		SoundPool pool = ReflectionHelpers.getField(SoundPlay.getInstance(), "mSoundPool");
		assertEquals("the music loops", -1, shadowOf(pool).getResourcePlaybacks(R.raw.bgnew).get(0).loop);
	}

	@Test
	public void aFailedFacebookFetchKeepsTheLoginScreenWithADialog() throws Exception {
		app = new App(true);
		assertTrue(app.waitScene("login", 10));
		app.waitSeconds(1);
		app.data().fbCountError = 1; // as the friends fetch counts its failure
		app.run.facebookLogin();
		app.waitSeconds(1);
		assertEquals("login", app.scene());
		assertFalse(app.data().player_login);
		assertEquals("", prefs().getString("playerID", ""));
		assertTrue(String.valueOf(app.newDialog()).startsWith("ไม่สามารถเชื่อมต่อบัญชี เฟสบุ๊ค ได้"));
	}

	@Test
	public void facebookLoginLeadsLoginToTheLobby() throws Exception {
		System.setProperty("facebook.user", "2001:Ann");
		System.setProperty("facebook.friends", "2002:Bob,2003:Cid");
		app = new App(true);
		assertTrue(app.waitScene("login", 10));
		app.waitSeconds(1);
		app.run.facebookLogin();
		assertTrue(app.waitScene("lobby", 5));
		assertEquals("2001", app.data().player_id);
		assertEquals("Ann", app.data().player_name);
		assertEquals("2001", prefs().getString("playerID", ""));
		assertEquals("Ann", prefs().getString("first_name", ""));
		assertEquals("[{\"id\":\"2002\",\"first_name\":\"Bob\"},{\"id\":\"2003\",\"first_name\":\"Cid\"}]", prefs().getString("allFriends", ""));
		assertTrue(Session.getActiveSession().isOpened());
	}

	@Test
	public void aRememberedPlayerPlaysOnAfterARestart() throws Exception {
		restartSignedIn();
		app.tap(0, -0.5);
		assertTrue(app.waitScene("lobby", 5));
		assertEquals(prefs().getString("playerID", ""), app.data().player_id);
		assertFalse(app.data().player_id.isEmpty());
	}

	@Test
	public void facebookLogoutFromTheLoginScreenForgetsThePlayer() throws Exception {
		restartSignedIn();
		app.tap(0, -1);
		app.waitSeconds(0.5);
		assertFalse(Session.getActiveSession().isOpened());
		assertEquals("", prefs().getString("playerID", "-"));
		assertEquals("", prefs().getString("allFriends", "-"));
		assertTrue(app.waitFor(() -> app.drawn().contains("fb.png"), 3));
		assertFalse(app.drawn().contains("fblogout.png"));
	}

	/** Signs in, then starts the app again: the login screen offers to play on or to log out. */
	void restartSignedIn() throws Exception {
		app = new App(true);
		app.signIn();
		app.close();
		app = new App(true);
		assertTrue(app.waitScene("login", 10));
		app.waitSeconds(1.5);
		assertTrue(Session.getActiveSession().isOpened());
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("fbplay.png", "fblogout.png")), 5));
	}

	SharedPreferences prefs() {
		return app.run.getSharedPreferences("apprater", Context.MODE_PRIVATE);
	}

	@Test
	public void buyingGoldIsAnsweredUnpaidUnlessTheStorePaid() throws Exception {
		app = new App(true);
		app.signIn();
		long gold = app.data().myInfo.Golds;
		app.tap(1.45, 1.83);
		assertTrue(app.waitFor(() -> app.drawn().contains("buygold.png"), 3));
		app.tap(1.093, 0.71);
		assertTrue(String.valueOf(app.newDialog()).startsWith("ซื้อ Gold ไม่สำเร็จ"));
		assertFalse(app.drawn().contains("buygold.png"));
		assertEquals(gold, app.data().myInfo.Golds);

		app.device.stop(); // no frame of the lobby takes the flag meanwhile
		app.waitSeconds(0.1);
		app.data().isNewMyInfo = false;
		app.run.billing = new Billing() {
			protected boolean isPaid(String productId) {
				return true;
			}
		};
		app.run.BuyGold("pokdeng.gold099");
		assertTrue(app.data().isNewMyInfo);
	}
}
