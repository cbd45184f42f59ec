package GameClass;

import EE.EEScene;
import EE.EESprite;

import Util.MyCallback2P;
import Util.Vector2;
import Util.httpsData;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;

import com.quavezo.pokdenghero.Run;

public class Player extends EEScene
{
	long brain_time;
	public MyCallback2P callback;
	public long chips;
	public int sitposition;
	float xradio=450f;
	GameData obj=GameData.getInstance();
	public long point=0;
	public long pointmultiply=0;
	public EEScene mailscene;
	public EESprite cardhand;
	public EESprite chip;
	public EESprite action;
	/**
	 * Shows the badge for the hand's point and multiplier once a check starts,
	 * and removes it again when the check is over.
	 * 
	 * @param youchipwin position of the badge
	 */
	public void jaoaction(Vector2 youchipwin)
	{
		if(isCheck&&!isPayWin2==isCheck)
		{
			isPayWin2=isCheck;
			if(point==18)
			{
				if(pointmultiply==2)
				{
					if(!mailscene.scenes_shapes.contains(action))
					{
						action.setWithTexture(GameData.LoadTextureImage("pok8deng2.png"),xradio);
						action.position=youchipwin;
						mailscene.scenes_shapes.add(action);
					}	
				}
				else
				{
					if(!mailscene.scenes_shapes.contains(action))
					{
						action.setWithTexture(GameData.LoadTextureImage("pok8.png"),xradio);
						action.position=youchipwin;
						mailscene.scenes_shapes.add(action);
					}	
				}
			}
			else if(point==19)
			{
				if(pointmultiply==2)
				{
					if(!mailscene.scenes_shapes.contains(action))
					{
						action.setWithTexture(GameData.LoadTextureImage("pok9deng2.png"),xradio);
						action.position=youchipwin;
						mailscene.scenes_shapes.add(action);
					}	
				}
				else
				{
					if(!mailscene.scenes_shapes.contains(action))
					{
						action.setWithTexture(GameData.LoadTextureImage("pok9.png"),xradio);
						action.position=youchipwin;
						mailscene.scenes_shapes.add(action);
					}	
				}
			}
			else if(point==17)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("threeofakind.png"),xradio);
					action.position=youchipwin;
					mailscene.scenes_shapes.add(action);
				}	
			}
			else if(point==16)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("straigntflush5.png"),xradio);
					action.position=youchipwin;
					mailscene.scenes_shapes.add(action);
				}	
			}
			else if(point==15)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("straignt3.png"),xradio);
					action.position=youchipwin;
					mailscene.scenes_shapes.add(action);
				}	
			}
			else if(point==14)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("greatmaster.png"),xradio);
					action.position=youchipwin;
					mailscene.scenes_shapes.add(action);
				}	
			}
			else if(pointmultiply==2)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("deng2.png"),xradio);
					action.position=youchipwin;
					mailscene.scenes_shapes.add(action);
				}	
			}
			else if(pointmultiply==3)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("deng3.png"),xradio);
					action.position=youchipwin;
					mailscene.scenes_shapes.add(action);
				}	
			}
		}
		else if(!isCheck)
		{
			isPayWin2=isCheck;
			if(mailscene.scenes_shapes.contains(action))
			{
				mailscene.scenes_shapes.remove(action);
			}	
		}
   }   
	public boolean isCheck=false;
	boolean isPayWin2=false;	
	public EESprite pic;
	public EESprite ply_pic;
	boolean isClickProfile;
	EESprite brain=new EESprite();
	EESprite plusclock;

	public String playerid;
	public String playername;
	boolean isPlusTime=true;
	EESprite bKick;
	public EESprite exite;
	public EEScene chipscene;
	public EEScene chipscenewin;
	@Override
	public void touchesBegan(Vector2 position,PointF touchscreen)
	{
		super.touchesBegan(position,touchscreen);
		SoundPlay sp=SoundPlay.getInstance();
		if(pic.positionOriginalDraw.x-(pic.width/2.0)<=position.x&&pic.positionOriginalDraw.x+(pic.width/2.0)>=position.x
			&&pic.positionOriginalDraw.y+(pic.height/2.0)>=position.y&&pic.positionOriginalDraw.y-(pic.height/2.0)<=position.y&&
			pic.visible)
		{
			if(obj.my_sitposition!=10)
			{
				if(playerid=="")
				{
					sp.PlaySound(sp.click,1f);
					Thread thread = new Thread(){
						@Override
						public void run() {
							try
							{
								httpsData getdata=new httpsData();
								String httpPostBody=String.format("PlayerID=%s&gameid=%s&sitposition=%d&chips=%d", obj.player_id,obj.game_id,sitposition,obj.myInfo.chips);
								Object object=getdata.getDataFromUrl(String.format("http://%s/GameRunning.asmx/AddPlayerKar",obj.server_gamerun), httpPostBody,"string","");
				     	        if(object.equals("false"))
				     	        {
				     	        	((Run) obj.context).runOnUiThread(new Runnable() 
									{
										@Override
										public void run()
										{
								        	try
											{
								        		AlertDialog alertDialog;
								        		alertDialog = new AlertDialog.Builder(obj.context).create();
								    		    alertDialog.setTitle("ไม่สามารถเพิ่มขาได้");
								    		    alertDialog.setMessage("คุณมีชิปขั้นต่ำไม่เพียงพอ หรือขาครบ 3 ขาแล้ว.");
							    		        alertDialog.setButton("OK", new android.content.DialogInterface.OnClickListener()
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
				      	    catch(Exception e)				      	
				      	    { 
				      	    	e.printStackTrace();   
				      	    }
				      	}
					};
					thread.start();
				}	
			}	
		}
		if(playerid!=""&&ply_pic!=null)
		{
			// exit
			if(mailscene.scenes_shapes.contains(exite))
			{
			 if(exite.positionOriginalDraw.x-(exite.width/2.0)<=position.x&&exite.positionOriginalDraw.x+(exite.width/2.0)>=position.x
				&&exite.positionOriginalDraw.y+(exite.height/2.0)>=position.y&&exite.positionOriginalDraw.y-(exite.height/2.0)<=position.y)
			 {
				sp.PlaySound(sp.click,1f);
				Thread thread = new Thread(){
					@Override
					public void run() {
						try	
		      	        {
		      	    		httpsData getdata=new httpsData();
			            	String httpPostBody=String.format("PlayerID=%s&GameID=%s&PositionID=%s", obj.player_id,obj.game_id,sitposition);
			            	getdata.getDataFromUrl(String.format("http://%s/GameRunning.asmx/QuitGamePosition",obj.server_gamerun), httpPostBody,"string","");
							chipscene.scenes_shapes.clear();
							chipscenewin.scenes_shapes.clear();
							chip.clearTexture();	
		      	        }
		      	        catch(Exception ex)
		      	        {
		      	           ex.printStackTrace();
		      	        }
					}
				};
				thread.start();
			 } 	
			}
			// pic
			isClickProfile=false;		
			if(ply_pic.positionOriginalDraw.x-(ply_pic.width/2.0)<=position.x&&ply_pic.positionOriginalDraw.x+(ply_pic.width/2.0)>=position.x
			&&ply_pic.positionOriginalDraw.y+(ply_pic.height/2.0)>=position.y&&ply_pic.positionOriginalDraw.y-(ply_pic.height/2.0)<=position.y)
			isClickProfile=true;
			else if(cardhand.positionOriginalDraw.x-(cardhand.width/2.0)<=position.x&&cardhand.positionOriginalDraw.x+(cardhand.width/2.0)>=position.x
			&&cardhand.positionOriginalDraw.y+(cardhand.height/2.0)>=position.y&&cardhand.positionOriginalDraw.y-(cardhand.height/2.0)<=position.y
			&&playerid.equals(obj.player_id))
			{
				brain_time=5000;
			}	
			if(obj.isPrivete&&mailscene.scenes_shapes.contains(bKick))
			{
				if(bKick.positionOriginalDraw.x-(bKick.width/2.0)<=position.x&&bKick.positionOriginalDraw.x+(bKick.width/2.0)>=position.x
				&&bKick.positionOriginalDraw.y+(bKick.height/2.0)>=position.y&&bKick.positionOriginalDraw.y-(bKick.height/2.0)<=position.y)
				{
					sp.PlaySound(sp.click,1f);
					Thread thread = new Thread(){
						@Override
						public void run() {
							try	
			      	        {
			      	    		httpsData getdata=new httpsData();
			            	    String httpPostBody=String.format("PlayerID=%s&kickplayerid=%s&gameid=%s", obj.player_id,playerid,obj.game_id);   
				      	        getdata.getDataFromUrl(String.format("http://%s/GameRunning.asmx/KickPlayer",obj.server_gamerun), httpPostBody,"string","");
			      	        }
			      	        catch(Exception ex)
			      	        {
			      	           ex.printStackTrace();
			      	        }						
						}
					};
					thread.start();
				}
			}
		}
	}
	@Override
	public void touchesEnded(Vector2 position,PointF touchscreen)
	{		
		super.touchesEnded(position,touchscreen);

		if(playerid!="")
		{
			if(ply_pic!=null)
			{
				 SoundPlay sp=SoundPlay.getInstance();
				if(ply_pic.positionOriginalDraw.x-(ply_pic.width/2.0)<=position.x&&ply_pic.positionOriginalDraw.x+(ply_pic.width/2.0)>=position.x
				&&ply_pic.positionOriginalDraw.y+(ply_pic.height/2.0)>=position.y&&ply_pic.positionOriginalDraw.y-(ply_pic.height/2.0)<=position.y)
				{
					if(isClickProfile)
					callback.callbackCall(playerid,playername);
					isClickProfile=false;
				}
				// brain
				else if(brain.positionOriginalDraw.x-(brain.width/2.0)<=position.x&&brain.positionOriginalDraw.x+(brain.width/2.0)>=position.x
				&&brain.positionOriginalDraw.y+(brain.height/2.0)>=position.y&&brain.positionOriginalDraw.y-(brain.height/2.0)<=position.y
				&&brain.visible&&brain_time<=0)
				{
					if(brain.visible)   
			   		{
						if(mailscene.scenes_shapes.contains(brain))
						{
							Thread thread = new Thread(){
								@Override
								public void run() {
									try	
									{
										if(obj.player_id!="")
										{
											if(obj.game_id!="")
											{
											
												if(obj.myInfo.items!=null)
												{				
													// use the first "i004" item that is still in stock
													for(Object file : obj.myInfo.items)
													{
														MyItem item = (MyItem) file;
														if(item.itemid.equals("i004"))
														{
															if(item.itemvolumn>0)
															{
															   brain.visible=false;
															   httpsData getdata=new httpsData();
															   String httpPostBody=String.format("PlayerID=%s&productid="+"i004", obj.player_id);
															   Object object=getdata.getData(String.format("http://%s/ServerPlayer.asmx/UseItemCheck",obj.server_playerinfo), httpPostBody,"string",""); 
															   if(object.equals("true"))
															   {
																   brain_time=10000;
															   }
															   break;
															}
														}
													}
												}   
											}      
										}
									}
									catch(Exception ex)
									{
										ex.printStackTrace();
									}
								}
							};
							thread.start();
						} 
					}
				}	 
				// plusclock
				else if(plusclock.positionOriginalDraw.x-(plusclock.width/2.0)<=position.x&&plusclock.positionOriginalDraw.x+(plusclock.width/2.0)>=position.x
				&&plusclock.positionOriginalDraw.y+(plusclock.height/2.0)>=position.y&&plusclock.positionOriginalDraw.y-(plusclock.height/2.0)<=position.y
				&&plusclock.visible)
				{					
               		if(plusclock.visible)   
		      	    {   
		      	       if(isPlusTime&&obj.player_id.equals(obj.player_id_play))
		               {
		            	    if(mailscene.scenes_shapes.contains(plusclock))
		                    {
		            	           sp.PlaySound(sp.discard,1f);
		            	           
		            	           Thread thread = new Thread(){
		            	       		@Override
		            	       		public void run() {
		            	       			try	
		            	       			{
		            	       				if(obj.player_id!="")
		            	       				{
		            	       					if(obj.game_id!="")
		            	       					{
		            	       						if(obj.myInfo.items!=null)
		            	       						{				
		            	       							// use the first "i002" item that is still in stock
		            	       							for(Object file : obj.myInfo.items)
		            	       							{
		            	       								MyItem item = (MyItem) file;
									            			if(item.itemid.equals("i002"))
									            			{					
									            				if(item.itemvolumn>0)
									            				{
									            					isPlusTime=false;  
									            					plusclock.visible=false;
									            					httpsData getdata=new httpsData();
							        	        	   				String httpPostBody=String.format("PlayerID=%s&gameid=%s", obj.player_id,obj.game_id);   
							        	        	   			 	getdata.getDataFromUrl(String.format("http://%s/GameRunning.asmx/PlusTime",obj.server_gamerun), httpPostBody,"string","");
									            					break;
									            				}
														    }
													    }
											        }
									            }
											}            	       				
		            	       			} 
		            	       			catch(Exception ex)
		            	       			{
		            	       				ex.printStackTrace();
		            	       			} 
		            	       		}
		            	       };
		            	       thread.start();           		
		                    }
		               }
		     	    }   
			     }						
			} 
			
		}
	}
}
