package com.renvinor.fragment;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.LogUtil;

/**
 * The type given at construction is passed back to handleResponse with each response.
 */
class MyFindCallback extends ResponseHandler {
	final MyFindFragment fragment;
	private final String type;

	MyFindCallback(final MyFindFragment fragment, final String type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
		AbDialogUtil.removeDialog(fragment.getActivity());
	}

	@Override
	public void onFailure(final int statusCode, final String content,
			final Throwable error) {
	}

	@Override
	public void onSuccess(final int statusCode, final String content) {
		// handleResponse runs before any logging.
		fragment.handleResponse(type, content);
		LogUtil.info(type
				+ content);
		// Logs the last tenth of content using integer division. With length 250 it prints chars
		// 225 to 250; with length under 10 it prints an empty string.
		LogUtil.info(type
				+ content.substring(content.length() - content.length()
						/ 10, content.length()));
	}

}
