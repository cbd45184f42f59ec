/*
 * Renders the rate popup once, then makes two touches. The first touch is at (2.5, 1.8) and the
 * second at (0, -0.5). The popup's callback must fire exactly once, so the first touch must not
 * stop the second from working. Run is started first so that GameData has its context.
 */
package BG2;

import static org.junit.Assert.assertEquals;

import GameClass.GameData;

import Util.Vector2;

import android.graphics.PointF;

import com.quavezo.pokdenghero.Run;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BG2RateTest {
	@Test
	public void aMissLeavesTheButtonsWorking() {
		Robolectric.buildActivity(Run.class).setup().get();
		// GameData is a single shared instance, so this flag could still hold a value left by an
		// earlier test in the same process.
		GameData.getInstance().isClicked = false;
		AtomicInteger closed = new AtomicInteger();
		BG2Rate rate = new BG2Rate();
		rate.callback = closed::incrementAndGet;
		// One frame is drawn before any touch. The proxy answers every GL10 call with null, so
		// drawing has no effect.
		rate.render((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> null));
		rate.touchesBegan(Vector2.Vector2Make(2.5, 1.8), new PointF());
		rate.touchesBegan(Vector2.Vector2Make(0, -0.5), new PointF());
		assertEquals(1, closed.get());
	}
}
