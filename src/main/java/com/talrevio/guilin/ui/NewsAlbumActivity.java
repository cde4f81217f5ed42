/*
 * Shows the pictures of one news item in a grid, titled with the item's title. onCreate reads
 * info_id, info_title and the pic_url string array from the extras. initViews then sets the title
 * and hides the load-more view, and loadData binds AlbumAdapter over the URL array. Taps on a
 * picture go to NewsAlbumItemClickListener.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class NewsAlbumActivity extends Activity implements View.OnClickListener {

	Context context;// 本对象context

	private Context parentContext;// 父对象Context

	// 模块标题
	private TextView titleText;
	private Button backButton;
	// 列表相关
	private GridView gridView;
	private AlbumAdapter adapter;

	private int infoId;
	String infoTitle;
	String picUrls[];
	
	private final int columnCount = 1;

	// 实现方法
	private void initViews() {
		// 操作视图
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(infoTitle);
		gridView = (GridView) findViewById(R.id.album_gridview);
		gridView.setOnItemClickListener(new NewsAlbumItemClickListener(this));
		// The layout's load-more view is hidden because the whole URL array comes from the extras
		// and this screen has no paging.
		findViewById(R.id.list_view_more).setVisibility(View.GONE);
	}

	private void loadData() {

		setupAdapter();
	}

	private void setupAdapter() {
		adapter = new AlbumAdapter(context, picUrls);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		// When embedded in a parent activity, the layout is inflated through the parent's inflater
		// and parentContext points at the parent.
		if (getParent() != null) {
			parentContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.album_activity, null));
		} else {
			parentContext = this;
			setContentView(R.layout.album_activity);
		}
		super.onCreate(savedInstanceState);

		MobclickAgent.onError(context);
		Bundle bundle = getIntent().getExtras();
		// Without extras, infoTitle and picUrls stay null and are passed on unchanged to the title
		// view and the adapter.
		if (bundle != null) {
			infoId = bundle.getInt("info_id");
			infoTitle = bundle.getString("info_title");
			picUrls = bundle.getStringArray("pic_url");
		}
		initViews();
		loadData();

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
