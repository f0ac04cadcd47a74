/*
 * Handles a tap in a deal's payment-option list. It clears the selected flag on every option of
 * every deal held by the ChargeClientAdapter, sets it on the tapped option, and redraws the outer
 * list.
 */
package com.renvinor.adapter2;

import android.view.View;
import android.widget.AdapterView;

import com.renvinor.model2.PayOption;
import com.renvinor.model2.ServiceDeal;
import com.renvinor.util.LogUtil;

import java.util.List;

class PaySelectItemListener implements AdapterView.OnItemClickListener {
    final ChargeClientAdapter adapter;
    private final List<PayOption> payOptions;

    PaySelectItemListener(ChargeClientAdapter adapter, List<PayOption> payOptions) {
        this.adapter = adapter;
        this.payOptions = payOptions;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {

        // Clearing runs over all deals before the tapped option is set. In the reverse order, the
        // new choice would be cleared too whenever the tapped list is one of those plan lists.
        for (ServiceDeal deal : adapter.deals) {
            for (int i = 0; i < deal.getPlanList().size(); i++) {
                deal.getPlanList().get(i).setSelected(false);
            }
        }// 清空所有选中项的选中状态

        LogUtil.info("*-*-*-*-*-*-");

        payOptions.get(position).setSelected(true);
        // Redrawing the outer adapter rebuilds every nested PayOptionAdapter, and those read the
        // updated flags.
        adapter.notifyDataSetChanged();
    }
}
