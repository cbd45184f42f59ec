/*
 * Checks that when the player-profile server cannot be reached, repeated lobby updates end by
 * switching the game loop to "login" and leave an alert dialog behind. The setup fills the
 * GameData singleton that the Lobby reads.
 */
package GameScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import GameClass.GameData;
import GameClass.PlayerInfo;

import android.os.Looper;

import com.quavezo.pokdenghero.Run;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LobbyProfileRetryTest {
	@Test
	public void tenFailedProfileFetchesGoBackToLogin() throws Exception {
		Robolectric.buildActivity(Run.class).setup().get();
		int closedPort;
		// Binding to port 0 takes a free port, and closing the socket leaves nothing listening
		// there, so every profile request is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		GameData obj = GameData.getInstance();
		obj.server_playerinfo = "127.0.0.1:" + closedPort;
		obj.player_id = "p1";
		obj.game_id = "";
		obj.city_id = "";
		obj.myInfo = new PlayerInfo();
		obj.loop_name = "lobby";
		Lobby lobby = new Lobby();
		// Caps the wait at 300 frames of about 20 ms each. The loop stops as soon as loop_name
		// leaves "lobby", because requests finish on other threads.
		for (int i = 0; i < 300 && obj.loop_name.equals("lobby"); i++) {
			lobby.update(0.016);
			Thread.sleep(20);
		}
		assertEquals("login", obj.loop_name);
		// The dialog is posted to the main looper, so it exists only after that looper has run its
		// queued tasks.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
