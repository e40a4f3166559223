package com.norvefen.standard.xd.xundian;

import android.view.View;

/**
 * Stores buildAddressRequest's result in activity.response, replacing any response held there.
 */
class ResolveViewRunnable implements Runnable {
    private final View view;
    private final XunDian_PlanStartActivity activity;

    ResolveViewRunnable(XunDian_PlanStartActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.response = activity.buildAddressRequest(view);
    }
}
