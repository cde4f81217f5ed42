/*
 * Lays out a list of Product objects two per row, with the even index on the left and the next odd
 * index on the right. Each row shows both products' names and images. Images come from an
 * AsyncImageLoader: they are shown at once when returned cached, and otherwise set later by the
 * Left or Right ProductImageCallback, which find the ImageView by its URL tag. A
 * ProductGalleryViewHolder kept as the row's tag spares repeated view lookups.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.model.Product;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;

import java.util.List;

public class ProductGalleryAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * One loader per adapter, shared by both sides of every row.
     */
    private AsyncImageLoader imageCache = new AsyncImageLoader();

    public ProductGalleryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Rounds up so an odd last product gets its own row: 5 products give (5 + 1) / 2 = 3 rows,
        // 4 give 2, and none give 0.
        return (items.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the left product of the row.
        return items.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Product leftProduct = (Product) items.get(position * 2);
        Product rightProduct = null;

        // The right slot is empty on the last row of an odd count; with 5 products, row 2 holds
        // index 4, and index 5 does not exist.
        if (position * 2 + 1 < items.size()) rightProduct = (Product) items.get(position * 2 + 1);

        View res = convertView;
        // A recycled view is reused only when it is a gallery row; any other view is replaced by a
        // newly inflated one.
        if (res == null || res.getId() != R.id.info_detail_template_base_widget_11_product_gallery_item) {
            convertView = this.inflater.inflate(R.layout.info_detail_template_base_widget_11_product_gallery_item, parent, false);
        }
        ProductGalleryViewHolder holder = (ProductGalleryViewHolder) convertView.getTag();

        if (holder == null) {
            holder = new ProductGalleryViewHolder(this);

            convertView.setTag(holder);

            holder.leftItem = (LinearLayout) convertView.findViewById(R.id.info_detail_template_base_widget_11_product_gallery_item_01);
            holder.rightItem = (LinearLayout) convertView.findViewById(R.id.info_detail_template_base_widget_11_product_gallery_item_02);
            holder.leftTitle = (TextView) convertView.findViewById(R.id.info_detail_template_base_widget_11_product_gallery_item_01_tv_name);
            holder.rightTitle = (TextView) convertView.findViewById(R.id.info_detail_template_base_widget_11_product_gallery_item_02_tv_name);
            holder.leftImage = (ImageView) convertView.findViewById(R.id.info_detail_template_base_widget_11_product_gallery_item_01_img);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.info_detail_template_base_widget_11_product_gallery_item_02_img);
        }

        DisplayMetrics dm = this.context.getApplicationContext().getResources().getDisplayMetrics();
        // Image size per slot is half the screen width less 50 dp, at a 16:14 ratio; a 1080 px
        // wide screen at density 3 gives w = 540 − 150 = 390 and h = 390 × 14 / 16 = 341 in
        // integer division.
        int w = (int) (dm.widthPixels / 2 - 50 * dm.density);
        int h = w * 14 / 16;

        if (leftProduct != null) {
            holder.leftItem.setVisibility(View.VISIBLE);

            holder.leftTitle.setText(leftProduct.getProductName());

            // The URL tag is what the callback searches the parent list for, so a row reused for
            // another product no longer matches and ignores a late image.
            holder.leftImage.setTag(leftProduct.getImgMobileUrl());
            Drawable cachedImage = this.imageCache.getDrawable(leftProduct.getImgMobileUrl(), new LeftProductImageCallback(this, parent, w, h));
            if (cachedImage != null) {
                Bitmap bitmap = BitmapUtils.toBitmap(cachedImage);
                holder.leftImage.setImageBitmap(BitmapUtils.cropToSize(bitmap, w, h));
            } else {
                // Placeholder shown until the image arrives.
                holder.leftImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.img_test_04));
            }
        } else {
            // A null entry in the list leaves the slot blank.
            holder.leftImage.setImageDrawable(null);
            holder.leftTitle.setText("");
        }

        if (rightProduct != null) {
            holder.rightItem.setVisibility(View.VISIBLE);

            holder.rightTitle.setText(rightProduct.getProductName());

            holder.rightImage.setTag(rightProduct.getImgMobileUrl());
            Drawable cachedImage = this.imageCache.getDrawable(rightProduct.getImgMobileUrl(), new RightProductImageCallback(this, parent, w, h));
            if (cachedImage != null) {
                Bitmap bitmap = BitmapUtils.toBitmap(cachedImage);
                holder.rightImage.setImageBitmap(BitmapUtils.cropToSize(bitmap, w, h));
            } else {
                holder.rightImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.img_test_04));
            }
        } else {
            holder.rightImage.setImageDrawable(null);
            holder.rightTitle.setText("");
        }
        return convertView;
    }
}
