package com.belbero.ddzhaofang;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MainEditorActionListener implements android.widget.TextView.OnEditorActionListener
{
    final MainActivity activity;

    MainEditorActionListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        // IME_NULL covers the hardware Enter key, which reports its key down and its key up: only
        // the down searches. Every listed action launches a search with the trimmed text and the
        // city id as a string.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN)
        {
            return true;
        }
        switch (actionId)
        {
        case EditorInfo.IME_NULL:
        case EditorInfo.IME_ACTION_NONE:
        case EditorInfo.IME_ACTION_GO:
        case EditorInfo.IME_ACTION_SEARCH:
        case EditorInfo.IME_ACTION_SEND:
        case EditorInfo.IME_ACTION_NEXT:
        case EditorInfo.IME_ACTION_DONE:
            MapTopSearchListActivity.launch(activity.context, String.valueOf(activity.selectedCity.getAreaId()), activity.searchEditText.getText().toString().trim());
            break;
        }
        // Always returns true, so even unlisted actions count as handled.
        return true;
    }
}
