/*
 * Shows the signed-in user's shops as an expandable list, with one group per shop and five fixed
 * action rows under each group. loadData runs a ProgressController with a ManagerListCallback that
 * holds this activity. buildChildRows reads shopList and shopCount, and setupAdapter binds both
 * lists to the view, so both lists must be filled before the adapter is set. onChildClick maps
 * each row position to a management screen for that shop and passes the shop's id and details as
 * intent extras.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talrevio.guilin.adapter.UserShopManagerExpandableAdapter;
import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.MerchantInfo;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家管理
 * 
 * 
 */
public class UserShopManagerActivity extends Activity implements View.OnClickListener, ExpandableListView.OnChildClickListener {
	/**
	 * The activity itself. It is used as the source context when onChildClick starts the
	 * management screens.
	 */
	Context context;
	/**
	 * The hosting parent activity when this screen is embedded, otherwise this activity. It
	 * inflates the layout and owns the progress dialog.
	 */
	private Context parentContext;
	private TextView titleView;
	private Button backButton;
	private Button cmdButton;

	private ExpandableListView expandableList = null;
	private UserShopManagerExpandableAdapter shopAdapter = null;

	/**
	 * Holds one inner list per shop group, in the same order as shopList. buildChildRows only
	 * appends to it.
	 */
	private List childItems = new ArrayList();// 子项列表
	List shopList = new ArrayList();
	String statusText;
	/**
	 * The number of groups that buildChildRows builds. It must not exceed shopList.size(), or
	 * shopList.get(k) throws.
	 */
	int shopCount;
	/**
	 * Every shop group gets exactly this many child rows. onChildClick handles positions 0 to 4,
	 * so changing the count means updating that switch too.
	 */
	private int childRowCount = 5;

	private void initViews() {
		expandableList = (ExpandableListView) findViewById(R.id.user_shop_manager_activity_expandview);
		// Passing null removes the default expand arrow from every group header.
		expandableList.setGroupIndicator(null);
		expandableList.setOnChildClickListener(this);

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("商家店铺管理");

		cmdButton = (Button) findViewById(R.id.btn_cmd);
		// This screen has no command action, so the shared title-bar button is hidden.
		cmdButton.setVisibility(View.GONE);
	}

	private void loadData() {
		// The loading work runs in ManagerListCallback, which receives this activity so it can
		// reach the package-private build methods.
		new ProgressController(parentContext, "加载数据", "", "", false, new ManagerListCallback(this)).start();
	}

	/**
	 * 创建节点列表数据
	 */
	final void buildChildRows() {
		// With shopCount 2, two inner lists of five rows each are added. Rows 0, 3 and 4 carry
		// empty second text. Row 1 of a shop with 12 products reads "总数12件".
		if (shopCount > 0) {
			for (int k = 0; k < shopCount; k++) {
				List groupChildRows = new ArrayList();
				for (int i = 0; i < childRowCount; i++) {
					MerchantInfo item = new MerchantInfo();
					// The shop of group k supplies the counts shown in rows 1 and 2.
					item = (MerchantInfo) shopList.get(k);
					if (0 == i) {
						groupChildRows.add(new MerchantInfo("基础信息", ""));
					} else if (1 == i) {
						groupChildRows.add(new MerchantInfo("产品管理", "总数" + item.getProductNum() + "件"));
					} else if (2 == i) {
						// With 3 valid and 1 invalid discounts, the row reads "有效3条   无效1条".
						groupChildRows.add(new MerchantInfo("优惠信息", "有效" + item.getDiscountValidNum() + "条   无效"
								+ item.getDiscountInvalidNum() + "条"));
					} else if (3 == i) {
						groupChildRows.add(new MerchantInfo("商户图片", ""));
					} else if (4 == i) {
						groupChildRows.add(new MerchantInfo("订单管理", ""));
					}
				}
				childItems.add(groupChildRows);
			}

		}

	}

	/**
	 * 创建适配器
	 */
	final void setupAdapter() {
		// 创建自定义适配器
		shopAdapter = new UserShopManagerExpandableAdapter(this, shopList, childItems);
		// This must run after initViews has set expandableList, and after buildChildRows, so that
		// every group has its child list.
		expandableList.setAdapter(shopAdapter);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The group position indexes shopList directly, because the adapter was given shopList as
		// its groups.
		MerchantInfo info = (MerchantInfo) shopList.get(groupPosition);
		// The child positions match the rows built in buildChildRows: 0 is basic info, 1 is
		// products, 2 is discounts, 3 is the album and 4 is the shop's orders.
		switch (childPosition) {
		case 0:
			Intent intent = new Intent(context, UserShopInfoActivity.class); // 跳转到详细信息
			intent.putExtra("info_id", info.getInfoId());
			intent.putExtra("info_title", info.getInfoTitle());
			intent.putExtra("info_address", info.getAddress());
			intent.putExtra("gps_jd", info.getGpsJd());
			intent.putExtra("gps_wd", info.getGpsWd());
			intent.putExtra("info_tel", info.getTel());
			intent.putExtra("intro", info.getIntro());
			intent.putExtra("common_info", info.getRecommendContent());
			context.startActivity(intent);
			break;
		case 1:
			Intent intent1 = new Intent(context, UserShopProductListActivity.class);
			intent1.putExtra("info_id", info.getInfoId());
			context.startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent(context, UserShopDiscountListActivity.class);
			intent2.putExtra("info_id", info.getInfoId());
			context.startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(context, UserShopAlbumListActivity.class);
			intent3.putExtra("info_id", info.getInfoId());
			context.startActivity(intent3);
			break;
		case 4:
			Intent intent4 = new Intent(context, UserOrderListActivity.class);
			intent4.putExtra("info_id", info.getInfoId());
			context.startActivity(intent4);
			break;
		}

		// Every position, including one outside 0 to 4, is reported as handled.
		return true;
	}

	@Override
	// 单击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.context = this;
		// When hosted inside a parent activity, the layout is inflated through the parent's
		// inflater. Otherwise it is set by resource id.
		if (getParent() != null) {
			this.parentContext = getParent();
			setContentView(LayoutInflater.from(parentContext).inflate(R.layout.user_shop_manager_activity, null));
		} else {
			this.parentContext = this;
			setContentView(R.layout.user_shop_manager_activity);
		}
		super.onCreate(savedInstanceState);

		MobclickAgent.onError(context);
		initViews();
		// Views are set up first because setupAdapter, which follows the load, writes to
		// expandableList.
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
