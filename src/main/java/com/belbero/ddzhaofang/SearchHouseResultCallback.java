/*
 * Handles search results for SearchHouseListActivity. After dismissing the loading dialog, it
 * hides the no-info text and passes a non-empty response to the display method that matches
 * searchType. An empty response shows the no-info text instead.
 */
package com.belbero.ddzhaofang;

import android.view.View;

import com.belbero.ddzhaofang.image.HttpCallback;
import com.belbero.ddzhaofang.ui.LoadingDialog;

import java.util.List;

class SearchHouseResultCallback extends HttpCallback{

    final SearchHouseListActivity activity;

    SearchHouseResultCallback(SearchHouseListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(List response){
        LoadingDialog.dismiss();
        if(this.hasItems(response)){
            this.activity.noInfoTextView.setVisibility(View.GONE);
            // searchType 1, 2 and 3 pick showHouses, showEsfHouses or showZuHouses. Any other
            // value shows nothing, with the no-info text still hidden.
            if(this.activity.searchType == 1){
                this.activity.showHouses(response);
            }else if(this.activity.searchType == 2){
                this.activity.showEsfHouses(response);
            }else if(this.activity.searchType == 3){
                this.activity.showZuHouses(response);
            }
        }else{
            this.activity.noInfoTextView.setVisibility(View.VISIBLE);
        }
    }
}
