/*
 * Shows one movie-ticket order and lets the user cancel or confirm it. onCreate reads the order
 * id, status, status label and info id from the launching intent, binds the views, then starts a
 * ProgressController run with a LoadOrderCallback to fetch the order. updateViews renders the
 * order's fields and decides which control appears: the header cancel button when the info id is
 * 0, or the bottom cancel/confirm row otherwise, and in both cases only for status 0. Each action
 * first asks for confirmation in a dialog with its own listener class, and cancelOrder and
 * confirmOrder wrap the two operations in their own ProgressController runs. While the stored user
 * id is empty, every resume shows a login prompt, and updateViews blanks the rendered details.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.model.MovieOrder;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;

public class MovieOrderDetailActivity extends Activity implements View.OnClickListener {
	
	Context activityContext;
	/**
	 * Both context fields point at the hosting parent activity when this screen is embedded in
	 * one, and at this activity otherwise. See onCreate.
	 */
	private Context dialogContext;
	private Context parentContext;
	private TextView titleText;
	private Button backButton;
	Button commandButton;
	private Button cancelButton;
	private Button confirmButton;
	private TextView orderIdText;
	private TextView telText;
	private TextView movieNameText;
	private TextView broadcastTimeText;
	private TextView hallNameText;
	private TextView hallSeatsText;
	private TextView shopNameText;
	private TextView shopAddressText;
	private TextView shopTelText;
	private TextView remarkText;	
	TextView statusNameText;	
	private RelativeLayout remarkLayout;
	LinearLayout operationLayout;
	
	int orderId;		
	/**
	 * Stays -1 only when the intent has no extras, so neither cancel control is shown. If extras
	 * exist but lack the key, Bundle.getInt returns 0 instead, which counts as the cancellable
	 * status.
	 */
	int orderStatus = -1;		
	String userToken;    
    String statusName;
	/**
	 * Selects the control layout in updateViews: 0 means the header command button, and any other
	 * value means the bottom cancel/confirm row.
	 */
	int infoId;	
	/**
	 * Starts as null, and updateViews skips all field rendering while it is still null.
	 */
	MovieOrder order = null;	
	
	String statusEnabled = "1";
    String statusDisabled = "0";
    String statusActive = "1";
	   
    
    /**
     * Must run after setContentView, because it looks views up in the inflated layout. It must
     * also run before updateViews or the dialogs, which dereference these fields.
     */
    private void initViews(){
		
		backButton = (Button)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		commandButton = (Button)this.findViewById(R.id.btn_cmd);
		commandButton.setText("取消订单");
		commandButton.setOnClickListener(this);
		// Starts hidden, and only updateViews reveals it.
		commandButton.setVisibility(View.GONE);
		
		titleText = (TextView)this.findViewById(R.id.tv_title);
		titleText.setText("订票订单详情");
		
		orderIdText = (TextView)this.findViewById(R.id.movie_order_detail_right_tv_orderid);
		statusNameText = (TextView)this.findViewById(R.id.movie_order_detail_right_tv_statusname);
		telText = (TextView)this.findViewById(R.id.movie_order_detail_right_tv_tel);
		movieNameText = (TextView)this.findViewById(R.id.movie_order_detail_right_tv_moviename);
		broadcastTimeText = (TextView)this.findViewById(R.id.movie_order_detail_right_tv_broadcasttime);
		hallNameText = (TextView)this.findViewById(R.id.movie_order_detail_right_tv_hallname);
		hallSeatsText = (TextView)this.findViewById(R.id.movie_order_detail_right_tv_hallseats);
		shopNameText = (TextView)this.findViewById(R.id.movie_order_detail_right_tv_shopname);
		shopAddressText = (TextView)this.findViewById(R.id.movie_order_detail_right_tv_shopaddress);
		shopTelText = (TextView)this.findViewById(R.id.movie_order_detail_right_tv_shoptel);
		remarkText = (TextView)this.findViewById(R.id.movie_order_detail_right_tv_remark);
		remarkLayout = (RelativeLayout)this.findViewById(R.id.movie_order_detail_rl_remark);
		
		operationLayout = (LinearLayout)this.findViewById(R.id.movie_order_detail_ll_op);
		cancelButton = (Button)this.findViewById(R.id.movie_order_detail_btn_cancel);
		cancelButton.setOnClickListener(this);
		confirmButton = (Button)this.findViewById(R.id.movie_order_detail_btn_confirm);
		confirmButton.setOnClickListener(this);
	}
	
	/**
	 * The third text is empty here, while the cancel and confirm runs pass a success message in
	 * that slot. What happens with the loaded data is up to LoadOrderCallback.
	 */
	private void loadOrderDetail(){				
		new ProgressController(activityContext,
                "获取订票订单数据",
                "获取订票订单数据...",
                "", 
                true, 
                new LoadOrderCallback(MovieOrderDetailActivity.this))
		      .start();		
	}
	
	final void updateViews(){
		
		// Worked cases: info id 0 with status 0 shows the header button and hides the row. Info id
		// 7 with status 0 hides the header button and shows the row. Any status other than 0 hides
		// both.
		if(this.infoId == 0){        
	        if (this.orderStatus == 0){
	            commandButton.setVisibility(View.VISIBLE);
	        }else{
	            commandButton.setVisibility(View.GONE);        
	        }
	        
	        operationLayout.setVisibility(View.GONE);
	        
	    }else{
	        commandButton.setVisibility(View.GONE);
	        if (this.orderStatus == 0){
	            operationLayout.setVisibility(View.VISIBLE);
	        }else{
	            operationLayout.setVisibility(View.GONE);
	        }
	    }
		
		
		// With no order loaded, the text views keep whatever they already show.
		if(order != null){										        
	        orderIdText.setText(String.valueOf(order.getOrderId()));
	        statusNameText.setText(this.statusName);	        
	        telText.setText(order.getTel());	        
	        movieNameText.setText(order.getMovieName());
	        SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
	        // The stored time is in seconds, and the L suffix keeps the multiplication in long
	        // arithmetic. For example, 90 becomes 90000 ms, which is formatted in the device's
	        // default time zone.
	        broadcastTimeText.setText(sdf.format(order.getBroadcastTime() * 1000L));
	        hallNameText.setText(order.getHallName());
	        hallSeatsText.setText(order.getHallSeats());
	        
	        shopAddressText.setText(order.getShopAddress());
	        shopNameText.setText(order.getShopName());
	        shopTelText.setText(order.getShopTel());
	        // The literal text "null" in any letter case is treated as no remark. This branch only
	        // ever makes the remark row visible and never hides it.
	        if(order.getRemark() != null && order.getRemark().length() > 0 && !order.getRemark().equalsIgnoreCase("null")){
	        	remarkText.setText(order.getRemark());
	        	remarkLayout.setVisibility(View.VISIBLE);
	        }	        	        
	    }
        
        // This runs after the fill, so with no logged-in user it overrides what was just rendered.
        // The detail texts are blanked and both cancel controls are hidden, even for status 0.
        if ( UserAccountManager.getInstance(activityContext).getUserId().length() == 0){
        	orderIdText.setText("");	            
            telText.setText("");
            movieNameText.setText("");
            broadcastTimeText.setText("");
            hallNameText.setText("");
            hallSeatsText.setText("");
            
            shopAddressText.setText("");
            shopNameText.setText("");
            shopTelText.setText("");
            remarkText.setText("");
			
			commandButton.setVisibility(View.GONE);
			operationLayout.setVisibility(View.GONE) ;
        }
	}
	
	/**
	 * Same pattern as loadOrderDetail, with a success message. The actual request is the job of
	 * CancelOrderCallback, and for confirmOrder below, ConfirmOrderCallback.
	 */
	final void cancelOrder(){				
		new ProgressController(activityContext,
                "取消订单",
                "正在取消订单",
                "取消订单成功", 
                true, 
                new CancelOrderCallback(MovieOrderDetailActivity.this))
		      .start();		
	}
	
	final void confirmOrder(){				
		new ProgressController(activityContext,
                "确认订单",
                "正在确认订单",
                "确认订单成功", 
                true, 
                new ConfirmOrderCallback(MovieOrderDetailActivity.this))
		      .start();		
	}
	
	/**
	 * Runs on every resume, so the prompt comes back each time the screen returns without a user
	 * id. It is not cancelable, so the user must choose one of the two buttons, each handled by
	 * its own listener class.
	 */
	private void showLoginPrompt(){
		if ( UserAccountManager.getInstance(activityContext).getUserId().length() == 0){        
	        new AlertDialog.Builder(parentContext)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("未登陆")
	        .setMessage("您还未登陆，查看订单,请先登录。")
	        .setCancelable(false)
	        .setPositiveButton("我要登陆", new LoginPromptPositiveListener(MovieOrderDetailActivity.this))
	        .setNegativeButton("放弃", new LoginPromptNegativeListener(MovieOrderDetailActivity.this))
	        .show();   
	    }
	}  
	
	@Override
	public void onClick(View v) {       
        
        switch(v.getId()){
        case R.id.btn_back:
            this.finish();
            break;
            
        case R.id.movie_order_detail_btn_cancel: 
            // A null negative listener simply dismisses the dialog. Only the positive button's
            // listener goes further.
            new AlertDialog.Builder(dialogContext)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("确定")
            .setMessage("您确认要取消该订单吗？")
            .setPositiveButton("确定", new CancelOrderDialogListener(MovieOrderDetailActivity.this))       
            .setNegativeButton("取消", null)
            .show();
            break;
        case R.id.movie_order_detail_btn_confirm: 
            new AlertDialog.Builder(dialogContext)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("确定")
            .setMessage("您确认订单提交吗？")
            .setPositiveButton("确定", new ConfirmOrderDialogListener(MovieOrderDetailActivity.this))       
            .setNegativeButton("取消", null)
            .show();
            break;
            
        // The header command button, labelled as cancel in initViews, asks nearly the same
        // question as the bottom cancel button. It goes through a different listener class,
        // CancelOrderButtonDialogListener.
        case R.id.btn_cmd:  
            new AlertDialog.Builder(dialogContext)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("确定")
            .setMessage("确认要取消该订单吗？")
            .setPositiveButton("确定", new CancelOrderButtonDialogListener(MovieOrderDetailActivity.this))       
            .setNegativeButton("取消", null)
            .show();    
            break;  
        }        
    }	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
    	activityContext = this;
		super.onCreate(savedInstanceState);
		
		// When embedded in a parent activity, the layout is inflated through the parent's inflater
		// and dialogs are built on the parent's context. Standalone, everything uses this
		// activity.
		if(this.getParent() != null){
			dialogContext = this.getParent();
			parentContext = this.getParent();
			setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.movie_order_detail, null));
		}else{
			dialogContext = this;
			parentContext = this;
			setContentView(R.layout.movie_order_detail);
		}
		MobclickAgent.onError(activityContext);
		
        // If there are no extras, orderId and infoId stay 0, orderStatus stays -1 and statusName
        // stays null.
        Bundle bd = getIntent().getExtras();
        if(bd != null){
            this.infoId = bd.getInt("info_id");
            this.orderId = bd.getInt("order_id");
            this.orderStatus = bd.getInt("order_status");
            this.statusName = bd.getString("order_statusname");
        }
        
        // Captured once at creation, so a login that happens later is not reflected in this field.
        this.userToken = UserAccountManager.getInstance(activityContext).getUserId();
		
		// Views are bound before the load starts, so anything that renders into them afterwards
		// finds them set.
		initViews();
		loadOrderDetail();
	}
    
    @Override
    public void onPause(){
    	super.onPause();   
		MobclickAgent.onPause(activityContext);
    }    
    
    @Override
    public void onResume(){
    	// Called before super.onResume, so the check also runs on the first resume right after
    	// onCreate.
    	showLoginPrompt();
    	super.onResume();
		MobclickAgent.onResume(activityContext);
    }
    
}
