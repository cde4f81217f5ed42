/*
 * Runs on the looper it is given and, when a message carries a Bundle, stores its "client_id"
 * string in private preferences and then passes it to AppService's onResult. Storing comes first,
 * and errors from either step are logged rather than thrown.
 */
package com.talrevio.guilin.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrevio.guilin.data.AppService;
import com.talrevio.guilin.utility.AppLogger;

final class ClientIdHandler extends Handler
{
	final UpdateGexinClientIDService service;

	public ClientIdHandler(UpdateGexinClientIDService service, Looper looper)
	{
		super(looper);

		this.service = service;
	}

	@Override
	public void handleMessage(Message message)
	{
		synchronized (this)
		{
			try
			{
				AppLogger.debug("UpdateGexinClientIDService handleMessage");

				Bundle data = message.getData();
				if (data != null)
				{
					String clientId = data.getString("client_id");
					service.context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE).edit().putString("CLIENT_DATA_KEY_GE_TUI_CLIENTID",
							clientId).commit();

					AppService.getInstance(service.context).onResult(clientId);
				}
			}
			catch (Exception e)
			{
				AppLogger.debug("UpdateGexinClientIDService handlerMessage error:" + e.getMessage());
				e.printStackTrace();
			}
		}

		// This call sits outside the try, so a stop is requested even after a failure.
		// stopSelf(int) stops the service only when arg1 is its latest start id.
		service.stopSelf(message.arg1);
	}
}
