/*
 * Shows news categories as a row of tab buttons above a ViewPager that has one page per category.
 * onCreate inflates the layout, through the parent activity's inflater when it is embedded in one,
 * then starts an AsyncProgress with NewsListLoadListener and binds the back, contribute and
 * page-change listeners. setupPagerAdapter and buildTypeTabs both read typeArray, so they can only
 * do their work once it is set. The selected tab is kept in selectedIndex, and selectType moves
 * the typeNameView label from the old tab's offset to the new one and can also turn the pager.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.adapter.NewsPagerAdapter;
import com.talrevio.guilin.utility.JsonUtil;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsListActivity extends Activity implements View.OnClickListener {

	private Context viewContext;
	
	private Button backButton;
	private Button commandButton;
	private TextView titleView;
	private TextView typeNameView;
	
	private LinearLayout typeLayout;
	private HorizontalScrollView typeScroll;
	private ViewPager viewPager;
	private NewsPagerAdapter adapter;
	
	private Handler handler = new Handler();

	private int selectedIndex = 0;
	
	JSONArray typeArray;
	
	Context context;
	
	private void initExtra(){
		
	}
	
	/**
	 * Offsets start at the 5dp left margin, and each earlier tab adds its width plus 10dp for both
	 * side margins. At density 2 with tab widths 100 and 120, tab 2 sits at 10 + 120 + 140 =
	 * 270px. Widths read 0 until the tabs have been laid out.
	 */
	private void scrollToTab(int oSel, int nSel){
		selectedIndex = nSel;
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int left = (int) (5*dm.density);
        int nLeft = (int) (5*dm.density);
        for(int i=0; i<typeLayout.getChildCount(); i++){
        	View it = typeLayout.getChildAt(i);
        	if(it != null){
        		if(i<oSel)
        			left += it.getWidth() +  (int) (10*dm.density);
        		if(i<nSel)   
        			nLeft += it.getWidth() + (int) (10*dm.density);
        	}
        	
        }
        this.slideView(typeNameView, left, nLeft, 0, 0);
        
        // Scrolls so the new tab's offset lands one label width in from the left edge.
        typeScroll.smoothScrollTo(nLeft-typeNameView.getWidth() , 0);
	}

	/**
	 * selectedIndex still holds the old tab here, which scrollToTab uses as the animation's start
	 * before replacing it.
	 */
	void selectType(int index, boolean changePage){
		scrollToTab(selectedIndex, index);
		JSONObject tmpType = JsonUtil.getJsonObjectAt(typeArray, index);
		typeNameView.setText(JsonUtil.getStringOrEmpty(tmpType, "NewsTypeName"));
		
		if(changePage){
			viewPager.setCurrentItem(index, true);
		}
	}
	
	private void slideView(View view, float fromX, float toX, int fromY, int toY){
		TranslateAnimation tAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
		tAnimation.setDuration(250);
		// Keeps the label drawn at the end offset, which matches the start offset the next slide
		// computes from selectedIndex.
		tAnimation.setFillAfter(true);
		view.startAnimation(tAnimation);
	}

	private void initViews(){

		backButton = (Button)findViewById(R.id.btn_back);
		commandButton = (Button)findViewById(R.id.btn_cmd);
		commandButton.setText("投稿");
		titleView = (TextView)findViewById(R.id.tv_title);
		
		typeNameView = (TextView)findViewById(R.id.news_list_type_selected_tv_name);
		typeLayout = (LinearLayout)findViewById(R.id.news_list_info_type_ll);
		typeScroll = (HorizontalScrollView)findViewById(R.id.news_list_hslv_nav_bar);
		viewPager = (ViewPager)findViewById(R.id.news_list_vp); 
	}

	private void loadContent(){
		fetchTypes();
		setTitleText();
	}

	private void setTitleText(){
		titleView.setText("南宁资讯");
	}

	private void bindListeners(){
		backButton.setOnClickListener(this);
		commandButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new NewsListPageListener(this));
	}

	private void fetchTypes(){
		new AsyncProgress(context, new NewsListLoadListener(this)).
			setProgressView(viewPager, "正在努力加载数据...").
			progress();
	}
	
	final void setupPagerAdapter(){
		adapter = new NewsPagerAdapter(context, this.typeArray);
		viewPager.setAdapter(adapter);
	}
	
	/**
	 * Returns early when typeArray is null; otherwise the tabs are rebuilt from scratch, with
	 * buttons made in viewContext so they match the inflating context. Each listener keeps its own
	 * index, and the method ends by selecting tab 0 and turning the pager to it.
	 */
	final void buildTypeTabs(){
		if(this.typeArray == null)
			return;
		typeNameView.setVisibility(View.VISIBLE);
		
		JSONObject tmpType;
		Button tmpButton;

	    typeLayout.removeAllViews();

	    DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
	    
		for(int i = 0; i < typeArray.length(); i++) {
			tmpButton = new Button(this.viewContext);
			tmpType = JsonUtil.getJsonObjectAt(typeArray, i);
			tmpButton.setText(JsonUtil.getStringOrEmpty(tmpType, "NewsTypeName"));
			tmpButton.setSingleLine(true);
			tmpButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tmpButton.setGravity(Gravity.CENTER);
			tmpButton.setBackgroundColor(Color.TRANSPARENT);
			// Padding and margins are given in dp and converted with the screen density, so tabs
			// keep the same proportions on every display.
			tmpButton.setPadding((int) (15*dm.density), 0, (int) (15*dm.density), 0);
			tmpButton.setOnClickListener(new NewsListItemClickListener(this, i));
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT); 
			lp1.setMargins((int) (5*dm.density), 0, (int) (5*dm.density), 0);
			typeLayout.addView(tmpButton, lp1);
		}
		
		selectType(0, true);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			Intent contributeIntent = new Intent(context,PostNewsContributeActivity.class);
			
			context.startActivity(contributeIntent);
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		context = this;
		// getParent() is non-null when this activity is embedded in another, and then the parent's
		// inflater builds the view.
		if(this.getParent() != null){
			this.viewContext = this.getParent();
			View view = LayoutInflater.from(this.getParent()).inflate(R.layout.news_list_activity, null);   
			setContentView(view); 

		}else{
			this.viewContext = this;
			setContentView(R.layout.news_list_activity);

		}
		MobclickAgent.onError(context);

		initExtra();
		initViews();
		loadContent();
		bindListeners();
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
