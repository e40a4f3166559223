/*
 * Receives Baidu location fixes and stores each fix's address text in preferences through
 * PreferenceHelper, using the activity only for its application context.
 */
package com.norvefen.standard.xd.xundian;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.norvefen.util.PreferenceHelper;

/**
 * 实现百度定位的监听类
 *
 */
public class AddressLocationListener implements BDLocationListener {

    private final XunDian_PlanStartActivity activity;
    public AddressLocationListener(XunDian_PlanStartActivity activity){
        this.activity = activity;
    }
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Fixes without an address are dropped, so the stored address keeps its previous value.
        if (location != null && location.getAddrStr() != null) {
            // 设置定位的地址
            PreferenceHelper.setLocation(activity.getApplicationContext(),location.getAddrStr());

       }
    }
}
