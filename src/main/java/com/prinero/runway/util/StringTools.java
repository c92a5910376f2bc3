package com.prinero.runway.util;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

/**
 * String helpers for views and comparisons.
 */
public class StringTools {

    /**
     * Null-safe equality: two nulls are equal, null and "" are not.
     */
    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * The text shown by the view, trimmed; "" for a null view or text.
     */
    public static String getTextviewString(TextView textView) {
        if (textView == null || textView.getText() == null) {
            return "";
        }
        return textView.getText().toString().trim();
    }

    /**
     * The text typed into the field, trimmed; "" for a null field or text.
     */
    public static String getEdittextString(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /**
     * True for null, "" or text made only of whitespace.
     */
    public static boolean isNullEmptyOrSpace(String s) {
        return s == null || s.trim().length() == 0;
    }
}
