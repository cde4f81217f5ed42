/*
 * Edits the text to share before it is sent. The intent's weibo_type picks the screen title, and
 * the field is prefilled with "//" followed by the passed share content. Send hides the keyboard,
 * rejects text over 140 chars, and otherwise runs NewsShareEditSubmitTask through
 * ProgressController with this activity. Every finish also hides the keyboard.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.nanning.R;

public class NewsShareEditActivity extends Activity implements View.OnClickListener {
	private EditText contentEditText;
	private ImageButton cancelButton;
	private ImageButton sendButton;
	private String loginToken;
	private String shareTitle;
	protected int infoId;
	String shareContent;
	Context context;
	String weiboType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_comment_layout);
		context = this;
		// Must run before findViews, which reads shareTitle and shareContent.
		readIntentExtras();
		findViews();
		setClickListeners();
	}

	private void sendShare()
	{
		shareContent = contentEditText.getText().toString();
		// Counts UTF-16 chars, including the "//" prefix added in findViews. So 140 chars are
		// accepted and 141 are rejected.
		if (shareContent.length() > 140)
		{
			Toast.makeText(context, "超过字数啦~", Toast.LENGTH_LONG).show();
		}
		else
		{
			new ProgressController(context, "分享到微博", "正在提交分享到微博...", "", true, new NewsShareEditSubmitTask(this)).start();
		}
	}
	
	public void readIntentExtras()
	{
		infoId = getIntent().getIntExtra("info_id", -1);
		shareContent = getIntent().getStringExtra("shareContent");
		weiboType = getIntent().getStringExtra("weibo_type");
	 	// The weibo_type extra is required, because a missing extra makes this call throw. Any
	 	// value other than "qq" (in any case) picks the Sina title.
	 	if (weiboType.equalsIgnoreCase("qq"))
	 	{
	 		shareTitle = "分享到腾讯";
	 	}
	 	else
	 	{
	 		shareTitle = "分享到新浪";
	 	}
	}

	public void hideKeyboard(Context context, EditText editText)
	{
		InputMethodManager inputMM = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMM.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public void findViews()
	{
		((TextView)findViewById(R.id.news_comment_tv_title)).setText(shareTitle);
		cancelButton = (ImageButton)findViewById(R.id.news_comment_cancel);
		sendButton = (ImageButton)findViewById(R.id.news_comment_send);
		contentEditText = (EditText)findViewById(R.id.news_comment_et_content);
		if (!TextUtils.isEmpty(shareContent))
		{
			// The field stays empty when the content is null or "".
			contentEditText.setText("//" + shareContent);
		}
	}

	public void setClickListeners()
	{
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void finish()
	{
		// Overriding finish hides the keyboard on every exit path, including the cancel button and
		// system finishes.
		hideKeyboard(context, contentEditText);
		super.finish();
	}

	public boolean isLoggedIn()
	{
		loginToken = UserAccountManager.getInstance(context).getUserId();
		// Assumes getUserId returns non-null. An empty id means not logged in.
		if (loginToken.length() == 0)
		{
			return false;
		}
		else
		{
			return true;
		}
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
			hideKeyboard(context, contentEditText);
			sendShare();
			break;
		default:
			break;
		}
	}	
}
