/*
 * Lists the cities in the activity's displayList. Rows whose name matches a city in topCities use
 * the tag layout and are disabled. All other rows use the plain item layout. The row whose area id
 * equals selectedCity's shows the check image.
 */
package com.belbero.ddzhaofang;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belbero.ddzhaofang.model.City;

import java.util.List;

@SuppressLint("InflateParams")
class SelectCityAdapter extends BaseAdapter {

    final SelectCityActivity activity;

    SelectCityAdapter(SelectCityActivity activity) {
        this.activity = activity;
    }

    /**
     * Scans topCities in a linear pass and compares names with equals, so every topCities name
     * must be non-null. The object passed in must be a City.
     */
    public Boolean containsCity(Object object) {
        for (City item : (List<City>) activity.topCities) {
            if (item.getName().equals(((City) object).getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return activity.displayList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.displayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not reused. Inflating with a null
        // parent is why InflateParams is suppressed.
        View root = null;
        if (containsCity(getItem(position))) {
            root = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.select_city_item_tag, null);
        } else {
            root = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.select_city_item, null);
        }
        TextView textView = (TextView) root.findViewById(R.id.selectCityListItemTextView);

        City city = (City) getItem(position);

        // With no selected city, no row gets the check image shown.
        if (activity.selectedCity != null && activity.selectedCity.getAreaId() == city.getAreaId()) {
            root.findViewById(R.id.choseCityImageView).setVisibility(View.VISIBLE);
        }

        textView.setText(city.getName());

        return root;
    }

    @Override
    public boolean isEnabled(int position) {
        // The header rows are other City objects than those in topCities, so they match by name.
        if (containsCity(getItem(position))) {
            return false;
        }
        return super.isEnabled(position);
    }
}
