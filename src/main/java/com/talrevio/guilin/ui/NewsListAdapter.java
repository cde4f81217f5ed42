/*
 * Binds a list of NewsSummary objects to list rows, each showing a thumbnail, title, digest and
 * comment count. getView reuses a recycled row only when its id matches the item layout, and it
 * keeps the row's child views in a NewsListItemHolder stored as the view tag. Thumbnails come from
 * an AsyncImageLoader. A cached drawable is shown at once. Otherwise a placeholder is set, and
 * NewsListIconCallback later finds the icon inside the parent by its URL tag.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.nanning.R;

import com.talrevio.guilin.model.NewsSummary;
import com.talrevio.guilin.utility.AsyncImageLoader;

import java.util.List;

/**
 * 文件说明：一个用于显示信息列表的Adapter
 */
public class NewsListAdapter extends BaseAdapter
{
    /**
     * Raw list that must hold NewsSummary objects, because getView casts every element it reads to
     * that type.
     */
    private List items;

	private LayoutInflater inflater;
	
	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	
	private Context context;
	
    public NewsListAdapter(Context context, List list) {
        items = list;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int i, View view, final ViewGroup parent) {
    	NewsListItemHolder holder;
        // A view inflated from another layout cannot be reused as a row, so a fresh item row is
        // inflated for it.
        if(view == null || view.getId() != R.id.news_list_item)
            view = inflater.inflate(R.layout.news_list_item, parent, false);
        holder = (NewsListItemHolder)view.getTag();
        if(holder == null){
	        holder = new NewsListItemHolder(this);
	        holder.icon = (ImageView)view.findViewById(R.id.news_list_item_iv_icon);
	        holder.title = (TextView)view.findViewById(R.id.news_list_item_tv_title);
	        holder.content = (TextView)view.findViewById(R.id.news_list_item_tv_content);
	        holder.commentCount = (TextView)view.findViewById(R.id.news_list_item_tv_comment_count);
	        view.setTag(holder);
        }
        // A null or blank URL skips the whole image step below.
        String url = ((NewsSummary)items.get(i)).getThumbnailUrl();
        if(((NewsSummary)items.get(i)).getTitle() != null) {
        	holder.title.setText(((NewsSummary)items.get(i)).getTitle().replace("\r\n", ""));
        }
        if(((NewsSummary)items.get(i)).getDigest() != null) {
        	holder.content.setText(((NewsSummary)items.get(i)).getDigest().replace("\r\n", "").trim());
        }
        holder.commentCount.setText(((NewsSummary)items.get(i)).getCommentNum() + "跟帖");
        if(url != null && !url.trim().equals("")) {
        	// The URL tag is what the callback searches for; once the row is recycled for another
        	// item its tag changes, so a late image for the old URL is no longer applied to it.
        	holder.icon.setTag(url);
	        Drawable cachedImage = imageLoader.getDrawable(url, new NewsListIconCallback(this, parent));
	        if (cachedImage != null) {
	        	holder.icon.setImageDrawable(cachedImage);
            }
            else
            {
            	holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.img_test_04));
            }
        }
        return view;
    }
}
