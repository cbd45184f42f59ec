/*
 * Holds one tournament record filled by TournEventInfo, with its joined-player entries in join.
 */
package GameClass;

import java.util.ArrayList;

public class Tournaments {
	public String tourneventid;
	public String tourneventtype;
	public boolean isend;
	public int targetgamepok8count;
	public int targetgamepok9count;
	public int targetgametongcount;
	public int targetgamefushcount;
	public int targetgamererngcount;
	public int targetgameserncount;
	public int pricechip;
	public int pricekey;
	public String reward1;
	public String reward2;
	public String reward3;
	/**
	 * Time left, counted down by Tournament.update.
	 */
	public double timeinterval;
	public ArrayList<Object> join = new ArrayList<Object>();
	/**
	 * join is already set by its initializer, so init is only needed to empty it again.
	 */
	public Tournaments init(){
		this.join = new ArrayList<Object>();
		return this;
	}
}
