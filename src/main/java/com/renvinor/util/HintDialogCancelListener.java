/*
 * Cancel handler for the hint dialog: it dismisses the dialog and leaves the target TextView
 * unchanged. The held view is the dialog's root, not the clicked button.
 */
package com.renvinor.util;

import android.view.View;
import com.ab.util.AbDialogUtil;

/*
 * 创建【编辑描述】Dialog 中 【取消】的监听器
 */
class HintDialogCancelListener implements View.OnClickListener{
    private final View view;

    HintDialogCancelListener(View view){
        this.view=view;
    }

    @Override
    public void onClick(View v) {
        AbDialogUtil.removeDialog(view);
    }
}
