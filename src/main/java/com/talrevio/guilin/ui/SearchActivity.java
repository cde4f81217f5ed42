/*
 * Runs a keyword search with three panels that take turns: search history, auto-complete
 * suggestions and a paged result list. onCreate reads the extras, binds the views and builds the
 * result adapter. It then either searches at once or loads hot words, and only after that attaches
 * the listeners. Typing goes through SearchTextWatcher to autoComplete, the search button goes
 * through submitSearch and startSearch to loadResults, and pulling at the end of the result list
 * goes to SearchRefreshListener. keyword, page, resultItems, displayedItems, loading, hasMore,
 * historyList and autoCompleteArray are package-visible shared state that the helper classes, each
 * given this activity, can read and change.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.guilin.data.SearchKeywordManager;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchActivity extends Activity implements View.OnClickListener {
	
	Context parentContext;
	
	Context context;
	
	private TextView titleText;
	
	private Button backButton;
	
    private Button clearHistoryButton;
    
    private Button searchButton;
    
    private Button cancelButton;
    
    EditText keywordEdit;
    
    private ListView historyListView;
    
    private ListView autoCompleteListView;
    
    ScrollView historyScrollView;
    
    RelativeLayout autoCompleteLayout;
    
    private RelativeLayout titleBackLayout;
    
    private RelativeLayout resultLayout;
    
    LinearLayout surveyLayout;
    
    RadioButton satisfiedRadio;
    
    RadioButton unsatisfiedRadio;
    
	/**
	 * History entries. showHistory leaves the list untouched while this is null.
	 */
	List historyList ;
	
	/**
	 * Suggestions for the current text. showAutoComplete reads this and does nothing when it is
	 * null.
	 */
	JSONArray autoCompleteArray;
	
	PullToRefreshListView resultListView;
	
	SearchResultAdapter resultAdapter;
	
	TextView noResultText;
	
	private Handler handler = new Handler();
	
	private boolean resumed = true;
	
	private boolean fromHome = false;
	
	/**
	 * Shared by submitSearch, which stores the text as typed, and autoComplete, which stores it
	 * trimmed; the last one called decides the value.
	 */
	String keyword = "";
	List resultItems = new ArrayList();
	List displayedItems = new ArrayList();
	int page = 1;
	int resultCount = 0;
	String categoryId = "";
	private String categoryName = "";
	
	/**
	 * loading blocks overlapping loadResults calls. page restarts at 1 on every new search.
	 */
	boolean loading = false;
	boolean hasMore = false;
	
	private void readExtras(){
		/* 得到上一个Activity(或Group)传来的参数*/
		Bundle extras = getIntent().getExtras(); 
		// A keyword extra sets fromHome only when it is non-empty. A flag extra is read afterwards
		// and overrides it, so keyword x with flag false ends with fromHome false. A
		// search_key_word extra holding null leaves keyword null, which setupInitialView checks
		// for.
		if(extras != null) {
			if (extras.containsKey("search_key_word")) {
				keyword = extras.getString("search_key_word");
				if (keyword != null && keyword.length() > 0) {
					fromHome = true;
				}
			}
			
			if (extras.containsKey("flag")) {
				fromHome = extras.getBoolean("flag");				
			}
			
			if (extras.containsKey("calss_id")) {
				categoryId = extras.getString("calss_id");
			}
			
			if (extras.containsKey("class_name")) {
				categoryName = extras.getString("class_name");
			}
		}
	}
	
	/**
	 * result 1 means satisfied and 0 means unsatisfied; the message gains 不 only for 0. Only the
	 * positive button passes result on, through FeedbackDialogClickListener; the negative button
	 * just closes the dialog.
	 */
	private void showFeedbackDialog(final int result) {
		new AlertDialog.Builder(parentContext)
				.setTitle("提交")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("提交对本次搜索结果" + (result == 0 ? "不" : "") + "满意?")
				.setPositiveButton("提交", new FeedbackDialogClickListener(this, result))
				.setNegativeButton("放弃", null)
				.show();

	}
	
	/**
	 * Sets the list's height to fit every row, so the list shows at full height instead of
	 * scrolling on its own. Each row is measured unconstrained, since measure(0, 0) is
	 * UNSPECIFIED, and padded by 5. For example, three rows of 40 with a divider of 1 give 3 × 45
	 * + 1 × 2 = 137.
	 */
	private void setListHeight(SimpleAdapter adapter,ListView list) { 
		int totalHeight = 0; 
		for (int i = 0, len = adapter.getCount(); i < len; i++) { 
			View listItem = adapter.getView(i, null, list); 
			listItem.measure(0, 0); 
			totalHeight += listItem.getMeasuredHeight()+5; 
		} 

		ViewGroup.LayoutParams params = list.getLayoutParams();

		params.height = totalHeight + (list.getDividerHeight() * (list.getCount() - 1));

		list.setLayoutParams(params);
	}
	
	private void bindViews() {

		this.titleText = (TextView) this.findViewById(R.id.tv_title);
		this.backButton = (Button) this.findViewById(R.id.btn_back);
		this.noResultText = (TextView) this.findViewById(R.id.search_result_tv_no_result);
		this.resultLayout = (RelativeLayout) this.findViewById(R.id.search_result_rl);

		this.keywordEdit = (EditText) this.findViewById(R.id.search_keyword_et);
		this.historyScrollView = (ScrollView) this.findViewById(R.id.search_scv_history);
		this.historyListView = (ListView) this.findViewById(R.id.search_history_lv);
		this.autoCompleteListView = (ListView) this.findViewById(R.id.search_auto_complate_lv);
		this.autoCompleteLayout = (RelativeLayout) this.findViewById(R.id.search_auto_complate_rl);

		this.resultListView = (PullToRefreshListView) this.findViewById(R.id.search_result_list_lv);
		// With PULL_FROM_END, only pulling at the bottom of the results fires
		// SearchRefreshListener.
		this.resultListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
		

		this.searchButton = (Button) this.findViewById(R.id.search_btn_search);
		this.cancelButton = (Button) this.findViewById(R.id.search_btn_cancel);
		
		
		this.clearHistoryButton = (Button) this.findViewById(R.id.search_history_btn_clear);
		
		this.titleBackLayout = (RelativeLayout) this.findViewById(R.id.title_back);
		this.surveyLayout = (LinearLayout) this.findViewById(R.id.search_result_survey_ll);
		this.satisfiedRadio = (RadioButton) this.findViewById(R.id.search_result_survey_01);
		this.unsatisfiedRadio = (RadioButton) this.findViewById(R.id.search_result_survey_02);
	}
	
	private void setupResultList() {
		resultAdapter = new SearchResultAdapter(context, resultItems);
		resultListView.setAdapter(resultAdapter);
		
		setupInitialView();
	}
	
	/**
	 * Needs readExtras to have run, because keyword, fromHome and categoryName decide which branch
	 * is taken.
	 */
	private void setupInitialView() {
		this.titleText.setText("搜索结果");
		if (!this.fromHome) {
			this.backButton.setVisibility(View.GONE);
			this.titleText.setText("搜索");
		}
		
		// With a keyword from extras the search runs at once. Otherwise hot words load, and
		// SearchKeyboardTask runs 500 ms later on a Timer thread.
		if (this.keyword != null && this.keyword.length() > 0) {
			// This setText happens before bindListeners adds SearchTextWatcher, so it does not
			// trigger autoComplete.
			this.keywordEdit.setText(this.keyword);
			this.submitSearch();

			// The hint changes only when a category name came in the extras.
			if (this.categoryName != null && this.categoryName.length() > 0) {
				this.keywordEdit.setHint("在本分类下继续搜索");
			}
		} else {
			loadHotWords();
			
			new Timer().schedule(new SearchKeyboardTask(this), 500);
		}
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
		this.satisfiedRadio.setOnClickListener(this);
		this.unsatisfiedRadio.setOnClickListener(this);
		
		keywordEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		clearHistoryButton.setOnClickListener(this);
		
		historyListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
		autoCompleteListView.setOnItemClickListener(new SearchSuggestItemClickListener(this));
		resultListView.setOnRefreshListener(new SearchRefreshListener(this));
		resultListView.setOnItemClickListener(new SearchResultItemClickListener(this));
	}
	
	final void loadHotWords() {
		AsyncProgress progress = new AsyncProgress(context, new SearchHotWordsTask(this));
		progress.progress();
	}
	
	final void showHistory(){
		resultLayout.setVisibility(View.GONE);
		historyScrollView.setVisibility(View.VISIBLE);
		// A null list leaves the history panel shown but does not change its list.
		if(historyList != null){
			List data = new ArrayList();
			
			Map map;
			// Each entry becomes a one-key map under word, the key that SimpleAdapter binds to the
			// row's text view.
			for(int i=0; i<historyList.size(); i++){
				map = new HashMap();
				map.put("word", historyList.get(i));
				data.add(map);
			}
			SimpleAdapter wordList = new SimpleAdapter(context, data,
					R.layout.search_keyword_history_list_item, new String[] { "word"},
					new int[] {R.id.search_keyword_history_list_item_tv_word });
			
			historyListView.setAdapter(wordList);
			setListHeight(wordList,historyListView);
			
			// The clear button shows only when there is at least one entry.
			if(data.size() > 0){
				clearHistoryButton.setVisibility(View.VISIBLE);
			}else{
				clearHistoryButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Reads the untrimmed text. An empty box shows a toast on parentContext, and nothing else
	 * changes.
	 */
	final void submitSearch(){

		this.keyword = keywordEdit.getText().toString();

		if(this.keyword.length() == 0){
			Toast.makeText(this.parentContext, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
		}else{
			startSearch();
		}
	}

	private void startSearch(){
		// The length check repeats the one in submitSearch, so a call with an empty keyword does
		// nothing.
		if(this.keyword.length() != 0){
			this.surveyLayout.setVisibility(View.VISIBLE);
			
			InputMethodManager imm = (InputMethodManager)this.getApplicationContext().getSystemService(
				      Context.INPUT_METHOD_SERVICE);        
				imm.hideSoftInputFromWindow(this.keywordEdit.getWindowToken(), 0);
			
			autoCompleteLayout.setVisibility(View.GONE);
			historyScrollView.setVisibility(View.GONE);
			this.resultLayout.setVisibility(View.VISIBLE);
			// The keyword is passed to saveSearchHistory before any results load.
			SearchKeywordManager.getInstance(context).saveSearchHistory(this.keyword);

			// A new search restarts at page 1 and empties both result lists before loading.
			this.page = 1;
	        this.resultItems.clear();
	        this.displayedItems.clear();   
	        this.loadResults();
        }
	}

	final void loadResults(){

		// loading is set here and is not cleared anywhere in this class; while it stays true,
		// every call is ignored.
		if (!this.loading) {
			this.loading = true;
			this.noResultText.setVisibility(View.GONE);
			
			AsyncProgress progress = new AsyncProgress(context, new SearchPagingTask(this))
      			.setDefaultRetry()
					.setProgressName(context.getString(R.string.loading));
      			// Only the first page shows progress over the result list; later pages load
      			// without covering it.
      			if(this.page == 1){
      				progress.setProgressView(this.resultListView, context.getString(R.string.loading));
      			}
      			progress.progress(); 
		}
	}
	
	private void confirmClearHistory(){
		new AlertDialog.Builder(parentContext)
	        .setIcon(android.R.drawable.ic_dialog_alert)
	        .setTitle("确定")
	        .setMessage("确定要清除全部搜索历史吗？")
	        .setPositiveButton("确定", new ClearHistoryClickListener(this))
	        .setNegativeButton("取消", null)
	        .show();
	}
	
	final void autoComplete(){
		
		// Trimmed, so text of only spaces counts as empty and hides the suggestions.
		this.keyword = keywordEdit.getText().toString().trim();

		if (this.keyword.length() > 0) {
			// SearchLoadListener gets the keyword as it was at this call, so a later edit does not
			// change what this request asks for.
			AsyncProgress progress = new AsyncProgress(parentContext, new SearchLoadListener(this, keyword));
			progress.setProgressView(autoCompleteListView,"");
			progress.progress();
			autoCompleteLayout.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);

		} else {

			autoCompleteLayout.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		}
	}
	final void showAutoComplete(){
		if(	autoCompleteArray != null){

			// The results are hidden whenever suggestions are shown.
			resultLayout.setVisibility(View.GONE);

			List data = new ArrayList();

			Map map;
			for(int i=0; i<autoCompleteArray.length(); i++){
				map = new HashMap();		
				// An entry that cannot be read as a string is logged and left out, so the list may
				// be shorter than the array.
				try {
					map.put("word", autoCompleteArray.getString(i));
					data.add(map);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			SimpleAdapter wordList = new SimpleAdapter(context, data,
					R.layout.search_auto_complate_word_list_item, new String[] { "word"},
					new int[] {R.id.search_auto_complate_word_list_item_tv_word });

			autoCompleteListView.setAdapter(wordList);	    
		}
	}

	@Override
	public void finish() {
		
		super.finish();
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.search_btn_search:
			this.submitSearch();
			break;
		case R.id.search_btn_cancel:
			// Cancel clears the box and hides the suggestions, the results and the survey. The
			// history panel's visibility is not changed here.
			this.autoCompleteLayout.setVisibility(View.GONE);
			this.cancelButton.setVisibility(View.GONE);
			this.resultLayout.setVisibility(View.GONE);
			this.keywordEdit.setText("");
			this.surveyLayout.setVisibility(View.GONE);
			break;
		case R.id.search_result_survey_01:
			// The satisfied radio sends 1 and the unsatisfied radio sends 0.
			this.showFeedbackDialog(1);
			break;
		case R.id.search_result_survey_02:
			this.showFeedbackDialog(0);
			break;
		case R.id.search_history_btn_clear:
			this.confirmClearHistory();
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
					getParent()).inflate(R.layout.search_activity, null);
			this.setContentView(view);
		}else{
			parentContext = this;
			this.setContentView(R.layout.search_activity);
		}
		
		super.onCreate(icicle);
		MobclickAgent.onError(context);
		// readExtras must come before setupResultList, because its setupInitialView reads keyword
		// and fromHome. bindListeners comes last, so the start-up text and search run with no
		// watcher attached.
		this.readExtras();
		
		this.bindViews();
		this.setupResultList();
		this.bindListeners();
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
		// resumed is false between onPause and onResume, and starts out true.
		this.resumed = false;
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
		this.resumed = true;
	}	
    
}
