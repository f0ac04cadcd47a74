/*
 * Shows the contacts screen. Three rows open the phone-contact, friend and group screens with a
 * slide animation, and a fourth row shows or hides an inline contact list. Contacts are read from
 * UserInfoDbManager on a background thread started in initViews. loadContacts builds the list
 * without touching any views and hands it to ContactsListHandler through a Message.
 */
package com.renvinor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvinor.R;
import com.renvinor.UserInfoDbManager;
import com.renvinor.activity_salesman.ContactActivity;
import com.renvinor.activity_salesman.GroupActivity;
import com.renvinor.activity_salesman.PhoneContactActivity;
import com.renvinor.adapter2.ContactPersonAdapter;
import com.renvinor.database.UserInfos;
import com.renvinor.model2.ContactInfo;
import com.renvinor.view.MyListView;

import java.util.ArrayList;

public class ContactsFragment extends Fragment implements OnClickListener {

	private LinearLayout circleLayout;
	private LinearLayout contactLayout;
	private LinearLayout friendLayout;
	private LinearLayout groupLayout;
	private LinearLayout contactPersonLayout;
	private ImageButton backButton;

	private TextView titleView;
	MyListView contactListView;

	private ImageView arrowView;

	private UserInfoDbManager contactManager;

	private ScrollView scrollView;

	/**
	 * Flipped by each tap on ll_contact_person; it starts as false.
	 */
	private boolean expanded = false;

	ContactPersonAdapter contactsAdapter;

	ArrayList<ContactInfo> contactItems = new ArrayList<ContactInfo>();

	/**
	 * Built with this fragment. loadContacts posts its finished list to it as message.obj.
	 */
	Handler handler = new ContactsListHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_contacts, null);

		bindViews(rootView);
		return rootView;
	}

	private void bindViews(View rootView) {

		circleLayout = (LinearLayout) rootView.findViewById(R.id.ll_circle);
		contactLayout = (LinearLayout) rootView.findViewById(R.id.contact);
		friendLayout = (LinearLayout) rootView.findViewById(R.id.ll_friend);
		groupLayout = (LinearLayout) rootView.findViewById(R.id.ll_group);
		contactPersonLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_contact_person);
		backButton = (ImageButton) rootView.findViewById(R.id.goback);
		titleView = (TextView) rootView.findViewById(R.id.title);
		arrowView = (ImageView) rootView.findViewById(R.id.tag);
		contactListView = (MyListView) rootView.findViewById(R.id.listview);
		scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	private void initViews() {
		// Starts the scroll view 20 pixels down.
		scrollView.smoothScrollTo(0, 20);
		backButton.setVisibility(View.GONE);
		titleView.setText("人脉");

		circleLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		groupLayout.setOnClickListener(this);
		contactPersonLayout.setOnClickListener(this);

		// Contact loading runs on a new thread. The runnable gets this fragment, and loadContacts
		// passes its result only through handler.
		new Thread(new ContactsRefreshRunnable(this)).start();

		contactListView.setOnItemClickListener(new ContactsItemClickListener(
				this));
	}

	protected void loadContacts() {

		contactManager = UserInfoDbManager.getInstance();
		// A new list is made on each call rather than cleared, so a list already sent in an
		// earlier message is not altered by a later load.
		contactItems = new ArrayList<ContactInfo>();

		for (UserInfos userInfo : contactManager.getUserInfos()) {
			// Only status "3" is excluded; every other status is kept.
			if (!"3".equals(userInfo.getStatus())) {
				ContactInfo contactInfo = new ContactInfo();
				contactInfo.setUserName(userInfo.getUserName());
				contactInfo.setPortrait(userInfo.getPortrait());
				contactInfo.setUserId(userInfo.getUserId());
				contactInfo.setStatus(Integer.valueOf(userInfo.getStatus()));

				contactItems.add(contactInfo);
			}
		}

		Message message = new Message();
		message.obj = contactItems;
		handler.sendMessage(message);

	}

	@Override
	public void onClick(View v) {

		// One fresh Intent per click, used only by the branches that start an activity.
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.contact:

			intent.setClass(getActivity(), PhoneContactActivity.class);

			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;
		case R.id.ll_friend:

			intent.setClass(getActivity(), ContactActivity.class);

			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;
		case R.id.ll_group:

			intent.setClass(getActivity(), GroupActivity.class);

			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;
		case R.id.ll_contact_person:
			// Each tap flips expanded. Going from true to false shows the list with the downward
			// triangle, and going from false to true hides it with the rightward triangle.
			if (expanded) {
				expanded = false;
				arrowView.setImageResource(R.drawable.triangle_below);
				contactListView.setVisibility(View.VISIBLE);
			} else {
				expanded = true;
				arrowView.setImageResource(R.drawable.triangle_right);
				contactListView.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}

	}
}
