/*
 * Shows the image albums of one info entry in a grid and loads them through background tasks run
 * by ProgressController. onCreate reads the module id, info id and title from the intent extras,
 * binds the views, then calls loadData. loadData resets paging and binds a fresh adapter to
 * dataList before any task starts. Loaded pages arrive through addData, which appends to that same
 * list object and refreshes the grid, so the adapter sees them without being rebuilt.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Album grid for one info entry. loadData rebuilds the adapter, then starts AlbumLoadTask under its
 * own ProgressController, which starts fetchFirstPage once the album list is loaded.
 */
public class AlbumActivity extends Activity implements View.OnClickListener {

  private final int firstPage = 1;

  private final int pageSize = 15;

  Context context;

  Context appContext;

  private Button backButton;

  private TextView titleView;

  int moduleId;

  private GridView gridView;

  private ModuleImageAlbumAdapter adapter;

  int pageIndex;

  int totalCount;

  Handler handler = new Handler();

  List pendingList = new ArrayList();

  private List dataList = new ArrayList();

  List displayList = new ArrayList();

  LinearLayout loadMoreLayout;

  TextView loadMoreText;

  ProgressBar loadMoreProgress;

  int infoId;

  String infoTitle;

  private void initViews() {
    this.backButton = ((Button) findViewById(R.id.btn_back));
    this.backButton.setOnClickListener(this);
    this.titleView = ((TextView) findViewById(R.id.tv_title));
    this.titleView.setText(this.infoTitle);

    this.gridView = ((GridView) findViewById(R.id.album_gridview));
    this.gridView.setOnItemClickListener(new AlbumItemClickListener(this));

    this.loadMoreLayout = ((LinearLayout) findViewById(R.id.list_view_more));
    this.loadMoreText = ((TextView) findViewById(R.id.list_view_more_tv));
    this.loadMoreProgress = ((ProgressBar) findViewById(R.id.list_view_more_pg));
    // 8 is View.GONE, so the load-more footer starts hidden and takes no space in the layout.
    this.loadMoreLayout.setVisibility(8);
    this.loadMoreLayout.setOnClickListener(new AlbumButtonClickListener(this));
  }

  /**
   * Appends a page to the adapter's backing list and sets totalCount to the new size; for example,
   * 15 items plus a page of 15 gives 30. setupAdapter must have run first, since this notifies the
   * adapter. Being synchronized keeps two calls from interleaving on the lists.
   */
  final synchronized void addData(List paramList) {
    this.dataList.addAll(paramList);
    this.totalCount = this.dataList.size();
    this.displayList.clear();
    this.adapter.notifyDataSetChanged();
  }

  private void loadData() {
    // Paging counters are reset before the adapter is rebuilt, so a reload starts from zero.
    this.pageIndex = 0;
    this.totalCount = 0;
    setupAdapter();
    ProgressController localProgressController = new ProgressController(this.context, "加载数据", this.appContext.getResources().getString(R.string.loading), "加载数据失败", "", false, true, true, this.gridView, new AlbumLoadTask(this));

    localProgressController.start();
  }

  private void setupAdapter() {
    // The adapter wraps dataList itself, so later additions show after notifyDataSetChanged
    // without a new adapter.
    this.adapter = new ModuleImageAlbumAdapter(this.appContext, this.dataList);
    this.gridView.setAdapter(this.adapter);
  }

  final void fetchFirstPage() {
    ProgressController localProgressController = new ProgressController(this.context, "加载数据", "", "", false, new AlbumFetchCallback(this));

    localProgressController.start();
  }

  private void clearData() {
    this.displayList.clear();
    this.pendingList.clear();
    this.dataList.clear();
  }

  public void onClick(View paramView) {
    switch (paramView.getId()) {
      case R.id.btn_back:
        finish();
        // finish only schedules teardown, so the lists are still emptied after it is called.
        clearData();
    }
  }

  public void onCreate(Bundle paramBundle) {
    this.appContext = this;
    // Inside an activity group the parent is used as the display context.
    if (getParent() != null) {
      this.context = getParent();
      setContentView(LayoutInflater.from(getParent()).inflate(R.layout.album_activity, null));
    } else {
      this.context = this;
      setContentView(R.layout.album_activity);
    }
    super.onCreate(paramBundle);

    MobclickAgent.onError(this.appContext);
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null) {
      this.moduleId = localBundle.getInt("moduleID");
      this.infoId = localBundle.getInt("info_id");
      this.infoTitle = localBundle.getString("info_title");
    }
    // initViews must come first, because loadData binds the adapter to gridView, which is found
    // there.
    initViews();
    loadData();
  }

  public void onPause() {
    MobclickAgent.onPause(this.appContext);
    super.onPause();
  }

  public void onResume() {
    MobclickAgent.onResume(this.appContext);
    super.onResume();
  }
}
