/*
 * Turns text into a spannable in which listed emoji characters are drawn as bitmap images, using
 * two static parallel lists that pair a code point with a drawable resource id. buildEmojiText
 * scans the string, joins surrogate pairs into one code point, looks each code point up in the
 * lists and decodes the matching resource into an image span over those chars. getCount,
 * getCodePoint and getResourceIds read the same lists by index.
 */
package com.brirobex.live.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.List;

public class EmojiSpanHelper {
    /**
     * Index i here matches index i of resourceIds, so both lists must grow together and keep the
     * same order.
     */
    private static ArrayList<Integer> codePoints = new ArrayList<>();
    private static ArrayList<Integer> resourceIds = new ArrayList<>();
    private static Context context;

    public static int getCount() {
        return codePoints.size();
    }

    public static int getCodePoint(int index) {
        return codePoints.get(index);
    }

    public static List<Integer> getResourceIds(int offset, int count) {
        // Copies a window of ids, so offset 8 with count 8 gives entries 8 to 15; subList throws
        // if offset + count passes the list size.
        List<Integer> ids = new ArrayList<>(resourceIds.subList(offset, offset + count));
        return ids;
    }

    /**
     * Linear search that stops at the first match; returns 0 when the code point is not listed.
     */
    private static int getResourceIdForCodePoint(int codePoint) {
        int resourceId = 0;
        for (int i = 0; i < codePoints.size(); i++) {
            if (codePoints.get(i) == codePoint) {
                resourceId = resourceIds.get(i);
                break;
            }
        }

        return resourceId;
    }

    public static CharSequence buildEmojiText(String src, float imgSize){
        if (src == null) {
            return "";
        }

        char[] chars = src.toCharArray();
        SpannableStringBuilder ssb = new SpannableStringBuilder(src);
        for(int i=0; i<chars.length; i++){
            // A high surrogate is skipped here and handled when the following low surrogate is
            // reached, so a pair is read as one code point.
            if (Character.isHighSurrogate(chars[i])) {
                continue;
            }

            int codePoint;
            boolean lowSurrogate = false;
            if (Character.isLowSurrogate(chars[i])) {
                //surrogate pairs
                if (i <= 0) {
                    // A low surrogate at index 0 has no partner before it and is left as plain
                    // text.
                    continue;
                }

                if (Character.isSurrogatePair(chars[i-1], chars[i])) {
                    codePoint = Character.toCodePoint(chars[i-1], chars[i]);
                    lowSurrogate = true;
                } else {
                    continue;
                }
            }
            else {
                codePoint = chars[i];
            }

            if (codePoints.contains(codePoint)) {
                int resourceId = getResourceIdForCodePoint(codePoint);
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resourceId);
                if (bmp == null) {
                    // A failed decode drops the whole result, not just this emoji: the caller gets
                    // null instead of the text.
                    return null;
                }
                Drawable canvas = new BitmapDrawable(context.getResources(), bmp);
                // imgSize is truncated to int and used for both width and height, so every emoji
                // is a square.
                canvas.setBounds(0,0,(int)imgSize,(int)imgSize);

                // A pair covers two chars: for an emoji at chars 4 and 5, i is 5, so the span runs
                // from 4 to 6 with the end exclusive.
                int start = lowSurrogate ? (i-1):i;
                int end = i+1;
                ImageSpan emojiSpan = new EmojiImageSpan(canvas);
                ssb.setSpan(emojiSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;
    }

    private static class EmojiImageSpan extends ImageSpan {
        public EmojiImageSpan(Drawable d) {
            super(d);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centers the image vertically in the line: with top 0, bottom 40 and a 30-pixel
            // drawable, transY is (40-0-30)/2+0 = 5.
            int transY = (bottom-top-getDrawable().getBounds().bottom)/2+top;
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
