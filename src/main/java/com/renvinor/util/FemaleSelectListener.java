/*
 * Click handler for the female row of the sex dialog. It puts the selection mark on the female
 * image and clears the male one. It then stores tag 0 and the female label on the target TextView
 * and dismisses the dialog.
 */
package com.renvinor.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.renvinor.R;

class FemaleSelectListener implements View.OnClickListener{
    private final ImageView femaleMark;
    private final ImageView maleMark;
    private final TextView textView;
    private final String text;
    private final View dialogView;

    FemaleSelectListener(ImageView femaleMark, ImageView maleMark, TextView textView, String text, View dialogView){
        this.femaleMark=femaleMark;
        this.maleMark=maleMark;
        this.textView=textView;
        this.text=text;
        this.dialogView=dialogView;
    }

    @Override
    public void onClick(View view) {
        femaleMark.setImageResource(R.drawable.shape);
        // Resource id 0 removes the image, so only one mark is visible at a time.
        maleMark.setImageResource(0);
        // 0 is the value createSexDialog reads as female when it is given a current selection.
        textView.setTag(0);
        textView.setText(text);
        AbDialogUtil.removeDialog(dialogView);
    }
}
