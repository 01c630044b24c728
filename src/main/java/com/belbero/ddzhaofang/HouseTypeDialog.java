/*
 * Shows a four-button dialog. Three buttons pass house type 1, 2 or 3, and cancel passes 99. Every
 * choice goes through onHouseTypeSelected, which dismisses the dialog before it tells the
 * HouseTypeListener given to the constructor. The button listeners are created with the dialog and
 * bound in onCreate.
 */
package com.belbero.ddzhaofang;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class HouseTypeDialog extends Dialog {

    private HouseTypeListener listener;

    public HouseTypeDialog(Context context, int theme, HouseTypeListener callback) {
        super(context, theme);

        this.listener = callback;
    }

    /**
     * Must run after setContentView, because findViewById finds these buttons only in the loaded
     * layout.
     */
    private void bindButtons() {
        findViewById(R.id.newHouseButton).setOnClickListener(newHouseListener);
        findViewById(R.id.esfHouseButton).setOnClickListener(esfHouseListener);
        findViewById(R.id.zuHouseButton).setOnClickListener(zuHouseListener);
        findViewById(R.id.cancelButton).setOnClickListener(cancelListener);
    }

    final void onHouseTypeSelected(int type) {
        dismiss();
        // With a null callback, a choice only closes the dialog.
        if (listener != null) {
            listener.onHouseTypeSelected(type);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_house);//对话框引用的布局文件
        bindButtons();
    }

    /**
     * Field initializers run before the constructor body, so each listener already holds this
     * dialog when onCreate binds it.
     */
    private View.OnClickListener newHouseListener = new NewHouseClickListener(this);
    private View.OnClickListener esfHouseListener = new EsfHouseClickListener(this);
    private View.OnClickListener zuHouseListener = new ZuHouseClickListener(this);
    private View.OnClickListener cancelListener = new CancelClickListener(this);
}
