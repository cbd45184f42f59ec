/*
 * Holds one item's id, type, expiry days, volumes, chip and gold prices, and sale state.
 */
package GameClass;

public class Item {
	public String itemsid;
	public String itemtype;
	public int itemexpireday;
	public int itemvolumn;
	public int itemsubvolumn;
	public int pricechip;
	public int pricegold;	
	public boolean issaleenable;
	public String itemsaleid;
}
