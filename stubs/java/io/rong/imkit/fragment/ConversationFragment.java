// Stand-in for the RongCloud IM kit's chat view (io.rong.*, an outside IM library).
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One conversation, named by a rong://<package>/conversation/<type>?targetId=.. Uri (the hosting
 * activity's, or setUri's): its messages, each row a portrait and the view of the message type's
 * registered template, and a "+" button showing the plugins registered for the conversation type.
 */
public class ConversationFragment extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private Conversation conversation;
	private final List<Message> messages = new ArrayList<Message>();
	private ArrayAdapter<Message> adapter;
	private GridLayout plugins;
	private InputProvider.ExtendProvider pending;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reload();
		}
	};

	public void setUri(Uri uri) {
		conversation = new Conversation(Conversation.ConversationType.valueOf(
				uri.getLastPathSegment().toUpperCase(Locale.US)), uri.getQueryParameter("targetId"));
		reload();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(context);
		adapter = new MessageAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		// The only input control here: there is no text box, send button, voice or emoji, unlike
		// the RongCloud chat fragment's input bar.
		Button plus = new Button(context);
		plus.setText("+");
		plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlugins();
			}
		});
		root.addView(plus, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		plugins = new GridLayout(context);
		plugins.setColumnCount(4);
		plugins.setVisibility(View.GONE);
		root.addView(plugins);
		RongIMClient.registerObserver(observer);
		Uri uri = getActivity().getIntent().getData();
		if (conversation == null && uri != null && uri.getPathSegments().contains("conversation")) {
			setUri(uri);
		} else {
			reload();
		}
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		RongIMClient.unregisterObserver(observer);
	}

	private void reload() {
		if (adapter == null || conversation == null) {
			return;
		}
		messages.clear();
		RongIMClient client = RongIMClient.getInstance();
		if (client != null) {
			messages.addAll(client.getMessages(conversation.getConversationType(), conversation.getTargetId()));
		}
		adapter.notifyDataSetChanged();
	}

	private void togglePlugins() {
		if (plugins.getVisibility() == View.VISIBLE) {
			plugins.setVisibility(View.GONE);
			return;
		}
		plugins.removeAllViews();
		for (final InputProvider.ExtendProvider provider : RongIM.getInputExtensionProviders(conversation.getConversationType())) {
			TextView item = new TextView(getActivity());
			item.setGravity(Gravity.CENTER);
			item.setText(provider.obtainPluginTitle(getActivity()));
			item.setCompoundDrawablesWithIntrinsicBounds(null, provider.obtainPluginDrawable(getActivity()), null, null);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pending = provider;
					provider.attach(ConversationFragment.this, conversation);
					provider.onPluginClick(v);
				}
			});
			plugins.addView(item);
		}
		plugins.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (pending != null) {
			pending.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
		Message message = messages.get(position);
		View content = (View) row.getTag();
		RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
		if (listener == null || !listener.onMessageClick(getActivity(), content, message)) {
			RongIM.getMessageTemplate(message.getContent().getClass()).onItemClick(content, position,
					message.getContent(), new UIMessage(message));
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
		Message message = messages.get(position);
		View content = (View) row.getTag();
		RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
		if (listener == null || !listener.onMessageLongClick(getActivity(), content, message)) {
			RongIM.getMessageTemplate(message.getContent().getClass()).onItemLongClick(content, position,
					message.getContent(), new UIMessage(message));
		}
		return true;
	}

	private void onPortraitClick(Message message) {
		RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
		if (listener != null) {
			listener.onUserPortraitClick(getActivity(), conversation.getConversationType(),
					RongIM.getUserInfo(message.getSenderUserId()));
		}
	}

	private class MessageAdapter extends ArrayAdapter<Message> {
		MessageAdapter() {
			super(getActivity(), 0, messages);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Message message = messages.get(position);
			IContainerItemProvider.MessageProvider template = RongIM.getMessageTemplate(message.getContent().getClass());
			LinearLayout row = new LinearLayout(getActivity());
			View content = template.newView(getActivity(), row);
			template.bindView(content, position, message.getContent(), new UIMessage(message));
			ImageView portrait = new ImageView(getActivity());
			// Every sender gets the same system icon, unlike RongCloud, which draws the portrait
			// from the sender's UserInfo.
			portrait.setImageResource(android.R.drawable.sym_def_app_icon);
			portrait.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onPortraitClick(message);
				}
			});
			boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
			row.setGravity(sent ? Gravity.END : Gravity.START);
			row.addView(sent ? content : portrait);
			row.addView(sent ? portrait : content);
			row.setTag(content);
			return row;
		}
	}
}
