/*
 * Posts the given comment text for the activity's infoId using the signed-in user's id, then
 * closes the comment screen whether or not the post succeeded.
 */
package com.talrevio.guilin.ui;

import android.widget.Toast;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.NewsRepository;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.CodedException;

class NewsCommentPostCallback implements TaskCallback {
	final NewsCommentActivity activity;
	private final String content;

	NewsCommentPostCallback(NewsCommentActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void execute() throws CodedException {
		// loginToken holds the user id from UserAccountManager, read afresh for each post.
		activity.loginToken = UserAccountManager.getInstance(
				activity.context).getUserId();
		NewsRepository.getInstance(this.activity.context).postRecord(
				activity.loginToken, activity.infoId, this.content);
	}

	@Override
	public void onError(CodedException e) {
		// Failure finishes the activity without clearing the typed text, while success clears it
		// first.
		Toast.makeText(activity.context, "跟帖失败", Toast.LENGTH_SHORT)
				.show();
		activity.finish();
	}

	@Override
	public void onSuccess() {
		activity.contentEdit.setText("");
		activity.finish();
		Toast.makeText(activity.context, "跟帖成功",
				Toast.LENGTH_SHORT).show();
	}
}
