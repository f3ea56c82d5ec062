/*
 * Installs an input filter on an EditText that strips spaces from every inserted or pasted text,
 * and leaves space-free input unchanged.
 */
package com.chaos.customer.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class SpaceFilter {

    public static void addFilter(EditText edittext) {
        // setFilters replaces any filters already on the field, such as a length limit.
        edittext.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range is examined: pasting "a b" yields "ab", and returning
                // null accepts the insertion as it is.
                String text = source.subSequence(start, end).toString();
                if (text.contains(" ")) {
                    return text.replace(" ", "");
                }
                return null;
            }
        }});
    }

}
