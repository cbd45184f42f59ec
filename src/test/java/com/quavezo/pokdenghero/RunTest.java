package com.quavezo.pokdenghero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import GameClass.GameData;
import GameClass.SoundPlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import billing.Billing;

import com.facebook.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		SharedPreferences prefs = app.run.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		assertEquals("2001", prefs.getString("playerID", ""));
		assertEquals("Ann", prefs.getString("first_name", ""));
		assertEquals("[{\"id\":\"2002\",\"first_name\":\"Bob\"},{\"id\":\"2003\",\"first_name\":\"Cid\"}]", prefs.getString("allFriends", ""));
		assertTrue(Session.getActiveSession().isOpened());

		app.run.facebookLogout();
		assertFalse(Session.getActiveSession().isOpened());
		assertFalse(new Session(app.run).isOpened());
	}

	@Test
	public void buyGoldAnswersUnpaid() throws Exception {
		app = new App(false);
		app.run.BuyGold("pokdeng.gold099");
		app.waitSeconds(0.2);
		assertNotNull(app.newDialog());
		assertFalse(app.data().isNewMyInfo);

		app.run.billing = new Billing() {
			protected boolean isPaid(String productId) {
				return true;
			}
		};
		app.run.BuyGold("pokdeng.gold099");
		assertTrue(app.data().isNewMyInfo);
	}
}
