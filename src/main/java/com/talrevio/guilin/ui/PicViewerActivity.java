/*
 * Shows a swipeable gallery of pictures. Comma-separated thumbnail and full-size URL lists, a
 * title and a start index come from intent extras. One ImageView per thumbnail URL becomes a
 * ViewPager page. Thumbnails are requested first, with a placeholder until they arrive, and then
 * the full picture is requested for the start page. Image callbacks and the page listener receive
 * this activity and a position, and they update imageViews and progressView.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class PicViewerActivity extends Activity implements View.OnClickListener {
	private Context context;
	private Context parentContext;
	private String thumbUrlsParam = "";
	private String picUrlsParam = "";
	private String titleText = "";
	private ViewPager viewPager;
	private Button backButton;
	private TextView titleView;
	LinearLayout progressView;
	List imageViews;
	private ViewListPagerAdapter picPagerAdapter;
	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	private String[] thumbUrls;
	private String[] picUrls;
	private int startIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		context = this;
		// When hosted inside a parent activity, the layout is inflated with the parent's inflater.
		// The content view is set before super.onCreate.
		if (getParent() != null)
		{
			parentContext = getParent();
			LayoutInflater factory = LayoutInflater.from(getParent());
			View contentView = factory.inflate(R.layout.pic_viewer, null);
			setContentView(contentView);
		}
		else
		{
			parentContext = this;
			setContentView(R.layout.pic_viewer);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);

		// Parse params
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras the params stay "", and each split yields one empty string, so there is
		// one page. An extras bundle lacking "thumb_url" or "pic_url" gives null and makes
		// setupPager throw.
		if (bundle != null)
		{
			thumbUrlsParam = bundle.getString("thumb_url");
			picUrlsParam = bundle.getString("pic_url");
			titleText = bundle.getString("title");
			// "flag" holds the page to open first. It defaults to 0 when absent.
			startIndex = bundle.getInt("flag");
		}
		findViews();
		setupPager();
	}
	
	private void findViews()
    {
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText(titleText);
		backButton = (Button)findViewById(R.id.btn_back);		
		backButton.setOnClickListener(this);
		progressView = (LinearLayout)findViewById(R.id.pic_viewer_ll_progress);
		progressView.setVisibility(View.VISIBLE);
		viewPager = (ViewPager)findViewById(R.id.pic_viewer_vp_pics);
		viewPager.setOnPageChangeListener(new PicViewerPageListener(this));
	}

	final void showPic(int position)
	{
		progressView.setVisibility(View.VISIBLE);
		// An out-of-range position returns early and leaves the progress view visible.
		if (position < 0 || position >= imageViews.size())
		{
			return;
		}
		viewPager.setCurrentItem(position);
		// There may be more thumbnails than full pictures. For example, with 3 thumbnails and 2
		// pictures, position 2 just hides the progress view and keeps its thumbnail.
		if (position >= picUrls.length)
		{
			progressView.setVisibility(View.GONE);
			return;
		}
		// A cached drawable is returned at once. Otherwise this gives null and the callback is
		// told the position to fill later.
		Drawable cachedImage = imageLoader.getDrawable(picUrls[position], new PicViewerImageCallback(this, position));
		if (cachedImage != null)
		{
			((ImageView)imageViews.get(position)).setImageDrawable(cachedImage);
			progressView.setVisibility(View.GONE);
		}
	}
	
	private void setupPager()
	{
		// split drops trailing empty strings, so "a,b," gives 2 entries. The page count follows
		// the thumbnail list only.
		thumbUrls = thumbUrlsParam.split(",");
		picUrls = picUrlsParam.split(",");
		imageViews = new ArrayList<View>();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lp.setMargins(10, 10,10, 10);
		for (int i = 0; i < thumbUrls.length; i ++)
		{
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(lp);
			// The tag holds the thumbnail URL that loadThumbnails reads back.
			imageView.setTag(thumbUrls[i]);
			imageViews.add(imageView);
		}
		picPagerAdapter = new ViewListPagerAdapter(imageViews);
		viewPager.setAdapter(picPagerAdapter);
		loadThumbnails();
		showPic(startIndex);
	}
	
	private void loadThumbnails()
	{
		for (int i = 0; i < imageViews.size(); i ++)
		{
			String thumbUrl = (String)((ImageView)imageViews.get(i)).getTag();
			// An uncached thumbnail gets the pic_empty placeholder until the preload callback for
			// index i fires.
			Drawable cachedImage = imageLoader.getDrawable(thumbUrl, new PicViewerPreloadCallback(this, i));
			if (cachedImage != null)
			{
				((ImageView)imageViews.get(i)).setImageDrawable(cachedImage);
			}
			else
			{
				((ImageView)imageViews.get(i)).setImageDrawable(context.getResources().getDrawable(R.drawable.pic_empty));
			}
		}		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume()
	{
		// Paired with onPause so MobclickAgent sees each resume and pause of this screen.
		MobclickAgent.onResume(context);
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		MobclickAgent.onPause(context);
		super.onPause();
	}
}
