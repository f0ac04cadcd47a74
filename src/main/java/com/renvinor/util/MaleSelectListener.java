package com.renvinor.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.renvinor.R;

class MaleSelectListener implements View.OnClickListener{
    private final ImageView m;
    private final ImageView f;
    private final TextView textView;
    private final String text;
    private final View v;

    MaleSelectListener(ImageView m, ImageView f, TextView textView, String text, View v){
        this.m=m;
        this.f=f;
        this.textView=textView;
        this.text=text;
        this.v=v;
    }

    @Override
    public void onClick(View view) {
        m.setImageResource(R.drawable.shape);
        // Resource id 0 clears the female mark.
        f.setImageResource(0);
        // Tag 1 means male, matching curSelectId == 1 in createSexDialog.
        textView.setTag(1);
        textView.setText(text);
        AbDialogUtil.removeDialog(v);
    }
}
