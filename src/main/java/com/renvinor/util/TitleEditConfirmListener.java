/*
 * Confirm handler for the title dialog. It trims the edited text. Empty input shows a toast and
 * leaves the dialog open. Any other input replaces the target TextView's text and closes the
 * dialog.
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
 * 创建【编辑标题】Dialog 中 【确定】的监听器
 */
class TitleEditConfirmListener implements View.OnClickListener{

    private final EditText editText;
    private final TextView textView;
    private final View view;
    private final Context context;

    TitleEditConfirmListener(EditText editText,Context context,TextView textView,View view){
        this.editText=editText;
        this.context=context;
        this.textView=textView;
        this.view=view;
    }

    @Override
    public void onClick(View v) {
        String inputStr = editText.getText().toString().trim();
        // Example: clearing the prefilled title, or typing only spaces, is rejected, and the
        // previous title stays on screen.
        if (AbStrUtil.isEmpty(inputStr)) {
            AbToastUtil.showToast(context,"输入不能为空");
        } else {
            textView.setText(inputStr);
            AbDialogUtil.removeDialog(view);
        }
    }
}
