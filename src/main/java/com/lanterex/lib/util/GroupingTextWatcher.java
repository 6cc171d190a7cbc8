/*
 * Text watcher that inserts a separator into an EditText at given character counts while the user
 * types, and cleans up around deletions. beforeTextChanged saves the previous text so
 * onTextChanged can compare old and new lengths, offset by the separators already placed, against
 * each grouping position in turn. Only the first matching position acts per change.
 */
package com.lanterex.lib.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class GroupingTextWatcher implements TextWatcher {

    private CharSequence previousText;

    private EditText editText;

    private String separator;

    private int[] positions;

    public GroupingTextWatcher(Activity activity, EditText editText, String separator, int... positions) {
        this.editText = editText;
        this.separator = separator;
        // Copied, so later changes to the caller's array do not move the groups.
        this.positions = positions.clone();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.previousText = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int i = 0;
        while (i < positions.length) {
            // Case one: typing reaches positions[i] digits, so a separator is appended; with " "
            // and {4,8}, "123" to "1234" becomes "1234 ".
            if (previousText.length() - (separator.length() * i) == positions[i] - 1
                    && s.length() - (separator.length() * i) == positions[i]) {
                editText.append(separator);
                break;
            } else if (previousText.length() - (separator.length() * i) == positions[i]
                    && s.length() - (separator.length() * i) == positions[i] + 1) {
                // Case two: text grew past the position with no separator there, so one is
                // inserted before the last character; "1234" to "12345" becomes "1234 5".
                int startD = positions[i] + (i * separator.length());
                int endD = Math.min(startD + separator.length(), s.length());
                if (!editText.getText().toString().substring(startD, endD).equals(separator)) {
                    editText.getText().insert(s.length() - 1, separator);
                }
                break;
            } else if (separator.length() > 1
                    && previousText.length() - (separator.length() * i) == positions[i] + separator.length()
                    && s.length() - (separator.length() * i) == positions[i] + separator.length() - 1) {
                // Case three: one character of a multi-character separator was deleted, so the
                // rest is removed; with "--", "1234--" to "1234-" becomes "1234".
                int startD = positions[i] + (i * separator.length());
                int endD = Math.min(startD + separator.length(), s.length());
                editText.getText().delete(startD, endD);
                break;
            } else {
                i++;
            }
        }
    }

}
