/*
 * Updates the search screen's minimum and maximum area labels as the range bar moves. It stores
 * the chosen integers in each view's tag for SearchSubmitListener to read.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.RangeChangeListener;
import com.belbero.ddzhaofang.ui.SeekBarPressure;

class SearchAreaRangeListener implements RangeChangeListener{
    final SearchHouseActivity activity;
    SearchAreaRangeListener(SearchHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(SeekBarPressure bar, double minValue, double maxValue, int minIndex, int maxIndex, double barMin, double barMax) {
        // Values are truncated, so 50.7 becomes 50.
        int minS = (int) minValue;
        this.activity.minSizeView.setText(minS + ((minS == 50) ? "m²以下"
                : "m²"));
        // The low end, 50, shows as 50m²以下 and is stored as 0.
        this.activity.minSizeView.setTag((minS == 50) ? 0 : minS);
        int maxS = (int) maxValue;
        // The top end, 500, gets the 以上 suffix but is still stored as 500.
        this.activity.maxSizeView.setText(maxS + ((maxS == 500) ? "m²以上"
                : "m²"));
        this.activity.maxSizeView.setTag(maxS);
    }
}
