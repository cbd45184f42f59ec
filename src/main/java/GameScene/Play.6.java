package GameScene;

import BG2.BG2FriendsPrivate;
import EE.EEScene;
import EE.EESprite;
import GameClass.BG2UseSticker;
import GameClass.GameData;
import GameClass.Player;
import GameClass.SoundPlay;
import Util.UDPConnect;
import Util.Vector2;
import Util.httpsData;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavezo.pokdenghero.Run;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

// Play scene. Handles touch input for the bet chips, the game action sprites,
// the exit-to-lobby and chat controls, and the start, invite and public buttons.
public class Play extends EEScene {
    
    public EEScene scene2;					// private play game
    public EEScene scene4;
    
    boolean exittolobby;
    String m_Text;

    EESprite golobby;
    EESprite item5;

    EditText input;
    
    GameData obj;
    public ArrayList<Object> player;
    public String gamedata;

    SoundPlay sp;

    EESprite betchip1;
    EESprite betchip2;
	EESprite betchip3;
	EESprite betchip4;
	EESprite betchip5;

    EESprite pok;
    EESprite reag;
    EESprite tuamod;
    EESprite tua3; 
    EESprite tua2;
    EESprite item4;

    BG2UseSticker bg2usesticker;

	// private play game 
    EESprite bStart;
    EESprite bInvite;
    EESprite bPublic;

    BG2FriendsPrivate bg2fp;				// private play game
    
    UDPConnect UDP;
    
    private XmlPullParserFactory xmlFactoryObject;

    @Override
    public void touchesBegan(Vector2 position, PointF location) 
    {
    	
    	super.touchesBegan(position, location);
 		
    	if ( isTouchesAll ) {
    	    Player p1 = null;
            for( Object px : player ) {                            
                Player p = (Player) px; 
            
                if (p.sitposition == obj.my_sitposition) p1 = p;
            }            

            if (p1 != null) {
            
               	if (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting") )
                {
               		Vector2 c1 = Vector2.Vector2Add(betchip1.position, scenePosition);
					Vector2 c2 = Vector2.Vector2Add(betchip2.position, scenePosition);	
					Vector2 c3 = Vector2.Vector2Add(betchip3.position, scenePosition);
					Vector2 c4 = Vector2.Vector2Add(betchip4.position, scenePosition);
					Vector2 c5 = Vector2.Vector2Add(betchip5.position, scenePosition);


					if (     
							(c1.x - betchip1.width/2 <= position.x && c1.x + betchip1.width/2 >= position.x) && 
							(c1.y + betchip1.height/2 >= position.y && c1.y - betchip1.height/2 <= position.y) && 
							betchip1.visible )
					{
  
                		sp.PlaySound(sp.getcard, 1.0f);                          
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					String data = String.format("playerid=%s&gameid=%s&betid=1&chips=%d", obj.player_id, obj.game_id,
                							obj.myInfo.chips);
                					String ret = getData(String.format("http://%s/GameRunning.asmx/ChangeBet", obj.server_gamerun), data);                					

                					if (ret != null) 
                					{
                						if ( ret != "" && ret.indexOf("GameID") > 0 )
                						{
                							gamedata = "";
                							InputStream in_s;
                       						try 
                       						{
                       							in_s = new ByteArrayInputStream(ret.getBytes());
                       							xmlFactoryObject = XmlPullParserFactory.newInstance();
                       							XmlPullParser myparser = xmlFactoryObject.newPullParser();
                       							myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                       							myparser.setInput(in_s, null);
                       				     		parseXMLAndStoreIt(myparser);
                       				     		in_s.close();
                       							betchip1.visible = false;
                       						} 
                       						catch (XmlPullParserException e) 
                       						{
                       							e.printStackTrace();
                       						} 
                       						catch (IOException e) 
                       						{
                       							e.printStackTrace();
                       						}    									
                						}
                						else
                						{
                							
                							((Run)obj.context).runOnUiThread(new Runnable() 
                    						{
                    							@Override
                    							 public void run() 
                    							 {	    			    						    
            										try 
            										{

            											AlertDialog alertDialog;
            											alertDialog = new AlertDialog.Builder(obj.context).create(); 
            											alertDialog.setTitle("ไม่สามารถเพิ่ม chip ได้");
            											alertDialog.setMessage("คุณมีชิปขั้นต่ำไม่เพียงพอ");
            											alertDialog.setButton("OK", 
            													new DialogInterface.OnClickListener() 
            													{
            							   						   public void onClick(DialogInterface dialog, int which) {
            							   								
            							   						   }
            							   					});
            													alertDialog.show();   											
            										} 
            										catch (Exception e) 
            										{
            				        					e.printStackTrace();
            										}	   			    					
                    							 }
                    						});                									
            								
                						}
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();	
                	} // betchip 1
					else if (
									(c2.x - betchip2.width/2 <= position.x && c2.x + betchip2.width/2 >= position.x) &&
									(c2.y + betchip2.height/2 >= position.y && c2.y - betchip2.height/2 <= position.y) &&
									betchip2.visible )
					{

						sp.PlaySound(sp.getcard, 1.0f);
						(new Thread(new Runnable() {
							public void run() {
								try
								{

									String data = String.format("playerid=%s&gameid=%s&betid=2&chips=%d", obj.player_id, obj.game_id,
											obj.myInfo.chips);

									String ret = getData(String.format("http://%s/GameRunning.asmx/ChangeBet", obj.server_gamerun), data);
									if (ret != null)
									{
										if ( ret != "" && ret.indexOf("GameID") > 0 )
										{
											gamedata = "";
											InputStream in_s;
											try
											{
												in_s = new ByteArrayInputStream(ret.getBytes());
												xmlFactoryObject = XmlPullParserFactory.newInstance();
												XmlPullParser myparser = xmlFactoryObject.newPullParser();
												myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
												myparser.setInput(in_s, null);
												parseXMLAndStoreIt(myparser);
												in_s.close();
												betchip1.visible = false;
											}
											catch (XmlPullParserException e)
											{
												e.printStackTrace();
											}
											catch (IOException e)
											{
												e.printStackTrace();
											}
										}
										else
										{

											((Run)obj.context).runOnUiThread(new Runnable()
											{
												@Override
												public void run()
												{
													try
													{

														AlertDialog alertDialog;
														alertDialog = new AlertDialog.Builder(obj.context).create();
														alertDialog.setTitle("ไม่สามารถเพิ่ม chip ได้");
														alertDialog.setMessage("คุณมีชิปขั้นต่ำไม่เพียงพอ");
														alertDialog.setButton("OK",
																new DialogInterface.OnClickListener()
																{
																	public void onClick(DialogInterface dialog, int which) {

																	}
																});
														alertDialog.show();
													}
													catch (Exception e)
													{
														e.printStackTrace();
													}
												}
											});

										}
									}
								}
								catch (Exception ce) { ce.printStackTrace(); }
							}
						})).start();
					} // betchip 2
                	else if ( 
                			(c3.x - betchip3.width/2 <= position.x && c3.x + betchip3.width/2 >= position.x) && 
                			(c3.y + betchip3.height/2 >= position.y && c3.y - betchip3.height/2 <= position.y) && 
                			betchip3.visible )
                	{

                		sp.PlaySound(sp.getcard, 1.0f);                          
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{

                					String data = String.format("playerid=%s&gameid=%s&betid=3&chips=%d", obj.player_id, obj.game_id,
                							obj.myInfo.chips);
                					String ret = getData(String.format("http://%s/GameRunning.asmx/ChangeBet", obj.server_gamerun), data);                					
                					
                					if (ret != null) 
                					{
                						if ( ret != "" && ret.indexOf("GameID") > 0 )
                						{
                							gamedata = "";
                							InputStream in_s;
                       						try 
                       						{
                       							in_s = new ByteArrayInputStream(ret.getBytes());
                       							xmlFactoryObject = XmlPullParserFactory.newInstance();
                       							XmlPullParser myparser = xmlFactoryObject.newPullParser();
                       							myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                       							myparser.setInput(in_s, null);
                       				     		parseXMLAndStoreIt(myparser);
                       				     		in_s.close();
                       							betchip1.visible = false;
                       						} 
                       						catch (XmlPullParserException e) 
                       						{
                       							e.printStackTrace();
                       						} 
                       						catch (IOException e) 
                       						{
                       							e.printStackTrace();
                       						}    									
                						}
                						else
                						{
                							
                							((Run)obj.context).runOnUiThread(new Runnable() 
                    						{
                    							@Override
                    							 public void run() 
                    							 {	    			    						    
            										try 
            										{

            											AlertDialog alertDialog;
            											alertDialog = new AlertDialog.Builder(obj.context).create(); 
            											alertDialog.setTitle("ไม่สามารถเพิ่ม chip ได้");
            											alertDialog.setMessage("คุณมีชิปขั้นต่ำไม่เพียงพอ");
            											alertDialog.setButton("OK", 
            													new DialogInterface.OnClickListener() 
            													{
            							   						   public void onClick(DialogInterface dialog, int which) {
            							   								
            							   						   }
            							   					});
            													alertDialog.show();   											
            										} 
            										catch (Exception e) 
            										{
            				        					e.printStackTrace();
            										}	   			    					
                    							 }
                    						});                									
            								
                						}
                					}
                					
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();	
                	} // betchip 3 
                	else if ( 
                			(c4.x - betchip4.width/2 <= position.x && c4.x + betchip4.width/2 >= position.x) && 
                			(c4.y + betchip4.height/2 >= position.y && c4.y - betchip4.height/2 <= position.y) && 
                			betchip4.visible )
                	{
                		sp.PlaySound(sp.getcard, 1.0f);                          
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{

                					String data = String.format("playerid=%s&gameid=%s&betid=4&chips=%d", obj.player_id, obj.game_id,
                							obj.myInfo.chips);
                					String ret = getData(String.format("http://%s/GameRunning.asmx/ChangeBet", obj.server_gamerun), data);                					

                					if (ret != null) 
                					{
                						if ( ret != "" && ret.indexOf("GameID") > 0 )
                						{
                							gamedata = "";
                							InputStream in_s;
                       						try 
                       						{
                       							in_s = new ByteArrayInputStream(ret.getBytes());
                       							xmlFactoryObject = XmlPullParserFactory.newInstance();
                       							XmlPullParser myparser = xmlFactoryObject.newPullParser();
                       							myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                       							myparser.setInput(in_s, null);
                       				     		parseXMLAndStoreIt(myparser);
                       				     		in_s.close();
                       							betchip1.visible = false;
                       						} 
                       						catch (XmlPullParserException e) 
                       						{
                       							e.printStackTrace();
                       						} 
                       						catch (IOException e) 
                       						{
                       							e.printStackTrace();
                       						}    									
                						}
                						else
                						{
                							
                							((Run)obj.context).runOnUiThread(new Runnable() 
                    						{
                    							@Override
                    							 public void run() 
                    							 {	    			    						    
            										try 
            										{

            											AlertDialog alertDialog;
            											alertDialog = new AlertDialog.Builder(obj.context).create(); 
            											alertDialog.setTitle("ไม่สามารถเพิ่ม chip ได้");
            											alertDialog.setMessage("คุณมีชิปขั้นต่ำไม่เพียงพอ");
            											alertDialog.setButton("OK", 
            													new DialogInterface.OnClickListener() 
            													{
            							   						   public void onClick(DialogInterface dialog, int which) {
            							   								
            							   						   }
            							   					});
            													alertDialog.show();   											
            										} 
            										catch (Exception e) 
            										{
            				        					e.printStackTrace();
            										}	   			    					
                    							 }
                    						});                									
            								
                						}
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();	
                		
                	} // betchip 4
                	else if ( 
                			(c5.x - betchip5.width/2 <= position.x && c5.x + betchip5.width/2 >= position.x) && 
                			(c5.y + betchip5.height/2 >= position.y && c5.y - betchip5.height/2 <= position.y) && 
                			betchip5.visible )
                	{
                		sp.PlaySound(sp.getcard, 1.0f);                          
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{

                					String data = String.format("playerid=%s&gameid=%s&betid=5&chips=%d", obj.player_id, obj.game_id,
                							obj.myInfo.chips);
                					String ret = getData(String.format("http://%s/GameRunning.asmx/ChangeBet", obj.server_gamerun), data);                					

                					if (ret != null) 
                					{
                						if ( ret != "" && ret.indexOf("GameID") > 0 )
                						{
                							gamedata = "";
                							InputStream in_s;
                       						try 
                       						{
                       							in_s = new ByteArrayInputStream(ret.getBytes());
                       							xmlFactoryObject = XmlPullParserFactory.newInstance();
                       							XmlPullParser myparser = xmlFactoryObject.newPullParser();
                       							myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                       							myparser.setInput(in_s, null);
                       				     		parseXMLAndStoreIt(myparser);
                       				     		in_s.close();
                       							betchip1.visible = false;
                       						} 
                       						catch (XmlPullParserException e) 
                       						{
                       							e.printStackTrace();
                       						} 
                       						catch (IOException e) 
                       						{
                       							e.printStackTrace();
                       						}    									
                						}
                						else
                						{
                							
                							((Run)obj.context).runOnUiThread(new Runnable() 
                    						{
                    							@Override
                    							 public void run() 
                    							 {	    			    						    
            										try 
            										{

            											AlertDialog alertDialog;
            											alertDialog = new AlertDialog.Builder(obj.context).create(); 
            											alertDialog.setTitle("ไม่สามารถเพิ่ม chip ได้");
            											alertDialog.setMessage("คุณมีชิปขั้นต่ำไม่เพียงพอ");
            											alertDialog.setButton("OK", 
            													new DialogInterface.OnClickListener() 
            													{
            							   						   public void onClick(DialogInterface dialog, int which) {
            							   								
            							   						   }
            							   					});
            													alertDialog.show();   											
            										} 
            										catch (Exception e) 
            										{
            				        					e.printStackTrace();
            										}	   			    					
                    							 }
                    						});                									
            								
                						}
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();	
                		
                	} // betchip 5
                	
                } // betchip touch 
                
                if ( obj.player_id.equals(obj.player_id_play) && obj.gamestatus.equals("Playing") )
                {
           	 		
                	Vector2 pox = Vector2.Vector2Add(pok.position, scenePosition);
                	Vector2 rex = Vector2.Vector2Add(reag.position, scenePosition);	
                	Vector2 tum = Vector2.Vector2Add(tuamod.position, scenePosition);
                	Vector2 ttm = Vector2.Vector2Add(tua3.position, scenePosition);
                	Vector2 ttd = Vector2.Vector2Add(tua2.position, scenePosition);

                	if ( 
               				(pox.x - pok.width/2 <= position.x && pox.x + pok.width/2 >= position.x) && 
                			(pox.y + pok.height/2 >= position.y && pox.y - pok.height/2 <= position.y) &&
                			obj.player_step == 0 && pok.visible )
                	{
                		sp.PlaySound(sp.getcard, 1.0f);
                		
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					if ( obj.isUserUDP == true )
                					{
                						String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/PokGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><PokGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></PokGame></s:Body></s:Envelope>";
                						String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id));
                						UDP.getUDP(obj.server_gamerun, xmlData);
                					}
                					else
                					{
                						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
                						UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/PokGame", obj.server_gamerun), data);
                					}
                					
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();
                		
                	} // player_step == 0 pok touch
                	
                	else if ( 
               				(rex.x - reag.width/2 <= position.x && rex.x + reag.width/2 >= position.x) && 
                			(rex.y + reag.height/2 >= position.y && rex.y - reag.height/2 <= position.y) &&
                			(obj.player_step == 0 || obj.player_step == 1) && reag.visible )
                	{
                		sp.PlaySound(sp.discard, 1.0f);
                		
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					if ( obj.isUserUDP == true )
                					{
                						String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/DealGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><DealGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></DealGame></s:Body></s:Envelope>";
                						String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id));
                						UDP.getUDP(obj.server_gamerun, xmlData);
                					}
                					else
                					{
                						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
                						UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/DealGame", obj.server_gamerun), data);
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();                		
                	} // player_step == 0,1 reag touch
                	
                	else if ( 
               				(tum.x - tuamod.width/2 <= position.x && tum.x + tuamod.width/2 >= position.x) && 
                			(tum.y + tuamod.height/2 >= position.y && tum.y - tuamod.height/2 <= position.y) &&
                			(obj.player_step == 0 || obj.player_step == 1 || obj.player_step == 2) && tuamod.visible )
                	{
                		
                		sp.PlaySound(sp.born, 1.0f);
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					if ( obj.isUserUDP == true )
                					{
                						String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/CheckAllGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><CheckAllGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></CheckAllGame></s:Body></s:Envelope>";
                						String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id));
                						UDP.getUDP(obj.server_gamerun, xmlData);
                					}
                					else
                					{
                						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
                						UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/CheckAllGame", obj.server_gamerun), data);
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();                		
                	} // player_step == 0,1,2 tuamod touch
                	
                	else if ( 
               				(ttm.x - tua3.width/2 <= position.x && ttm.x + tua3.width/2 >= position.x) && 
                			(ttm.y + tua3.height/2 >= position.y && ttm.y - tua3.height/2 <= position.y) &&                			
                			obj.player_step == 0 && tua3.visible && tua3.visible )
                	{
                		sp.PlaySound(sp.born, 1.0f);
                		
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					if ( obj.isUserUDP == true )
                					{
                						String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/Check3Game</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><Check3Game xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></Check3Game></s:Body></s:Envelope>";
                						String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id));
                						UDP.getUDP(obj.server_gamerun, xmlData);
                					}
                					else
                					{
                						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
                						UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/Check3Game", obj.server_gamerun), data);
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();                		
                	} // player_step == 0 tua3 touch
                	
                	else if ( 
               				(ttd.x - tua2.width/2 <= position.x && ttd.x + tua2.width/2 >= position.x) && 
                			(ttd.y + tua2.height/2 >= position.y && ttd.y - tua2.height/2 <= position.y) &&
                			obj.player_step == 0 && tua2.visible )
                	{
                		sp.PlaySound(sp.born, 1.0f);
                		
                		(new Thread(new Runnable() {
                			public void run() {	                		
                				try 
                				{
                					if ( obj.isUserUDP == true )
                					{
                						String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/PassDealGame</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><PassDealGame xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID></PassDealGame></s:Body></s:Envelope>";
                						String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id));
                						UDP.getUDP(obj.server_gamerun, xmlData);
                					}
                					else
                					{
                						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
                						UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/PassDealGame", obj.server_gamerun), data);
                					}
                				} 
                				catch (Exception ce) { ce.printStackTrace(); } 
                			}
                		})).start();                		
                	} // player_step == 0 tua2 touch                	
               	
                } // my turn while playing
                
				if ( golobby.position.x - golobby.width/2 <= position.x && golobby.position.x + golobby.width/2 >= position.x &&
						golobby.position.y + golobby.height/2 >= position.y && golobby.position.y - golobby.height/2 <= position.y )
				{
					
					sp.PlaySound(sp.click, 1.0f);
					exittolobby = !exittolobby;

	                if ( exittolobby == true ) 
	                {
	                	golobby.setWithTexture(GameData.LoadTextureImage("exitlobby2.png"), 250);
	                }
	                else
	                {
	                	golobby.setWithTexture(GameData.LoadTextureImage("exitlobby1.png"), 250);
	                }
				}
				else if ( item4.positionOriginalDraw.x - item4.width/2 <= position.x && item4.positionOriginalDraw.x + item4.width/2 >= position.x &&
						item4.positionOriginalDraw.y + item4.height/2 >= position.y && item4.positionOriginalDraw.y - item4.height/2 <= position.y )
				{
					sp.PlaySound(sp.click, 1.0f);
					if ( scene4.scenes_shapes.contains(bg2usesticker) == false ) 
					{
						bg2usesticker.RenderImage();
						scene4.scenes_shapes.add(bg2usesticker);
						isTouchesAll = false;	

					}
				}
	            else if (   item5.positionOriginalDraw.x - item5.width/2 <= position.x &&
	            		item5.positionOriginalDraw.x + item5.width/2 >= position.x &&
	            		item5.positionOriginalDraw.y + item5.height/2 >= position.y &&
	            		item5.positionOriginalDraw.y - item5.height/2 <= position.y )
	            {
	            	sp.PlaySound(sp.click, 1.0f);
	            	obj.isChating = !obj.isChating;
	            	
	                if ( input == null )
	                {
	                	input = new EditText(obj.context);                        
                    
	                	input.setInputType(EditorInfo.TYPE_CLASS_TEXT);
	                	input.setImeOptions(EditorInfo.IME_ACTION_SEND);
	                	input.setWidth(150);
                    
	                	input.setHeight(50);
                    
	                	input.setCursorVisible(true);
	                	input.setFocusable(true);
	                	
	                	input.requestFocus();
                
	                	PointF posi = ((Run)obj.context).vectorToPoint(Vector2.Vector2Make(0, 0.66875));
                
	                	try
	                	{
		                    input.setTranslationX(posi.x - 250f);
		                    input.setTranslationY(posi.y - 25f);                            
	                	}
	                	catch (Exception e) {}
                
	                	input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
	                	
	                	input.setOnEditorActionListener(new TextView.OnEditorActionListener()
	                	{
	                		@Override
	                		public boolean onEditorAction(TextView e , int actionId, KeyEvent event)
	                		{
	                			boolean eventhandled = false;	                			
                                
	                			if ( actionId == EditorInfo.IME_ACTION_SEND )
	                			{        
	                				m_Text = input.getText().toString();
	                				input.setText("");
	                				input.setVisibility(EditText.INVISIBLE);
	                				input.setVisibility(EditText.GONE);
                                
                                    InputMethodManager imm = (InputMethodManager)((Run)obj.context).getSystemService(Context.INPUT_METHOD_SERVICE);                            
	                                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);	                                
	                                
	                				if (m_Text.equals("")) return true;

		                			Thread thread = new Thread(new Runnable()
		                			{
		                				public void run() 
		                				{
		                					try 
		                					{					
		                						if ( obj.isUserUDP == true )
		                						{
		                							String t = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://www.w3.org/2005/08/addressing\"><s:Header><a:Action s:mustUnderstand=\"1\">http://tempuri.org/GameRunning/ChatMessage</a:Action><a:MessageID>urn:uuid:83d0a48a-ce2d-41a6-b3da-9261977b3a40</a:MessageID><a:ReplyTo><a:Address>http://www.w3.org/2005/08/addressing/anonymous</a:Address></a:ReplyTo><a:To s:mustUnderstand=\"1\">soap.udp://%s/</a:To></s:Header><s:Body><ChatMessage xmlns=\"http://tempuri.org/\"><PlayerID>%s</PlayerID><GameID>%s</GameID><msg>%s</msg><stk>%s</stk></ChatMessage></s:Body></s:Envelope>";
		                							// the chat text is escaped so it cannot break the SOAP envelope
		                							String xmlData = (String.format(t, obj.server_gamerun, obj.player_id, obj.game_id, TextUtils.htmlEncode(m_Text), "-"));
		                							UDP.getUDP(obj.server_gamerun, xmlData);
		                						}
		                						else
		                						{
		                							String data = String.format("playerid=%s&gameid=%s&msg=%s&stk=%s", obj.player_id, obj.game_id,
		                									URLEncoder.encode(m_Text, "UTF-8"), "-");
		                							UDP.GetHTTP(String.format("http://%s/GameRunning.asmx/ChatMessage", obj.server_gamerun), data);
		                						}
		                					} 
		                					catch (Exception e) { e.printStackTrace();} 
		                				}
		                			});
		                			thread.start();	
	 
	                				eventhandled = true;	                				
	                			}
                            
	                			return eventhandled;
	                		}
	                	});
	                	
	                	RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(500,50);
	                	
	                	((Run)obj.context).addContentView(input, labelLayoutParams);

	                	InputMethodManager imm = (InputMethodManager)((Run)obj.context).getSystemService(Context.INPUT_METHOD_SERVICE);                            
	                	imm.showSoftInput(input, 0);               
	                }
	                else
	                {
	                	input.clearComposingText();
	                	input.setVisibility(EditText.VISIBLE);    
	                	
	                	InputMethodManager imm = (InputMethodManager)((Run)obj.context).getSystemService(Context.INPUT_METHOD_SERVICE);                            
	                	imm.showSoftInput(input, 0);
	                }
	                	
	            } 
	            // chat
	            
	            if ( obj.isPrivete == true && scene2.scenes_shapes.contains(bStart) == true )
	    		{
	    			

	    			if ( bStart.positionOriginalDraw.x - bStart.width/2 <= position.x && bStart.positionOriginalDraw.x + bStart.width/2 >= position.x &&
	    	    			 bStart.positionOriginalDraw.y + bStart.height/2 >= position.y && bStart.positionOriginalDraw.y - bStart.height/2 <= position.y )
	    	    	{
	    				sp.PlaySound(sp.click, 1.0f);
	    				// start game
	    				(new Thread(new Runnable() 
	    					{ 	
					    			public void run() 
					    			{
					    				try
					    				{
					    					httpsData getdata = new httpsData();
					    						String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
					    						String ret = getdata.getDataFromUrl(String.format("http://%s/GameRunning.asmx/GameStart", obj.server_gamerun), data, "string", "");
					    						if ( !"true".equals(ret) )
					    						{
					    							((Run)obj.context).runOnUiThread(new Runnable()
					    							{
					    								@Override
					    								public void run()
					    								{
					    									try
					    									{
					    										AlertDialog alertDialog;
					    										alertDialog = new AlertDialog.Builder(obj.context).create(); 
					    										alertDialog.setTitle("ยังไม่สามารถเริ่มเกมได้");
					    										alertDialog.setMessage("คุณต้องมีกุญแจ และผู้เล่นต้องครบ 4 คน");
					    										alertDialog.setButton("OK", 
					    												new DialogInterface.OnClickListener() 
					    												{
					    													public void onClick(DialogInterface dialog, int which) {

					    													}
					    												});
					    										alertDialog.show();
					    									}
					    									catch (Exception e) {}
					    								}
					    							});
					    						}
					    				}
					    				catch (Exception e) {}
					    	    			
	    					    			}
	    					})).start();
	    	    	}
	    	    	else if ( bInvite.positionOriginalDraw.x - bInvite.width/2 <= position.x && bInvite.positionOriginalDraw.x + bInvite.width/2 >= position.x &&
	    	    			 bInvite.positionOriginalDraw.y + bInvite.height/2 >= position.y && bInvite.positionOriginalDraw.y - bInvite.height/2 <= position.y )
	    	    	{
	    				// click invite friends
	    				sp.PlaySound(sp.click, 1.0f);
	    	    		// เปิดเพื่อเชิญเพื่อนเข้าโต๊ะ
	    				if ( scene4.scenes_shapes.contains(bg2fp) == false ) 
	    				{
	    					bg2fp.reqtype = "private";
	    					bg2fp.RenderImage();
	    					scene4.scenes_shapes.add(bg2fp);
	    					isTouchesAll = false;	
	    				}	
	    	    	}
	    	    	else if ( bPublic.positionOriginalDraw.x - bPublic.width/2 <= position.x && bPublic.positionOriginalDraw.x + bPublic.width/2 >= position.x &&
	    	    			 bPublic.positionOriginalDraw.y + bPublic.height/2 >= position.y && bPublic.positionOriginalDraw.y - bPublic.height/2 <= position.y )
	    	    	{
	    					sp.PlaySound(sp.click, 1.0f);
	    					// ให้ private เป็น public
	    					(new Thread(new Runnable() 
		    						{ 	
						    			public void run() 
						    			{
						    				try
						    				{
						    					httpsData getdata = new httpsData();
							    					String data = String.format("playerid=%s&gameid=%s", obj.player_id, obj.game_id);
							    					getdata.getData(String.format("http://%s/GameRunning.asmx/GamePrivateOpenPublic", obj.server_gamerun), data);
						    				}
						    				catch (Exception e) {}
		    		    			
		    					    			}
	    						})).start();
	    	    	}
	    			// private
	    		}
    	    }
    	}
    	// if can touch scene1
		
    }

    @Override
    public void touchesMoved(Vector2 position, PointF location) 
    {
        super.touchesMoved(position, location);
    }

    @Override
    public void touchesEnded(Vector2 position, PointF location) 
    {
        super.touchesEnded(position, location);
    }
}
