package GameScene;

import EE.EEAnimation;
import EE.EEScene;
import GameClass.Card;
import GameClass.CardBorn;
import GameClass.GameData;
import GameClass.MyCardBorn;
import GameClass.Player;
import GameClass.SoundPlay;
import Util.UDPConnect;
import Util.Vector2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Scene that fetches text over HTTP and turns the local player's selected cards into discard or
 * meld requests sent by UDP or HTTP.
 */
public class Play extends EEScene {

	private String urlString = null;
	private String strData = null;
	private String xData="";
	String xloadXML = null;
	/**
	 * Returns the body only for status 200 with an entity; any other status, no entity or an
	 * IOException gives null.
	 */
	public String getData2(String url, String data) {

		String txt = null;
		xData="false";
		xloadXML=null;
		String url_data=url+"?"+data;
		HttpGet request = new HttpGet(url_data);
		// The client is built once and reused, with a 4 s connect timeout and a 6 s socket read
		// timeout.
		if (client == null) {
			HttpParams connParament = new BasicHttpParams();
			int timeoutConn = 4*1000;
			HttpConnectionParams.setConnectionTimeout(connParament,
					timeoutConn);
			int timeoutSocket = 6*1000;
			HttpConnectionParams.setSoTimeout(connParament, timeoutSocket);
			client = new DefaultHttpClient(connParament);
		}
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					txt = EntityUtils.toString(entity, "UTF-8");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return txt;
	}
	HttpClient client = null;
	public String getData(String url, String data) {
		urlString = url;
		strData = data;
		xData="false";
		xloadXML=null;
		return fetchXML();
	}
	public String getData(String url, String data, String get) {
		urlString = url;
		strData = data;
		xData=get;
		fetchXML();
		return xData;
	}
	/**
	 * Reads the fields urlString and strData, so getData must set them first. Lines are joined
	 * with no separators, and any exception gives null.
	 */
	public String fetchXML() {
		try {
			URL url = new URL(urlString + "?" + strData); 
			URLConnection connection;
			connection = url.openConnection();			
			connection.setRequestProperty("Accept-Charset", "UTF-8");
			// Only the connect timeout is set here; no read timeout is given.
			connection.setConnectTimeout(5000);
			BufferedReader rdd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuilder sb = new StringBuilder();
			String axa;
			while( (axa = rdd.readLine()) != null){
				sb.append(axa);
			}
			return sb.toString();
		} catch (Exception e) {			
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Lays out the cards found in the scene's shapes left to right. The slot index starts at 1,
	 * and selected cards sit 0.2 higher in y.
	 */
	public void OrderNewCard(final Player myplayer) {
		int inxx = 1;
		double x_pai = 0.18;
		for (Object ob2 : myplayer.mailscene.scenes_shapes) {
			if (Card.class.isInstance(ob2)) {
				if (((Card) ob2).selected) {
					EEAnimation moveRightAnimation = new EEAnimation().init();
					// Target x is -n/2*0.18 + 0.18*index + 0.8, with n = hand size. For n = 4,
					// slot 1 gives -0.36 + 0.18 + 0.8 = 0.62. The delta is target minus current
					// position.
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(
							Vector2.Vector2Make(-myplayer.cards.size() / 2.0
									* x_pai + x_pai * inxx + 0.8, y_pai + 0.2),
							((Card) ob2).position);
					moveRightAnimation.duration = 0.15;
					((Card) ob2).animations.clear();
					((Card) ob2).animations.add(moveRightAnimation);
				} else {
					EEAnimation moveRightAnimation = new EEAnimation().init();
					moveRightAnimation.positionDelta = Vector2.Vector2Subtract(
							Vector2.Vector2Make(-myplayer.cards.size() / 2.0
									* x_pai + x_pai * inxx + 0.8, y_pai),
							((Card) ob2).position);
					moveRightAnimation.duration = 0.15;
					((Card) ob2).animations.clear();
					((Card) ob2).animations.add(moveRightAnimation);
				}
				inxx += 1;
			}
		}
	}
	UDPConnect UDP;
	GameData obj;
	public ArrayList<Object> player;
	SoundPlay sp;
	double y_pai;
	
	/**
	 * Acts only on the local player's turn, with status "Playing" and step 1.
	 */
	public void Discard() {
		if (!obj.player_id.equals(obj.player_id_play)) {
			return;
		}
		if (!obj.gamestatus.equals("Playing")) {
			return;
		}
		if (obj.player_step != 1) {
			return;
		}
		Player myCurrentPlayer = null;
		for (Object p : player) {
			Player p5 = (Player) p;
			// If more than one player matches the seat, the last one is used.
			if (p5.sitposition == obj.my_sitposition) {
				myCurrentPlayer = p5;
			}
		}
		// The sound plays before the selection is checked, so it plays even when nothing is sent.
		sp.PlaySound(sp.discard, 1);
		String dealx = "";
		int count_dealx = 0;
		for (Object c : myCurrentPlayer.cards) {
			Card card = (Card) c;
			if (card.selected) {
				if (dealx == "") {
					dealx = String.format("%d", card.cardno);
				} else {
					dealx += String.format(",%d", card.cardno);
				}
				count_dealx += 1;
			}
		}
		if (dealx != "") {
			// A discard is sent only when exactly one card is selected. The send runs on its own
			// thread so the caller does not wait on the network.
			if (count_dealx == 1) {
				final String dealxf = dealx;
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							if (obj.isUserUDP) {
								String format_soap_discard = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/DiscardGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><DiscardGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID><discard>%s</discard></DiscardGame></s:Body></s:Envelope>";
								String strsoap = String.format(format_soap_discard, obj.server_gamerun, obj.player_id, obj.game_id, dealxf);
								UDP.getUDP(obj.server_gamerun, strsoap);
							} else {
								String format_http_discard = "playerid=%s&gameid=%s&discard=%s";
								String strhttp = String.format(format_http_discard, obj.player_id, obj.game_id, dealxf);
								String formaturl = String.format("http://%s/GameRunning.asmx/DiscardGame", obj.server_gamerun);
								UDP.GetHTTP(formaturl,strhttp);

							}
						} catch (Exception e) {
								e.printStackTrace();
						}
					}
				});
				thread.start();
			}
		}
	}
	
	/**
	 * Same turn checks as Discard. Sends a meld of 1 or 2 own cards with one center group. Unlike
	 * Discard, the send runs on the calling thread.
	 */
	public void FarkDummy() {
		if (!obj.player_id.equals(obj.player_id_play)) {
			return;
		}
		if (!obj.gamestatus.equals("Playing")) {
			return;
		}
		if (obj.player_step != 1) {
			return;
		}
		Player myCurrentPlayer = null;
		for (Object p : player) {
			Player p5 = (Player) p;
			if (p5.sitposition == obj.my_sitposition) {
				myCurrentPlayer = p5;
			}
		}
		sp.PlaySound(sp.born, 1);
		String dealx_own = "";
		String dealx_center = "";
		int count_dealx = 0;
		int count_own_card = 0;
		boolean isCenterHasCardSelected;
		boolean isOnHandZero;
		boolean check_my_born = false;
		// True when some group owned by this player holds a visible card this player owns. That
		// choice selects DummyGame over DummyHideGame.
		for (Object mcardborn : obj.cardbornall) {
			MyCardBorn mcb1 = (MyCardBorn) mcardborn;
			if (mcb1.owner_player_id.equals(myCurrentPlayer.playerid)) {
				for (Object scb : mcb1.cardborn) {
					CardBorn card1 = (CardBorn) scb;
					if (!card1.is_hidden) {
						if (card1.owner_player_id.equals(myCurrentPlayer.playerid)) {
							check_my_born = true;
						}
					}
				}
			}
		}
		if (check_my_born) {
			List cards_born = new ArrayList();
			for (Object c : myCurrentPlayer.cards) {
				Card card = (Card) c;
				if (card.selected) {
					cards_born.add(card.cardno);
					if (dealx_own == "") {
						dealx_own = String.format("%d", card.cardno);
						count_dealx += 1;
						count_own_card += 1;
					} else {
						dealx_own += String.format(",%d", card.cardno);
						count_dealx += 1;
						count_own_card += 1;
					}
				}
			}
			for (Object mcardborn : obj.cardbornall) {
				MyCardBorn mcb = (MyCardBorn) mcardborn;
				isCenterHasCardSelected = false;
				for (Object card_born : mcb.cardborn) {
					CardBorn cb = (CardBorn) card_born;
					if (!cb.is_hidden) {
						if (cb.selected) {
							isCenterHasCardSelected = true;
						}
					}
				}
				// Only the first group with a selected visible card is used, and all of its
				// visible cards are added, not just the selected ones.
				if (isCenterHasCardSelected) {
					for (Object card_born : mcb.cardborn) {
						CardBorn cb = (CardBorn) card_born;
						if (!cb.is_hidden) {
							cards_born.add(cb.cardno);
							if (dealx_center == "") {
								dealx_center = String.format("%d",
										cb.cardno);
							} else {
								dealx_center += String.format(",%d",
										cb.cardno);
							}
						}
					}
					break;
				}
			}
			// If every hand card is selected, the hand would be emptied and no request is sent.
			if (count_own_card == myCurrentPlayer.cards.size()) {
				isOnHandZero = true;
			} else {
				isOnHandZero = false;
			}
			// Sorting lets the check below compare neighbours regardless of selection order.
			Collections.sort(cards_born);
			int oldnum = 0;
			boolean can_born_tong = true;
			boolean can_born_fush = true;
			for (Object c : cards_born) {
				int num = Integer.parseInt(c.toString());
				// oldnum 0 marks the first entry. Tong needs one tens value: 31,32,33 passes. Fush
				// needs one units digit with tens rising by 1: 12,22,32 passes.
				if (oldnum != 0) {
					if (oldnum / 10 != num / 10)
						can_born_tong = false;
					if (oldnum % 10 != num % 10
							|| Math.abs(oldnum / 10 - num / 10) != 1)
						can_born_fush = false;
				}
				oldnum = num;
			}
			// Sends only with own and center cards both present, 1 to 2 own cards, a tong or fush
			// run, and a card left in hand. Card numbers are comma-joined, e.g. "12,34".
			if (dealx_own != "" && dealx_center != "") {
				if (count_dealx >= 1 && count_dealx <= 2) {
					if ((can_born_tong || can_born_fush) && !isOnHandZero) {
						try {
							if (obj.isUserUDP) {
								String format_soap_discard = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/DummyGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><DummyGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID><cardown>%s</cardown><cardcen>%s</cardcen></DummyGame></s:Body></s:Envelope>";
								String strsoap = String.format(format_soap_discard, obj.server_gamerun, obj.player_id, obj.game_id, dealx_own,dealx_center);
								UDP.getUDP(obj.server_gamerun, strsoap);
							} else {
								String format_http_discard = "playerid=%s&gameid=%s&cardown=%s&cardcen=%s";
								String strhttp = String.format(format_http_discard, obj.player_id, obj.game_id, dealx_own,dealx_center);
								String formaturl = String.format("http://%s/GameRunning.asmx/DummyGame", obj.server_gamerun);
								UDP.GetHTTP(formaturl, strhttp);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			List cards_born = new ArrayList();
			for (Object c : myCurrentPlayer.cards) {
				Card card = (Card) c;
				if (card.selected) {
					cards_born.add(card.cardno);
					if (dealx_own == "") {
						dealx_own = String.format("%d", card.cardno);
						count_dealx += 1;
						count_own_card += 1;
					} else {
						dealx_own += String.format(",%d", card.cardno);
						count_dealx += 1;
						count_own_card += 1;
					}
				}
			}
			for (Object mcardborn : obj.cardbornall) {
				MyCardBorn mcb = (MyCardBorn) mcardborn;
				isCenterHasCardSelected = false;
				for (Object card_born : mcb.cardborn) {
					CardBorn cb = (CardBorn) card_born;
					// In this branch a hidden card still counts if this player owns it; only
					// hidden cards of other players are skipped.
					if (!(cb.is_hidden && !cb.owner_player_id
							.equals(myCurrentPlayer.playerid))) {
						if (cb.selected) {
							isCenterHasCardSelected = true;
						}
					}
				}
				if (isCenterHasCardSelected) {
					for (Object card_born : mcb.cardborn) {
						CardBorn cb = (CardBorn) card_born;
						if (!(cb.is_hidden && !cb.owner_player_id
								.equals(myCurrentPlayer.playerid))) {
							cards_born.add(cb.cardno);
							if (dealx_center == "") {
								dealx_center = String.format("%d",
										cb.cardno);
							} else {
								dealx_center += String.format(",%d",
										cb.cardno);
							}
						}
					}
					break;
				}
			}
			if (count_own_card == myCurrentPlayer.cards.size()) {
				isOnHandZero = true;
			} else {
				isOnHandZero = false;
			}
			Collections.sort(cards_born);
			int oldnum = 0;
			boolean can_born_tong = true;
			boolean can_born_fush = true;
			for (Object c : cards_born) {
				int num = Integer.parseInt(c.toString());
				if (oldnum != 0) {
					if (oldnum / 10 != num / 10)
						can_born_tong = false;
					if (oldnum % 10 != num % 10
							|| Math.abs(oldnum / 10 - num / 10) != 1)
						can_born_fush = false;
				}
				oldnum = num;
			}
			if (dealx_own != "" && dealx_center != "") {
				if (count_dealx >= 1 && count_dealx <= 2) {
					if ((can_born_tong || can_born_fush) && !isOnHandZero) {
						try {
								if (obj.isUserUDP) {
									String format_soap_discard = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/DummyHideGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><DummyHideGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID><cardown>%s</cardown><cardcen>%s</cardcen></DummyHideGame></s:Body></s:Envelope>";
									String strsoap = String.format(format_soap_discard, obj.server_gamerun, obj.player_id, obj.game_id, dealx_own,dealx_center);
									UDP.getUDP(obj.server_gamerun, strsoap);
								} else {
									String format_http_discard = "playerid=%s&gameid=%s&cardown=%s&cardcen=%s";
									String strhttp = String.format(format_http_discard, obj.player_id, obj.game_id, dealx_own,dealx_center);
									String formaturl = String.format("http://%s/GameRunning.asmx/DummyHideGame", obj.server_gamerun);
									UDP.GetHTTP(formaturl, strhttp);
								}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

}
