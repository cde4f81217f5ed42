/*
 * Task callback whose three stages each post a runnable to activity.handler: execute posts the
 * loading-footer task, onError posts the failure task, and onSuccess posts the page-show task.
 * execute does no fetching itself.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.utility.CodedException;

class DiscountPagingCallback implements TaskCallback {
	final UserShopDiscountListActivity owner;

	DiscountPagingCallback(UserShopDiscountListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.handler.post(new DiscountLoadingStartTask(this));
	}

	@Override
	public void onError(CodedException ex) {
		owner.handler.post(new DiscountLoadFailedTask(this));
	}

	@Override
	public void onSuccess() {
		owner.handler.post(new DiscountPageShowTask(this));
	}
}
