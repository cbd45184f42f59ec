package GameScene;

import static org.junit.Assert.assertEquals;

import GameClass.GameData;

import com.quavezo.pokdenghero.Run;
import com.sun.net.httpserver.HttpServer;

import java.io.StringReader;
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
		server.createContext("/", ex -> { queries.add(ex.getRequestURI().getQuery()); ex.sendResponseHeaders(200, -1); ex.close(); });
		server.start();
		GameData obj = GameData.getInstance();
		obj.isUserUDP = false;
		obj.player_id = "p1";
		obj.game_id = "g1";
		obj.city_id = "city100";
		obj.server_gamerun = "127.0.0.1:" + server.getAddress().getPort();
		Play play = new Play();
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader("<MyGameRunning><LastUpdateData>5678</LastUpdateData></MyGameRunning>"));
		play.parseXMLAndStoreIt(parser);
		play.get_update_server = -1;
		play.update(0.016);
		for (int i = 0; i < 100 && queries.isEmpty(); i++) Thread.sleep(50);
		server.stop(0);
		assertEquals(1, queries.size());
		assertEquals("5678", queries.get(0).replaceAll(".*LastUpdateData=", ""));
	}
}
