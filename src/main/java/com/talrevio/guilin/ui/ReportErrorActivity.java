/*
 * Collects an error report about a listed business. onCreate reads the info's id, title, address,
 * class name and phone from the extras, and bindViews pre-fills the form with them. submitReport
 * copies every field back into the string fields and starts a ProgressController whose
 * ReportErrorSubmitCallback receives this activity, which is why those fields are package-visible.
 * Back asks before discarding the form. Each onResume offers a login while the stored user id is
 * empty.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class ReportErrorActivity extends Activity implements View.OnClickListener {
	
	Context parentContext;
	
	Context context;
	
	private TextView titleText;
	
	private Button backButton;
	
	private EditText infoNameEdit ;
	
	private EditText addressEdit ;
	
	private EditText classNameEdit ;
	
	private EditText telEdit ;
	
	private EditText contactEdit ;
	
	private EditText errorMsgEdit ;
	
	private Button submitButton; 	
	
	int moduleId;
	
	int infoId;
	
    int classId;
    
    String infoTitle;
    
    String infoAddress;
    
    String className;
    
    String tel;
    
    String contact;
    
    String errorMsg;
    
    int type = 1;
    
    /** bands view ids */
    private void bindViews() {

		this.backButton = (Button) this.findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(this);
		
		this.titleText = (TextView) this.findViewById(R.id.tv_title);
		this.titleText.setText("商户信息报错");
		
		this.infoNameEdit = (EditText) this.findViewById(R.id.report_error_info_et_infoname);
		// Extras that were absent leave these strings null. setText(null) shows an empty field.
		this.infoNameEdit.setText(infoTitle);
		
		this.addressEdit = (EditText) this.findViewById(R.id.report_error_info_et_address);
		this.addressEdit.setText(infoAddress);
		
		this.classNameEdit = (EditText) this.findViewById(R.id.report_error_info_et_classname);
		this.classNameEdit.setText(className);
		
		this.telEdit = (EditText) this.findViewById(R.id.report_error_info_et_tel);
		this.telEdit.setText(tel);
		
		// contact and errorMsg get no initial text; only the user fills them in.
		this.contactEdit = (EditText) this.findViewById(R.id.report_error_info_et_usercontact);
		this.errorMsgEdit = (EditText) this.findViewById(R.id.report_error_info_et_errormsg);
		
		this.submitButton = (Button) this.findViewById(R.id.report_error_info_btn_summit);
		this.submitButton.setOnClickListener(this);		
    }
    
    /**
     * The edits are read at submit time, so the fields hold what is on screen rather than the
     * extras. A cleared field submits as an empty string.
     */
    private void submitReport(){
    	
    	infoTitle = this.infoNameEdit.getText().toString();
    	infoAddress  = this.addressEdit.getText().toString();
    	className = this.classNameEdit.getText().toString();
    	tel = this.telEdit.getText().toString();
    	contact = this.contactEdit.getText().toString();
    	errorMsg = this.errorMsgEdit.getText().toString();
    	
    	// Built on parentContext, which is the group when this activity is embedded.
    	ProgressController controller = new ProgressController(
				parentContext, "提交信息报错", "正在提交...", "", true, new ReportErrorSubmitCallback(this));
		controller.start();	
    }
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.report_error_info_btn_summit:
			this.submitReport();
			break;
		}
	}
	
	/**
     * 当第一次加载Activity时调用onCreate
     */
	@Override
	public void onCreate(Bundle icicle) {
		
		context = this;
		// Inside a group the layout is inflated with the parent's inflater and parentContext is
		// the parent; otherwise both use this activity.
		if(getParent() != null){
			parentContext = getParent();
			View view = LayoutInflater.from(
					getParent()).inflate(R.layout.report_error_info, null);
			this.setContentView(view);
		}else{
			parentContext = this;
			this.setContentView(R.layout.report_error_info);
		}
		super.onCreate(icicle);
		MobclickAgent.onError(context);
		/* 得到上一个Activity(或Group)传来的参数*/
		Bundle extras = getIntent().getExtras(); 
		if(extras != null) {
			this.moduleId = extras.getInt("moduleID");
			this.infoId = extras.getInt("info_id");
			this.classId = extras.getInt("calss_id");
			this.infoTitle = extras.getString("info_title");
			this.infoAddress = extras.getString("info_address");
			this.className = extras.getString("class_name");
			this.tel = extras.getString("info_tel");
		}
		// bindViews runs after the extras are read, because it writes those values into the edit
		// fields.
		this.bindViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation before the unsent report is dropped;
		// ReportErrorFinishListener handles "确定".
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(parentContext)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("提示").setMessage("信息尚未提交，确定放弃修改吗？")
					.setPositiveButton("确定", new ReportErrorFinishListener(this))
					.setNegativeButton("取消", null).show();
			// Returning true consumes Back, so Back alone never closes this screen; only the
			// dialog's buttons decide.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		
		// This runs on every resume, so coming back from another screen without logging in shows
		// the prompt again. The negative button has no listener: it only closes the dialog and
		// leaves the user on the form.
		if(UserAccountManager.getInstance(context).getUserId().length() == 0){
			new AlertDialog.Builder(parentContext)
					.setTitle("用户未登陆")
					.setMessage("您还未登陆，进入登陆操作界面？")
					.setPositiveButton("我要登陆", new ReportErrorLoginListener(this))
					.setNegativeButton("我要匿名提交", null).show();
		}
		super.onResume();
		MobclickAgent.onResume(context);
	}

}
