/*
 * This screen binds a mobile number in two steps. requestCode validates the number and runs
 * VerifyCodeFetchTask under a ProgressController, and submitBind validates the number and code and
 * then runs BindSubmitTask. Both methods copy the entered text into the package-private fields
 * mobileNo and verifyCode before starting a task. The resend countdown is kept in countdown and
 * shown through handler and countdownTextUpdater.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

/**
 * Binds a mobile number: the number gets a verification code by SMS, then number and code are
 * submitted. The same SMS flow as LoginActivity.
 */
public class BindMobileActivity extends Activity implements View.OnClickListener {
	/**
	 * context is the dialog context: the parent when embedded in a group, otherwise this activity.
	 */
	Context context, appContext;
	private Button backButton;
	private TextView titleView;
	Button getCodeButton;
	private Button submitButton;
	private EditText mobileEdit;
	private EditText codeEdit;

	/**
	 * This is empty until the user requests a code or submits, and it is reread from the input on
	 * each of those actions.
	 */
	String mobileNo = "";
	String verifyCode = "";
	String dynamicPassword = "";
	/**
	 * Seconds left before another code can be requested.
	 */
	int countdown;

	/**
	 * The handler is created when the activity is constructed, which Android does on the main
	 * thread, so runnables posted to it run there and may change views.
	 */
	final Handler handler = new Handler();
	/**
	 * This is built once with this activity and reused for every post to handler.
	 */
	final Runnable countdownTextUpdater = new CountdownTextUpdater(this);

	private void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("绑定手机");
		// The shared title bar's command button has no role on this screen, so it is hidden.
		findViewById(R.id.btn_cmd).setVisibility(View.GONE);
		mobileEdit = (EditText) findViewById(R.id.bind_mobile_et_mobile);
		codeEdit = (EditText) findViewById(R.id.bind_mobile_et_code);
		getCodeButton = (Button) findViewById(R.id.bind_mobile_btn_get_code);
		getCodeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.bind_mobile_btn_submit);
		submitButton.setOnClickListener(this);
	}

	private void requestCode() {
		mobileNo = mobileEdit.getText().toString();
		// The same number check guards both actions, so an invalid number never reaches a task.
		// The alert's confirm button has a null listener and only closes the dialog.
		if (!BitmapUtils.isMobileNumber(mobileNo)) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("错误的手机号码").setMessage("请先输入正确格式的手机号码")
			.setPositiveButton("确定", null).show();
		} else {
			// The number is read again on every request, so editing it between requests sends the
			// new number.
			new ProgressController(context, "获取验证码", "正在获取验证码...", "验证码已经发送，请输入验证码进行绑定", true, new VerifyCodeFetchTask(this)).start();
		}
	}

	private void submitBind() {
		mobileNo = mobileEdit.getText().toString();
		verifyCode = codeEdit.getText().toString();
		if (!BitmapUtils.isMobileNumber(mobileNo)) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("错误的手机号码").setMessage("请先输入正确格式的手机号码")
			.setPositiveButton("确定", null).show();
		} else if (verifyCode.trim().length() == 0) {
			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("验证码错误").setMessage("请输入手机收到的验证码")
			.setPositiveButton("确定", null).show();
		} else {
			new ProgressController(context, "绑定手机", "正在绑定手机...", "手机绑定成功", true, new BindSubmitTask(this)).start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_mobile_btn_get_code:
			requestCode();
			break;
		case R.id.bind_mobile_btn_submit:
			submitBind();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = getApplicationContext();
		// Inside an activity group, the parent is used both to show the dialogs and to inflate the
		// layout.
		if (getParent() != null) {
			context = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.bind_mobile, null));
		} else {
			context = this;
			setContentView(R.layout.bind_mobile);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(this);
		initViews();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
