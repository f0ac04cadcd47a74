/*
 * Only passes the commission activity to DelayedAgreementTask's constructor and adds no behaviour.
 */
package com.renvinor.activity_client;

/**
 * 与 DelayedAgreementTask 相同，持有佣金页面
 */
class ActivityHolder extends DelayedAgreementTask {

	ActivityHolder(CommissionActivity activity) {
		super(activity);
	}
}
