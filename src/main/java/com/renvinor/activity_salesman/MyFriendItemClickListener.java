/*
 * Makes the friend list single choice: a tap checks the tapped friend, unchecks every other one
 * and redraws the list.
 */
package com.renvinor.activity_salesman;

import android.view.View;
import android.widget.AdapterView;

class MyFriendItemClickListener implements AdapterView.OnItemClickListener {

	final MyFriendActivity activity;
	
	MyFriendItemClickListener(MyFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		 // Every friend is visited so an earlier choice is cleared; a position past the end of
		 // friends leaves none checked.
		 for(int i=0;i<activity.friends.size();i++){   
             if(i ==position ){    // 将所有的按钮都判断一下，如果i==之前点击的id 说明这个按钮已经点击了  
            	 activity.friends.get(i).setChecked(true);   
             }else{  
            	 activity.friends.get(i).setChecked(false); 
             }  
         }  
		 activity.friendAdapter.notifyDataSetChanged();   

	}


}
