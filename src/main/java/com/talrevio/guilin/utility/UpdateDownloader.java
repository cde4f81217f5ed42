/*
 * Background body of AppUpdater's download. It streams the package at versionInfo's URL to a file
 * named after the URL's last segment, 1024 bytes per read. After each read it stores the
 * percentage in owner.progressPercent and posts code 1. At end of stream it posts code 2, which
 * triggers installation. On an IOException it dismisses the progress dialog and posts a failure
 * toast.
 */
package com.talrevio.guilin.utility;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class UpdateDownloader implements Runnable
{
	final AppUpdater owner;
	
	UpdateDownloader(AppUpdater owner)
	{
		this.owner = owner;
	}
	
    public void run()
    {
    	try {
			URL url = new URL(this.owner.versionInfo.getAppUrl()); 
			HttpURLConnection con;
			con = (HttpURLConnection) url.openConnection();
			con.connect(); 
			
			int total = con.getContentLength();
			int count = 0;
			InputStream is = con.getInputStream();
			FileOutputStream fos;
			
			File dir = new File(StorageDirs.getCacheDir());
			// getCacheDir already creates or falls back, so this is a second guard before writing.
			if (!dir.exists())
				dir.mkdir();

			String filePath = StorageDirs.getCacheDir() + File.separator + AppUpdater.getFileName(this.owner.versionInfo.getAppUrl());
			File file = new File(filePath);
			
			// With no SD card, the package goes through openFileOutput, in private mode, into the
			// app's own files directory under the bare file name.
			if (BitmapUtils.hasSdCard())
				fos = new FileOutputStream(file);
			else
				fos = this.owner.context.openFileOutput(AppUpdater.getFileName(this.owner.versionInfo.getAppUrl()), Context.MODE_PRIVATE);
			
			byte[] buf = new byte[1024]; 
			
			int len = 0; 
			
			while (true) {
				len = is.read(buf);
				count += len;
				// The percentage is computed from bytes read so far: 512,000 of 1,024,000 gives
				// 50.
				this.owner.progressPercent = (int) (((float) count / total) * 100);
				// 1: progress update
				this.owner.handler.sendEmptyMessage(1);
				// read returns -1 at end of stream, so this is where code 2 is posted and
				// installation begins.
				if (len <= 0) {
					// 2: download finished
					this.owner.handler.sendEmptyMessage(2);
					break;
				}
				
				fos.write(buf, 0, len);
				// Checked after the write, so one more chunk reaches disk. Breaking here skips
				// code 2, which leaves a partial file and no install.
				if (this.owner.cancelled)
					break;
			} 
			fos.close(); 
			is.close(); 
			
			this.owner.progressDialog.dismiss();
		
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			this.owner.progressDialog.dismiss();
			// Posted so the toast is built on the handler's Looper thread rather than on the
			// download thread.
			this.owner.handler.post(new Runnable() {
				public void run() {
					Toast.makeText(owner.context, "下载失败，请稍后再试。", Toast.LENGTH_LONG).show();
				}
			});
		}
    }
}
