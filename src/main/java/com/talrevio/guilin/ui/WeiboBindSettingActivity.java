/*
 * Lets the user bind or unbind a Sina and a Tencent Weibo account from one screen. Every resume
 * starts WeiboBindStatusTask through a ProgressController and hands it this activity.
 * refreshStatus then turns the sinaBound and qqBound flags into status labels and button texts. A
 * button on an unbound account starts that platform's authorization. Sina goes through the Weibo
 * SDK dialog with a WeiboAuthDialogListener. Tencent goes through a web view whose result returns
 * in onActivityResult and is passed to QqBindTask. A button on a bound account asks for
 * confirmation first and leaves the unbinding to the matching unbind listener.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.nanning.R;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.tencent.weibo.oauthv1.OAuthV1Client;
import com.tencent.weibo.webview.OAuthV1AuthorizeWebView;
import com.weibo.net.Weibo;

/**
 * Binds or unbinds the Sina and Tencent Weibo accounts. With the boolean extra "flag" set, the
 * screen closes once a binding is done; otherwise it shows the new status.
 */
public class WeiboBindSettingActivity extends Activity implements View.OnClickListener {
	Context context;
	Context appContext;
	OAuthV1 oauthV1;
	/**
	 * Read from the "flag" extra in onCreate. Like sinaBound, qqBound, refreshStatus and goBack it
	 * is not private, so the tasks and listeners handed this activity can reach it.
	 */
	boolean finishWhenDone;
	boolean sinaBound;
	boolean qqBound;
	/**
	 * Serves both as the request code of the Tencent web view and as the result code it must
	 * return (see onActivityResult).
	 */
	final private int authRequestCode = 1;
	private Button backButton;
	private TextView titleView;
	private TextView sinaStatusView;
	private Button sinaButton;
	private TextView qqStatusView;
	private Button qqButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_bind_setting);
		context = this;
		appContext = getApplicationContext();
		// A missing extra counts as false.
		finishWhenDone = getIntent().getBooleanExtra("flag", false);
		findViews();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, so the status is read again after returning from the Tencent web
		// view or from any other screen.
		loadStatus();
	}

	private void loadStatus()
	{
		new ProgressController(context, "初始化数据", "初始化数据...", "", true, new WeiboBindStatusTask(this)).start();
	}

	/**
	 * Shows the bound state of both accounts from sinaBound and qqBound.
	 */
	void refreshStatus()
	{
		sinaStatusView.setText(sinaBound ? "已绑定" : "未绑定");
		sinaButton.setText(sinaBound ? "解除绑定" : "绑定");
		qqStatusView.setText(qqBound ? "已绑定" : "未绑定");
		qqButton.setText(qqBound ? "解除绑定" : "绑定");
	}

	/**
	 * Back on this screen after a binding: reads both token states again.
	 */
	void goBack()
	{
		loadStatus();
	}

	private void authorizeSina()
	{
		Weibo weibo = Weibo.getInstance();
		// The consumer key, secret and redirect URL come from string resources and are set on the
		// instance right before each authorize call.
		weibo.setupConsumerConfig(context.getResources().getString(R.string.app_key_sina), context.getResources().getString(R.string.app_secret_sina));
		weibo.setRedirectUrl(context.getResources().getString(R.string.oauth_redirect_url));
		weibo.authorize(context, new WeiboAuthDialogListener(this));
	}

	private void authorizeQq()
	{
		oauthV1 = new OAuthV1("null");
		oauthV1.setOauthConsumerKey(context.getResources().getString(R.string.app_key_qq));
		oauthV1.setOauthConsumerSecret(context.getResources().getString(R.string.app_secret_qq));
		try
		{
			// If requestToken throws, the stack trace is printed and the web view is still started
			// with the OAuthV1 built above.
			oauthV1 = OAuthV1Client.requestToken(oauthV1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Intent intent = new Intent(context, OAuthV1AuthorizeWebView.class);
		intent.putExtra("oauth", oauthV1);
		startActivityForResult(intent, authRequestCode);
	}

	private void findViews()
	{
		backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("微博绑定");
		sinaStatusView = (TextView)findViewById(R.id.weibo_bind_setting_tv_sina);
		sinaButton = (Button)findViewById(R.id.weibo_bind_setting_btn_sina);
		sinaButton.setOnClickListener(this);
		qqStatusView = (TextView)findViewById(R.id.weibo_bind_setting_tv_qq);
		qqButton = (Button)findViewById(R.id.weibo_bind_setting_btn_qq);
		qqButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The authorize web view returns result code 1 with the "oauth" extra.
		if (requestCode == authRequestCode && resultCode == authRequestCode)
		{
			// Result code 1 without the token extra counts as a cancel. RESULT_OK (-1) and
			// RESULT_CANCELED (0) skip this block entirely and show nothing.
			if (data == null || !data.hasExtra("oauth"))
			{
				Toast.makeText(context, "微博登陆已取消", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// QqBindTask gets the returned intent and this activity. onActivityResult runs
				// before onResume, so loadStatus also starts right after this.
				new ProgressController(context, "处理绑定", "正在绑定...", "", true, new QqBindTask(this, data)).start();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
		case R.id.weibo_bind_setting_btn_sina:
			// A bound account is only unbound after the dialog's positive button. The negative
			// button has a null listener, which just closes the dialog.
			if (sinaBound)
			{
				new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("取消绑定")
				.setMessage("确定要取消新浪微博绑定吗？")
				.setPositiveButton("确定", new SinaUnbindClickListener(this))
				.setNegativeButton("取消", null)
				.show();
			}
			else
			{
				authorizeSina();
			}
			break;
		case R.id.weibo_bind_setting_btn_qq:
			if (qqBound)
			{
				new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("取消绑定")
				.setMessage("确定要取消QQ微博绑定吗？")
				.setPositiveButton("确定", new QqUnbindClickListener(this))
				.setNegativeButton("取消", null)
				.show();
			}
			else
			{
				authorizeQq();
			}
			break;
		default:
			break;
		}
	}
}
