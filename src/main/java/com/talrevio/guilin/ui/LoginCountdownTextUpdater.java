/*
 * Runnable that redraws LoginActivity's getCodeButton from the mode field; it only reads mode,
 * which LoginCountdownThread counts down on another thread.
 */
package com.talrevio.guilin.ui;

class LoginCountdownTextUpdater implements Runnable {

    final LoginActivity activity;

    LoginCountdownTextUpdater(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Posted once per tick. mode holds the seconds left, and at zero or below the button is
     * enabled again.
     */
    public void run() {
		if (activity.mode <= 0) {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText("获取动态密码");
		} else {
			activity.getCodeButton.setText(String.valueOf(activity.mode) + "秒后再次获取动密码");
		}
    }
}
