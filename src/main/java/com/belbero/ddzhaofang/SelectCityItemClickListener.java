/*
 * Returns the tapped city to the calling screen and then finishes in every case. With request code
 * 501, the city is first saved through AreaPrefs.saveArea and then returned under "select_city"
 * with RESULT_OK. With 502, it is only returned. Any other code sets no result and just closes the
 * activity.
 */
package com.belbero.ddzhaofang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belbero.ddzhaofang.model.City;
import com.belbero.ddzhaofang.prefs.AreaPrefs;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity activity;

    SelectCityItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.requestCode == 501) {
            // The city is read from cityAdapter by position, so the adapter must hold the same
            // rows the list shows.
            City city = (City) activity.cityAdapter.getItem(position);
            AreaPrefs.saveArea(activity.context, city);

            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("select_city", city);
            data.putExtras(bundle);

            activity.setResult(Activity.RESULT_OK, data);
        } else if (activity.requestCode == 502) {
            City city = (City) activity.cityAdapter.getItem(position);
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("select_city", city);
            data.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, data);

        }
        activity.finish();
    }
}
