/*
 * Draws and drives one seat of a card table. Each frame, update rebuilds the seat's sprites from
 * its own fields and from the shared GameData singleton obj. It maps sitposition through
 * GetSitPosition to one of ten screen slots and places avatar, name, balance, turn clock, hand,
 * laid-down cards and chat in mailscene at that slot. It then calls renderchip or jaoaction for
 * bet stacks and result badges. Touch handlers hit-test the same sprites and start background
 * threads that post seat, quit, kick, item and extra-time requests. checkTemDummyPee classifies a
 * card against opened melds, shown cards and this hand, and clearInit returns the seat to its
 * constructed state.
 */
package GameClass;
import EE.EEScene;
import EE.EESprite;

import Util.MyCallback2P;
import Util.Vector2;
import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import java.util.Iterator;
import EE.EEAnimation;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import java.io.InputStream;
import java.net.URL;
import javax.microedition.khronos.opengles.GL10;
import Util.httpsData;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import com.quavezo.pokdenghero.Run;

/**
 * Extends EEScene so frame updates, rendering and touches reach this seat through the scene tree.
 * Nearly all visible content is kept in the child scene mailscene, which update fills and empties
 * as the seat's state changes. A maintainer adding a sprite normally adds it to mailscene rather
 * than to this scene directly.
 */
public class Player extends EEScene {

    /**
     * Shared table state. The local player's seat, the game status, the acting player and seat,
     * the melds in cardbornall, the shown cards, the head card and the local player's items are
     * all read from here on every frame.
     */
    GameData obj = GameData.getInstance();
    public boolean isReady;
    /**
     * Balance of the player in this seat. update compares it with chips_now and re-renders the
     * chip text only when the two differ. Setting chips is therefore enough to refresh the label
     * on the next frame.
     */
    public long chips;
    public long chips_now;
    public String name;
    public int status_val;
    /**
     * Raw seat number of this player. Screen placement never uses it directly: update always
     * passes it through GetSitPosition. The payout animation tests and the server requests use the
     * raw value.
     */
    public int sitposition;
    /**
     * Set from the local player's item i001 in update. It is true while that item's
     * itemtimeinterval is above zero and false otherwise. It is left unchanged when
     * obj.myInfo.items is null or lacks the item.
     */
    boolean hasLookkok ;
    /**
     * Scale passed to initWithTexture and setWithTexture for clock3 and for every result badge
     * drawn in action, so those sprites share one size.
     */
    float xradio = 450.0f;

    /**
     * point and pointmultiply choose the badge in renderchip and jaoaction. Points 14 to 19 each
     * have their own image, and 18 and 19 switch to a variant when pointmultiply is 2. Any other
     * point shows a badge only for multiplier 2 or 3.
     */
    public long profit = 0, point = 0, pointmultiply = 0;
    public int deleychips = 1;

    /**
     * isCheck switches every seat branch in update from the face-down hand icon to the face-up
     * cards in showpai, and it starts the badge in jaoaction. isPay starts the payout sequence in
     * renderchip when it changes from false to true.
     */
    public boolean isPok = false, isCheck = false, isPay = false;
    /**
     * Edge flags. isPayWin holds the last isPay that renderchip acted on, so the payout runs once
     * per rise of isPay. isPayWin2 does the same for isCheck in jaoaction. isChipDefale records
     * that a payout ran, so the bet stack is cleared once isPay falls.
     */
    boolean isPayWin = false, isPayWin2 = false,isChipDefale = false;
    /**
     * chipsBet is the current bet and Drawchip is the amount already drawn into chipscene.
     * renderchip rebuilds the stack only while the two differ. Resetting Drawchip to 0 forces a
     * redraw for any nonzero bet.
     */
    public long Drawchip = 0, chipsBet = 0;
    public double y_pai_x = -1.6, y_deal_pai_x = -.25;
    /**
     * Seat frame. Its texture marks the local view's own slot, an empty seat's placeholder or a
     * normal seat. Its bounds are the tap target for taking an empty seat.
     */
    public EESprite pic;

    /**
     * chip is the text sprite for the formatted balance and action holds the result badge.
     * cardhandcount shows how many cards the player holds. clock is the seconds-left text shown
     * during this player's turn.
     */
    public EESprite chip ,cards_volumn,status,clock,cardhandcount,action;
    /**
     * Cards in this player's hand. update counts them into cardonhand and fans them face up in
     * showpai while isCheck or brain_time is active. checkTemDummyPee treats every card here
     * except the tested one as already taken.
     */
    public List<Card> cards;

    /**
     * Cards laid in the middle of the table for this seat. Seat branches 1 to 8 add each one to
     * mailscene once and fix its position only at that moment, so later frames never move it.
     */
    public ArrayList<Object> shows;
    /**
     * ActionChip entries read by renderchip when a payout starts. Positive amounts are winnings
     * and negative ones losses, and the last entry picks the badge. The list is cleared on every
     * renderchip call while isPay is false.
     */
    public ArrayList<Object> actionchip;
    /**
     * ChatBallon entries for this seat. A text balloon, whose msg is not "-", takes one of three
     * stacked slots. A sticker, whose stk is not "-", is drawn over the avatar and hides the
     * avatar until the sticker expires.
     */
    public ArrayList<Object> chatMessages;
    /**
     * Milliseconds during which the hand is shown face up. update subtracts 1000*dt from it each
     * frame while it is positive. It is set to 5000 on the local player's own turn or after a tap
     * on the hand icon, and to 10000 when the server accepts item i004.
     */
    long brain_time;
    /**
     * Builds every sprite once with its texture and scale, then wires the initial scene tree.
     * Field initializers run before this body, so brain already holds a sprite when its flag is
     * set. plusclock has no initializer, so it must be created before its visible flag is set.
     */
    public Player() {
        brain.visible = false;
        plusclock = new EESprite();
        plusclock.visible = false;

        time_sec_now = 0;
        cards = new ArrayList<Card>();
        shows = new ArrayList<>();
        actionchip = new ArrayList<>();
        chatMessages= new ArrayList<>();
        playerid = "";
        playername = "";
        playeridsit = "";
        cardonhand = 0;
        isFristPlay = false;
        isKickExit = false;
        ply_name = null;
        ply_pic = new EESprite();
        isLoaded = false;
        data = null;
        isClickProfile=false;
        showpai=new EEScene();
        showlookkok=new EEScene();
        mailscene=new EEScene();
        chipscene=new EEScene();
        chipscenewin=new EEScene();

        // clock3 is the ring drawn around the avatar during this player's turn. While the turn
        // lasts, update gives it a full 360-degree rotation over 10 seconds and adds a new one
        // whenever its animation list is empty.
        clock3=new EESprite().initWithTexture(GameData.LoadTextureImage("clock3.png"),xradio);

        // The positions set here are placeholders. For an occupied seat, every seat branch of
        // update overwrites the positions of pic, cards_volumn and status on each frame.
        pic = new EESprite().initWithTexture( GameData.LoadTextureImage("19.png"),430);
        pic.position = Vector2.Vector2Make(0,0);

        cards_volumn = new EESprite().initWithTexture( GameData.LoadTextureImage("coin.png"),200);
        cards_volumn.position = Vector2.Vector2Make(0,0);

        status = new EESprite().initWithTexture( GameData.LoadTextureImage("coin.png"),200);
        status.position = Vector2.Vector2Make(0,0);
        clock3=new EESprite().initWithTexture(GameData.LoadTextureImage("clock3.png"),xradio);
        // clock2 is the frame behind the seconds text. update adds and removes it together with
        // clock and clock3.
        clock2=new EESprite().initWithTexture(GameData.LoadTextureImage("time.png"),200);

        clock = new EESprite().initWithTexture( GameData.LoadTextureImage("coin.png"),150);
        // update recomputes the visibility of brain and plusclock from the local player's items on
        // every frame, starting each time with both hidden.
        plusclock=new EESprite().initWithTexture(GameData.LoadTextureImage("xtime.png"),200);
        brain=new EESprite().initWithTexture(GameData.LoadTextureImage("xbrain.png"),350);
        // Face-down hand icon. Its position is the start point of each card's slide when the hand
        // is revealed. A tap on it by the seat's own player starts a 5-second face-up view.
        cardhand=new EESprite().initWithTexture(GameData.LoadTextureImage("backcard.png"),900);
        cardhandcount=new EESprite();
        // Marker drawn next to the laid-down card whose number equals obj.headcard. Each
        // occupied-seat branch removes it again in any frame where this player has no such opened
        // card.
        headmark=new EESprite().initWithTexture(GameData.LoadTextureImage("headmark.png"),1100);
        // chip and chipWin start untextured. Because chips and chips_now are both 0 at
        // construction, chip gets its text only when chips first becomes nonzero.
        chip=new EESprite();
        chipWin = new EESprite();
        // bKick appears only in private rooms while the status is Waiting. exite appears only on
        // the local player's own seat while the status is Starting or Waiting. update adds and
        // removes both, and touchesBegan tests them only while they are present.
        bKick=new EESprite().initWithTexture( GameData.LoadTextureImage("bKick.png"),1000);
        exite=new EESprite().initWithTexture( GameData.LoadTextureImage("close.png"),600);
        action=new EESprite();
        // Initial tree: mailscene holds pic then chip, and this scene holds mailscene then
        // showlookkok. clearInit rebuilds this same order. Every other sprite is attached lazily
        // by update when its state calls for it.
        mailscene.scenes_shapes.add(pic);
        mailscene.scenes_shapes.add(chip);
        scenes_shapes.add(mailscene);
        scenes_shapes.add(showlookkok);


    }
    /**
     * Returns this unchanged. All setup happens in the constructor, so init can be chained after
     * construction without side effects.
     */
    @Override
    public Player init(){
        return this;
    }
    /**
     * Returns the seat to its empty state so the same object can serve a new occupant. ply_name
     * becomes null and isLoaded false, so the next occupant's first update draws a fresh name and
     * starts a new picture download. Everything else keeps its sprite.
     */
    public void clearInit() {
        profit = 0; point = 0; pointmultiply = 0; deleychips = 1;
        isPok = false; isCheck = false; isPay = false; isPayWin = false; isPayWin2 = false; isChipDefale = false;
        Drawchip = 0; chipsBet = 0;
        // With both values at 0 the balance label stays blank until chips becomes nonzero, because
        // update redraws the label only on a difference.
        chips = 0; chips_now = 0;
        y_pai_x = -1.6; y_deal_pai_x = -.25;
        time_sec_now = 0;
        cards.clear();
        shows.clear();
        actionchip.clear();
        chatMessages.clear();
        playerid = "";
        playername = "";
        playeridsit = "";
        cardonhand = 0;
        isFristPlay = false;
        isKickExit = false;
        ply_name = null;
        isLoaded = false;
        data = null;
        // Fresh sprites drop the previous occupant's picture, badge and balance texture. The old
        // sprites leave the tree when mailscene is cleared below.
        ply_pic = new EESprite();
        action = new EESprite();
        chip = new EESprite();
        isClickProfile=false;
        // The scene tree is emptied and rebuilt in the constructor's order, so mailscene now
        // refers to the new chip sprite rather than the discarded one.
        showpai.scenes_shapes.clear();
        showlookkok.scenes_shapes.clear();
        mailscene.scenes_shapes.clear();
        this.scenes_shapes.clear();
        mailscene.scenes_shapes.add(pic);
        mailscene.scenes_shapes.add(chip);
        scenes_shapes.add(mailscene);
        scenes_shapes.add(showlookkok);
        // Both stacks are emptied while Drawchip is 0, so renderchip redraws the bet for the next
        // nonzero chipsBet.
        chipscene.scenes_shapes.clear();
        chipscenewin.scenes_shapes.clear();
    }


    /**
     * brain and plusclock are the item buttons. brain is visible only when the local player holds
     * item i004 with volume above zero. plusclock is visible only with item i002 above zero while
     * isPlusTime holds.
     */
    EESprite brain = new EESprite(),plusclock;
    public EESprite exite,chipWin;

    /**
     * Last whole second drawn into clock. update compares it with obj.player_play_time/1000, so
     * the text texture is rebuilt only when the displayed second changes.
     */
    public int time_sec_now ;
    /**
     * True until the local player spends an extra-time item this turn. update sets it back to true
     * whenever this seat is not the one acting, so the item can be used at most once per turn.
     */
    boolean isPlusTime = true;

    public EESprite clock3;
    EESprite headmark;
    /**
     * An empty playerid marks an empty seat and keeps update out of every seat branch. Ids
     * containing Bot skip the picture download.
     */
    public String playerid,playername,playeridsit;

    /**
     * Last hand size drawn into cardhandcount. It is cards.size() plus this player's hidden cards
     * inside obj.cardbornall.
     */
    public int  cardonhand;
    public boolean isFristPlay,isKickExit;
    public EESprite ply_name,ply_pic;

    /**
     * isLoaded lets the picture thread start once per occupancy. isClickProfile is set by
     * touchesBegan only when a touch starts on ply_pic, so touchesEnded fires the profile callback
     * only for a tap that starts and ends there.
     */
    boolean isLoaded,isClickProfile;
    /**
     * Handoff from the download thread. The thread stores the decoded picture here, and update
     * turns it into ply_pic's texture and then clears it.
     */
    Bitmap data;
    /**
     * Called from touchesEnded with playerid and playername when the profile picture is tapped.
     */
    public MyCallback2P callback;
    EESprite bKick;
    public EESprite clock2;
    public EESprite cardhand;
    /**
     * showpai holds the face-up hand cards and is attached to mailscene while the hand is
     * revealed. mailscene is the container for nearly every sprite of this seat. chipscene holds
     * the bet stack and chipscenewin the payout stack.
     */
    EEScene showpai,showlookkok;
    public EEScene mailscene,chipscene,chipscenewin;

    // Rotates the seat index by five places when the local player is not in seat 10
    public int GetSitPosition(int sit)
    {

        // Example: with my_sitposition 3, seat 7 becomes 12 and wraps to 2, seat 5 becomes 10, and
        // seat 10 becomes 15 and wraps to 5. With my_sitposition 10 every seat keeps its number.
        // Inputs from 1 to 10 always stay within 1 to 10.
        if(obj.my_sitposition !=10)
        {
            sit = sit +5;
            if(sit>10)
            {
                sit = sit - 10;
            }

        }
        return sit;

    }




	
	/**
	 * Returns a label for cardno after checking situations in order and stopping at the first
	 * match. It returns "Dummy" when cardno extends an opened meld and "Tem" when shown cards
	 * already give it a group or run. It returns "Pee" when cardno fits around one of three anchor
	 * numbers under the blocking rules, and "-" otherwise. Cards count as grouped when their
	 * cardno/10 values match and as neighbours when they differ by 10 or 20.
	 */
	public String checkTemDummyPee(int cardno)
	{
		//Dummy ตรวจกับการ์ดที่เปิดแล้ว
		List cards_born = new ArrayList();
		// For each meld in obj.cardbornall, collects the opened card numbers into cards_born,
		// sorts them and checks whether cardno extends that meld.
		for(Object cb : obj.cardbornall)
		{
			MyCardBorn mycardborn = (MyCardBorn)(cb);
			// cards_born is reused across melds, so it is cleared for each meld. A meld with fewer
			// than three opened cards is skipped by the size test below.
			cards_born.clear();
			for(Object cbo : mycardborn.cardborn)
			{
				CardBorn cardborn=(CardBorn)(cbo);
				// Hidden meld cards are left out, so only opened cards decide whether cardno fits.
				if (!cardborn.is_hidden)
					cards_born.add(cardborn.cardno);
			}
			// Sorting puts the lowest numbers at indices 0 and 1 and the highest at the last two
			// indices, which the run test relies on. The numbers are read back through toString
			// and parseInt.
			Collections.sort(cards_born);			
		
			//ตรวจการ์ดที่ถือว่า Dummy ได้ ไหม
			if(cards_born.size()>=3)
			{						
				// Two tests. Group: the two lowest opened cards and cardno share cardno/10; for
				// meld 31,32,33 the card 34 matches. Run: cardno is 10 from the lowest and 20 from
				// the second, or 10 from the highest and 20 from the next. For meld 33,43,53, the
				// card 23 matches (|23-33|=10, |23-43|=20), and so does 63.
				if(Integer.parseInt(cards_born.get(1).toString())/10==Integer.parseInt(cards_born.get(0).toString())/10 && Integer.parseInt(cards_born.get(1).toString())/10==cardno/10)
					return "Dummy";
				else
				if((Math.abs(cardno-Integer.parseInt(cards_born.get(0).toString()))==10 && Math.abs(cardno-Integer.parseInt(cards_born.get(1).toString()))==20)
						||
					(Math.abs(cardno-Integer.parseInt(cards_born.get(cards_born.size()-1).toString()))==10 && Math.abs(cardno-Integer.parseInt(cards_born.get(cards_born.size()-2).toString()))==20))						
					return "Dummy";
			}
		}//ตรวจการ์ดที่ถือว่า Dummy ได้ ไหม
		
		//ตรวจแม่มณี		
		cards_born.clear();
		// Second stage. Only the table's shown cards are used, sorted, to see whether cardno
		// already forms a group or a run with them.
		for(Card c: (List<Card>) obj.showcards)
		{
			cards_born.add(c.cardno);
		}		
		Collections.sort(cards_born);		

		// xcount counts shown cards in cardno's group. The four flags record a shown card at 20
		// below, 10 below, 10 above and 20 above cardno.
		int xcount=0;
		boolean isL2=false;//ตำแหน่งตรงข้าม card
		boolean isL1=false;//ตำแหน่งตรงข้าม card
		boolean isR2=false;//ตำแหน่งตรงข้าม card
		boolean isR1=false;//ตำแหน่งตรงข้าม card
		int num;
			
		//ใส่เฉพาะ showcard มาดู
		for(Object card : cards_born)
		{
			// Tem needs two shown cards in cardno's group, or two flags that make a three-card run
			// with cardno: both below, one on each side, or both above. Example: shown 15 and 25
			// with cardno 35 give differences of -20 and -10, so L2 and L1 are set and the method
			// returns Tem.
			num=Integer.parseInt(card.toString());
			// A shown card equal to cardno also counts here, because it shares the group.
			if (num/10==cardno/10) xcount++;
			
			//มองซ้าย
			if (num-cardno==-20)//L2
				isL2=true;
			else
			if (num-cardno==-10)//L1
				isL1=true;
			else
			//มองขวา
			if (num-cardno==10)//R1
				isR1=true;
			else
			if (num-cardno==20)//R2
				isR2=true;
		}				
			
		//ถ้าไม่ได้แม่มณี ลองเพิ่ม card ที่ต้องมองดูบ้าง
		if (xcount>=2 || (isL2 && isL1) || (isL1 && isR1)|| (isR1 && isR2))
			return "Tem";
		else
		{
		// Third stage. The shown-card list is rebuilt, and the same scan is repeated for three
		// anchors in turn: 21, then obj.headcard, then 124. The first anchor that fits returns
		// Pee.
		cards_born.clear();
		for(Card c: (List<Card>) obj.showcards)
		{
			cards_born.add(c.cardno);
		}		
		Collections.sort(cards_born);		
	
		xcount=0;
		isL2=false;//ตำแหน่งตรงข้าม card
		isL1=false;//ตำแหน่งตรงข้าม card
		boolean isLR=false;//ตำแหน่งตรงข้าม card
		isR1=false;//ตำแหน่งตรงข้าม card
		isR2=false;//ตำแหน่งตรงข้าม card
		
		// For the current anchor ETOW: xcount_broned counts taken cards in the anchor's group,
		// meaning opened meld cards and this hand. The isx flags mark taken cards at the anchor
		// itself (isxLR) and at 20 or 10 below or above it.
		int xcount_broned=0;//จำนวนการ์ดกลุ่มเดียวกันที่เปิดแล้วหรืออยู่ในมือ
		boolean isxL2=false;//ตำแหน่งตรงข้าม card
		boolean isxL1=false;//ตำแหน่งตรงข้าม card
		boolean isxLR=false;//ตำแหน่งตรงข้าม card
		boolean isxR1=false;//ตำแหน่งตรงข้าม card
		boolean isxR2=false;//ตำแหน่งตรงข้าม card
		
		// First anchor. Its group test below is written as cardno/10==2, which is the same value
		// as 21/10.
		int ETOW=21;
		
		//มองการ์ดโพดที่เปิดแล้ว
		for(Object cb : obj.cardbornall)
		{
			MyCardBorn mycardborn = (MyCardBorn)(cb);
			for(Object cbo : mycardborn.cardborn)
			{
				CardBorn cardborn=(CardBorn)(cbo);
				// Only opened meld cards count as taken; hidden ones are left out, as in the first
				// stage.
				if (!cardborn.is_hidden)
				{
					if (cardborn.cardno/10==2) xcount_broned++;
					if (cardborn.cardno==ETOW) isxLR=true;							
					// The neighbour tests are chained with else, so one card sets at most one of
					// the four flags.
					if(cardborn.cardno-ETOW==-20)// L2
					{	isxL2=true; }
					else 
					if(cardborn.cardno-ETOW==-10)//L1
					{	isxL1=true; }
					else 
					if(cardborn.cardno-ETOW==10)//R1
					{	isxR1=true; }
					else 
					if(cardborn.cardno-ETOW==20)//R2
					{	isxR2=true; }
				}
			}
		}
		
		//มองการ์ดโพดที่ไม่ใช่ตัวเอง ที่อยู่ในมือ
		for(Card c: cards)
		{
			// The tested card is skipped so it is not counted as already taken when it sits in
			// this hand.
			if (c.cardno==cardno) continue;
			if (c.cardno/10==2) xcount_broned++;
			if (c.cardno==ETOW) isxLR=true;				
			if(c.cardno - ETOW==-20)// L2
			{	isxL2=true; }
			else 
			if(c.cardno - ETOW==-10)//L1
			{	isxL1=true; }
			else 
			if(c.cardno - ETOW==10)//R1
			{	isxR1=true; }
			else 
			if(c.cardno - ETOW==20)//R2
			{	isxR2=true; }				
		}
	
		// The anchor's scan runs only when the anchor card itself is not taken. Inside the scan
		// isxLR is therefore false, so every inner branch that tests !isxLR sets its flag to true.
		if (!isxLR)
		{
			//ใส่เฉพาะ showcard มาดู
			for(Object card : cards_born)
			{
				num=Integer.parseInt(card.toString());
				// xcount counts shown cards in the anchor's group, but only when cardno is in that
				// group as well.
				if (num / 10==2 && cardno/10==2) xcount++;//ตรวจว่ามี course ไหม
			
				//มองซ้าย										
				if (num-ETOW==-20 && Math.abs(cardno-ETOW)<=20)//L2//+x,-2,-1,E,R1,R2,-x
				{					
					// Shown card 20 below the anchor. A cardno 10 below the anchor fits at once,
					// since the anchor is free here. A cardno equal to the anchor fits only when
					// the slot 10 below the anchor is not taken. Other positions of cardno are out
					// of the 20-range test.
					if (Math.abs(cardno-num)==10)						
					{
						if (!isxLR)//E ว่าง
							isL2=true;
						else
							isL2=false;
					}
					else	
					if (Math.abs(cardno-num)==20)//2
					{							
						if (!isxL1)//-1 ว่าง
							isL2=true;
						else
							isL2=false;
					}						
					// continue stops a shown card from also being tested against the later
					// offsets.
					continue;
				}
														
				// Shown card 10 below the anchor. A cardno 20 below or 10 above the anchor fits at
				// once. A cardno equal to the anchor fits unless the slots 20 below and 10 above
				// the anchor are both taken.
				if (num-ETOW==-10 && Math.abs(cardno-ETOW)<=20)//L1//+x,-1,E,R1,R2
				{
					if (cardno-num==-10)//1
					{
						if (!isxLR)//E ว่าง
							isL1=true;
						else
							isL1=false;
					}
					else																	
					if (cardno-num==10)//R1
					{
						if (isxL2 && isxR1)
							isL1=false;
						else
							isL1=true;																
					}
					else																	
					if (cardno-num==20)//R2
					{
						if (!isxLR)//E ว่าง
							isL1=true;
						else
							isL1=false;
					}						
					continue;
				}															
														
				// Shown card is the anchor itself. cardno 10 below fits unless 20 below and 10
				// above are both taken. 20 below needs 10 below to be free. 10 above fits unless
				// 20 above and 10 below are both taken. 20 above needs 10 above to be free.
				if (num-ETOW==0 && Math.abs(cardno-ETOW)<=20)//LR//+x,-2,-1,R1,R2,-x
				{
					if (cardno-num==-10)//-1
					{
						if (isxL2 && isxR1)
							isLR=false;
						else
							isLR=true;							
					}						
					else
					if (cardno-num==-20)//-2
					{
						if (!isxL1)//-1 ว่าง
							isLR=true;
						else
							isLR=false;
					}						
					else
					if (cardno-num==10)//1						
					{
						if (isxR2 && isxL1)
							isLR=false;
						else
							isLR=true;													
					}
					else												
					if (cardno-num==20)//2								
					{
						if (!isxR1)//1 ว่าง
							isLR=true;
						else
							isLR=false;
					}									
					continue;						
				}		
												
				// Shown card 10 above the anchor. A cardno equal to the anchor fits unless 10
				// below and 20 above are both taken. A cardno 20 above or 10 below the anchor fits
				// at once.
				if (num-ETOW==10 && Math.abs(cardno-ETOW)<=20)//R1//+x,-1,E,R2,-x
				{
					if (cardno-num==-10)//-1
					{
						if (isxL1 && isxR2)
							isR1=false;
						else
							isR1=true;							
					}	
					else																										
					if (cardno-num==10)//R1
					{
						if (!isxLR)//E ว่าง
							isR1=true;
						else
							isR1=false;
					}
					else																	
					if (cardno-num==-20)//-2
					{
						if (!isxLR)//E ว่าง
							isR1=true;
						else
							isR1=false;
					}						
					continue;
				}						
														
				// Shown card 20 above the anchor. A cardno 10 above the anchor fits at once. A
				// cardno equal to the anchor fits only when the slot 10 above it is free. Other
				// distances set nothing.
				if (num-ETOW==20 && Math.abs(cardno-ETOW)<=20)//R2//+x,-2,-1,E,-x
				{
					if (cardno-num==-10)//-1
					{							
						if (!isxLR)//E ว่าง
							isR2=true;
						else
							isR2=false;
					}
					else
					if (cardno-num==-20)//-2
					{							
						if (!isxR1)//1 ว่าง
							isR2=true;
						else
							isR2=false;
					}
				}				
			}
			
			// Pee when any flag is set, or when a shown card shares the anchor's group with cardno
			// and at most two such cards are shown or taken in total. Example: no opened melds, 21
			// not taken and 31 the only shown card. With cardno 41, |41-21|=20 and 41-31=10, so
			// isR1 is set and Pee is returned.
			if((xcount>=1 && xcount+xcount_broned<=2) || isL1 || isL2 || isLR || isR1 || isR2)
				return "Pee";
		}
		
		// Second anchor is obj.headcard, and its group is compared through ETOW/10. Every flag and
		// counter is reset first, so nothing carries over from anchor 21.
		ETOW=obj.headcard;
		xcount=0;
		isL2=false;isL1=false;isLR=false;isR1=false;isR2=false;		
		xcount_broned=0;isxL2=false;isxL1=false;isxLR=false;isxR1=false;isxR2=false;
		
		//มองการ์ด หัว ที่เปิดแล้ว
		for(Object cb : obj.cardbornall)
		{
			MyCardBorn mycardborn = (MyCardBorn)(cb);
			for(Object cbo : mycardborn.cardborn)
			{
				CardBorn cardborn=(CardBorn)(cbo);
				if (!cardborn.is_hidden)
				{
					// Taken cards in the head card's group, the head card itself and its four
					// neighbours are recorded with the same rules as for the first anchor.
					if (cardborn.cardno/10==ETOW/10) xcount_broned++;
					if (cardborn.cardno==ETOW) isxLR=true;							
					if(cardborn.cardno-ETOW==-20)// L2
						isxL2=true;
					else 
					if(cardborn.cardno-ETOW==-10)//L1
						isxL1=true;
					else 
					if(cardborn.cardno-ETOW==10)//R1
						isxR1=true;
					else 
					if(cardborn.cardno-ETOW==20)//R2
						isxR2=true;							
				}
			}
		}
		
		//มองการ์ดโพดที่ไม่ใช่ตัวเอง ที่อยู่ในมือ
		for(Card c: cards)
		{
			// The tested card is skipped here too, so it never counts as taken.
			if (c.cardno==cardno) continue;
			if (c.cardno/10==ETOW/10) xcount_broned++;
			if (c.cardno==ETOW) isxLR=true;				
			if(c.cardno - ETOW==-20)// L2
				isxL2=true;
			else 
			if(c.cardno - ETOW==-10)//L1
				isxL1=true;
			else 
			if(c.cardno - ETOW==10)//R1
				isxR1=true;
			else 
			if(c.cardno - ETOW==20)//R2
				isxR2=true;							
		}

		// Same scan and blocking rules as for the first anchor, now measured from the head card.
		if (!isxLR)
		{
			//ใส่เฉพาะ showcard มาดู
			for(Object card : cards_born)
			{
				num=Integer.parseInt(card.toString());
				if (num / 10==ETOW/10 && cardno/10==ETOW/10) xcount++;//ตรวจว่ามี course ไหม
			
				//มองซ้าย										
				if (num-ETOW==-20 && Math.abs(cardno-ETOW)<=20)//L2//+x,-2,-1,E,R1,R2,-x
				{					
					if (Math.abs(cardno-num)==10)						
					{
						if (!isxLR)//E ว่าง
							isL2=true;
						else
							isL2=false;
					}
					else	
					if (Math.abs(cardno-num)==20)//2
					{							
						if (!isxL1)//-1 ว่าง
							isL2=true;
						else
							isL2=false;
					}						
					continue;
				}
														
				if (num-ETOW==-10 && Math.abs(cardno-ETOW)<=20)//L1//+x,-1,E,R1,R2
				{
					if (cardno-num==-10)//1
					{
						if (!isxLR)//E ว่าง
							isL1=true;
						else
							isL1=false;
					}
					else																	
					if (cardno-num==10)//R1
					{
						if (isxL2 && isxR1)
							isL1=false;
						else
							isL1=true;																
					}
					else																	
					if (cardno-num==20)//R2
					{
						if (!isxLR)//E ว่าง
							isL1=true;
						else
							isL1=false;
					}						
					continue;
				}															
														
				if (num-ETOW==0 && Math.abs(cardno-ETOW)<=20)//LR//+x,-2,-1,R1,R2,-x
				{
					if (cardno-num==-10)//-1
					{
						if (isxL2 && isxR1)
							isLR=false;
						else
							isLR=true;							
					}						
					else
					if (cardno-num==-20)//-2
					{
						if (!isxL1)//-1 ว่าง
							isLR=true;
						else
							isLR=false;
					}						
					else
					if (cardno-num==10)//1						
					{
						if (isxR2 && isxL1)
							isLR=false;
						else
							isLR=true;													
					}
					else												
					if (cardno-num==20)//2								
					{
						if (!isxR1)//1 ว่าง
							isLR=true;
						else
							isLR=false;
					}									
					continue;						
				}		
												
				if (num-ETOW==10 && Math.abs(cardno-ETOW)<=20)//R1//+x,-1,E,R2,-x
				{
					if (cardno-num==-10)//-1
					{
						if (isxL1 && isxR2)
							isR1=false;
						else
							isR1=true;							
					}	
					else																										
					if (cardno-num==10)//R1
					{
						if (!isxLR)//E ว่าง
							isR1=true;
						else
							isR1=false;
					}
					else																	
					if (cardno-num==-20)//-2
					{
						if (!isxLR)//E ว่าง
							isR1=true;
						else
							isR1=false;
					}						
					continue;
				}						
														
				if (num-ETOW==20 && Math.abs(cardno-ETOW)<=20)//R2//+x,-2,-1,E,-x
				{
					if (cardno-num==-10)//-1
					{							
						if (!isxLR)//E ว่าง
							isR2=true;
						else
							isR2=false;
					}
					else
					if (cardno-num==-20)//-2
					{							
						if (!isxR1)//1 ว่าง
							isR2=true;
						else
							isR2=false;
					}
				}				
			}
			
			if((xcount>=1 && xcount+xcount_broned<=2) || isL1 || isL2 || isLR || isR1 || isR2)//หัว ให้ course ไม่น้อยกว่า 3 card
				return "Pee";
		}

		// Third anchor is 124. Its group test below is written as cardno/10==12, which is the same
		// value as 124/10. Counters and flags are reset again first.
		ETOW=124;
		xcount=0;
		isL2=false;isL1=false;isLR=false;isR1=false;isR2=false;		
		xcount_broned=0;isxL2=false;isxL1=false;isxLR=false;isxR1=false;isxR2=false;
		
		//มองการ์ด มณี ที่เปิดแล้ว
		for(Object cb : obj.cardbornall)
		{
			MyCardBorn mycardborn = (MyCardBorn)(cb);
			for(Object cbo : mycardborn.cardborn)
			{
				CardBorn cardborn=(CardBorn)(cbo);
				if (!cardborn.is_hidden)
				{
					if (cardborn.cardno/10==12) xcount_broned++;
					if (cardborn.cardno==ETOW) isxLR=true;							
					if(cardborn.cardno-ETOW==-20)// L2
						isxL2=true;
					else 
					if(cardborn.cardno-ETOW==-10)//L1
						isxL1=true;
					else 
					if(cardborn.cardno-ETOW==10)//R1
						isxR1=true;
					else 
					if(cardborn.cardno-ETOW==20)//R2
						isxR2=true;							
				}
			}
		}
		
		//มองการ์ดโพดที่ไม่ใช่ตัวเอง ที่อยู่ในมือ
		
		if (cards.size()>0)
		{			
			// Other cards in this hand count as taken. The size check only skips an empty loop.
			for(Card c: cards)
			{
				if (c.cardno==cardno) continue;
				if (c.cardno/10==12) xcount_broned++;
				if (c.cardno==ETOW) isxLR=true;				
				if(c.cardno - ETOW==-20)// L2
					isxL2=true;
				else 
				if(c.cardno - ETOW==-10)//L1
					isxL1=true;
				else 
				if(c.cardno - ETOW==10)//R1
					isxR1=true;
				else 
				if(c.cardno - ETOW==20)//R2
					isxR2=true;							
			}
		}
		
		// Same scan and blocking rules as for the previous anchors, measured from 124.
		if (!isxLR)
		{
			//ใส่เฉพาะ showcard มาดู
			for(Object card : cards_born)
			{
				num=Integer.parseInt(card.toString());
				if (num / 10==12 && cardno/10==12) xcount++;//ตรวจว่ามี course ไหม
			
				//มองซ้าย										
				if (num-ETOW==-20 && Math.abs(cardno-ETOW)<=20)//L2//+x,-2,-1,E,R1,R2,-x
				{					
					if (Math.abs(cardno-num)==10)						
					{
						if (!isxLR)//E ว่าง
							isL2=true;
						else
							isL2=false;
					}
					else	
					if (Math.abs(cardno-num)==20)//2
					{							
						if (!isxL1)//-1 ว่าง
							isL2=true;
						else
							isL2=false;
					}						
					continue;
				}
														
				if (num-ETOW==-10 && Math.abs(cardno-ETOW)<=20)//L1//+x,-1,E,R1,R2
				{
					if (cardno-num==-10)//1
					{
						if (!isxLR)//E ว่าง
							isL1=true;
						else
							isL1=false;
					}
					else																	
					if (cardno-num==10)//R1
					{
						if (isxL2 && isxR1)
							isL1=false;
						else
							isL1=true;																
					}
					else																	
					if (cardno-num==20)//R2
					{
						if (!isxLR)//E ว่าง
							isL1=true;
						else
							isL1=false;
					}						
					continue;
				}															
														
				if (num-ETOW==0 && Math.abs(cardno-ETOW)<=20)//LR//+x,-2,-1,R1,R2,-x
				{
					if (cardno-num==-10)//-1
					{
						if (isxL2 && isxR1)
							isLR=false;
						else
							isLR=true;							
					}						
					else
					if (cardno-num==-20)//-2
					{
						if (!isxL1)//-1 ว่าง
							isLR=true;
						else
							isLR=false;
					}						
					else
					if (cardno-num==10)//1						
					{
						if (isxR2 && isxL1)
							isLR=false;
						else
							isLR=true;													
					}
					else												
					if (cardno-num==20)//2								
					{
						if (!isxR1)//1 ว่าง
							isLR=true;
						else
							isLR=false;
					}									
					continue;						
				}		
												
				if (num-ETOW==10 && Math.abs(cardno-ETOW)<=20)//R1//+x,-1,E,R2,-x
				{
					if (cardno-num==-10)//-1
					{
						if (isxL1 && isxR2)
							isR1=false;
						else
							isR1=true;							
					}	
					else																										
					if (cardno-num==10)//R1
					{
						if (!isxLR)//E ว่าง
							isR1=true;
						else
							isR1=false;
					}
					else																	
					if (cardno-num==-20)//-2
					{
						if (!isxLR)//E ว่าง
							isR1=true;
						else
							isR1=false;
					}						
					continue;
				}						
														
				if (num-ETOW==20 && Math.abs(cardno-ETOW)<=20)//R2//+x,-2,-1,E,-x
				{
					if (cardno-num==-10)//-1
					{							
						if (!isxLR)//E ว่าง
							isR2=true;
						else
							isR2=false;
					}
					else
					if (cardno-num==-20)//-2
					{							
						if (!isxR1)//1 ว่าง
							isR2=true;
						else
							isR2=false;
					}
				}				
			}
			
			// Same Pee rule as before. If it fails for this last anchor, nothing else is tried.
			if((xcount>=1 && xcount+xcount_broned<=2) || isL1 || isL2 || isLR || isR1 || isR2)
				return "Pee";
		}

		
		// Reached when cardno extends no meld, makes no shown group or run, and fits around no
		// anchor.
		return "-";				
		}

	}	


    /**
     * Per-frame refresh of this seat, in a fixed order. Base animations run first and the peek
     * timer counts down. The name and picture are created once, items set button visibility, the
     * turn clock is shown or removed and the balance label is redrawn on change. Then the branch
     * for this seat's slot positions every sprite and draws chips; empty seats get a placeholder
     * last.
     */
    @Override
    public void update(double dt) {
        // Calls the base update first, before this method rewrites positions and children below.
        super.update(dt);
        // Counts the peek timer down in milliseconds. With dt 0.0167, 5000 becomes 4983 after one
        // frame, the cast dropping the fraction. The timer can end slightly below zero, and every
        // test treats that as expired.
        if (brain_time > 0.0) {
            brain_time = (long) (brain_time + -(1000.0 * dt));
        }
        // ply_name doubles as the once-per-occupancy flag. The name and picture are built only
        // while it is null, after login, and once both the id and the name are known.
        if (ply_name == null && obj.player_login && !playerid.equals("") && !playername.equals("")) {
            // The highlighted frame x19.png goes to slot 10 when the local player sits in seat 10,
            // and to slot 5 otherwise. Every other slot uses 19.png.
            if (obj.my_sitposition == 10 && GetSitPosition(sitposition) == 10) {
                pic.setWithTexture(GameData.LoadTextureImage("x19.png"), 430.0F);
            } else if (obj.my_sitposition != 10 && GetSitPosition(sitposition) == 5) {
                pic.setWithTexture(GameData.LoadTextureImage("x19.png"), 430.0F);
            } else {
                pic.setWithTexture(GameData.LoadTextureImage("19.png"), 430.0F);
            }
            pic.visible = true;
            // The name is text rendered to a texture in opaque black.
            // Each seat branch positions it later in this method.
            ply_name = new EESprite()
                    .initWithTexture(obj.LoadTextureFromText(String.format("%s", playername), "ChalkboardSE-Light",
                    64.0F, Color.BLACK), 750.0);
            ply_name.position = Vector2.Vector2Make(0.0, 0.0);
            mailscene.scenes_shapes.add(ply_name);
            // Bots get an untextured ply_pic. Human ids start one download, guarded by isLoaded so
            // later frames do not start another.
            if (!playerid.contains("Bot")) {
                if (!isLoaded) {
                    isLoaded = true;
                    // load the profile picture in the background; it is applied on the next update
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The thread loads only while no picture is waiting in data. It
                                // requests a 50 by 50 picture from a URL built from playerid. Any
                                // failure is printed, and the seat keeps its untextured picture.
                                if (Player.this.data == null) {
                                    Log.i("GameLog", "Load...");
                                    URL url = new URL(String.format("https://graph.facebook.com/%s/picture?width=50&height=50",
                                            Player.this.playerid));
                                    InputStream in = url.openConnection().getInputStream();
                                    Player.this.data = BitmapFactory.decodeStream(in);
                                    in.close();
                                    Log.i("GameLog", "End...");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                // ply_pic joins mailscene right away in both branches. It shows nothing until the
                // downloaded bitmap has been turned into a texture.
                ply_pic.position = Vector2.Vector2Make(0.0, 0.0);
                mailscene.scenes_shapes.add(ply_pic);
            } else {
                ply_pic.position = Vector2.Vector2Make(0.0, 0.0);
                mailscene.scenes_shapes.add(ply_pic);
            }
        }
        // Consumes the bitmap handed over by the download thread. The texture is built here, then
        // data is cleared so it is built only once.
        if (data != null) {
            ply_pic.setWithTexture(GameData.LoadTextureImage(data), 280.0F);
            data = null;
        }
        // Button visibility follows the local player's inventory, not this seat's player. Both
        // buttons are hidden first. i002 with volume above zero and isPlusTime then shows
        // plusclock, and i004 above zero shows brain. When items is null the previous visibility
        // stays.
        if (obj.myInfo.items != null) {
            plusclock.visible = false;
            brain.visible = false;
            for (Object myitemx : obj.myInfo.items) {
                MyItem myitem = (MyItem) myitemx;
                // i001 only sets hasLookkok, from its remaining time interval.
                if (myitem.itemid.equals("i001")) {
                    if ((long) myitem.itemtimeinterval > 0L) {
                        hasLookkok = true;
                    } else {
                        hasLookkok = false;
                    }
                }
                if (myitem.itemid.equals("i002")) {
                    if (myitem.itemvolumn > 0 && isPlusTime) {
                        plusclock.visible = true;
                    } else {
                        plusclock.visible = false;
                    }
                }
                if (myitem.itemid.equals("i004")) {
                    if (myitem.itemvolumn > 0) {
                        brain.visible = true;
                        continue;
                    }
                    brain.visible = false;
                }
            }
        }
        // Turn indicator. It is shown only while this seat's player is the one acting, the game is
        // Playing, and the acting seat number equals this seat's raw number.
        if (playerid.equals(obj.player_id_play) && obj.gamestatus.equals("Playing")
                && sitposition == obj.player_id_play_SitPosition) {
            // On the local player's own turn the peek timer is refilled to 5000 every frame. The
            // hand therefore stays face up for the whole turn and for about 5 seconds after it
            // ends.
            if (playerid.equals(obj.player_id)) {
                brain_time = 5000L;
            }
            // The seconds text is rebuilt only when the whole second changes, and negative values
            // are not drawn. The colour uses integer arithmetic: 30 gives rgb(0,255,0), 0 gives
            // rgb(255,0,0), and values from 1 to 29 give (0,0,0) because both quotients are 0.
            if (time_sec_now != (int) obj.player_play_time / 1000) {
                time_sec_now = (int) obj.player_play_time / 1000;
                if (time_sec_now >= 0) {
                    clock.clearTexture();
                    clock.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(time_sec_now)),
                            "Courier-Bold", 44.0F,
                            Color.rgb((30 - time_sec_now) / 30 * 255, time_sec_now / 30 * 255, 0)), 200.0F);
                }
            }
            // On the first frame of the turn, clock3 joins mailscene with one full-turn animation
            // lasting 10 seconds. Later frames add a new one whenever its list is empty.
            if (!mailscene.scenes_shapes.contains(clock3)) {
                mailscene.scenes_shapes.add(clock3);
                EEAnimation moveRightAnimation = new EEAnimation().init();
                moveRightAnimation.rotationDelta = 360.0;
                moveRightAnimation.duration = 10.0;
                clock3.animations.clear();
                clock3.animations.add(moveRightAnimation);
            } else if (clock3.animations.size() == 0) {
                EEAnimation moveRightAnimation = new EEAnimation().init();
                moveRightAnimation.rotationDelta = 360.0;
                moveRightAnimation.duration = 10.0;
                clock3.animations.add(moveRightAnimation);
            }
            // clock2 and clock are added once and stay until the turn moves to another seat.
            if (!mailscene.scenes_shapes.contains(clock2)) {
                mailscene.scenes_shapes.add(clock2);
            }
            if (!mailscene.scenes_shapes.contains(clock)) {
                mailscene.scenes_shapes.add(clock);
            }
            // plusclock is offered only on the local player's own turn, and only while the i002
            // check above left it visible.
            if (obj.player_id.equals(obj.player_id_play) && isPlusTime && plusclock.visible) {
                if (!mailscene.scenes_shapes.contains(plusclock)) {
                    mailscene.scenes_shapes.add(plusclock);
                }
                plusclock.visible = true;
            }
        } else {
            // Not this seat's turn: every clock sprite and plusclock is taken out. isPlusTime is
            // restored so the extra-time item can be used again on the next turn.
            if (mailscene.scenes_shapes.contains(clock)) {
                mailscene.scenes_shapes.remove(clock);
            }
            if (mailscene.scenes_shapes.contains(clock2)) {
                mailscene.scenes_shapes.remove(clock2);
            }
            if (mailscene.scenes_shapes.contains(clock3)) {
                mailscene.scenes_shapes.remove(clock3);
            }
            if (mailscene.scenes_shapes.contains(plusclock)) {
                mailscene.scenes_shapes.remove(plusclock);
            }
            isPlusTime = true;
        }
        // Balance label, rebuilt only when chips changes. Negative balances are drawn in red,
        // rgb(134,9,9), and others in green, rgb(9,134,9).
        if (chips_now != chips) {
            chips_now = chips;
            int ucr = 9;
            int ucg = 134;
            int ucb = 9;
            if (chips_now < 0L) {
                ucr = 134;
                ucg = 9;
                ucb = 9;
            }
            long c;
            String str;
            // Compact format with one truncated decimal. For 1,250,000, the quotient is 1 and
            // 250,000/100,000 is 2, giving 1.2m; 1,000,000 gives 1m. 2,500 gives 2.5k and 999
            // stays 999. For -2,500 the remainder -500 is not above zero, so the label is -2k.
            if (Math.abs(chips) >= 1000000L) {
                c = chips / 1000000L;
                long cc = chips % 1000000L;
                if (cc > 0L) {
                    cc /= 100000L;
                    str = String.format("%d.%dm", Long.valueOf(c), Long.valueOf(cc));
                } else {
                    str = String.format("%dm", Long.valueOf(c));
                }
            } else if (Math.abs(chips) >= 1000L) {
                c = chips / 1000L;
                long cc = chips % 1000L;
                if (cc > 0L) {
                    cc /= 100L;
                    str = String.format("%d.%dk", Long.valueOf(c), Long.valueOf(cc));
                } else {
                    str = String.format("%dk", Long.valueOf(c));
                }
            } else {
                c = chips;
                str = String.format("%d", Long.valueOf(c));
            }
            chip.clearTexture();
            chip.setWithTexture(obj.LoadTextureFromText(String.format("%s", str), "ChalkboardSE-Light", 64.0F,
                    Color.rgb(ucr, ucg, ucb)), 750.0F);
        }
        // Slot 9, with the avatar at x 1.25, y -1.2. Every seat branch repeats the same sequence
        // with its own coordinates: place sprites, toggle the exit and kick buttons, lay out
        // opened meld cards and update the hand count. It then chooses the face-down or face-up
        // hand, lays out chat and draws chips. An empty seat takes no branch.
        if (GetSitPosition(sitposition) == 9 && !playerid.equals("")) {
            pic.position = Vector2.Vector2Make(1.25, -1.2);
            status.position = Vector2.Vector2Make(1.2, -1.1);
            cards_volumn.position = Vector2.Vector2Make(1.25, -0.1);
            ply_pic.position = Vector2.Vector2Make(1.245, -1.095);
            // ply_name is positioned here on every frame, so this branch relies on the name sprite
            // created near the top of update.
            ply_name.position = Vector2.Vector2Make(1.25, -1.33);
            chip.position = Vector2.Vector2Make(1.25, -1.45);
            clock3.position = Vector2.Vector2Make(1.25, -1.2);
            clock2.position = Vector2.Vector2Make(1.245, -1.095);
            clock.position = Vector2.Vector2Make(1.245, -1.13);
            brain.position = Vector2.Vector2Make(1.6, -0.6);
            plusclock.position = Vector2.Vector2Make(1.48, -0.88);
            cardhand.position = Vector2.Vector2Make(1.35, -0.6);
            cardhandcount.position = Vector2.Vector2Make(1.35, -0.6);
            // The exit button is offered only to the local player on their own seat before play
            // starts. It is positioned once, when added, and removed in any other state.
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(1.48, -0.88);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            // Kick button for private rooms while the status is Waiting. touchesBegan acts on it
            // only while it is in mailscene.
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(1.25, -1.9);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            // card_onhand_count collects this player's hidden cards inside melds. count1 and
            // count2 are the slot counts of the two meld rows.
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            // melds are laid out in two rows; each goes to the shorter row
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                // The row is chosen for each meld before its cards are seen: row y 1.0 when it has
                // no more slots than row y 1.45. Example: a first meld with three of this player's
                // cards fills slots 0 to 2 of row 1.0. With the gap of 2, count1 becomes 5, so the
                // next meld goes to row 1.45.
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Cards run rightwards from x -2.8 in steps of 0.1. A card is initialised
                        // with the image for its number only when it is first added to mailscene.
                        card.position = Vector2.Vector2Make(0.1 * ixn + -2.8, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYour = true;
                        // ixn has already advanced, so the mark sits at 0.1*(slot+1)-2.8-0.185.
                        // That is 0.085 left of the card's x and 0.14 below it.
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + -2.8 - 0.185, ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    // Hidden meld cards still count toward the hand size shown on the icon.
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                // A gap of two slots follows each meld that had an opened card of this player.
                // Melds without one change neither row.
                if (isYour) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            // The count texture is rebuilt only when the total changes. For example, 3 cards in
            // hand plus 1 hidden meld card shows 4.
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, Color.BLACK), 200.0F);
            }
            // Face-down view, used while not checking and after the peek timer has run out.
            // showpai is emptied on every such frame. The hand icon, its count and the brain
            // button are shown only when the player holds any card.
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                // Face-up view. showpai is rebuilt whenever its size differs from cards, which
                // includes the first frame of each reveal. inxx runs down from the last index
                // while each card is inserted at index 0. With three cards, the first sits at x
                // 1.55, the second at 1.45 and the third at 1.35, and the list order is reversed.
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            // During a check the cards are placed at once. During a peek they
                            // start at the hand icon and slide to their slot over one second.
                            if (isCheck) {
                                card.position = Vector2.Vector2Make(1.35 + 0.1 * inxx, -0.6);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(1.35
                                        + 0.1 * inxx, -0.6), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                // The face-down sprites leave while the hand is face up, and showpai is attached
                // to mailscene once.
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            // Chat layout. Active text balloons take up to three stacked slots in list order: x
            // 1.75, y -0.8, -0.45 and -0.1. A fourth balloon keeps whatever scenePosition it
            // already had. Expired balloons are removed.
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                // A balloon whose msg is "-" falls through to the sticker test. One whose msg and
                // stk are both "-" draws nothing.
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, -0.8);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, -0.45);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, -0.1);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            // isLeft and RenderImage are applied only when the balloon is first
                            // added, so its image is rendered once.
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                // A sticker is drawn over the avatar and hides pic, ply_pic, ply_name and chip
                // when it is first added. Those sprites are shown again when the sticker expires
                // and is removed.
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(1.25, -1.2);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            // With no chat messages at all the avatar sprites are forced visible. This also
            // restores them when the list was emptied while a sticker was still showing.
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            // Bet stack at x 1.1, incoming chips start from x -0.15, payouts end at x 1.4, and the
            // badge sits at y -0.3 above the hand.
            renderchip(Vector2.Vector2Make(1.1, -0.6), Vector2.Vector2Make(-0.15, -0.6), Vector2.Vector2Make(1.4, -0.6),
                    Vector2.Vector2Make(1.4, -0.3));
        } else if (GetSitPosition(sitposition) == 10 && !playerid.equals("")) {
            if (obj.my_sitposition == 10) {
                cardhand.position = Vector2.Vector2Make(0.0, -0.6);
                cardhandcount.position = Vector2.Vector2Make(0.0, -0.6);
                jaoaction(Vector2.Vector2Make(0.0, -0.3));
            } else {
                cardhand.position = Vector2.Vector2Make(0.1, -0.6);
                cardhandcount.position = Vector2.Vector2Make(0.1, -0.6);
                renderchip(Vector2.Vector2Make(-0.15, -0.6), Vector2.Vector2Make(-0.15, -0.6),
                        Vector2.Vector2Make(0.1, -0.6), Vector2.Vector2Make(0.1, -0.3));
            }
            // Same avatar layout as slot 9, shifted to x 0.0.
            pic.position = Vector2.Vector2Make(0.0, -1.2);
            status.position = Vector2.Vector2Make(0.0, -1.1);
            cards_volumn.position = Vector2.Vector2Make(0.0, -0.1);
            ply_pic.position = Vector2.Vector2Make(-0.005, -1.095);
            ply_name.position = Vector2.Vector2Make(0.0, -1.33);
            chip.position = Vector2.Vector2Make(0.0, -1.45);
            clock3.position = Vector2.Vector2Make(0.0, -1.2);
            clock2.position = Vector2.Vector2Make(-0.005, -1.095);
            clock.position = Vector2.Vector2Make(-0.005, -1.13);
            brain.position = Vector2.Vector2Make(0.35, -0.6);
            plusclock.position = Vector2.Vector2Make(0.23, -0.88);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(0.23, -0.88);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(0.0, -1.9);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            // Melds are laid out exactly as for slot 9: from x -2.8, in two rows, with the same
            // gaps and head mark offset.
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        card.position = Vector2.Vector2Make(0.1 * ixn + -2.8, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYour = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + -2.8 - 0.185, ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYour) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, Color.BLACK), 200.0F);
            }
            // Same face-down test as the other slots, written as !(brain_time > 0.0).
            if (!isCheck && !(brain_time > 0.0)) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                // The face-up fan starts at x 0.0 when the local player sits in seat 10 and at 0.1
                // otherwise, matching the hand icon placed above.
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                if (obj.my_sitposition == 10) {
                                    card.position = Vector2.Vector2Make(0.0 + 0.1 * inxx, -0.6);
                                } else {
                                    card.position = Vector2.Vector2Make(0.1 + 0.1 * inxx, -0.6);
                                }
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                if (obj.my_sitposition == 10) {
                                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.0
                                            + 0.1 * inxx, -0.6), card.position);
                                } else {
                                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.1
                                            + 0.1 * inxx, -0.6), card.position);
                                }
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            // Chat balloons stack at x 0.5, going down from y -0.8.
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(0.5, -0.8);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(0.5, -1.15);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(0.5, -1.5);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(0.0, -1.2);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
        } else if (GetSitPosition(sitposition) == 1 && !playerid.equals("")) {
            pic.position = Vector2.Vector2Make(-1.25, -1.2);
            status.position = Vector2.Vector2Make(-1.2, -1.1);
            cards_volumn.position = Vector2.Vector2Make(-1.25, -0.1);
            ply_pic.position = Vector2.Vector2Make(-1.255, -1.095);
            ply_name.position = Vector2.Vector2Make(-1.25, -1.33);
            chip.position = Vector2.Vector2Make(-1.25, -1.45);
            clock3.position = Vector2.Vector2Make(-1.25, -1.2);
            clock2.position = Vector2.Vector2Make(-1.255, -1.095);
            clock.position = Vector2.Vector2Make(-1.255, -1.13);
            brain.position = Vector2.Vector2Make(-0.9, -0.6);
            plusclock.position = Vector2.Vector2Make(-1.02, -0.88);
            cardhand.position = Vector2.Vector2Make(-1.15, -0.6);
            cardhandcount.position = Vector2.Vector2Make(-1.15, -0.6);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(-1.02, -0.88);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(-1.25, -1.9);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            // Shown cards are centred on x 0 at y 0.25: with four cards, x = -0.4 + 0.2*i for i
            // from 1, giving -0.2, 0.0, 0.2 and 0.4. Only cards added in this frame advance inxxx,
            // so a card added on a later frame is given i=1 again.
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.25);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            // count the width of this player's melds to centre them in one row
            int countNextBorn = 0;
            boolean isYour = false;
            // The width counts every owned card, hidden ones too, plus 2 for each gap between
            // owned melds. The gap is added when the next meld starts, so none trails the last
            // meld. Two owned melds of three give 3+2+3=8.
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                if (isYour) {
                    countNextBorn += 2;
                }
                isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id)) {
                        countNextBorn++;
                        isYour = true;
                    }
                }
            }
            // Subtracting one turns the slot count into the distance from the first to the last
            // slot, so 0.1*countNextBorn/2 is half the row's span. In the example above, 8 becomes
            // 7.
            if (countNextBorn > 0) {
                countNextBorn--;
            }
            int card_onhand_count = 0;
            int ixn = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Centred single row at y 1.0. With countNextBorn 7, slots 0 to 2 lie at x
                        // -0.35 to -0.15 and slots 5 to 7 at 0.15 to 0.35.
                        card.position = Vector2.Vector2Make(0.1 * ixn - 0.1 * countNextBorn / 2.0, 1.0);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            // The mark sits 0.085 left of the card's x, at y 0.86, because ixn has
                            // already advanced.
                            headmark.position = Vector2.Vector2Make(0.1 * ixn - 0.1 * countNextBorn / 2.0 - 0.185, 0.86);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                // A gap of two slots follows each meld that had an opened card of this player.
                if (isYourx) {
                    ixn += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, Color.BLACK), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // The fan starts at the hand icon's x of -1.15 and spreads 0.1 per
                                // card.
                                card.position = Vector2.Vector2Make(-1.15 + 0.1 * inxx, -0.6);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-1.15
                                        + 0.1 * inxx, -0.6), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            // Chat balloons stack at x -0.75, going down from y -0.8.
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(-0.75, -0.8);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(-0.75, -1.15);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(-0.75, -1.5);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(-1.25, -1.2);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            // Bet stack at x -1.4, beside the hand at -1.15; the badge sits at y -0.3.
            renderchip(Vector2.Vector2Make(-1.4, -0.6), Vector2.Vector2Make(-0.15, -0.6),
                    Vector2.Vector2Make(-1.15, -0.6), Vector2.Vector2Make(-1.15, -0.3));
        } else if (GetSitPosition(sitposition) == 2 && !playerid.equals("")) {
            pic.position = Vector2.Vector2Make(-2.7, -0.5);
            status.position = Vector2.Vector2Make(-2.5, -0.4);
            cards_volumn.position = Vector2.Vector2Make(-2.25, 0.0);
            ply_pic.position = Vector2.Vector2Make(-2.705, -0.395);
            ply_name.position = Vector2.Vector2Make(-2.7, -0.63);
            chip.position = Vector2.Vector2Make(-2.7, -0.75);
            cardhand.position = Vector2.Vector2Make(-2.1, -0.5);
            cardhandcount.position = Vector2.Vector2Make(-2.1, -0.5);
            clock3.position = Vector2.Vector2Make(-2.7, -0.5);
            clock2.position = Vector2.Vector2Make(-2.705, -0.395);
            clock.position = Vector2.Vector2Make(-2.705, -0.43);
            brain.position = Vector2.Vector2Make(-2.1, -0.25);
            plusclock.position = Vector2.Vector2Make(-2.47, -0.16);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(-2.47, -0.16);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(-2.695, -1.0);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            // Shown cards sit at y 0, centred on x 1.0: with three cards, x = 1.0 - 0.3 + 0.2*i
            // gives 0.9, 1.1 and 1.3. Only cards added in this frame advance inxxx.
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            // first pass: row lengths, used to right-align the melds
            int xcount1 = 0;
            int xcount2 = 0;
            // Dry run of the two-row assignment used below, so xcount1 and xcount2 end as each
            // row's final length, including the trailing gap of 2. Both passes make the same row
            // choices because they start from the same counts.
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                // xc is the final length of the chosen row. It shifts the row so that its last
                // slot lands at x 3.0.
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // x = 0.1*slot + 3.0 - 0.1*xc + 0.1. Example: one meld of three in row 1.0
                        // gives xc 5, so the cards sit at 2.6, 2.7 and 2.8 and the two gap slots
                        // reach 3.0.
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            // The mark sits 0.085 left of the card and 0.14 below it, using the
                            // advanced ixn.
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, Color.BLACK), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // The face-up fan starts at the hand icon's x of -2.1, at y -0.5.
                                card.position = Vector2.Vector2Make(-2.1 + 0.1 * inxx, -0.5);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-2.1
                                        + 0.1 * inxx, -0.5), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            // Chat balloons stack at x -2.2, going up from y -0.1.
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(-2.2, -0.1);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(-2.2, 0.25);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(-2.2, 0.6);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(-2.7, -0.5);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            // Bet stack at x -2.35, left of the hand; incoming chips start from x -0.35; the badge
            // sits at y -0.8, below the hand.
            renderchip(Vector2.Vector2Make(-2.35, -0.5), Vector2.Vector2Make(-0.35, -0.5),
                    Vector2.Vector2Make(-2.1, -0.5), Vector2.Vector2Make(-2.1, -0.8));
        } else if (GetSitPosition(sitposition) == 3 && !playerid.equals("")) {
            pic.position = Vector2.Vector2Make(-2.7, 0.5);
            status.position = Vector2.Vector2Make(-2.5, 0.75);
            cards_volumn.position = Vector2.Vector2Make(-2.25, 0.5);
            ply_pic.position = Vector2.Vector2Make(-2.705, 0.605);
            ply_name.position = Vector2.Vector2Make(-2.7, 0.37);
            chip.position = Vector2.Vector2Make(-2.7, 0.25);
            cardhand.position = Vector2.Vector2Make(-2.1, 0.5);
            cardhandcount.position = Vector2.Vector2Make(-2.1, 0.5);
            clock3.position = Vector2.Vector2Make(-2.7, 0.5);
            clock2.position = Vector2.Vector2Make(-2.705, 0.605);
            clock.position = Vector2.Vector2Make(-2.705, 0.57);
            brain.position = Vector2.Vector2Make(-2.1, 0.75);
            plusclock.position = Vector2.Vector2Make(-2.47, 0.84);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(-2.47, 0.84);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(-2.695, 0.05);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    // Same centred placement around x 1.0 at y 0 as in slot 2.
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            // Row lengths for the right alignment, computed as for slot 2.
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Right-aligned so that each row ends at x 3.0, as in slot 2.
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, Color.BLACK), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // The face-up fan starts at x -2.1, y 0.5.
                                card.position = Vector2.Vector2Make(-2.1 + 0.1 * inxx, 0.5);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-2.1
                                        + 0.1 * inxx, 0.5), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            // Chat balloons stack at x -2.2, going down from y 0.9.
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(-2.2, 0.9);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(-2.2, 0.65);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(-2.2, 0.3);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(-2.7, 0.5);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            // Bet stack at x -2.35, y 0.5; the badge sits at y 0.2.
            renderchip(Vector2.Vector2Make(-2.35, 0.5), Vector2.Vector2Make(-0.35, 0.5), Vector2.Vector2Make(-2.1, 0.5),
                    Vector2.Vector2Make(-2.1, 0.2));
        } else if (GetSitPosition(sitposition) == 4 && !playerid.equals("")) {
            pic.position = Vector2.Vector2Make(-1.25, 1.3);
            status.position = Vector2.Vector2Make(-1.2, 1.5);
            cards_volumn.position = Vector2.Vector2Make(-1.45, 1.3);
            ply_pic.position = Vector2.Vector2Make(-1.255, 1.405);
            ply_name.position = Vector2.Vector2Make(-1.25, 1.17);
            chip.position = Vector2.Vector2Make(-1.25, 1.05);
            clock3.position = Vector2.Vector2Make(-1.25, 1.3);
            clock2.position = Vector2.Vector2Make(-1.255, 1.405);
            clock.position = Vector2.Vector2Make(-1.255, 1.37);
            brain.position = Vector2.Vector2Make(-0.9, 0.7);
            plusclock.position = Vector2.Vector2Make(-1.02, 1.64);
            cardhand.position = Vector2.Vector2Make(-1.15, 0.7);
            cardhandcount.position = Vector2.Vector2Make(-1.15, 0.7);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(-1.02, 1.64);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(-1.25, 1.65);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            // Same centred placement around x 1.0 as in slots 2 and 3.
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            // Row lengths for the right alignment.
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        // Same formula as in slot 2; only this player's opened cards move.
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, Color.BLACK), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // The face-up fan starts at x -1.15, y 0.7.
                                card.position = Vector2.Vector2Make(-1.15 + 0.1 * inxx, 0.7);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(-1.15
                                        + 0.1 * inxx, 0.7), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            // Chat balloons stack at x -0.75, going down from y 1.7.
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(-0.75, 1.7);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(-0.75, 1.25);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(-0.75, 0.9);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(-1.25, 1.3);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            // Incoming chips start from x 0.15, y 0.6, while the stack sits at x -1.4, y 0.7.
            renderchip(Vector2.Vector2Make(-1.4, 0.7), Vector2.Vector2Make(0.15, 0.6), Vector2.Vector2Make(-1.15, 0.7),
                    Vector2.Vector2Make(-1.15, 0.4));
        } else if (GetSitPosition(sitposition) == 5 && !playerid.equals("")) {
            if (obj.my_sitposition != 10) {
                cardhand.position = Vector2.Vector2Make(0.0, 0.7);
                cardhandcount.position = Vector2.Vector2Make(0.0, 0.7);
                jaoaction(Vector2.Vector2Make(0.0, 0.4));
            } else {
                cardhand.position = Vector2.Vector2Make(0.1, 0.7);
                cardhandcount.position = Vector2.Vector2Make(0.1, 0.7);
                renderchip(Vector2.Vector2Make(-0.15, 0.7), Vector2.Vector2Make(0.15, 0.6),
                        Vector2.Vector2Make(0.1, 0.7), Vector2.Vector2Make(0.1, 0.4));
            }
            pic.position = Vector2.Vector2Make(0.0, 1.3);
            status.position = Vector2.Vector2Make(0.0, 1.4);
            cards_volumn.position = Vector2.Vector2Make(0.0, 1.3);
            ply_pic.position = Vector2.Vector2Make(-0.005, 1.405);
            ply_name.position = Vector2.Vector2Make(0.0, 1.17);
            chip.position = Vector2.Vector2Make(0.0, 1.05);
            clock3.position = Vector2.Vector2Make(0.0, 1.3);
            clock2.position = Vector2.Vector2Make(-0.005, 1.405);
            clock.position = Vector2.Vector2Make(-0.005, 1.37);
            brain.position = Vector2.Vector2Make(0.35, 0.7);
            plusclock.position = Vector2.Vector2Make(0.23, 1.64);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(0.23, 1.64);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(0.0, 1.65);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            // Same centred placement as in slots 2 to 4.
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            // Row lengths for the right alignment.
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, Color.BLACK), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            // The face-up fan starts at x 0.0 when the local player is not in seat
                            // 10 and at 0.1 otherwise, matching the hand icon.
                            if (isCheck) {
                                if (obj.my_sitposition != 10) {
                                    card.position = Vector2.Vector2Make(0.0 + 0.1 * inxx, 0.7);
                                } else {
                                    card.position = Vector2.Vector2Make(0.1 + 0.1 * inxx, 0.7);
                                }
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                if (obj.my_sitposition != 10) {
                                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.0
                                            + 0.1 * inxx, 0.7), card.position);
                                } else {
                                    moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0.1
                                            + 0.1 * inxx, 0.7), card.position);
                                }
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            // Chat balloons stack at x 0.5, going down from y 1.7.
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(0.5, 1.7);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(0.5, 1.25);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(0.5, 0.9);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(0.0, 1.3);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
        } else if (GetSitPosition(sitposition) == 6 && !playerid.equals("")) {
            pic.position = Vector2.Vector2Make(1.25, 1.3);
            status.position = Vector2.Vector2Make(1.2, 1.4);
            cards_volumn.position = Vector2.Vector2Make(1.05, 1.3);
            ply_pic.position = Vector2.Vector2Make(1.245, 1.405);
            ply_name.position = Vector2.Vector2Make(1.25, 1.17);
            chip.position = Vector2.Vector2Make(1.25, 1.05);
            clock3.position = Vector2.Vector2Make(1.25, 1.3);
            clock2.position = Vector2.Vector2Make(1.245, 1.405);
            clock.position = Vector2.Vector2Make(1.245, 1.37);
            brain.position = Vector2.Vector2Make(1.6, 0.7);
            plusclock.position = Vector2.Vector2Make(1.48, 1.64);
            cardhand.position = Vector2.Vector2Make(1.35, 0.7);
            cardhandcount.position = Vector2.Vector2Make(1.35, 0.7);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(1.48, 1.64);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(1.25, 1.65);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            // Same centred placement of shows around x 1.0.
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            // Row lengths for the right alignment.
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, Color.BLACK), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // The face-up fan starts at x 1.35, y 0.7.
                                card.position = Vector2.Vector2Make(1.35 + 0.1 * inxx, 0.7);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(1.35
                                        + 0.1 * inxx, 0.7), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            // Chat balloons stack at x 1.75, going down from y 1.7.
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, 1.7);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, 1.25);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(1.75, 0.9);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = true;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(1.25, 1.3);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            // Bet stack at x 1.1, y 0.7, left of the hand.
            renderchip(Vector2.Vector2Make(1.1, 0.7), Vector2.Vector2Make(0.15, 0.6), Vector2.Vector2Make(1.35, 0.7),
                    Vector2.Vector2Make(1.35, 0.4));
        } else if (GetSitPosition(sitposition) == 7 && !playerid.equals("")) {
            pic.position = Vector2.Vector2Make(2.7, 0.5);
            status.position = Vector2.Vector2Make(2.5, 0.75);
            cards_volumn.position = Vector2.Vector2Make(2.25, 0.5);
            ply_pic.position = Vector2.Vector2Make(2.695, 0.605);
            ply_name.position = Vector2.Vector2Make(2.7, 0.37);
            chip.position = Vector2.Vector2Make(2.7, 0.25);
            cardhand.position = Vector2.Vector2Make(2.1, 0.5);
            cardhandcount.position = Vector2.Vector2Make(2.1, 0.5);
            clock3.position = Vector2.Vector2Make(2.7, 0.5);
            clock2.position = Vector2.Vector2Make(2.695, 0.605);
            clock.position = Vector2.Vector2Make(2.695, 0.57);
            brain.position = Vector2.Vector2Make(2.1, 0.75);
            plusclock.position = Vector2.Vector2Make(2.47, 0.84);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(2.47, 0.84);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(2.695, 0.05);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, Color.BLACK), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // The fan ends at the hand icon: x = 2.1 + 0.1*inxx - 0.1*(n-1).
                                // With three cards, the first is at 2.1, the second at 2.0 and the
                                // third at 1.9.
                                card.position = Vector2.Vector2Make(2.1 + 0.1 * inxx - (cards.size() - 1) * 0.1, 0.5);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(2.1
                                        + 0.1 * inxx - (cards.size() - 1) * 0.1, 0.5), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(2.2, 0.9);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(2.2, 0.55);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(2.2, 0.2);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            // isLeft is false for slots 7 and 8; every other slot sets it to true.
                            cb.isLeft = false;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(2.7, 0.5);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            // Bet stack at x 2.35, right of the hand; incoming chips start from x 0.35.
            renderchip(Vector2.Vector2Make(2.35, 0.5), Vector2.Vector2Make(0.35, 0.5), Vector2.Vector2Make(2.1, 0.5),
                    Vector2.Vector2Make(2.1, 0.2));
        } else if (GetSitPosition(sitposition) == 8 && !playerid.equals("")) {
            pic.position = Vector2.Vector2Make(2.7, -0.5);
            status.position = Vector2.Vector2Make(2.5, -0.4);
            cards_volumn.position = Vector2.Vector2Make(2.25, 0.0);
            ply_pic.position = Vector2.Vector2Make(2.695, -0.395);
            ply_name.position = Vector2.Vector2Make(2.7, -0.63);
            chip.position = Vector2.Vector2Make(2.7, -0.75);
            cardhand.position = Vector2.Vector2Make(2.1, -0.5);
            cardhandcount.position = Vector2.Vector2Make(2.1, -0.5);
            clock3.position = Vector2.Vector2Make(2.7, -0.5);
            clock2.position = Vector2.Vector2Make(2.695, -0.395);
            clock.position = Vector2.Vector2Make(2.695, -0.43);
            brain.position = Vector2.Vector2Make(2.1, -0.25);
            plusclock.position = Vector2.Vector2Make(2.47, -0.16);
            if (playerid.equals(obj.player_id)
                    && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
                if (!mailscene.scenes_shapes.contains(exite)) {
                    exite.position = Vector2.Vector2Make(2.47, -0.16);
                    mailscene.scenes_shapes.add(exite);
                }
            } else if (mailscene.scenes_shapes.contains(exite)) {
                mailscene.scenes_shapes.remove(exite);
            }
            if (obj.isPrivete && obj.gamestatus.equals("Waiting")) {
                bKick.position = Vector2.Vector2Make(2.695, -0.8);
                if (!mailscene.scenes_shapes.contains(bKick)) {
                    mailscene.scenes_shapes.add(bKick);
                }
            } else if (mailscene.scenes_shapes.contains(bKick)) {
                mailscene.scenes_shapes.remove(bKick);
            }
            int inxxx = 1;
            for (Object cardx : shows) {
                Card card = (Card) cardx;
                if (!mailscene.scenes_shapes.contains(card)) {
                    card.position = Vector2.Vector2Make(1.0 + 0.2 * -(shows.size() / 2.0) + 0.2 * inxxx, 0.0);
                    mailscene.scenes_shapes.add(card);
                    inxxx++;
                }
            }
            int xcount1 = 0;
            int xcount2 = 0;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double xypo;
                if (xcount1 <= xcount2) {
                    xypo = 1.0;
                } else {
                    xypo = 1.45;
                }
                boolean isYour = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        if (xypo == 1.0) {
                            xcount1++;
                        } else {
                            xcount2++;
                        }
                        isYour = true;
                    }
                }
                if (isYour) {
                    if (xypo == 1.0) {
                        xcount1 += 2;
                        continue;
                    }
                    xcount2 += 2;
                }
            }
            int card_onhand_count = 0;
            int count1 = 0;
            int count2 = 0;
            boolean isHasHeadcard = false;
            for (Object mcbx : obj.cardbornall) {
                MyCardBorn mcb = (MyCardBorn) mcbx;
                double ypo;
                int ixn;
                int xc;
                if (count1 <= count2) {
                    ypo = 1.0;
                    ixn = count1;
                    xc = xcount1;
                } else {
                    ixn = count2;
                    ypo = 1.45;
                    xc = xcount2;
                }
                boolean isYourx = false;
                for (Object cardx : mcb.cardborn) {
                    CardBorn card = (CardBorn) cardx;
                    if (playerid.equals(card.owner_player_id) && !card.is_hidden) {
                        card.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1, ypo);
                        if (!mailscene.scenes_shapes.contains(card)) {
                            card.initWithImage(GameData.LoadTextureImage(String.format("%d.png",
                                    Integer.valueOf(card.cardno))), 450.0F, card.cardno);
                            mailscene.scenes_shapes.add(card);
                        }
                        if (ypo == 1.0) {
                            count1++;
                        } else {
                            count2++;
                        }
                        ixn++;
                        isYourx = true;
                        if (card.cardno == obj.headcard) {
                            headmark.position = Vector2.Vector2Make(0.1 * ixn + (3.0 - xc * 0.1) + 0.1 - 0.185,
                                    ypo - 0.14);
                            if (!mailscene.scenes_shapes.contains(headmark)) {
                                mailscene.scenes_shapes.add(headmark);
                            }
                            isHasHeadcard = true;
                        }
                    }
                    if (playerid.equals(card.owner_player_id) && card.is_hidden) {
                        card_onhand_count++;
                    }
                }
                if (isYourx) {
                    if (ypo == 1.0) {
                        count1 += 2;
                        continue;
                    }
                    count2 += 2;
                }
            }
            if (!isHasHeadcard && mailscene.scenes_shapes.contains(headmark)) {
                mailscene.scenes_shapes.remove(headmark);
            }
            if (cardonhand != cards.size() + card_onhand_count) {
                cardonhand = cards.size() + card_onhand_count;
                cardhandcount.setWithTexture(obj.LoadTextureFromText(String.format("%d", Integer.valueOf(cardonhand)),
                        "Courier-Bold", 32.0F, Color.BLACK), 200.0F);
            }
            if (!isCheck && brain_time <= 0L) {
                showpai.scenes_shapes.clear();
                if (cards.size() + card_onhand_count == 0) {
                    if (mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.remove(cardhand);
                    }
                    if (mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.remove(cardhandcount);
                    }
                    if (mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.remove(brain);
                    }
                } else {
                    if (!mailscene.scenes_shapes.contains(cardhand)) {
                        mailscene.scenes_shapes.add(cardhand);
                    }
                    if (!mailscene.scenes_shapes.contains(cardhandcount)) {
                        mailscene.scenes_shapes.add(cardhandcount);
                    }
                    if (!mailscene.scenes_shapes.contains(brain)) {
                        mailscene.scenes_shapes.add(brain);
                    }
                }
            } else {
                int inxx = cards.size() - 1;
                if (showpai.scenes_shapes.size() != cards.size()) {
                    showpai.scenes_shapes.clear();
                    for (Object cardx : cards) {
                        Card card = (Card) cardx;
                        if (!showpai.scenes_shapes.contains(card)) {
                            if (isCheck) {
                                // The fan ends at x 2.1, y -0.5, as in slot 7.
                                card.position = Vector2.Vector2Make(2.1 + 0.1 * inxx - (cards.size() - 1) * 0.1, -0.5);
                            } else {
                                card.position = cardhand.position;
                                EEAnimation moveRightAnimation = new EEAnimation().init();
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(2.1
                                        + 0.1 * inxx - (cards.size() - 1) * 0.1, -0.5), card.position);
                                moveRightAnimation.duration = 1.0;
                                card.animations.clear();
                                card.animations.add(moveRightAnimation);
                            }
                            showpai.scenes_shapes.add(0, card);
                        }
                        inxx--;
                    }
                }
                if (mailscene.scenes_shapes.contains(cardhand)) {
                    mailscene.scenes_shapes.remove(cardhand);
                }
                if (mailscene.scenes_shapes.contains(cardhandcount)) {
                    mailscene.scenes_shapes.remove(cardhandcount);
                }
                if (mailscene.scenes_shapes.contains(brain)) {
                    mailscene.scenes_shapes.remove(brain);
                }
                if (!mailscene.scenes_shapes.contains(showpai)) {
                    mailscene.scenes_shapes.add(showpai);
                }
            }
            // Chat balloons stack at x 2.2, going down from y -0.1.
            int indx = 0;
            for (Object cbx : chatMessages) {
                ChatBallon cb = (ChatBallon) cbx;
                if (!cb.msg.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        if (indx == 0) {
                            cb.scenePosition = Vector2.Vector2Make(2.2, -0.1);
                        } else if (indx == 1) {
                            cb.scenePosition = Vector2.Vector2Make(2.2, -0.45);
                        } else if (indx == 2) {
                            cb.scenePosition = Vector2.Vector2Make(2.2, -0.8);
                        }
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.isLeft = false;
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                        }
                        indx++;
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                    }
                    continue;
                }
                if (!cb.stk.equals("-")) {
                    if (cb.messageOnTimeInterval > 0.0) {
                        cb.scenePosition = Vector2.Vector2Make(2.7, -0.5);
                        if (!mailscene.scenes_shapes.contains(cb)) {
                            cb.RenderImage();
                            mailscene.scenes_shapes.add(cb);
                            pic.visible = false;
                            ply_pic.visible = false;
                            ply_name.visible = false;
                            chip.visible = false;
                        }
                        continue;
                    }
                    if (mailscene.scenes_shapes.contains(cb)) {
                        mailscene.scenes_shapes.remove(cb);
                        pic.visible = true;
                        ply_pic.visible = true;
                        ply_name.visible = true;
                        chip.visible = true;
                    }
                }
            }
            if (chatMessages.size() <= 0) {
                pic.visible = true;
                ply_pic.visible = true;
                ply_name.visible = true;
                chip.visible = true;
            }
            // Bet stack at x 2.35, y -0.5; the badge sits at y -0.8.
            renderchip(Vector2.Vector2Make(2.35, -0.5), Vector2.Vector2Make(0.35, -0.5), Vector2.Vector2Make(2.1, -0.5),
                    Vector2.Vector2Make(2.1, -0.8));
        }
        // empty seat: show a placeholder character before the game starts
        if (playerid.equals("") && (obj.gamestatus.equals("Starting") || obj.gamestatus.equals("Waiting"))) {
            pic.visible = true;
            // char1.png is used when the local player sits in seat 10 and char2.png otherwise. The
            // placement repeats each slot's avatar position, so an empty seat can be tapped where
            // an occupant's frame would be.
            if (obj.my_sitposition == 10) {
                pic.setWithTexture(GameData.LoadTextureImage("char1.png"), 430.0F);
            } else {
                pic.setWithTexture(GameData.LoadTextureImage("char2.png"), 430.0F);
            }
            if (GetSitPosition(sitposition) == 9) {
                pic.position = Vector2.Vector2Make(1.25, -1.2);
            } else if (GetSitPosition(sitposition) == 10) {
                pic.position = Vector2.Vector2Make(0.0, -1.2);
            } else if (GetSitPosition(sitposition) == 1) {
                pic.position = Vector2.Vector2Make(-1.25, -1.2);
            } else if (GetSitPosition(sitposition) == 2) {
                pic.position = Vector2.Vector2Make(-2.7, -0.5);
            } else if (GetSitPosition(sitposition) == 3) {
                pic.position = Vector2.Vector2Make(-2.7, 0.5);
            } else if (GetSitPosition(sitposition) == 4) {
                pic.position = Vector2.Vector2Make(-1.25, 1.3);
            } else if (GetSitPosition(sitposition) == 5) {
                pic.position = Vector2.Vector2Make(0.0, 1.3);
            } else if (GetSitPosition(sitposition) == 6) {
                pic.position = Vector2.Vector2Make(1.25, 1.3);
            } else if (GetSitPosition(sitposition) == 7) {
                pic.position = Vector2.Vector2Make(2.7, 0.5);
            } else if (GetSitPosition(sitposition) == 8) {
                pic.position = Vector2.Vector2Make(2.7, -0.5);
            }
        } else if (playerid.equals("")) {
            pic.visible = false;
        }
    }

    /**
     * Adds nothing to drawing. Everything this seat shows lives in its scene tree and is drawn by
     * EEScene.render.
     */
    @Override
    public void render(GL10 gl) {
        super.render(gl);
    }


    /**
     * Called from update every frame for seats that show a bet. It redraws the bet stack when
     * chipsBet changes and runs the payout or loss animation once when isPay rises. It tears both
     * down while isPay is false. Chips are stacked 0.05 apart upward, and the amount label is
     * added first, so it is element 0 of chipscene.
     */
    public void renderchip(Vector2 youchip, Vector2 youchipadd, Vector2 youchipwin, Vector2 actionposition) {

        // Rebuilds only when the bet has changed since the last draw; Drawchip then holds the
        // drawn amount.
        if (Drawchip != chipsBet) {

            chipscene.scenes_shapes.clear();
            Drawchip = chipsBet;
            long orichip = chipsBet;
            // Chip counts are greedy over 10m, 5m, 1m, 500k, 100k, 50k, 10k, 5k, 1k, 500 and 100,
            // using int division of the remainder. Anything below 100 gets no sprite. Example:
            // 2,650,000 gives two 1m, one 500k, one 100k and one 50k.
            int xchip = ((int) orichip) / 10000000;
            int xcount = 0;
            String xchipbet;
            long c, cc;
            // The label uses the same compact format as the balance, so 2,650,000 reads 2.6m. A
            // zero or negative bet draws only its label, because no division gives a count above
            // zero.
            if (Math.abs(chipsBet) >= 1000000) {
                c = chipsBet / 1000000;
                cc = chipsBet % 1000000;
                if (cc > 0) {
                    cc = cc / 100000;
                    xchipbet = String.format("%d.%dm", c, cc);
                } else {
                    xchipbet = String.format("%dm", c);
                }

            } else if (Math.abs(chipsBet) >= 1000) {
                c = chipsBet / 1000;
                cc = chipsBet % 1000;
                if (cc > 0) {
                    cc = cc / 100;
                    xchipbet = String.format("%d.%dk", c, cc);
                } else {
                    xchipbet = String.format("%dk", c);
                }

            } else {
                c = chipsBet;
                xchipbet = String.format("%d", c);
            }

            EESprite txtchip = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%s", xchipbet),
                    "ChalkboardSE-Light", 64,
                    Color.BLACK), 700);
            // The label sits 0.15 below the base. Because it is added first, it is element 0,
            // which the loss branch later retextures.
            txtchip.position = Vector2.Vector2Make(0, -0.15);
            chipscene.scenes_shapes.add(txtchip);

            // Stack chip sprites by denomination, largest first
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10m.png"), 400);
                // Each chip sits 0.05 above the previous one; xcount counts across all
                // denominations.
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (10000000 * xchip);
            xchip = ((int) orichip) / 5000000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5m.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (5000000 * xchip);
            xchip = ((int) orichip) / 1000000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1m.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (1000000 * xchip);
            xchip = ((int) orichip) / 500000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (500000 * xchip);
            xchip = ((int) orichip) / 100000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (100000 * xchip);
            xchip = ((int) orichip) / 50000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip50k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (50000 * xchip);
            xchip = ((int) orichip) / 10000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }

            orichip = orichip - (xchip * 10000);
            xchip = ((int) orichip) / 5000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }
            orichip = orichip - (xchip * 5000);
            xchip = ((int) orichip) / 1000;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1k.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }
            orichip = orichip - (xchip * 1000);
            xchip = ((int) orichip) / 500;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }
            orichip = orichip - (xchip * 500);
            xchip = ((int) orichip) / 100;
            for (int i = 0; i < xchip; i++) {
                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100.png"), 400);
                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                chipscene.scenes_shapes.add(nchip);
                xcount++;
            }
            // The whole stack is placed at youchip, and the chip positions stay relative to it.
            chipscene.scenePosition = youchip;

        }
        // Runs once per rise of isPay. isChipDefale records that the bet stack has been used by a
        // payout, so it is cleared when isPay falls.
        if (isPay != isPayWin && isPay) {
            isPayWin = isPay;
            isChipDefale = true;
            int lastchip = 0;
            for (Object x : actionchip) {

                ActionChip paychip = (ActionChip) x;
                // lastchip ends as the last entry's amount and decides the badge below. With an
                // empty actionchip it stays 0, which shows the draw badge.
                lastchip = paychip.chip;
                // A chip of exactly 0 takes neither branch and adds no sprites, but it still sets
                // lastchip.
                if (paychip.chip > 0) {
                    long orichip = paychip.chip;
                    int xchip = ((int) orichip) / 10000000;
                    // xcount restarts at 0 for every positive entry, so each entry's chips begin
                    // at the stack base.
                    int xcount = 0;

                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10m.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (10000000 * xchip);
                    xchip = ((int) orichip) / 5000000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5m.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (5000000 * xchip);
                    xchip = ((int) orichip) / 1000000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1m.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (1000000 * xchip);
                    xchip = ((int) orichip) / 500000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (500000 * xchip);
                    xchip = ((int) orichip) / 100000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (100000 * xchip);
                    xchip = ((int) orichip) / 50000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip50k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (50000 * xchip);
                    xchip = ((int) orichip) / 10000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    orichip = orichip - (xchip * 10000);
                    xchip = ((int) orichip) / 5000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }
                    orichip = orichip - (xchip * 5000);
                    xchip = ((int) orichip) / 1000;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1k.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }
                    orichip = orichip - (xchip * 1000);
                    xchip = ((int) orichip) / 500;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }
                    orichip = orichip - (xchip * 500);
                    xchip = ((int) orichip) / 100;
                    for (int i = 0; i < xchip; i++) {
                        EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100.png"), 400);
                        nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                        chipscenewin.scenes_shapes.add(nchip);
                        xcount++;
                    }

                    String xchipbet;
                    long c, cc;
                    // Label for a positive amount, with the same thresholds as the balance: 750
                    // stays 750, 12,300 gives 12.3k and 3,000,000 gives 3m.
                    if (paychip.chip < 1000000 && paychip.chip > -1000000) {
                        if (paychip.chip < 1000 && paychip.chip > -1000) {
                            c = paychip.chip;
                            xchipbet = String.format("%d", c);
                        } else {
                            c = paychip.chip / 1000;
                            cc = paychip.chip % 1000;
                            if (cc > 0) {
                                cc = cc / 100;
                                xchipbet = String.format("%d.%dk", c, cc);
                            } else {
                                xchipbet = String.format("%dk", c);
                            }

                        }
                    } else {
                        c = paychip.chip / 1000000;
                        cc = paychip.chip % 1000000;
                        if (cc > 0) {
                            cc = cc / 100000;
                            xchipbet = String.format("%d.%dm", c, cc);
                        } else {
                            xchipbet = String.format("%dm", c);
                        }

                    }

                    EESprite txtchip = new EESprite().initWithTexture(obj.LoadTextureFromText(String.format("%s", xchipbet),
                            "ChalkboardSE-Light", 64,
                            Color.BLACK), 700);
                    txtchip.position = Vector2.Vector2Make(0, -0.15);
                    chipscenewin.scenes_shapes.add(txtchip);

                    // Winnings start from the centre: y -1.2 when the local player sits in seat
                    // 10, 1.3 otherwise.
                    if (obj.my_sitposition == 10) {
                        chipscenewin.scenePosition = Vector2.Vector2Make(0, -1.2);
                    } else {
                        chipscenewin.scenePosition = Vector2.Vector2Make(0, 1.3);
                    }
                    // Queued only when no animation is running. When the raw seat is not 10, a
                    // 2-second step at the starting position comes first. A 1-second move to
                    // youchipwin follows, with AnimationCountLoop 1.
                    if (chipscenewin.animations.size() <= 0) {
                        chipscenewin.AnimationCountLoop = 1;
                        if (sitposition != 10) {
                            EEAnimation moveRightAnimation = new EEAnimation().init();
                            moveRightAnimation.position = chipscenewin.scenePosition;
                            moveRightAnimation.duration = 2;
                            chipscenewin.animationsloop.add(moveRightAnimation);
                        }
                        EEAnimation moveRightAnimation = new EEAnimation().init();
                        moveRightAnimation.position = youchipwin;
                        moveRightAnimation.duration = 1;
                        chipscenewin.animationsloop.add(moveRightAnimation);
                    }
                } else if (paychip.chip < 0) {

                    // Loss path. When the raw seat is not 10, a 1-second step at the stack's
                    // current position is queued first.
                    if (chipscene.animations.size() <= 0) {
                        if (sitposition != 10) {
                            chipscene.AnimationCountLoop = 1;

                            EEAnimation moveRightAnimation = new EEAnimation().init();
                            moveRightAnimation.position = chipscene.scenePosition;
                            moveRightAnimation.duration = 1;
                            chipscene.animationsloop.add(moveRightAnimation);
                        }

                        if (paychip.chip != chipsBet) {
                            // Only the difference between the bet and the loss is added to the
                            // stack. Example: a bet of 10,000 and a loss of -30,000 give
                            // |10,000-30,000| = 20,000, which is two 10k chips.
                            long chiplost = chipsBet + paychip.chip;
                            chiplost = Math.abs(chiplost);
                            int xchip = ((int) chiplost) / 10000000;
                            // xcount starts at the stack size minus one, because the label is one
                            // element. New chips therefore continue above the chips already drawn.
                            int xcount = chipscene.scenes_shapes.size() - 1;
                            // 10m, 5m and 1m chips are placed directly in their slots; smaller
                            // denominations fly in, as set up below.
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10m.png"), 400);
                                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                                chipscene.scenes_shapes.add(nchip);
                                xcount++;
                            }

                            chiplost = chiplost - (10000000 * xchip);
                            xchip = ((int) chiplost) / 5000000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5m.png"), 400);
                                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                                chipscene.scenes_shapes.add(nchip);
                                xcount++;
                            }

                            chiplost = chiplost - (5000000 * xchip);
                            xchip = ((int) chiplost) / 1000000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1m.png"), 400);
                                nchip.position = Vector2.Vector2Make(0, 0.05 * xcount);
                                chipscene.scenes_shapes.add(nchip);
                                xcount++;
                            }

                            chiplost = chiplost - (1000000 * xchip);
                            xchip = ((int) chiplost) / 500000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500k.png"), 400);
                                // From 500k down, new chips start at youchipadd and slide to their
                                // slot. Durations grow by 0.2 s per slot from 0.3 s, so higher
                                // chips arrive later.
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }

                            chiplost = chiplost - (500000 * xchip);
                            xchip = ((int) chiplost) / 100000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100k.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }

                            chiplost = chiplost - (100000 * xchip);
                            xchip = ((int) chiplost) / 50000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip50k.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }

                            chiplost = chiplost - (50000 * xchip);
                            xchip = ((int) chiplost) / 10000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip10k.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }

                            chiplost = chiplost - (xchip * 10000);
                            xchip = ((int) chiplost) / 5000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip5k.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }
                            chiplost = chiplost - (xchip * 5000);
                            xchip = ((int) chiplost) / 1000;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip1k.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }
                            chiplost = chiplost - (xchip * 1000);
                            xchip = ((int) chiplost) / 500;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip500.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }
                            chiplost = chiplost - (xchip * 500);
                            xchip = ((int) chiplost) / 100;
                            for (int i = 0; i < xchip; i++) {
                                EESprite nchip = new EESprite().initWithTexture(GameData.LoadTextureImage("chip100.png"), 400);
                                nchip.position = youchipadd;
                                chipscene.scenes_shapes.add(nchip);
                                EEAnimation moveRightAnimation2 = new EEAnimation().init();
                                moveRightAnimation2.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.05 * xcount), nchip.position);
                                moveRightAnimation2.duration = 0.3 + (xcount * 0.2);
                                nchip.animations.add(moveRightAnimation2);
                                xcount++;
                            }

                            String xchipbet;
                            long c, cc;
                            // The label switches to the absolute loss, so -25,000 shows 25k.
                            if (Math.abs(paychip.chip) >= 1000000) {
                                c = Math.abs(paychip.chip) / 1000000;
                                cc = Math.abs(paychip.chip) % 1000000;
                                if (cc > 0) {
                                    cc = cc / 100000;
                                    xchipbet = String.format("%d.%dm", c, cc);
                                } else {
                                    xchipbet = String.format("%dm", c);
                                }

                            } else if (Math.abs(paychip.chip) >= 1000) {
                                c = Math.abs(paychip.chip) / 1000;
                                cc = Math.abs(paychip.chip) % 1000;
                                if (cc > 0) {
                                    cc = cc / 100;
                                    xchipbet = String.format("%d.%dk", c, cc);
                                } else {
                                    xchipbet = String.format("%dk", c);
                                }

                            } else {
                                c = Math.abs(paychip.chip);
                                xchipbet = String.format("%d", c);
                            }
                            // Element 0 is the label added first when the stack was built.
                            EESprite moneySprite = (EESprite) chipscene.scenes_shapes.get(0);

                            moneySprite.setWithTexture(obj.LoadTextureFromText(String.format("%s", xchipbet),
                                    "ChalkboardSE-Light", 64,
                                    Color.BLACK), 700);

                            // Queue: first a zero-distance step lasting 0.3+0.2*xcount at xcount's
                            // final value, which is 0.2 s beyond the last chip's slide. Next is a
                            // 1-second move to the centre, at y -0.6 when the local player sits in
                            // seat 10 and 0.7 otherwise. Last is a 1-second move a further 2.0
                            // down or 1.8 up, to y -2.6 or 2.5.
                            EEAnimation moveRightAnimation = new EEAnimation().init();
                            moveRightAnimation.positionDelta = Vector2.Vector2Subtract(chipscene.scenePosition, chipscene.scenePosition);
                            moveRightAnimation.duration = 0.3 + (xcount * 0.2);
                            chipscene.animationsloop.add(moveRightAnimation);

                            moveRightAnimation = new EEAnimation().init();
                            if (obj.my_sitposition == 10) {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, -0.6), chipscene.scenePosition);
                            } else {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.7), chipscene.scenePosition);
                            }
                            moveRightAnimation.duration = 1;
                            chipscene.animationsloop.add(moveRightAnimation);

                            moveRightAnimation = new EEAnimation().init();

                            if (obj.my_sitposition == 10) {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, -2.6), Vector2.Vector2Make(0, -0.6));
                            } else {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 2.5), Vector2.Vector2Make(0, 0.7));
                            }
                            moveRightAnimation.duration = 1;
                            chipscene.animationsloop.add(moveRightAnimation);

                        } else {
                            // The loss equals the bet, so nothing is added. The stack moves to the
                            // centre and then on to y -2.6 or 2.5.
                            chipscene.AnimationCountLoop = 1;

                            EEAnimation moveRightAnimation = new EEAnimation().init();
                            if (obj.my_sitposition == 10) {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, -0.6), chipscene.scenePosition);
                            } else {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 0.7), chipscene.scenePosition);
                            }
                            moveRightAnimation.duration = 1;
                            chipscene.animationsloop.add(moveRightAnimation);

                            moveRightAnimation = new EEAnimation().init();

                            if (obj.my_sitposition == 10) {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, -2.6), Vector2.Vector2Make(0, -0.6));
                            } else {
                                moveRightAnimation.positionDelta = Vector2.Vector2Subtract(Vector2.Vector2Make(0, 2.5), Vector2.Vector2Make(0, 0.7));
                            }
                            moveRightAnimation.duration = 1;
                            chipscene.animationsloop.add(moveRightAnimation);
                        }
                    }
                }
            }
            // Show the hand result banner based on the last paid chip amount
            if (lastchip > 0) {
                // Badge for a win. Points 18 and 19 have a variant for multiplier 2, and points 17
                // down to 14 have one image each. Other points show deng2 or deng3 for multipliers
                // 2 and 3 and nothing otherwise. A negative lastchip shows no badge.
                if (point == 18) {
                    if (pointmultiply == 2) {
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("pok8deng2.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    } else {
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("pok8.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    }
                } else if (point == 19) {
                    if (pointmultiply == 2) {
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("pok9deng2.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    } else {
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("pok9.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    }

                } else if (point == 17) {
                    if (!mailscene.scenes_shapes.contains(action)) {
                        action.setWithTexture(GameData.LoadTextureImage("threeofakind.png"), xradio);
                        action.position = actionposition;
                        mailscene.scenes_shapes.add(action);
                    }
                } else if (point == 16) {
                    if (!mailscene.scenes_shapes.contains(action)) {
                        action.setWithTexture(GameData.LoadTextureImage("straigntflush5.png"), xradio);
                        action.position = actionposition;
                        mailscene.scenes_shapes.add(action);
                    }
                } else if (point == 15) {
                    if (!mailscene.scenes_shapes.contains(action)) {
                        action.setWithTexture(GameData.LoadTextureImage("straignt3.png"), xradio);
                        action.position = actionposition;
                        mailscene.scenes_shapes.add(action);
                    }
                } else if (point == 14) {
                    if (!mailscene.scenes_shapes.contains(action)) {
                        action.setWithTexture(GameData.LoadTextureImage("greatmaster.png"), xradio);
                        action.position = actionposition;
                        mailscene.scenes_shapes.add(action);
                    }
                } else {
                    if (pointmultiply == 2) {
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("deng2.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    } else if (pointmultiply == 3) {
                        if (!mailscene.scenes_shapes.contains(action)) {
                            action.setWithTexture(GameData.LoadTextureImage("deng3.png"), xradio);
                            action.position = actionposition;
                            mailscene.scenes_shapes.add(action);
                        }
                    }
                }
            } else if (lastchip == 0) {
                // A zero amount, or an empty actionchip, shows carddraw.png.
                if (!mailscene.scenes_shapes.contains(action)) {
                    action.setWithTexture(GameData.LoadTextureImage("carddraw.png"), xradio);
                    action.position = actionposition;
                    mailscene.scenes_shapes.add(action);
                }
            }
        } else if (!isPay) {

            actionchip.clear();
            isPayWin = isPay;
            // The bet stack is cleared and Drawchip zeroed only after a payout, so a nonzero
            // chipsBet redraws on the next call. With chipsBet 0, both values stay 0 and nothing
            // is drawn.
            if (isChipDefale) {
                isChipDefale = false;
                Drawchip = 0;

                chipscene.scenes_shapes.clear();
            }

            chipscenewin.scenes_shapes.clear();

            mailscene.scenes_shapes.remove(action);
        }
    }

	/**
	 * Shows the badge for the hand's point and multiplier once a check starts,
	 * and removes it again when the check is over.
	 * 
	 * @param actionposition position of the badge
	 */
	public void jaoaction(Vector2 actionposition)
	{
		// !isPayWin2==isCheck parses as (!isPayWin2)==isCheck, so with isCheck true the block runs
		// only while isPayWin2 is false. Example: the first frame of a check sets isPayWin2 to
		// true; on the second frame false==true fails and the block is skipped.
		if(isCheck&&!isPayWin2==isCheck)
		{
			isPayWin2=isCheck;
			// Same mapping as the win badge in renderchip, except that there is no draw badge.
			if(point==18)
			{
				if(pointmultiply==2)
				{
					if(!mailscene.scenes_shapes.contains(action))
					{
						action.setWithTexture(GameData.LoadTextureImage("pok8deng2.png"),xradio);
						action.position=actionposition;
						mailscene.scenes_shapes.add(action);
					}	
				}
				else
				{
					if(!mailscene.scenes_shapes.contains(action))
					{
						action.setWithTexture(GameData.LoadTextureImage("pok8.png"),xradio);
						action.position=actionposition;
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
						action.position=actionposition;
						mailscene.scenes_shapes.add(action);
					}	
				}
				else
				{
					if(!mailscene.scenes_shapes.contains(action))
					{
						action.setWithTexture(GameData.LoadTextureImage("pok9.png"),xradio);
						action.position=actionposition;
						mailscene.scenes_shapes.add(action);
					}	
				}
			}
			else if(point==17)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("threeofakind.png"),xradio);
					action.position=actionposition;
					mailscene.scenes_shapes.add(action);
				}	
			}
			else if(point==16)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("straigntflush5.png"),xradio);
					action.position=actionposition;
					mailscene.scenes_shapes.add(action);
				}	
			}
			else if(point==15)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("straignt3.png"),xradio);
					action.position=actionposition;
					mailscene.scenes_shapes.add(action);
				}	
			}
			else if(point==14)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("greatmaster.png"),xradio);
					action.position=actionposition;
					mailscene.scenes_shapes.add(action);
				}	
			}
			else if(pointmultiply==2)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("deng2.png"),xradio);
					action.position=actionposition;
					mailscene.scenes_shapes.add(action);
				}	
			}
			else if(pointmultiply==3)
			{
				if(!mailscene.scenes_shapes.contains(action))
				{
					action.setWithTexture(GameData.LoadTextureImage("deng3.png"),xradio);
					action.position=actionposition;
					mailscene.scenes_shapes.add(action);
				}	
			}
		}
		else if(!isCheck)
		{
			// Clears the edge flag so the next check shows the badge again.
			isPayWin2=isCheck;
			if(mailscene.scenes_shapes.contains(action))
			{
				mailscene.scenes_shapes.remove(action);
			}	
		}
   }   
	@Override
	public void touchesBegan(Vector2 position,PointF touchscreen)
	{
		super.touchesBegan(position,touchscreen);
		SoundPlay sp=SoundPlay.getInstance();
		// pic must be visible, so a hidden frame, such as an empty seat during play, ignores taps.
		if(pic.positionOriginalDraw.x-(pic.width/2.0)<=position.x&&pic.positionOriginalDraw.x+(pic.width/2.0)>=position.x
			&&pic.positionOriginalDraw.y+(pic.height/2.0)>=position.y&&pic.positionOriginalDraw.y-(pic.height/2.0)<=position.y&&
			pic.visible)
		{
			// Taking an empty seat is offered only when the local player is not in seat 10.
			if(obj.my_sitposition!=10)
			{
				if(playerid.equals(""))
				{
					sp.PlaySound(sp.click,1f);
					Thread thread = new Thread(){
						@Override
						public void run() {
							try
							{
								httpsData getdata=new httpsData();
								// Posts this seat number with the local player's id, game id and
								// chip balance. A reply of "false" shows a dialog on the UI thread
								// through the Run activity. A null reply throws inside the try and
								// is only printed.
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
							    		        // OK only closes the dialog.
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
		// The remaining targets apply only to an occupied seat.
		if(!playerid.equals("")&&ply_pic!=null)
		{
			// exit
			if(mailscene.scenes_shapes.contains(exite))
			{
			 // Tested only while exite is in mailscene, which happens only on the local player's
			 // own seat before play.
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
			            	// Quit request with this seat's raw number. After the call returns,
			            	// the stacks and the balance texture are cleared from the same
			            	// background thread.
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
			// Every touch start resets the flag, and it is set only when the touch starts on
			// ply_pic; touchesEnded checks it.
			if(ply_pic.positionOriginalDraw.x-(ply_pic.width/2.0)<=position.x&&ply_pic.positionOriginalDraw.x+(ply_pic.width/2.0)>=position.x
			&&ply_pic.positionOriginalDraw.y+(ply_pic.height/2.0)>=position.y&&ply_pic.positionOriginalDraw.y-(ply_pic.height/2.0)<=position.y)
			isClickProfile=true;
			else if(cardhand.positionOriginalDraw.x-(cardhand.width/2.0)<=position.x&&cardhand.positionOriginalDraw.x+(cardhand.width/2.0)>=position.x
			&&cardhand.positionOriginalDraw.y+(cardhand.height/2.0)>=position.y&&cardhand.positionOriginalDraw.y-(cardhand.height/2.0)<=position.y
			&&playerid.equals(obj.player_id))
			{
				// The seat's own player tapping the hand icon gets a 5-second face-up view. The
				// ply_pic test comes first, so a tap inside both boxes counts as a profile tap.
				brain_time=5000;
			}	
			// Kick needs a private room and the button being shown. It sends the local player's id
			// and this seat's playerid.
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

		if(!playerid.equals(""))
		{
			if(ply_pic!=null)
			{
				 SoundPlay sp=SoundPlay.getInstance();
				if(ply_pic.positionOriginalDraw.x-(ply_pic.width/2.0)<=position.x&&ply_pic.positionOriginalDraw.x+(ply_pic.width/2.0)>=position.x
				&&ply_pic.positionOriginalDraw.y+(ply_pic.height/2.0)>=position.y&&ply_pic.positionOriginalDraw.y-(ply_pic.height/2.0)<=position.y)
				{
					// The callback fires only if the same touch began on the picture; the flag is
					// cleared either way.
					if(isClickProfile)
					callback.callbackCall(playerid,playername);
					isClickProfile=false;
				}
				// brain
				else if(brain.positionOriginalDraw.x-(brain.width/2.0)<=position.x&&brain.positionOriginalDraw.x+(brain.width/2.0)>=position.x
				&&brain.positionOriginalDraw.y+(brain.height/2.0)>=position.y&&brain.positionOriginalDraw.y-(brain.height/2.0)<=position.y
				&&brain.visible&&brain_time<=0)
				{
					// brain must be visible and no peek may be running. Its visibility comes from
					// the local player's i004 stock in update.
					if(brain.visible)   
			   		{
						if(mailscene.scenes_shapes.contains(brain))
						{
							Thread thread = new Thread(){
								@Override
								public void run() {
									try	
									{
										// The item request needs both a player id and a game id;
										// otherwise nothing is sent.
										if(!obj.player_id.equals(""))
										{
											if(!obj.game_id.equals(""))
											{
											
												if(obj.myInfo.items!=null)
												{				
													// use the first "i004" item that is still in stock
													for(Object itemx : obj.myInfo.items)
													{
														MyItem item = (MyItem) itemx;
														if(item.itemid.equals("i004"))
														{
															if(item.itemvolumn>0)
															{
															   // Hiding brain lasts only until the next update
															   // recomputes visibility from items. A reply of
															   // "true" starts a 10-second face-up view, written to
															   // brain_time from this background thread.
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
		      	       // Acts only on the local player's own turn, and only while isPlusTime is
		      	       // still true.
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
		            	       				if(!obj.player_id.equals(""))
		            	       				{
		            	       					if(!obj.game_id.equals(""))
		            	       					{
		            	       						if(obj.myInfo.items!=null)
		            	       						{				
		            	       							// use the first "i002" item that is still in stock
		            	       							for(Object itemx : obj.myInfo.items)
		            	       							{
		            	       								MyItem item = (MyItem) itemx;
									            			if(item.itemid.equals("i002"))
									            			{					
									            				if(item.itemvolumn>0)
									            				{
									            					// isPlusTime is cleared before the request, so
									            					// update stops offering plusclock for the rest of
									            					// the turn whatever the request returns.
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
