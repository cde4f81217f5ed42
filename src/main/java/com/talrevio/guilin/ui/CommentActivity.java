/*
 * Collects a comment on one info entry and hands it to a background submit task. onCreate reads
 * moduleID, info_id and info_title from the intent, then finds the views. The first onResume reads
 * the logged-in user id and offers the login screen when it is empty; declining keeps userId
 * empty. The send button checks the text, stores rating, price and text in fields, then starts
 * CommentSubmitTask under a progress dialog.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.nanning.R;

/**
 * Screen for writing a comment on the info given by "info_id": a rating, the average cost and the
 * text. It asks to log in on the first resume when no user is logged in.
 */
public class CommentActivity extends Activity implements View.OnClickListener {

	Context context;

	/**
	 * Stays empty until the first onResume reads it, and empty is the not-logged-in value.
	 */
	String userId = "";

	int moduleId;

	int infoId;

	String infoTitle = "";

	// 评分
	String sourceTag = "";

	// 人均消费
	String clientType = "";

	String content = "";

	private Button backButton;

	private Button submitButton;

	private RatingBar rateBar;

	private EditText priceEdit;

	private EditText contentEdit;

	/**
	 * True from onCreate until the first onResume, so the login prompt appears once per activity
	 * instance and not again when coming back from the login screen.
	 */
	private boolean needLoginCheck;

	private void findViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_cmd);
		submitButton.setText("发表");
		submitButton.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("点评");
		((TextView) findViewById(R.id.comment_tv_info_title)).setText(infoTitle);
		rateBar = (RatingBar) findViewById(R.id.comment_rb_rate);
		priceEdit = (EditText) findViewById(R.id.comment_et_price);
		contentEdit = (EditText) findViewById(R.id.comment_et_content);
	}

	/**
	 * 提交点评
	 */
	private void submitComment() {
		content = contentEdit.getText().toString();
		// Whitespace-only text counts as empty, so the alert is shown and nothing is sent.
		if (content.trim().length() == 0) {
			new AlertDialog.Builder(context).setTitle("提醒").setMessage("您还没填写点评内容哦")
					.setPositiveButton("确定", null).show();
		} else {
			// The rating is cut to a whole number, e.g. 3.5 stars gives "3".
			sourceTag = String.valueOf((int) rateBar.getRating());
			clientType = priceEdit.getText().toString().trim();
			// An empty price becomes "0".
			if (clientType.length() == 0) {
				clientType = "0";
			}
			new ProgressController(context, "提交点评", "正在提交点评...", "提交点评失败。", true,
					new CommentSubmitTask(this)).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			submitComment();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_activity);
		context = this;
		needLoginCheck = true;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			moduleId = extras.getInt("moduleID");
			// getInt yields 0 when a key is missing.
			infoId = extras.getInt("info_id");
			if (extras.getString("info_title") != null) {
				infoTitle = extras.getString("info_title");
			}
		}
		// Runs after the extras are read, so the title view shows the passed info_title.
		findViews();
	}

	@Override
	protected void onResume() {
		if (needLoginCheck) {
			needLoginCheck = false;
			userId = UserAccountManager.getInstance(context).getUserId();
			// An empty user id means not logged in.
			if (userId.length() == 0) {
				new AlertDialog.Builder(context)
						.setTitle("用户未登陆")
						.setMessage("您还未登陆，进入登陆操作界面？")
						.setPositiveButton("我要登陆", new LoginRedirectClickListener(this))
						.setNegativeButton("我要匿名点评", null).show();
			}
		}
		super.onResume();
	}
}
