/*
 * Shows the shared SelectedPhotos list as a grid, followed by an add-picture cell until six photos
 * are held. loadPhotos starts a PhotoLoadRunnable thread whose messages reach RefreshHandler,
 * which calls notifyDataSetChanged so the grid redraws.
 */
package com.renvinor.adapter2;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.view.addPhoto.SelectedPhotos;

public class PhotoGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	
	private int selectedPosition = -1;
	
	private String deleteAlbumUrl = "https://api.loanapp.example/KKUser/DeleteShopPhotoAlbum";
	
	/**
	 * Created while the adapter is built, so it posts to the looper of the constructing thread;
	 * the adapter has to be built on the UI thread.
	 */
	Handler handler = new RefreshHandler(this);
	
	public PhotoGridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);		
	}
	
	/**
     * 刷新GridView界面
     */
	public void refresh() {
        loadPhotos();
    }
	
	
	@Override
	public int getCount() {
		// One extra cell holds the add button until six photos are present: three photos give four
		// cells, six give six.
		return (SelectedPhotos.photos.size() != 6) ? (SelectedPhotos.photos.size() + 1) : 6;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_desc_img, null);
		}
		
		ImageView photoImage = AbViewHolder.get(convertView, R.id.desc_img);
		// The cell right after the last photo is the add button.
		if (position == SelectedPhotos.photos.size()) {
			photoImage.setImageResource(R.drawable.icon_addpic_unfocused);
			if (position == 6) {
				photoImage.setVisibility(View.GONE);
			}
		} else {
			photoImage.setImageBitmap(SelectedPhotos.photos.get(position).getBitmap());
		}
		
		return convertView;
	}

	
	public void loadPhotos() {
		new Thread(new PhotoLoadRunnable(this)).start();
	}
}
