package BG2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import GameClass.FBPrivateFriends;
import GameClass.GameData;
import GameClass.PlayerInfo;

import Util.Vector2;

import android.graphics.PointF;

import com.facebook.Session;
import com.quavezo.pokdenghero.Run;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bonus spin's helper pictures, the mail popup and the friend invite list, each on plain input. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
	/**
	 * Handler threads write to this list and the test reads it, hence a copy-on-write list.
	 */
	final List<String> requests = new CopyOnWriteArrayList<>();
	Run run;
	HttpServer server;
	GameData obj;

	@Before
	public void setUp() throws Exception {
		run = Robolectric.buildActivity(Run.class).setup().get();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// Each entry is the path, then "?", then the UTF-8 body. A form body therefore
			// compares like a query string, e.g.
			// "/ServerPlayer.asmx/InviteFriend?playerid=p1&friendsid=f3".
			requests.add(ex.getRequestURI().getPath() + "?" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		obj = GameData.getInstance();
		obj.server_playerinfo = "127.0.0.1:" + server.getAddress().getPort();
		obj.player_id = "p1";
		obj.myInfo = new PlayerInfo();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** A friend's picture that does not come is asked for once, not again on every frame. */
	@Test
	public void bonusSpecialAsksForAHelperPictureOnce() throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		// The PKCS12 store must already exist at target/stub-tls.p12 when the test runs, or the
		// test fails here.
		try (FileInputStream in = new FileInputStream("target/stub-tls.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer graph = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
		graph.setHttpsConfigurator(new HttpsConfigurator(ssl));
		AtomicInteger pictures = new AtomicInteger();
		// Every request gets a 404, so the picture never arrives, and the counter counts each
		// attempt.
		graph.createContext("/", ex -> { pictures.incrementAndGet(); ex.sendResponseHeaders(404, -1); ex.close(); });
		graph.start();
		try {
			obj.myInfo.PlayerID = "p1";
			// Only the first helper slot names a friend; the other two are empty, so exactly one
			// picture request is expected.
			obj.myInfo.reqspinplayer1 = "f1";
			obj.myInfo.reqspinplayer2 = "";
			obj.myInfo.reqspinplayer3 = "";
			BG2BonusSpecial bonus = new BG2BonusSpecial().init();
			bonus.RenderImage();
			// Thirty frames of 0.016 s, each followed by a 16 ms sleep, make about half a second
			// of play.
			for (int frame = 0; frame < 30; frame++) {
				bonus.update(0.016);
				Thread.sleep(16);
			}
			// The extra 500 ms lets a late request reach the server before the count is read.
			Thread.sleep(500);
			assertEquals(1, pictures.get());
		} finally {
			graph.stop(0);
		}
	}

	/** Empty game and city ids read at run time mean no game: the mail popup stays open. */
	@Test
	public void mailStaysOpenWithoutAGame() {
		AtomicInteger closed = new AtomicInteger();
		BG2Mail mail = new BG2Mail().init();
		mail.callback = closed::incrementAndGet;
		mail.RenderImage();
		// new String("") gives an empty value that is not the interned "" literal. The popup must
		// still see it as empty, and so must test the content rather than the identity.
		obj.game_id = new String("");
		obj.city_id = new String("");
		mail.update(0.016);
		assertEquals(0, closed.get());
	}

	/** A friend checked and then scrolled out of the list is still invited. */
	@Test
	public void inviteKeepsAFriendCheckedBeforeScrolling() throws Exception {
		JSONArray friends = new JSONArray();
		// This builds thirty friends, ids f0 to f29 with names F0 to F29.
		for (int i = 0; i < 30; i++)
			friends.put(new JSONObject().put("id", "f" + i).put("first_name", "F" + i));
		obj.friends_invite = friends;
		// allowLoginUI is false, so no login screen is shown, and the status callback does
		// nothing.
		Session.openActiveSession(run, false, (session, e) -> {});
		BG2FriendsInvite invite = new BG2FriendsInvite().init();
		invite.callback = () -> {};
		invite.RenderImage();
		invite.update(0.016);
		// Only the row whose index is 3 is checked, and it must become friendsid=f3 in the
		// request.
		for (Object row : invite.scoll.scenes_shapes)
			if (row instanceof FBPrivateFriends && ((FBPrivateFriends) row).index == 3)
				((FBPrivateFriends) row).isCheck = true;
		// 0.35 * 20 moves the list down by 7.0, and the update after it runs with the list
		// scrolled away.
		invite.scoll.scenePosition = Vector2.Vector2Make(0, 0.35 * 20);
		invite.update(0.016);
		// Scrolling back to 0 and updating again leaves the checked row's state to survive the
		// round trip.
		invite.scoll.scenePosition = Vector2.Vector2Make(0, 0);
		invite.update(0.016);
		invite.render((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> null));
		// This is the send button, at the same point LobbyJobsTest taps to send the special-spin
		// help request.
		invite.touchesBegan(Vector2.Vector2Make(1.389084, -1.2275), new PointF());
		// The request is sent off the test thread, so the test waits a second before reading the
		// list.
		Thread.sleep(1000);
		// The message shows the recorded requests when the assertion fails.
		assertTrue(requests.toString(), requests.contains("/ServerPlayer.asmx/InviteFriend?playerid=p1&friendsid=f3"));
	}
}
