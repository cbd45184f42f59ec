package GameClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Util.Vector2;

import android.app.AlertDialog;
import android.graphics.PointF;
import android.os.Looper;

import com.quavezo.pokdenghero.Run;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J20: accepting a private-table invitation with too few chips for its stake warns and joins nothing. */
@RunWith(RobolectricTestRunner.class)
public class ListMailTest {
	@After
	public void tearDown() {
		GameData.getInstance().glThreadName = "";
	}

	@Test
	public void tooFewChipsForThePrivateTableShowsTheWarning() throws Exception {
		Robolectric.buildActivity(Run.class).setup().get();
		GameData obj = GameData.getInstance();
		obj.glThreadName = "GLThr"; // this thread is not the renderer's, so the buttons keep their asset sizes
		obj.myInfo = new PlayerInfo();
		obj.myInfo.chips = 100; // city100 needs 2,500
		obj.city_id = "";
		obj.game_id = "";

		// the row as BG2Mail.RenderImage builds it for a "private" mail
		ListMail row = new ListMail().init();
		row.uid = "BotFriend1";
		row.fname = "Bot";
		row.pic = "";
		row.subject = "pv7";
		row.content = "city100";
		row.mailid = "m1";
		row.mailtype = "private";
		row.RenderImage();
		row.scenePosition = Vector2.Vector2Make(-0.01, 0.55);
		row.render((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> null));

		// the accMail button, touched as the scene tree does it: on a child thread
		Vector2 acc = Vector2.Vector2Make(0.860915 - 0.01, 0.55);
		Thread touch = new Thread(() -> {
			row.touchesBegan(acc, new PointF());
			row.touchesEnded(acc, new PointF());
		});
		touch.start();
		touch.join(2000);
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("คุณมีชิปขั้นต่ำไม่เพียงพอ", shadowOf(dialog).getTitle().toString());
		assertEquals("", obj.city_id);
		assertEquals("", obj.game_id);
	}
}
