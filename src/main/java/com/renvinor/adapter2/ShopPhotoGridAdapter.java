/*
 * Feeds a grid of photo URLs to an AdapterView in one of two modes fixed at construction. In
 * deletable mode a fixed tile comes first and select mode reveals a delete control on each photo;
 * read-only mode shows every photo. getCount and getView must agree on the one-cell offset of
 * deletable mode. Each cell gets a DeletePhotoListener holding this adapter and its own position.
 * The list is held by reference, so callers that change it must refresh the adapter afterwards.
 */
package com.renvinor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.util.ImageLoadHelper;

import java.util.List;

public class ShopPhotoGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Package-visible, like context and deleteUrl, so other classes of this package can reach it
     * through the adapter.
     */
    List<String> photos;
    Context context;
    /**
     * Package-visible because DeletePhotoListener posts to it.
     */
    String deleteUrl = "https://api.service.example/KKUser/DeleteShopPhotoAlbum";

    private boolean selectMode = false; // 是否进入选择模式
    /**
     * Fixed at construction. It chooses between the tile layout and the plain list in both
     * getCount and getView.
     */
    private boolean deletable; // 是否可以删除

    public ShopPhotoGridAdapter(Context context, List<String> photos,
                             boolean deletable) {
        this.context = context;
        this.photos = photos;
        this.deletable = deletable;
        // Taken once, so getView does not look up an inflater for each cell.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Refreshes so every photo cell re-evaluates whether its delete control shows.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // In deletable mode cell 0 is a fixed tile and photos follow, up to 4 cells in all. For
        // example, 2 photos give 3 cells and 5 give 4. A null or empty list still gives the one
        // tile.
        int returnNumber = 1;
        if (deletable) {
            if (photos != null) {
                int length = photos.size();
                if (length != 0) {
                    if (length < 4) {
                        returnNumber = photos.size() + 1;
                    } else {
                        // With 4 or more photos only indices 0 to 2 appear. For example, 6 photos
                        // still give cells 1 to 3, showing photos 0, 1 and 2.
                        returnNumber = 4;
                    }
                }
            }
        } else {
            // Read-only mode shows exactly the photos, or none for a null list.
            returnNumber = photos == null ? 0 : photos.size();
        }

        return returnNumber;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers must read photos from the list, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after the list shifts the same id names a different photo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its earlier state, so each branch below sets the delete control's
        // visibility again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_upload_img, null);
        }

        ImageView desc_img = (ImageView) AbViewHolder.get(convertView, R.id.desc_img);
        LinearLayout delete_item = (LinearLayout) AbViewHolder.get(convertView,
                R.id.delete);
        if (deletable) {
            // Position 0 is the move tile and never shows a delete control.
            if (position == 0) {
                desc_img.setBackgroundResource(R.drawable.move);
                delete_item.setVisibility(View.GONE);
            } else {
                // Photos are offset by one past the tile. For example, cell 1 shows photo 0.
                ImageLoadHelper.loadImage(desc_img, photos.get(position-1), context);
                if (selectMode) {
                    delete_item.setVisibility(View.VISIBLE);
                } else {
                    delete_item.setVisibility(View.GONE);
                }
            }
        } else {
            // Positions run from 0 to photos.size() - 1 here, because getCount returned that size
            // in this mode.
            ImageLoadHelper.loadImage(desc_img, photos.get(position), context);
            delete_item.setVisibility(View.GONE);
        }

        // Attached to every cell. The GONE delete view on the tile and in read-only mode keeps it
        // from being shown.
        delete_item.setOnClickListener(new DeletePhotoListener(this,position));

        return convertView;
    }
}
