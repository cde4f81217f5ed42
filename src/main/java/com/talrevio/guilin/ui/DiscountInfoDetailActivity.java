/*
 * Shows one discount record: its title, an underlined shop name, HTML detail text and an expiry
 * date. Tapping the shop name opens that shop's detail, and the album button opens AlbumActivity.
 * onCreate reads the calss_id, moduleID and info_id extras, builds the views, then runs a
 * DiscountInfoDetailLoadTask under a ProgressController that is given mainLayout. bindData copies
 * the fields of info into the views, skipping any field that is absent.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.config.HomeModules;
import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.model.Discount;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DiscountInfoDetailActivity extends Activity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;
	private Button albumButton;
	private TextView detailTitleView;
	private TextView authorView;
	private TextView timeView;
	private TextView detailView;
	private RelativeLayout mainLayout;
	private Context context;
	Context parentContext;
	private int moduleId;
	private int classId;
	int infoId;
	/**
	 * Starts as an empty Discount, so the click handlers can call its getters before any load
	 * finishes; bindData still checks for null.
	 */
	Discount info = new Discount();
	private void initViews(){
        backButton = (Button) this.findViewById(R.id.btn_back);  
        backButton.setOnClickListener(this);
        albumButton =(Button)this.findViewById(R.id.discount_info_detail_btn_show_album);
        albumButton.setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.tv_title);
		// The screen title is the discount module's name from HomeModules, whatever moduleID was
		// passed.
		titleView.setText(HomeModules.findById(HomeModules.MODULE_DISCOUNT).getModuleName());
        detailTitleView = (TextView) this.findViewById(R.id.discount_info_detail_tv_title);
        
        authorView = (TextView) this.findViewById(R.id.discount_info_detail_tv_author);
        authorView.setOnClickListener(this);
        
        timeView = (TextView) this.findViewById(R.id.discount_info_detail_tv_time);
        detailView = (TextView) this.findViewById(R.id.discount_info_detail_tv_detail);
        mainLayout = (RelativeLayout) this.findViewById(R.id.discount_info_detail_rl_main); 
	}
	
	private void loadData(){
		ProgressController pc = new ProgressController(
				this.parentContext, 
				"加载数据", 
				"正在加载数据...", 
				"加载数据失败", 
				"", 
				false,
				true,
				false,
				this.mainLayout,
				new DiscountInfoDetailLoadTask(this));
		pc.start();
	}
	
	/**
	 * A field that is null, or a time of 0 or less, leaves its view's earlier text unchanged.
	 */
	final void bindData(){
		if (this.info == null) return;
		if (this.info.getTitle() != null) {
			this.detailTitleView.setText(this.info.getTitle());
		}
		if (this.info.getShopName() != null) {
			// The shop name is wrapped in <u> tags so Html.fromHtml renders it underlined; any
			// markup inside the name is rendered as well.
			this.authorView.setText(Html.fromHtml("<u>" + this.info.getShopName() + "</u>"));
		}
		if (this.info.getDetail() != null) {
			this.detailView.setText(Html.fromHtml(this.info.getDetail()));
		}
		if (this.info.getUpdateTime() > 0){
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// A time of 1,700,000,000 seconds becomes 1.7 × 10^12 milliseconds after the long
			// multiply, and is printed as yyyy-MM-dd after a fixed prefix.
			String dString = format.format(new Date(this.info.getUpdateTime()*1000L));
			this.timeView.setText("有效期至" + dString);
		}
	}

    @Override
    public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				this.finish();
				break;
			case R.id.discount_info_detail_tv_author:
				// Opens the detail using the ids and template stored in the loaded record; the
				// remaining arguments are fixed: an empty string, 0.0 and null.
				CommonInfoManager.getInstance(this.context).openDetail(
						this.info.getModuleId(),
						this.info.getClassId(),
						this.info.getInfoId(), 
						this.info.getTemplateId(),
						this.info.getTitle(),
						"",
						0.0,
						null);
				break;
			case R.id.discount_info_detail_btn_show_album:
		        Intent albumIntent = new Intent(this.context, AlbumActivity.class);
				albumIntent.putExtra("info_id", this.info.getInfoId());
				albumIntent.putExtra("info_title", this.info.getTitle());	
				// The album is always requested for MODULE_DISCOUNT, not for the moduleId extra.
				albumIntent.putExtra("moduleID",HomeModules.MODULE_DISCOUNT);
				this.context.startActivity(albumIntent); 
				break;

		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	this.context=this;
    	if(this.getParent() != null){
    		this.parentContext = this.getParent();
    		setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.discount_info_detail,null));
         }else{
        	 this.parentContext = this;
    	    setContentView(R.layout.discount_info_detail);
         }
        super.onCreate(savedInstanceState);
        MobclickAgent.onError(this.context);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
			// The key is spelled calss_id, and a sender must use exactly that spelling.
			classId = extras.getInt("calss_id");
        	moduleId = extras.getInt("moduleID");
        	infoId = extras.getInt("info_id");
        }
        AppLogger.debug("DiscountInfoDetailActivity onCreate,DiscountID=" + String.valueOf(infoId) );
        this.initViews();
        this.loadData();
    }

    @Override
    public void onPause() {
    	MobclickAgent.onPause(this.context);
    	super.onPause();
    }

    @Override
    public void onResume() {
		// Re-reads classId and infoId from the launching intent on each resume, but does not
		// reload the data.
		Intent intent = getIntent();
    	final Bundle extras = intent.getExtras();
        if (extras != null) {
			classId = extras.getInt("calss_id");
        	infoId = extras.getInt("info_id");
        }
		AppLogger.debug("DiscountInfoDetailActivity onResume,DiscountID=" + String.valueOf(infoId) );
    	MobclickAgent.onResume(this.context);
    	super.onResume();
    }
}
