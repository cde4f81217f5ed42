/*
 * Builds a home screen that works either alone or inside a parent activity group. onCreate
 * inflates the layout, finds views, starts several AsyncProgress loads, wires listeners, starts a
 * query thread and loads search words, in that order. Helpers that are given this activity
 * (loaders, listeners, threads) can reach its package-private fields and final methods, which this
 * class reads to fill views. City info, once present, sets the ad text and, on the first load
 * only, the special topic and the category tabs that drive a gallery. Search input asks for
 * suggestions, and buttons open other activities.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsabex.ticket.activity.MainActivity;
import com.talrevio.guilin.adapter.GalleryAdapter;
import com.talrevio.guilin.app.ActivityResultCallback;
import com.talrevio.guilin.model.AppVersion;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.AppUpdater;
import com.talrevio.guilin.utility.InfoLogger;
import com.talrevio.guilin.utility.JsonUtil;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends Activity implements OnClickListener, ActivityResultCallback {
	/**
	 * activityContext is always this activity. groupContext is the parent when one exists and
	 * otherwise this activity. AsyncProgress tasks, tab buttons and toasts use groupContext, while
	 * intents and display metrics use activityContext.
	 */
	Context activityContext;
	Context groupContext;
	Handler handler = new Handler();
	
	/**
	 * False between onPause and onResume. onResume sets it back to true before it starts a new
	 * AdAutoScrollThread.
	 */
	boolean resumed = true;

	public MyGallery infoListGallery;

	public MyGallery adGallery;

	String searchKeyword;

	private RelativeLayout adBox;

	private ScrollView mainScrollView;
	
	AdGalleryAdapter adGalleryAdapter;

	private HorizontalScrollView infoTypeScrollView;

	private LinearLayout adPointLayout;

	private TextView adTextView;

	private LinearLayout infoTypeLayout;

	private TextView infoTypeNameView;

	private TextView specialNameView;

	private Button searchButton;

	private LinearLayout searchSuggestBox;

	private Button searchCancelButton;

	private LinearLayout trainLayout;

	private LinearLayout specialLayout;

	private LinearLayout newsLayout;

	private LinearLayout serviceLayout;

	private ListView searchSuggestList;

	private TextView searchKeywordView;

	private GalleryAdapter infoListAdapter;

	EditText searchEditText;

	// 从其它应用跳入到该应用时携带的应用名称和推广名称信息。
	String appQuery = "";
	// 广告图片列表
	List infoList = new ArrayList();

	// 当前广告位置
	int adIndex = 0;
	
	// 当前专题编号	
	private int specificId = 0;
	// 当前专题名称	
	private String specificName = "";
	// 当前城市信息	
	JSONObject cityJson = null;
	
	// 当前信息分类列表
	JSONArray infoTypeArray = null;
	// 当前搜索建议词汇列表
	JSONArray searchWordArray = null;
	
	// 当前选中的分类索引
	private int infoTypeIndex = 0;
	
	AppVersion softUpdateInfo = null;
	AppUpdater appUpdater = null;

	private boolean firstLoad = true;

	/**
	 * Created when the activity is constructed and started once in onCreate; a Thread object
	 * cannot be started a second time.
	 */
	private Thread queryThread = new IndexQueryThread(this);
	
	
	/**
	 * With no extras, appQuery stays "". If extras exist but lack app_query, Bundle.getString
	 * returns null and appQuery becomes null.
	 */
	private void readAppQuery() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			appQuery = bundle.getString("app_query");
			InfoLogger.info("appQuery:" + appQuery);
			AppLogger.debug("appQuery:" + appQuery);
		}
	}

	// 切换广告位
	final void updateAdDots(int adIndex) {
		// 切换图标
		for (int i = 0; i < adPointLayout.getChildCount(); i++) {
			// Each child of adPointLayout is cast to ImageView. The child at adIndex gets the
			// selected drawable and every other child gets the normal one, so one dot is
			// highlighted whenever adIndex is in range. Null children are skipped.
			ImageView imgView = (ImageView) adPointLayout.getChildAt(i);
			if (imgView == null)
				continue;
			if (i == adIndex) {
				imgView.setBackgroundResource(R.drawable.ic_dot_01_selected);
			} else {
				imgView.setBackgroundResource(R.drawable.ic_dot_01_normal);
			}
		}
		this.adIndex = 0;
	}
	
	// 切换分类
	private void scrollInfoType(int oldIndex, int newIndex) {
		// The index is stored first, so the setSelection call in selectInfoType already sees the
		// new tab.
		this.infoTypeIndex = newIndex;
		// 滚动到相应分类位置的相关操作
		Context context = activityContext.getApplicationContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
		// Both offsets start at 5dp, the left margin of the first tab. Each tab before the index
		// adds its width plus 10dp, which covers the 5dp margins on both sides set in
		// buildInfoTypeButtons. With density 2 and tabs 100px and 120px wide, index 2 gives 10 +
		// 120 + 140 = 270px.
		int oldPosition = (int) (dm.density * 5);
		int newPosition = (int) (dm.density * 5); // 基础位置为第一个标题的开始位置
		
		// 计算位移标题坐标位置
		for (int i = 0; i < infoTypeLayout.getChildCount(); i++) {
			View view = infoTypeLayout.getChildAt(i);
			if (view == null)
				continue;
			if (i < oldIndex) {
				oldPosition += view.getWidth() + (int) (dm.density * 10);
			}
			if (i < newIndex) {
				newPosition += view.getWidth() + (int) (dm.density * 10);
			}
		}

		// 标题位移
		animateTranslate(infoTypeNameView, oldPosition, newPosition, 0, 0);
		// 标题位置滚动方法
		infoTypeScrollView.smoothScrollTo(newPosition - infoTypeNameView.getWidth(), 0);
	}
	
	// 标题位移方法
	private void animateTranslate(View view, float xFromDelta,
			float xToDelta, int yFromDelta, int yToDelta) {
		TranslateAnimation ta = new TranslateAnimation(xFromDelta, xToDelta,
				yFromDelta, yToDelta);
		// The animation lasts 50 ms. setFillAfter keeps the name view at xToDelta afterwards, so
		// it stays over the selected tab until the next switch animates it from there.
		ta.setDuration(50);
		ta.setFillAfter(true);
		view.startAnimation(ta);
	}
	
	// 计算搜索词列表长度
	private void setListHeight(SimpleAdapter adapter, ListView list) {
		// Each row is measured with unspecified size (measure(0,0)) and gets 5px of slack. One
		// divider is then added for each gap between rows.
		int totalHeight = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			View listItem = adapter.getView(i, null, list);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight() + 5;
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		totalHeight += list.getDividerHeight() * (list.getCount() - 1);

		Context context = activityContext.getApplicationContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		// A list shorter than the screen is stretched to the screen height minus the ad box. For
		// example, 3 rows of 40px with 1px dividers give 3*45+2 = 137; on an 800px screen with a
		// 300px ad box, the height becomes 500. An empty list always takes this branch.
		if (totalHeight < dm.heightPixels) {
			totalHeight = dm.heightPixels - adBox.getHeight();
		}

		params.height = totalHeight;
		list.setLayoutParams(params);
	}
	
	
	private void findViews() {
		infoListGallery = (MyGallery) findViewById(R.id.index_info_list_gallery);
		adGallery = (MyGallery) findViewById(R.id.index_img_ad_gallery);
		adBox = (RelativeLayout) findViewById(R.id.index_img_ad_box);
		adPointLayout = (LinearLayout) findViewById(R.id.index_img_ad_gallery_point_linear);
		infoTypeLayout = (LinearLayout) findViewById(R.id.index_info_type_ll);
		infoTypeNameView = (TextView) findViewById(R.id.index_info_type_selected_tv_name);
		mainScrollView = (ScrollView) findViewById(R.id.index_main_scv);
		infoTypeScrollView = (HorizontalScrollView) findViewById(R.id.index_info_type_hscv);
		adTextView = (TextView) findViewById(R.id.index_tv_ad_text);
		specialNameView = (TextView) findViewById(R.id.index_subject_tv_special_name);
		newsLayout = (LinearLayout) findViewById(R.id.index_subject_ll_news);
		serviceLayout = (LinearLayout) findViewById(R.id.index_subject_ll_service);
		trainLayout = (LinearLayout) findViewById(R.id.index_subject_ll_train);
		specialLayout = (LinearLayout) findViewById(R.id.index_subject_ll_special);
		searchSuggestList = (ListView) findViewById(R.id.index_search_auto_complate_lv);
		searchSuggestBox = (LinearLayout) findViewById(R.id.index_search_auto_complate_box_ll);
		searchButton = (Button) findViewById(R.id.index_btn_search);
		searchCancelButton = (Button) findViewById(R.id.index_btn_search_cancel);
		searchEditText = (EditText) findViewById(R.id.index_search_keyword_et);
		searchKeywordView = (TextView) findViewById(R.id.index_search_keyword_tv);

		// 设置广告栏的长度
		int titleWidth = activityContext.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels * 4 / 10;

		ViewGroup.LayoutParams layoutparams = adGallery.getLayoutParams();
		layoutparams.height = titleWidth;
		adGallery.setLayoutParams(layoutparams);
	}

	final void selectInfoType(int infoTypePosition) {
		scrollInfoType(infoTypeIndex, infoTypePosition);

		JSONObject infoTypeJson = JsonUtil.getJsonObjectAt(infoTypeArray, infoTypePosition);
		if (infoTypeJson != null)
			infoTypeNameView.setText(JsonUtil.getStringOrEmpty(infoTypeJson, "InforTypeName"));
		infoListGallery.setSelection(infoTypeIndex);
	}
	

	/**
	 * Starts four AsyncProgress tasks on groupContext in this order: IndexSecondaryLoader with a
	 * progress bar, IndexTotalLoader, IndexAdLoader, then IndexShareLoader.
	 */
	private void loadInitialData() {
		loadDataWithProgress();
		
		loadAds();
		
		loadCityInfo();
		
		AsyncProgress progress = new AsyncProgress(groupContext, new IndexShareLoader(this));
		progress.progress();
	}
	
	/**
	 * Must run after findViews, because every view used here comes from it. The six tab and button
	 * views go through onClick; the rest get helper listeners built with this activity.
	 */
	private void bindListeners() {
		// 新闻资讯点击
		newsLayout.setOnClickListener(this);
		// 生活服务点击
		serviceLayout.setOnClickListener(this);
		// GTS列车
		trainLayout.setOnClickListener(this);
		// 专题点击
		specialLayout.setOnClickListener(this);
		// 搜索栏键盘点击
		searchButton.setOnClickListener(this);
		// 搜索栏取消点击
		searchCancelButton.setOnClickListener(this);

		// 点击搜索栏进行关键词搜索
		searchKeywordView.setOnClickListener(new IndexSearchClickListener(this));
		// 防止点击键盘关键词搜索列表出现下边没盖住背景色
		searchEditText.setOnClickListener(new IndexNoOpClickListener(this));
		// 搜索框建议搜索词响应查询
		searchEditText.addTextChangedListener(new IndexSearchTextWatcher(this));
		// 设置广告点击
		adGallery.setOnItemClickListener(new IndexAdItemClickListener(this));
		// 设置广告栏滚动
		adGallery.setOnItemSelectedListener(new IndexAdSelectedListener(this));
		// 点击搜索列表响应查询
		searchSuggestList.setOnItemClickListener(new SearchSuggestClickListener(this));
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public void onGroupActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 新闻资讯
		case R.id.index_subject_ll_news:
			Intent newsIntent = new Intent(activityContext, NewsListActivity.class);
			activityContext.startActivity(newsIntent);
			break;
		// 生活服务
		case R.id.index_subject_ll_service:
			Intent servicesIntent = new Intent(activityContext, CommonClassActivity.class);

			// Module 0 and a fixed title are passed in place of a chosen module.
			servicesIntent.putExtra("moduleID", 0);
			servicesIntent.putExtra("moduleName", "生活服务大全");

			activityContext.startActivity(servicesIntent);
			break;
		// 列车时刻表
		case R.id.index_subject_ll_train:
			Intent timeTableIntent = new Intent(activityContext, MainActivity.class);
			activityContext.startActivity(timeTableIntent);
			break;
		// 专题列表
		case R.id.index_subject_ll_special:
			Intent speicalIntent = new Intent(activityContext, SpecialInfoListActivity.class);
			
			// These values come from applyCityInfo on the first load; until then they are 0 and
			// "".
			speicalIntent.putExtra("special_id", specificId);
			speicalIntent.putExtra("speical_name", specificName);
			
			activityContext.startActivity(speicalIntent);
			break;
		// 点击首页的搜索按钮转去全文搜索
		case R.id.index_btn_search:
			Intent searchIntent = new Intent(activityContext, SearchActivity.class);
			// Opens SearchActivity with flag set and no keyword, unlike doSearch, which sends
			// search_key_word.
			searchIntent.putExtra("flag", true);
			activityContext.startActivity(searchIntent);
			break;
		// 点击取消搜索时的点击
		case R.id.index_btn_search_cancel:
			InputMethodManager manger = (InputMethodManager) getApplicationContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// Toggles the soft keyboard, then hides the suggestions and the cancel button and
			// empties the box.
			manger.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
			// 取消搜索显示列表消失
			searchSuggestBox.setVisibility(View.GONE);
			searchCancelButton.setVisibility(View.GONE);
			// 清空搜索框
			searchEditText.setText("");
			break;
		}
	}
	
	private void loadDataWithProgress() {
		AsyncProgress progress = new AsyncProgress(groupContext, new IndexSecondaryLoader(this));
		progress.setProgressBar("正在初始化数据...");
		progress.progress();
	}

	/**
	 * Used only from onResume on later visits; it runs IndexPrimaryLoader with the retry prompt
	 * turned off.
	 */
	private void reloadData() {
		AsyncProgress progress = new AsyncProgress(groupContext, new IndexPrimaryLoader(this));
		progress.setIsAskRetry(false);
		progress.progress();
	}
	
	private void loadAds() {
		new AsyncProgress(groupContext, new IndexTotalLoader(this)).progress();
	}

	final void applyCityInfo() {
		// Does nothing until cityJson is set. CityStatic is rendered as HTML into the ad text on
		// every call. firstLoad is cleared only inside this branch, so the special topic and the
		// tabs are built once, and onResume starts reloading only after city data has been
		// applied.
		if(cityJson != null) {
			String cityStatic = JsonUtil.getStringOrEmpty(cityJson, "CityStatic");
			adTextView.setText(Html.fromHtml(cityStatic));
			
			if(firstLoad) {
				specificName = JsonUtil.getStringOrEmpty(cityJson, "SpecificName");
				specificId = JsonUtil.getIntOrZero(cityJson, "SpecificID");
				specialNameView.setText(specificName);
				buildInfoTypeButtons();
			}
			firstLoad = false;
		}
	}
	
	final void addAdDots() {
		// Appends one ImageView per entry of infoList without removing old ones, so a second call
		// adds a second set. updateAdDots gives the dots their drawables.
		int imgCount = infoList.size();

		// 有几张图兵根据图的数量创建图标。
		for (int i = 0; i < imgCount; i++) {
			ImageView imgView = new ImageView(this);
			adPointLayout.addView(imgView);
		}
	}

	final void onAdChanged() {
		
	}
	
	// 创建分类按钮
	void buildInfoTypeButtons() {
		if (infoTypeArray != null) {
			infoTypeNameView.setVisibility(View.VISIBLE);
			// Old tabs are removed first, so a rebuild does not duplicate them.
			infoTypeLayout.removeAllViews();
			DisplayMetrics dm = activityContext.getApplicationContext().getResources().getDisplayMetrics();

			for (int i = 0; i < infoTypeArray.length(); i++) {
				Button btn = new Button(groupContext);
				JSONObject infoType = JsonUtil.getJsonObjectAt(infoTypeArray, i % infoTypeArray.length());
				btn.setText(JsonUtil.getStringOrEmpty(infoType, "InforTypeName"));
	            btn.setSingleLine(true);
	            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	            btn.setGravity(Gravity.CENTER);
	            btn.setBackgroundColor(Color.TRANSPARENT);
	            // Each tab has 15dp side padding inside its width and 5dp side margins outside it.
	            // These margins form the 10dp step that scrollInfoType assumes.
	            btn.setPadding((int) (dm.density * 15), 0, (int) (dm.density * 15), 0);
	            // Each listener is given its tab's index i.
	            btn.setOnClickListener(new IndexTabClickListener(this, i));
	            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);  
	            lp.setMargins((int) (dm.density * 5), 00, (int) (dm.density * 5), 0);  
	            infoTypeLayout.addView(btn, lp);
			}
			// The gallery adapter is built over the same array, and selectInfoType(0) then moves
			// the highlight from the current tab back to the first.
			infoListAdapter = new GalleryAdapter(activityContext, infoListGallery, infoTypeArray);
			infoListGallery.setAdapter(infoListAdapter);
			selectInfoType(0);
		}
	}

	// 搜索建议操作
	final void searchSuggest() {
		// The text is trimmed, so input of only spaces counts as empty and hides the suggestion
		// box.
		searchKeyword = searchEditText.getText().toString().trim();
		// 有无关键词
		if (searchKeyword.length() > 0) {
			// IndexCategoryLoader gets the trimmed keyword, and its progress view is shown over
			// the suggestion list with empty text.
			new AsyncProgress(groupContext, new IndexCategoryLoader(this, searchKeyword))
				.setProgressView(searchSuggestList, "").progress();
			
			searchSuggestBox.setVisibility(View.VISIBLE);
			searchCancelButton.setVisibility(View.VISIBLE);
		} else {
			// 无关键词时自动完成框消失
			searchSuggestBox.setVisibility(View.GONE);
			searchCancelButton.setVisibility(View.GONE);
		}		
	}
	
	// 展示搜索词
	final void showSearchWords() {
		// Each string becomes a map under the key "word", which the adapter binds to the row's
		// text view. Entries that getString cannot read are skipped after their stack trace is
		// printed. Nothing changes while searchWordArray is null.
		if (searchWordArray != null) {
			List<Map<String, Object>> lstWordMap = new ArrayList<Map<String, Object>>();

			for (int i = 0; i < searchWordArray.length(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				try {
					map.put("word", searchWordArray.getString(i));
					lstWordMap.add(map);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			

			String[] teste = { "word" };
			int[] to = { R.id.index_search_auto_complate_word_list_item_tv_word };
			AppLogger.error("lstWordMap size:" + String.valueOf(lstWordMap.size()));

			SimpleAdapter simpleAdapter = new SimpleAdapter(activityContext,
					lstWordMap, R.layout.index_search_auto_complate_word_list_item,
					teste, to);

			searchSuggestList.setAdapter(simpleAdapter);
			// Runs after setAdapter, because setListHeight measures rows through that adapter.
			setListHeight(simpleAdapter, searchSuggestList);
		}
	}
	
	private void loadCityInfo() {
		new AsyncProgress(groupContext, new IndexAdLoader(this)).progress();
	}

	private void loadSearchWords() {
		// Unlike the other loads, this one runs on activityContext rather than groupContext.
		new AsyncProgress(activityContext, new IndexRefreshLoader(this)).progress();
	}
	
	final void doSearch() {
		// The text is not trimmed, so a keyword of spaces is sent as it is. The suggestions and
		// the input are cleared before SearchActivity is started through
		// HomeActivityGroup.instance.
		String key = searchEditText.getText().toString();
		if (key == null || key.length() == 0) {
			Toast.makeText(groupContext, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
		} else {
			searchSuggestBox.setVisibility(View.GONE);
			searchCancelButton.setVisibility(View.GONE);
			// 清空输入框
			searchEditText.setText("");
			Intent wordSearchIntent = new Intent(activityContext, SearchActivity.class);			
			wordSearchIntent.putExtra("search_key_word", key);
			
			HomeActivityGroup.instance.startActivity(wordSearchIntent);
		}
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView runs before super.onCreate. When there is a parent, the layout is
		// inflated with the parent's inflater.
		activityContext = this;
		if (this.getParent() != null) {
			groupContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.index_activity, null));
		} else {
			groupContext = this;
			setContentView(R.layout.index_activity);
		}
		super.onCreate(savedInstanceState);
		
	    MobclickAgent.onError(activityContext);
	    
	    readAppQuery();
	    
	    // Views must be found before loads and listeners use them. The query thread and the
	    // search-word load are started last.
	    findViews();
	    
	    loadInitialData();
	    
	    bindListeners();
	    
	    queryThread.start();
				
		loadSearchWords();
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(activityContext);
		super.onPause();
		resumed = false;
	}

	@Override
	public void onResume() {
		MobclickAgent.onResume(activityContext);
		super.onResume();
		// Reloads only after applyCityInfo has cleared firstLoad, so the first resume after
		// onCreate does not load twice.
		if (!firstLoad) {
			reloadData();
		}
		
		resumed = true;
		
		// A new AdAutoScrollThread is started on every resume, after resumed is already true.
		new AdAutoScrollThread(this).start();
	}
	
}
