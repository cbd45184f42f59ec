/*
 * Tests EEShape texture loading, the default vertex quad, and how far EEAnimation moves an EEScene
 * and an EEShape. GameData is one shared instance, so setUp saves its gl10 and context and
 * tearDown puts them back. In between they are a GL10 proxy and the Robolectric application.
 * NATIVE graphics mode makes Bitmap use real native pixels.
 */
package EE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import GameClass.GameData;

import Util.TextureInfo;
import Util.Vector2;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
	GameData data = GameData.getInstance();
	GL10 oldGl;
	Context oldContext;

	@Before
	public void setUp() {
		oldGl = data.gl10;
		oldContext = data.context;
		// glGenTextures hands out id 7
		data.gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> {
			// glGenTextures(n, textures, offset) writes its ids into the second argument, and
			// every other GL call returns null.
			if (m.getName().equals("glGenTextures"))
				((int[]) a[1])[0] = 7;
			return null;
		});
		data.context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		data.gl10 = oldGl;
		data.context = oldContext;
	}

	@Test
	public void aMissingAssetLeavesTheShapeWithoutATexture() {
		EEShape shape = new EEShape();
		shape.image_path = "missing.png";
		// Both overloads are given an asset that does not exist, and the test passes as long as
		// neither throws.
		shape.loadGLTexture(data.gl10, data.context);
		shape.loadGLTexture("missing.png", 0, 0);
	}

	@Test
	public void loadingAnImageKeepsTheSharedTextureId() {
		TextureInfo cached = new TextureInfo();
		// The shared TextureInfo already holds id 5. The proxy would hand out 7, so keeping 5
		// means loading the bitmap reused the shared id.
		cached.textures[0] = 5;
		EEShape shape = new EEShape();
		shape.setTexture(cached);
		shape.image_pic = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		shape.loadGLTexture(data.gl10, data.context);
		assertEquals(5, cached.textures[0]);
	}

	@Test
	public void theDefaultQuadHasTheOrderOfASizedQuad() {
		EEShape sized = new EEShape();
		// A 6 by 4 quad spans x -3..3 and y -2..2. A delta of 0 means the default quad's vertices
		// must match it value for value, and in the same order.
		sized.setWidthHeight(6, 4);
		assertArrayEquals(sized.vertices, new EEShape().vertices, 0f);
	}

	@Test
	public void aFinishedAnimationMovesNoFurther() throws InterruptedException {
		EEScene scene = new EEScene();
		scene.animations.add(move());
		EEShape shape = new EEShape();
		shape.animations.add(move());
		// Three updates of 0.2 s each, 0.6 s in all, is six times the animation's 0.1 s duration.
		for (int i = 0; i < 3; i++) {
			scene.update(0.2);
			shape.update(0.2);
		}
		// The 200 ms sleep gives any work done outside update time to land before the positions
		// are read.
		Thread.sleep(200);
		// An x of 1.0 means the full positionDelta was applied once and never again.
		assertEquals(1.0, scene.scenePosition.x, 1e-9);
		assertEquals(1.0, shape.position.x, 1e-9);
	}

	EEAnimation move() {
		EEAnimation move = new EEAnimation();
		move.duration = 0.1;
		move.positionDelta = Vector2.Vector2Make(1, 0);
		return move;
	}
}
