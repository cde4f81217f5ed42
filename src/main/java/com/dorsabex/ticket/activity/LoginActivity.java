/*
 * Signs the user in before booking a ticket. On create it reads the chosen ticket from the Intent,
 * binds the views, then starts the captcha and session download, data setup, loading of saved
 * credentials and a session check. Each step runs through AsyncProgress with a task object that is
 * handed this activity. submitLogin checks the trimmed input and the agreement box before starting
 * LoginSubmitTask. Every way out goes through the overridden finish, which returns RESULT_OK with
 * the loggedIn flag.
 */
package com.dorsabex.ticket.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsabex.ticket.constants.IntentKeys;
import com.dorsabex.ticket.model.Ticket;
import com.dorsabex.ticket.store.UserInfoService;
import com.dorsabex.ticket.util.TicketUtil;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends Activity implements OnClickListener {

	public static final String TAG = "LoginActivity";
	
	// 界面视图
	private Button backButton;
	private Button registerButton;
	private TextView titleView;
	private EditText usernameInput;
	private EditText passwordInput;
	
	/**
	 * Fields without private can be reached from the task classes in this package that hold this
	 * activity.
	 */
	EditText checkCodeInput;
	TextView stateText;
	
	CheckBox saveUsernameBox;
	CheckBox savePasswordBox;
	private CheckBox dealBox;
	private Button loginButton;
	private Button callServiceButton;
	private TextView dealLink;
	
	ImageView checkCodeImage;
	/**
	 * Captcha image data shown in checkCodeImage.
	 */
	Bitmap checkCodeBitmap;
	

	boolean hasError = false;
	int defaultRetry = 12;
	boolean isLoading = false;
	
	
	Context context;

	/**
	 * Trimmed values from the latest submitLogin, kept on the activity after validation passes.
	 */
	String username;
	String password;
	String passcode;

	/**
	 * Starts as an empty Ticket, so it is never null even when the Intent carries no ticket.
	 */
	Ticket leftTicket = new Ticket();
	Ticket tempTicket = new Ticket();
	List selectedList = new ArrayList();
	HashMap extraParams = new HashMap();

	/**
	 * Sent back to the caller by finish as IntentKeys.HAS_LOGIN.
	 */
	boolean loggedIn = false;

	/**
	 * Checks the fields in a fixed order and stops at the first failure, showing its alert and
	 * moving focus there. The password needs at least 6 characters and the passcode exactly 4. A
	 * 5-character password such as "abc12" fails at the length check, before the passcode is
	 * looked at.
	 */
	private boolean validateInput(String username, String password, String passcode) {
		if(TextUtils.isEmpty(username)) {
			TicketUtil.showAlert(context, context.getString(R.string.ticket_login_error_username_empty));
			usernameInput.requestFocus();
			return false;
		}
		
		if(TextUtils.isEmpty(password)) {
			TicketUtil.showAlert(context, context.getString(R.string.ticket_login_error_password_empty));
			passwordInput.requestFocus();
			return false;
		}
		
		if(password.length() < 6) {
			TicketUtil.showAlert(context, context.getString(R.string.ticket_login_error_password_length));
			passwordInput.requestFocus();
			return false;
		}

		if(TextUtils.isEmpty(passcode)) {
			TicketUtil.showAlert(context, context.getString(R.string.ticket_login_error_passcode_empty));
			checkCodeInput.requestFocus();
			return false;
		}
		
		if(passcode.length() != 4) {
			TicketUtil.showAlert(context, context.getString(R.string.ticket_login_error_passcode_length));
			checkCodeInput.requestFocus();
			return false;
		}

		return true;
	}


	/**
	 * 初始化订票数据
	 */
	private void initData() {
		// Runs LoginExitTask under a progress bar, without the default retry that the other setup
		// task uses.
		AsyncProgress task = new AsyncProgress(context, new LoginExitTask(this));
		task.setProgressBar("正在初始化数据...").progress();
	}


	/**
	 * 获取上个页面传过来的票
	 */
	private void readLeftTicket() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if(extras != null) {
			// With no ticket extra, leftTicket keeps its empty default.
			if(extras.containsKey(IntentKeys.ENTITY_LEFT_TICKET)) {
				leftTicket = (Ticket) extras.getSerializable(IntentKeys.ENTITY_LEFT_TICKET);
			}
		}
	}

	
	
	/**
	 * 读取本地保存的个人信息
	 */
	private void loadSavedCredentials() {
		// The saved map is read under the keys "username" and "password", and the values are cast
		// to CharSequence for the text fields.
		Map cud = UserInfoService.getInstance(context).getSavedCredentials();
		usernameInput.setText((CharSequence)cud.get("username"));
		passwordInput.setText((CharSequence)cud.get("password"));
	}

	
	/**
	 * 下载验证码和会话
	 */
	final void loadCheckCode() {
		AsyncProgress task = new AsyncProgress(context, new LoginInitTask(this))
		.setDefaultRetry();
		task.progress();
	}

	
	/**
	 * 重新加载验证码
	 */
	final void refreshCheckCode() {
		// The old code is cleared first, so it is never sent with a new image.
		checkCodeInput.setText("");
		AsyncProgress task = new AsyncProgress(context, new LoginCaptchaLoadTask(this));
		task.progress();
	}
	

	/**
	 * 点击提交登陆
	 */
	private void submitLogin() {
		// Inputs are trimmed before validation, so a password of spaces counts as empty.
		username = usernameInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		passcode = checkCodeInput.getText().toString().trim();
		
		if(!validateInput(username, password, passcode)) {
			return;
		}
		
		// The agreement box is checked only after the fields are valid; if it is not ticked, an
		// alert shows and no task starts.
		if(!dealBox.isChecked()) {
			TicketUtil.showAlert(context, context.getString(R.string.ticket_login_error_agree_deal));
		} else {
			AsyncProgress task = new AsyncProgress(context, new LoginSubmitTask(this))
			.setProgressName(context.getResources().getString(R.string.ticket_login))
			.setProgressBar(context.getResources().getString(R.string.ticket_login_loading))
			.setDefaultRetry();
			task.progress();
		}
	}

	/**
	 * Queries the ticket again through LoginQueryTicketTask with default retry and a progress bar.
	 */
	final void reloadLeftTicket() {
		AsyncProgress task = new AsyncProgress(context, new LoginQueryTicketTask(this))
		.setDefaultRetry()
		.setProgressBar(context.getString(R.string.ticket_login_reloading_left_ticket));
		task.progress();
	}
	

	/**
	 * 查看用户登录状态
	 */
	private void checkSession() {
		AsyncProgress task = new AsyncProgress(context, new LoginServerStateTask(this));
		task.progress();
	}

	/**
	 * Error dialog whose OK button is handled by LoginFinishListener.
	 */
	final void showCantOrderDialog() {
		new AlertDialog.Builder(context)
		.setTitle(context.getResources().getString(R.string.ticket_error))
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setMessage(R.string.ticket_login_cant_order)
		.setPositiveButton(context.getResources().getString(R.string.ticket_ok), 
				new LoginFinishListener(this))
				.create()
				.show();
	}
	

	/**
	 * 联系客服
	 */
	private void showCallServiceDialog() {
		// Single-item list; PhoneCallListener gets the same array so it can match the tapped
		// entry.
		String[] items = new String[] { context.getResources().getString(R.string.ticket_call_service), };
		new AlertDialog.Builder(context)
		.setTitle("拨打订票热线")
		.setItems(items,
				new PhoneCallListener(this, items))
				.create()
				.show();

	}

	/**
	 * 绑定视图
	 */
	public void bindViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		
		registerButton = (Button) findViewById(R.id.btn_cmd);
		registerButton.setText(context.getResources().getString(R.string.ticket_login_register));
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(context.getResources().getString(R.string.ticket_login_top_title));
		
		checkCodeImage = (ImageView) findViewById(R.id.ticket_login_iv_check_code);
		usernameInput = (EditText) findViewById(R.id.ticket_login_et_username);
		passwordInput = (EditText) findViewById(R.id.ticket_login_et_password);
		checkCodeInput = (EditText) findViewById(R.id.ticket_login_et_check_code);
		
		saveUsernameBox = (CheckBox) findViewById(R.id.ticket_login_box_save_username);
		savePasswordBox = (CheckBox) findViewById(R.id.ticket_login_box_save_password);
		dealBox = (CheckBox) findViewById(R.id.ticket_login_box_deal);
		
		loginButton = (Button) findViewById(R.id.ticket_login_btn_login);
		callServiceButton = (Button) findViewById(R.id.ticket_login_btn_call);
		
		dealLink = (TextView) findViewById(R.id.ticket_login_tv_deal);
		stateText = (TextView) findViewById(R.id.ticket_login_tv_12306_state);
	} 

	/**
	 * 绑定事件
	 */
	public void bindListeners() {
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		checkCodeImage.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		callServiceButton.setOnClickListener(this);
		dealLink.setOnClickListener(this);
	}

	/**
	 * 初始化，读取必要的数据
	 */
	public void initialize() {
		// 下载验证码和会话
		loadCheckCode();
		initData();
		// 读取本地保存的用户名和密码
		loadSavedCredentials();
		// 获取12306状态
		checkSession();
	}														


	/**
	 * Every exit, including the back button, returns RESULT_OK, so callers must read HAS_LOGIN
	 * rather than the result code to learn whether the login succeeded.
	 */
	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra(IntentKeys.HAS_LOGIN, loggedIn);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			// A successful result for request code 5 closes this screen too and passes loggedIn
			// back.
			case 5:
				finish();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ticket_login_iv_check_code:
			refreshCheckCode();
			break;
		case R.id.ticket_login_tv_deal:
			// Opens the agreement page in the system browser.
			Intent openBrowser = new Intent(Intent.ACTION_VIEW,  
					  Uri.parse("https://dynamic.12306.cn/otsweb/registAction.do?method=regitNote"));  
			context.startActivity(openBrowser);
			break;
		case R.id.ticket_login_btn_call:
			showCallServiceDialog();
			break;
		case R.id.ticket_login_btn_login:
			 submitLogin();
			break;
		case R.id.btn_cmd:
			// The command button opens the service's web site in the browser.
			openBrowser = new Intent(Intent.ACTION_VIEW,  
					  Uri.parse("https://dynamic.12306.cn/otsweb/main.jsp"));  
			context.startActivity(openBrowser);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_login_activity);
		
		// context is set before every later step, since they all use it for resources or tasks.
		context = this;
		
		readLeftTicket();
		bindViews();
		bindListeners();
		initialize();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
