/*
 * Receives the results NearByFetchTask posts and updates XunDian_NearBy on the handler's thread:
 * markers on success, toasts on failure. It reads storeList and response, which the task sets
 * before posting, so each message is handled only after the fields it needs are written.
 */
package com.norvefen.standard.xd.xundian;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.norvefen.inspect.InspectJsonParser;

class NearByHandler extends Handler {
	final XunDian_NearBy nearByActivity;

    NearByHandler(XunDian_NearBy nearByActivity) {
        this.nearByActivity = nearByActivity;
    }

    /**
     * The dialog is dismissed first for every message. 45 draws markers from storeList, 46 and 48
     * both toast the info parsed from response, and 47 only logs.
     */
    @Override
    public void handleMessage(Message msg) {
        // loadingDialog can be null when no dialog was shown, so the guard avoids a
        // NullPointerException before any branch runs.
        if (nearByActivity.loadingDialog != null) {
            nearByActivity.loadingDialog.dismiss();
        }
        if (msg.what == 45) {
            nearByActivity.drawMarkers(nearByActivity.storeList);
            Log.d("web", "获取附近门店成功!");
        } else if (msg.what == 46) {
            Toast.makeText(nearByActivity.activity, InspectJsonParser.parseInfoOrEmpty(nearByActivity.response), Toast.LENGTH_SHORT).show();
        } else if (msg.what == 47) {
            Log.d("web", "获取附近门店详细信息成功!");
        } else if (msg.what == 48) {
            Toast.makeText(nearByActivity.activity, InspectJsonParser.parseInfoOrEmpty(nearByActivity.response), Toast.LENGTH_SHORT).show();
        }
    }

}
