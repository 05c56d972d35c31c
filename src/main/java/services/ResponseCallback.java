package services;

import com.alibaba.fastjson.JSONObject;

/**
 * Answer of ApiClient.request; both methods run on the request's background thread, and
 * onComplete runs once at the end whether the request succeeded or not.
 */
public interface ResponseCallback {
    /**
     * Called only with a parsed body, and always before onComplete.
     */
    void onResponse(JSONObject object);

    void onComplete();
}
