/*
 * afterTextChanged fires for every edit, so each keystroke, paste or deletion triggers one
 * filterCities call with the full current text.
 */
package com.belbero.ddzhaofang;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the city list by the search box text after each change.
 */
class SelectCitySearchWatcher implements TextWatcher {

    final SelectCityActivity activity;

    SelectCitySearchWatcher(SelectCityActivity activity) {
        this.activity = activity;
    }

    /**
     * The two earlier callbacks stay empty; filtering waits for afterTextChanged, which sees the
     * finished text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.filterCities(s.toString());
    }
}
