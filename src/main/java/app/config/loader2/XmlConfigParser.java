/*
 * Parses a config XML string with a pull parser into three results kept on the instance: a
 * name-to-text map from one section, a tag list split from one element's text, and URLs taken from
 * one element's attribute. parse returns early when given the same string as the last call.
 * Otherwise it clears all three results before refilling them. Certain start tags also create an
 * item from its attributes and a local list, and the item is appended to that list on a matching
 * end tag.
 */
package app.config.loader2;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfigParser {

    /**
     * The last string handed to parse, set even when parsing failed, so a repeat call with
     * identical input returns at once.
     */
    public String lastSource;
    /**
     * Null until the section start tag is seen, and reset to null at the start of each new parse.
     */
    public HashMap<String, String> sectionValues;
    public final ArrayList<String> tagList = new ArrayList<>();
    public final ArrayList<String> linkUrls = new ArrayList<>();
    
    public void parse(String xml) {

        // Identical input leaves the previous results in place.
        if (lastSource != null && lastSource.equals(xml)) {
            return;
        }

        sectionValues = null;
        tagList.clear();
        linkUrls.clear();

        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes());
        try {
            parser.setInput(in, ByteXorDecoder.decode(new byte[]{}, 183));
            int evt = parser.getEventType();

            String key, value;
            // while inside the section, every tag is stored as a name/text pair
            boolean started = false;
            ArrayList<ResponseDecoder> list = null;
            ResponseDecoder info = null;

            while (evt != XmlPullParser.END_DOCUMENT) {
                switch (evt) {
                    case XmlPullParser.START_TAG:
                        key = parser.getName();

                        // Any of these five decoded tag names starts a fresh item list, replacing
                        // one created by an earlier list tag.
                        if (ByteXorDecoder.decode(new byte[]{}, 160).equals(key)) {
                            list = new ArrayList<>();
                        } else if (ByteXorDecoder.decode(new byte[]{}, 228).equals(key)) {
                            list = new ArrayList<>();
                        } else if (ByteStringDecoder.decode(new byte[]{}, 83).equals(key)) {
                            list = new ArrayList<>();
                        } else if (ByteXorDecoder.decode(new byte[]{}, 145).equals(key)) {
                            list = new ArrayList<>();
                        } else if (ByteXorDecoder.decode(new byte[]{}, 168).equals(key)) {
                            list = new ArrayList<>();
                        } else if (ByteStringDecoder.decode(new byte[]{}, 20).equals(key)) {
                            // The item's attributes are copied here because they can only be read
                            // while the parser sits on this start tag.
                            info = new ResponseDecoder(getHashMap(parser));
                        } else if (ByteXorDecoder.decode(new byte[]{}, 251).equals(key)) {
                            // A second section tag replaces the map rather than merging into it.
                            started = true;
                            sectionValues = new HashMap<>();
                        } else if (started) {
                            // nextText advances to the element's end tag and throws if the element
                            // has a child start tag, which ends the whole parse.
                            value = parser.nextText();
                            sectionValues.put(key, value);
                        } else if (ByteXorDecoder.decode(new byte[]{}, 120).equals(key)) {
                            key = parser.nextText();

                            // Empty text adds nothing. String.split takes a regular expression and
                            // drops trailing empty pieces.
                            if (key.length() > 0) {
                                String[] s = key.split(ByteStringDecoder.decode(new byte[]{}, 200));
                                if (s.length > 0) Collections.addAll(tagList, s);
                            }
                        } else if (ByteStringDecoder.decode(new byte[]{}, 104).equals(key)) {
                            value = parser.getAttributeValue(null, ByteStringDecoder.decode(new byte[]{}, 214));
                            // Elements without the attribute are skipped; duplicate URLs are kept.
                            if (value != null) linkUrls.add(value);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        key = parser.getName();

                        if (ByteStringDecoder.decode(new byte[]{}, 130).equals(key)) {
                            // On an item end tag, the most recently built item is appended to the
                            // current list. If no list tag has been seen yet, the item is dropped.
                            if (list != null)
                                list.add(info);
                        } else if (ByteStringDecoder.decode(new byte[]{}, 172).equals(key)) {
                            // After the section closes, later tags fall through to the other
                            // branches again.
                            started = false;
                        }
                        break;
                }

                evt = parser.next();
            }

        } catch (XmlPullParserException | IOException ex) {
            // The error is only printed. Results gathered before the failure stay, and lastSource
            // is still updated below.
            ex.printStackTrace();
        }

        lastSource = xml;
    }

    /**
     * Copies every attribute of the current start tag, keyed by name. A tag with no attributes
     * gives an empty map.
     */
    private HashMap<String, String> getHashMap(XmlPullParser pullParser) {
        HashMap<String, String> hashMap = new HashMap<>();
        int count = pullParser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            hashMap.put(pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
        }

        return hashMap;
    }
}
