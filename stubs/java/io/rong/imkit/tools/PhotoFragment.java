// Stand-in for the RongCloud IM kit's photo viewer (io.rong.*, an outside IM library).
package io.rong.imkit.tools;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Shows one chat photo (a local file Uri in this in-process kit) and tells the listener where it is. */
public class PhotoFragment extends Fragment {
	private Uri photo;
	private PhotoDownloadListener listener;

	/** Told where a shown photo was saved, or that saving failed. */
	public interface PhotoDownloadListener {
		void onDownloaded(Uri uri);

		void onDownloadError();
	}

	public void initPhoto(Uri photo, Uri thumbnail, PhotoDownloadListener listener) {
		this.photo = photo != null ? photo : thumbnail;
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView view = new ImageView(getActivity());
		if (photo == null) {
			listener.onDownloadError();
		} else {
			view.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
			listener.onDownloaded(photo);
		}
		return view;
	}
}
