/*
 * Fetches the order captcha image in the background and sets it as the background of the
 * activity's check-code view.
 */
package com.dorsabex.ticket.activity;

import android.graphics.drawable.BitmapDrawable;

import com.dorsabex.ticket.store.OrderSubmitService;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;

class SubmitOrderBackgroundLoader extends AsyncProgressListener
{
	final SubmitOrderActivity activity;
	
	SubmitOrderBackgroundLoader(SubmitOrderActivity inActivity)
	{
		this.activity = inActivity;
	}

	@Override
	public void onProgress() throws CodedException
	{
		activity.checkCodeBitmap = OrderSubmitService.getInstance(activity.context).getPassCodeImage();
	}

	/**
	 * A failed fetch is ignored, so the view keeps whatever image it had.
	 */
	@Override
	public void onProgressFailed(Exception exception)
	{
	}

	@Override
	public void onProgressSuccess()
	{
		// The bitmap is wrapped in a BitmapDrawable because setBackgroundDrawable takes a
		// Drawable, not a Bitmap.
		BitmapDrawable codeBackground = new BitmapDrawable(activity.checkCodeBitmap);
		activity.checkCodeImage.setBackgroundDrawable(codeBackground);
	}
}
