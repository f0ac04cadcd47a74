/*
 * Click handler for a workbench row's success button that opens the amount dialog for the row's
 * plan through WorkbenchAdapter.showMoneyDialog.
 */
package com.renvinor.adapter2;

import android.view.View;

import com.renvinor.model2.LoanOrder;

class MoneyDialogListener implements View.OnClickListener {
    final WorkbenchAdapter adapter;
    private final LoanOrder plan;

    MoneyDialogListener(WorkbenchAdapter adapter, LoanOrder plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        adapter.showMoneyDialog(plan);
    }
}
