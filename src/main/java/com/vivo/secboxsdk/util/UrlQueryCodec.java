/*
 * Builds and parses key-value query text with URLEncoder, Scanner and decoded separator strings.
 * buildQuery encodes each key and value, joins the pairs, then encodes the whole result again.
 * parseQuery reads only the text after a marker and returns an ordered map, an empty map, or null
 * on bad input.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public final class UrlQueryCodec {
   /**
    * Pairs follow the map's own iteration order. Empty keys and values are left unencoded, and
    * StringBuilder appends a null value as the text "null".
    */
   public static String buildQuery(final Map<String, String> valueMap) throws UnsupportedEncodingException {
      List<String> keyList = new ArrayList<String>(valueMap.keySet());
      StringBuilder builder = new StringBuilder();

      for (int index = 0; index < keyList.size(); index++) {
         String key = keyList.get(index);
         String value = valueMap.get(key);
         if (!TextUtils.isEmpty(key)) {
            key = URLEncoder.encode(key, ByteStringDecoder.decode(new byte[]{}, 2));
         }

         if (!TextUtils.isEmpty(value)) {
            value = URLEncoder.encode(value, ByteXorDecoder.decode(new byte[]{}, 109));
         }

         // The last pair gets no trailing joiner, so two entries give k1 sep v1 joiner k2 sep v2.
         if (index == keyList.size() - 1) {
            builder.append(key).append(ByteXorDecoder.decode(new byte[]{}, 184)).append(value);
         } else {
            builder.append(key)
               .append(ByteStringDecoder.decode(new byte[]{}, 38))
               .append(value)
               .append(ByteXorDecoder.decode(new byte[]{}, 234));
         }
      }

      // The joined text is encoded once more as a whole, so the separators are escaped and each
      // percent sign from the first pass becomes %25. An empty map gives an empty string.
      return URLEncoder.encode(builder.toString(), ByteStringDecoder.decode(new byte[]{}, 163));
   }

   /**
    * Returns an empty LinkedHashMap when the input is empty or nothing follows the marker. On
    * success it returns a map in input order, and it returns null when any segment fails.
    */
   public static Map<String, String> parseQuery(final String queryString) {
      Map<String, String> parsedValues = new LinkedHashMap();
      if (TextUtils.isEmpty(queryString)) {
         return parsedValues;
      } else {
         String valueToken = null;
         if (queryString.contains(ByteXorDecoder.decode(new byte[]{}, 87))) {
            // Limit 2 splits at the first match only, so any later matches stay inside valueToken.
            String[] parts = queryString.split(ByteXorDecoder.decode(new byte[]{}, 207), 2);
            if (parts != null && 2 == parts.length) {
               valueToken = parts[1];
            }
         }

         if (!TextUtils.isEmpty(valueToken)) {
            Scanner segmentScanner = null;

            try {
               segmentScanner = new Scanner(valueToken);
               segmentScanner.useDelimiter(ByteStringDecoder.decode(new byte[]{}, 242));

               while (segmentScanner.hasNext()) {
                  // Limit 2 keeps everything after the first separator in the value. A segment
                  // without a separator maps its name to an empty string.
                  String[] segment = segmentScanner.next().split(ByteXorDecoder.decode(new byte[]{}, 24), 2);
                  if (segment.length > 2) {
                     throw new SecBoxCipherException(ByteXorDecoder.decode(new byte[]{}, 32), -1000);
                  }

                  String name = segment[0];
                  String mapValue = segment.length == 1 ? "" : segment[1];
                  // A repeated name is rejected rather than overwritten. The exception is caught
                  // below, so the whole result becomes null.
                  if (parsedValues.containsKey(name)) {
                     throw new SecBoxCipherException(ByteStringDecoder.decode(new byte[]{}, 207), -1000);
                  }

                  parsedValues.put(name, mapValue);
               }
            } catch (Exception error) {
               StringBuilder logBuilder = new StringBuilder();
               TaggedLog.logError(ByteXorDecoder.decode(new byte[]{}, 62), logBuilder.append(ByteStringDecoder.decode(new byte[]{}, 192)).append(error.getMessage()).toString());
               parsedValues = null;
            } finally {
               if (segmentScanner != null) {
                  segmentScanner.close();
               }
            }
         }

         return parsedValues;
      }
   }
}
