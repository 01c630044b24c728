/*
 * Finishes the collection activity when its back control is clicked, so the user returns to the
 * previous screen.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class CollectionBackListener implements View.OnClickListener {

    final CollectionHouseActivity activity;

    CollectionBackListener(CollectionHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
