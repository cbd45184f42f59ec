/*
 * A loopback HttpServer on a free port answers every path with 200 and no body, and it records
 * each request's path. GameData.server_playerinfo points at that server, with player "p1" and a
 * fresh PlayerInfo. Each test builds a Tournaments entry with tel and calls RenderImage on the
 * popup. touch then draws one frame, touches the join spot and drains the main looper. Last, it
 * checks that a dialog appeared and that the join path was never requested.
 */
package BG2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import EE.EEScene;

import GameClass.GameData;
import GameClass.PlayerInfo;
import GameClass.Tournaments;

import Util.Vector2;

import android.graphics.PointF;
import android.os.Looper;

import com.quavezo.pokdenghero.Run;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A join with too few chips or keys warns and sends no JoinTournamentEvent2. */
@RunWith(RobolectricTestRunner.class)
public class JoinTourEventTest {
	/**
	 * The server's handler threads add to this list while the test thread reads it, so it is a
	 * CopyOnWriteArrayList.
	 */
	final List<String> paths = new CopyOnWriteArrayList<>();
	HttpServer server;

	@Before
	public void setUp() throws Exception {
		Robolectric.buildActivity(Run.class).setup().get();
		// Port 0 takes any free port, and a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// A length of -1 sends the 200 with no body.
		server.createContext("/", ex -> { paths.add(ex.getRequestURI().getPath()); ex.sendResponseHeaders(200, -1); ex.close(); });
		server.start();
		GameData obj = GameData.getInstance();
		// The address is stored as host:port with no scheme.
		obj.server_playerinfo = "127.0.0.1:" + server.getAddress().getPort();
		obj.player_id = "p1";
		// No chips or items are set on this PlayerInfo, and the join is checked against it.
		obj.myInfo = new PlayerInfo();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void tournamentWarnsAndSendsNoJoin() {
		BG2Tournament tour = new BG2Tournament();
		tour.callback = () -> {};
		tour.tel = tel("Pok9");
		tour.RenderImage();
		// This is the tournament popup's join spot, the same point that LobbyJobsTest taps to join
		// the Pok9 tournament.
		touch(tour, 1.3, -1.365);
	}

	@Test
	public void eventWarnsAndSendsNoJoin() {
		BG2Events events = new BG2Events();
		events.callback = () -> {};
		events.tel = tel("Event");
		events.RenderImage();
		// This is the event popup's join spot, the same point that LobbyJobsTest taps to join the
		// free event.
		touch(events, 0, -1.25);
	}

	/**
	 * The entry has id t1, the given type and a chip price of 500; reward1 is set to the string
	 * the popups read.
	 */
	Tournaments tel(String type) {
		Tournaments tel = new Tournaments();
		tel.tourneventid = "t1";
		tel.tourneventtype = type;
		tel.pricechip = 500;
		tel.reward1 = "0,0,1,0,0";
		return tel;
	}

	void touch(EEScene popup, double x, double y) {
		popup.render((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (p, m, a) -> null));
		popup.touchesBegan(Vector2.Vector2Make(x, y), new PointF());
		// Running the main looper's pending work lets a dialog posted to the UI thread open before
		// ShadowAlertDialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		// Only the path is compared, so any join request fails the test, whatever its query or
		// body.
		assertFalse(paths.contains("/ServerPlayer.asmx/JoinTournamentEvent2"));
	}
}
