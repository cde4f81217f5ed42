package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.Toast;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.AssociateWordRepository;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.nanning.R;

/**
 * Subscribes the chosen phone numbers to delay SMS for the shown train or flight.
 */
class TrafficSettingCallback implements TaskCallback
{
	final TrafficDelayInfoActivity activity;

	TrafficSettingCallback(TrafficDelayInfoActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The arguments follow GuilinApi.subscribeDelayInfo: user id, traffic type, number, mobile
	 * numbers and city id.
	 */
	public void execute() throws CodedException
	{
		AssociateWordRepository.getInstance(activity.activityContext).subscribeDelayInfo(activity.userAccount,
				String.valueOf(activity.trafficType), activity.trafficNumber, activity.numbers,
				activity.activityContext.getResources().getString(R.string.city_id));
	}

	public void onError(CodedException error)
	{
	}

	public void onSuccess()
	{
		Toast.makeText(activity.activityContext, "延误短信提醒设置成功", Toast.LENGTH_SHORT).show();
		activity.smsSetPanel.setVisibility(View.GONE);
		activity.smsUsePanel.setVisibility(View.VISIBLE);
	}
}
