// Stand-in for the RongCloud IM kit's row templates (io.rong.*, an outside IM library).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider {

	View newView(Context context, ViewGroup group);

	/** Draws one message type (named by the subclass's @ProviderTag) in the chat and the conversation list. */
	abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {

		public abstract void bindView(View v, int position, T content, UIMessage message);

		public abstract Spannable getContentSummary(T content);

		public abstract void onItemClick(View view, int position, T content, UIMessage message);

		public abstract void onItemLongClick(View view, int position, T content, UIMessage message);
	}
}
