/*
 * Reports the user's satisfaction with the current search keyword in the background. On success it
 * resets both radio buttons and thanks the user.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talrevio.guilin.data.SearchKeywordManager;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class FeedbackSubmitListener extends AsyncProgressListener {

	final FeedbackDialogClickListener owner;
	private final int mode;

	FeedbackSubmitListener(FeedbackDialogClickListener owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void onProgress() throws CodedException {
		SearchKeywordManager.getInstance(owner.activity.context)
				.reportStatus(owner.activity.keyword, mode);
	}

	@Override
	public void onProgressSuccess() {
		// Both radios are cleared before the mode branch, so the choice resets whichever mode was
		// sent.
		owner.activity.satisfiedRadio.setChecked(false);
		owner.activity.unsatisfiedRadio.setChecked(false);
		Toast.makeText(owner.activity.parentContext, "感谢您的反馈，提交成功!",
				Toast.LENGTH_SHORT).show();
		// Mode 0 reloads the hot words and asks the input method to show the keyboard for
		// keywordEdit. Any other mode hides the survey panel instead.
		if (mode == 0) {
			owner.activity.loadHotWords();
			InputMethodManager imm = (InputMethodManager) owner.activity
					.getApplicationContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(owner.activity.keywordEdit, 0);
		} else {
			owner.activity.surveyLayout.setVisibility(View.GONE);
		}
	}
}
