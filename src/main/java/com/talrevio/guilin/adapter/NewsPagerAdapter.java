/*
 * Supplies a ViewPager with one news page per element of a JSON array, all built up front by the
 * constructor. Each element's NewsList feeds a pull-to-refresh list, and a non-empty Pics array
 * adds a tappable header picture showing its first entry. Per-page state lives in parallel lists
 * indexed by page number, plus loadCounts, and the package's listeners and NewsPageLoader read and
 * update that state by the same index. The pager itself only attaches and detaches the prebuilt
 * views.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrevio.guilin.model.NewsImageText;
import com.talrevio.guilin.model.NewsSummary;
import com.talrevio.guilin.ui.NewsListAdapter;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.JsonUtil;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class NewsPagerAdapter extends PagerAdapter {
    Context context;
    JSONArray pagesData;

    private LayoutInflater inflater;
    /**
     * Prebuilt page roots. destroyItem detaches them but keeps them in this list, so a page that
     * comes back still holds its loaded rows.
     */
    private List views = new ArrayList();
    /**
     * Per page, the parsed NewsSummary list, or null when parsing failed; NewsPageLoader appends
     * later batches to it.
     */
    List newsLists = new ArrayList();
    List holders = new ArrayList();
    List adapters = new ArrayList();
    List picLists = new ArrayList();
    private AsyncImageLoader imageLoader = new AsyncImageLoader();
    int pageSize = 15;
    /**
     * Per page, the count NewsPageLoader passes to fetchNewsPage and increments after each
     * successful fetch. It starts at 1 and is bumped to 2 when the page already has a NewsList, so
     * the first pull on such a page asks with 2, and the next with 3.
     */
    int[] loadCounts;

    public NewsPagerAdapter(Context context, JSONArray pagesData) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.pagesData = pagesData;
        this.initPages();
    }

    /**
     * Height that keeps the bitmap's aspect ratio at the given width, truncated toward zero; a 360
     * × 240 bitmap at width 720 gives 720 / 360 × 240 = 480.
     */
    int scaleHeight(Bitmap bmp, int width) {
        return (int) ((float) width / (float) bmp.getWidth() * (float) bmp.getHeight());
    }

    /**
     * Starts a NewsPageLoader for this page through AsyncProgress; the loader's success step
     * appends the batch, notifies the page's adapter and ends the pull.
     */
    void loadPage(int index) {
        AsyncProgress ap = new AsyncProgress(this.context, new NewsPageLoader(this, index));
        ap.progress();
    }

    private void initPages() {
        // With no pages loadCounts stays null, which does no harm because the loop below then runs
        // zero times.
        if (this.pagesData != null && this.pagesData.length() > 0) {
            loadCounts = new int[this.pagesData.length()];
        }

        for (int i = 0; this.pagesData != null && i < this.pagesData.length(); i++) {
            loadCounts[i] = 1;
            List tempList = null;
            try {
                tempList = NewsSummary.parseList(
                        JsonUtil.getJsonArray(JsonUtil.getJsonObjectAt(this.pagesData, i), "NewsList"));
            } catch (Exception ex){
                tempList = null;
            }
            // Added even when null, so that index i of newsLists belongs to page i.
            this.newsLists.add(tempList);

            List tempPicList = null;
            try {
                tempPicList = NewsImageText.parseList(
                        JsonUtil.getJsonArray(JsonUtil.getJsonObjectAt(this.pagesData, i), "Pics"));
            } catch (Exception ex){
                tempPicList = null;
            }
            this.picLists.add(tempPicList);

            View view = this.inflater.inflate(R.layout.news_list_pager_item, null);

            RefreshViewHolder holder = new RefreshViewHolder(this);
            holder.listView = (PullToRefreshListView) view.findViewById(R.id.news_list_pager_item_list_lv);
            holder.emptyView = (TextView) view.findViewById(R.id.news_list_pager_item_tv_no_data);

            holder.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

            ListView realList = holder.listView.getRefreshableView();

            LayoutInflater myInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View headView = myInflater.inflate(R.layout.news_list_head_pic_item, null, false);

            DisplayMetrics dm = this.context.getResources().getDisplayMetrics();

            // The header is added before setAdapter further down, since older ListView versions
            // refuse addHeaderView once an adapter is set.
            if(this.picLists.get(i) != null && ((List)this.picLists.get(i)).size() > 0){
                try {
                    realList.addHeaderView(headView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ImageView headImage = (ImageView) headView.findViewById(R.id.news_list_head_pic_item_iv_pic);
                TextView headTitle = (TextView) headView.findViewById(R.id.news_list_head_pic_item_tv_title);

                headView.setOnClickListener(new NewsHeadClickListener(this, i));

                headTitle.setText(((NewsImageText) ((List) this.picLists.get(i)).get(0)).getTitle());

                headImage.setTag(((NewsImageText) ((List) this.picLists.get(i)).get(0)).getImageTextUrl());
                // 加上此url之后，如果加载完过后，ImageView所对应的url已经改变，则不进行回调
                // 因为该ImageView很有可能已经被重新用来加载新的url了
                int newWidth = dm.widthPixels;
                // When the loader returns a cached drawable, it is scaled and shown at once;
                // otherwise setting the image is left to the NewsHeadImageCallback passed here.
                Drawable cachedImage = this.imageLoader.getDrawable(((NewsImageText) ((List) this.picLists.get(i)).get(0)).getImageTextUrl(),
                        new NewsHeadImageCallback(this, headView, newWidth));
                if (cachedImage != null) {
                    Bitmap bitmap = BitmapUtils.toBitmap(cachedImage);
                    headImage.setImageBitmap(BitmapUtils.scaleToSize(bitmap, newWidth, this.scaleHeight(bitmap, newWidth)));
                }
            }

            if(this.newsLists.get(i) != null) {
                ++this.loadCounts[i];
                NewsListAdapter adapter = new NewsListAdapter(this.context, (List<NewsSummary>) this.newsLists.get(i));
                this.adapters.add(adapter);

                // adapters.get(i) is the adapter just added only because each earlier page
                // appended exactly one entry, whether null or not.
                holder.listView.setAdapter((ListAdapter) this.adapters.get(i));
            } else {
                // keeps adapters indexed by page
                this.adapters.add(null);
            }

            holder.listView.setOnPullEventListener(new NewsRefreshListener(this));
            holder.listView.setOnRefreshListener(new NewsLoadMoreListener(this, i));

            holder.listView.setOnItemClickListener(new NewsItemClickListener(this));

            this.holders.add(holder);
            this.views.add(view);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Keeps the default result, which tells the pager that every page keeps its position, so
        // notifyDataSetChanged does not rebuild pages.
        return super.getItemPosition(object);
    }

    /**
     * Attaches the prebuilt view for the position and returns that view as the page key, which
     * isViewFromObject then matches by identity.
     */
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        AppLogger.debug("instantiateItem:" + String.valueOf(arg1));

        ((ViewPager) arg0).addView((View) this.views.get(arg1));

        return this.views.get(arg1);
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        // 只有当要删除的项目存在的时候，才执行删除操作
        if (this.views.size() > arg1) {
            ((ViewPager) arg0).removeView((View) this.views.get(arg1));
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {

        return this.pagesData == null ? 0 : this.pagesData.length();
    }

    @Override
    public void finishUpdate(View arg0) {
        AppLogger.debug("finishUpdate");
    }
}
