/*
 * Compares a server-supplied AppVersion with the installed version code and, when the user asks,
 * downloads and installs the newer package. checkUpdate shows an update dialog, or an up-to-date
 * notice when not silent. The dialog's download button (or startUpdate) opens a progress dialog
 * and starts UpdateDownloader on a background thread. That thread writes progressPercent and posts
 * codes to UpdateHandler, which refreshes the views and calls installApk once the download ends.
 * The package-private fields are shared with those helper classes.
 */
package com.talrevio.guilin.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrevio.guilin.model.AppVersion;
import com.talrevio.nanning.R;

import java.io.File;

public class AppUpdater
{
	Context context;
	private Context dialogContext;
	/**
	 * Stays null under the no-argument constructor. checkVersion then does nothing, while
	 * installApk and the downloader dereference it.
	 */
	AppVersion versionInfo = null;
	private Thread downloadThread;
	/**
	 * Read by the download loop after each chunk is written. Once it is true, the loop stops and
	 * no install message is sent.
	 */
	boolean cancelled = false;
	
	private Runnable downloadTask = new UpdateDownloader(this);
	
	/**
	 * UpdateHandler relies on Handler's no-argument constructor, so it binds to the Looper of the
	 * thread that constructs this AppUpdater, and that thread must have one.
	 */
	Handler handler = new UpdateHandler(this);
	
	/**
	 * These match the literal codes 1 and 2 that UpdateDownloader sends and UpdateHandler handles,
	 * so keep them in step.
	 */
	private static final int MSG_UPDATE_PROGRESS = 1;
	private static final int MSG_DOWNLOAD_DONE = 2;

	Dialog progressDialog;
	private Dialog versionDialog;
	private ProgressBar progressBar;
    private TextView leftLabel;
    private TextView rightLabel;
    
    int progressPercent;
    
    public AppUpdater()
    {
    	
    }
    
    public AppUpdater(Context context, Context dialogContext, AppVersion versionInfo)
    {
    	this.context = context;
    	this.dialogContext = dialogContext;
    	this.versionInfo = versionInfo;
    }
    
    public static String getFileName(String url) 
    {
        if(url.length() == 0){
            return "";
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }
    
    private void startDownload()
    {
    	// Each call starts a new thread, and the field keeps only the latest one.
    	downloadThread = new Thread(downloadTask);
    	downloadThread.start();
    }
    
    private void checkVersion(Boolean silent)
    {
		try {
			if (this.versionInfo != null) {
				// 获取服务器数据成功后，对比服务器的版本号 与当前应用程序版本号
				PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
				// Server version 12 against installed 11 shows the update dialog; an equal or
				// lower number goes to the up-to-date branch.
				if (this.versionInfo.getVersionNum() > info.versionCode) {
					// 弹出版本更新对话框
					AlertDialog.Builder builder = new AlertDialog.Builder(this.dialogContext);
					builder.setTitle(this.versionInfo.getAppName() + "有新的版本");
					String msg = "最新版本：" + this.versionInfo.getVersionCode() + "(" + "当前" + info.versionName + ")" + "\n更新内容："
							+ this.versionInfo.getUpdateText();
					builder.setMessage(msg);
					builder.setPositiveButton("下载", new StartDownloadListener(this));
					builder.setNegativeButton("以后再说", new DismissDialogListener(this));
					this.versionDialog = builder.create();
					this.versionDialog.show();
				} else {
					if (!silent) {
						new AlertDialog.Builder(this.dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("版本检查")
								.setMessage("当前已经是最新版本：" + info.versionName).setPositiveButton("确定", null).show();
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as the package lookup, is printed, and the check ends with no
			// dialog.
			e.printStackTrace();
		}
    }
    
	final void installApk() 
	{
		// This must match the path UpdateDownloader writes to: the same cache directory and the
		// same URL-derived file name.
		String filePath = StorageDirs.getCacheDir() + File.separator +
				AppUpdater.getFileName(this.versionInfo.getAppUrl());
		File file = new File(filePath);
		// If the file is missing, nothing happens and no message is shown.
		if (file.exists()) {
			// 文件不在 SD 卡上时放开权限，以便安装程序读取
			if (!BitmapUtils.hasSdCard())
				BitmapUtils.chmod("644", filePath);			
			Intent intent = new Intent(Intent.ACTION_VIEW);
            // Android requires this flag when an activity is started from a Context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
            this.context.startActivity(intent);			
		}
	}
	
	final void showProgressDialog(Boolean useAppName)
	{
        AlertDialog.Builder builder = new AlertDialog.Builder(this.dialogContext);
        if (useAppName)
        	builder.setTitle(this.versionInfo.getAppName());
        else
        	builder.setTitle("软件版本更新");
        
        LayoutInflater inflater = LayoutInflater.from(this.dialogContext);
        View v = inflater.inflate(R.layout.soft_progressbar, null);

        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        leftLabel = (TextView) v.findViewById(R.id.progress_tv_left_name);
        rightLabel = (TextView) v.findViewById(R.id.progress_tv_right_name);
        
        builder.setView(v);
        builder.setNegativeButton("取消", new ConfirmDialogListener(this));
        // The back key cannot dismiss this dialog; only its button or listeners close it.
        builder.setCancelable(false);
        progressDialog = builder.create();
        
        progressDialog.setOnKeyListener(new SearchKeyListener(this));
        progressDialog.show();
        
        // The download starts only after the views exist, because the first progress message
        // reaches updateProgress, which uses progressBar and both labels.
        this.startDownload();
	}
	
	final void updateProgress()
	{
		// Runs on the handler's thread. At 37 percent it shows "37%" and "37/100".
		this.progressBar.setProgress(this.progressPercent);
		this.leftLabel.setText(this.progressPercent + "%");
		this.rightLabel.setText(this.progressPercent + "/" + "100");
	}
	
    public void startUpdate()
    {
    	// Passes true for an app-name title, whereas the download button passes false and gets the
    	// generic title.
    	this.showProgressDialog(true);
    }
    
    public void checkUpdate(Boolean silent)
    {
    	this.checkVersion(silent);
    }
}
