package com.ww.velbevex.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.ww.velbevex.listeners.SimpleTextWatcher;

/**
 * EditText that shows its characters in space-separated groups (e.g. 3-4-4 for a mobile) and
 * keeps at most the sum of the group sizes; readers strip the spaces.
 */
abstract class GroupedEditText extends AppCompatEditText {

    private final int[] groups;
    private boolean formatting;

    GroupedEditText(Context context, AttributeSet attrs, int... groups) {
        super(context, attrs);
        this.groups = groups;
        // The length cap is the groups' own; an XML maxLength would cut off the spaces.
        setFilters(new InputFilter[0]);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                formatting = true;
                regroup(s);
                formatting = false;
                onGroupedTextChanged();
            }
        });
    }

    /**
     * Called after each change of the text, once it is grouped.
     */
    abstract void onGroupedTextChanged();

    private void regroup(Editable s) {
        int max = 0;
        for (int size : groups) {
            max += size;
        }
        // Characters (without spaces) before the cursor, so the cursor keeps its place.
        int cursor = getSelectionEnd();
        int before = 0;
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < s.length() && raw.length() < max; i++) {
            char c = s.charAt(i);
            if (c != ' ') {
                raw.append(Character.toUpperCase(c));
                if (i < cursor) {
                    before++;
                }
            }
        }
        StringBuilder grouped = new StringBuilder();
        int group = 0;
        int inGroup = 0;
        int newCursor = 0;
        for (int i = 0; i < raw.length(); i++) {
            if (inGroup == groups[group]) {
                grouped.append(' ');
                group++;
                inGroup = 0;
            }
            grouped.append(raw.charAt(i));
            inGroup++;
            if (i + 1 == before) {
                newCursor = grouped.length();
            }
        }
        if (!grouped.toString().equals(s.toString())) {
            s.replace(0, s.length(), grouped);
            setSelection(Math.min(newCursor, s.length()));
        }
    }
}
