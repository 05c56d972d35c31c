package com.w.wp;

import com.alibaba.fastjson.JSONObject;

import services.ResponseCallback;

/**
 * Answer of "review-type": the status decides the rate dialog and the cutout mode.
 */
public final class ReviewCallback implements ResponseCallback {
    @Override
    public void onResponse(JSONObject object) {
        // A missing status reads as 0. HomeFragment shows the rate dialog only for 1.
        ZApplication.referrerStatus = object.getIntValue("status");
    }

    @Override
    public void onComplete() {
    }
}
