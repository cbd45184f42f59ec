/*
 * Sits Bot1 with 1000 chips on seat 9, clears the seat with clearInit, then sits Bot2 there with
 * the same 1000 chips. The seat's chip label must have a width above zero afterwards. Each sit
 * sets the id, name, seat and chips, then runs one 0.016 s update. GameData marks the player as
 * logged in at seat 10 while the game is "Waiting", and tearDown resets glThreadName.
 */
package GameClass;

import static org.junit.Assert.assertTrue;

import com.quavezo.pokdenghero.Run;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerClearInitTest {
	@After
	public void tearDown() {
		GameData.getInstance().glThreadName = "";
	}

	@Test
	public void aNewPlayerWithTheLastPlayersChipsGetsAChipLabel() {
		Robolectric.buildActivity(Run.class).setup().get();
		GameData obj = GameData.getInstance();
		// the renderer's thread name; this thread is another, so text textures keep their size
		obj.glThreadName = "GLThr";
		obj.player_login = true;
		obj.player_id = "me";
		obj.my_sitposition = 10;
		obj.gamestatus = "Waiting";
		Player seat = new Player();
		sit(seat, "Bot1", 1000);
		seat.clearInit();
		// Bot2 brings the same 1000 chips Bot1 had before clearInit. A width above zero shows the
		// label was built even though the chip count did not change.
		sit(seat, "Bot2", 1000);
		assertTrue(seat.chip.width > 0);
	}

	void sit(Player seat, String id, long chips) {
		seat.playerid = id;
		seat.playername = id;
		seat.sitposition = 9;
		seat.chips = chips;
		seat.update(0.016);
	}
}
