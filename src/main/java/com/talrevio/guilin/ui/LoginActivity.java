/*
 * Logs a user in by phone number and SMS code, or through QQ or Sina Weibo OAuth, and can run
 * alone or inside UserActivityGroup. onCreate reads from the intent extras where to go after login
 * and prefills a stored phone number. The buttons validate input and start ProgressController
 * tasks or an OAuth flow, and the QQ result returns through onActivityResult or
 * onGroupActivityResult into handleLoginResult. onLoginSuccess rebuilds the user tab's stack from
 * next_activity, and onResume skips this screen when a user id is already stored.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.guilin.app.ActivityResultCallback;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.model.UserProfile;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.tencent.weibo.oauthv1.OAuthV1Client;
import com.tencent.weibo.webview.OAuthV1AuthorizeWebView;
import com.weibo.net.Weibo;

public class LoginActivity extends Activity implements View.OnClickListener, ActivityResultCallback {
	private Button backButton;
	private TextView titleView;
	/**
	 * parentContext is the hosting group activity when this screen is embedded, otherwise this
	 * activity; dialogs, toasts and progress tasks are shown on it.
	 */
	Context context, parentContext;
	private Button loginButton;
	private Button qqButton;
	private Button sinaButton;
	private EditText mobileEdit;
	Button getCodeButton;
	EditText codeEdit, inputEdit;
	UserProfile userAccount;
	OAuthV1 oauthRequest;
	private LinearLayout loginLayout;
	int mode;
	
	/**
	 * Requests started through the group come back here, and ones started directly come back
	 * through onActivityResult; both take the same path.
	 */
	@Override
	public void onGroupActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.debug("LoginActivity onTabActivityResult");
		handleLoginResult(requestCode, resultCode, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.debug("LoginActivity onActivityResult");
		handleLoginResult(requestCode, resultCode, data);
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	
	/**
	 * Matches the literal 1 that handleLoginResult checks, so both must change together.
	 */
	private final int requestCode = 1;
	private int nextActivity = 0;
	private int orderId;
	private int infoId;
	/**
	 * -1 remains only when the intent has no extras at all; with extras, a missing order_status
	 * reads as 0.
	 */
	private int orderStatus = -1;
	private String orderStatusName;
	private void initViews() {
		loginLayout = (LinearLayout) findViewById(R.id.login_ll);
		backButton = ((Button) findViewById(R.id.btn_back));
		backButton.setOnClickListener(this);
		backButton.setText("");
		titleView = ((TextView) findViewById(R.id.tv_title));
		titleView.setText("用户登录");
		loginButton = (Button) findViewById(R.id.login_btn_login_code);
		loginButton.setOnClickListener(this);
		qqButton = (Button) findViewById(R.id.login_btn_qq);
		qqButton.setOnClickListener(this);
		sinaButton = (Button) findViewById(R.id.login_btn_sina);
		sinaButton.setOnClickListener(this);
		getCodeButton = (Button) findViewById(R.id.login_btn_get_code);
		getCodeButton.setOnClickListener(this);
    	mobileEdit = (EditText) findViewById(R.id.login_et_mobile);
    	codeEdit = (EditText) findViewById(R.id.login_et_code);
	}

	private void fillSavedPhone() {
		String savedPhone = BitmapUtils.getPhoneNumber(context);
		// Skips a null value, an empty one, and the literal text null in any letter case; numbers
		// of any length other than 14 are shown unchanged.
		if(savedPhone!=null&&savedPhone.length()>0&&!savedPhone.equalsIgnoreCase("null")){
			int phoneLength = savedPhone.length();
			// 14 位号码带有 3 位前缀，去掉前缀
			if(phoneLength == 14){
				savedPhone = savedPhone.substring(3, phoneLength);
			}
			mobileEdit.setText(savedPhone);
		}
	}
	private void handleLoginResult(int requestCode, int resultCode, Intent data){
		AppLogger.debug("LoginActivity progressOnActivityResult");
		// Any other request code or result code is ignored without a message.
		if(requestCode == 1 && resultCode == 1){
			// A result without an oauth extra counts as a cancelled login and only shows a toast.
			if (data != null && data.hasExtra("oauth"))
			{
				new ProgressController(parentContext, "处理登陆", "正在登陆...", "", true, new QqLoginTask(this, data)).start();
			} else {
				Toast.makeText(parentContext, "微博登陆已取消", Toast.LENGTH_SHORT).show();
			}
		}
	}


	private void validateAndLogin(){
		// The input is copied into the phone and smsCode fields before any check.
		smsCode = codeEdit.getText().toString();
		phone = mobileEdit.getText().toString();
		// The phone is checked before the code, so with both wrong only the phone dialog shows; a
		// code made only of spaces counts as empty.
		if(!BitmapUtils.isMobileNumber(phone)){
			new AlertDialog.Builder(parentContext).setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("错误的手机号码").setMessage("请先输入正确格式的手机号码")
			.setPositiveButton("确定", null).show();
		}else if(smsCode.trim().length() == 0){
			new AlertDialog.Builder(parentContext).setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("动态密码错误").setMessage("请输入手机收到的动态密码")
			.setPositiveButton("确定", null).show();
		}else{
			new ProgressController(parentContext, "登陆", "正在登陆...", "", true, new LoginTask(this)).start();
		}
	}
	private void startQqLogin(){
		// A fresh request object is built for each attempt, with the QQ key and secret from
		// resources.
		oauthRequest = new OAuthV1("null");
		oauthRequest.setOauthConsumerKey(context.getResources().getString(R.string.app_key_qq));
		oauthRequest.setOauthConsumerSecret(context.getResources().getString(R.string.app_secret_qq));
		try
		{
			// If the token request throws, the exception is only printed and the authorize page
			// still opens with the request as built above.
			oauthRequest = OAuthV1Client.requestToken(oauthRequest);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		Intent intent = new Intent(context, OAuthV1AuthorizeWebView.class);
		intent.putExtra("oauth", oauthRequest);
		// When standalone this activity starts the page; inside the group, the active group starts
		// it with the same request code.
		if(context == parentContext){
			this.startActivityForResult(intent,requestCode);
		}else{
			UserActivityGroup.activeGroup.startActivityForResult(intent, requestCode);
		}
	}
	
	private void startSinaLogin(){
		Weibo weibo = Weibo.getInstance();
		weibo.setupConsumerConfig(context.getResources().getString(R.string.app_key_sina),context.getResources().getString(R.string.app_secret_sina));
		weibo.setRedirectUrl(context.getResources().getString(R.string.oauth_redirect_url));
		weibo.authorize(this, new WeiboLoginListener(this));
		// Applied after authorize has been called, switching this window's keyboard mode to
		// resize.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	private void requestSmsCode(){
		phone = mobileEdit.getText().toString();
		if(!BitmapUtils.isMobileNumber(phone)){
			new AlertDialog.Builder(parentContext).setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("错误的手机号码").setMessage("请先输入正确格式的手机号码")
			.setPositiveButton("确定", null).show();
		}else{
			// Only the phone is validated here; no code input is needed to request one.
			new ProgressController(parentContext, "获取动态密码", "正在获取动态密码...", "动态密码已经发送，请输入动态密码进行登录", true, new VerifyCodeTask(this)).start();
		}
	}
	
	
	/**
	 * 界面单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_get_code:
			requestSmsCode();
			break;
		case R.id.login_btn_login_code:
			validateAndLogin();
			break;
		case R.id.login_btn_qq:
			startQqLogin();
			break;
		case R.id.login_btn_sina:
			startSinaLogin();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Activity 创建，获取界面，初始化按钮事件
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLogger.debug("LoginActivity onCreate");
		this.context = this;
		if (getParent() != null) {
			this.parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.login_activity, null));
		} else {
			this.parentContext = this;
			setContentView(R.layout.login_activity);
		}
		// setContentView runs before super.onCreate here, with context and parentContext set first
		// so that inflation can use the parent.
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Missing keys read as 0, so next_activity 0 means the user center opens after login.
			nextActivity = extras.getInt("next_activity");
			infoId = extras.getInt("info_id");
			orderId = extras.getInt("order_id");
			orderStatus = extras.getInt("order_status");
			orderStatusName = extras.getString("order_statusname");
		}
		initViews();
		fillSavedPhone();
	}

	@Override
	public void onPause() {
		AppLogger.debug("LoginActivity onPause");
		MobclickAgent.onPause(this.context);
		super.onPause();
	}

	/**
	 * 已登录时直接进入用户中心
	 */
	@Override
	public void onResume() {
		AppLogger.debug("LoginActivity onResume");
		MobclickAgent.onResume(this.context);
		super.onResume();
		// A non-empty stored user id counts as logged in: the screen finishes and the group opens
		// the user center, so activeGroup must be set on this path and getUserId must not return
		// null.
		String phone = UserAccountManager.getInstance(context).getUserId();
		if(phone.length() > 0){
			this.finish();
			Intent intent = new Intent(this, UserCenterActivity.class);
			UserActivityGroup.activeGroup.startActivity(intent);
			
		}
	}


	
	
	
	final Handler handler = new Handler();

	final Runnable loginRunnable = new LoginCountdownTextUpdater(this);




	
	String placeholder = "";
	String phone = "";
	String smsCode = "";

	/**
	 * Screens of the user center rows, by the next_activity value they pass (1 to 10).
	 */
	private static final Class[] nextActivities = {UserCenterActivity.class, UserInfoSettingActivity.class,
			MyCommentListActivity.class, MyHotelOrderActivity.class, MyTrafficDelayInfoListActivity.class, null, null,
			ShopInfoActivity.class, UserOrderListActivity.class, null, UserShopManagerActivity.class};

	/**
	 * Clears the group stack back to depth 0 first. With next_activity 0 the user center opens;
	 * with a user center row's value the user center opens with that row's screen on top;
	 * otherwise the user tab gets the user center and this screen is finished, back to the screen
	 * that asked for the login.
	 */
	final void onLoginSuccess(){
		// Opened before the tabs exist (a notification's order screen started the app): back to it.
		if(UserActivityGroup.activeGroup == null){ finish(); return; }
		// After this, the screens opened below sit directly on an empty stack, whatever the user
		// tab showed before.
		UserActivityGroup.activeGroup.popToDepth(0);
		if(nextActivity == 0){
			Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, UserCenterActivity.class);
			UserActivityGroup.activeGroup.startActivity(intent);
			// Opened on its own (not inside the group), it closes back to the screen that asked.
			if(context == parentContext){
				finish();
			}
		}else if(nextActivity < nextActivities.length && nextActivities[nextActivity] != null){
			// The user center is started before the target so that it sits beneath it in the
			// group.
			UserActivityGroup.activeGroup.startActivity(new Intent(this, UserCenterActivity.class));
			UserActivityGroup.activeGroup.startActivity(new Intent(this, nextActivities[nextActivity]));
			finish();
		}else{
			// Values of 11 or more, and the null slots, only reset the tab to the user center.
			UserActivityGroup.activeGroup.startActivity(new Intent(this, UserCenterActivity.class));
			finish();
		}
	}

	
}
