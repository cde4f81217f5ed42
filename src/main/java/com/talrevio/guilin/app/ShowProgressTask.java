/*
 * Posted at the start of each worker run: in dialog mode it shows the progress dialog, otherwise
 * it hides the anchor view and shows the inline container, disabling it so clicks cannot start
 * another run meanwhile.
 */
package com.talrevio.guilin.app;

import android.view.View;

class ShowProgressTask implements Runnable {
	final ProgressController controller;

	ShowProgressTask(ProgressController progressController) {
		this.controller = progressController;
	}

	@Override
	public void run() {
		if (controller.options.isDialogModeEnabled() && controller.dialog != null) {			
			try{
				controller.dialog.show();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		} else {
			if (controller.options.getAnchorView() != null) {
				controller.options.getAnchorView().setVisibility(View.GONE);
				controller.container.setVisibility(View.VISIBLE);
				controller.container.setEnabled(false);
			}
		}
	}
}
