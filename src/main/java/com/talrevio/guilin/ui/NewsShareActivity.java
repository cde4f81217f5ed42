/*
 * Lets the user pick where to share one news item: a Sina or Tencent weibo, WeChat, or cancel. The
 * item id and share text come from intent extras, and the activity finishes when either is
 * missing. Each button opens a confirm dialog whose listener is built with this activity. Longer
 * steps such as login, token handling and submission run as task objects given to
 * ProgressController, and those tasks also receive this activity, so they share its non-private
 * fields such as infoId, shareContent and oauthToken.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.nanning.R;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.tencent.weibo.oauthv1.OAuthV1Client;
import com.tencent.weibo.webview.OAuthV1AuthorizeWebView;
import com.weibo.net.Weibo;

public class NewsShareActivity extends Activity implements View.OnClickListener {
	private ImageButton sinaButton;
	private ImageButton tencentButton;
	private ImageButton weixinButton;
	private Button cancelButton;
	protected int infoId;
	String shareContent;
	Context context;
	/**
	 * Used both as the request code for the QQ authorize web view and as the result code that
	 * onActivityResult expects back from it.
	 */
	final private int authRequestCode = 1;
	OAuthV1 oauthToken;
	boolean isSinaLoggedIn;
	boolean isQqLoggedIn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_share_layout);
		context = this;
		readIntentExtras();
		findViews();
		setClickListeners();
	}

	void initData(String weiboType)
	{
		// Wraps a NewsShareLoginCallback for the given weibo type in a ProgressController and
		// starts it, so the work runs under that controller.
		new ProgressController(context, "初始化数据", "初始化数据...", "", true, new NewsShareLoginCallback(this, weiboType)).start();
	}
	
	final void postWeiboShare(String weiboType)
	{
		// Same pattern as initData, but runs NewsShareSubmitTask to post the share to the chosen
		// weibo.
		new ProgressController(context, "分享到微博", "正在提交分享到微博...", "", true, new NewsShareSubmitTask(this, weiboType)).start();
	}

	final void authorizeSina()
	{
		final Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig(context.getResources().getString(R.string.app_key_sina), context.getResources().getString(R.string.app_secret_sina));
		weibo.setRedirectUrl(context.getResources().getString(R.string.oauth_redirect_url));
		weibo.authorize(context, new WeiboAuthListener(this));
		// Runs after authorize has been called, so the resize mode applies to whatever window
		// state follows it.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);	
	}

	final void authorizeQq()
	{
		oauthToken = new OAuthV1("null");
		oauthToken.setOauthConsumerKey(context.getResources().getString(R.string.app_key_qq));
		oauthToken.setOauthConsumerSecret(context.getResources().getString(R.string.app_secret_qq));
		try
		{
			// If the request throws, the trace is printed and the token built above, with only the
			// consumer key and secret set, is still passed to the web view.
			oauthToken = OAuthV1Client.requestToken(oauthToken);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Intent intent = new Intent(context, OAuthV1AuthorizeWebView.class);
		intent.putExtra("oauth", oauthToken);
		// The result comes back through onActivityResult under authRequestCode.
		startActivityForResult(intent, authRequestCode);	
	}
	
	public void readIntentExtras()
	{
		infoId = getIntent().getIntExtra("info_id", -1);
		// finish() does not return from this method, so shareContent is still read even when the
		// id is missing.
		if (infoId == -1)
		{
			finish();
		}
		shareContent = getIntent().getStringExtra("shareContent");
		if (TextUtils.isEmpty(shareContent))
		{
			finish();
		}
	}
	
	public void openShareEditor(String weiboType)
	{
		Intent intent = new Intent(context, NewsShareEditActivity.class);
		intent.putExtra("info_id", infoId);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("weibo_type", weiboType);
		startActivity(intent);
	}

	/**
	 * The first argument is only shown in the message text and the second goes to the listener.
	 * For example, the Sina button shows 新浪微博 and the listener receives "sina".
	 */
	public void showShareConfirm(String weiboType, String weiboName)
	{
		new AlertDialog.Builder(context)
		.setTitle("分享到")
		.setMessage("您将分享到" + weiboType)
		.setPositiveButton("确定", new NewsShareDialogClickListener(this, weiboName))
		.setNegativeButton("放弃分享", null)
		.show();		
	}

	public void findViews()
	{
		sinaButton = (ImageButton)findViewById(R.id.news_share_sina);
		tencentButton = (ImageButton)findViewById(R.id.news_share_tencent);
		weixinButton = (ImageButton)findViewById(R.id.news_share_weixin);
		cancelButton = (Button)findViewById(R.id.news_share_btn_cancel);
	}

	public void setClickListeners()
	{
		sinaButton.setOnClickListener(this);
		tencentButton.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	public void showWeixinShareDialog()
	{
		new AlertDialog.Builder(context)
		.setTitle("分享到")
		.setMessage("您将分享到微信")
		.setPositiveButton("确定", new WeixinShareClickListener(this))
		.setNegativeButton("放弃分享", null)
		.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Both codes must equal 1. Any other result, including RESULT_OK (-1) or RESULT_CANCELED
		// (0), is ignored without a message.
		if (requestCode == authRequestCode && resultCode == authRequestCode)
		{
			// If no intent comes back or it has no "oauth" extra, the login is treated as
			// cancelled.
			if (data == null || !data.hasExtra("oauth"))
			{
				Toast.makeText(context, "微博登陆已取消", Toast.LENGTH_SHORT).show();
			}
			else
			{
				new ProgressController(context, "处理验证", "正在处理...", "", true, new NewsShareQqLoginTask(this, data)).start();
			}
		}
		// The superclass is called for every result, whether or not it was handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.news_share_sina:
			showShareConfirm("新浪微博", "sina");
			break;
		case R.id.news_share_tencent:
			showShareConfirm("腾讯微博", "qq");
			break;
		case R.id.news_share_weixin:
			showWeixinShareDialog();
			break;
		case R.id.news_share_btn_cancel:
			finish();
			break;
		default:
			break;
		}
	}
}
