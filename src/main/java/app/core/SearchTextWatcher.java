/*
 * Shows or hides a SearchWidget's clear control as the search text changes.
 */
package app.core;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.duowan.kiwipad.ui.widget.SearchWidget;

public class SearchTextWatcher implements TextWatcher {
    final SearchWidget searchWidget;

    public SearchTextWatcher(SearchWidget searchWidget) {
        this.searchWidget = searchWidget;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Hides the control when the text is null or empty; INVISIBLE keeps its layout space, so
        // the field does not shift.
        SearchWidget.getClear(searchWidget).setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
    }
}
