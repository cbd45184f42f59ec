/*
 * Feeds one AllItems element to ItemsInfo.parseXMLAndStoreIt through an XmlPullParser. In it,
 * ItemsID holds s1 and ItemsSaleID is self-closing. The test checks that exactly one Item is
 * stored, with an empty itemsaleid rather than the s1 read before it.
 */
package GameClass;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/** The shop's and sticker screen's item list, as GetItemData returns it. */
@RunWith(RobolectricTestRunner.class)
public class ItemsInfoTest {
	@Test
	public void anEmptyElementReadsAsEmptyNotAsTheTextBeforeIt() throws Exception {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(new StringReader("<ArrayOfAllItems><AllItems><ItemsID>s1</ItemsID><ItemsSaleID />"
				+ "<ItemsType>sticker</ItemsType><ItemsVolumn>1</ItemsVolumn></AllItems></ArrayOfAllItems>"));
		ItemsInfo info = new ItemsInfo();
		// The list starts empty, so a size of 1 means exactly one AllItems was stored.
		info.item = new ArrayList();
		info.parseXMLAndStoreIt(parser);

		assertEquals(1, info.item.size());
		assertEquals("", ((Item) info.item.get(0)).itemsaleid);
	}
}
