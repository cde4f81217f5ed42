/*
 * Counts the activity's countdown down from 60 once per second, and posts the shared text updater
 * on each tick.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.utility.AppLogger;

class CountdownThread extends Thread

{

	final VerifyCodeFetchTask task;

	CountdownThread(VerifyCodeFetchTask taskverifycodefetchtask)
    {
        super();
        task = taskverifycodefetchtask;
    }

	public void run()
	{
		task.activity.countdown = 60;
		do
		{
			// Ticks run from 60 down to 0, so 61 updates post over about 61 seconds.
			if (task.activity.countdown < 0)
				break;
			task.activity.handler.post(task.activity.countdownTextUpdater);
			try
			{
				sleep(1000L);
			} catch (Exception exception)
			{
				AppLogger.errorWithException("Thread sleep exception",
						exception);
				// An interrupted sleep forces the count to 0 and posts once more; the decrement
				// then drops it to -1 and ends the loop.
				task.activity.countdown = 0;
				task.activity.handler.post(task.activity.countdownTextUpdater);
			}
			task.activity.countdown--;
		} while (true);
	}
    
}
