/*
 * Deletes a shop photo on click: sends its address to the adapter's delete URL, removes it from
 * the local list and redraws the grid.
 */
package com.renvinor.adapter2;

import android.view.View;

import com.ab.http.AbRequestParams;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;

class DeletePhotoListener implements View.OnClickListener {
    final ShopPhotoGridAdapter adapter;
    private final int position;

    DeletePhotoListener(ShopPhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AbRequestParams params = CommonUtil
                .buildUserParams(adapter.context);
        // Grid position p maps to photos index p - 1, so position 3 removes photos.get(2); the
        // position must be at least 1.
        params.put("PhotoAddress", adapter.photos.get(position-1));
        HttpHelper.sendRequest(adapter.context, adapter.deleteUrl, params);
        // The local list is changed right after the request is sent, without waiting for a reply.
        adapter.photos.remove(position - 1);
        adapter.notifyDataSetChanged();
    }
}
