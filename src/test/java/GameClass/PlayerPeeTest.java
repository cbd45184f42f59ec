/*
 * Sets GameData.headcard to 57 and checks Player.checkTemDummyPee with one show card at a time.
 * pee puts the shown card alone in showcards and asks a new Player about the candidate card. Each
 * pair tested puts the candidate 10 below the shown card: 41 and 31, 77 and 67, 144 and 134. Each
 * must give "Pee".
 */
package GameClass;

import static org.junit.Assert.assertEquals;

import com.quavezo.pokdenghero.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerPeeTest {
	@Test
	public void aShowCardTwoAboveEachAnchorMakesTheCardBetweenPee() {
		Robolectric.buildActivity(Run.class).setup().get();
		GameData obj = GameData.getInstance();
		obj.headcard = 57;
		// anchor 21, head card 57, anchor 124: the show card sits at R2, the candidate at R1
		assertEquals("Pee", pee(41, 31));
		assertEquals("Pee", pee(77, 67));
		assertEquals("Pee", pee(144, 134));
	}

	String pee(int shown, int candidate) {
		GameData obj = GameData.getInstance();
		Card show = new Card();
		show.cardno = shown;
		obj.showcards.clear();
		obj.showcards.add(show);
		return new Player().checkTemDummyPee(candidate);
	}
}
