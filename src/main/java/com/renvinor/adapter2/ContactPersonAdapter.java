/*
 * Shows contacts as an avatar plus a name, using item_contact_person rows. Views are found by id
 * through AbViewHolder on each bind, and the avatar is loaded by ImageLoadHelper with the
 * adapter's context.
 */
package com.renvinor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.model2.ContactInfo;
import com.renvinor.util.ImageLoadHelper;

import java.util.List;

public class ContactPersonAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ContactInfo> contacts;
    private Context context;
    public ContactPersonAdapter(Context context, List<ContactInfo> contacts) {
        this.context = context;
        this.contacts = contacts;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so getView only runs when a list was given.
        return contacts == null ? 0 : contacts.size();
    }
    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            // A null parent means the XML root's layout parameters are not applied when the row is
            // inflated.
            v = inflater.inflate(R.layout.item_contact_person, null);
        }
        ImageView user_head_portrait = (ImageView) AbViewHolder.get(v, R.id.user_head_portrait);
        TextView nickname = (TextView) AbViewHolder.get(v, R.id.nickname);
        // The avatar and the name are both rewritten on every bind, so a reused row shows only
        // this position's contact.
        ImageLoadHelper.loadImage(user_head_portrait,contacts.get(position).getHeadPortrait(),context);
        nickname.setText(contacts.get(position).getName());
        return v;
    }
}
