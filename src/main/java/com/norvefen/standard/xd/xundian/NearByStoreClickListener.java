package com.norvefen.standard.xd.xundian;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.norvefen.standard.res.model.GeoPlace;

class NearByStoreClickListener implements View.OnClickListener {
	final XunDian_NearBy nearByActivity;

    NearByStoreClickListener(XunDian_NearBy nearByActivity) {
        this.nearByActivity = nearByActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(nearByActivity.activity,
                XunDian_OutPlanActivity.class);

        // selectedIndex must be a valid index into storeList, normally set by the marker listener, or get
        // throws. A null entry still opens the plan screen, but without store extras and without
        // the toast.
        GeoPlace store = nearByActivity.storeList.get(nearByActivity.selectedIndex);
                        if (store != null) {
                            intent.putExtra("storeId", store.getStoreId());
                            intent.putExtra("storeCode", store.getStoreCode());
                            intent.putExtra("workContent", nearByActivity.workContent);
                            intent.putExtra("storeName", store.getStoreName());
                        }
        nearByActivity.startActivity(intent);
        if (store != null) {
            Toast.makeText(nearByActivity.activity, "您已选择" + store.getStoreName() + "店", Toast.LENGTH_SHORT)
					.show();
        }
    }
}
