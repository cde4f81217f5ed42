/*
 * Shows a promotion page. onCreate reads ids and a text body from the intent extras, finds the
 * title-bar views, loads the text into a JavaScript-enabled WebView and binds the back and detail
 * buttons. Back finishes the activity; detail passes the stored module, class, info and template
 * ids to CommonInfoManager.openDetail. Pause and resume are reported to MobclickAgent.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class InfoAdActivity extends Activity implements OnClickListener {

	private Handler handler = new Handler();
	private Button detailButton;
	private Button commandButton;
	private Button backButton;
	private TextView titleView;
	private WebView contentWebView;
	private WebSettings webSettings;
	
	private int moduleId;

	private int classId;

	private int infoId;

	private int templateId;
	
	private String commonInfo;
	
	private Context context;
	private Context groupContext;
	
	/**
	 * Each value is read only when its key is present. Missing keys leave the ids at 0 and
	 * commonInfo null, and a null commonInfo makes loadHtmlContent do nothing. The key names,
	 * "calss_id" included, must match what the sender puts in.
	 */
	private void readIntentExtras() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			// 模块编号
			if (bundle.containsKey("moduleID")) {
				moduleId = bundle.getInt("moduleID");
			}
			// 分类编号
			if (bundle.containsKey("calss_id")) {
				classId = bundle.getInt("calss_id");
			}
			// 资讯编号
			if (bundle.containsKey("info_id")) {
				infoId = bundle.getInt("info_id");
			}
			// 模板编号
			if (bundle.containsKey("template_id")) {
				templateId = bundle.getInt("template_id");
			}
			if (bundle.containsKey("common_info")) {
				commonInfo = bundle.getString("common_info");
			}
		}
	}
			
	private void findViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		commandButton = (Button) findViewById(R.id.btn_cmd);			
		commandButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("推广");
		detailButton = (Button) findViewById(R.id.info_ad_btn_to_detail);
		contentWebView = (WebView) findViewById(R.id.info_ad_webview_content);
	}

	// 初始化Content
	private void initWebView() {
		webSettings = contentWebView.getSettings();
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultFontSize(20);
		
		loadHtmlContent();
	}

	private void loadHtmlContent() {
		// A null or empty body leaves the WebView blank.
		if(commonInfo != null && commonInfo.length() > 0) {
			String htmlContent = "<html><head>";
			htmlContent += "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>";
			htmlContent += " <style>";
			htmlContent += "body{font-size: 1em;line-height:1.6em;color:#3a3e41;}";
			htmlContent += ".wrap{line-height:0.6em;clear:both;}";
			htmlContent += "</style>";
			htmlContent += "</head>";
			htmlContent += "<body>";
			// Double CRLF is replaced first, by a break plus a spacer div; the remaining single
			// CRLFs then become <br />. With the steps swapped, every blank line would turn into
			// two plain breaks. For example, "a\r\n\r\nb\r\nc" becomes "a<br /><div
			// class="wrap">&nbsp;</div>b<br />c".
			htmlContent += commonInfo.replace("\r\n\r\n", "<br /><div class=\"wrap\">&nbsp;</div>")
				.replace("\r\n", "<br />");
	
			htmlContent += "</body>";
			htmlContent += "</html>";
	
			AppLogger.debug(htmlContent);
			// The page is loaded as UTF-8 text/html with about:blank as its base URL.
			contentWebView.loadDataWithBaseURL("about:blank", htmlContent, "text/html", "utf-8", null);
		}
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
				finish();
				break;
		case R.id.info_ad_btn_to_detail:
			// Empty strings, 0.0 and null fill the remaining arguments, and resetInstance(context)
			// is called on every tap.
			CommonInfoManager.resetInstance(context).openDetail(moduleId, classId, infoId, templateId, "", "", 0.0, null);
			break;
		}
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Here super.onCreate runs first. initWebView needs commonInfo from readIntentExtras and
		// the WebView from findViews, so this order is required.
		super.onCreate(savedInstanceState);
		
		context = this;
		
		if (this.getParent() != null) {
			groupContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(R.layout.info_ad_activity, null));
		} else {
			groupContext = this;
			setContentView(R.layout.info_ad_activity);
		}
		MobclickAgent.onError(context);
		
		readIntentExtras();
		
		findViews();
		
		initWebView();
		
		bindListeners();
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
