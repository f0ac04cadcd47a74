/*
 * Shows client listings with an avatar loaded from the picture path, target amount, signing
 * status, qualifications and publish date. getCount reports 0 for a null list, so getView, which
 * indexes the list directly, only runs when a list is present.
 */
package com.renvinor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.model2.ClientInfo;
import com.renvinor.util.ImageLoadHelper;

import java.util.List;

public class ClientAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ClientInfo> clients;
    private Context context;

    public ClientAdapter(Context context, List<ClientInfo> clients) {
        this.context = context;
        this.clients = clients;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return clients == null ? 0 : clients.size();
    }
    @Override
    public Object getItem(int position) {
        return clients.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ClientInfo clientInfo = clients.get(position);
        // A recycled row is reused as is; every field below is overwritten on each bind, so
        // nothing from the previous client stays visible.
        if (v == null) {
            v = inflater.inflate(R.layout.item_client, null);
        }
        ImageView user_head_portrait = (ImageView) AbViewHolder.get(v,
                R.id.user_head_portrait);//头像
        TextView tv_num = (TextView) AbViewHolder.get(v, R.id.tv_num);//金额
        TextView tv_flag = (TextView) AbViewHolder.get(v, R.id.tv_flag);//状态
        TextView tv_condition = (TextView) AbViewHolder.get(v, R.id.tv_condition);//条件
        TextView tv_time = (TextView) AbViewHolder.get(v, R.id.tv_time);//时间


        // The image is loaded by ImageLoadHelper with this adapter's context and the client's
        // picture path.
        ImageLoadHelper.loadImage(user_head_portrait,clientInfo.getPicPath(),context);
        tv_num.setText("目标金额：￥" + clientInfo.getLoanMoney());
        // Only type 2 selects the first status text; any other value, such as 0 or 1, selects the
        // second. Both branches write the text, so a recycled row is always reset.
        if (clientInfo.getType()==2) {
            tv_flag.setText("已签单");
        } else {
            tv_flag.setText("未签单");
        }
        tv_condition.setText(clientInfo.getQualifications());
        tv_time.setText(clientInfo.getPublishDate());
        return v;
    }
}
