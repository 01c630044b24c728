package com.belbero.ddzhaofang;

class MainIndexChangeListener implements HouseTypeListener
{
    final MainActivity activity;

    MainIndexChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Forwards the selected house type index to switchHouseType.
     */
    @Override
    public void onHouseTypeSelected(int index)
    {
        this.activity.switchHouseType(index);
    }

}
