// Stand-in for the RongCloud IM kit's photo viewer (io.rong.*, an outside IM library).
package io.rong.imkit.tools;

import android.net.Uri;
import android.support.v4.app.Fragment;

public class PhotoFragment extends Fragment {

	/** Told where a shown photo was saved, or that saving failed. */
	public interface PhotoDownloadListener {
		void onDownloaded(Uri uri);

		void onDownloadError();
	}
}
