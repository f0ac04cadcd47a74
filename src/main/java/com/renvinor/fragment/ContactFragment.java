/*
 * Builds three contact lists (clients, salespeople and groups) from the user records held by
 * UserInfoDbManager. loadContacts sorts each record into one list by its status string, then binds
 * a fresh ContactAdapter and a dedicated item-click listener to each list view. It runs in
 * onActivityCreated, after onCreateView has found the views and fetched the manager.
 */
package com.renvinor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvinor.R;
import com.renvinor.UserInfoDbManager;
import com.renvinor.adapter2.ContactAdapter;
import com.renvinor.database.UserInfos;
import com.renvinor.model2.ContactInfo;
import com.renvinor.view.MyListView;

import java.util.ArrayList;

public class ContactFragment extends Fragment {

	private MyListView groupListView;

	private MyListView clientListView;

	private MyListView salesmanListView;

	private ContactAdapter clientAdapter;

	private ContactAdapter salesmanAdapter;

	private ContactAdapter groupAdapter;

	/**
	 * Fetched in onCreateView and used by loadContacts. The lifecycle runs onCreateView before
	 * onActivityCreated, so it is set before use.
	 */
	private UserInfoDbManager contactManager;

	ArrayList<ContactInfo> groupItems = new ArrayList<ContactInfo>();

	ArrayList<ContactInfo> clientItems = new ArrayList<ContactInfo>();

	ArrayList<ContactInfo> salesmanItems = new ArrayList<ContactInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_contact, null);

		contactManager = UserInfoDbManager.getInstance();

		groupListView = (MyListView) rootView.findViewById(R.id.listview_group);
		clientListView = (MyListView) rootView
				.findViewById(R.id.listview_client);
		salesmanListView = (MyListView) rootView
				.findViewById(R.id.listview_salesman);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadContacts();
	}

	private void loadContacts() {
		// The three lists are cleared first so a repeated call does not duplicate entries.
		groupItems.clear();
		clientItems.clear();
		salesmanItems.clear();
		for (UserInfos userInfo : contactManager.getUserInfos()) {

			// Status "1" goes to clients, "2" to salespeople and "3" to groups. Any other status,
			// including null, is dropped. Integer.valueOf cannot fail in these branches because
			// the string has just matched a digit.
			if ("1".equals(userInfo.getStatus())) {
				ContactInfo clientContact = new ContactInfo();
				clientContact.setUserName(userInfo.getUserName());
				clientContact.setPortrait(userInfo.getPortrait());
				clientContact.setUserId(userInfo.getUserId());
				clientContact.setStatus(Integer.valueOf(userInfo.getStatus()));
				clientItems.add(clientContact);
			} else if ("2".equals(userInfo.getStatus())) {
				// 业务员
				ContactInfo salesmanContact = new ContactInfo();
				salesmanContact.setUserName(userInfo.getUserName());
				salesmanContact.setPortrait(userInfo.getPortrait());
				salesmanContact.setUserId(userInfo.getUserId());
				salesmanContact.setStatus(Integer.valueOf(userInfo.getStatus()));

				salesmanItems.add(salesmanContact);
				// 群
			} else if ("3".equals(userInfo.getStatus())) {
				ContactInfo groupContact = new ContactInfo();
				groupContact.setUserName(userInfo.getUserName());
				groupContact.setPortrait(userInfo.getPortrait());
				groupContact.setUserId(userInfo.getUserId());
				groupContact.setStatus(Integer.valueOf(userInfo.getStatus()));
				groupItems.add(groupContact);
			}
		}

		// New adapters are built on every call over the same three lists.
		groupAdapter = new ContactAdapter(getActivity(), groupItems);
		groupListView.setAdapter(groupAdapter);

		clientAdapter = new ContactAdapter(getActivity(), clientItems);
		clientListView.setAdapter(clientAdapter);

		salesmanAdapter = new ContactAdapter(getActivity(), salesmanItems);
		salesmanListView.setAdapter(salesmanAdapter);

		// Each list gets its own listener class, built with this fragment.
		clientListView.setOnItemClickListener(new ContactChatListener(this));

		groupListView.setOnItemClickListener(new ContactGroupChatListener(this));

		salesmanListView
				.setOnItemClickListener(new ContactFriendChatListener(this));

	}

}
