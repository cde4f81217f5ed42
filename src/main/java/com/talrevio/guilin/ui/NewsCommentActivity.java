/*
 * Lets the user write a reply to a news item and posts it. onCreate reads info_id and wires the
 * cancel and send buttons. The first onResume checks UserAccountManager for a user id and offers a
 * login dialog when there is none. Send hides the keyboard and, if the text is not empty, starts a
 * ProgressController that hands the text to NewsCommentPostCallback. finish is overridden so the
 * keyboard is hidden whenever the screen closes.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.nanning.R;

public class NewsCommentActivity extends Activity implements View.OnClickListener {
	
	Context context;
	private ImageButton cancelButton, sendButton;
	EditText contentEdit;
	protected int infoId;

	String loginToken;// 登陆Token
	
	private boolean needLoginCheck;

	/**
	 * 跟帖
	 */
	private void submitComment(
			){
		final String comment = contentEdit.getText().toString();
		// Only an exactly empty string is rejected; text made only of spaces is still posted.
		if (comment.equals("")) {
			new AlertDialog.Builder(context).setTitle("提醒").setMessage("您还没发表跟帖内容哦")
					.setPositiveButton("确定", null).show();
		} else {
			ProgressController pc = new ProgressController(context, "提交跟帖",
					"正在提交跟帖...", "", true,
					new NewsCommentPostCallback(this, comment));
			pc.start();
		}
	}

	public void readInfoId() {
		// -1 marks a missing extra. finish only schedules the close, so onCreate still goes on to
		// findViews and setListeners.
		infoId = getIntent().getIntExtra("info_id", -1);
		if (infoId == -1) {
			finish();
		}
	}

	public void hideKeyboard(Context context, EditText editText) {
		((InputMethodManager) context.getSystemService("input_method"))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public void findViews() {
		cancelButton = (ImageButton) findViewById(R.id.news_comment_cancel);
		sendButton = (ImageButton) findViewById(R.id.news_comment_send);
		contentEdit = (EditText) findViewById(R.id.news_comment_et_content);
	}

	public void setListeners() {
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	public boolean isLoggedIn() {
		loginToken = UserAccountManager.getInstance(context).getUserId();
		// An empty user id counts as logged out; the id is also kept in loginToken.
		return loginToken.length() != 0;
	}

	public void showLoginDialog() {
		// The anonymous choice has no listener, so it only dismisses the dialog and leaves the
		// screen open for posting.
		new AlertDialog.Builder(context)
				.setTitle("用户未登陆")
				.setMessage("您还未登陆，进入登陆操作界面？")
				.setPositiveButton("我要登陆",
						new NewsCommentLoginDialogListener(
								NewsCommentActivity.this))
				.setNegativeButton("我要匿名跟帖", null).show();
	}

	@Override
	public void finish() {
		// contentEdit is still null when readInfoId calls finish before findViews has run.
		if (contentEdit != null) {
			hideKeyboard(context, contentEdit);
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_comment_cancel:
			finish();
			break;
		case R.id.news_comment_send:
			hideKeyboard(context, contentEdit);
			submitComment();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_comment_layout);
		context = this;
		needLoginCheck = true;
		readInfoId();
		findViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		// needLoginCheck is raised only in onCreate and cleared here, so the login prompt appears
		// once per creation and not on later resumes.
		if (needLoginCheck) {
			needLoginCheck = false;
			if (!isLoggedIn()) {
				showLoginDialog();
			}
		}
		super.onResume();
	}
}
