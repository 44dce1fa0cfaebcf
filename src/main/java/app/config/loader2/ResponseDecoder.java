/*
 * XmlConfigParser builds this from an item tag's attribute map; the constructor body is empty.
 */
package app.config.loader2;

import java.util.HashMap;

public class ResponseDecoder {

    public ResponseDecoder(HashMap<String, String> hashMap) {

    }
}
