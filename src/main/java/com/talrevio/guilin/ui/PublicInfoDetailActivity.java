/*
 * Shows one public-information article. onCreate chooses how to host the layout, reads the ids
 * passed in, binds the views and starts a ProgressController that is given a
 * PublicInfoDetailLoadCallback holding this activity. showInfo then copies the article's fields
 * into the text views. The album button forwards infoId, the title and moduleId to AlbumActivity.
 * When this activity runs inside a group, parentContext is the group and the progress UI is built
 * on it.
 */
package com.talrevio.guilin.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.Article;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PublicInfoDetailActivity extends Activity implements View.OnClickListener {
	
	Context parentContext;
	
	private Context context;
	
	private TextView titleText;
	
	private TextView infoTitleText;
	
	private TextView authorText;
	
	private TextView timeText;
	
	private TextView detailText;
	
	private Button backButton;
	
	private Button extraButton;
	
	private Button showAlbumButton;
	
	int infoId;
	
	/**
	 * Starts as an empty Article, so info is non-null before anything assigns it.
	 */
	Article info=new Article();
	
    private int moduleId;

	private int classId;
	
    private void bindViews() {
		
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		showAlbumButton = (Button) this.findViewById(R.id.public_info_detail_btn_show_album);
		showAlbumButton.setOnClickListener(this);
		
		titleText = (TextView) this.findViewById(R.id.tv_title);
		titleText.setText("公共信息");
		
		infoTitleText = (TextView) this.findViewById(R.id.public_info_detail_tv_title);
		authorText = (TextView) this.findViewById(R.id.public_info_detail_tv_author);
		timeText = (TextView) this.findViewById(R.id.public_info_detail_tv_time);
		detailText = (TextView) this.findViewById(R.id.public_info_detail_tv_detail);
		
	}
    
    private void loadData() {
		ProgressController controller = new ProgressController(
				parentContext, "初始化数据", context.getResources().getString(R.string.loading), "", true, new PublicInfoDetailLoadCallback(this));
		controller.start();		
	}
    
    /**
     * Package-visible rather than private, so classes in this package that hold this activity,
     * such as the load callback, can call it. The update time is read as seconds and scaled to
     * milliseconds, so 90061 becomes 90061000 ms and is formatted as a yyyy-MM-dd day in the
     * default time zone. A time of zero or less leaves timeText as the layout set it.
     */
    @SuppressLint("SimpleDateFormat")
	final void showInfo(){
    	
    	if(info != null){
    		infoTitleText.setText(info.getTitle());
    		authorText.setText(info.getAuthor());
    		detailText.setText(info.getDetail());
    		
    		if (info.getUpdateTime() > 0) {
	    		String timeStr = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(info.getUpdateTime()*1000));
				timeText.setText(timeStr);
    		}
    	}
    }
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.public_info_detail_btn_show_album:
			Intent intent = new Intent(context, AlbumActivity.class);
			// infoId comes from the extras, not from info, so a missing info_id extra sends 0.
			intent.putExtra("info_id", infoId);
			intent.putExtra("info_title", info.getTitle());
			intent.putExtra("moduleID", moduleId);
	    	context.startActivity(intent);
			break;
		}
        
	}
	
	/**
     * 当第一次加载Activity时调用onCreate
     */
	@Override
	public void onCreate(Bundle icicle) {
		
		context = this;
		// Inside an ActivityGroup the layout is inflated with the parent's inflater and
		// parentContext points at the parent. Standalone, both use this activity. In both branches
		// the content view is set before super.onCreate.
		if(getParent() != null){
			parentContext = getParent();
			View view = LayoutInflater.from(
					getParent()).inflate(R.layout.public_info_detail, null);
			this.setContentView(view);
		}else{
			parentContext = this;
			this.setContentView(R.layout.public_info_detail);
		}
		super.onCreate(icicle);
		MobclickAgent.onError(context);
		/* 得到上一个Activity(或Group)传来的参数*/
		Bundle extras = getIntent().getExtras();
		
		// Without extras, moduleId, classId and infoId stay 0. Bundle.getInt also returns 0 for
		// any single missing key.
		if(extras != null) {
			this.moduleId = extras.getInt("moduleID");
			this.classId = extras.getInt("calss_id");
			this.infoId = extras.getInt("info_id");
		}
		// Views are bound before loadData, because showInfo writes into the text views found here.
		this.bindViews();
		this.loadData();
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
	@Override
	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}	
}
