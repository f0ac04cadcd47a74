/*
 * Click handler for the male row of the sex dialog. It puts the mark on the male image and clears
 * the female one. It then stores tag 1 and the male label on the target TextView and closes the
 * dialog.
 */
package com.renvinor.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.renvinor.R;

class MaleSelectListener implements View.OnClickListener{
    private final ImageView maleMark;
    private final ImageView femaleMark;
    private final TextView textView;
    private final String text;
    private final View dialogView;

    MaleSelectListener(ImageView maleMark, ImageView femaleMark, TextView textView, String text, View dialogView){
        this.maleMark=maleMark;
        this.femaleMark=femaleMark;
        this.textView=textView;
        this.text=text;
        this.dialogView=dialogView;
    }

    @Override
    public void onClick(View view) {
        maleMark.setImageResource(R.drawable.shape);
        // Resource id 0 clears the female mark, so only the chosen row shows one.
        femaleMark.setImageResource(0);
        // 1 is the value createSexDialog reads as male when it is given a current selection.
        textView.setTag(1);
        textView.setText(text);
        AbDialogUtil.removeDialog(dialogView);
    }
}
