package GameClass;
import EE.EEScene;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Player's hand, scored against the shared game state to label a candidate card.
 */
public class Player extends EEScene 
{
	/**
	 * Shared singleton game state holding the melds (cardbornall), show cards and head card read
	 * below.
	 */
	GameData obj= GameData.getInstance();
	
	/**
	 * This player's hand. The Pee passes iterate it, so it must be non-null before
	 * checkTemDummyPee runs.
	 */
	public List<Card> cards; 
	
	/**
	 * Labels cardno by the first rule that matches: "Dummy", then "Tem", then "Pee" (tried against
	 * three anchors in turn), else "-". Cards in one tens group (cardno/10) form a set, and cards
	 * 10 apart form a run.
	 */
	public String checkTemDummyPee(int cardno)
	{
		//Dummy ตรวจกับการ์ดที่เปิดแล้ว
		List cards_born = new ArrayList();
		for(Object cb : obj.cardbornall)
		{
			MyCardBorn mycardborn = (MyCardBorn)(cb);
			// The list is reused for every meld, so it is cleared to judge each meld on its own
			// face-up cards only.
			cards_born.clear();
			for(Object cbo : mycardborn.cardborn)
			{
				CardBorn cardborn=(CardBorn)(cbo);
				if (!cardborn.is_hidden)
					cards_born.add(cardborn.cardno);
			}
			// After sorting, index 0 and the last index are the run's ends. For example, with
			// opened 13,23,33, cardno 3 gives gaps 10 and 20 to the low end, and 43 gives gaps 10
			// and 20 to the high end; both return "Dummy".
			Collections.sort(cards_born);			
		
			//ตรวจการ์ดที่ถือว่า Dummy ได้ ไหม
			if(cards_born.size()>=3)
			{						
				// Only the two lowest face-up cards are compared, and the size check above
				// guarantees at least three.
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
		// From here the list holds the show cards only, sorted, for the Tem check.
		for(Card c: obj.showcards)
		{
			cards_born.add(c.cardno);
		}		
		Collections.sort(cards_born);		

		int xcount=0;
		boolean isL2=false;//ตำแหน่งตรงข้าม card
		boolean isL1=false;//ตำแหน่งตรงข้าม card
		boolean isR2=false;//ตำแหน่งตรงข้าม card
		boolean isR1=false;//ตำแหน่งตรงข้าม card
		int num;
			
		//ใส่เฉพาะ showcard มาดู
		for(Object card : cards_born)
		{
			// The list is raw, so boxed card numbers are read back through toString.
			num=Integer.parseInt(card.toString());
			// Counts show cards in cardno's tens group; two or more make a set with cardno.
			if (num/10==(int)(cardno/10)) xcount++;
			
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
		cards_born.clear();
		for(Card c: obj.showcards)
		{
			cards_born.add(c.cardno);
		}		
		Collections.sort(cards_born);		
	
		// Every flag set by the Tem pass is reset before the first Pee pass reuses it.
		xcount=0;
		isL2=false;//ตำแหน่งตรงข้าม card
		isL1=false;//ตำแหน่งตรงข้าม card
		boolean isLR=false;//ตำแหน่งตรงข้าม card
		isR1=false;//ตำแหน่งตรงข้าม card
		isR2=false;//ตำแหน่งตรงข้าม card
		
		// Group members already face-up in a meld or held in hand, apart from the candidate
		// itself.
		int xcount_broned=0;//จำนวนการ์ดกลุ่มเดียวกันที่เปิดแล้วหรืออยู่ในมือ
		boolean isxL2=false;//ตำแหน่งตรงข้าม card
		boolean isxL1=false;//ตำแหน่งตรงข้าม card
		boolean isxLR=false;//ตำแหน่งตรงข้าม card
		boolean isxR1=false;//ตำแหน่งตรงข้าม card
		boolean isxR2=false;//ตำแหน่งตรงข้าม card
		
		// The first Pee anchor is 21 (group 2). Its run slots are L2=1, L1=11, R1=31 and R2=41,
		// and the isx flags record which slots are already opened or held.
		int ETOW=21;
		
		//มองการ์ดโพดที่เปิดแล้ว
		for(Object cb : obj.cardbornall)
		{
			MyCardBorn mycardborn = (MyCardBorn)(cb);
			for(Object cbo : mycardborn.cardborn)
			{
				CardBorn cardborn=(CardBorn)(cbo);
				if (!cardborn.is_hidden)
				{
					if (cardborn.cardno/10==2) xcount_broned++;
					if (cardborn.cardno==ETOW) isxLR=true;							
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
			// The candidate is skipped so it is not counted as already taken.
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
	
		// The whole pass is skipped once the anchor itself is opened or held.
		if (!isxLR)
		{
			//ใส่เฉพาะ showcard มาดู
			for(Object card : cards_born)
			{
				num=Integer.parseInt(card.toString());
				// Group matches count only when the candidate is in the anchor's group too.
				if (num / 10==2 && cardno/10==2) xcount++;//ตรวจว่ามี course ไหม
			
				//มองซ้าย										
				if (num-ETOW==-20 && Math.abs(cardno-ETOW)<=20)//L2//+x,-2,-1,E,R1,R2,-x
				{					
					// A show card sits at L2, and the candidate is within 20 of the anchor. A gap
					// of 10 makes the candidate L1, and a gap of 20 makes it the anchor.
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
					// Each show card fills at most one slot, so the remaining slot tests are
					// skipped.
					continue;
				}
														
				if (num-ETOW==-10 && Math.abs(cardno-ETOW)<=20)//L1//+x,-1,E,R1,R2
				{
					// The show card is L1; candidate L2 sits 10 below it, and the anchor sits 10
					// above.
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
						// The candidate is the anchor; this is refused only when both L2 and R1
						// are already taken.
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
					// The show card is the anchor; each gap names the candidate's slot, checked
					// against the slot beside it.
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
					if (Math.abs(cardno-num)==-10)//-1
					{							
						if (!isxLR)//E ว่าง
							isR2=true;
						else
							isR2=false;
					}
					else
					if (Math.abs(cardno-num)==-20)//-2
					{							
						if (!isxR1)//1 ว่าง
							isR2=true;
						else
							isR2=false;
					}
				}				
			}
			
			// Pee if the group has at least one show card and at most two members seen in all. For
			// example, 1 shown plus 1 opened is 2, which qualifies, but 1 plus 2 does not. Any set
			// slot flag also gives Pee.
			if((xcount>=1 && xcount+xcount_broned<=2) || isL1 || isL2 || isLR || isR1 || isR2)
				return "Pee";
		}
		
		// The second pass is anchored on the head card. For example, head 57 gives group 5 and
		// slots 37, 47, 67, 77.
		ETOW=obj.headcard;
		// All counts and flags from the previous pass are cleared, since each pass is judged on
		// its own anchor.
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
					// Group membership follows the head card's tens, not a fixed group.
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
					if (Math.abs(cardno-num)==-10)//-1
					{							
						if (!isxLR)//E ว่าง
							isR2=true;
						else
							isR2=false;
					}
					else
					if (Math.abs(cardno-num)==-20)//-2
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

		// The third pass is anchored on 124. The fixed group 12 below matches 124/10, and the
		// slots are 104, 114, 134, 144.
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
					// If the anchor changes, this group number must change with it.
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
					if (Math.abs(cardno-num)==-10)//-1
					{							
						if (!isxLR)//E ว่าง
							isR2=true;
						else
							isR2=false;
					}
					else
					if (Math.abs(cardno-num)==-20)//-2
					{							
						if (!isxR1)//1 ว่าง
							isR2=true;
						else
							isR2=false;
					}
				}				
			}
			
			if((xcount>=1 && xcount+xcount_broned<=2) || isL1 || isL2 || isLR || isR1 || isR2)
				return "Pee";
		}

		
		// "-" means no rule matched.
		return "-";				
		}

	}	
}
