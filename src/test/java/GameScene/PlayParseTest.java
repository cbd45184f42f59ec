/*
 * Feeds XML replies into Play and PlayerInfo through pull parsers and checks the stored results.
 * Local HTTP and UDP servers stand in for the game server, so one test can capture a poll and
 * another can check how getData, httpsData and UDPConnect read a reply. The table and parse
 * helpers build the reply for ten seats, and seat looks a seat up again.
 */
package GameScene;

import static org.junit.Assert.assertEquals;

import GameClass.GameData;
import GameClass.Player;
import GameClass.PlayerInfo;

import Util.UDPConnect;
import Util.httpsData;

import com.quavezo.pokdenghero.Run;
import com.sun.net.httpserver.HttpServer;

import java.io.StringReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@RunWith(RobolectricTestRunner.class)
public class PlayParseTest {
	@Test
	public void nextPollSendsTheLastUpdateDataOfTheReply() throws Exception {
		Robolectric.buildActivity(Run.class).setup().get();
		List<String> queries = new CopyOnWriteArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Records each query string and answers 200 with no body, since -1 means no content.
		server.createContext("/", ex -> { queries.add(ex.getRequestURI().getQuery()); ex.sendResponseHeaders(200, -1); ex.close(); });
		server.start();
		GameData obj = GameData.getInstance();
		// With UDP off, the poll is expected to go to this HTTP server.
		obj.isUserUDP = false;
		obj.player_id = "p1";
		obj.game_id = "g1";
		obj.city_id = "city100";
		obj.server_gamerun = "127.0.0.1:" + server.getAddress().getPort();
		Play play = new Play();
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader("<MyGameRunning><LastUpdateData>5678</LastUpdateData></MyGameRunning>"));
		play.parseXMLAndStoreIt(parser);
		// A negative value makes the single update below expected to send a poll at once.
		play.get_update_server = -1;
		play.update(0.016);
		// Polls for up to 100 × 50 ms = 5 s, because the request is sent from another thread.
		for (int i = 0; i < 100 && queries.isEmpty(); i++) Thread.sleep(50);
		server.stop(0);
		assertEquals(1, queries.size());
		// Everything up to "LastUpdateData=" is stripped, so the value must be the query's last
		// parameter and equal the 5678 parsed above.
		assertEquals("5678", queries.get(0).replaceAll(".*LastUpdateData=", ""));
	}
	@Test
	public void anEmptyElementReadsEmptyAndAFullTableSeatsANewcomerInPlaceOfTheOneGone() throws Exception {
		Robolectric.buildActivity(Run.class).setup().get();
		GameData.getInstance().player_id = "p1";
		Play play = new Play();
		// Seats 2-10 plus this seat 1 make ten seats. The empty PlayerName element must read as
		// "".
		parse(play, table("p3") + "<MyPlayer><SitPosition>1</SitPosition><PlayerID>p1</PlayerID><PlayerName></PlayerName></MyPlayer>");
		assertEquals("", seat(play, 1).playername);
		// The second reply has q3 at seat 3 where p3 sat. Because it lacks seat 1, parse adds one
		// for p1.
		parse(play, table("q3"));
		assertEquals("q3", seat(play, 3).playerid);
		// Exactly ten filled seats means p3 was replaced rather than kept beside q3.
		assertEquals(10, play.player.stream().filter(p -> !((Player) p).playerid.isEmpty()).count());
		PlayerInfo info = new PlayerInfo();
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader("<PlayerInfo><Spin>1</Spin><ReqSpinPlayer1></ReqSpinPlayer1></PlayerInfo>"));
		info.parseXMLAndStoreIt(parser);
		assertEquals("", info.reqspinplayer1);
	}

	@Test
	public void aTagOfAReplyAndAUdpReplyAreReadAsSent() throws Exception {
		Robolectric.buildActivity(Run.class).setup().get();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The reply carries both element text and an id attribute, so the next two reads can tell
		// tag from attribute.
		server.createContext("/", ex -> { byte[] b = "<string id=\"7\">true</string>".getBytes(); ex.sendResponseHeaders(200, b.length); ex.getResponseBody().write(b); ex.close(); });
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/GameStart";
		String tag = new Play().getData(url, "playerid=p1", "string");
		String attribute = new httpsData().getDataFromUrl(url, "playerid=p1", "string", "id");
		server.stop(0);
		assertEquals("true", tag);
		assertEquals("7", attribute);
		// The echo thread receives one packet and answers with the 8 bytes "<a>1</a>" to the
		// sender's address.
		DatagramSocket echo = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try {
				DatagramPacket in = new DatagramPacket(new byte[100], 100);
				echo.receive(in);
				echo.send(new DatagramPacket("<a>1</a>".getBytes(), 8, in.getSocketAddress()));
			} catch (Exception e) {
			}
		}).start();
		UDPConnect udp = new UDPConnect();
		udp.getUDP("127.0.0.1:" + echo.getLocalPort(), "poll");
		echo.close();
		// Checked right after getUDP returns, so getUDP must already hold the reply in output.
		assertEquals("<a>1</a>", udp.output);
	}

	/** Nine seats 2-10 taken, the third by the one named; more seats may follow. */
	static String table(String third) {
		// The players and MyGameRunning elements are left open; parse closes them.
		StringBuilder xml = new StringBuilder("<MyGameRunning><players>");
		for (int sit = 2; sit <= 10; sit++)
			xml.append("<MyPlayer><SitPosition>" + sit + "</SitPosition><PlayerID>" + (sit == 3 ? third : "p" + sit) + "</PlayerID></MyPlayer>");
		return xml.toString();
	}

	static void parse(Play play, String seats) throws Exception {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		// A seat 1 for p1 is appended only when missing. "<SitPosition>1<" does not match seat 10,
		// because there the 1 is followed by 0.
		parser.setInput(new StringReader(seats + (seats.contains("<SitPosition>1<") ? "" : "<MyPlayer><SitPosition>1</SitPosition><PlayerID>p1</PlayerID></MyPlayer>") + "</players></MyGameRunning>"));
		play.parseXMLAndStoreIt(parser);
	}

	static Player seat(Play play, int sit) {
		// Seats with an empty player id are skipped. get throws when no filled seat matches.
		return (Player) play.player.stream().filter(p -> ((Player) p).sitposition == sit && !((Player) p).playerid.isEmpty()).findFirst().get();
	}
}
