/*
 * Reads flat XML into a map from each direct child element name of the root to that element's
 * first child node value. Lookups fall back to a caller-supplied default. fromXml returns null for
 * empty input or any parse failure, so callers get either a filled map or nothing.
 */
package app.config.loader2;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlValueMap {

    public final HashMap<String, String> values = new HashMap<>();

    public XmlValueMap() {
    }

    /**
     * containsKey is checked so that a key stored with a null value returns null rather than the
     * default. For example, <r><a><b/></a></r> stores a with null.
     */
    public String getOrDefault(String key, String default_) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return default_;
    }

    public static XmlValueMap fromXml(String xml) {
        if (TextUtils.isEmpty(xml)) return null;

        XmlValueMap map = new XmlValueMap();
        if (map.parseValues(xml)) {
            return map;
        }

        return null;
    }

    public final boolean parseValues(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Rejecting DOCTYPE declarations stops entity and external DTD processing in the
            // parsed input.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // not every parser implementation supports this feature
        }

        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element root = doc.getDocumentElement();

            if (root != null) {
                NodeList nodes = root.getChildNodes();

                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    // Only element children count; whitespace text and comments between them are
                    // skipped.
                    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                        Element el = (Element) node;

                        if (el.getFirstChild() != null) {
                            // Only the first child's value is taken, so <a>x<!--c-->y</a> yields
                            // x. When a name repeats, the last occurrence wins.
                            values.put(el.getNodeName(), el.getFirstChild().getNodeValue());
                        }
                    }
                }
            }

        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            // builder.parse throws before any entries are added, so values is left unchanged on
            // failure.
            return false;
        }

        return true;
    }
}
