/*
 * Hosts the app's bottom tab bar with five tabs (home, search, surrounding, user, more), each
 * backed by an activity group that receives the "app_query" extra from the launching intent.
 * onCreate adds the tabs in that fixed order, and updateTabIcons relies on this: it uses each
 * tab's position as the index into both icon arrays. When the user switches tabs, onTabChanged
 * pops that tab's group back to its root through the group's static reference and restyles the
 * indicators. finish is intercepted so that only an exiting activity really closes. Otherwise back
 * returns to the home tab, or asks for confirmation when already on home.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.igexin.slavesdk.MessageManager;
import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.data.BaiduLocationManager;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class MainTabActivity extends TabActivity implements TabHost.OnTabChangeListener{
	
	//定义Tab页的类型标识
	//主页
	public static String homeTag="home";
	//搜索
	public static String searchTag="search";
	//周边
	public static String surroundingTag="surrounding";
	//用户
	public static String userTag="user";
	//更多
	public static String moreTag="more";
	//默认标签（首页）
	public static String defaultTabTag=homeTag;
	
	//定义全局变量
	private Context context;
	//是否正在退出
	boolean exiting;
	/**
	 * 外部传入的查询参数
	 */
	private String appQuery = "";
	
	//底部Tab
	public static TabHost tabHost;
	/**
	 * Loaded from main_tab_bg during onCreate.
	 */
	Drawable backgroundDrawable;
	
	//标签图标
	private int[] normalIcons={
			R.drawable.main_tab_home_normal, R.drawable.main_tab_search_normal, 
			R.drawable.main_tab_surrounding_normal,
			R.drawable.main_tab_user_normal,
			R.drawable.main_tab_more_normal
	};
	//选中时的标签图标
	private int[] pressedIcons={
			R.drawable.main_tab_home_pressed, R.drawable.main_tab_search_pressed, 
			R.drawable.main_tab_surrounding_pressed,
			R.drawable.main_tab_user_pressed,
			R.drawable.main_tab_more_pressed
	};
	
	/**
	 * 底部Tab的索引
	 */
	private int currentTabIndex = 0;
	
	/**
	 * Assigned in onCreate before any indicator is built. createTabIndicator and updateTabIcons
	 * both read it, so neither may run before onCreate sets it.
	 */
	Resources resources = null;

	/**
	 * 创建标签的外观
	 * 
	 * @param icon
	 * @param text
	 * @param selected
	 * @return
	 */
	private View createTabIndicator(Drawable icon, String text, boolean selected) {
		// Inflated with no parent; the TabHost attaches the view when the spec carrying it is
		// added.
		View view = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
		ImageView imageView=(ImageView)view.findViewById(R.id.tab_indicator_icon);
		imageView.setImageDrawable(icon);
		TextView textView = (TextView)view.findViewById(R.id.tab_indicator_text);
		textView.setText(text);
		
		// Only the selected colour is set here. Unselected indicators keep the layout's default
		// text colour until updateTabIcons applies main_tab_normal_text.
		if (selected) {
			textView.setTextColor(resources.getColor(R.color.main_tab_pressed_text));
		}
		view.requestFocus();
		return view;
	}
	
    /**
     * 初始化推送设置
     */
    private void initPushSettings(){
    	AppService service = AppService.getInstance(context);
    	// Called once, at the end of onCreate, with argument 0 on the shared service instance.
    	service.scheduleCheckAlarm(0);
	}

	/**
     * 更新所有标签图标
     */
	private void updateTabIcons(int index) {
		// Position i in the tab widget is also the index into normalIcons and pressedIcons, so
		// there can be no more tabs than icons. For example, index 2 gives child 2 pressedIcons[2]
		// and the pressed colour, while children 0, 1, 3 and 4 get their normalIcons entry and the
		// normal colour.
		for (int i=0;i<tabHost.getTabWidget().getChildCount(); i++){
			View v = tabHost.getTabWidget().getChildAt(i);
			//选中
			if (i==index){
				ImageView imageView=(ImageView)v.findViewById(R.id.tab_indicator_icon);
				imageView.setImageDrawable(resources.getDrawable(pressedIcons[index]));
				TextView textView = (TextView)v.findViewById(R.id.tab_indicator_text);
				textView.setTextColor(resources.getColor(R.color.main_tab_pressed_text));
			}
			//未选中
			else{
				ImageView imageView=(ImageView)v.findViewById(R.id.tab_indicator_icon);
				imageView.setImageDrawable(resources.getDrawable(normalIcons[i]));
				TextView textView = (TextView)v.findViewById(R.id.tab_indicator_text);
				textView.setTextColor(resources.getColor(R.color.main_tab_normal_text));
				
			}
		}
	}
	
	/**
	 * 停止后台定位
	 */
	final void initBackgroundService(){
		
		try{
			// Any exception from obtaining or stopping the location manager is caught and printed,
			// so the caller continues.
			BaiduLocationManager locationService = BaiduLocationManager.getInstance(getApplicationContext());
			locationService.stopLocating();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void finish() {
		AppLogger.debug("MainTabActivity finish");
		//退出程序
		if (exiting){
			super.finish();
		}else{
			//当前页面不在首页
			if (tabHost.getCurrentTabTag().equalsIgnoreCase(homeTag)==false){
				tabHost.setCurrentTabByTag(homeTag);
			}
			else{
				// On the home tab, finishing is left to the dialog's buttons, each listener
				// receiving this activity.
				AlertDialog.Builder alertDialogBuider = new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("确定")
				.setMessage("确定要退出" + this.context.getResources().getString(R.string.app_name) + "吗？")
				.setPositiveButton("确定", new ExitConfirmListener(this))
				.setNegativeButton("取消", new ExitCancelListener(this));

				alertDialogBuider.show();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		//初始化全局变量
		context = this;
		//没有退出
		exiting=false;
		// context and exiting are assigned before super.onCreate, so they are ready before any
		// later step uses them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_activity);
		//umeng错误上报
		MobclickAgent.onError(this.context);
		//透传消息
		MessageManager.getInstance().initialize(getApplicationContext());
		
		// With no extras at all, appQuery stays "". If the bundle exists but lacks "app_query",
		// getString returns null, and that null is forwarded to every tab.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			appQuery = bundle.getString("app_query");
		}
		
		//获取Drawable
		resources = context.getResources();
		
		//初始化Tab
		tabHost = getTabHost();
		backgroundDrawable=resources.getDrawable(R.drawable.main_tab_bg);

		//首页
		Intent homeActivity=new Intent().setClass(this, HomeActivityGroup.class);
		homeActivity.putExtra("app_query", appQuery);
		// Home is the initially selected tab, so its indicator starts with pressedIcons[0] and
		// selected=true. The other tabs start with normal icons.
		TabHost.TabSpec spec=tabHost.newTabSpec(homeTag).setIndicator(createTabIndicator(resources.getDrawable(pressedIcons[0]), "首页",true)).setContent(homeActivity);
		tabHost.addTab(spec);
		// Each tab is made current right after it is added, which makes the TabHost start its
		// content activity group. MoreActivityGroup, for one, stores itself in its static field
		// from onCreate.
		tabHost.setCurrentTabByTag(homeTag);
		
		//搜索
		Intent exploreActivity=new Intent().setClass(this, SearchActivityGroup.class);
		exploreActivity.putExtra("app_query", appQuery);
		spec=tabHost.newTabSpec(searchTag).setIndicator(createTabIndicator(resources.getDrawable(normalIcons[1]), "搜索",false)).setContent(exploreActivity);
		tabHost.addTab(spec);
		tabHost.setCurrentTabByTag(searchTag);
		
		//周边
		Intent surroundingActivity=new Intent().setClass(this, SurroundingActivityGroup.class);
		surroundingActivity.putExtra("app_query", appQuery);
		spec=tabHost.newTabSpec(surroundingTag).setIndicator(createTabIndicator(resources.getDrawable(normalIcons[2]), "周边",false)).setContent(surroundingActivity);
		tabHost.addTab(spec);
		tabHost.setCurrentTabByTag(surroundingTag);
		
		///个人
		Intent userActivity=new Intent().setClass(this, UserActivityGroup.class);
		userActivity.putExtra("app_query", appQuery);
		spec=tabHost.newTabSpec(userTag).setIndicator(createTabIndicator(resources.getDrawable(normalIcons[3]), "会员",false)).setContent(userActivity);
		tabHost.addTab(spec);
		tabHost.setCurrentTabByTag(userTag);
		
		//更多
		Intent moreActivity=new Intent().setClass(this, MoreActivityGroup.class);
		moreActivity.putExtra("app_query", appQuery);
		spec=tabHost.newTabSpec(moreTag).setIndicator(createTabIndicator(resources.getDrawable(normalIcons[4]), "更多",false)).setContent(moreActivity);
		tabHost.addTab(spec);
		tabHost.setCurrentTabByTag(moreTag);
		
		//默认选中首页
		tabHost.setCurrentTabByTag(homeTag);
		
		// The listener is attached only after all tabs are added and home is reselected. The setup
		// switches therefore never reach onTabChanged.
		tabHost.setOnTabChangedListener(this);
		
		
		// Every indicator view gets its own touch listener bound to this activity.
		for(int i = 0; i<tabHost.getTabWidget().getChildCount(); i++ ){
			View view = tabHost.getTabWidget().getChildAt(i);
			view.setOnTouchListener(new TabTouchListener(this));
		}

		//初始化推送设置
		initPushSettings();
		
	}

	@Override
	public void onPause() {
		AppLogger.debug("MainTabActivity onPause");
		MobclickAgent.onPause(this.context);
		super.onPause();
	}

	@Override
	public void onResume() {
		AppLogger.debug("MainTabActivity onResume");
		MobclickAgent.onResume(this.context);
		super.onResume();		
	}
	
	@Override
	public void onTabChanged(String tabId) {
		//当前为首页
		AppLogger.debug("MainTabActivity onTabChanged:" + tabId);
		// The static group references dereferenced below are set when each group is created. A tag
		// matching none of the five checks leaves currentTabIndex unchanged and only refreshes the
		// icons.
		if(tabId.equalsIgnoreCase(MainTabActivity.homeTag)){
			HomeActivityGroup.instance.popToRoot();
			this.currentTabIndex = 0;
		}
		//当前为搜索页
		if(tabId.equalsIgnoreCase(MainTabActivity.searchTag)){
			SearchActivityGroup.current.popToRoot();
			this.currentTabIndex = 1;
		}
		//当前为周边页
		if(tabId.equalsIgnoreCase(MainTabActivity.surroundingTag)){
			SurroundingActivityGroup.currentGroup.popToRoot();
			this.currentTabIndex = 2;
		}
		//当前为个人页
		if(tabId.equalsIgnoreCase(MainTabActivity.userTag)){
			UserActivityGroup.activeGroup.popToRoot();
			this.currentTabIndex = 3;
		}
		//当前为更多页
		if(tabId.equalsIgnoreCase(MainTabActivity.moreTag)){
			MoreActivityGroup.currentGroup.popToRoot();
			this.currentTabIndex = 4;
		}
		
		// Restyles all indicators for the tab just selected, e.g. "surrounding" gives index 2.
		updateTabIcons(currentTabIndex);
	}
}
