package com.talrevio.guilin.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one list row, kept as the row's tag so lookups run once per inflated view.
 */
public class InfoItemHolder {
	ImageView logoImage; //图标
	ImageView starImage; //星级icon
	ImageView discountIcon; //打折icon
	ImageView recommendIcon; //推荐icon
	
	TextView nameText; //名称
	TextView distanceText; //距离
	TextView levelText; //级别
	TextView addressText; //地址
	TextView priceText; //价格
	TextView starLabel; //星级标签
	TextView starValue; //星级数值
	TextView hitsText; //查看次数
}
