/*
 * Shows delay status for a train or flight number passed in extras, and lets a logged-in user
 * register phone numbers for SMS notices. onCreate reads traffic_type, traffic_query_type and
 * traffic_number, binds the views, and loadData starts a ProgressController with
 * TrafficDelayQueryCallback. fillDelayInfo renders the results list once it is set. Contacts
 * picked through ACTION_PICK are appended to numbers. The sure button sends the entered numbers
 * through saveSettings with TrafficSettingCallback. The dialog listeners and callbacks are built
 * with this activity and reach its package-private fields.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.model.TrafficInfo;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TrafficDelayInfoActivity extends Activity
	implements View.OnClickListener{

	Context activityContext;
	private Context parentContext;
	
	private Button backButton;
	private Button loadSettings;
	private Button contactButton;
	private Button sureButton;
	
	RelativeLayout smsUsePanel;
	RelativeLayout smsSetPanel;
	/**
	 * initViews uses 0 for the train title and 1 for the flight title.
	 */
	int trafficType;
	int queryType;
	
	private TextView titleView;
	private TextView numberInfoView;
	private TextView stopView;
	private TextView beginTimeView,endTimeView,arriveTimeView;
	private TextView stateView;
	List results;
	private String title;
	String userAccount;
	String trafficNumber;
	private String startStop, endStop, passStop;
	private long delayTime;
	private String beginTimeText;
	private String endTimeText;
	private String arriveTimeText;
	EditText mobileInput;
	private String contactId;
	String addedNumber;
	String numbers = "";
	/**
	 * Request code for the contact picker. onActivityResult matches it with a literal 1, so both
	 * must change together.
	 */
	private final int requestCode = 1;
	
	
	private void initViews(){
		// Any trafficType other than 0 or 1 leaves title null.
		switch(trafficType){
		case 0:
			title = "火车延误查询";
			break;
		case 1:
			title = "航班延误查询";
			break;
		}
		
		backButton = (Button)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView)this.findViewById(R.id.tv_title);
		titleView.setText(title);
		numberInfoView = (TextView)this.findViewById(R.id.traffic_delay_info_tv_number_info);	
		stopView = (TextView)this.findViewById(R.id.traffic_delay_info_tv_stop);
		beginTimeView = (TextView)this.findViewById(R.id.traffic_delay_info_tv_begintime);
		endTimeView = (TextView)this.findViewById(R.id.traffic_delay_info_tv_endtime);
		arriveTimeView = (TextView)this.findViewById(R.id.traffic_delay_info_tv_arrivetime);
		stateView = (TextView)this.findViewById(R.id.traffic_delay_info_tv_state);

		loadSettings = (Button)this.findViewById(R.id.traffic_delay_info_btn_sms);
		loadSettings.setOnClickListener(this);
		mobileInput = (EditText)this.findViewById(R.id.traffic_delay_info_et_mobile);
		contactButton = (Button)this.findViewById(R.id.traffic_delay_info_btn_contact);
		contactButton.setOnClickListener(this);
		sureButton = (Button)this.findViewById(R.id.traffic_delay_info_btn_sure);
		sureButton.setOnClickListener(this);
		
		smsUsePanel = (RelativeLayout) this.findViewById(R.id.traffic_delay_info_rl_use_sms);
		smsSetPanel = (RelativeLayout) this.findViewById(R.id.traffic_delay_info_rl_set_sms);
	}
	
	private void loadData(){
		new ProgressController(parentContext,"初始化数据",activityContext.getResources().getString(R.string.loading),"",false,new TrafficDelayQueryCallback(this)).start();
	}
	
	private void showAddNumberDialog(){
	    String msg;
	    String title;
	    title = "您没有添加任何号码";
	    // The title names the picked number when there is one. Otherwise a fixed text says no
	    // number was added.
	    if(addedNumber!= null && !addedNumber.equals(""))
	    	title = "添加   " + addedNumber;			
	    
		msg = "[继续] 添加当前号码，继续添加新号码\n[取消] 取消当前号码添加\n[确定] 完成添加";
	    
		// Not cancelable, so the user must press one of the three buttons, each handled by a
		// listener built with this activity.
		new AlertDialog.Builder(activityContext)    
        .setTitle(title) 
        .setMessage(msg) 
        .setCancelable(false)
        .setPositiveButton("继续", new AddNumberPositiveListener(this))
        .setNeutralButton("取消", new AddNumberNeutralListener(this))
        .setNegativeButton("确定", new AddNumberNegativeListener(this))
        .show();		
	}
	
	/**
	 * Reads only the first TrafficInfo, and results must be non-null before this runs. An empty
	 * list shows an alert instead of filling the views.
	 */
	protected void fillDelayInfo(){
		if(results.size() > 0){
			trafficNumber = ((TrafficInfo)results.get(0)).getNumber();
			startStop = ((TrafficInfo)results.get(0)).getOriginCity();
			endStop = ((TrafficInfo)results.get(0)).getTerminalCity();
			passStop = ((TrafficInfo)results.get(0)).getArriveCity();
			delayTime = ((TrafficInfo)results.get(0)).getDelayMinutes();
			
			SimpleDateFormat f = new SimpleDateFormat("MM月dd日-kk:mm");
			// Times are Unix seconds; the L suffix makes the product a long, so 3600 becomes
			// 3600000 ms without int overflow. The kk pattern prints hours 1 to 24, so midnight
			// shows as 24.
			beginTimeText = f.format(new Date(((TrafficInfo)results.get(0)).getBeginTime() * 1000L));
			endTimeText = f.format(new Date(((TrafficInfo)results.get(0)).getEndTime() * 1000L));
			arriveTimeText = f.format(new Date(((TrafficInfo)results.get(0)).getArriveTime() * 1000L));
			
			numberInfoView.setText(trafficNumber + " " + startStop + " 至 " + endStop);
			stopView.setText("经停" + passStop + "：");
			beginTimeView.setText(beginTimeText);
			endTimeView.setText(endTimeText);
			arriveTimeView.setText(arriveTimeText);

			// Any positive delay counts as delayed; zero or a negative value counts as normal.
			// Only the normal branch recolors the text orange, so the delayed branch keeps the
			// layout's color.
			if(delayTime > 0)
				stateView.setText("延误状态");
			else{
				stateView.setTextColor(activityContext.getResources().getColor(R.color.orange));
				stateView.setText("正常状态");				
			}
		}else{
			new AlertDialog.Builder(activityContext)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("提醒")
			.setMessage("没有查询到相关的信息，请确认输入是否正确，或者更换查询信息试试。")
			.setPositiveButton("确定", new DelayAlertListener(this))
			.show();
		}
	}
	
	protected void saveSettings(){
		new ProgressController(parentContext,"初始化数据","正在请求设置...","",true,new TrafficSettingCallback(this)).start();		
	}
	
	protected void pickContact(){   
        Intent picker = new Intent();   
        picker.setAction(Intent.ACTION_PICK);   
        picker.setData(ContactsContract.Contacts.CONTENT_URI);   
        // The result comes back to onActivityResult with this requestCode.
        startActivityForResult(picker, requestCode);   
    }
	
	@Override   
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
        switch (requestCode) {   
        case 1:   
            if (resultCode == RESULT_OK && null != data) {   
                Uri contactData = data.getData();   
                        
                // The last segment of the picked contact URI is its id, which is then used to look
                // up a phone number.
                contactId = contactData.getLastPathSegment();   
                addedNumber = BitmapUtils.getContactPhoneNumber(parentContext, contactId);
                // The first number replaces the empty string, and later ones are appended after
                // commas, so "n1" becomes "n1,n2".
                if( numbers.equals("")){
                	numbers = addedNumber;
                }else{
                	numbers += "," + addedNumber;
                }
                showAddNumberDialog();
            }   
            break;   
        }   
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityContext = this;
	    // When hosted in a parent activity, the layout is inflated with the parent's inflater and
	    // parentContext is the parent, which ProgressController and some dialogs use. Otherwise
	    // both contexts are this activity.
	    if(this.getParent() != null){
	       	this.parentContext = this.getParent();
	    	
	    	setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.traffic_delay_info, null));	    	
	    }else {
	       	this.parentContext = this;
	    	setContentView(R.layout.traffic_delay_info);	  
	    }
		super.onCreate(savedInstanceState);
		
		MobclickAgent.onError(activityContext);
		
		Bundle bd = this.getIntent().getExtras();  
		// Without extras, trafficType stays 0, so initViews picks the train title.
		if(bd!=null){
			trafficType = bd.getInt("traffic_type");
			queryType = bd.getInt("traffic_query_type");
			trafficNumber = bd.getString("traffic_number");
		}
		initViews();
		
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_back:
				this.finish();
				break;		
			case R.id.traffic_delay_info_btn_sms:			
				// An empty user id means the user is not logged in. The login prompt is shown on
				// parentContext, and the panels stay as they are.
				userAccount = UserAccountManager.getInstance(activityContext).getUserId();
				if(userAccount.equals("")){
					new AlertDialog.Builder(parentContext)    
			        .setTitle("用户未登陆")
			        .setMessage("您还未登陆，进入登陆操作界面？")
			        .setPositiveButton("我要登陆", new LoginPromptListener(this))
			        .setNegativeButton("取消", null)
			        .show();
					
					return;
				}
				
				// For a logged-in user, the SMS settings panel replaces the usage panel.
				this.smsUsePanel.setVisibility(View.GONE);
				this.smsSetPanel.setVisibility(View.VISIBLE);
				
				break;
			case R.id.traffic_delay_info_btn_contact:
				this.pickContact();
				break;
			case R.id.traffic_delay_info_btn_sure:
				// numbers is overwritten here with the input text, replacing anything built from
				// contact picks. Input that is blank after trim is rejected before saveSettings
				// runs.
				this.numbers = mobileInput.getText().toString();
				if(this.numbers.trim().equals("")){
					new AlertDialog.Builder(activityContext)    
			        .setIcon(android.R.drawable.ic_dialog_alert)
			        .setTitle("提醒")
			        .setMessage("请先选择手机号码")
			        .setPositiveButton("确定", null)
			        .show();
					return;
				}
				
				saveSettings();
				
				break;
		}
	}
	
    @Override
    public void onPause() {
    	MobclickAgent.onPause(activityContext);
    	super.onPause();
    }

    @Override
    public void onResume() {
    	MobclickAgent.onResume(activityContext);
    	super.onResume();
    }	

}
