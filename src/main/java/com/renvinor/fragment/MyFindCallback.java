package com.renvinor.fragment;

import com.renvinor.util.LogUtil;

/**
 * The type given at construction is passed back to handleResponse with each response.
 */
class MyFindCallback extends com.ab.c.j {
	final MyFindFragment fragment;
	private final String type;

	MyFindCallback(final MyFindFragment fragment, final String type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
		com.ab.f.e_2.a(fragment.getActivity());
	}

	@Override
	public void a(final int statusCode, final String content,
			final Throwable error) {
	}

	@Override
	public void a(final int statusCode, final String content) {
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
