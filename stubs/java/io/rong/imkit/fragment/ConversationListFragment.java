// Stand-in for the RongCloud IM kit's conversation list (io.rong.*, an outside IM library).
package io.rong.imkit.fragment;

import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The connected user's conversations, latest first, limited to the types named in the query of
 * setUri's rong://<package>/conversationlist?<type>=.. Uri. A row shows the title (user or group
 * name from the app's providers) and the last message's summary; a tap opens the chat.
 */
public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener {
	private final Set<Conversation.ConversationType> types = EnumSet.noneOf(Conversation.ConversationType.class);
	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private ArrayAdapter<Conversation> adapter;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			reload();
		}
	};

	public void setUri(Uri uri) {
		types.clear();
		for (String name : uri.getQueryParameterNames()) {
			// Only the parameter names count here and their values are ignored, whereas the kit
			// reads each value as whether that conversation type is shown aggregated.
			types.add(Conversation.ConversationType.valueOf(name.toUpperCase(Locale.US)));
		}
		reload();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new ConversationAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		RongIMClient.registerObserver(observer);
		reload();
		return list;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		RongIMClient.unregisterObserver(observer);
	}

	private void reload() {
		if (adapter == null) {
			return;
		}
		conversations.clear();
		RongIMClient client = RongIMClient.getInstance();
		if (client != null) {
			for (Conversation conversation : client.getConversationList()) {
				if (types.isEmpty() || types.contains(conversation.getConversationType())) {
					conversations.add(conversation);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	private String titleOf(Conversation conversation) {
		String name;
		if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
			Group group = RongIM.getGroupInfo(conversation.getTargetId());
			name = group == null ? null : group.getName();
		} else {
			name = RongIM.getUserInfo(conversation.getTargetId()).getName();
		}
		return name == null ? conversation.getTargetId() : name;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Conversation conversation = conversations.get(position);
		RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
		// A fresh, empty UIConversation is passed rather than the tapped row's own, which is what
		// the kit's listener receives.
		if (listener == null || !listener.onConversationClick(getActivity(), view, new UIConversation())) {
			RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
					conversation.getTargetId(), titleOf(conversation));
		}
	}

	private class ConversationAdapter extends ArrayAdapter<Conversation> {
		ConversationAdapter() {
			super(getActivity(), 0, conversations);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Conversation conversation = conversations.get(position);
			List<Message> messages = RongIMClient.getInstance().getMessages(conversation.getConversationType(),
					conversation.getTargetId());
			Message last = messages.get(messages.size() - 1);
			TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getActivity());
			row.setPadding(24, 16, 24, 16);
			// Rows show only the title and the summary, without the portrait, time and unread
			// count the kit's list draws.
			row.setText(titleOf(conversation) + "\n"
					+ RongIM.getMessageTemplate(last.getContent().getClass()).getContentSummary(last.getContent()));
			return row;
		}
	}
}
