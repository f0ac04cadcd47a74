/*
 * Click handler for a workbench row's fail button that reports the row's plan as failed through
 * WorkbenchAdapter.sendLoanFail.
 */
package com.renvinor.adapter2;

import android.view.View;

import com.renvinor.model2.LoanOrder;

class SendFailListener  implements View.OnClickListener {
    final WorkbenchAdapter adapter;
    private final LoanOrder plan;

    SendFailListener(WorkbenchAdapter adapter, LoanOrder plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {

        adapter.sendLoanFail(plan);
    }
}
