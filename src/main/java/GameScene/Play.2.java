package GameScene;

import EE.EEScene;
import GameClass.Card;
import GameClass.GameData;
import GameClass.Player;
import Util.UDPConnect;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.ArrayList;
import java.util.List;

public class Play extends EEScene{
	GameData obj;
	int cardcount;
	double y_pai;
	double y_deal_pai;
	boolean isUpchip;
	boolean isUpMyInfo;
	ArrayList<Object> cards_del;
	public ArrayList<Object> currentNodeContent;
	ArrayList<Object> playactioncard;			// เก็บ element ของการ์ดใน ply
	public ArrayList<Object> player;			// เก็บ element ของ player ทั้งหมดในเกม
	boolean isPublic;
	boolean isRoomCloses;
	String rCityID;
	boolean isMyLoop;
	boolean isQuaitRoomClose;
	boolean isQuaitLostChip;
	boolean isCanUpdate;
	public double get_update_server;
	double Time_Update_Server = 2;  //อ่านค่า trigger อัพเดตข้อมูลจาก server
    private String LastUpdateData;
    UDPConnect UDP;
    String dataxxx;
    boolean isUpdated;
    Card xcardmove;
    boolean isNewData;
    boolean isFirstUpdate;
    String elem;
    String txtsecstatus;
    Player ply;
    int ply_sit;
    boolean isConnectError;
    int countConnectError;
    boolean exittolobby;
    int loop_lr;
    
    int countConnectUDPTCP; // ให้เป็น 0 ทุกครั้งที่ clear
    int countError;
    
    /**
     * playactioncard and cards_del are cleared in place, so they must already exist before this
     * runs.
     */
    public void clearInit(){
    	UDP.Close();
    	countConnectUDPTCP = 0;
    	countError = 0;
    	isQuaitLostChip = true;
    	isQuaitRoomClose = true;
		isUpMyInfo = true;
    	isUpchip = true;
    	LastUpdateData = "1234";
    	cardcount = 0;
		isPublic = false;
		isRoomCloses = false;
		y_pai = -1.6;	
		y_deal_pai = -0.25;
		// Restarts the server update countdown at Time_Update_Server.
		get_update_server = Time_Update_Server;
		currentNodeContent = new ArrayList<Object>();
		playactioncard.clear();
		player  = new ArrayList<Object>();
		obj.showcards.clear();
		obj.hidecards.clear();
		obj.cardbornall.clear();
		obj.showcards_brain.clear();
		obj.gamestatus = ""; 
    	 dataxxx = null;
    	 isUpdated = false;
    	 isMyLoop = false;
    	 ply = null;
    	 ply_sit = 0;
    	isConnectError = false ;
    	 countConnectError = 0;
    	 elem = "";
    	 txtsecstatus = "";
    	 xcardmove = null;
		 rCityID="";
		 cards_del.clear();
		 exittolobby = false;
		 loop_lr = 1;
		 isCanUpdate =true;
		 isNewData = false;
		 this.isFirstUpdate = true;
	}

	/**
	 * Hand score is the sum of card values mod 10, so it is always 0 to 9 and 0 for an empty list.
	 * Example: cardno 72 and 145 give 7 + 1 = 8.
	 */
	public int checkscore(List<Card> card){
		int x = 0;
		for(Card x_card : card){
			// The tens part of cardno is the rank; ranks 10 to 13 are worth 0 and rank 14 (A) is
			// worth 1.
			int i = (int) (x_card.cardno/10);
				if (i>=10 && i<=13){			    i = 0;				}
				if (i==14){i = 1;} //เปลี่ยน A เป็น 1
			x += i;
		}
		int y = x % 10;
		return y;
	}
	/**
	 * Only the first two cards are read; a list shorter than two throws.
	 */
	public int checkscoreMuti(List<Card> card){
		int i =1;
		int card1 = card.get(0).cardno;
		int card2 =   card.get(1).cardno;
			// Returns 2 when both cards share the last digit of cardno or the same rank
			// (cardno/10), else 1.
			if(card1%10 == card2%10){
				i = 2;
			}else if(card1/10 == card2/10){
				i = 2;
			}
		return i;
	}
	
	/**
	 * A null CityID throws; a bare name like "city1k" maps the same as its ".1" entry.
	 */
	public long getRoomCity(String CityID){
		long i = 100l;
		  if (CityID.equals("city100.1") || CityID.equals("city100")){	    i=100l;				}
		  else if (CityID.equals("city100.2")){	    i=200l;				}
		  else if (CityID.equals("city100.3")){	    i=300l;				}
		  else if (CityID.equals("city100.4")){	    i=400l;				}
		  else if (CityID.equals("city100.5")){	    i=500l;				}
		  else if (CityID.equals("city1k.1") || CityID.equals("city1k")){	    i=1000l;				}
		  else if (CityID.equals("city1k.2")){	    i=2000l;				}
		  else if (CityID.equals("city1k.3")){	    i=3000l;				}
		  else if (CityID.equals("city1k.4")){	    i=4000l;				}
		  else if (CityID.equals("city1k.5")){	    i=5000l;				}
		  else if (CityID.equals("city10k.1") || CityID.equals("city10k")){	    i=10000l;				}
		  else if (CityID.equals("city10k.2")){	    i=20000l;				}
		  else if (CityID.equals("city10k.3")){	    i=30000l;				}
		  else if (CityID.equals("city10k.4")){	    i=40000l;				}
		  else if (CityID.equals("city10k.5")){	    i=50000l; }
		  else if (CityID.equals("city100k.1") || CityID.equals("city100k")){	    i=100000l;				}
		  else if (CityID.equals("city100k.2")){	    i=200000l;				}
		  else if (CityID.equals("city100k.3")){	    i=300000l;				}
		  else if (CityID.equals("city100k.4")){	    i=400000l;				}
		  else if (CityID.equals("city100k.5")){	    i=500000l; }
		  // Any unmatched ID falls back to 100.
		  return i;
	}

	

    /**
     * True when any network reports CONNECTED; false if the manager or its network list is null.
     */
    public boolean isConnectingToInternet(){
	// check for Internet status
        ConnectivityManager connectivity = (ConnectivityManager) obj.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity != null)
                {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                        if (info != null)
                            for (int i = 0; i < info.length; i++)
                                if (info[i].getState() == NetworkInfo.State.CONNECTED)
                                {
                                        return true;
                                }
	 }
     return false;
    }
}
