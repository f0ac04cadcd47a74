package com.renvinor.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.renvinor.R;

class FemaleSelectListener implements View.OnClickListener{
    private final ImageView f;
    private final ImageView m;
    private final TextView textView;
    private final String text;
    private final View v;

    FemaleSelectListener(ImageView f, ImageView m, TextView textView, String text, View v){
        this.f=f;
        this.m=m;
        this.textView=textView;
        this.text=text;
        this.v=v;
    }

    @Override
    public void onClick(View view) {
        f.setImageResource(R.drawable.shape);
        // Resource id 0 clears the male mark.
        m.setImageResource(0);
        // Tag 0 means female, matching curSelectId == 0 in createSexDialog.
        textView.setTag(0);
        textView.setText(text);
        AbDialogUtil.removeDialog(v);
    }
}
