/*
 * Plain holder pairing an untyped cardborn list with its owner player id.
 */
package GameClass;

import java.util.List;

public class MyCardBorn {
	public List cardborn;
	public String owner_player_id;
}
