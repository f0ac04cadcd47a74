/*
 * Marks each phone contact whose phone equals a member's mobile as registered and copies that
 * member's mobile, nickname, avatar, user ID and user type onto it, then sends message 200 so the
 * list is redrawn.
 */
package com.renvinor.activity_salesman;

class PhoneContactMatchTask implements Runnable {
	final PhoneContactActivity activity;

	PhoneContactMatchTask(PhoneContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Every member is compared with every contact, so the work grows as members times
		// contacts; a phone matching several members keeps the data of the last one.
		for (int i = 0; i < activity.members.size(); i++) {
			for (int j = 0; j < activity.phoneContacts.size(); j++) {
				if (activity.phoneContacts.get(j).getPhone()
						.equals(activity.members.get(i).getMobile())) {
					activity.phoneContacts.get(j).setRegistered(true);
					activity.phoneContacts.get(j).setMobile(
							activity.members.get(i).getMobile());// 设置手机号
					activity.phoneContacts.get(j).setNickname(
							activity.members.get(i).getNickName());// 设置了消息
					activity.phoneContacts.get(j)
							.setAvatar(activity.members.get(i).getAvatar());// 设置了头像
					activity.phoneContacts.get(j).setUserId(activity.members.get(i).getUserId());
					activity.phoneContacts.get(j).setUserType(activity.members.get(i).getUserType());
				}

			}
		}
		activity.handler.sendEmptyMessage(200);

	}
}
