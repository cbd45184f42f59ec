/*
 * Plain holder for one mail's id, sender and recipient ids, subject, type and content.
 */
package GameClass;

public class Mail {
	public String mailid;
	public String mailfromplayerid;
	public String mailtoplayerid;
	public String mailcontent;
	public String mailtype;
	public String mailsubject;
}
