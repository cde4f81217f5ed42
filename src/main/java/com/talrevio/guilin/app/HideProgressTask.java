/*
 * Posted after every worker run, it undoes ShowProgressTask: in dialog mode it dismisses the
 * dialog, otherwise it shows the anchor view again, hides the inline container and re-enables it
 * so a click can retry.
 */
package com.talrevio.guilin.app;

import android.view.View;

class HideProgressTask implements Runnable {
	final ProgressController controller;

	HideProgressTask(ProgressController progressController) {
		this.controller = progressController;
	}

	@Override
	public void run() {
		if (controller.options.isDialogModeEnabled() && controller.dialog != null) {
			try{
				controller.dialog.dismiss();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		} else {
			if (controller.options.getAnchorView() != null && controller.container != null) {
				controller.options.getAnchorView().setVisibility(View.VISIBLE);
				controller.container.setVisibility(View.GONE);
				controller.container.setEnabled(true);
			}
		}
	}
}
