/*
 * onCreate sets the layout, finds the views in initView, and only then calls init, so subclass
 * overrides of init can already use titleView, commandButton and listView. refreshList hands
 * listItems to ClassListView, which resets its expansion state on every call.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list screen. It finds the title bar and the class list, then calls init() for subclasses,
 * which set their title, items and listeners and then call super.init() to show the items.
 */
public class ClassListActivity extends Activity implements View.OnClickListener {
	protected TextView titleView;
	protected Button backButton;
	protected Button commandButton;
	/**
	 * The view is found by id and cast, so the class_list_activity layout must declare a
	 * ClassListView under class_list_lv or the cast fails.
	 */
	protected ClassListView listView;
	/*
	 * 分类列表
	 */
	protected List listItems = new ArrayList();

	private void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		commandButton = (Button) findViewById(R.id.btn_cmd);
		commandButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (ClassListView) findViewById(R.id.class_list_lv);
	}

	/**
	 * Hook for subclasses, which set their titles, items and listeners and then call super.init().
	 */
	public void init() {
		refreshList();
	}

	/**
	 * 显示分类列表
	 */
	public void refreshList() {
		// setItems collapses every expanded class, so calling this after the user has expanded
		// rows closes them again.
		listView.setItems(listItems);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Inside a group, the layout is inflated with the parent's inflater.
		if (this.getParent() != null) {
			setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.class_list_activity, null));
		} else {
			setContentView(R.layout.class_list_activity);
		}
		super.onCreate(savedInstanceState);

		initView();
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: {
			this.finish();
			break;
		}
		default:
			break;
		}
	}
}
