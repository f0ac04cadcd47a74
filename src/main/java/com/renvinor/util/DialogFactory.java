/*
 * Builds dialog content views and wires their clicks to listener classes in this package. The
 * title and hint dialogs share one layout and differ only in whether the box is prefilled with
 * text or only shows a hint. Their confirm listeners copy trimmed, non-empty input into the
 * caller's TextView, and their cancel listeners just dismiss. The sex dialog marks the current
 * choice, and its row listeners write both a label and a 1 or 0 tag to the TextView. The views
 * come back unshown; the caller must show them in a dialog that AbDialogUtil.removeDialog can
 * later dismiss from this root view.
 */
package com.renvinor.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvinor.R;

/*
 * 创建Dialog的工厂类
 */
public class DialogFactory {

    /*
     * 创建编辑标题的对话框
     */
    public static View createTitleDialog(Context context,String title,String text, TextView textView){
        // The root view is passed to every listener so each can dismiss the dialog that holds it.
        final View v = LayoutInflater.from(context).inflate(R.layout.dig_add_hint, null);
        TextView tip = (TextView) v.findViewById(R.id.dlg_title);
        EditText editText = (EditText) v.findViewById(R.id.dlg_edit);
        TextView cancel = (TextView) v.findViewById(R.id.dlg_cancel);
        TextView ok = (TextView) v.findViewById(R.id.dlg_ok);
        tip.setText(title);
        // Prefilled with the current text, so pressing confirm without edits stores that text
        // again, trimmed.
        editText.setText(text);
        //绑定点击事件
        cancel.setOnClickListener(new TitleDialogCancelListener(v));
        ok.setOnClickListener(new TitleEditConfirmListener(editText,context,textView,v));
        return v;
    };

    /*
     * 创建带输入提示的编辑对话框
     */
    public static View createHintDialog(Context context,String title,String hint, TextView textView){
        final View v = LayoutInflater.from(context).inflate(R.layout.dig_add_hint, null);
        TextView tip = (TextView) v.findViewById(R.id.dlg_title);
        EditText editText = (EditText) v.findViewById(R.id.dlg_edit);
        TextView cancel = (TextView) v.findViewById(R.id.dlg_cancel);
        TextView ok = (TextView) v.findViewById(R.id.dlg_ok);
        tip.setText(title);
        // Only a hint is set, so the box starts empty and confirming without typing shows the
        // empty-input toast.
        editText.setHint(hint);
        //绑定点击事件
        cancel.setOnClickListener(new HintDialogCancelListener(v));
        ok.setOnClickListener(new HintEditConfirmListener(editText, context, textView, v));
        return v;
    }

    /*
     * 创建编辑性别的对话框
     */
    public static View createSexDialog(Context context,TextView textView,int curSelectId,String malestr,String femalestr){
        final View v = LayoutInflater.from(context).inflate(R.layout.dig_sex, null);
        ImageView maleMark=(ImageView) v.findViewById(R.id.select_male);
        ImageView femaleMark=(ImageView) v.findViewById(R.id.select_female);
        LinearLayout maleRow = (LinearLayout)v.findViewById(R.id.select_male_ll);
        LinearLayout femaleRow = (LinearLayout)v.findViewById(R.id.select_female_ll);
        // 1 marks male and 0 marks female; any other value, such as -1, leaves both unmarked.
        // These are the same tags the row listeners store.
        if(curSelectId == 1){
            maleMark.setImageResource(R.drawable.shape);
        }else if(curSelectId == 0){
            femaleMark.setImageResource(R.drawable.shape);
        }
        //绑定点击事件
        maleRow.setOnClickListener(new MaleSelectListener(maleMark,femaleMark,textView,malestr,v));
        femaleRow.setOnClickListener(new FemaleSelectListener(femaleMark,maleMark,textView,femalestr,v));
        return v;
    }
}
