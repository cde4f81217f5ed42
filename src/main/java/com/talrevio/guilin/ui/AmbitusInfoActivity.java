/*
 * Lists places around the user, with distance and category filter dialogs, in the same
 * surrounding_list layout as the merchant screen. onCreate reads only the module id, builds the
 * views and an adapter over dataList, then starts the category load and a first refresh. refresh
 * resets the offset and counters and starts AmbitusInfoLoadTask through loadData under a
 * ProgressController. replaceData and clearData change dataList in place and notify the adapter.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AmbitusInfoActivity extends Activity implements View.OnClickListener {

  Context context;

  Context appContext;

  private TextView titleView;

  private Button backButton;

  private Button refreshButton;

  private ListView listView;

  TextView noDataView;

  private InfoListAdapter adapter;

  private final int pageSize = 20;

  private int moduleId;

  private int pageCounter;

  View footerView;

  TextView footerText;

  ProgressBar footerProgress;

  Button distanceButton;

  Button categoryButton;

  int offset;

  int loadedCount;

  int pageIndex;

  Handler handler = new Handler();

  List pendingList = new ArrayList();

  private List dataList = new ArrayList();

  double latitude = 0.0D;

  double longitude = 0.0D;

  int radius = 1000;

  int startOffset = 0;

  private List distanceItems = new ArrayList();

  private List categoryItems = new ArrayList();

  List categoryNames = new ArrayList();

  List distanceNames = new ArrayList();

  CategoryAdapter categoryAdapter = null;

  DistanceAdapter distanceAdapter = null;

  private boolean loading = false;

  private String searchKeyword = "";

  private final int firstPage = 1;

  private Thread loaderThread = new AmbitusAutoUpdateThread(this);

  private void initViews() {
    this.backButton = ((Button) findViewById(R.id.btn_back));
    this.backButton.setOnClickListener(this);
    // Both header buttons are hidden with View.GONE (8), so onClick gets no back or refresh clicks
    // while they stay hidden. refresh still runs from onCreate.
    this.backButton.setVisibility(8);

    this.refreshButton = ((Button) findViewById(R.id.btn_cmd));
    this.refreshButton.setText("刷新");
    this.refreshButton.setOnClickListener(this);
    this.refreshButton.setVisibility(8);

    this.titleView = ((TextView) findViewById(R.id.tv_title));
    this.titleView.setText("我的周边");

    this.distanceButton = ((Button) findViewById(R.id.surrounding_btn_distance));
    this.distanceButton.setOnClickListener(this);
    this.categoryButton = ((Button) findViewById(R.id.surrounding_btn_category));
    this.categoryButton.setOnClickListener(this);

    this.noDataView = ((TextView) findViewById(R.id.simple_tv_no_data));
    this.listView = ((ListView) findViewById(R.id.simple_list_lv));

    this.listView.setOnItemClickListener(new ShopItemClickListener(this));

    // The footer row comes from the system layout inflater, fetched by its service name, and a
    // click on it asks for more rows.
    LayoutInflater localLayoutInflater = (LayoutInflater)this.appContext.getSystemService("layout_inflater");

    this.footerView = localLayoutInflater.inflate(R.layout.list_view_more, null, false);
    this.footerText = ((TextView)this.footerView.findViewById(R.id.list_view_more_tv));
    this.footerProgress = ((ProgressBar)this.footerView.findViewById(R.id.list_view_more_pg));
    this.footerView.setOnClickListener(new AmbitusInfoClickListener(this));
    // The footer is added before setAdapter, as older Android versions require for ListView
    // footers.
    this.listView.addFooterView(this.footerView);

    this.adapter = new InfoListAdapter(this.appContext, this.dataList);
    this.listView.setAdapter(this.adapter);
  }

  /**
   * Replaces the whole list rather than appending, and raises the loading flag first. It is
   * synchronized with clearData, so the two cannot interleave on dataList.
   */
  synchronized void replaceData(List paramList)
  {
    this.loading = true;
    this.dataList.clear();
    this.dataList.addAll(paramList);
    this.adapter.notifyDataSetChanged();
  }

  /**
   * Starts over at page 1, with offset and loaded count at zero and an empty pending list, then
   * reloads. It runs at startup and from the refresh button.
   */
  final void refresh() {
    this.pageIndex = 1;
    this.offset = 0;
    this.loadedCount = 0;
    this.pendingList.clear();
    this.loading = true;
    loadData();
  }

  final void loadData() {
    ProgressController localProgressController = new ProgressController(this.context, "加载数据", this.appContext.getResources().getString(R.string.loading), "加载数据失败。", "", false, false, false, null, new AmbitusInfoLoadTask(this));

    localProgressController.start();
  }

  private void loadCategories() {
    ProgressController localProgressController = new ProgressController(this.context, "初始化", this.appContext.getResources().getString(R.string.loading), "获取分类失败。", "", false, true, false, null, new AmbitusCategoryCallback(this));

    localProgressController.start();
  }

  /**
   * notifyDataSetInvalidated tells the list view that its old rows are no longer valid.
   */
  final synchronized void clearData() {
    this.dataList.clear();
    this.adapter.notifyDataSetInvalidated();
  }

  // Shows the distance or category choice list for the pressed filter button.
  protected void showFilterDialog(int paramInt) {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
    switch (paramInt) {
      case R.id.surrounding_btn_distance:
        // Each adapter is built once, on first use, and then reused. The preselected entries, 1
        // for distance and 0 for category, are set only at that first build.
        if (this.distanceAdapter == null) {
          this.distanceAdapter = new DistanceAdapter(this.context, this.distanceNames);
          this.distanceAdapter.setSelectedIndex(1);
        }
        localBuilder.setAdapter(this.distanceAdapter, new AmbitusDistanceDialogListener(this));
        break;
      case R.id.surrounding_btn_category:
        if (this.categoryAdapter == null) {
          this.categoryAdapter = new CategoryAdapter(this.context, this.categoryNames);
          this.categoryAdapter.setSelectedIndex(0);
        }
        localBuilder.setAdapter(this.categoryAdapter, new AmbitusCategoryDialogListener(this));
    }

    localBuilder.create().show();
  }

  public void onClick(View paramView) {
    switch (paramView.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.surrounding_btn_distance:
        // The button takes its pressed drawable before the dialog opens, marking which filter is
        // being chosen.
        this.distanceButton.setBackgroundDrawable(this.appContext.getResources().getDrawable(R.drawable.ic_state_btn_surrounding_distance_pressed));

        showFilterDialog(R.id.surrounding_btn_distance);
        break;
      case R.id.surrounding_btn_category:
        this.categoryButton.setBackgroundDrawable(this.appContext.getResources().getDrawable(R.drawable.ic_state_btn_surrounding_category_pressed));

        showFilterDialog(R.id.surrounding_btn_category);
        break;
      case R.id.btn_cmd:
        refresh();
    }
  }

  public void onCreate(Bundle paramBundle) {
    this.appContext = this;
    // Inside an activity group, the parent serves as the context for dialogs and progress, and the
    // layout is inflated from it.
    if (getParent() != null) {
      this.context = getParent();
      setContentView(LayoutInflater.from(getParent()).inflate(R.layout.surrounding_list, null));
    } else {
      this.context = this;
      setContentView(R.layout.surrounding_list);
    }
    super.onCreate(paramBundle);

    MobclickAgent.onError(this.appContext);
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null) {
      this.moduleId = localBundle.getInt("moduleID");
    }

    // initViews runs first so the list, adapter and footer exist before either load starts.
    initViews();
    loadCategories();
    refresh();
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
