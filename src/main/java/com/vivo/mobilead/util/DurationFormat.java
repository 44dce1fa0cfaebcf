/*
 * Formats a positive duration as a clock-style string, dividing by 3600 for hours and by 60 for
 * minutes. Separators, padding and zero placeholders are decoded strings. The hour part appears
 * only when there is at least one full hour, while the minute and second parts are always written.
 * Example: 3725 gives hour 1, leaving 125, then minute 2, leaving 5, then second 5; each of these
 * is under 10, so each gets its padding prefix.
 */
package com.vivo.mobilead.util;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public final class DurationFormat {

    public static String formatDuration(long duration) {
        // Zero and negative inputs give "".
        if (duration <= 0) {
            return "";
        }

        try {
            StringBuilder time = new StringBuilder();
            int hour = (int) duration / 3600;
            if (hour < 1) {
                duration = duration - (hour * 3600L);
            } else {
                duration = duration - (hour * 3600L);
                // Hours under 10 get a decoded padding prefix. Hours of 10 or more are appended as
                // is.
                if (hour < 10) {
                    time.append(ByteXorDecoder.decode(new byte[]{-77}, 131));
                }
                time.append(hour);
                time.append(ByteStringDecoder.decode(new byte[]{}, 49));
            }

            int min = (int) duration / 60;
            if (min < 1) {
                duration = duration - (min * 60L);
                // A zero minute count writes a decoded placeholder instead of a number and
                // separator.
                time.append(ByteStringDecoder.decode(new byte[]{}, 208));
            } else {
                duration = duration - (min * 60L);
                if (min < 10) {
                    time.append(ByteStringDecoder.decode(new byte[]{}, 32));
                }
                time.append(min);
                time.append(ByteStringDecoder.decode(new byte[]{}, 115));
            }
            int second = (int) duration;
            if (second < 1) {
                // A zero second count writes a decoded two-byte placeholder instead of a number.
                time.append(ByteXorDecoder.decode(new byte[]{-62, -14}, 242));
            } else {
                if (second < 10) {
                    time.append(ByteStringDecoder.decode(new byte[]{}, 111));
                }
                time.append(second);
            }
            return time.toString();
        } catch (Exception ignored) {
        }
        return "";
    }
}
