/*
 * Lets one button toggle MainActivity's slide menu; the open or closed state is read from
 * slideMenu itself, so the button keeps no flag of its own.
 */
package com.belbero.ddzhaofang;

import android.view.View;

class MainMenuToggleClickListener implements android.view.View.OnClickListener
{
    final MainActivity activity;

    MainMenuToggleClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Closes the slide menu if it is showing, otherwise opens it.
        if(this.activity.slideMenu.isMenuShowing())
            this.activity.slideMenu.closeMenu();
        else
            this.activity.slideMenu.openMenu();
    }
}
