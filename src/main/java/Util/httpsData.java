/*
 * Fetches an XML response over HTTP and pulls one value out of it with a pull parser. The request
 * is either a form POST (fetchXML) or a GET that puts the data in the query string (GetfetchXML).
 * The tag and attribute to look for are stored in xData and xNode before the fetch. xData is then
 * overwritten with the found text or attribute value. So getData and getDataFromUrl return the tag
 * name itself when nothing matches or the request fails. parsingComplete starts true and is set
 * false only after a parse reaches the end of the document.
 */
package Util;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class httpsData {


    private XmlPullParserFactory xmlFactoryObject;
    /**
     * Marked volatile so that a change made on the fetching thread is seen by threads polling this
     * field.
     */
    public volatile boolean parsingComplete = true;
    private String xData = "",xNode="",urlString = null,strData=null;

    public httpsData(){}

    public String getData(String url,String data,String tag,String node){
        urlString = url;
        strData = data;
        xData = tag;
        xNode = node;
        fetchXML();
        return xData;
    }
    /**
     * With an empty tag, the response is parsed but no value is extracted.
     */
    public void getData(String url,String data){
        urlString = url;
        strData = data;
        xData = "";
        xNode = "";
        fetchXML();
    }

    public String getDataFromUrl(String url,String data,String tag,String node){
        urlString = url;
        strData = data;
        xData = tag;
        xNode = node;
        GetfetchXML();
        return xData;
    }
    public void GetfetchXML(){
        try {
            // No URL encoding is applied here, so strData must already be a valid query string.
            URL url = new URL(urlString+"?"+strData);
            URLConnection urlConnection = url.openConnection();
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            urlConnection.setConnectTimeout(5000);
            InputStream stream = urlConnection.getInputStream();
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();
            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            myparser.setInput(stream, null);
            parseXMLAndStoreIt(myparser);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Example with tag "score": for <r><score>42</score></r>, the score start tag clears text, the
     * TEXT event sets it to "42", and the score end tag stores "42" in xData. For an element with
     * children, text ends up as the text after its last child.
     */
    public void parseXMLAndStoreIt(XmlPullParser myParser) {
        int event;
        // text keeps the latest TEXT event since the last start tag, so an empty element like <a/>
        // yields "". node keeps the attribute xNode of the element looked for.
        String text = null, node = null;
        try {
            event = myParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                // The name is read for every event, but it is used only at start and end tags.
                String name = myParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        text = "";
                        if (xNode!="" && name.equals(xData))
                            node = myParser.getAttributeValue(null,xNode);
                        break;
                    case XmlPullParser.TEXT:
                        text = myParser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if(xData!=""){
                            Log.d("Asd",name+":::"+text);
                            // Once xData holds the result, later end tags are compared against
                            // that value, so in practice the first matching element decides the
                            // result.
                            if(name.equals(xData)){
                                if (xNode=="")
                                    xData = text;
                                else
                                    xData = node;
                            }
                        }
                        break;
                }
                event = myParser.next();
            }
            parsingComplete = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchXML() {
        try {

            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            // Content-Length and the body both come from getBytes with the default charset, so the
            // declared length matches the bytes written.
            conn.setRequestProperty("Content-Length", "" + Integer.toString(strData.getBytes().length));
            conn.setUseCaches(false);

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.write(strData.getBytes());
            wr.flush();
            wr.close();
            InputStream stream = conn.getInputStream();
            xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();
            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            myparser.setInput(stream, null);
            parseXMLAndStoreIt(myparser);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
