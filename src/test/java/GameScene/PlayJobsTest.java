package GameScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import GameClass.Card;
import GameClass.ChatBallon;
import GameClass.Player;

import com.quavezo.pokdenghero.App;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The table jobs (JOBS.md J8, J9, J31-J43) as a person does them: signed in, tapping the lobby
 * and the table, with the game server stand-in running the rounds and its bot dealer. The
 * shuffles are seeded, so each test knows the hands it gets; the server's side is read the way
 * any client reads it, through its requests (UpdateGame for a table, the profile's chips).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
	App app;

	@After
	public void close() {
		if (app != null)
			app.close();
	}

	/** J8 + J31 + J32 + J33: join at the lowest stake, raise the bet, draw a third card, see the payout. */
	@Test
	public void joinsATableRaisesTheBetDrawsAThirdCardAndIsPaid() throws Exception {
		// Seed 10: I get K K (0 points, only "draw" offered) and draw a Q, three face cards (x3);
		// the bot dealer has J 2 and draws a 5 (7 points).
		join(10, -0.976, -0.7);
		String me = app.data().player_id, game = app.data().game_id;
		long chipsBefore = app.data().myInfo.chips;
		assertEquals("city100", app.data().city_id);
		assertEquals(me, field(seat(game, 1), "PlayerID"));

		assertTrue(app.waitFor(() -> status().equals("Starting") && app.drawn().contains("betchip100.png"), 5));
		assertTrue(app.drawn().contains("betchip200dis.png"));
		app.tap(-0.75, -1.77);
		assertTrue(app.waitFor(() -> app.drawn().contains("betchip200.png") && app.drawn().contains("betchip100dis.png"), 3));
		assertEquals("200", field(seat(game, 1), "chipbet"));

		assertTrue(app.waitFor(() -> status().equals("Playing") && me.equals(app.data().player_id_play), 10));
		assertTrue(app.waitFor(() -> app.drawn().containsAll(List.of("15.png", "133.png", "131.png")), 2));
		List<String> drawn = app.drawn();
		assertFalse(drawn.contains("14.png"));
		assertFalse(drawn.contains("11.png"));
		app.tap(0, -1.77);

		assertTrue(app.waitFor(() -> status().equals("Ending"), 8));
		String mine = seat(game, 1);
		assertEquals(List.of(133, 131, 124), cards(mine));
		assertEquals("14", field(mine, "point"));
		assertEquals("600", field(mine, "ActionChips"));
		assertTrue(app.waitFor(() -> app.drawn().contains("greatmaster.png") && app.drawn().contains("124.png"), 4));
		assertTrue(app.waitFor(() -> app.data().myInfo.chips == chipsBefore + 600, 5));
		assertEquals(app.server.chips(me), app.data().myInfo.chips);
	}

	/** J38 + J39: a chat line and a sticker come back from the server onto my seat. */
	@Test
	public void chatsAndSendsAStickerAtTheTable() throws Exception {
		join(1, -0.976, -0.7); // seed 1: the dealer has pok, so the table rests in Ending meanwhile
		String game = app.data().game_id;
		app.tap(-2.5, -1.77);
		app.type("hello");
		assertTrue(app.waitFor(() -> seat(game, 1).contains("<Message>hello</Message>"), 3));
		assertTrue(app.waitFor(() -> app.drawn().contains("cl1.png") && app.drawn().contains("cc5.png") && app.drawn().contains("cl4.png"), 4));

		// A new profile holds the sticker pack s001 (8 parts); the picker lists it and its parts.
		app.tap(-2.8, -1.77);
		assertTrue(app.waitFor(() -> app.drawn().contains("bgusesticker.png") && app.drawn().contains("poin2.png"), 4));
		app.tap(-1.05, 0.87);
		assertTrue(app.waitFor(() -> !app.drawn().contains("bgusesticker.png"), 2));
		assertTrue(app.waitFor(() -> seat(game, 1).contains("<Stricker>s001.1</Stricker>"), 3));
		assertTrue(app.waitFor(() -> {
			Player mine = mySeats().get(0);
			for (Object x : new ArrayList<Object>(mine.chatMessages))
				if ("s001.1".equals(((ChatBallon) x).stk))
					return !mine.pic.visible;
			return false;
		}, 4));
	}

	/** J40: the exit is armed at once but carried out only when the round allows it. */
	@Test
	public void leavesTheTableWhenTheRoundAllows() throws Exception {
		join(1, -0.976, -0.7); // seed 1: the dealer has pok, so the round ends as it is dealt
		String me = app.data().player_id, game = app.data().game_id;
		assertTrue(app.waitFor(() -> status().equals("Starting"), 5));
		app.tap(2.6, -1.77);
		assertTrue(app.drawn().contains("exitlobby2.png"));

		String lastStatus = "";
		for (int i = 0; i < 250 && "play".equals(app.scene()); i++) {
			String s = status();
			if (!s.isEmpty())
				lastStatus = s;
			app.waitSeconds(0.1);
		}
		assertEquals("lobby", app.scene());
		assertEquals("Ending", lastStatus);
		assertFalse(table(game).contains("<PlayerID>" + me + "</PlayerID>"));
		assertNull(app.newDialog());
		assertEquals("", app.data().game_id);
	}

	/** J9 + J32 (dealer): a jua tile seats me as the dealer; on my turn I check everyone. */
	@Test
	public void opensATableAsTheDealerAndChecksEveryone() throws Exception {
		// The stand-in starts a profile with 50,000 chips, above the 12,500 the city100 jua tile needs.
		// Seed 6: the bot player has 5 2 (5 points) and stands; I hold 6 10 (6 points).
		join(6, -0.4, -0.7);
		String me = app.data().player_id, game = app.data().game_id;
		long chipsBefore = app.data().myInfo.chips;
		assertEquals(me, field(seat(game, 10), "PlayerID"));
		assertTrue(app.waitFor(() -> app.data().my_sitposition == 10, 3));
		assertFalse(app.drawn().contains("betchip100.png"));
		// alone at the table, I wait for players until the stand-in seats a bot player
		assertTrue(app.waitFor(() -> status().equals("Waiting"), 3));
		assertTrue(app.waitFor(() -> seat(game, 1) != null && field(seat(game, 1), "PlayerID").contains("Bot"), 20));

		assertTrue(app.waitFor(() -> status().equals("Playing") && me.equals(app.data().player_id_play), 10));
		assertTrue(app.waitFor(() -> app.drawn().containsAll(List.of("10.png", "15.png", "13.png")), 2));
		assertFalse(app.drawn().contains("14.png"));
		app.tap(0, -1.77);

		assertTrue(app.waitFor(() -> status().equals("Ending"), 5));
		assertEquals("-100", field(seat(game, 1), "ActionChips"));
		assertTrue(app.waitFor(() -> app.drawn().contains("54.png") && app.drawn().contains("123.png"), 4));
		assertTrue(app.waitFor(() -> app.data().myInfo.chips == chipsBefore + 100, 5));
		assertEquals(app.server.chips(me), app.data().myInfo.chips);
	}

	/** J34: while another player is on turn my hand lies face down; tapping it shows it for 5 s. */
	@Test
	public void peeksAtTheOwnHandWhileAnotherPlayerIsOnTurn() throws Exception {
		app = new App(true);
		app.server.seed(1); // the other player gets 5 3, I get 8 K, the dealer 10 Q (no pok)
		app.signIn();
		String game = anotherPlayerSitsDown("300001", "Other", "city100");
		app.tap(-0.976, -0.7);
		assertTrue(app.waitScene("play", 10));
		assertEquals(game, app.data().game_id);
		assertTrue(app.waitFor(() -> status().equals("Playing") && "300001".equals(app.data().player_id_play), 10));
		assertTrue(app.waitFor(() -> mySeats().size() == 1 && mySeats().get(0).cards.size() == 2, 2));
		Player mine = mySeats().get(0);
		assertEquals(2, mine.sitposition);
		String card1 = name(mine.cards.get(0)), card2 = name(mine.cards.get(1));
		assertTrue(app.waitFor(() -> app.drawn().contains("backcard.png"), 2));
		assertFalse(app.drawn().contains(card1));

		app.tap(2.1, 0.5); // my card-back: seat 2 is drawn on the right side (Player.GetSitPosition: place 7)
		assertTrue(app.waitFor(() -> app.drawn().contains(card1) && app.drawn().contains(card2), 2));
		assertTrue(app.waitFor(() -> !app.drawn().contains(card1), 7));
		assertEquals("300001", app.data().player_id_play);
	}

	/** J37: tap an empty seat to play a second hand, and give it up again before the next deal. */
	@Test
	public void takesAnExtraSeatAndLeavesIt() throws Exception {
		join(2, -0.976, -0.7); // seed 2: the dealer has pok, so the first round ends as it is dealt
		String me = app.data().player_id, game = app.data().game_id;
		assertTrue(app.waitFor(() -> status().equals("Starting"), 5));
		assertTrue(app.waitFor(() -> app.drawn().contains("char2.png"), 3));
		app.tap(2.7, 0.5); // the empty seat 2 on the right side
		assertTrue(app.waitFor(() -> me.equals(field(seat(game, 2), "PlayerID")), 3));
		assertEquals(me, field(seat(game, 1), "PlayerID"));
		assertTrue(app.waitFor(() -> mySeats().size() == 2, 4));

		assertTrue(app.waitFor(() -> status().equals("Ending"), 10));
		assertTrue(app.waitFor(() -> status().equals("Starting"), 25));
		app.tap(2.47, 0.84); // the close button beside seat 2
		assertTrue(app.waitFor(() -> seat(game, 2) == null, 3));
		assertEquals(me, field(seat(game, 1), "PlayerID"));
		assertTrue(app.waitFor(() -> mySeats().size() == 1 && mySeats().get(0).sitposition == 1, 4));
		assertEquals("play", app.scene());
	}

	/** J43: the help button of the table's bottom bar opens a help page over the table and closes again. */
	@Test
	public void opensAndClosesTheHelpAtTheTable() throws Exception {
		join(1, -0.976, -0.7);
		assertTrue(app.waitFor(() -> app.drawn().contains("xhelp.png"), 2));
		assertFalse(app.drawn().contains("bgloading.png"));
		app.tap(-2.2, -1.77);
		assertTrue(app.waitFor(() -> app.drawn().contains("bgloading.png"), 2));
		assertTrue(app.run.play.bg2helpinplay.page.width > 0);
		app.tap(2.6, -1.77); // the table under the page takes no touches
		assertFalse(app.drawn().contains("exitlobby2.png"));
		app.tap(2.1, 1.4);
		assertTrue(app.waitFor(() -> !app.drawn().contains("bgloading.png"), 2));
		assertEquals("play", app.scene());
	}

	/**
	 * J41 + J42: the lobby's private button opens BG2Private; a stake and its key open a private
	 * table with me as host, which waits for me; starting it alone is refused, a friend invited
	 * from it joins by the invitation, it can be made public, and seat 9's button kicks that seat.
	 */
	@Test
	public void opensAPrivateTableAsItsHost() throws Exception {
		System.setProperty("facebook.friends", "300001:Other");
		app = new App(true);
		app.signIn();
		String me = app.data().player_id;
		app.tap(0.4, -1.6);
		assertTrue(app.waitFor(() -> app.drawn().contains("roomprivate.png"), 2));
		app.tap(-0.12, 0.406);
		assertTrue(app.waitFor(() -> app.drawn().contains("chip100.png") && app.drawn().contains("xchip10.png"), 2));
		app.tap(0.364, -1.21);
		assertTrue(app.waitScene("play", 10));
		String game = app.data().game_id;
		assertTrue(app.data().isPrivete);
		assertEquals("city100", app.data().city_id);
		assertTrue(app.waitFor(() -> !status().isEmpty(), 5));
		assertEquals(me, field(seat(game, 10), "PlayerID"));
		assertEquals(10, app.data().my_sitposition);

		assertNull("a private table seats nobody but its host", seat(game, 1));
		assertTrue(app.waitFor(() -> status().equals("Waiting"), 3));
		assertTrue(app.waitFor(() -> app.drawn().containsAll(List.of("keystartpv.png", "bInvite.png", "bunPublic.png")), 2));
		app.tap(1, -0.5);
		assertTrue(app.waitFor(() -> String.valueOf(app.newDialog()).startsWith("ยังไม่สามารถเริ่มเกมได้"), 3));
		app.ok();
		app.tap(-1, -0.5);
		assertTrue(app.waitFor(() -> app.drawn().contains("pvfunselect.png"), 3));
		app.waitSeconds(0.5);
		app.tap(0, 0.5);
		assertTrue(app.waitFor(() -> app.drawn().contains("pvfselect.png"), 3));
		app.tap(1.389, -1.2275);
		String invitation = "<Subject>" + game + "#" + app.data().server_gamerun + "</Subject>";
		assertTrue(app.waitFor(() -> LobbyJobsTest.profile("300001").contains(invitation), 5));
		app.ok();
		// the friend accepts as ListMail does, then moves from seat 1 to seat 9 as a player's taps do
		assertEquals("true", field(App.ask("/GameRunning.asmx/CheckinNewGame?playerid=300001&cityid=city100&gameid=" + game + "&playername=Other"), "string"));
		App.ask("/GameRunning.asmx/AddPlayerKar?playerid=300001&gameid=" + game + "&sitposition=9");
		App.ask("/GameRunning.asmx/QuitGamePosition?playerid=300001&gameid=" + game + "&positionid=1");
		app.tap(0, -0.5);
		assertTrue(app.waitFor(() -> field(table(game), "isPrivateOpenPublic").equals("true"), 3));
		assertTrue(app.waitFor(() -> app.drawn().contains("bPublic.png"), 4));

		assertTrue(app.waitFor(() -> app.drawn().contains("bKick.png") && other() != null && other().sitposition == 9, 4));
		app.tap(1.25, -1.9); // beside seat 9's avatar
		assertTrue(app.waitFor(() -> "true".equals(field(seat(game, 9), "isKickExit")), 3));
		assertEquals("false", field(seat(game, 10), "isKickExit"));
		assertEquals("play", app.scene());
	}

	/** J35: on my turn the brain badge of the dealer's seat shows its hand for one i004; the clock badge buys time for one i002. */
	@Test
	public void usesTheBrainOnTheDealersHandAndExtraTimeOnMyTurn() throws Exception {
		join(10, -0.976, -0.7); // seed 10: I hold K K (no pok), so my turn comes; the bot dealer holds J 2
		String me = app.data().player_id;
		assertTrue(app.waitFor(() -> status().equals("Playing") && me.equals(app.data().player_id_play), 10));
		Player dealer = null;
		for (Object x : new ArrayList<Object>(app.run.play.player))
			if (((Player) x).sitposition == 10 && ((Player) x).playerid.contains("Bot"))
				dealer = (Player) x;
		assertNotNull(dealer);
		List<Card> hand = dealer.cards;
		assertTrue(app.waitFor(() -> hand.size() == 2 && app.drawn().contains("xbrain.png") && app.drawn().contains("xtime.png"), 3));
		String card1 = name(hand.get(0)), card2 = name(hand.get(1));
		assertFalse(app.drawn().contains(card1));
		assertEquals("3", item(me, "i004"));

		app.tap(0.35, 0.7); // the dealer's seat 10 is drawn at the top centre (Player.GetSitPosition: place 5)
		assertTrue(app.waitFor(() -> app.drawn().contains(card1) && app.drawn().contains(card2), 2));
		assertEquals("2", item(me, "i004"));

		app.tap(1.48, 1.64); // the clock badge of my seat 1 (place 6)
		assertTrue(app.waitFor(() -> "2".equals(item(me, "i002")), 2));
		assertEquals("2", item(me, "i004"));
	}

	// ---- helpers ----

	/** Starts the app and the stand-in with seeded shuffles, signs in, taps a lobby tile and waits for the table's first state. */
	private void join(long seed, double x, double y) throws Exception {
		app = new App(true);
		app.server.seed(seed);
		app.signIn();
		app.tap(x, y);
		assertTrue(app.waitScene("play", 10));
		assertTrue(app.waitFor(() -> !status().isEmpty(), 5));
	}

	private String status() {
		String s = app.data().gamestatus;
		return s == null ? "" : s;
	}


	/** My seats as the table scene holds them. */
	private List<Player> mySeats() {
		List<Player> mine = new ArrayList<Player>();
		for (Object x : new ArrayList<Object>(app.run.play.player))
			if (((Player) x).playerid.equals(app.data().player_id))
				mine.add((Player) x);
		return mine;
	}

	private static String name(Card card) {
		return card.cardno + ".png";
	}

	/** Another person's app joining a table at a stake, through the same two requests the lobby makes; returns the game id. */
	private static String anotherPlayerSitsDown(String id, String name, String city) {
		String game = field(App.ask("/ServerProcess.asmx/GetMatchGame?PlayerID=" + id + "&CityID=" + city + "&isHost=false"), "string").split("#")[0];
		assertEquals("true", field(App.ask("/GameRunning.asmx/CheckinNewGame?playerid=" + id + "&cityid=" + city + "&gameid=" + game + "&playername=" + name), "string"));
		return game;
	}

	/** The table as the server gives it to anyone asking (UpdateGame without a player id). */
	private static String table(String game) {
		return App.ask("/GameRunning.asmx/UpdateGame?gameid=" + game);
	}

	/** One seat of the table's state, or null when nobody sits there. */
	private static String seat(String game, int position) {
		Matcher m = Pattern.compile("<MyPlayer><SitPosition>" + position + "</SitPosition>.*?</MyPlayer>", Pattern.DOTALL).matcher(table(game));
		return m.find() ? m.group() : null;
	}

	private static String field(String xml, String name) {
		assertNotNull(xml);
		Matcher m = Pattern.compile("<" + name + "(?: [^>]*)?>(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private static List<Integer> cards(String seat) {
		List<Integer> cards = new ArrayList<Integer>();
		Matcher m = Pattern.compile("<int>(\\d+)</int>").matcher(field(seat, "Cards"));
		while (m.find())
			cards.add(Integer.parseInt(m.group(1)));
		return cards;
	}

	/** How many of an item the server's profile holds (GetPlayerInfo, as any client asks for it). */
	private static String item(String player, String itemId) {
		Matcher m = Pattern.compile("<ItemID>" + itemId + "</ItemID>.*?<ItemVolumn>([^<]*)</ItemVolumn>", Pattern.DOTALL)
				.matcher(App.ask("/ServerPlayer.asmx/GetPlayerInfo?playerid=" + player));
		return m.find() ? m.group(1) : null;
	}


	/** J36: tapping another player's avatar (its picture loaded) opens that profile over the table; close takes it away. */
	@Test
	public void tappingAPlayersAvatarShowsItsProfile() throws Exception {
		app = new App(true);
		app.signIn();
		String game = anotherPlayerSitsDown("300001", "Other", "city100"); // seat 1; I get seat 2
		app.tap(-0.976, -0.7);
		assertTrue(app.waitScene("play", 10));
		assertEquals(game, app.data().game_id);
		assertTrue(app.waitFor(() -> other() != null && other().ply_pic.width > 0, 10)); // its picture, over https
		assertEquals(6, other().GetSitPosition(1)); // seen from seat 2, drawn at the top right, its avatar at (1.245,1.405)
		assertFalse(app.drawn().contains("profile.png"));
		app.tap(1.245, 1.405);
		assertTrue(app.waitFor(() -> app.drawn().contains("profile.png"), 3));
		assertTrue(app.run.play.scene4.scenes_shapes.contains(app.run.play.bg2player));
		assertTrue(app.waitFor(() -> "300001".equals(((GameClass.PlayerInfo) LobbyJobsTest.field(app.run.play.bg2player, "plyx")).PlayerID.trim()), 5));
		assertEquals(app.server.chips("300001"), ((GameClass.PlayerInfo) LobbyJobsTest.field(app.run.play.bg2player, "plyx")).chips);
		app.tap(1.3, 1.45); // close.png, (1.3,1.6) in the popup moved down by 0.15
		assertTrue(app.waitFor(() -> !app.drawn().contains("profile.png"), 3));
		assertFalse(app.run.play.scene4.scenes_shapes.contains(app.run.play.bg2player));
		assertEquals("play", app.scene());
	}

	/** The other player's seat as the table scene holds it, or null. */
	private Player other() {
		for (Object x : new ArrayList<Object>(app.run.play.player))
			if ("300001".equals(((Player) x).playerid))
				return (Player) x;
		return null;
	}
}
