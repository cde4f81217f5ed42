/*
 * Lets the user edit the nickname and reach the mobile and Weibo binding screens. onCreate picks
 * the layout through the parent when embedded, binds the views, then starts a progress task with
 * UserInfoLoadCallback; showUserInfo copies userInfo into the fields. Submitting stores the text
 * in nickname and runs SaveNicknameCallback the same way, after rejecting an empty value. onResume
 * sets the mobile controls from the stored mobile number before hiding them all.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevio.guilin.app.ActivityResultCallback;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.model.UserProfile;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class UserInfoSettingActivity extends Activity implements View.OnClickListener, ActivityResultCallback{
	Context activityContext;
	Context groupContext;
	
	private EditText usernameEdit;
	
	TextView mobileText;
	Button unbindMobileButton;
	Button bindMobileButton;
	
	private Button weiboBindButton;
	private Button submitNickButton;

	private TextView titleView;
	private Button backButton;
	
	String nickname;
	UserProfile userInfo;

	/**
	 * Runs the load through ProgressController on groupContext with an empty final message, and
	 * hands this activity to the callback.
	 */
	private void initUserInfo(){
		ProgressController progressController = new ProgressController(groupContext,"初始化用户信息", "初始化用户信息...", "",  true, new UserInfoLoadCallback(UserInfoSettingActivity.this));
		progressController.start();
	}

	/**
	 * Does nothing while userInfo is null. Otherwise an empty mobile number hides both the number
	 * and the unbind button, and getMobileNo must not return null or length() throws.
	 */
	final void showUserInfo(){
		if(userInfo != null){
			usernameEdit.setText(userInfo.getNickName());
			
			mobileText.setText(userInfo.getMobileNo());
			if(userInfo.getMobileNo().length() == 0){
				unbindMobileButton.setVisibility(View.GONE);
				mobileText.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Must follow setContentView, since every lookup here reads the inflated layout. The back,
	 * submit, unbind, Weibo and bind buttons all route to onClick.
	 */
	private void bindViews(){
		backButton = (Button)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(UserInfoSettingActivity.this);
		
		titleView = (TextView)this.findViewById(R.id.tv_title);
		titleView.setText("个人信息");
		
		usernameEdit = (EditText)this.findViewById(R.id.user_info_et_username);
		mobileText = (TextView)this.findViewById(R.id.user_info_tv_mobile);
		
		submitNickButton = (Button)this.findViewById(R.id.user_info_btn_submit_nick);
		submitNickButton.setOnClickListener(UserInfoSettingActivity.this);
		
		unbindMobileButton = (Button)this.findViewById(R.id.user_info_btn_unbind_mobile);
		unbindMobileButton.setOnClickListener(UserInfoSettingActivity.this);
		
		weiboBindButton = (Button)this.findViewById(R.id.user_info_btn_weibo_bind);
		weiboBindButton.setOnClickListener(UserInfoSettingActivity.this);
		
		bindMobileButton = (Button)this.findViewById(R.id.user_info_btn_bind_mobile);
		bindMobileButton.setOnClickListener(UserInfoSettingActivity.this);
	}
	
	/**
	 * Example: a blank field gives "" with length 0, so the error dialog shows and no save task
	 * starts. Any other text, even spaces, goes to the save task.
	 */
	private void submitNickname(){
		nickname = usernameEdit.getText().toString();
		
		if(nickname.length() == 0){
			new AlertDialog.Builder(groupContext)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("错误")
				.setMessage("昵称不能为空")
				.setPositiveButton("确定", null)
				.show();
		} else{
			ProgressController progressController = new ProgressController(groupContext,"设置用户昵称", "正在保存设置...", "保存昵称设置成功",  true, new SaveNicknameCallback(UserInfoSettingActivity.this));
			progressController.start();
		}
	}
	
	/**
	 * The positive button hands the actual unbind to UnbindPhoneDialogListener; cancel just
	 * dismisses the dialog.
	 */
	private void confirmUnbindMobile(){
		new AlertDialog.Builder(groupContext)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("确定")
			.setMessage("确定要取消手机绑定吗？")
			.setPositiveButton("确定", new UnbindPhoneDialogListener(UserInfoSettingActivity.this))
			.setNegativeButton("取消", null)
			.show();
	}
	
	/**
	 * Implements ActivityResultCallback. It logs and passes the result to
	 * Activity.onActivityResult, as the plain override below does.
	 */
	@Override
	public void onGroupActivityResult(int requestCode, int resultCode, Intent data)
	{
		AppLogger.debug("UserInfoSettingActivity onTabActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		AppLogger.debug("UserInfoSettingActivity onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_back:
				finish();

				break;
			case R.id.user_info_btn_submit_nick: {
				submitNickname();
				break;
			}
			case R.id.user_info_btn_unbind_mobile: {
				confirmUnbindMobile();
				break;
			}
			case R.id.user_info_btn_bind_mobile: {
				// Bind screens start from this activity itself, not through the group.
				final Intent intent = new Intent(activityContext, BindMobileActivity.class);
				activityContext.startActivity(intent);
				
				break;
			}
			case R.id.user_info_btn_weibo_bind:
			{
				final Intent intent = new Intent(activityContext, WeiboBindSettingActivity.class);
				activityContext.startActivity(intent);
			}
			default:
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLogger.debug("UserInfoSettingActivity onCreate");
		activityContext = this;
		
		// When embedded, the layout is inflated with the parent's inflater and dialogs use the
		// parent. Standalone, both use this activity.
		if(getParent() != null){
			groupContext = getParent();
			this.setContentView(LayoutInflater.from(getParent()).inflate(R.layout.user_info_setting, null));
		} else {
			groupContext = this;
			this.setContentView(R.layout.user_info_setting);
		}
		
		super.onCreate(savedInstanceState);
		
		MobclickAgent.onError(activityContext);
		
		Bundle extras = getIntent().getExtras();
		
		// Views are bound before the load task starts, so showUserInfo has fields to write into.
		bindViews();
		initUserInfo();
	}	
	
	@Override
	public void onPause(){
		MobclickAgent.onPause(activityContext);
        super.onPause();
    }
	
	@Override
	public void onResume() {
		AppLogger.debug("UserInfoSettingActivity onResume");
		
		// The length check below needs a non-null value from SysConfigManager. An empty string
		// shows the bind button; any number shows the number and the unbind button.
		String mobileNo = SysConfigManager.getInstance(activityContext).getSysConfigValue("CLIENT_DATA_KEY_USER_MOBILE_NO");
        mobileText.setText(mobileNo);
        if(mobileNo.length() == 0){
        	unbindMobileButton.setVisibility(View.GONE);
        	mobileText.setVisibility(View.GONE);
        	bindMobileButton.setVisibility(View.VISIBLE);
        } else{
        	unbindMobileButton.setVisibility(View.VISIBLE);
        	mobileText.setVisibility(View.VISIBLE);
        	bindMobileButton.setVisibility(View.GONE);
        }
        // all mobile binding controls stay hidden
        unbindMobileButton.setVisibility(View.GONE);
    	mobileText.setVisibility(View.GONE);
    	bindMobileButton.setVisibility(View.GONE);
	
		MobclickAgent.onResume(activityContext);
		super.onResume();
	}
}
