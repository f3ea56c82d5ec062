/*
 * Styles the first occurrence of a key inside a text. The match gets an absolute size in dp, bold
 * when keepLength is true, and a foreground color from a color resource id unless color is -1.
 * highlight is highlightExact with bold on, while highlightIgnoreCase finds the match in a
 * lowercased, trimmed copy but applies the spans to the original text. An empty key, or no match,
 * returns the text unchanged as a plain String.
 */
package com.chaos.customer.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.chaos.customer.base.MainApplication;

public class HighlightUtils {
    public static CharSequence highlight(String text, String key, int dp, int color) {
        return highlightExact(text, key, true, dp, color);
    }

    public static CharSequence highlightIgnoreCase(String text, String key, boolean keepLength, int dp, int color) {
        // Both sides are lowercased and trimmed only for the search. For text "Hello World" and
        // key "WORLD", positions 6 to 11 are styled in the original string.
        if (TextUtils.isEmpty(key)) return text;
        String ignoreCaseText = text.toLowerCase().trim();
        key = key.toLowerCase().trim();
        if (ignoreCaseText.contains(key)) {
            int start = ignoreCaseText.indexOf(key);
            int end = start + key.length();
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The true flag makes the size a dip value rather than pixels.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(dp, true);
            style.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (keepLength) {
                style.setSpan(new StyleSpan(Typeface.BOLD),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The color argument is a resource id, resolved through the application context; -1
            // means no color span is added.
            if (color != -1) {
                style.setSpan(new ForegroundColorSpan(MainApplication.getAppContext().getResources().getColor(color)),
                        start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return style;
        } else {
            return text;
        }
    }

    public static CharSequence highlightExact(String text, String key, boolean keepLength, int dp, int color) {
        if (TextUtils.isEmpty(key)) return text;
        // Matching here is case-sensitive, and only the first occurrence is styled.
        if (text.contains(key)) {
            int start = text.indexOf(key);
            int end = start + key.length();
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(dp, true);
            style.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (keepLength) {
                style.setSpan(new StyleSpan(Typeface.BOLD),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (color != -1) {
                style.setSpan(new ForegroundColorSpan(MainApplication.getAppContext().getResources().getColor(color)),
                        start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            return style;
        } else {
            return text;
        }
    }

}
