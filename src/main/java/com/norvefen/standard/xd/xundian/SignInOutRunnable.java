/*
 * Wraps the activity's signInOrOut call for the given view in a Runnable, so it can run wherever a
 * Runnable is accepted.
 */
package com.norvefen.standard.xd.xundian;

import android.view.View;

/**
 * Stores signInOrOut's result in activity.response, replacing any response held there.
 */
class SignInOutRunnable implements Runnable {
    private final View view;
    private final XunDian_PlanStartActivity activity;

    SignInOutRunnable(XunDian_PlanStartActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.response = activity.signInOrOut(view);
    }
}
