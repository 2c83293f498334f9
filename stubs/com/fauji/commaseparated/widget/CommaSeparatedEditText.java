// Stand-in for com.fauji's CommaSeparatedEditText: not the real library; an AppCompatEditText that
// shows thousands separators while the user types ("1234567.5" shows as "1,234,567.5").
package com.fauji.commaseparated.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CommaSeparatedEditText extends AppCompatEditText {

    public CommaSeparatedEditText(Context context) {
        super(context);
        addTextChangedListener(new SeparatorWatcher());
    }

    public CommaSeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new SeparatorWatcher());
    }

    /** The number shown, without separators; 0 when the field holds no digits. */
    public double getNumericValue() {
        String plain = String.valueOf(getText()).replace(",", "");
        if (!plain.matches(".*\\d.*")) {
            return 0;
        }
        return Double.parseDouble(plain);
    }

    /** "-1234567.50" becomes "-1,234,567.50"; text that is not a plain number is left as it is. */
    static String withSeparators(String text) {
        String plain = text.replace(",", "");
        if (!plain.matches("-?\\d*(\\.\\d*)?")) {
            return text;
        }
        int sign = plain.startsWith("-") ? 1 : 0;
        int dot = plain.indexOf('.');
        String digits = plain.substring(sign, dot < 0 ? plain.length() : dot);
        StringBuilder out = new StringBuilder(plain.substring(0, sign));
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                out.append(',');
            }
            out.append(digits.charAt(i));
        }
        if (dot >= 0) {
            out.append(plain.substring(dot));
        }
        return out.toString();
    }

    private class SeparatorWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            String formatted = withSeparators(text);
            if (formatted.equals(text)) {
                return;
            }
            // The caret stays after the same number of non-separator characters as before.
            int caret = getSelectionEnd() < 0 ? text.length() : getSelectionEnd();
            int kept = caret - countCommas(text.substring(0, caret));
            int position = 0;
            while (position < formatted.length() && kept > 0) {
                if (formatted.charAt(position) != ',') {
                    kept--;
                }
                position++;
            }
            removeTextChangedListener(this);
            s.replace(0, s.length(), formatted);
            addTextChangedListener(this);
            setSelection(Math.min(position, s.length()));
        }

        private int countCommas(String text) {
            int commas = 0;
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == ',') {
                    commas++;
                }
            }
            return commas;
        }
    }
}
