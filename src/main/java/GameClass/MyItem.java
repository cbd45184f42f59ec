/*
 * Plain public fields for one item's id, type, owner id, time interval and itemvolumn.
 */
package GameClass;

public class MyItem {
	public String itemid;
	public String itemtype;
	public String itemplayerid;
	public double itemtimeinterval;
	public int itemvolumn;
}
