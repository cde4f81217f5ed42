/*
 * Pages through full-size images given by the "pic_url" extra, titled by "title" and opened at the
 * index in "flag". setupPictures builds one ImageView per URL, asks AsyncImageLoader for each one
 * with a preload callback (filling a placeholder when nothing comes back at once) and then shows
 * the start page. showPage turns on the progress overlay and hides it only when the loader returns
 * a drawable right away; any later result goes to NewsPicViewerImageCallback.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewsPicViewerActivity extends Activity implements View.OnClickListener {
	
	Context context;
	private Context viewContext;
	
	private String[] picUrls;
	private String title = "";
	
	private AsyncImageLoader loader = new AsyncImageLoader();
	
	private Button backButton;
	private TextView titleView;
	
	LinearLayout progressLayout;
	private ViewPager pager;
	private ViewListPagerAdapter picAdapter;
	/**
	 * Holds one ImageView per URL, in URL order, so an index here matches the same index in
	 * picUrls.
	 */
	List pageViews;
	
	private int startIndex = 0;
	
	private void initViews(){
		this.titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(title);
		this.backButton = (Button)findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		
		this.progressLayout = (LinearLayout)findViewById(R.id.pic_viewer_ll_progress);
		progressLayout.setVisibility(View.VISIBLE);
		
		this.pager = (ViewPager)findViewById(R.id.pic_viewer_vp_pics);
		pager.setOnPageChangeListener(new NewsPicViewerPageListener(this));
	}
	
	/**
	 * Positions outside 0 to size - 1 are ignored; with 5 URLs only 0 to 4 turn the pager.
	 */
	final void showPage(int pagePos){
		progressLayout.setVisibility(View.VISIBLE);
		if(pagePos < 0 || pagePos >= pageViews.size())
			return;
		pager.setCurrentItem(pagePos);
		Drawable drawable = loader.getDrawable(picUrls[pagePos], new NewsPicViewerImageCallback(this, pagePos));
		if(drawable != null){
			((ImageView) pageViews.get(pagePos)).setImageDrawable(drawable);
			this.progressLayout.setVisibility(View.GONE);
		}
	}
	
	private void setupPictures(){
		pageViews = new ArrayList();
		// A single params object is shared by all the page views, and its 10px margins are raw
		// pixels rather than dp.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.setMargins(10, 10, 10, 10);
		ImageView tmpImageView;
		for(int i=0; i<picUrls.length; i++){
			tmpImageView = new ImageView(context);
			tmpImageView.setLayoutParams(params);
			tmpImageView.setTag(picUrls[i]);
			pageViews.add(tmpImageView);
		}
		
		picAdapter = new ViewListPagerAdapter(pageViews);
		pager.setAdapter(picAdapter);
		
		this.loadThumbnails();
		this.showPage(this.startIndex);
	}
	
	/**
	 * The URL is read back from each view's tag; views with no cached image get the pic_empty
	 * drawable, and NewsPicPreloadCallback receives that view's index.
	 */
	private void loadThumbnails(){
		for(int i=0; i<pageViews.size(); i++){
			Drawable drawable = loader.getDrawable((String) ((ImageView) pageViews.get(i)).getTag(), new NewsPicPreloadCallback(this, i));
			if(drawable != null){
				((ImageView) pageViews.get(i)).setImageDrawable(drawable);
			}
			else{
				((ImageView) pageViews.get(i)).setImageDrawable(context.getResources().getDrawable(R.drawable.pic_empty));
			}
		}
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
		context = this;
		if(this.getParent() != null){
			this.viewContext = this.getParent();
			View view = LayoutInflater.from(this.getParent()).inflate(R.layout.pic_viewer, null);   
			setContentView(view); 

		}else{
			this.viewContext = this;
			setContentView(R.layout.pic_viewer);

		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);
		
		// A missing "flag" reads as 0, so the viewer opens on the first image.
		Bundle data = getIntent().getExtras();
		if(data != null){
			this.picUrls = data.getStringArray("pic_url"); 
			this.title = data.getString("title");
			this.startIndex = data.getInt("flag");
		}
		initViews();
		setupPictures();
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
