/*
 * Updates the get-code button from the activity's shared countdown. At zero or below it re-enables
 * the button with its original label; otherwise it shows the seconds left.
 */
package com.talrevio.guilin.ui;

class CountdownTextUpdater implements Runnable

{

	final BindMobileActivity activity;

	CountdownTextUpdater(BindMobileActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		if (activity.countdown <= 0)
		{
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText("获取验证码");
		} else
		{
			activity.getCodeButton
					.setText((new StringBuilder()).append(
							activity.countdown).append("秒后再次获取动密码")
							.toString());
		}
	}
}
