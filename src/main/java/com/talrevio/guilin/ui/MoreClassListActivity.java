/*
 * Base activity for the More screen. onCreate sets the layout, inflating it through the parent's
 * inflater when the activity is hosted in a group. It then reads the package info, computes the
 * hot and new flags, binds the header and option rows, and builds a ViewPager. The pager shows
 * CityAppConfig.cityApps three per grid page, with one dot per page. Last, onCreate calls the
 * init() hook that subclasses override.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.config.CityAppConfig;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.model.AppVersion;
import com.talrevio.guilin.model.Counter;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.AppUpdater;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoreClassListActivity extends  Activity implements View.OnClickListener{
	protected TextView titleView;
	protected TextView softTitleView;
	protected TextView versionNameView;
	protected Button backButton;
	protected Button commandButton;

	protected RelativeLayout softUpdateLayout;
	protected RelativeLayout contactLayout;
	protected RelativeLayout businessCooperationLayout;
	protected RelativeLayout aboutUsLayout;
	protected RelativeLayout shareAppLayout;
	private Context activity;
	private Context parentContext;
	
	/*
	 * 透视图及点
	 */
	private ViewPager viewPager;
	private List pages;
	private LinearLayout dotsLayout;
	private PackageInfo packageInfo;
	/*
	 * 分类列表
	 */
	protected List items = new ArrayList();
	
	private AppUpdater loader = null;
	
	private AppVersion moduleInfo = null;
	private boolean hasHotModules = false;
	private boolean hasNewModules = false;
	
	/**
	 * 启动模块
	 */
	final void openModule(int index) {
		
		// Only indices 1, 2, 7 and 8 select a city entry. Any other index keeps the previous
		// moduleInfo, which is null before the first match, and still starts an updater with it.
		switch(index){
		case 1:
			moduleInfo = CityAppConfig.cityInfos[0];
			break;
		case 2:
			moduleInfo = CityAppConfig.cityInfos[1];
			break;
		case 7:
			moduleInfo = CityAppConfig.cityInfos[2];
			break;
		case 8:
			moduleInfo = CityAppConfig.cityInfos[3];
			break;
		}
		//初始化下载器
		loader = new AppUpdater(activity, parentContext, moduleInfo);
		loader.startUpdate();
	}
	
	
	/**
	 * 选中点
	 */
	final void selectDot(int index){
		// An out-of-range index leaves every dot as it is. An in-range index clears all dots, then
		// selects just that one.
		if (index<0 || index>=dotsLayout.getChildCount()) return;
		for (int i=0; i<dotsLayout.getChildCount(); i++){
			ImageView dotView = (ImageView)dotsLayout.getChildAt(i);
			dotView.setSelected(false);
		}
		ImageView selectDot = (ImageView)dotsLayout.getChildAt(index);
		selectDot.setSelected(true);
	}
	
	private void initView() {
		AppLogger.debug("MoreClassListActivity initView");
		
		backButton =(Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		commandButton =(Button)findViewById(R.id.btn_cmd);
		commandButton.setOnClickListener(this);
		titleView =(TextView)findViewById(R.id.tv_title);
		titleView.setText("分类");
		versionNameView =(TextView)findViewById(R.id.more_soft_version_name);
		// packageInfo is read here, so onCreate must look it up before calling initView.
		versionNameView.setText(packageInfo.versionName);
		softTitleView =(TextView)findViewById(R.id.more_soft_title);
		
		softUpdateLayout = (RelativeLayout)findViewById(R.id.more_soft_update);
		contactLayout = (RelativeLayout)findViewById(R.id.more_contact);
		businessCooperationLayout = (RelativeLayout)findViewById(R.id.more_business_cooperation);
		aboutUsLayout = (RelativeLayout)findViewById(R.id.more_about_us);
		shareAppLayout = (RelativeLayout)findViewById(R.id.more_share_app);

		dotsLayout = (LinearLayout)findViewById(R.id.more_soft_vp_ll_dots);
		
		viewPager = (ViewPager)findViewById(R.id.more_soft_vp);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		
		viewPager.setOnTouchListener(new PagerTouchListener(this));
	}

	/**
	 * 动态加载View
	 */
	private void loadPages(){
		populatePages();
	}
	
	/**
	 * 填充ViewPager
	 */
	private void populatePages() {
		//应用个数
		int numOfApps = CityAppConfig.cityApps.length;

		int maxNumPerPage = 3;
		
		pages = new ArrayList();
		
		// The page count below is (numOfApps-1)/3+1, the ceiling of numOfApps/3. For example, 7
		// apps give 3 pages of 3, 3 and 1. With 0 apps, (-1)/3 truncates to 0 in Java, so one
		// empty page is still built.
		final DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
		
		//设置View
		for(int i=0; i<(numOfApps-1)/maxNumPerPage+1; i++){
			// Sizes are given in dp and scaled by density. At density 1.5 the column is 135 px,
			// with 15 px horizontal and 30 px vertical spacing.
			int columnWidth = (int) (90 * displayMetrics.density);
			int horizontalSpacing = (int) (10 * displayMetrics.density);
			int verticalSpacing = (int) (20 * displayMetrics.density);
			
			GridView pageView = new GridView(activity);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			pageView.setLayoutParams(params);
			pageView.setColumnWidth(columnWidth);
			pageView.setHorizontalSpacing(horizontalSpacing);
			pageView.setVerticalSpacing(verticalSpacing);
			pageView.setNumColumns(GridView.AUTO_FIT);
			pageView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			pageView.setGravity(Gravity.CENTER);
			
			List moduleList = new ArrayList();
			for(int j=0; j<maxNumPerPage; j++){
				// Pages take consecutive slices of cityApps, and the bound check lets the last
				// page hold the remainder.
				if(i*maxNumPerPage+j<numOfApps){
					moduleList.add(CityAppConfig.cityApps[i*maxNumPerPage+j]);
				}
			}
			
			//热门模块、新模块ID
			String hotModuleIds = SysConfigManager.getInstance(activity).getSysConfigValue("SERVER_CONFIG_HOT_MODULE_IDS");
			String newModuleIds = SysConfigManager.getInstance(activity).getSysConfigValue("SERVER_CONFIG_NEW_MODULE_IDS");
			
			//设置模块适配器
			pageView.setAdapter(new ModuleGridAdapter(activity, moduleList, hotModuleIds, newModuleIds));
			pageView.setOnItemClickListener(new GridItemClickListener(this));
			pages.add(pageView);

			//点
			ImageView dot = new ImageView(activity);
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not scaled by density like the grid sizes.
			params.setMargins(5, 5, 5, 5);
			dot.setLayoutParams(params);
			dot.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_state_dot_01));
			dot.setSelected(false);
			// Each dot carries its page index, matching its position in dotsLayout.
			dot.setTag(i);
			dotsLayout.addView(dot);
		}
		
		//设置导航在多于一个页面时显示
		if(dotsLayout.getChildCount()<2){
			// The dot row stays visible only when there are two or more pages.
			dotsLayout.setVisibility(View.GONE);
		}
		
		//选中第一个点
		this.selectDot(0);
		
		//大视图
		ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(this.pages);
		// Pages are set on the pager after every dot exists, so selectDot(0) above has already
		// marked the first page.
		viewPager.setAdapter(pagerAdapter);
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLogger.debug("MoreClassListActivity onCreate");

		// Hosted in a group, the content is inflated with the parent's inflater; otherwise the
		// layout id is set directly.
		activity = this;
		if(this.getParent() != null){
			parentContext = this.getParent();
			LayoutInflater inflater = LayoutInflater.from(this.getParent());
			setContentView(inflater.inflate(R.layout.more_class_list, null));
		}else{
			parentContext = this;
			setContentView(R.layout.more_class_list);
		}
		
		// setContentView is called before super.onCreate in both branches.
		super.onCreate(savedInstanceState);
		
		//umeng错误上报
		MobclickAgent.onError(activity);
		
		getIntent().getExtras();
				
		try {
			// On failure the exception is printed and packageInfo stays null.
			packageInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//是否有热门模块
		hasHotModules = BitmapUtils.checkHot(Counter.getCounterA(), Counter.getCounterB());
		hasNewModules = BitmapUtils.checkNew(Counter.getCounterA(), Counter.getCounterB());
		
		//初始化View
		initView();
		//加载选项卡内容
		loadPages();
		//初始化
		init();
	}

	/**
	 * Runs last in onCreate, after views and pages exist. Subclasses fill in their screen here and
	 * then call super.
	 */
	public void init() {
		AppLogger.debug("MoreClassListActivity init");
	}
	
	public void onPostInit(){
	}
	
	@Override
	public void finish() {
		AppLogger.debug("MoreClassActivity finish.");
		super.finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The back button finishes the activity; other ids are handled by subclasses that override
		// onClick.
		case R.id.btn_back: {
			this.finish();
			break;
		}
		default:break;
		}
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(activity);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(activity);
		super.onResume();
	}
}
