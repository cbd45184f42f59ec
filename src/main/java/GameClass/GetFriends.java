/*
 * Holds one friend's uid and fname as public fields.
 */
package GameClass;

public class GetFriends {
	public String uid;
	public String fname;

	public GetFriends() {
	}
}
