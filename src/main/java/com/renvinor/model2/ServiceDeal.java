/*
 * Pairs a protocol id with a list of PayOption plans; setProtocolId writes the id and getDealId
 * reads the same field back.
 */
package com.renvinor.model2;

import java.util.List;

public class ServiceDeal {

    private int protocolId;
    /**
     * Stored and returned as the same reference, so edits through getPlanList change this object's
     * list.
     */
    private List<PayOption> planList;

    public void setProtocolId(int protocolId) {
        this.protocolId = protocolId;
    }

    public List<PayOption> getPlanList() {
        return planList;
    }

    public void setPlanList(List<PayOption> planList) {
        this.planList = planList;
    }

    public int getDealId() {
        return protocolId;
    }
}
