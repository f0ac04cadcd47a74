/*
 * Confirm handler for the hint dialog. It trims the typed text. Blank input shows a toast and
 * keeps the dialog open. Otherwise the text is written to the target TextView and the dialog
 * closes.
 */
package com.renvinor.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;

/*
 * 创建【编辑描述】Dialog 中 【确定】的监听器
 */
class HintEditConfirmListener implements View.OnClickListener{

    private final EditText editText;
    private final TextView textView;
    private final View view;
    private final Context context;

    HintEditConfirmListener(EditText editText,Context context,TextView textView,View view){
        this.editText=editText;
        this.context=context;
        this.textView=textView;
        this.view=view;
    }

    @Override
    public void onClick(View v) {
        String inputStr = editText.getText().toString().trim();
        // Example: "   " trims to "" and is rejected; " abc " is stored as "abc".
        if (AbStrUtil.isEmpty(inputStr)) {
            AbToastUtil.showToast(context,"输入不能为空");
        } else {
            textView.setText(inputStr);
            AbDialogUtil.removeDialog(view);
        }
    }
}
