/*
 * Lets the user edit share text from the "shareContent" extra and send it to the Weibo named by
 * "weibo_type". onCreate must read the extras before findViews, because findViews needs the title
 * and the initial text. Every onResume then runs ShareLoginCheckTask with this activity through a
 * ProgressController. Sending checks the length and hands the edited text to WeiboShareTask
 * through the shareText field.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.UserProfile;
import com.talrevio.nanning.R;

/**
 * Editor for the software share text, sent to Sina or Tencent Weibo as the "weibo_type" extra
 * says. Every resume checks the login and the chosen Weibo's token first.
 */
public class WeiboShareSoftwareActivity extends Activity implements View.OnClickListener {
	private EditText contentEditText;
	private ImageButton cancelButton;
	private ImageButton sendButton;
	private String shareTitle;
	String shareText;
	Context context;
	Context appContext;
	String platform;
	UserProfile currentUser;
	/**
	 * Like shareText, platform and context these fields are not private, so the tasks handed this
	 * activity can reach them.
	 */
	boolean tokenValid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_comment_layout);
		context = this;
		appContext = getApplicationContext();
		readIntentExtras();
		findViews();
		setClickListeners();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		new ProgressController(context, "初始化数据", "初始化数据...", "", true, new ShareLoginCheckTask(this)).start();
	}

	private void sendShare()
	{
		// shareText is overwritten before the check, so WeiboShareTask reads the edited text
		// rather than the extra.
		shareText = contentEditText.getText().toString();
		// The length counts UTF-16 chars: 141 characters show the toast and send nothing, while
		// 140 go through.
		if (shareText.length() > 140)
		{
			Toast.makeText(context, "超过字数啦~", Toast.LENGTH_LONG).show();
		}
		else
		{
			new ProgressController(context, "分享到微博", "正在提交分享到微博...", "", true, new WeiboShareTask(this)).start();
		}
	}

	public void readIntentExtras()
	{
		shareText = getIntent().getStringExtra("shareContent");
		platform = getIntent().getStringExtra("weibo_type");
	 	// Only "qq", in any case, picks Tencent; every other value gives the Sina title. The extra
	 	// must be present, otherwise platform is null and this call throws.
	 	if (platform.equalsIgnoreCase("qq"))
	 	{
	 		shareTitle = "分享到腾讯";
	 	}
	 	else
	 	{
	 		shareTitle = "分享到新浪";
	 	}
	}

	public void findViews()
	{
		((TextView)findViewById(R.id.news_comment_tv_title)).setText(shareTitle);
		cancelButton = (ImageButton)findViewById(R.id.news_comment_cancel);
		sendButton = (ImageButton)findViewById(R.id.news_comment_send);
		contentEditText = (EditText)findViewById(R.id.news_comment_et_content);
		// A null or empty extra leaves the layout's own text in the field.
		if (!TextUtils.isEmpty(shareText))
		{
			contentEditText.setText(shareText);
		}
	}

	public void setClickListeners()
	{
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.news_comment_cancel:
			finish();
			break;
		case R.id.news_comment_send:
			sendShare();
			break;
		default:
			break;
		}
	}
}
