package com.ralbera.banche.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Name input: keeps letters (Chinese included), digits and spaces, and drops emoji, punctuation
 * and other symbols.
 */
public class MyInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
