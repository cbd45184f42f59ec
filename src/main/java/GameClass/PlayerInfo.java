/*
 * Fetches a player's profile from an HTTP endpoint and fills the public fields from the XML reply.
 * getData sends the form string as a POST body through fetchXML, and getDataFromUrl appends it as
 * a query string through GetfetchXML. Both first reset the mail and item lists, then pass the
 * response stream to parseXMLAndStoreIt. The parser maps each closing tag name to one field, and
 * it builds Mail and Item records by filling a scratch object until that record's closing tag
 * arrives. Network and parse errors are printed and swallowed, so a caller can only see a failure
 * through fields left at their old values, such as an empty PlayerID.
 */
package GameClass;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PlayerInfo {
	private String urlString = null,strData = null;	
	/**
	 * Starts true, and only parseXMLAndStoreIt sets it to false, once it reaches the end of the
	 * document without an exception.
	 */
	public volatile boolean parsingComplete = true;
	public long chips,Golds,Level,level_point,weekgamepokcount;
	public long gameplaycount,gamepok9count,gamepok8count,gametongcount;
	public long gamefushcount,gamererngcount,gameserncount;
	public double week_time,bonus_next_time,bonus_next_time_x;
	public long xspin,xspinspe;
	public long toptourevent1,toptourevent2,toptourevent3;
    public String reqspinplayer1,reqspinplayer2,reqspinplayer3;
    /**
     * On a fresh instance this stays "" when the request or the parse fails before a PlayerID tag
     * is read, and callers treat a blank value as a failed fetch.
     */
    public String last_time_update="0",PlayerID="";
	private XmlPullParserFactory xmlFactoryObject;
	String currentNodeContent;
	/**
	 * Scratch records, filled tag by tag and appended to mails or items when their closing tag is
	 * seen.
	 */
	Mail tmp_mail;
	MyItem tmp_myitem;
	public ArrayList<Object> mails = new ArrayList<Object>();
	public ArrayList<Object> items = new ArrayList<Object>();
	
	/**
	 * Blocks the calling thread for the whole request and parse.
	 */
	public void getData(String url,String data)
	{
		tmp_mail = new Mail();
		tmp_myitem = new MyItem();		
		// Fresh lists mean that after each call, mails and items hold only the records from that
		// call's response.
		tweets = new ArrayList<Object>();
		mails = new ArrayList<Object>();
		items = new ArrayList<Object>();
		this.urlString = url;
		this.strData = data;
		this.fetchXML();
	}
	public void getDataFromUrl(String url,String data){
		tmp_mail = new Mail();
		tmp_myitem = new MyItem();		
		tweets = new ArrayList<Object>();
		mails = new ArrayList<Object>();
		items = new ArrayList<Object>();
		this.urlString = url;
		this.strData = data;
		this.GetfetchXML();
	}
	/**
	 * Issues an HTTP GET on urlString with strData after '?', so strData must already be
	 * URL-encoded. The 5000 ms limit covers only connecting, not reading.
	 */
	public void GetfetchXML(){
		Log.d("NetDebug", urlString+"?"+strData);
		try
        {
            URL url = new URL(urlString+"?"+strData);
            URLConnection connection;
            connection = url.openConnection();
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setConnectTimeout(5000);
            final InputStream response = connection.getInputStream();
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();
                 
            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            myparser.setInput(response, null);
                 
            parseXMLAndStoreIt(myparser);
            response.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	ArrayList<Object> tweets;
	public void parseXMLAndStoreIt(XmlPullParser myParser)
	{
	    int event;
	    // Holds the content of the most recent TEXT event until the next start tag. The end tag of
	    // a container such as Mail therefore sees leftover text, and those branches ignore it.
	    String text=null;
	    try
	    {
	    	event = myParser.getEventType();            
	    	while (event != XmlPullParser.END_DOCUMENT)
	    	{
	    		// Read only in the END_TAG branch, where it names the element being closed.
	    		String name=myParser.getName();
	    		switch (event){
	    			case XmlPullParser.START_TAG:
	    				// Clearing at each start tag means an empty element such as
	    				// <Chips></Chips> ends with text "". A numeric branch then throws
	    				// NumberFormatException, and the outer catch stops parsing with
	    				// parsingComplete still true.
	    				text = "";
	    				break;
	    					    			
	    			case XmlPullParser.TEXT:
	    				text = myParser.getText();
	    				break;
	    	        case XmlPullParser.END_TAG:  
	    	        	// Example: <Chips>1500</Chips> yields START_TAG (text ""), then TEXT
	    	        	// ("1500"), then END_TAG, so chips becomes 1500. Whitespace around the
	    	        	// number would make Long.parseLong throw.
	    	        	if(text!=null){
    	            	  
	    	        		if(name.equals("PlayerID")){
	    	        			PlayerID = text;
	    	        		}else if(name.equals("Chips")){
	    	        			chips = Long.parseLong(text);
	    	        		}else if(name.equals("Golds")){
	    	        			Golds = Long.parseLong(text);
	    	        		}else if(name.equals("Levels")){
	    	        			Level = Long.parseLong(text);
	    	        		}else if(name.equals("LevelsPoint")){
	    	        			level_point = Long.parseLong(text);
	    	        		}else if(name.equals("GamePlayCount")){
	    	        			gameplaycount = Long.parseLong(text);
	    	        		}else if(name.equals("GamePok9Count")){
	    	        			gamepok9count = Long.parseLong(text);
	    	        		}else if(name.equals("GamePok8Count")){
	    	        			gamepok8count = Long.parseLong(text);
	    	        		}else if(name.equals("GameTongCount")){
	    	        			gametongcount = Long.parseLong(text);
	    	        		}else if(name.equals("GameFushCount")){
	    	        			gamefushcount = Long.parseLong(text);
	    	        		}else if(name.equals("GameRerngCount")){
	    	        			gamererngcount = Long.parseLong(text);
	    	        		}else if(name.equals("GameSernCount")){
	    	        			gameserncount = Long.parseLong(text);
	    	        		}else if(name.equals("WeekGamePokCount")){
	    	        			weekgamepokcount = Long.parseLong(text);
	    	        		}else if(name.equals("WeekTimeInterval")){
	    	        			week_time = Double.parseDouble(text);
	    	        		}else if(name.equals("BonusXNextTimeInterval")){
	    	        			bonus_next_time_x = Double.parseDouble(text);
	    	        		}else if(name.equals("BonusNextTimeInterval")){
	    	        			bonus_next_time = Double.parseDouble(text);
	    	        		}else if(name.equals("Spin")){
	    	        			xspin = Long.parseLong(text);
	    	        		}else if(name.equals("SpinX")){
	    	        			xspinspe = Long.parseLong(text);
	    	        		}else if(name.equals("TourNo1Count")){
	    	        			toptourevent1 = Long.parseLong(text);
	    	        		}else if(name.equals("TourNo2Count")){
	    	        			toptourevent2 = Long.parseLong(text);
	    	        		}else if(name.equals("TourNo3Count")){
	    	        			toptourevent3 = Long.parseLong(text);
                            }else if(name.equals("ReqSpinPlayer1")){
                                reqspinplayer1 = text;
                            }else if(name.equals("ReqSpinPlayer2")){
                                reqspinplayer2 = text;
                            }else if(name.equals("ReqSpinPlayer3")){
                                reqspinplayer3 = text;
                            }else if(name.equals("UpdateTime")){
                                last_time_update = text;
                            }else if(name.equals("MailID")){
                                tmp_mail.mailid = text;
                            }else if(name.equals("MailType")){
                                tmp_mail.mailtype = text;
                            }else if(name.equals("FromPlayerID")){
                                tmp_mail.mailfromplayerid = text;
                            }else if(name.equals("ToPlayerID")){
                                tmp_mail.mailtoplayerid = text;
                            }else if(name.equals("Subject")){
                                tmp_mail.mailsubject = text;
                            }else if(name.equals("Content")){
                                tmp_mail.mailcontent = text;
                            }else if(name.equals("Mail")){
                                if(tmp_mail.mailfromplayerid!=null)
                                {
                                    mails.add(tmp_mail);
                                    tmp_mail = new Mail();
                                }
                            }else if(name.equals("ItemID")){
                                tmp_myitem.itemid = text;
                            }else if(name.equals("ItemPlayerID")){
                                tmp_myitem.itemplayerid = text;
                            }else if(name.equals("ItemType")){
                                tmp_myitem.itemtype = text;
                            }else if(name.equals("ItemVolumn")){
                                tmp_myitem.itemvolumn = Integer.parseInt(text);
                            }else if(name.equals("ItemTimeInterval")){
                                tmp_myitem.itemtimeinterval = Double.parseDouble(text);
                            }else if(name.equals("Item")){
                                if(tmp_myitem.itemplayerid!=null)
                                {
                                    items.add(tmp_myitem);
                                    tmp_myitem = new MyItem();
                                }
	    	        		}
	    	        	}
	         	        	
	    	            break;
	    	    }
	    	    // Advancing after the switch means every event, including the first, is examined
	    	    // once.
	    	    event = myParser.next(); 
	    	}
	    	parsingComplete = false;
	    }
	    catch (Exception e){
	    	e.printStackTrace();
	    }
	}
	
	
	/**
	 * Posts strData as an application/x-www-form-urlencoded body to urlString and parses the reply
	 * with the same parser as the GET path.
	 */
	public void fetchXML(){
		try{

			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
            conn.setDoInput(true);
			// With redirects turned off, a 3xx reply is read as it is rather than followed to a
			// new location.
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); 
			conn.setRequestProperty("charset", "utf-8");
			// The length is the byte count of strData in the platform default charset, computed
			// before the body is written.
			conn.setRequestProperty("Content-Length", "" + Integer.toString(strData.getBytes().length));
			conn.setUseCaches(false);
			// Opening the output stream sends the request line and headers, so every request
			// property must be set before this point.
			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			wr.writeBytes(strData);
			wr.flush();
			wr.close();
	            
	            
			// Reading the input stream completes the request. An HTTP error status throws here,
			// which skips parsing.
			final InputStream response = conn.getInputStream();
            
			xmlFactoryObject = XmlPullParserFactory.newInstance();
			XmlPullParser myparser = xmlFactoryObject.newPullParser();

			myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			myparser.setInput(response, null);

			parseXMLAndStoreIt(myparser);
			response.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	} 
}
