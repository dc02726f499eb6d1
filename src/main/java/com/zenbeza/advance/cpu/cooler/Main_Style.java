package com.zenbeza.advance.cpu.cooler;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Text styles of the lock screen.
 */
public class Main_Style {

    /** Shows the "h" and "m" units of a time like "01h 30m" at half the size of the digits. */
    public static void Main_Time_Left1(Context context, TextView textView) {
        String text = textView.getText().toString();
        SpannableString styled = new SpannableString(text);
        // Every 'h' and 'm' is shrunk, so the text must hold no other such letters. Each span
        // covers one character.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == 'h' || text.charAt(i) == 'm') {
                styled.setSpan(new RelativeSizeSpan(0.5f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(styled);
    }
}
