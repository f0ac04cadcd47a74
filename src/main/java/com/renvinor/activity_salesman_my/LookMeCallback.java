/*
 * Feeds pages into the LookMe list. Each successful body is parsed into the activity, the first
 * page is also cached under "LOOKME", and a failure shows the response content as a toast.
 */
package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbToastUtil;
import com.renvinor.util.PrefsHelper;

class LookMeCallback extends ResponseHandler {
    final LookMeActivity activity;

    LookMeCallback(LookMeActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int statusCode, String content, Throwable error) {
        AbToastUtil.showToast(this.activity.activity, content);
    }

    public void onSuccess(int statusCode, String content) {
        // Only page 1 is cached, so pages added by loadMore never overwrite the cached first page.
        if (this.activity.pageIndex == 1)
            PrefsHelper.putJsonCache(this.activity.activity, "LOOKME", content);
        this.activity.parseList(content);
    }

    public void onStart() {
    }

    /**
     * Ends the list's refresh state with an empty message once the request is over.
     */
    public void onFinish() {
        this.activity.listView.setRefreshSuccess("");
    }
}
