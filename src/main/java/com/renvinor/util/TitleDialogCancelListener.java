/*
 * Cancel handler for the title dialog. It only dismisses the dialog through its root view, so the
 * target TextView keeps its old text.
 */
package com.renvinor.util;

import android.view.View;

import com.ab.util.AbDialogUtil;

/*
 * 创建【编辑标题】Dialog 中 【取消】的监听器
 */
class TitleDialogCancelListener implements View.OnClickListener{

    private final View view;

    TitleDialogCancelListener(View view){
        this.view=view;
    }

    @Override
    public void onClick(View v) {
        AbDialogUtil.removeDialog(view);
    }
}
