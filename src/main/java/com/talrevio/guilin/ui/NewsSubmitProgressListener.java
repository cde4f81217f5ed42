/*
 * Async progress listener that uploads the news contribution through NewsRepository. The upload
 * carries the title, content, photo, anonymity flag and optional location. When it succeeds, a
 * toast is shown and the screen closes.
 */
package com.talrevio.guilin.ui;

import android.widget.Toast;

import com.talrevio.guilin.data.NewsRepository;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class NewsSubmitProgressListener extends AsyncProgressListener {

	final PostNewsContributeActivity activity;

	NewsSubmitProgressListener(PostNewsContributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress() throws CodedException {
		// location data is only sent when a location was resolved
		NewsRepository
				.getInstance(this.activity.context).uploadPhoto(
						this.activity.title, this.activity.content, 
						this.activity.photo, this.activity.anonymous, 
						this.activity.locationEnabled ? this.activity.address
								: "",
						this.activity.locationEnabled ? this.activity.longitude 
								: 0.0D,
						this.activity.locationEnabled ? this.activity.latitude
								: 0.0D);
	}

	@Override
	public void onProgressSuccess() {
		// A duration of 1 is Toast.LENGTH_LONG.
		Toast.makeText(this.activity.context, "提交成功", 1).show();
		this.activity.finish();
	}
}
