/*
 * Shows the comments of one news item in a pull-to-refresh list. onCreate reads info_id, finds the
 * views and registers NewsCommentListRefreshListener. setupAdapter then binds NewsCommentAdapter
 * over comments and calls refresh. refresh resets page to 1, clears comments and commentBuffer and
 * calls loadData. loadData runs an AsyncProgress with default retry, whose results go to
 * NewsCommentListLoadListener; only the first page covers the list with a loading view.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class NewsCommentListActivity extends Activity implements
		View.OnClickListener {

	Context context; // 当前ActivityContext

	private Context parentContext; // 父ActivityContext

	// 列表相关
	PullToRefreshListView listView;
	TextView emptyText;// 用来显示数据为空的提示信息

	NewsCommentAdapter adapter;

	List comments = new ArrayList(); // 原始评论
	List commentBuffer = new ArrayList(); // 评论缓冲
	/**
	 * page starts at 1 and refresh puts it back there; loadData treats 1 as the first load.
	 */
	int page = 1;

	// 参数相关
	int infoId = 0;
	int pendingCount = 0;

	private ImageButton backButton;

	private void readInfoId() {
		Bundle bundle = getIntent().getExtras();
		// infoId stays 0 when the extra is absent; the containsKey check keeps that default
		// instead of reading a missing key.
		if (bundle != null && bundle.containsKey("info_id")) {
			infoId = bundle.getInt("info_id");
		}
	}

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.news_comment_imgbtn_back);
		emptyText = (TextView) findViewById(R.id.news_comment_list_tv_no_data);
		listView = (PullToRefreshListView) findViewById(R.id.news_comment_list_lv);
		// Only pulling up from the end of the list triggers the refresh listener; pulling down at
		// the top does nothing.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
	}

	private void setListeners() {
		listView.setOnRefreshListener(new NewsCommentListRefreshListener(this));
		backButton.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	private void setupAdapter() {
		adapter = new NewsCommentAdapter(context, comments);
		listView.setAdapter(adapter);
		// refresh runs after setAdapter, so the list is already bound to the cleared comments list
		// when the first load starts.
		refresh();
		onReady();
	}

	private void onReady() {

	}

	private void refresh() {
		page = 1;
		comments.clear();
		commentBuffer.clear();
		loadData();
	}

	final void loadData() {
		AsyncProgress progress = new AsyncProgress(parentContext,
				new NewsCommentListLoadListener(
						NewsCommentListActivity.this))
				.setDefaultRetry()
				.setProgressName(context.getString(R.string.load_data));
		// 仅首页加载时在列表上显示加载视图
		if (page == 1) {
			progress.setProgressView(listView,
					context.getString(R.string.loading_data));
		}
		progress.progress();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_comment_imgbtn_back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		// When embedded in a parent activity, the layout is inflated through the parent's inflater
		// and parentContext points at the parent, which AsyncProgress later receives.
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.news_comment_list_activity, null));
		} else {
			parentContext = this;
			setContentView(R.layout.news_comment_list_activity);
		}
		super.onCreate(savedInstanceState);

		MobclickAgent.onError(context);
		
		readInfoId();
		findViews();
		setListeners();

		setupAdapter();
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
