/*
 * Shows the comments on one information item in a list with a tappable footer row, and opens
 * CommentActivity so a new comment can be written. onCreate reads the moduleID, info_id and
 * info_title extras and builds the views. It then calls resetAndLoad, which zeroes the paging
 * counters, binds a SimpleAdapter to dataList and starts a CommentListLoadTask through a
 * ProgressController. fillDataList turns each Comment in comments into a row map whose keys match
 * setupAdapter's from array, and appends it to dataList, the same list the adapter reads.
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.model.Comment;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CommentListActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;
	private Button commentButton;
	
	Context context;
	/**
	 * The hosting activity when this one is embedded (getParent() is non-null), otherwise this
	 * activity; loadData passes it to ProgressController.
	 */
	private Context parentContext;
	private ListView listView;
	SimpleAdapter adapter;		
	View footerView; 
	TextView footerTextView;
	ProgressBar footerProgressBar;
	
	Handler handler = new Handler();
	int offset;
	int count;
	int page;
	/**
	 * fillDataList reads this list and appends one row per entry on each call, so any entries left
	 * here from an earlier call are added again.
	 */
	List comments = new ArrayList();
	/**
	 * The adapter holds this exact list object, so resetAndLoad clears it in place rather than
	 * replacing it.
	 */
	private ArrayList dataList =new ArrayList();
	private final int pageSize = 20;
	
	int moduleId;
	int infoId;
	private String infoTitle;
	private void initViews(){
        backButton = (Button) this.findViewById(R.id.btn_back);  
        backButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(infoTitle);
		commentButton = (Button) this.findViewById(R.id.btn_cmd);  
        commentButton.setText("点评");
        commentButton.setOnClickListener(this);  
		listView = (ListView) this.findViewById(R.id.simple_list_lv);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
        		Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.list_view_more, null, false);
        footerTextView = (TextView) footerView.findViewById(R.id.list_view_more_tv);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.list_view_more_pg);
        footerView.setOnClickListener(new CommentListMoreClickListener(this));
        listView.addFooterView(footerView);
	}
	
	/**
	 * dataList is emptied before setupAdapter so the new adapter starts with no rows, and loading
	 * starts only after the adapter is bound.
	 */
	private void resetAndLoad() {
		offset = 0;
		count = 0;
		page = 1;
		dataList.clear();
		setupAdapter();
		loadData();
	}
	
	final void fillDataList(){
		for(int i=0;i<this.comments.size();i++){
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
			String nickname;
			// Update time is in seconds, and the 1000L makes the product a long. For example,
			// 1,700,000,000 × 1000 = 1.7 × 10^12, far beyond the int maximum of 2,147,483,647. The
			// date is formatted in the device's default time zone.
			String ut=format.format(new Date(((Comment)comments.get(i)).getUpdateTime()*1000L));
			nickname=((Comment)comments.get(i)).getUserNickName();
			// An empty nickname is replaced with a fixed placeholder name, so the row is not
			// blank.
			if(nickname.equals(""))nickname="游客";
			String cp=((Comment)comments.get(i)).getContent();
			// Stores a drawable resource id, not the raw level; SimpleAdapter sets an Integer
			// bound to an ImageView as that view's image resource.
			int level=CommonInfoManager.getInstance(context).getCommentLevelResId(((Comment)comments.get(i)).getCommentLevel());
			String avgCost="人均:"+((Comment)comments.get(i)).getCommentAvgCost() + "元";
			
			// The keys must match setupAdapter's from array exactly, including case as in
			// UpdateTime, or that column is left unbound.
			HashMap map=new HashMap();
			map.put("userNickName",nickname);
			map.put("UpdateTime",ut);
			map.put("CommentLevel", level); 
			map.put("CommentAvgCost", avgCost);
			map.put("content",cp);
			dataList.add(map);
		}
	}

	
	final void loadData(){
		ProgressController pc = new ProgressController(
				parentContext, 
				"加载数据", 
				"", 
				"", 
				false,
				new CommentListLoadTask(this));
		pc.start();
	}

	/**
	 * from[i] is bound to view to[i], so the two arrays must keep the same order and length.
	 */
	protected void setupAdapter(){
		int[] to =new int[]{
			R.id.comment_list_item_tv_usernickname,
	   		R.id.comment_list_item_tv_updatetime,
	   		R.id.comment_list_item_iv_level,
	   		R.id.comment_list_item_tv_avgcost,
	   		R.id.comment_list_item_tv_content
		};
		String[] from =new String[]{
				"userNickName",
				"UpdateTime",
				"CommentLevel",
	   			"CommentAvgCost",
	   			"content"
		};
		adapter = new SimpleAdapter(
				context, 
				dataList, 
				R.layout.comment_list_item,
				from,
				to);
		listView.setAdapter(adapter);
	}
	
    @Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				this.finish();
				break;
			case R.id.btn_cmd:
				// Passes on the same three extras under the same keys that onCreate read them
				// from.
				Intent cmdIntent = new Intent(context, CommentActivity.class);
				cmdIntent.putExtra("moduleID", moduleId);
				cmdIntent.putExtra("info_id", infoId);
				cmdIntent.putExtra("info_title", infoTitle);
				startActivity(cmdIntent);
				break;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	context=this;
    	if(this.getParent() != null){
    		this.parentContext = this.getParent();
    		setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.simple_list,null));
         }else{
        	parentContext = this;
    	    setContentView(R.layout.simple_list);
         }
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(context);
        // Without extras, moduleId and infoId stay 0 and infoTitle stays null, so the title view
        // shows no text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	moduleId = extras.getInt("moduleID");
        	infoId = extras.getInt("info_id");
        	infoTitle = extras.getString("info_title");
        }
        initViews();
        resetAndLoad();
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
