/*
 * Turns the price range bar's values into labels and Integer tags on the search screen. houseType
 * chooses one of two scales, and SearchSubmitListener later reads the tags.
 */
package com.belbero.ddzhaofang;

import com.belbero.ddzhaofang.ui.RangeChangeListener;
import com.belbero.ddzhaofang.ui.SeekBarPressure;

class SearchPriceRangeListener implements RangeChangeListener {
    final SearchHouseActivity activity;
    SearchPriceRangeListener(SearchHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(SeekBarPressure bar, double minValue, double maxValue, int minIndex, int maxIndex, double barMin, double barMax) {
        // Types 1 and 2 count in 万: minValue 120 shows 120w and tags 1200000. The ends 50 and 1000
        // show 以下 or 以上 and tag 0 and 10000000.
        if (this.activity.houseType == 1 || this.activity.houseType == 2) {
            // 价格以万为单位
            int minP = (int) minValue;
            this.activity.minPriceView.setText(minP + "w" + ((minP == 50) ? "以下" : ""));
            this.activity.minPriceView.setTag((minP == 50) ? 0 : (minP * 10000));
            int maxP = (int) maxValue;
            this.activity.maxPriceView.setText(maxP + "w" + ((maxP == 1000) ? "以上" : ""));
            this.activity.maxPriceView.setTag((maxP == 1000) ? (1000 * 10000) : maxP * 10000);
        } else {
            // Other types multiply by 100 and truncate: minValue 25.0 gives 2500, shown and tagged
            // as is. 500 tags 0.
            int minP = (int) (minValue * 100);
            this.activity.minPriceView.setText((minP == 500) ? "500以下" : (minP + ""));
            this.activity.minPriceView.setTag((minP == 500) ? 0 : minP);
            int maxP = (int) (maxValue * 100);
            this.activity.maxPriceView.setText((maxP == 10000) ? "1w以上" : (maxP + ""));
            // The top end, 10000, shows 1w以上 and tags 100000.
            this.activity.maxPriceView.setTag((maxP == 10000) ? (maxP * 10) : maxP);
        }
    }
}
