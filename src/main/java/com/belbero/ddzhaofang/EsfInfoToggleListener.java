/*
 * Toggles whether the listing is collected, using the collection image's tag as the current state.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class EsfInfoToggleListener implements View.OnClickListener {

    final ESFInfoActivity activity;

    EsfInfoToggleListener(ESFInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tag that is missing counts as not collected, so the first click adds the listing.
        Boolean alreadyCollected = (Boolean) activity.collectionImage.getTag();
        if (alreadyCollected != null && alreadyCollected) {
            activity.removeCollection();
        } else {
            activity.addCollection();
        }
    }
}
