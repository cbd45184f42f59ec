/*
 * Posts form data to a URL, reads the XML reply and builds a list of Tournaments records, each
 * with its JoinTournEvent entries. getData resets every result field and runs the request and
 * parse on the calling thread. The parser tracks whether it is inside an AllTournamentEvent or a
 * JoinedTournamentEvent through tourorevent, fills the current record from each closing field tag,
 * and appends the record when its container tag closes. Errors are printed and swallowed, leaving
 * whatever was stored before the failure.
 */
package GameClass;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class TournEventInfo {
	private String urlString = null;
    private String strData = null;
    private XmlPullParserFactory xmlFactoryObject;
    /**
     * Starts true and is set false only when parsing reaches the end of the document without an
     * exception.
     */
    public volatile boolean parsingComplete = true;
    public Tournaments tmp_tournevent;
    /**
     * Text of the UpdateTime element, or "-1" when none was read.
     */
    public String updatetime;
    public JoinTournEvent tmp_jointournevent;
    public ArrayList<Object> tournevent;
    /**
     * Parse mode: "te" inside a tournament, "jo" inside a joined entry, "" before either.
     */
    public String tourorevent;
    public String currentNodeContent;

	public void getData(String url,String data){
		this.tmp_tournevent = new Tournaments();
		// Defaults that callers see if the request or parse fails early.
		this.updatetime = "-1";
		this.tmp_jointournevent = new JoinTournEvent();
		this.tournevent = new ArrayList<Object>();
		this.tourorevent = "";
        this.urlString = url;
        this.strData = data;
        this.fetchXML();
	}
	public void parseXMLAndStoreIt(XmlPullParser myParser) {
        int event;
        // Last text read; it is not cleared, so each closing tag sees the most recent text event,
        // which may be whitespace between elements. While it is null, closing tags, container ones
        // included, are ignored.
        String text=null;
        try {

            event = myParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
	            // getName gives a tag name for start and end tags; the text branch does not use
	            // it.
	            String name=myParser.getName();
	            switch (event){
	              	case XmlPullParser.START_TAG:
	              		if(name.equals("AllTournamentEvent")){
	              			tourorevent="te";
	              			// Each start tag opens a new record, so fields from a previous record
	              			// are not carried over.
	              			tmp_tournevent = new Tournaments();
	              		}else if(name.equals("JoinedTournamentEvent")){
	              			tourorevent="jo";
	              			tmp_jointournevent = new JoinTournEvent();
	              		}
	              		break;

	              	case XmlPullParser.TEXT:
	              	text = myParser.getText();
	              	break;
	
	                case XmlPullParser.END_TAG:
	                	if(text!=null){
	                		// UpdateTime is taken in any mode.
	                		if(name.equals("UpdateTime")){
	                			this.updatetime = text;
	                		}
	                		// Mode changes only on start tags, so a tournament's own fields must
	                		// come before its joined entries to land in the tournament record.
	                		if(tourorevent.equals("te")){
	                			if(name.equals("TournEventID")){
	                  				this.tmp_tournevent.tourneventid = text;
	                  			}else if(name.equals("TournEventType")){
	                  				this.tmp_tournevent.tourneventtype = text;
	                  			}else if(name.equals("isEnded")){
	                  				this.tmp_tournevent.isend = Boolean.parseBoolean(text);
	                  			}else if(name.equals("TargetGamePok8Count")){
	                  				// Integer.parseInt throws on non-numeric text, which ends
	                  				// parsing in the catch below with parsingComplete still true.
	                  				this.tmp_tournevent.targetgamepok8count = Integer.parseInt(text);
	                  			}else if(name.equals("TargetGamePok9Count")){
	                  				this.tmp_tournevent.targetgamepok9count = Integer.parseInt(text);
	                  			}else if(name.equals("TargetGameTongCount")){
	                  				this.tmp_tournevent.targetgametongcount = Integer.parseInt(text);
	                  			}else if(name.equals("TargetGameFushCount")){
	                  				this.tmp_tournevent.targetgamefushcount = Integer.parseInt(text);
	                  			}else if(name.equals("TargetGameRerngCount")){
	                  				this.tmp_tournevent.targetgamererngcount = Integer.parseInt(text);
	                  			}else if(name.equals("TargetGameSernCount")){
	                  				this.tmp_tournevent.targetgameserncount = Integer.parseInt(text);
	                  			}else if(name.equals("PriceChip")){
	                  				this.tmp_tournevent.pricechip = Integer.parseInt(text);
	                  			}else if(name.equals("PriceKey")){
	                  				this.tmp_tournevent.pricekey = Integer.parseInt(text);
	                  			}else if(name.equals("Reward1")){
	                  				this.tmp_tournevent.reward1 = text;
	                  			}else if(name.equals("Reward2")){
	                  				this.tmp_tournevent.reward2 = text;
	                  			}else if(name.equals("Reward3")){
	                  				this.tmp_tournevent.reward3 = text;
	                  			}else if(name.equals("TournTimeInterval")){
	                  				this.tmp_tournevent.timeinterval = Double.parseDouble(text);
	                  			}
	                		}else if(this.tourorevent.equals("jo")){
	                			if(name.equals("PlayerID")){
	                  				this.tmp_jointournevent.playerid = text;
	                  			}else if(name.equals("TournEventID")){
	                  				this.tmp_jointournevent.tourneventid = text;
	                  			}else if(name.equals("isEnded")){
	                  				this.tmp_jointournevent.isend = Boolean.parseBoolean(text);
	                  			}else if(name.equals("No")){
	                  				this.tmp_jointournevent.no = Integer.parseInt(text);
	                  			}else if(name.equals("GamePok8Count")){
	                  				this.tmp_jointournevent.gamepok8count = Integer.parseInt(text);
	                  			}else if(name.equals("GamePok9Count")){
	                  				this.tmp_jointournevent.gamepok9count = Integer.parseInt(text);
	                  			}else if(name.equals("GameTongCount")){
	                  				this.tmp_jointournevent.gametongcount = Integer.parseInt(text);
	                  			}else if(name.equals("GameFushCount")){
	                  				this.tmp_jointournevent.gamefushcount = Integer.parseInt(text);
	                  			}else if(name.equals("GameRerngCount")){
	                  				this.tmp_jointournevent.gamererngcount = Integer.parseInt(text);
	                  			}else if(name.equals("GameSernCount")){
	                  				this.tmp_jointournevent.gameserncount = Integer.parseInt(text);
	                  			}else if(name.equals("Reward")){
	                  				this.tmp_jointournevent.reward = text;
	                  			}
	                		}


	                		if(name.equals("JoinedTournamentEvent")){
	                			// A joined entry goes into the tournament currently open, and only
	                			// if it had a PlayerID.
	                			if(this.tmp_jointournevent.playerid != null){
	                				this.tmp_tournevent.join.add(this.tmp_jointournevent);
	                      		}
	              			}else if(name.equals("AllTournamentEvent")){
	              				// Tournaments without a TournEventID are dropped.
	              				if(this.tmp_tournevent.tourneventid != null){
	                      			this.tournevent.add(this.tmp_tournevent);
	                      		}
	              			}
            	}
            	break;
				default:
				break;
	            }
            	event = myParser.next(); 
        }
        parsingComplete = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void fetchXML(){
        try{
	        URL urls = new URL(this.urlString);
	        HttpURLConnection connection = (HttpURLConnection) urls.openConnection(); 
	        connection.setDoOutput(true);
	        connection.setDoInput(true);
	        connection.setInstanceFollowRedirects(false);
	        connection.setRequestMethod("POST");
	        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	        connection.setRequestProperty("charset", "utf-8");
	        // Content-Length counts the bytes of strData in the platform default charset.
	        connection.setRequestProperty("Content-Length", "" + Integer.toString(strData.getBytes().length));
	        connection.setUseCaches(false);
	        
	        DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
	        // writeBytes sends one byte per char, its low eight bits, so strData is expected to be
	        // URL-encoded ASCII.
	        wr.writeBytes(strData);
	        wr.flush();
	        wr.close();
	        InputStream stream = connection.getInputStream();
	        xmlFactoryObject = XmlPullParserFactory.newInstance();
	        XmlPullParser myparser = xmlFactoryObject.newPullParser();
	
	        // Namespace processing is off, so getName returns tag names as written, prefix
	        // included.
	        myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
	        myparser.setInput(stream, null);
	        // Parse errors are caught inside parseXMLAndStoreIt, so the stream is still closed
	        // after a failed parse.
	        this.parseXMLAndStoreIt(myparser);
	        stream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
