/*
 * Shows a paged image list for one info id, with an upload button and a footer for loading more.
 * onCreate reads info_id and builds the list and footer. loadData then clears state, installs a
 * new adapter over loadedImages and starts both a page request and a load through
 * ProgressControllers, whose callbacks receive this activity. Pages are added through
 * appendImages, which keeps itemCount equal to the adapter's data size.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.guilin.adapter.UserShopAlbumAdapter;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.ModuleImage;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserShopAlbumListActivity extends Activity implements View.OnClickListener
{
	// 维护当前Activity的上下文
	public static UserShopAlbumListActivity instance;
	Context context;
	Context dialogContext;
	
	// 标题相关
	private TextView titleView;
	private Button backButton;
	private Button uploadButton;
	
	// List视图
	private ListView listView;
	private UserShopAlbumAdapter adapter;

	int infoId;
	private String albumTitle;
	
	String loadingText;
	View footerView;
	TextView footerText;

	ProgressBar footerProgress;
	int page;
	int itemCount;
	
	Handler handler = new Handler();
	// 加载的数据
	List imageItems = new ArrayList();
	// 用来展示的数据
	private List loadedImages = new ArrayList();
	// 缓存的数据
	List tempImages = new ArrayList();

	int moduleId = 0;
	
	// 分页加载相关
	private final int startPage = 1;
	private final int pageSize = 20;

	private void initViews() 
	{
		
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		uploadButton = (Button) findViewById(R.id.btn_cmd);
		uploadButton.setText("上传图片");
		uploadButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("商户图片");
		titleView.setText(albumTitle);
		
		listView = (ListView) findViewById(R.id.simple_list_lv);
		listView.setOnItemClickListener(new ShopAlbumNoOpItemClickListener(this));

		// The footer starts hidden and its click listener retries loading. It is added here,
		// before setupAdapter calls setAdapter.
		footerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_view_more, null, false);
		footerText = (TextView) footerView.findViewById(R.id.list_view_more_tv);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.list_view_more_pg);
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new AlbumRetryClickListener(this));
		listView.addFooterView(footerView);
	}

	/**
	 * Synchronized so that appends don't interleave. Afterwards itemCount equals
	 * loadedImages.size() and the adapter redraws.
	 */
	synchronized void appendImages(List list)
	{
		loadedImages.addAll(list);
		itemCount = loadedImages.size();
		tempImages.clear();
		adapter.notifyDataSetChanged();
	}	

	final void loadData()
	{
		// Resets paging, empties the lists and builds a new adapter, which also requests a page.
		page = 0;
		itemCount = 0;
		clearLists();
		setupAdapter();
		
		// setupAdapter has already started a page request, so one refresh runs two
		// ProgressControllers.
		ProgressController controller = new ProgressController(dialogContext, "加载数据",
				context.getResources().getString(R.string.loading), "加载数据失败", "", false, true, true, listView,
				new AlbumLoadCallback(this));
		
		controller.start();	
	}

	private void setupAdapter()
	{
		adapter = new UserShopAlbumAdapter(context, loadedImages);
		listView.setAdapter(adapter);
		loadMore();
	}
	
	final void loadMore()
	{
		ProgressController controller = new ProgressController(dialogContext, "加载数据",
				"", "", false, new AlbumPageCallback(this));

		controller.start();
	}
	
	private void clearLists()
	{
		tempImages.clear();
		imageItems.clear();
		loadedImages.clear();
	}
	
	public void deleteImage(int position) {
		// position indexes imageItems, not the adapter's loadedImages. The item is captured before
		// the delete controller starts.
		final ModuleImage moduleImage = (ModuleImage)imageItems.get(position);
		Toast.makeText(UserShopAlbumListActivity.instance, "点击了第" + position + "项", Toast.LENGTH_SHORT).show();

		ProgressController cnProgressController = new ProgressController(dialogContext, "删除图片",
				"正在删除图片", "", true, 
				new DeleteAlbumCallback(this, moduleImage));

		cnProgressController.start();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			this.finish();
			// finish only schedules the close, so the lists are still cleared during this call.
			clearLists();
			break;
		case R.id.btn_cmd:
			// Opens the upload screen with this list's module id, its info id and an empty title.
			Intent intent = new Intent(context, UploadImgActivity.class);
			intent.putExtra("moduleID", moduleId);
			intent.putExtra("info_id", infoId);
			intent.putExtra("info_title", "");
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		context = this;		
		if (getParent() != null)
		{
			dialogContext = (Context)getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.simple_list, null));
		}
		else
		{
			dialogContext = this;
			setContentView(R.layout.simple_list);
		}
		
		super.onCreate(savedInstanceState);
		instance = this;
		MobclickAgent.onError(context);
	
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			infoId = bundle.getInt("info_id");
		}	
		
		initViews();
		loadData();
	}

	@Override
	public void onPause()
	{
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		MobclickAgent.onResume(context);
		super.onResume();
	}
}
