/*
 * Holds one player's tournament or event entry: its IDs, reward, a number, per-game counters and
 * whether it has ended.
 */
package GameClass;

public class JoinTournEvent {
	
	public String playerid;
	public String tourneventtype;
	public String tourneventid;
	public String reward;
	public int no;
	
	public int gamepok8count;
	public int gamepok9count;
	public int gametongcount;
	public int gamererngcount;
	public int gameserncount;
	public int gamefushcount;
	
	public boolean isend;

}
