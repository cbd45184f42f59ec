/*
 * Posts form-encoded data to a URL and parses the XML reply into a list of Item records. getData
 * resets the list and the working record, then fetchXML sends the POST and hands the response
 * stream to parseXMLAndStoreIt. Each AllItems start tag begins a new Item, each known child end
 * tag stores its text in that Item, and each AllItems end tag appends it to item if it has an
 * itemsid. All of this runs on the calling thread, and errors are only printed, which can leave
 * the list partly filled.
 */
package GameClass;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ItemsInfo 
{
	private String urlString = null;
	private String strData = null;
	private XmlPullParserFactory xmlFactoryObject;
	/**
	 * Stays true until a document is parsed through to its end; an exception while parsing leaves
	 * it true.
	 */
	public volatile boolean parsingComplete = true;
	
	Item tmp_item;
	
	/**
	 * Raw list of Item objects; it is empty until a reply is parsed.
	 */
	public List item;
	
	String currentNodeContent;
	
	/**
	 * Must be called before reading item, because it replaces the list and performs the whole
	 * request and parse before returning.
	 */
	public void getData(String url,String data)
	{
		tmp_item = new Item();
		item = new ArrayList();
		urlString = url;
		strData = data;
		fetchXML();
 
	}
	
	public void parseXMLAndStoreIt(XmlPullParser myParser) 
	{
		try {
			int event;
					
		    event = myParser.getEventType();
		    
		    String currentNodeContent = null;
		    
		    while (event != XmlPullParser.END_DOCUMENT) {
			
			String name = myParser.getName();
			
			switch (event) {
			case XmlPullParser.START_TAG:
				// Reset on each start tag so an element with no text ends with "" rather than the
				// previous element's text. An empty numeric element such as PriceGold then makes
				// Integer.parseInt throw, which stops parsing.
				currentNodeContent = "";
				if (name.equals("AllItems"))
					tmp_item = new Item();

				break;
			case XmlPullParser.TEXT:
				 currentNodeContent = myParser.getText();
				break;
				 
			case XmlPullParser.END_TAG:
				
				// isSaleEnable becomes true only for the text "true" in any case, because
				// Boolean.valueOf returns false for anything else.
				if (currentNodeContent != null ) 
				{
					if (name.equals("ItemsID")) 
					{
						Log.d("asd", String.format("asdasdas:%s", currentNodeContent));
						tmp_item.itemsid = currentNodeContent;					
					} 
					else if (name.equals("ItemsSaleID"))
						tmp_item.itemsaleid = currentNodeContent;
					else if (name.equals("isSaleEnable"))
						tmp_item.issaleenable = Boolean.valueOf(currentNodeContent);
					else if (name.equals("ItemsType"))
						tmp_item.itemtype = currentNodeContent;
					else if (name.equals("ItemsVolumn"))
						tmp_item.itemvolumn = Integer.parseInt(currentNodeContent);
					else if (name.equals("ItemsExpireDay"))
						tmp_item.itemexpireday =Integer.parseInt(currentNodeContent);
					else if (name.equals("PriceChip"))
						tmp_item.pricechip = Integer.parseInt(currentNodeContent);
					else if (name.equals("PriceGold"))
						tmp_item.pricegold = Integer.parseInt(currentNodeContent);
					else if (name.equals("ItemsSubVolumn"))
						tmp_item.itemsubvolumn = Integer.parseInt(currentNodeContent);
					else if (name.equals("AllItems"))
					{
						Log.d("asd", String.format("asdasdasAllItems:%s", currentNodeContent));
						// Records without an ItemsID element are dropped, and so is an AllItems
						// element that comes before any start tag has created a record.
						if(tmp_item.itemsid != null)
						{
							Log.d("asd", String.format("asdasdasitemsidadd:%s", currentNodeContent));
							item.add(tmp_item);
						}
					}
				} break;	
				
			}
			

		    event = myParser.next();
			
		    }
		    
		    parsingComplete = false;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
 
	public void fetchXML() 
	{
		try 
		{    	
	    	URL url = new URL(urlString);
	    	
	    	HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
	    	
	        conn.setDoOutput(true);
	        conn.setDoInput(true);
	        // Redirects are not followed, so a redirect reply is read as the body instead.
	        conn.setInstanceFollowRedirects(false);
	        conn.setRequestMethod("POST");
	        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); 
	        conn.setRequestProperty("charset", "utf-8");
	        // The length counts bytes in the platform default charset, while writeBytes sends only
	        // the low byte of each char; the two agree only for single-byte text such as ASCII
	        // form data.
	        conn.setRequestProperty("Content-Length", "" + Integer.toString(strData.getBytes().length));
	        conn.setUseCaches (false);

	        DataOutputStream wr = new DataOutputStream(conn.getOutputStream ());
	        wr.writeBytes(strData);
	        wr.flush();
	        wr.close();

	    	InputStream stream = conn.getInputStream();
	 
	    	xmlFactoryObject = XmlPullParserFactory.newInstance();
	    	XmlPullParser myparser = xmlFactoryObject.newPullParser();
	    	myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
	    	myparser.setInput(stream,null);
	    	
	    	// The stream is closed only after parsing returns; if an exception is thrown first,
	    	// the close is skipped.
	    	parseXMLAndStoreIt(myparser);
	    	stream.close();
	    }
		catch (Exception e) 
		{
			e.printStackTrace();
			
		} 
		
		
	}
	
	
}
