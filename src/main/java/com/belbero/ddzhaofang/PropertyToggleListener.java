/*
 * Favourite toggle on the property page. The Boolean tag on collectionImageView records whether
 * the item is saved, and a tap calls removeCollection or addCollection to match.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class PropertyToggleListener implements View.OnClickListener {
    final PropertyInfoActivity activity;
    PropertyToggleListener(PropertyInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Boolean added = (Boolean) this.activity.collectionImageView.getTag();
        // A missing tag counts as not saved, so the first tap adds.
        if(added != null && added){
            this.activity.removeCollection();
        }else{
            this.activity.addCollection();
        }
    }
}
