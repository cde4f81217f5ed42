/*
 * Lists the information points of one category, with a title bar, filter buttons (area or star
 * rating, category, sort), a search box with suggestions and a load-more footer. onCreate reads
 * the module and category from the intent, may show a one-time notice for the category, builds the
 * views, then starts an init step with CityIdLoadCallback and a first page load with
 * InfoListLoadCallback. Filter buttons open picker activities for a result; onActivityResult
 * stores the picked ids, clears the list and calls resetAndLoad, which resets paging and loads
 * again. Loaded rows reach the screen through onMapReceiveDataSuccess, which replaces the contents
 * of displayList and notifies dataAdapter.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.config.HomeModules;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * 信息列表类。
 */
public class InfoListActivity extends Activity implements View.OnClickListener {

	// 上下文对象。
	Context context;
	
	// 显示用上下文对象（有父活动时为父活动）。
	Context displayContext;
	
	// 类别ID。
	int categoryId;

	// 模块ID。
	int moduleId;

	// 类别名称。
	private String categoryName;
	
	// 模块名称。
	private String moduleName;
	
	// 类别提示信息。
	private String classAlertMsg;
	
	// 返回按钮。
	private Button backButton;
	
	// 首页按钮。
	private Button homeButton;
	
	// 标题。
	private TextView moduleTitleView;
	
	// 星级按钮。
	private Button starButton;
	
	// 区域按钮。
	private Button sectionAreaButton;
	
	// 类别按钮。
	private Button categoryButton;
	
	// 排序按钮。
	private Button sortButton;

	// 列表集合对象。
	List infoList = new ArrayList();

	// 页号码。
	int pageNo;

	// 无数据提示信息。
	TextView noDataView;

	// 自动填充列表。
	private ListView autoCompleteList;
	
	// 信息列表。
	private ListView listView;
	
	// 隐藏内容。
	private LinearLayout hiddenLayout;
	
	// 页脚视图。
	View footerView;
	
	// 页脚文本。
	TextView footerText;

	// 页脚进度条。
	ProgressBar footerProgress;
	
	// 内容布局。
	private LinearLayout dataLayout;
	
	// 加载的记录数。
	int loadedCount;

	// 自动完成布局。
	private LinearLayout autoCompleteBox;

	Handler handler = new Handler();
	
	// 关键词。
	EditText keywordInput;
	
	// 最后一次输入的关键词。
	String lastKeyword;
	
	// 搜索按钮。
	private Button searchButton;
	
	// 取消搜索按钮。
	private Button cancelSearchButton;

	// 联想词集合。
	JSONArray suggestWords = null;
	
	// 区域数据集合。
	List sectionList = new ArrayList();
	
	// 数据。
	private List displayList = new ArrayList();
	// 列表适配器对象。
	private InfoListAdapter dataAdapter;
	/**
	 * Reset to 0 together with pageNo and loadedCount in resetAndLoad.
	 */
	int totalCount;
	// 当前的站点及区域名称
	String sectionAreaName = "";
	
	// 当前的站点ID。
	int sectionAreaId;
	
	// 排序名称。
	String sortName = "";

	// 排序ID。
	int sortId;
	
	// 父级区域ID。
	private int parentAreaId;
	
	// 分类默认站点及区域 (返回的是ID字符串)
	private String categorySectionAreaId = "";
	
	// 星级ID。
	int starId;
	
	// 经度。
	double longitude = 0.0D;
	
	// 纬度。
	double latitude = 0.0D;
	
	// 界面是否处于活动状态。
	boolean isActive = true;
	// 是否已加载数据。
	private boolean dataLoaded = false;

	// 选择页面返回的结果代码。
	private static final int RESULT_SECTION_AREA = 0x00;
	/**
	 * RESULT_SECTION_AREA is 0, which equals Activity.RESULT_CANCELED, so a picker closed without
	 * a choice also matches the area case in onActivityResult.
	 */
	private static final int RESULT_CATEGORY = 0x01;
	private static final int RESULT_SORT = 0x02;
	private static final int RESULT_STAR = 0x03;
	/**
	 * These are compared against the resultCode a picker returns, not the request code, which is 0
	 * for every picker.
	 */
	private static final int RESULT_MODULE = 0x06;
	
	// 起始页。
	private final int startPage = 0x01;
	
	// 分页大小。
	private final int pageSize = 20;

	// 联想词加载线程。
	private Thread loaderThread = new AutoRefreshThread(this);
	
	// #########################
	// 入口函数。
	// #########################
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// context always points at this activity, while displayContext is the parent when hosted
		// inside another activity; dialogs, toasts and ProgressController are given
		// displayContext.
		context = this;
		// (1.1) 有父活动时用父活动填充布局。
		if(getParent() != null){
				displayContext = getParent();
				setContentView(LayoutInflater.from(getParent()).inflate(R.layout.info_list, null));
		} else {
				displayContext = this;
				setContentView(R.layout.info_list);
		}
		super.onCreate(savedInstanceState);
		
		// 错误处理。
		MobclickAgent.onError(context);

		// (1.2) 读取被传递的类别。
		Bundle bundle = this.getIntent().getExtras();
		// Without extras moduleId and categoryId stay 0 and the names stay null, so the title and
		// category button show no text.
		if (bundle != null) {
			moduleId = bundle.getInt("moduleID");
			moduleName = bundle.getString("moduleName");
			categoryId = bundle.getInt("calss_id");
			categoryName = bundle.getString("class_name");
			classAlertMsg = bundle.getString("class_alert_msg");
		}
		
		// 显示提示信息。
		if (classAlertMsg != null && classAlertMsg.length() > 0) {
			// 提示消息显示次数。
			int value = 0;
			// The per-category counter is stored as text under the key prefix plus the id, for
			// example CLIENT_DATA_CLASS_ALERT_COUNT_12; any exception from the lookup or the parse
			// leaves value at 0, so the notice is shown.
			try {
				value = Integer.parseInt(SysConfigManager.getInstance(context)
					.getSysConfigValue("CLIENT_DATA_CLASS_ALERT_COUNT_"
							+ String.valueOf(categoryId)));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			// 只提示一次。
			if (value <= 0) {
				// 显示提示对话框。
				new DelayedDialog(new AlertDialog.Builder(displayContext)
						.setMessage(classAlertMsg)
						.setPositiveButton("我知道了", null)
						.create()).show(2000L);
				
				// Saving value + 1 after showing means category 12 stores "1" on its first visit,
				// and later visits skip the notice.
				SysConfigManager.getInstance(context).saveSysConfig(
					"CLIENT_DATA_CLASS_ALERT_COUNT_" + String.valueOf(categoryId), String.valueOf(value + 1));
			}
		}

		// 初始化组件。
		initViews();
		
		// 显示初始弹出窗口。
		showInitDialog();

		// 加载数据。
		resetAndLoad();
	}

	// #########################
	// 初始化视图。
	// #########################
	
	/**
	 * 1.初始化视图。
	 */
	private void initViews() {
		// (1.1) 查找标题栏组件。
		// ----------------------------
		
		// 返回按钮。
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		// 首页按钮。
		homeButton = (Button)findViewById(R.id.btn_cmd);
		homeButton.setText("首页");
		homeButton.setOnClickListener(this);
		// The home button is configured but hidden; its click would finish this activity just as
		// back does.
		homeButton.setVisibility(android.view.View.GONE);
		
		// 模块名称。
		moduleTitleView = (TextView) findViewById(R.id.tv_title);
		moduleTitleView.setText(moduleName);
		
		// 星级按钮。
		starButton = (Button)findViewById(R.id.info_list_btn_star);
		starButton.setOnClickListener(this);
		
		// 区域按钮。
		sectionAreaButton = (Button) findViewById(R.id.info_list_btn_sectionarea);
		sectionAreaButton.setOnClickListener(this);
		
		// 类别按钮。
		categoryButton = (Button) findViewById(R.id.info_list_btn_category);
		categoryButton.setText(categoryName);
		categoryButton.setOnClickListener(this);
		
		// 排序按钮。
		sortButton = (Button)findViewById(R.id.info_list_btn_sort);
		sortButton.setOnClickListener(this);
		
		// 显示模块按钮。
		setModuleButtons(moduleId);
		
		// (1.2) 查找内容显示区域。
		// -------------------------------
		
		// 无数据提示。
		noDataView = (TextView) findViewById(R.id.info_list_tv_no_data);

		// 列表对象。
		listView = (ListView) findViewById(R.id.info_list_lv);
		// Row taps are handled by InfoListItemClickListener.
		listView.setOnItemClickListener(new InfoListItemClickListener(this));
		
		// 底层隐藏布局。
		hiddenLayout = (LinearLayout)findViewById(R.id.info_list_hidden);
		
		// (1.3) 填充页脚视图载入更多。
		// ---------------------------------
		
		// 填充页脚视图内容。
		footerView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_view_more, null,
						false);
		footerText = (TextView) footerView
				.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.list_view_more_pg);
		footerView.setOnClickListener(new InfoListRefreshClickListener(this));
		// The footer is added before setAdapter, the order ListView needs on older Android
		// versions; tapping it runs InfoListRefreshClickListener.
		listView.addFooterView(footerView);

		// 创建列表适配器对象。
		dataAdapter = new InfoListAdapter(context, displayList);
		// The adapter is built over displayList, which onMapReceiveDataSuccess and clearList
		// change in place rather than replacing.
		listView.setAdapter(dataAdapter);
		
		// (1.4) 查找搜索组件。
		// --------------------------
		
		// 关键词输入框。
		keywordInput = (EditText)findViewById(R.id.info_list_search_keyword_et);
		searchButton = (Button)findViewById(R.id.info_list_search_btn_search);
		cancelSearchButton = (Button)findViewById(R.id.info_list_search_btn_cancel);
		autoCompleteList = (ListView) findViewById(R.id.info_list_search_auto_complate_lv);
		autoCompleteBox = (LinearLayout) findViewById(R.id.info_list_search_auto_complate_box_ll);
		dataLayout = (LinearLayout) findViewById(R.id.info_list_data_ll);
		
		// (1.5) 为组件绑定监听器。
		// ---------------------------------
		// 查找按钮绑定监听器。
		searchButton.setOnClickListener(this);
		cancelSearchButton.setOnClickListener(this);
		// Every text change goes to InfoListSearchTextWatcher, and tapping a suggestion goes to
		// SearchSuggestionClickListener.
		keywordInput.addTextChangedListener(new InfoListSearchTextWatcher(this));
		autoCompleteList.setOnItemClickListener(new SearchSuggestionClickListener(this));
	}
	
	/**
	 * 显示模块按钮。
	 */
	private void setModuleButtons(int moduleId) {
		// 模块5显示星级按钮，其余显示区域按钮。
		if (moduleId == HomeModules.MODULE_HOTEL) {
			// Exactly one of the two filter buttons is visible: the star button only for
			// HomeModules.MODULE_HOTEL, the area button otherwise.
			starButton.setVisibility(android.view.View.VISIBLE);
			sectionAreaButton.setVisibility(android.view.View.GONE);
		} else {
			sectionAreaButton.setVisibility(android.view.View.VISIBLE);
			starButton.setVisibility(android.view.View.GONE);
		}
	}
	
	// #########################
	// 排序、分类、区域管理。
	// #########################

	/**
	 * 设置列表数据。 
	 */
	synchronized void onMapReceiveDataSuccess(final List list) {
		// 标记已经加载过数据。
		dataLoaded = true;

		// 清空旧数据。
		displayList.clear();

		// 加载数据到列表。
		displayList.addAll(list);

		// 提示已更新。
		dataAdapter.notifyDataSetChanged();
	}

	// #########################
	// 排序、分类、区域管理。
	// #########################

	/**
	 * 显示初始化对话框。
	 */
	private void showInitDialog() {
		// The init step uses CityIdLoadCallback and an area failure text; onCreate starts it
		// before resetAndLoad starts its own ProgressController.
		ProgressController controller = new ProgressController(displayContext, "初始化",
				context.getResources().getString(R.string.loading),
				"获取区域失败。", "", false, true, false, null, new CityIdLoadCallback(this));
		controller.start();
	}

	// #########################
	// 数据加载。
	// #########################
	
	/**
	 * 2.加载数据。
	 */
	private void resetAndLoad() {		
		// pageNo restarts at startPage (1) and both counters go to zero so paging begins again;
		// infoList is emptied here, while displayList is left to clearList.
		pageNo = startPage;
		loadedCount = 0;
		totalCount = 0;
		// 清除列表数据。
		infoList.clear();
		// 标记已经加载过数据。
		dataLoaded = true;
		// 加载进度提示。
		loadData();
	}
	
	/**
	 * 加载数据。
	 */
	final void loadData() {
		// 加载进度提示。
		new ProgressController(displayContext, "加载数据", 
				context.getResources().getString(R.string.loading), 
				"加载数据失败。", "", 
				false, false, false, null, 
				new InfoListLoadCallback(this))
			.start();
	}
	
	// #########################
	// 搜索。
	// #########################
	
	/**
	 * 联想词查询。
	 */
	final void onSearchTextChanged() {
		// The trimmed text is recorded in lastKeyword before the lookup starts, so input "  ab "
		// is looked up as "ab".
		String key = keywordInput.getText().toString().trim();
		lastKeyword = key;
		if (key.length() > 0) {
			// A non-empty key shows the suggestion box and cancel button and hides the data
			// layout; an empty key reverses all three.
			AsyncProgress progress = new AsyncProgress(displayContext, new ItemLoadListener(this, key));
			progress
				.setProgressView(autoCompleteList, "")
				.progress();
			autoCompleteBox.setVisibility(android.view.View.VISIBLE);
			cancelSearchButton.setVisibility(android.view.View.VISIBLE);
			dataLayout.setVisibility(android.view.View.GONE);
		} else {
			autoCompleteBox.setVisibility(android.view.View.GONE);
			cancelSearchButton.setVisibility(android.view.View.GONE);
			dataLayout.setVisibility(android.view.View.VISIBLE);
		}
	}
	
	/**
	 * 显示联想词列表。
	 */
	final void showSuggestions() {
		// Nothing changes while suggestWords is null. Each string becomes a map under "word",
		// bound to the row text view, so ["park","hotel"] gives two rows; entries whose getString
		// fails are skipped.
		if (suggestWords != null) {
			ArrayList lstWordMap = new ArrayList();
			for (int i = 0; i < suggestWords.length(); i++) {
				HashMap<String, Object> map = new HashMap();
				try {
					map.put("word", suggestWords.getString(i));
					lstWordMap.add(map);
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
			AppLogger.error("lstWordMap size:" + String.valueOf(lstWordMap.size()));
			SimpleAdapter sAdapter = new SimpleAdapter(
					context,
                    lstWordMap,
                    R.layout.index_search_auto_complate_word_list_item,
                    new String[]{"word"},
                    new int[]{R.id.index_search_auto_complate_word_list_item_tv_word});
			autoCompleteList.setAdapter(sAdapter);
		}
	}

	/**
	 * 搜索动作触发器。
	 */
	final void doSearch() {
		// Unlike onSearchTextChanged this key is not trimmed, so input made only of spaces passes
		// the empty check.
		String key = keywordInput.getText().toString();
		if (key == null || key.length() == 0) {
			Toast.makeText(displayContext, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
		} else {
			autoCompleteBox.setVisibility(android.view.View.GONE);
			cancelSearchButton.setVisibility(android.view.View.GONE);
			dataLayout.setVisibility(android.view.View.VISIBLE);
			// The input is cleared and the search UI restored before SearchActivity starts with
			// the untrimmed key.
			keywordInput.setText("");
			
			// 进入搜索结果页面。
			Intent intent = new Intent(context, SearchActivity.class);
			intent.putExtra("class_name", categoryName);
			intent.putExtra("search_key_word", key);
			// The category id goes out as a String here, whereas the category picker receives it
			// as an int.
			intent.putExtra("calss_id", String.valueOf(categoryId));
			context.startActivity(intent);
		}
	}

	// #########################
	// 列表处理器。
	// #########################
	
	/**
	 * 清空列表。
	 */
	private synchronized void clearList() {
		// 清空列表数据。
		displayList.clear();
		
		// 清空后立即刷新数据。
		dataAdapter.notifyDataSetInvalidated();			
	}

	// #########################
	// 处理选择页面返回结果。
	// #########################
	
	/* 
	 * 处理选择页面返回结果。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Every picker is started with request code 0, so all results arrive in this branch and
		// resultCode selects the case.
		if (requestCode == RESULT_SECTION_AREA) {
			// 恢复按钮背景。
			starButton.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.ic_state_btn_sectionarea_normal));
			// All four buttons get their normal backgrounds back on any result, including a picker
			// closed without a choice.
			sectionAreaButton.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.ic_state_btn_sectionarea_normal));
			categoryButton.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.ic_state_btn_category_normal));
			sortButton.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.ic_state_btn_sort_normal));
			
			// -----------------
			// 区域
			// -----------------
			if (resultCode == RESULT_SECTION_AREA) {
				// A cancelled picker also returns 0 and lands in this case; a null intent or
				// bundle then skips the reload.
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						// 获取区域名称。
						String sectionName = bundle.getString("selectSectionName");
						
						// 获取站点及区域ID。
						sectionAreaId = bundle.getInt("selectSectionAreaId");
						// parentAreaId is sent back to the area picker as selectPareId the next
						// time it opens.
						parentAreaId = bundle.getInt("selectPareId");
						
						// 给按钮赋值。
						sectionAreaButton.setText(BitmapUtils.ellipsize(sectionName, 14, "..."));
						
						// 清空列表数据。
						clearList();
						
						// 重载与加载数据。
						resetAndLoad();
					}
				}
			}
			
			// -----------------
			// 分类
			// -----------------
			if (resultCode == RESULT_CATEGORY) {
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						// 获取类别，模块ID以及类别名称。
						String categoryName = bundle.getString("selectCategoryName");
						categoryId = bundle.getInt("selectCategoryId");
						moduleId = bundle.getInt("selectModuleId");
						moduleName = bundle.getString("selectModuleName");
						// categorySectionAreaId is passed to the area picker as
						// selectCategorySectionAreaID.
						categorySectionAreaId = bundle.getString("selectCategorySectionAreaID");
						this.categoryName = categoryName;
						
						// 显示模块按钮。
						this.setModuleButtons(moduleId);
						
						// 给按钮赋值。
						categoryButton.setText(BitmapUtils.ellipsize(categoryName, 14, "..."));
						moduleTitleView.setText(moduleName);
						
						// 清空列表数据。
						clearList();
						
						// 重载与加载数据。
						resetAndLoad();
					}
				}
			}
			
			// This case updates the category and module but not moduleName, so the title keeps its
			// current text.
			if (resultCode == RESULT_MODULE) {
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						// 获取类别、模块ID以及类别名称。
						String categoryName = bundle.getString("selectCategoryName");
						categoryId = bundle.getInt("selectCategoryId");
						moduleId = bundle.getInt("selectModuleId");						
						this.categoryName = categoryName;
						
						// 显示模块按钮。
						this.setModuleButtons(moduleId);
						
						// 给按钮赋值。
						categoryButton.setText(BitmapUtils.ellipsize(categoryName, 14, "..."));
						moduleTitleView.setText(moduleName);
						
						// 清空列表数据。
						clearList();
						
						// 重载与加载数据。
						resetAndLoad();
					}
				}
			}
			
			// -----------------
			// 排序
			// -----------------
			if (resultCode == RESULT_SORT) {
				// Like the other cases, this stores the picked id, shortens the label with
				// BitmapUtils.ellipsize using limit 14 and suffix "...", then calls clearList and
				// resetAndLoad, so loading restarts from page 1.
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						// 获取排序名称。
						String sortName = bundle.getString("selectSortName");
						
						// 获取排序ID。
						sortId = bundle.getInt("selectSortId");
						
						// 给按钮赋值。
						sortButton.setText(BitmapUtils.ellipsize(sortName, 14, "..."));
						
						// 清空列表数据。
						clearList();
						
						// 重载与加载数据。
						resetAndLoad();
					}
				}
			}
			
			// -----------------
			// 星级
			// -----------------
			if (resultCode == RESULT_STAR) {
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						// 获取星级名称。
						String starName = bundle.getString("selectStarName");
						
						// 获取星级ID。
						starId = bundle.getInt("selectStarId");
						
						// 给按钮赋值。
						starButton.setText(BitmapUtils.ellipsize(starName, 14, "..."));
						
						// 清空列表数据。
						clearList();
						
						// 重载与加载数据。
						resetAndLoad();
					}
				}
			}
		}
	}

	// #########################
	// 点击监听器。
	// #########################

	@Override
	public void onClick(View view) {
		// 获取点击按钮ID。
		int id = view.getId();
		// Both home and back finish this activity.
		switch (id) {
			case R.id.btn_cmd:
				// 返回首页。
				this.finish();
				break;
			case R.id.btn_back:
				// 返回上一页。
				finish();
				break;
			case R.id.info_list_btn_sectionarea:
				// 跳转至站点及区域页面。
				Intent intent = new Intent(context, InfoListSectionAreaActivity.class);
				// sectionList is sent as a Serializable extra together with the current area,
				// parent area and category area ids.
				intent.putExtra("sectionList", (Serializable)sectionList);
				intent.putExtra("selectSectionAreaId", sectionAreaId);
				intent.putExtra("selectPareId", parentAreaId);
				intent.putExtra("selectCategorySectionAreaID", categorySectionAreaId);
				
				// 修改按钮背景。
				sectionAreaButton.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.ic_state_btn_sectionarea_selected));
				
				// 打开选择页面，并等待返回。
				startActivityForResult(intent, RESULT_SECTION_AREA);
				break;
			case R.id.info_list_btn_category:
				// 跳转至分类页面。
				Intent intent2 = new Intent(context, InfoListClassSelectorActivity.class);
				intent2.putExtra("calss_id", categoryId);
				
				// 修改按钮背景。
				categoryButton.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.ic_state_btn_category_selected));
				
				// 打开选择页面，并等待返回。
				startActivityForResult(intent2, 0);
				// The category, sort and star pickers use request code 0, the same value as
				// RESULT_SECTION_AREA, which onActivityResult depends on.
				break;
			case R.id.info_list_btn_sort:
				// 跳转至排序页面。
				Intent intent3 = new Intent(context, InfoListSortActivity.class);
				
				intent3.putExtra("selectSortId", sortId);
				intent3.putExtra("selectModuleId", moduleId);
				
				// 修改按钮背景。
				sortButton.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.ic_state_btn_sort_selected));
				
				// 打开选择页面，并等待返回。
				startActivityForResult(intent3, 0);
				break;
			case R.id.info_list_btn_star:
				// 跳转至星级页面。
				Intent intent4 = new Intent(context, InfoListStarActivity.class);
				
				intent4.putExtra("selectStarId", starId);
				intent4.putExtra("selectModuleId", moduleId);
				
				// 修改按钮背景。
				starButton.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.ic_state_btn_sectionarea_selected));
				
				// 打开选择页面，并等待返回。
				startActivityForResult(intent4, 0);
				break;
			case R.id.info_list_search_btn_search:
				// 搜索动作触发器。
				doSearch();
				break;
			case R.id.info_list_search_btn_cancel:
				// 取消搜索。
				autoCompleteBox.setVisibility(android.view.View.GONE);
				cancelSearchButton.setVisibility(android.view.View.GONE);
				// setText also notifies the watcher added in initViews.
				keywordInput.setText("");
				dataLayout.setVisibility(android.view.View.VISIBLE);
				break;
			default:
				break;
		}
	}

	// #########################
	// 暂停控制。
	// #########################

	@Override
	public void onPause() {
		// 统计。
		MobclickAgent.onPause(context);
		// isActive is false from onPause until the next onResume.
		isActive = false;
		super.onPause();
	}

	@Override
	public void onResume() {
		// 统计。
		MobclickAgent.onResume(context);
		isActive = true;
		super.onResume();
	}

}
