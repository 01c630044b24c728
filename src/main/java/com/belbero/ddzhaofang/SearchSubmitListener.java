/*
 * Collects the search form and opens SearchHouseListActivity. Room choices come from the Boolean
 * tags on the four room image views. Price and area bounds come from the Integer tags that the
 * range listeners set. The activity's areaId, houseType and areaSelected are passed along with
 * them.
 */
package com.belbero.ddzhaofang;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class SearchSubmitListener implements View.OnClickListener{
    final SearchHouseActivity activity;

    SearchSubmitListener(SearchHouseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {//搜索按钮点击事件
        List rooms = new ArrayList();
        // Each selected view adds its number: 1, 2 or 3, and 4 for the other option. Untagged
        // views count as unselected.
        if(this.activity.oneRoomImageView.getTag() != null && (Boolean)this.activity.oneRoomImageView.getTag()){
            rooms.add(1);
        }
        if(this.activity.twoRoomImageView.getTag() != null && (Boolean)this.activity.twoRoomImageView.getTag()){
            rooms.add(2);
        }
        if(this.activity.threeRoomImageView.getTag() != null && (Boolean)this.activity.threeRoomImageView.getTag()){
            rooms.add(3);
        }
        if(this.activity.otherRoomImageView.getTag() != null && (Boolean)this.activity.otherRoomImageView.getTag()){
            rooms.add(4);
        }
        // When none is selected, all four numbers are added, so sending nothing selected equals
        // sending [1, 2, 3, 4].
        if(!((this.activity.oneRoomImageView.getTag() != null && (Boolean)this.activity.oneRoomImageView.getTag()) ||
                (this.activity.twoRoomImageView.getTag() != null && (Boolean)this.activity.twoRoomImageView.getTag()) ||
                (this.activity.threeRoomImageView.getTag() != null && (Boolean)this.activity.threeRoomImageView.getTag()) ||
                (this.activity.otherRoomImageView.getTag() != null && (Boolean)this.activity.otherRoomImageView.getTag()))){
            for(int i=1; i<=4; i++){
                rooms.add(i);
            }
        }
        // rooms is sent as its toString text, for example "[1, 3]". The four price and size views
        // must already carry Integer tags, since each is unboxed to int here.
        SearchHouseListActivity.start(this.activity.context, this.activity.areaId, (Integer)this.activity.minPriceView.getTag(), (Integer)this.activity.maxPriceView.getTag(), (Integer)this.activity.minSizeView.getTag(), (Integer)this.activity.maxSizeView.getTag(), rooms.toString(), this.activity.houseType, this.activity.areaSelected);
    }
}
