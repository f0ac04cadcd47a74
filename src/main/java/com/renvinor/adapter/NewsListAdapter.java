/*
 * Adapts a list of PartnerBean items to item_information rows, filling each row's image, title and
 * summary text. The field keeps the list the caller passed in, and a null list reports zero rows.
 */
package com.renvinor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.model.PartnerBean;
import com.renvinor.util.ImageLoadHelper;

import java.util.List;

/**
 * 新闻适配器
 *
 */
public class NewsListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PartnerBean> newsList;
    private Context context;

    public NewsListAdapter(Context context, List<PartnerBean> newsList) {
        this.context = context;
        this.newsList = newsList;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView still index the list directly, so they
        // depend on this count.
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PartnerBean news = newsList.get(position);
        // A row is inflated only when no recycled view is offered. A recycled row keeps its old
        // widgets, so every field below is overwritten for the new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_information, null);
        }

        ImageView newsImage = AbViewHolder.get(convertView, R.id.news_image);
        TextView newsTitle = AbViewHolder.get(convertView, R.id.news_title);
        TextView newsContent = AbViewHolder.get(convertView, R.id.news_content);

        newsTitle.setText(news.getTitle());
        newsContent.setText(news.getSummary());
        ImageLoadHelper.loadImage(newsImage, news.getLogo(), context);

        return convertView;
    }
}
