/*
 * Picks one entry at random from a JSON array of objects, each entry's chance proportional to the
 * integer at the same index in a parallel weights array, and returns two integer fields of the
 * chosen object as a Pair. Any failure, including mismatched lengths, missing arrays or unparsable
 * data, is caught, logged, and reported as the pair (-1, -1).
 */
package app.weighted.pick;

import app.codec.ByteXorDecoder;
import android.util.Pair;

import java.util.Random;

import app.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeightedPicker {
    public static Pair<Integer, Integer> pickWeighted(String data) {
        try {
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 84), ByteXorDecoder.decode(new byte[]{}, 186) + data);
            JSONObject jsonObject = new JSONObject(data);
            LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 168), ByteXorDecoder.decode(new byte[]{}, 163) + jsonObject);
            JSONArray advertisements = jsonObject.optJSONArray(ByteXorDecoder.decode(new byte[]{}, 109));
            JSONArray weights = jsonObject.optJSONArray(ByteXorDecoder.decode(new byte[]{}, 208));
            // The two arrays are matched by index, so their lengths must agree; a missing array
            // makes length() throw, which the catch turns into (-1, -1).
            if (weights.length() == advertisements.length()) {
                if (advertisements.length() == 0) {
                    return new Pair<>(-1, -1);
                }
                // A single entry is returned without reading weights or drawing a random number.
                if (advertisements.length() == 1) {
                    JSONObject jsonObject1 = advertisements.getJSONObject(0);
                    int element1 = jsonObject1.optInt(ByteXorDecoder.decode(new byte[]{}, 34), -1);
                    int element2 = jsonObject1.optInt(ByteXorDecoder.decode(new byte[]{}, 25), -1);
                    return new Pair<>(element1, element2);
                }
                int sumWeight = 0;
                for (int i = 0; i < weights.length(); i++) {
                    sumWeight += weights.getInt(i);
                }
                Random random = new Random();
                // nextInt returns a value from 0 to sumWeight - 1; a total of zero throws
                // IllegalArgumentException, which is caught below.
                int result = random.nextInt(sumWeight);
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 161), ByteXorDecoder.decode(new byte[]{}, 166) + sumWeight);
                LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 178), ByteXorDecoder.decode(new byte[]{}, 176) + result);
                // Pick the entry whose cumulative weight range contains the random value
                int beginIndex = 0;
                // Example: weights [3, 5, 2] give sum 10 and running totals 3, 8, 10; a result of
                // 4 first satisfies result < beginIndex at total 8, so index 1 is chosen, as it is
                // for results 3 through 7, a 5 in 10 chance.
                for(int i = 0; i < weights.length(); i++) {
                    beginIndex += weights.getInt(i);
                    if (result < beginIndex) {
                        JSONObject jsonObject1 = advertisements.getJSONObject(i);
                        int element1 = jsonObject1.optInt(ByteXorDecoder.decode(new byte[]{}, 110), -1);
                        int element2 = jsonObject1.optInt(ByteXorDecoder.decode(new byte[]{}, 220), -1);
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 121), ByteXorDecoder.decode(new byte[]{}, 35) + element1);
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 160), ByteXorDecoder.decode(new byte[]{}, 149) + element2);
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 172), ByteXorDecoder.decode(new byte[]{}, 14) + i);
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 222), ByteXorDecoder.decode(new byte[]{}, 235) + weights.getInt(i));
                        return new Pair<>(element1, element2);
                    }
                }
            } else {
                throw new Exception(ByteXorDecoder.decode(new byte[]{}, 62));
            }
        } catch (Exception e) {
            LogUtil.logDebugWithError(ByteXorDecoder.decode(new byte[]{}, 155), ByteXorDecoder.decode(new byte[]{}, 109) + e.getMessage(), e);
        }
        // Reached after any caught exception, or if the loop finds no range containing result.
        return new Pair<>(-1, -1);
    }
}
