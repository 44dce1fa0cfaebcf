/*
 * Draws the view's text itself, one character at a time, spreading each wrapped line's spare width
 * across the gaps between its characters. onDraw resets the per-draw fields and takes line breaks
 * from the TextView's own Layout. For each line it picks among drawLineWithHead for a numbered
 * first line, drawIndentedLine for a soft-wrapped line, and drawJustifiedChars otherwise. The
 * spacing that drawIndentedLine returns is stored in the extraSpacing field and reused by later
 * drawJustifiedChars calls. The lineIndex field lets drawLineWithHead tell whether it is on the
 * last line.
 */
package com.galrilix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.util.LogUtil;
import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class JustifiedTextView extends TextView {

    /**
     * Measured width of the view, refreshed on each draw; every spacing calculation compares
     * against it.
     */
    private int viewWidth;
    private int lineCount;

    /**
     * Offsets into the text of the line being drawn, taken from the Layout, with lineEnd
     * exclusive.
     */
    private int lineEnd;
    private int lineStart;
    /**
     * Offsets of the final line, set only when the loop reaches the second-to-last line.
     */
    private int nextLineEnd;
    private int lineHeight;
    private int nextLineStart;
    /**
     * Y position of the current baseline in pixels; it starts at the text size and grows by
     * lineHeight per line.
     */
    private int baseline;
    private float lineWidth;
    /**
     * Gap added after each character; it is written by drawJustifiedChars and by the callers of
     * drawIndentedLine, so its value carries from one line to the next within a draw.
     */
    private float extraSpacing = 0;
    private String lineText;
    private String nextLineText;

    /**
     * Kept as fields so drawLineWithHead can compare the current line with the last one.
     */
    private int lineIndex = 0;
    private int nextIndex = 0;

    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument TextView constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Clears every per-draw field so each onDraw pass starts at offset 0 with no carried spacing;
     * viewWidth and lineCount are overwritten later in the draw instead.
     */
    private void resetState() {
        baseline = 0;
        extraSpacing = 0f;
        lineStart = 0;
        lineEnd = 0;
        nextLineStart = 0;
        nextLineEnd = 0;
        lineWidth = 0f;
        lineText = "";
        nextLineText = "";
        lineHeight = 0;
        lineIndex = 0;
        nextIndex = 0;
    }

    /**
     * Draws a numbered line: the two-character head, for example "1.", stays at x = 0 and the body
     * starts right after it. Text shorter than two characters draws nothing.
     */
    private void drawLineWithHead(Canvas canvas, String lineText, float baseline) {
        if (lineText == null || lineText.isEmpty() || lineText.length() < 2) return;

        // The first two characters are drawn unchanged at the left edge
        String head = lineText.substring(0, 2);
        String body = lineText.substring(2);

        canvas.drawText(head, 0f, baseline, getPaint());

        String bullet = head.substring(0, 1);
        // The body's start x is the sum of both head characters, each measured on its own.
        float bulletWidth = StaticLayout.getDesiredWidth(bullet, getPaint()) + StaticLayout.getDesiredWidth(head.substring(1, 2), getPaint());

        // The rest of the line starts after the head
        if (isSoftWrapped(body) && lineIndex != lineCount - 1) {
            // Uses the field baseline, which onDraw keeps equal to the baseline argument.
            extraSpacing = drawIndentedLine(canvas, body, lineWidth, this.baseline, bulletWidth);
        } else {
            // A body ending in '\n', or one on the last line, keeps the carried spacing instead of
            // stretching to the view width.
            drawJustifiedChars(canvas, body, bulletWidth);
        }
    }

    /**
     * Draws a soft-wrapped line stretched to viewWidth and returns the per-gap spacing it used.
     * lineWidth is the caller's measurement of the whole line, taken before any leading characters
     * are stripped here.
     */
    private float drawIndentedLine(Canvas canvas, String lineText, float lineWidth, int baseline, float startX) {
        float extraSpacing = 0;
        int firstChar = 2;

        // Leading indent marker
        if (hasIndent(lineText)) {
            canvas.drawText(ByteXorDecoder.decode(new byte[]{}, 118), startX, baseline, getPaint());
            startX += StaticLayout.getDesiredWidth(ByteXorDecoder.decode(new byte[]{}, 106), getPaint());
            // Drops the first three characters; hasIndent guarantees they exist, since it requires
            // a length above 3.
            lineText = lineText.substring(3);
        }

        float wx = startX;
        float wordLen = 0f;
        // Counted after any stripping, because n characters have n - 1 gaps. Example: viewWidth
        // 1000, lineWidth 940 and 11 characters give (1000 - 940) / 10 = 6 px after each
        // character.
        int charCount = lineText.length() - 1;

        // Two leading ideographic spaces are drawn as one run, so they get no added spacing; the
        // loop then starts at index 2.
        if (lineText.length() > 2 && lineText.charAt(0) == '\u3000' && lineText.charAt(1) == '\u3000') {
            String indentStr = lineText.substring(0, 2);
            float indentWidth = StaticLayout.getDesiredWidth(indentStr, getPaint());
            canvas.drawText(indentStr, wx, baseline, getPaint());
            wx += indentWidth;
        } else {
            firstChar = 0;
        }

        // Free width spread over the gaps between characters
        extraSpacing = (viewWidth - lineWidth) / charCount;

        // Draw characters one by one
        for (int i = firstChar; i < lineText.length(); i++) {
            String ch = String.valueOf(lineText.charAt(i));
            wordLen = StaticLayout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, wx, baseline, getPaint());
            // Each character advances by its own width plus the same gap, so the last character
            // ends near the right edge.
            wx += wordLen + extraSpacing;
        }

        // The caller stores this in the extraSpacing field, where the next drawJustifiedChars call
        // picks it up.
        return extraSpacing;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * Simulates drawing lineText from xAccum with baseSpacing after every character. If that run
     * plus the width of the last character reaches viewWidth, it returns the spacing cut by a
     * third (6 becomes 4); otherwise it returns baseSpacing. The cut is applied once, with no
     * re-check of the fit, and null or empty text returns baseSpacing.
     */
    private float computeExtraSpacing(String lineText, float xAccum, float baseSpacing) {
        if (lineText == null || TextUtils.isEmpty(lineText)) {
            return baseSpacing;
        }

        float extraSpacing = baseSpacing;

        String ch = lineText.substring(lineText.length() - 1);
        float wordLen = StaticLayout.getDesiredWidth(ch, getPaint());

        for (int j = 0; j < lineText.length(); j++) {
            String _ch = String.valueOf(lineText.charAt(j));
            float _wordLen = StaticLayout.getDesiredWidth(_ch, getPaint());
            xAccum += _wordLen + extraSpacing;
        }

        // Shrink the spacing when the line would overflow the view
        if ((xAccum + wordLen) >= viewWidth) {
            extraSpacing -= extraSpacing / 3;
        }

        return extraSpacing;
    }

    /**
     * True for a line longer than three characters that begins with two ASCII spaces.
     */
    private boolean hasIndent(String nextLineText) {
        return (nextLineText.length() > 3) && nextLineText.charAt(0) == ' ' && nextLineText.charAt(1) == ' ';
    }

    /**
     * Draws text from startX at the field baseline. It uses the spacing held in the extraSpacing
     * field, clamped to zero and possibly reduced by computeExtraSpacing, and writes the result
     * back for later lines.
     */
    private void drawJustifiedChars(Canvas canvas, String text, float startX) {
        float wx;
        float wordLen;
        // Negative spacing is clamped to zero
        float extraSpacing = this.extraSpacing >= 0f ? this.extraSpacing : 0f;

        wx = startX;
        wordLen = 0f;

        this.extraSpacing = extraSpacing;

        this.extraSpacing = computeExtraSpacing(text, wx, extraSpacing);

        for (int i = 0; i < text.length(); i++) {
            String ch = String.valueOf(text.charAt(i));
            wordLen = StaticLayout.getDesiredWidth(ch, getPaint());
            canvas.drawText(ch, wx, baseline, getPaint());
            wx += wordLen + this.extraSpacing;
        }
    }

    /**
     * True when the text is longer than two characters and starts with any Unicode digit followed
     * by '.', so "1.abc" passes while "1." and "12." fail.
     */
    private boolean startsWithNumbering(String lineText) {
        if (lineText == null) {
            return false;
        }

        if (lineText.isEmpty() || lineText.length() <= 2) {
            return false;
        }

        if (java.lang.Character.isDigit(lineText.charAt(0)) && lineText.charAt(1) == '.') {
            return true;
        }

        return false;
    }

    /**
     * A line not ending in '\n' was broken by wrapping rather than by a newline; null or empty
     * text gives false.
     */
    private boolean isSoftWrapped(String text) {
        return text != null && text.length() != 0 && text.charAt(text.length() - 1) != '\n';
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Must run first, because baseline and extraSpacing accumulate across lines and would
        // otherwise carry into this pass.
        resetState();

        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());

        textPaint.drawableState = getDrawableState();

        viewWidth = getMeasuredWidth();
        String paraText = getText().toString();
        // The first baseline sits one text size below the view's top edge.
        baseline += getTextSize();

        // Logs the text length through LogUtil, with tag and message parts produced by the
        // decoders.
        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 93),
                ByteStringDecoder.decode(new byte[]{}, 204) + (paraText != null ? paraText.length() + "" : ByteXorDecoder.decode(new byte[]{}, 198)));

        Layout textLayout = getLayout();

        // Without a Layout nothing is drawn.
        if (textLayout == null) return;

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Line height comes from font metrics scaled like the Layout's own spacing: ascent -28 and
        // descent 7 give 35, then multiplier 1.2 with add 0 gives 42.
        lineHeight = (int)Math.ceil(fm.descent - fm.ascent);
        lineHeight = (int) (lineHeight * textLayout.getSpacingMultiplier() + textLayout.getSpacingAdd());

        lineCount = textLayout.getLineCount();

        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 178), ByteXorDecoder.decode(new byte[]{}, 187) + lineCount);

        // A single line is drawn whole at x = 0 with no added spacing; zero lines draw nothing.
        if (lineCount == 1) {
            canvas.drawText(paraText, 0, baseline, getPaint());
        }
        else if (lineCount > 1)
            for (lineIndex = 0, nextIndex = 1; lineIndex < lineCount; lineIndex = lineIndex + 1, nextIndex = lineIndex + 1) {
                // nextIndex is always lineIndex + 1, so this branch runs on the second-to-last
                // line, draws it together with the last line, then returns.
                if (nextIndex == lineCount - 1) {
                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 214), ByteStringDecoder.decode(new byte[]{}, 107));

                    lineStart = textLayout.getLineStart(lineIndex);
                    lineEnd = textLayout.getLineEnd(lineIndex);

                    nextLineStart = textLayout.getLineStart(nextIndex);
                    nextLineEnd = textLayout.getLineEnd(nextIndex);

                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 169), ByteXorDecoder.decode(new byte[]{}, 166) + lineStart + ByteXorDecoder.decode(new byte[]{}, 204) + lineEnd);
                    LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 233), ByteXorDecoder.decode(new byte[]{}, 140) + nextLineStart + ByteXorDecoder.decode(new byte[]{}, 125) + nextLineEnd + ByteStringDecoder.decode(new byte[]{}, 185) + (nextLineEnd - nextLineStart));

                    // When the last line has fewer than three characters, the final character of
                    // the line above moves onto it. With lineStart 10, lineEnd 20, nextLineStart
                    // 20 and nextLineEnd 22, lineText covers 10 to 18 and nextLineText covers 19
                    // to 21.
                    if (nextLineEnd - nextLineStart < 3) {
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 125), ByteXorDecoder.decode(new byte[]{}, 152));

                        lineWidth = StaticLayout.getDesiredWidth(paraText, lineStart, lineEnd - 1, getPaint());
                        lineText = paraText.substring(lineStart, lineEnd - 1);
                        nextLineText = paraText.substring(nextLineStart - 1, nextLineEnd);

                        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 71), ByteStringDecoder.decode(new byte[]{}, 123) + nextLineText + ByteStringDecoder.decode(new byte[]{}, 135) + lineText + ByteXorDecoder.decode(new byte[]{}, 215) + lineWidth);
                    } else {
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 122), ByteXorDecoder.decode(new byte[]{}, 37));

                        lineWidth = StaticLayout.getDesiredWidth(paraText, lineStart, lineEnd, getPaint());
                        lineText = paraText.substring(lineStart, lineEnd);
                        nextLineText = paraText.substring(nextLineStart, nextLineEnd);

                        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 45), ByteStringDecoder.decode(new byte[]{}, 4) + nextLineText + ByteStringDecoder.decode(new byte[]{}, 174) + lineText + ByteXorDecoder.decode(new byte[]{}, 24) + lineWidth);
                    }

                    // Only in two-line text is this the first line, so this mirrors the line-0
                    // numbering check below.
                    if (lineCount == 2 && startsWithNumbering(lineText)) {
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 68), ByteXorDecoder.decode(new byte[]{}, 3));

                        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 142), ByteStringDecoder.decode(new byte[]{}, 71) + lineText + ByteXorDecoder.decode(new byte[]{}, 119) + lineWidth + ByteXorDecoder.decode(new byte[]{}, 193) + baseline);

                        drawLineWithHead(canvas, lineText, baseline);
                    } else extraSpacing = drawIndentedLine(canvas, lineText, lineWidth, baseline, 0f);

                    // for last line draw
                    baseline += lineHeight;
                    // The last line reuses whatever spacing the field now holds, clamped and
                    // possibly shrunk by computeExtraSpacing.
                    drawJustifiedChars(canvas, nextLineText, 0f);

                    // Returning here ends the loop, so the last index is never visited on its own.
                    return;
                } else {
                    lineStart = textLayout.getLineStart(lineIndex);
                    lineEnd = textLayout.getLineEnd(lineIndex);
                    // Measured over the whole Layout range, which includes any trailing newline.
                    lineWidth = StaticLayout.getDesiredWidth(paraText, lineStart, lineEnd, getPaint());
                    String l = ByteXorDecoder.decode(new byte[]{}, 43) + (lineEnd - lineStart) + ByteXorDecoder.decode(new byte[]{}, 135) + lineStart + ByteXorDecoder.decode(new byte[]{}, 119) + lineEnd;

                    LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 187), l);
                    lineText = paraText.substring(lineStart, lineEnd);

                    // A numbered first line keeps its head unstretched.
                    if (lineIndex == 0 && startsWithNumbering(lineText)) {
                        LogUtil.logTagged(ByteXorDecoder.decode(new byte[]{}, 0), ByteXorDecoder.decode(new byte[]{}, 240));

                        LogUtil.logTagged(ByteStringDecoder.decode(new byte[]{}, 181), ByteXorDecoder.decode(new byte[]{}, 212) + lineText + ByteXorDecoder.decode(new byte[]{}, 93) + lineWidth + ByteXorDecoder.decode(new byte[]{}, 45) + baseline);

                        drawLineWithHead(canvas, lineText, baseline);
                    } else if (isSoftWrapped(lineText) && lineIndex != lineCount - 1) {
                        extraSpacing = drawIndentedLine(canvas, lineText, lineWidth, baseline, 0f);
                    } else drawJustifiedChars(canvas, lineText, 0f);

                    baseline += lineHeight;
                }

            }
    }
}
