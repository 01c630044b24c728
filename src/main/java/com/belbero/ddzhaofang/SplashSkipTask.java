/*
 * Opens the main screen and finishes the splash activity, unless isBackPressed is set, in which
 * case nothing happens.
 */
package com.belbero.ddzhaofang;

class SplashSkipTask implements Runnable {

    final SplashActivity activity;

    SplashSkipTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isBackPressed) {
            activity.startMainActivity();
            activity.finish();
        }
    }
}
