package GameScene;
import EE.EEScene;

import GameClass.ActionChip;
import GameClass.Card;
import GameClass.CardBorn;
import GameClass.ChatBallon;
import GameClass.GameData;
import GameClass.MyCardBorn;
import GameClass.PlayActionCard;
import GameClass.Player;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import org.xmlpull.v1.XmlPullParser;

public class Play extends EEScene {
	
	String elem;
	String elemReady;
	boolean isPublic;
	int ply_sit;
	int countError;
	
	ArrayList<Object> ply_tmp;
	ArrayList<Object> cards_tmp;
	ArrayList<Object> cards_del;
	
	Player ply;
	GameData obj;
	public EEScene scene1 ;
	ActionChip actionchip_tmp;
	PlayActionCard playactioncard_tmp;
	ChatBallon chatballon_tmp;	
	CardBorn cardborn_tmp;
	MyCardBorn mycardborn_tmp; 
	
	public ArrayList<Object> player;
	ArrayList<Object> playactioncard;
	
	private String xData = "";
	boolean isRoomCloses;	
	private String LastUpdateData;
	
	// parseXMLAndStoreIt > Read XML response from server
	public void parseXMLAndStoreIt(XmlPullParser myParser) {
		try {			
			String text = "";
	        int event = myParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String name = myParser.getName();
				switch(event){
				case XmlPullParser.START_TAG:
					
					// ไม่มีสถานะของห้อง Mail
					if(countError>=5){
						isRoomCloses = true;
						countError = 0;
					}

					// A response that opens without a result, or a nil MyGameRunning or anyType,
					// counts as one failure. A result or a non-nil value resets the count.
					if (name.equals("UpdateGame2Response")) {
						countError++;
					} else if (name.equals("UpdateGame2Result")) {
						countError=0;
					}else if (name.equals("MyGameRunning") || name.equals("anyType")) { 
						if(myParser.getAttributeValue(null, "xsi:nil")!=null ){
							if (myParser.getAttributeValue(null, "xsi:nil").equals("true")) {
								countError++;
							}
						}else{
							countError=0;
						}
					} else if (name.equals("MyPlayer")) {	
					} else if(name.equals("players")){
						elemReady = "Players";
						ply_tmp = new ArrayList<Object>();
						
					} else if(name.equals("PlayerID") ){
						xData = "true";
					} else if(name.equals("PlayerName")){
						
					} else if(name.equals("Cards")){
						elem = "Cards";
						cards_tmp = new ArrayList<Object>();
					} else if(name.equals("Deals")){
						elem = "Deals";
						cards_tmp = new ArrayList<Object>();
					} else if(name.equals("LastDeals")){
						elem = "LastDeals";
						cards_tmp = new ArrayList<Object>();
					} else if(name.equals("ShowCards")){
						elem = "ShowCards";
						cards_tmp = new ArrayList<Object>();
					} else if(name.equals("HideCards")){
						elem = "HideCards";
						cards_tmp = new ArrayList<Object>();
					}  else if(name.equals("CardBornAll")){
						elem = "CardBornAll";
						cards_tmp = new ArrayList<Object>();
					} else if(name.equals("MyCardBorn")){
						elem = "MyCardBorn";
						mycardborn_tmp  = new MyCardBorn();
						mycardborn_tmp.cardborn = new ArrayList<Object>(); 						
					} else if(name.equals("CardBorn")){
						elem = "CardBorn";
						cardborn_tmp  = new CardBorn();					
					} else if( name.equals("ActionChip")){
						elem = "ActionChip";
						actionchip_tmp = new ActionChip();
					}else if(name.equals("PlayActionChip")){
						elem = "PlayActionChip";
						playactioncard_tmp = new PlayActionCard();
					}else if(name.equals("ChatMessage")){
						elem = "ChatMessage";
						chatballon_tmp = new ChatBallon(); 	
					} else if(name.equals("ChatMessages")){
						elem = "ChatMessages";
						// Marks every current balloon for removal. Each ChatMessage in the
						// response unmarks its match, and the end of ChatMessages deletes whatever
						// is still marked.
						for(Object obj : ply.chatMessages){
							ChatBallon ball = (ChatBallon)obj;
							ball.isRemove = true;
						}						
					}
					break;
				case XmlPullParser.END_TAG:
					if(name.equals("MyPlayer") ){
						// Clearing ply ends the player block, so later int and Status tags are
						// treated as table data until the next PlayerID.
						ply = null;
					} else if (name.equals("ChatMessage")){						
						// Messages are matched by messageID. A known message keeps its existing
						// balloon, and a new one is inserted at the front of the list.
						boolean isHas = false;
						ChatBallon msg_tmp = null;
						for(Object obj :ply.chatMessages){
							ChatBallon ball = (ChatBallon)obj;
							if(ball.messageID.equals(chatballon_tmp.messageID)){
								msg_tmp = new ChatBallon();	
								isHas = true;
								msg_tmp = ball;	
								msg_tmp.isRemove = false;
								break;
							}
						}
						if (!isHas) {
							chatballon_tmp.isRemove = false;
							ply.chatMessages.add(0, chatballon_tmp);
						}						
					} else if(name.equals("ChatMessages")){
						// remove messages that were not in this response
						ArrayList<Object> list_removes = new ArrayList<Object>();
						// Balloons are collected here and removed in a second pass, because
						// removing from chatMessages inside this loop would break the iteration.
						for(Object obj :ply.chatMessages){
							ChatBallon ball = (ChatBallon)obj;
							if(ball.isRemove){
								if(ply.mailscene.scenes_shapes.contains(ball)){
									ply.mailscene.scenes_shapes.remove(ball);
								}
								list_removes.add(ball);
							}
						}
						for(Object obj :list_removes){
							ChatBallon ball = (ChatBallon)obj;
							if(ply.chatMessages.contains(ball)){
								ply.chatMessages.remove(ball);
								ball.dealloc();
							}
						}
					} else if(name.equals("ActionChip")){
						
						// Chips are keyed by actionName. An existing chip with the same name is
						// replaced by the parsed one, which then sits at the end of the list.
						boolean isAdd = true;
						ActionChip actionchip_last = null; 
						for(Object obj :ply.actionchip){
							ActionChip chip = (ActionChip)obj;
							if(chip.actionName.equals(actionchip_tmp.actionName)){
								actionchip_last = new ActionChip();
								actionchip_last = chip;
								isAdd = false;
								break;
							}
						}						
						if(isAdd){
							ply.actionchip.add(actionchip_tmp);
						}else{
							ply.actionchip.remove(actionchip_last);
							ply.actionchip.add(actionchip_tmp);
						}			
						
					}else if(name.equals("PlayActionChip")){
						
						// Each actionID is added once and is never updated or removed here, so
						// later changes to an action already in the list are not applied.
						boolean isHas = false;
						for(Object obj :playactioncard){
							PlayActionCard action = (PlayActionCard)obj;
							if(action.actionID.equals(playactioncard_tmp.actionID))
							{
								isHas = true;
								break;
							}
						}
						if(!isHas)
							playactioncard.add(playactioncard_tmp);
						
					} else if(name.equals("CardBornAll")){	 							
						elem = "";	
						cards_del.clear();
						
						// Here cards_tmp holds every CardNo seen inside CardBornAll. Any CardBorn
						// whose number is absent is removed from its group and from every player's
						// scene, and groups left empty are then dropped. Removals are gathered in
						// cards_del first so that no list is changed while it is being iterated.
						for(Object obj : obj.cardbornall){
							MyCardBorn mcb = (MyCardBorn)obj;
							for(Object obj2 :mcb.cardborn){
								CardBorn cb = (CardBorn)obj2;
								if(!cards_tmp.contains(cb.cardno)){
									cards_del.add(cb);
								}
							}
						}
						for(Object obj2 :cards_del){	
							CardBorn cb_ = (CardBorn)obj2;
							for(Object obj :obj.cardbornall){
								MyCardBorn mcb_ = (MyCardBorn)obj;
								if(mcb_.cardborn.contains(cb_)){
									mcb_.cardborn.remove(cb_);
								}
							}	
							for(Object obj :player){
								Player ply_ = (Player)obj;
								if(ply_.mailscene.scenes_shapes.contains(cb_)){
									ply_.mailscene.scenes_shapes.remove(cb_);
								}	
							}							
						}						
						cards_del.clear();
						for(Object obj : obj.cardbornall){
							MyCardBorn mcb = (MyCardBorn)obj;
							if(mcb.cardborn.size()==0){
								cards_del.add(mcb);
							}
						}
						for(Object obj2 :cards_del){
							MyCardBorn mcb_ = (MyCardBorn)obj2;
							if(obj.cardbornall.contains(mcb_)){
								obj.cardbornall.remove(mcb_);
							}
						}
						
						
					} else if(name.equals("CardBorn")){	  	
						mycardborn_tmp.cardborn.add(cardborn_tmp);
					} else if(name.equals("MyCardBorn")){	
						// Merges the parsed MyCardBorn group into the first existing group that
						// shares any card number with it. If the sizes differ, cards missing from
						// the existing group are appended and none are removed. If the sizes
						// match, only is_hidden is copied across. A group that shares no card is
						// appended as a new group.
						boolean check_has = false;
						for(Object obj : obj.cardbornall){
							MyCardBorn mcb = (MyCardBorn)obj;
							CardBorn cb_check;
 
							for(Object obj2 :mcb.cardborn){
								cb_check = (CardBorn)obj2;	
								for(Object obj3 :mycardborn_tmp.cardborn){
									CardBorn cbtmp = (CardBorn)obj3;	
									if(cb_check.cardno==cbtmp.cardno){
										check_has = true;	
										break;
									}
								}
								if(check_has){	
									break;
								}
							}
							if(!check_has) continue;
							
							if(mcb.cardborn.size()!= mycardborn_tmp.cardborn.size()){	
								
								/* กรณี ไพ่ ไม่เท่ากัน และ มีการเพิ่มไพ่*/
								for(Object obj2 :mycardborn_tmp.cardborn){
									CardBorn cb_last = (CardBorn)obj2;	
									boolean is_addnew = true;
									for(Object obj3 :mcb.cardborn){
										CardBorn cb_check_l = (CardBorn)obj3;	
										if(cb_last.cardno==cb_check_l.cardno){	
											is_addnew = false;
											break;
										}										
									}									
									if(is_addnew){
										mcb.cardborn.add(cb_last);	
									}	
								}
								break;
							}else{
								/* กรณี ไพ่ เท่ากัน และ ไม่ต้องเพิ่มไพ่ */
								for(Object obj2 :mycardborn_tmp.cardborn){
									CardBorn cb_last = (CardBorn)obj2;	
									for(Object obj3 :mcb.cardborn){
										CardBorn cb_check_l = (CardBorn)obj3;	
										if(cb_last.cardno==cb_check_l.cardno){	
											cb_check_l.is_hidden = cb_last.is_hidden;												
										}										
									}									
								}
								break;
							}							
						}			
						
						 //Add CardBorn
						if(!check_has){ 
							if (mycardborn_tmp.cardborn.size() > 0) {
								// New groups are sorted by card number, highest first: 3, 12, 7
								// becomes 12, 7, 3. An empty group is never added.
								Collections.sort(mycardborn_tmp.cardborn,new Comparator<CardBorn>() {
									public int compare(CardBorn i1, CardBorn i2) {
										return Integer.valueOf(i2.cardno)
												.compareTo(i1.cardno);
									}
								});
								obj.cardbornall.add(mycardborn_tmp);
							}
						}
												
					} else if(name.equals("PlayerID_Play")){	
						obj.player_id_play = text;
					} else if(name.equals("PlayerID_Play_SitPosition")){	
						obj.player_id_play_SitPosition =Integer.parseInt(text);
					} else if(name.equals("LastUpdateData")){		
						obj.LastUpdateData = text;					
					} else if(name.equals("PlayerStep")){	
						obj.player_step = Integer.parseInt(text);
					} else if(name.equals("PlayerTimeInterval") ){	
						obj.player_play_time = Double.parseDouble(text);
					} else if(name.equals("HeaderCard")){	
						obj.headcard = Integer.parseInt(text);
					} else if(name.equals("PlayerID_MyCardBorn")){	
						mycardborn_tmp.owner_player_id = text;				
					} else if(name.equals("GameStatus")){	
						obj.gamestatus = text;					
					} else if(name.equals("GameLoopLR")){	
						obj.gameloop_lr =Integer.parseInt(text);							
					} else if(name.equals("LastUpdateData")){		
						LastUpdateData= text;		
					} else if(name.equals("PlayerID_CardBorn")){	
						cardborn_tmp.owner_player_id = text;
					} else if(name.equals("CardNo")){	
						cardborn_tmp.cardno = Integer.parseInt(text);
						cards_tmp.add(Integer.parseInt(text));
					} else if(name.equals("isDummy")){	 
						cardborn_tmp.dummy = Boolean.parseBoolean(text);		
					} else if(name.equals("isFristPlay")){	 
						ply.isFristPlay = Boolean.parseBoolean(text);		
					} else if(name.equals("isPrivateOpenPublic")){	 
						isPublic = Boolean.parseBoolean(text);		
					} else if(name.equals("isHidden")){	 
						cardborn_tmp.is_hidden = Boolean.parseBoolean(text);		
					} else if(name.equals("ActionName")){	 
						actionchip_tmp.actionName = text;	
					} else if(name.equals("ActionisBorned")){	 
						actionchip_tmp.isBorned = Boolean.parseBoolean(text);	
					} else if(name.equals("Multiply")){	 
						actionchip_tmp.multiply = Integer.parseInt(text);	
					} else if(name.equals("ActionChips")){	 
						actionchip_tmp.chip = Integer.parseInt(text);	
					} else if(name.equals("pointMultiply")){	 	
						ply.pointmultiply = Long.parseLong(text);	
					} else if(name.equals("point")){	 	
						ply.point = Long.parseLong(text);
					} else if(name.equals("PlayActionChipID")){	 
						playactioncard_tmp.actionID = text;	
					} else if(name.equals("PlayActionName")){	 
						playactioncard_tmp.actionName = text;	
					} else if(name.equals("PlayActionisBorned")){	 
						playactioncard_tmp.isBorned = Boolean.parseBoolean(text);	
					} else if(name.equals("PlayPlayerSit")){	 
						playactioncard_tmp.sitposition = Integer.parseInt(text);	
					} else if(name.equals("PlayPlayerID")){	 		
						playactioncard_tmp.player_id = text;
					} else if(name.equals("PlayActionisPlus")){	 		
						playactioncard_tmp.isPlus = Boolean.parseBoolean(text);
					}else if(name.equals("MessageID")){
						chatballon_tmp.messageID = text;	
					}else if(name.equals("Message")){
						chatballon_tmp.msg = text;	
					}else if(name.equals("Stricker")){
						chatballon_tmp.stk = text;	
					}else if(name.equals("MessageOnTimeInterval")){
						chatballon_tmp.messageOnTimeInterval = Double.parseDouble(text);
						 
					} else if(name.equals("PlayerID")){
						// SitPosition must close before PlayerID, because the match needs both the
						// id and ply_sit. ply is null here because the MyPlayer end tag resets it.
						// Without a match, the last slot with an empty id is claimed. Each pair is
						// recorded as "id,sit", for example "abc,2", for the check at the end of
						// players.
						Player ply_tmpx = null;
						if(text==null) text = "";
						
						//** Init Player by xml response data. *****
						for(Object obj :  player){
							Player ply_ = (Player)obj;
							if(ply_.playerid.equals(text) && ply_.sitposition == ply_sit  ){
								ply = ply_;
							}
							if (ply_.playerid == null || ply_.playerid == "") {
								ply_tmpx = ply_;
							}
						} 
						// Default. Init Player
						if (ply == null) {
							ply = ply_tmpx;
							ply.playerid = text;
							ply.sitposition = ply_sit;
							if (ply.playerid.equals(obj.player_id)) {
								obj.my_sitposition = ply.sitposition;
							}
						}
						ply_tmp.add(text+","+String.valueOf(ply_sit));

					}else if(name.equals("players")){
						// remove player = ไม่ใช่นั่งอยู่ตรง ตำแหน่งนั้น
						for(Object obj : player){
							Player ply_ = (Player)obj;
							boolean is_have = false;
							for(Object str : ply_tmp){
								String str_ = ((String)str).split(",")[0];
								String sit_ = ((String)str).split(",")[1];
								if(ply_.playerid.equals(str_) && ply_.sitposition == Integer.valueOf(sit_)){
									is_have = true;
									break;
								}
							}
							if(!is_have){ 
								if(ply_.playerid != ""){
									ply_.clearInit();
								}
							}
						} 
						elemReady = "";
					}
					else if(name.equals("PlayerName")){
						ply.playername = text;	
					} else if(name.equals("isPok")){	 	
						ply.isPok = Boolean.parseBoolean(text);
					} else if(name.equals("isCheck")){	 	
						ply.isCheck = Boolean.parseBoolean(text);
					} else if(name.equals("isPay")){	 	
						ply.isPay = Boolean.parseBoolean(text);
					} else if(name.equals("chipbet")){	 	
						ply.chipsBet = Long.parseLong(text);	
					} else if(name.equals("profit")){	 	
						ply.profit = Long.parseLong(text);	
					} else if(name.equals("chip")){	 	
						ply.chips = Long.parseLong(text);	
					} else if(name.equals("isKickExit")){	 	
						ply.isKickExit = Boolean.parseBoolean(text);							
					} else if(name.equals("Cards")){	 
						// Reconciles the hand with the card numbers in the response. Cards not
						// listed are removed from the hand and the scene, then missing ones are
						// created from the texture "<cardno>.png".
						elem = "";
						int radio_tmp = 450;
						if(ply.playerid.equals(obj.player_id)){
							radio_tmp = 450;
						}
						
						cards_del.clear();
						for(Object obj2 :  ply.cards){
							Card cd_tmp = (Card)obj2;
							if(!cards_tmp.contains(cd_tmp.cardno)){
								cards_del.add(cd_tmp);
							}
						} 
						for(Object obj2 :  cards_del){
							Card cd_tmp = (Card)obj2;
							if(ply.cards.contains(cd_tmp)){
								ply.cards.remove(cd_tmp);
							}
							if(ply.mailscene.scenes_shapes.contains(cd_tmp)){
								ply.mailscene.scenes_shapes.remove(cd_tmp);
							}
						}						
						
																
						int order_new = 0;
						for(Object ob : cards_tmp){
							int _cardno = Integer.parseInt(ob.toString());;
							boolean ishave_card = false;
							for(Object ob2 : ply.cards){
								Card cd_tmp = (Card)ob2;
								if(_cardno == cd_tmp.cardno){
									ishave_card = true;
									break;
								}
							}
							if(!ishave_card){  
								order_new++;	
								ply.cards.add(new Card().initWithImage(
										 GameData.LoadTextureImage(String.format("%d.png",_cardno)),
											radio_tmp,_cardno));
							}
						}
						
						
						// Only the local player's hand is reordered, and only when a card was
						// added or removed.
						if(ply.playerid.equals(obj.player_id)){ 
							if (order_new > 0 || cards_del.size()>0) {	
								OrderNewCard(ply);
							}
						}
						
					} else if(name.equals("Deals")){	
						elem = "";
						// Iterates over a copy because cards are removed from ply.shows inside the
						// loop.
						for(Object obj2 :  new ArrayList<Object>(ply.shows)){
							Card cd_tmp = (Card)obj2;
							if(!cards_tmp.contains(cd_tmp.cardno)){
								if(ply.mailscene.scenes_shapes.contains(cd_tmp)){
									ply.mailscene.scenes_shapes.remove(cd_tmp);
								}
								ply.shows.remove(cd_tmp);
							}
						} 
						
						for(Object ob : cards_tmp){
							int _cardno = Integer.parseInt(ob.toString());;
							boolean ishave_card = false;
							for(Object ob2 : ply.shows){
								Card cd_tmp = (Card)ob2;
								if(_cardno == cd_tmp.cardno){
									ishave_card = true;
									break;
								}
							}	
							if(!ishave_card){ 
								ply.shows.add(new Card().initWithImage(
										 GameData.LoadTextureImage(String.format("%d.png",_cardno)),
										 250.0F,  _cardno));
							}
						}
						
						
					} else if(name.equals("LastDeals")){	
						elem = "";// ไม่มีใช่
					} else if(name.equals("ShowCards")){
						elem = "";	
						cards_del.clear();
						// Reconciled with the response in the same way as a hand, but against the
						// table lists and scene1.
						for(Object obj2 :  obj.showcards){
							Card cd_tmp = (Card)obj2;
							if(!cards_tmp.contains(cd_tmp.cardno)){
								cards_del.add(cd_tmp);
							}
						} 
						for(Object obj2 :  cards_del){
							Card cd_tmp = (Card)obj2;
							if(obj.showcards.contains(cd_tmp)){
								obj.showcards.remove(cd_tmp);
							}
							if(scene1.scenes_shapes.contains(cd_tmp)){
								scene1.scenes_shapes.remove(cd_tmp);
							}
						} 
						
						for(Object ob : cards_tmp){
							int _cardno = Integer.parseInt(ob.toString());
							boolean ishave_card = false;
							for(Object ob2 : obj.showcards){
								Card cd_tmp = (Card)ob2;
								if(_cardno == cd_tmp.cardno){
									ishave_card = true;
									break; 
								}
							}
							if(!ishave_card){ 
								obj.showcards.add(new Card().initWithImage(
										 GameData.LoadTextureImage(String.format("%d.png",_cardno)),
										 350.0F,  _cardno));	
							}
						}
						
					} else if(name.equals("HideCards")){	
						elem = "";
						
						cards_del.clear();
						for(Object obj2 :  obj.hidecards){
							Card cd_tmp = (Card)obj2;
							if(!cards_tmp.contains(cd_tmp.cardno)){
								cards_del.add(cd_tmp);
							}
						} 
						for(Object obj2 :  cards_del){
							Card cd_tmp = (Card)obj2;
							if(obj.hidecards.contains(cd_tmp)){
								obj.hidecards.remove(cd_tmp);
							}
							if(scene1.scenes_shapes.contains(cd_tmp)){
								scene1.scenes_shapes.remove(cd_tmp);
							}
						}						
						 
						for(Object ob : cards_tmp){
							int _cardno = Integer.parseInt(ob.toString());
							boolean ishave_card = false;
							for(Object ob2 : obj.hidecards){
								Card cd_tmp = (Card)ob2;
								if(_cardno == cd_tmp.cardno){
									ishave_card = true;
									break; 
								}
							}
							if(!ishave_card){ 
								obj.hidecards.add(new Card().initWithImage(
										 GameData.LoadTextureImage(String.format("%d.png",_cardno)),
										 350.0F,  _cardno));	
							}
						}		
						
					} else if(name.equals("int")){	
						
						// Card numbers inside a player block belong to that player's Cards, Deals
						// or LastDeals. Outside one, where ply is null, they belong to the table's
						// ShowCards or HideCards.
						if(ply != null){
							if(elem.equals("Cards")){
								 int cardNumber = Integer.parseInt(text);
								 cards_tmp.add(cardNumber);
							}else if(elem.equals("Deals")){ 
								 int cardNumber = Integer.parseInt(text);
								 cards_tmp.add(cardNumber);
							}else if(elem.equals("LastDeals")){ 
								 int cardNumber = Integer.parseInt(text);
								 cards_tmp.add(cardNumber);
						    }
						} else{
							if(elem.equals("ShowCards")){  	
								 int cardNumber = Integer.parseInt(text);
								 cards_tmp.add(cardNumber);
								 int cardno = Integer.parseInt(text);
								 // showcards_brain keeps each shown card number once and is not
								 // pruned here.
								 if(!obj.showcards_brain.contains(cardno)){
									 obj.showcards_brain.add(cardno);
								 }
							}else if(elem.equals("HideCards")){ 
								 int cardNumber = Integer.parseInt(text);
								 cards_tmp.add(cardNumber);
						    }
						}
						
					} else if(name.equals("Status")){	
						if(ply != null){
							int status = Integer.parseInt(text);
							ply.status_val = status;
						}
					} else if (name.equals("SitPosition")) {
						ply_sit = Integer.parseInt(text);
					}else if(name.equals("isReady")){	
						// มีการอัพเดท ready ของผู้เล่นเท่านั้น
						if(ply != null && elemReady.equals("Players")){
			    			ply.isReady = Boolean.parseBoolean(text);
			    		}
			    	}
					break;
				case XmlPullParser.TEXT:
					// text keeps the latest TEXT event, and the end-tag handlers read it as the
					// element's value.
					text = myParser.getText();		
					if(text == null) text = ""; 
					break;
				}
				event = myParser.next();
		    }
			  
		} catch (Exception e) {
 
			// Any parse or number-format failure stops reading the rest of the document. Values
			// applied before the failure stay in place.
			e.printStackTrace();
		}
	
	}
	
}
