/*
 * Receives the code chosen in HouseTypeDialog: 1, 2, 3, or 99 from cancel.
 */
package com.belbero.ddzhaofang;

public interface HouseTypeListener {

    void onHouseTypeSelected(int type);
}
