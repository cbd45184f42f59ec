/*
 * Each test builds an App, signs in through it and taps points in the x -3..3, y -2..2 range. It
 * then polls with waitFor until the drawn image names, the GameData fields and the server's
 * answers agree. App.ask sends a path to the game server and returns its XML body, which the
 * static helpers read with regular expressions. players sets the signed-in user and friends as
 * system properties before every test, and close shuts the App after it.
 */
package GameScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import GameClass.JoinTournEvent;
import GameClass.Mail;
import GameClass.MyItem;
import GameClass.PlayerInfo;
import GameClass.TournEventInfo;
import GameClass.Tournaments;

import com.quavezo.pokdenghero.App;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One short test for each lobby job (JOBS.md J3-J29), done as a person does it: sign in, tap at
 * the job's place, and look at what the lobby shows and what the game server stand-in now holds.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyJobsTest {
	/**
	 * This is the signed-in player's id, passed in facebook.user as "id:name".
	 */
	static final String ME = "100001";
	App app;

	@Before
	public void players() {
		System.setProperty("facebook.user", ME + ":Ann");
		// Friends are given as comma-separated "id:name" pairs, here ids 2002 and 2003.
		System.setProperty("facebook.friends", "2002:Bob,2003:Cid");
	}

	@After
	public void close() {
		// app stays null when a test fails before building one.
		if (app != null)
			app.close();
	}

	// J3, J7
	@Test
	public void signingInShowsTheLobbyWithTheProfilesChipsAndGold() throws Exception {
		app = new App(true);
		assertTrue(app.waitScene("login", 10));
		// The login button fb.png must be drawn before the tap at (0, -0.5) can hit it.
		assertTrue(app.waitFor(() -> app.drawn().contains("fb.png"), 3));
		app.tap(0, -0.5);
		assertTrue(app.waitScene("lobby", 5));
		assertTrue(app.waitFor(() -> ME.equals(app.data().myInfo.PlayerID.trim()), 10));
		// A new profile starts with 50,000 chips and 100 gold, and the server's count must match
		// the client's.
		assertEquals(50_000, app.data().myInfo.chips);
		assertEquals(100, app.data().myInfo.Golds);
		assertEquals(app.server.chips(ME), app.data().myInfo.chips);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("bglobby.png", "kha.png", "jua.png", "add.png", "spinchip.png", "starblue.png", "itournament.png", "events.png")), 5));
	}

	// J10
	@Test
	public void buyingTheFirstChipPackTradesFiveGoldForFiftyThousandChips() throws Exception {
		signIn();
		app.tap(-0.45, 1.83);
		assertTrue(app.waitFor(() -> app.drawn().contains("buychip.png"), 3));
		app.tap(1.093, 0.74);
		// 50,000 + 50,000 = 100,000 chips, and 100 - 5 = 95 gold.
		assertTrue(app.waitFor(() -> app.data().myInfo.chips == 100_000, 5));
		assertEquals(95, app.data().myInfo.Golds);
		// The server's profile is read again, so the trade is checked on both sides.
		String profile = profile(ME);
		assertEquals("100000", tag(profile, "Chips"));
		assertEquals("95", tag(profile, "Golds"));
		assertTrue(app.waitFor(() -> !app.drawn().contains("buychip.png"), 3));
	}

	// J12, J14
	@Test
	public void buyingAKeyInTheShopTakesFiveGoldAndAddsOneKey() throws Exception {
		signIn();
		// A new profile holds 2 of item i003, so one more makes 3.
		assertEquals(2, volume(app.data().myInfo, "i003"));
		app.tap(2.4, 1.475);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("shopbg.png", "shopmy.png", "i002.png", "i003.png", "i004.png")), 3));
		// The first tap picks the shop's tab and the second opens the buy dialog for i003,
		// di003.png with bibuy2.png.
		app.tap(-1.7, -1.0);
		app.tap(-0.53, 0.82);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("di003.png", "bibuy2.png")), 3));
		app.tap(1.65, 0.723);
		assertTrue(app.waitFor(() -> app.data().myInfo.Golds == 95, 5));
		assertEquals(3, volume(app.data().myInfo, "i003"));
		String profile = profile(ME);
		assertEquals("95", tag(profile, "Golds"));
		assertEquals("3", itemVolume(profile, "i003"));
		// The buy dialog closes while the shop itself stays open.
		assertTrue(app.waitFor(() -> !app.drawn().contains("di003.png"), 3));
		assertTrue(app.drawn().contains("shopbg.png"));
	}

	// J13
	@Test
	public void buyingTheGoldStickerPackAddsItToMyItems() throws Exception {
		signIn();
		app.tap(2.4, 1.475);
		assertTrue(app.waitFor(() -> app.drawn().contains("shopbg.png"), 3));
		app.tap(-1.7, 0);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("bgbuy2.png", "xchip.png", "xgold.png")), 5));
		app.tap(0.52, 0.27);
		assertTrue(app.waitFor(() -> volume(app.data().myInfo, "s002") == 1, 5));
		// The pack costs 5 gold, 100 - 5 = 95, and chips stay at 50,000.
		assertEquals(95, app.data().myInfo.Golds);
		assertEquals(50_000, app.data().myInfo.chips);
		String profile = profile(ME);
		assertEquals("95", tag(profile, "Golds"));
		assertEquals("1", itemVolume(profile, "s002"));
	}

	// J15
	@Test
	public void theBonusWheelPaysChipsOnceThenCountsDown() throws Exception {
		signIn();
		assertEquals(1, app.data().myInfo.xspin);
		app.tap(1.587, 1.475);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("bgspin.png", "circlepoint.png", "spin1.png")), 3));
		app.tap(0, -1.6);
		assertTrue(app.waitFor(() -> app.data().myInfo.xspin == 0, 20));
		long chips = app.data().myInfo.chips;
		// The only payouts accepted are +2,500, +5,000, +7,500 or +10,000 on top of 50,000.
		assertTrue(String.valueOf(chips), Arrays.asList(52_500L, 55_000L, 57_500L, 60_000L).contains(chips));
		assertEquals(chips, app.server.chips(ME));
		// Once the spin is used, the wheel shows its countdown images.
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("bgtimespin.png", "spin3.png", "spinchip1.png")), 3));
	}

	// J16
	@Test
	public void theSpecialWheelPaysKeysThenWaitsForFriendsHelp() throws Exception {
		signIn();
		assertEquals(1, app.data().myInfo.xspinspe);
		app.tap(2.018, 1.475);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("circlepointspecial.png", "spin1.png")), 3));
		app.tap(0, -1.6);
		assertTrue(app.waitFor(() -> app.data().myInfo.xspinspe == 0, 20));
		int keys = volume(app.data().myInfo, "i003");
		// 2 keys plus a prize of 1, 2 or 5 gives 3, 4 or 7.
		assertTrue(String.valueOf(keys), Arrays.asList(3, 4, 7).contains(keys));
		assertEquals(String.valueOf(keys), itemVolume(profile(ME), "i003"));
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("bgspinhelp.png", "spinrequest.png", "spin3.png")), 3));
	}

	// J18, J19, J22
	@Test
	public void mailListsTheNewProfilesMailsAndAcceptingOrDeletingRemovesThem() throws Exception {
		signIn();
		// This is the order in which the server lists a new profile's mails; the row taps below
		// depend on it.
		assertEquals(Arrays.asList("request", "private", "endPok9", "endEvent", "endTotalRanking"), mailTypes(profile(ME)));
		app.tap(2.8, 1.475);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("bgMail.png", "sendreq.png", "rejectreq.png", "accMail.png", "noaccMail.png", "mailreview.png", "mailremove.png")), 5));
		app.waitSeconds(0.5);
		app.tap(0.851, 0.55); // accept the bonus-spin request, the first row
		assertTrue(app.waitFor(() -> !mailTypes(profile(ME)).contains("request"), 5));
		// Accepting the request writes ME into BotFriend1's ReqSpinPlayer1 on the server.
		assertEquals(ME, tag(profile("BotFriend1"), "ReqSpinPlayer1"));
		assertTrue(app.waitFor(() -> !app.drawn().contains("sendreq.png"), 3));
		app.waitSeconds(0.5);
		app.tap(1.347, 0.2); // delete the Pok9 result, now the second row
		boolean deleted = app.waitFor(() -> !mailTypes(profile(ME)).contains("endPok9"), 5);
		assertTrue("the Pok9 result is deleted; the server holds " + mailTypes(profile(ME)), deleted);
		// With request and endPok9 gone, three mails remain in their old order.
		assertEquals(Arrays.asList("private", "endEvent", "endTotalRanking"), mailTypes(profile(ME)));

		// (2.03, 1.4) closes the mail popup.
		app.tap(2.03, 1.4);
		assertTrue(app.waitFor(() -> !app.drawn().contains("bgMail.png"), 3));
		app.tap(2.8, 1.475); // opened again, the list shows what the server holds now
		// Reopening reloads the client's list, which must come down to three.
		assertTrue(app.waitFor(() -> mailTypes(app.data().myInfo).size() == 3, 5));
		assertEquals(Arrays.asList("private", "endEvent", "endTotalRanking"), mailTypes(app.data().myInfo));
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("bgMail.png", "accMail.png", "mailreview.png")) && !app.drawn().contains("sendreq.png"), 3));
		// A further second checks that no row for the accepted request comes back after the list
		// is drawn.
		app.waitSeconds(1);
		assertFalse("the accepted request is listed again", app.drawn().contains("sendreq.png"));
	}

	// J20
	@Test
	public void acceptingThePrivateInvitationSeatsMeAtItsTable() throws Exception {
		signIn();
		String game = tags(profile(ME), "Subject").get(1).split("#")[0]; // the private mail's subject: game id#its host
		app.tap(2.8, 1.475);
		// All five mails must be loaded before a row can be tapped by its place.
		assertTrue(app.waitFor(() -> app.drawn().contains("accMail.png") && mailTypes(app.data().myInfo).size() == 5, 5));
		app.waitSeconds(0.5);
		app.tap(0.851, 0.2); // accept the private invitation, the second row
		assertTrue(app.waitScene("play", 10));
		assertEquals(game, app.data().game_id);
		// The server's state of that game lists ME among its players.
		assertTrue(App.ask("/GameRunning.asmx/UpdateGame?gameid=" + game).contains("<PlayerID>" + ME + "</PlayerID>"));
	}

	// J23
	@Test
	public void joiningThePok9TournamentCostsItsThousandChipsAndMarksTheTile() throws Exception {
		signIn();
		assertTrue(app.waitFor(() -> app.drawn().contains("itournament.png"), 5));
		assertFalse(app.drawn().contains("jointourevent.png"));
		app.tap(-0.5, 0.85);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("tournament.png", "champpok9.png", "bgbuy.png")), 3));
		app.tap(1.3, -1.365);
		// Joining costs 1,000 chips: 50,000 - 1,000 = 49,000.
		assertTrue(app.waitFor(() -> app.data().myInfo.chips == 49_000, 5));
		assertEquals(49_000, app.server.chips(ME));
		assertTrue(joined(app.data().myTourInfo, "T1", ME));
		// The tile gains jointourevent.png and the tournament popup closes.
		assertTrue(app.waitFor(() -> app.drawn().contains("jointourevent.png") && !app.drawn().contains("tournament.png"), 3));
	}

	// J24
	@Test
	public void joiningTheFreeEventMarksItsTile() throws Exception {
		signIn();
		assertTrue(app.waitFor(() -> app.drawn().contains("events.png"), 5));
		app.tap(1.38, 0);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("eventsbg.png", "bgbuy.png")), 3));
		app.tap(0, -1.25);
		assertTrue(app.waitFor(() -> joined(app.data().myTourInfo, "E1", ME), 5));
		assertTrue(app.waitFor(() -> app.drawn().contains("jointourevent.png") && !app.drawn().contains("eventsbg.png"), 3));
		// The event is free, so the server still holds 50,000 chips.
		assertEquals(50_000, app.server.chips(ME));
	}

	// J25
	@Test
	public void theRankingButtonsSwitchBetweenFriendsAndAllPlayers() throws Exception {
		app = new App(true);
		// Reading a profile creates it, so four players exist. Player 3001 is not a friend, so it
		// is ranked only among all players.
		for (String id : new String[] { ME, "2002", "2003", "3001" })
			profile(id);
		app.signIn();
		assertTrue(app.waitFor(() -> app.data().myFrinedInfo.tournevent != null && app.drawn().contains("levelfriend.png"), 5));
		assertEquals(Arrays.asList(ME, "2002", "2003"), rowIds(app.data().myFrinedInfo));
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("btfriendrank1.png", "bttotalrank2.png")), 3));
		// (-1.655, -1.45) selects the total ranking, setting activefri to 2; (-2.475, -1.45) goes
		// back to friends, setting activefri to 1.
		app.tap(-1.655, -1.45);
		assertTrue(app.waitFor(() -> app.data().activefri == 2 && app.drawn().containsAll(Arrays.asList("bttotalrank1.png", "btfriendrank2.png", "levelfriend.png")), 5));
		assertEquals(Arrays.asList(ME, "2002", "2003", "3001"), rowIds(app.data().PlayerRankingAll));
		app.tap(-2.475, -1.45);
		assertTrue(app.waitFor(() -> app.data().activefri == 1 && app.drawn().containsAll(Arrays.asList("btfriendrank1.png", "bttotalrank2.png")), 3));
	}

	// J26
	@Test
	public void tappingAFriendsRankingRowShowsThatPlayersProfile() throws Exception {
		app = new App(true);
		profile(ME);
		App.ask("ServerPlayer.asmx/BuyChip2?playerid=2002&productid=Chip1"); // Bob: 100,000 chips
		app.signIn();
		assertTrue(app.waitFor(() -> app.data().myFrinedInfo.tournevent != null && app.drawn().contains("levelfriend.png"), 5));
		// Rows sit 0.5 apart from y 0.95, so row 0 is at 0.95, row 1 at 0.45 and row 2 at -0.05.
		int row = rowIds(app.data().myFrinedInfo).indexOf("2002");
		assertTrue(row >= 0);
		app.waitSeconds(0.5);
		app.tap(-2.323, 0.95 - 0.5 * row);
		assertTrue(app.waitFor(() -> app.drawn().contains("profile.png"), 3));
		// plyx is private, so it is read through field once the popup has fetched 2002's info.
		assertTrue(app.waitFor(() -> "2002".equals(((PlayerInfo) field(app.run.lobby.bg2player, "plyx")).PlayerID.trim()), 5));
		assertEquals(100_000, ((PlayerInfo) field(app.run.lobby.bg2player, "plyx")).chips);
		// (1.3, 1.45) closes the profile and leaves the lobby as the scene.
		app.tap(1.3, 1.45);
		assertTrue(app.waitFor(() -> !app.drawn().contains("profile.png"), 3));
		assertEquals("lobby", app.scene());
	}

	// J8
	@Test
	public void aStakeAboveMyChipsIsRefusedWithADialogAndNoTable() throws Exception {
		signIn();
		// This answer is dropped, so the call after the tap is read as the tap's own dialog.
		app.newDialog();
		// The table at (2.252, 0.3) asks for a stake the dialog gives as 5,000,000, above the
		// 50,000 held.
		app.tap(2.252, 0.3);
		String dialog = app.newDialog();
		assertNotNull(dialog);
		assertTrue(dialog, dialog.contains("5,000,000"));
		app.ok();
		// After OK and 1.5 s, no game or city is set, the scene is still the lobby and the chips
		// are unchanged.
		app.waitSeconds(1.5);
		assertTrue(app.data().game_id == null || app.data().game_id.isEmpty());
		assertTrue(app.data().city_id == null || app.data().city_id.isEmpty());
		assertEquals("lobby", app.scene());
		assertEquals(50_000, app.server.chips(ME));
	}

	// J6, J27
	@Test
	public void helpPagesAndTheWeeklyAwardOpenAndClose() throws Exception {
		signIn();
		app.tap(1.7, -1.5);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("bg_help.png", "st1.png", "next.png")), 3));
		// The first page's texture is kept so the next page can be compared with it by identity.
		Object firstPage = field(app.run.lobby.bg2help.page, "textinfo");
		app.tap(1.67, -1.49);
		assertTrue(app.waitFor(() -> field(app.run.lobby.bg2help.page, "textinfo") != firstPage, 3));
		// (2.4, 1.73) closes help, (-1.425, -1.75) opens the weekly award and (2, 1.75) closes it.
		app.tap(2.4, 1.73);
		assertTrue(app.waitFor(() -> !app.drawn().contains("bg_help.png"), 3));
		app.tap(-1.425, -1.75);
		assertTrue(app.waitFor(() -> app.drawn().contains("rankingaward.png"), 3));
		app.tap(2, 1.75);
		assertTrue(app.waitFor(() -> !app.drawn().contains("rankingaward.png"), 3));
		assertEquals("lobby", app.scene());
		// No dialog may open anywhere in this walk.
		assertNull(app.newDialog());
	}

	// J25: a failed fetch of the total ranking leaves its button working
	@Test
	public void theTotalRankingButtonAnswersAgainAfterAFailedFetch() throws Exception {
		signIn();
		String server = app.data().server_playerinfo;
		app.data().server_playerinfo = "127.0.0.1:1";
		app.tap(-1.655, -1.45);
		app.waitSeconds(1);
		// With the address restored, the same button must switch the ranking on the second tap.
		app.data().server_playerinfo = server;
		app.tap(-1.655, -1.45);
		assertTrue(app.waitFor(() -> app.data().activefri == 2, 3));
	}

	// J29
	@Test
	public void theSoundButtonsTurnMusicAndEffectsOffAndOn() throws Exception {
		signIn();
		assertTrue(app.data().isSound && app.data().isSoundEffect);
		// (2.6, -1.5) toggles music and (2.25, -1.5) toggles effects.
		app.tap(2.6, -1.5);
		assertTrue(app.waitFor(() -> !app.data().isSound && app.drawn().contains("soundclose.png"), 3));
		app.tap(2.25, -1.5);
		assertTrue(app.waitFor(() -> !app.data().isSoundEffect && app.drawn().contains("soundeffectclose.png"), 3));
		app.tap(2.6, -1.5);
		assertTrue(app.waitFor(() -> app.data().isSound && app.drawn().contains("sound.png") && !app.drawn().contains("soundclose.png"), 3));
		// Turning music back on leaves effects off, so the two switches are independent.
		assertTrue(app.drawn().contains("soundeffectclose.png"));
	}

	// J28
	@Test
	public void invitingFriendsShowsTheRequestsDialogAndTheLobbyTakesTouchesAfter() throws Exception {
		signIn();
		// (-2.25, -1.75) opens the invite, whose dialog text starts with "apprequests: message: ".
		app.tap(-2.25, -1.75);
		assertTrue(String.valueOf(app.newDialog()).startsWith("apprequests: message: "));
		app.ok();
		// A sound tap after OK shows the lobby still takes touches.
		app.tap(2.6, -1.5);
		assertTrue(app.waitFor(() -> !app.data().isSound && app.drawn().contains("soundclose.png"), 3));
	}

	// ---- helpers ----
	void signIn() throws Exception {
		app = new App(true);
		app.signIn();
		assertEquals("lobby", app.scene());
		assertEquals(ME, app.data().myInfo.PlayerID.trim());
	}

	/** The server's PlayerInfo of a player (a new one is made if there is none). */
	static String profile(String id) {
		return App.ask("ServerPlayer.asmx/GetPlayerInfo?playerid=" + id);
	}

	static String tag(String xml, String name) {
		// Only the first match is returned, its text without any "<", and null if there is none.
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * Every match is returned, in document order.
	 */
	static List<String> tags(String xml, String name) {
		List<String> all = new ArrayList<String>();
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		while (m.find())
			all.add(m.group(1));
		return all;
	}

	static List<String> mailTypes(String xml) {
		return tags(xml, "MailType");
	}

	static List<String> mailTypes(PlayerInfo info) {
		List<String> types = new ArrayList<String>();
		// A copy of info.mails is looped over, so a change to the list during the loop cannot
		// throw a ConcurrentModificationException from here.
		for (Object mail : new ArrayList<Object>(info.mails))
			types.add(((Mail) mail).mailtype);
		return types;
	}

	static String itemVolume(String xml, String itemId) {
		// The non-greedy match without DOTALL takes the first ItemVolumn after the ItemID on the
		// same line.
		Matcher m = Pattern.compile("<ItemID>" + itemId + "</ItemID>.*?<ItemVolumn>([^<]*)</ItemVolumn>").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	static int volume(PlayerInfo info, String itemId) {
		for (Object item : new ArrayList<Object>(info.items))
			if (((MyItem) item).itemid.equals(itemId))
				return ((MyItem) item).itemvolumn;
		// An item the player does not hold counts as 0.
		return 0;
	}

	static boolean joined(TournEventInfo info, String tourId, String playerId) {
		// A null info or a null list counts as not joined.
		if (info == null || info.tournevent == null)
			return false;
		for (Object t : new ArrayList<Object>(info.tournevent))
			if (((Tournaments) t).tourneventid.equals(tourId))
				for (Object j : ((Tournaments) t).join)
					if (((JoinTournEvent) j).playerid.equals(playerId))
						return true;
		return false;
	}

	static List<String> rowIds(TournEventInfo info) {
		// Ranking rows carry the player's id in tourneventid, as the ranking tests compare them.
		List<String> ids = new ArrayList<String>();
		for (Object t : new ArrayList<Object>(info.tournevent))
			ids.add(((Tournaments) t).tourneventid);
		return ids;
	}

	/**
	 * What a popup shows but does not publish: BG2Player's fetched PlayerInfo, the texture on a
	 * help page's sprite.
	 */
	static Object field(Object owner, String name) {
		// The loop walks up the superclasses, so a field declared in a parent class is found. A
		// NoSuchFieldException moves on to the parent, and any other reflection failure fails the
		// test.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		// The field was not found anywhere in the class chain.
		throw new AssertionError("no field " + name);
	}

	// J17
	@Test
	public void askingFriendsToHelpTheSpecialSpinSendsThemARequest() throws Exception {
		signIn();
		app.tap(2.018, 1.475);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("circlepointspecial.png", "spin1.png")), 3));
		app.tap(0, -1.6);
		assertTrue(app.waitFor(() -> app.data().myInfo.xspinspe == 0 && app.drawn().contains("spinrequest.png"), 20));
		// (0, -1.0) opens the friend picker with no friend selected yet.
		app.tap(0, -1.0);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("pvbg.png", "sendreq.png", "pvfunselect.png")), 3));
		assertFalse(app.drawn().contains("pvfselect.png"));
		String friend = firstFriend(); // the first row: the first friend who is not me
		app.waitSeconds(0.5);
		// (0, 0.5) selects the first row, which is firstFriend.
		app.tap(0, 0.5);
		assertTrue(app.waitFor(() -> app.drawn().contains("pvfselect.png"), 3));
		app.newDialog();
		// This is the send button, the same point PopupsTest touches to send its invite.
		app.tap(1.389, -1.2275);
		// The friend's server profile now holds a request mail from ME.
		assertTrue(app.waitFor(() -> mails(profile(friend)).contains("request from " + ME), 5));
		String dialog = dialogWithin(3);
		// The dialog must name the chosen friend after "to: ".
		assertTrue(dialog, dialog.startsWith("apprequests: ") && dialog.contains("to: " + friend));
		app.ok();
		assertTrue(app.waitFor(() -> !app.drawn().contains("pvbg.png") && app.drawn().contains("bgspinhelp.png"), 3));
	}

	// J21
	@Test
	public void aTournamentResultFromMailShowsTheRankAndSharesIt() throws Exception {
		signIn();
		app.tap(2.8, 1.475);
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("bgMail.png", "mailreview.png")) && mailTypes(app.data().myInfo).size() == 5, 5));
		// The Pok9 result is the third mail, so its review button is in the third row.
		assertEquals("endPok9", mailTypes(app.data().myInfo).get(2));
		app.waitSeconds(0.5);
		app.tap(0.85, -0.15); // the review button of the third row, the Pok9 result
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("bgviewtour.png", "top1.png", "champpok9.png", "FShare.png")), 3));
		app.newDialog();
		// (0.02, -1.35) shares the result, which opens a "feed: " dialog.
		app.tap(0.02, -1.35);
		String dialog = dialogWithin(3);
		assertTrue(dialog, dialog.startsWith("feed: ") && dialog.contains("ฉันได้อันดับที่ 1"));
		app.ok();
		// (1.294, 1.419) closes the review and leaves the mail popup open.
		app.tap(1.294, 1.419);
		assertTrue(app.waitFor(() -> !app.drawn().contains("bgviewtour.png") && app.drawn().contains("bgMail.png"), 3));
		// Reviewing and sharing leave the server's mails unchanged.
		assertEquals(Arrays.asList("request", "private", "endPok9", "endEvent", "endTotalRanking"), mailTypes(profile(ME)));
	}

	// J30
	@Test
	public void theRatePromptOfTheHundredthLaunchClosesForGoodWithNever() throws Exception {
		android.content.SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("apprater", android.content.Context.MODE_PRIVATE);
		// Setting the count to 99 makes the sign-in's launch the 100th.
		prefs.edit().putInt("launchCount", 99).commit();
		signIn();
		assertEquals(100, prefs.getInt("launchCount", 0));
		assertTrue(app.waitFor(() -> app.drawn().containsAll(Arrays.asList("bgrate.png", "btgorate.png", "btrateletter.png", "btrateno.png")), 3));
		// (0, -1) is the "never" choice, which stores neverRate as true.
		app.tap(0, -1);
		assertTrue(app.waitFor(() -> !app.drawn().contains("bgrate.png"), 3));
		assertTrue(prefs.getBoolean("neverRate", false));
		// A sound tap afterwards shows the lobby takes touches again.
		app.tap(2.6, -1.5);
		assertTrue(app.waitFor(() -> !app.data().isSound && app.drawn().contains("soundclose.png"), 3));
	}

	/** The first friend of the sign-in who is not me, the first row of the friend picker. */
	private String firstFriend() throws Exception {
		// ME is skipped, so the first other id in friends is returned.
		for (int i = 0; i < app.data().friends.length(); i++) {
			String id = app.data().friends.getJSONObject(i).getString("id");
			if (!id.equals(ME))
				return id;
		}
		throw new AssertionError("no friend");
	}

	/** A profile's mails as "type from sender". */
	private static List<String> mails(String xml) {
		List<String> all = new ArrayList<String>();
		// DOTALL lets a Mail's fields span lines, and each find yields "type from sender".
		Matcher m = Pattern.compile("<Mail>.*?<MailType>([^<]*)</MailType>.*?<FromPlayerID>([^<]*)</FromPlayerID>.*?</Mail>", Pattern.DOTALL).matcher(xml);
		while (m.find())
			all.add(m.group(1) + " from " + m.group(2));
		return all;
	}

	/** The dialog that opens within a time, as newDialog() tells it ("" if none). */
	private String dialogWithin(double seconds) {
		String[] dialog = new String[1];
		// The one-element array lets the lambda keep the dialog, and waitFor stops at the first
		// non-null answer.
		app.waitFor(() -> (dialog[0] = app.newDialog()) != null, seconds);
		// "" rather than null lets the caller's startsWith fail with a message instead of
		// throwing.
		return dialog[0] == null ? "" : dialog[0];
	}
}
