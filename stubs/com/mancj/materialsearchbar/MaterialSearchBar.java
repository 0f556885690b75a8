// Stand-in for com.mancj:MaterialSearchBar (not served here): a small working search bar with the
// library's called members. A text field; its IME action confirms the search, gaining focus
// enables the search state and disableSearch() (or losing focus) ends it.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A single-line text field whose search key confirms the query and whose focus drives the enabled
 * state; it has no buttons, so onButtonClicked is never called, unlike the library's navigation
 * and speech buttons.
 */
public class MaterialSearchBar extends FrameLayout {
    private final EditText searchEdit;
    private OnSearchActionListener listener;
    private boolean searchEnabled;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only android:hint is read here; the library's own mt_ attributes for hint and
        // placeholder are ignored.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        searchEdit.setHint(a.getText(0));
        a.recycle();
        addView(searchEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (listener != null)
                    listener.onSearchConfirmed(searchEdit.getText());
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus != searchEnabled) {
                    searchEnabled = hasFocus;
                    if (listener != null)
                        listener.onSearchStateChanged(hasFocus);
                }
            }
        });
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        searchEdit.setText(text);
    }

    public void setPlaceHolder(CharSequence placeholder) {
        searchEdit.setHint(placeholder);
    }

    public void disableSearch() {
        searchEdit.clearFocus();
        if (searchEnabled) {
            searchEnabled = false;
            if (listener != null)
                listener.onSearchStateChanged(false);
        }
    }

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}
