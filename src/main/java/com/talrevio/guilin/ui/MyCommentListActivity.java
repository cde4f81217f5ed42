/*
 * Lists the user's own comments, with a tappable "more" footer under the list. reload resets the
 * paging counters, empties the row maps, binds a fresh SimpleAdapter over them and starts a
 * ProgressController run with a LoadCommentsCallback. buildCommentMaps turns each MyComment in
 * comments into a row map of display strings and IDs, and appends it to commentMaps, the list the
 * adapter shows. Footer and item taps are handled by CommentLoadMoreListener and
 * CommentItemClickListener, which both receive this activity.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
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
import com.talrevio.guilin.model.MyComment;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MyCommentListActivity extends Activity implements View.OnClickListener {
	Context activityContext;
	private Context parentContext;
	private TextView titleText;
	private Button backButton;
	private Button commandButton;
	SimpleAdapter commentAdapter;
	private ListView listView;
	
	View footerView;
	TextView footerText;
	ProgressBar footerProgressBar;
	/**
	 * These paging counters are package-visible. In this class they are only reset, by reload, to
	 * startIndex 0, loadedCount 0 and page 1, and pageSize fixes 20 rows per page.
	 */
	int startIndex;
	int loadedCount;
	int currentPage;
	private final int pageSize = 20;
	
	Handler handler = new Handler();
	
	/**
	 * Holds the raw MyComment objects. commentMaps holds the derived row maps that the adapter
	 * actually displays.
	 */
	List comments = new ArrayList();
	private ArrayList commentMaps = new ArrayList<HashMap<String,Object>>();
	
	
	private void initViews(){	 
		backButton = (Button)this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		commandButton = (Button)this.findViewById(R.id.btn_cmd);
		commandButton.setVisibility(View.GONE);
		
		titleText = (TextView)this.findViewById(R.id.tv_title);
		titleText.setText("我的点评");
		
		listView = (ListView)this.findViewById(R.id.simple_list_lv);		
		
		LayoutInflater inflater = (LayoutInflater) this.activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is added in initViews, which runs before reload calls setAdapter. Older
		// Android versions accept addFooterView only before an adapter is set.
		footerView = inflater.inflate(R.layout.list_view_more, null, false);
		footerText = (TextView)footerView.findViewById(R.id.list_view_more_tv);
		footerProgressBar = (ProgressBar)footerView.findViewById(R.id.list_view_more_pg);
		footerView.setOnClickListener(new CommentLoadMoreListener(MyCommentListActivity.this));
		listView.addFooterView(footerView);
			
		listView.setOnItemClickListener(new CommentItemClickListener(MyCommentListActivity.this));
	}
	
	private void reload(){
		startIndex = 0;
		loadedCount = 0;
		currentPage = 1;
		// Cleared before the new adapter is bound, so rows from an earlier load do not reappear
		// after a reload.
		commentMaps.clear();
		bindListAdapter();
		loadComments();
	}
	
	final void loadComments(){				
		new ProgressController(parentContext, 
                "加载数据",                
                "", 
                "", 
                false,
                new LoadCommentsCallback(MyCommentListActivity.this))
		      .start();          
	}	
	
	protected void buildCommentMaps(){    	    	
    	for(int i=0;i< comments.size();i++){    	        	    		    	
    		// The stored time is in seconds and is scaled to milliseconds. The pattern kk counts
    		// hours from 1 to 24, so a comment five minutes after midnight shows 24:05, not 00:05.
    		String dateString = new SimpleDateFormat("yyyy.MM.dd kk:mm").format(new Date(((MyComment)comments.get(i)).getUpdateTime() * 1000L ));
    	    HashMap map = new HashMap<String,Object>();
    	    map.put("ClassName", ((MyComment)comments.get(i)).getClassName()); 
    	    map.put("InfoTitle", ((MyComment)comments.get(i)).getInfoTitle());     	    
    	    map.put("Content", ((MyComment)comments.get(i)).getContent());   
    	    // The ID entries are not bound to any view. They are only carried in the row map.
    	    map.put("InfoID", ((MyComment)comments.get(i)).getInfoId());
    	    map.put("ClassID", ((MyComment)comments.get(i)).getClassId());
    	    map.put("ModuleID", ((MyComment)comments.get(i)).getModuleId());
    	    map.put("TemplateID", ((MyComment)comments.get(i)).getTemplateId());
    	    map.put("UpdateTime", dateString);     
    	    // Each call adds comments.size() rows on top of those already present. Only reload
    	    // empties the list.
    	    commentMaps.add(map);    
    	}  
    }	
	
	protected void bindListAdapter(){				
		// Keys map to view IDs by position: ClassName, InfoTitle, Content and UpdateTime fill the
		// four text views in the same order.
		commentAdapter = new SimpleAdapter(
	                activityContext,
	                commentMaps,	                
	                R.layout.my_comment_list_item,
	                new String[] { "ClassName", "InfoTitle", "Content", "UpdateTime"},
	                new int[] { R.id.my_comment_list_item_tv_classname, R.id.my_comment_list_item_tv_infotitle, R.id.my_comment_list_item_tv_content, R.id.my_comment_list_item_tv_updatetime});
		listView.setAdapter(commentAdapter);
	}	
	
	@Override
	public void onClick(View v) {      
        
        switch(v.getId()){
        case R.id.btn_back:
            this.finish();
            break; 
        }        
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState){	   	
    	if(this.getParent() != null){
			parentContext = this.getParent();
			setContentView(LayoutInflater.from(this.getParent()).inflate(R.layout.simple_list, null));
		}else{
			parentContext = this;
			setContentView(R.layout.simple_list);
		}
    	activityContext = this;    	   		
		super.onCreate(savedInstanceState);       
        MobclickAgent.onError(activityContext);
		
        getIntent().getExtras();
		
		initViews();
		// initViews must come first, because reload's bindListAdapter calls setAdapter on
		// listView.
		reload();
	}
	
    @Override
    public void onPause(){   
		MobclickAgent.onPause(activityContext);
    	super.onPause();   		
    }    
    
    @Override
    public void onResume(){   		
		MobclickAgent.onResume(activityContext);
    	super.onResume();    	
    }
	
}
