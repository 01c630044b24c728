/*
 * Implements HouseTypeListener for MainActivity, turning a selected type code into a
 * switchHouseType call without checking the code's range.
 */
package com.belbero.ddzhaofang;

class MainHouseTypeChangeListener implements HouseTypeListener
{
    final MainActivity activity;

    MainHouseTypeChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Forwards the selected house type to switchHouseType.
     */
    @Override
    public void onHouseTypeSelected(int type)
    {
        this.activity.switchHouseType(type);
    }

}
