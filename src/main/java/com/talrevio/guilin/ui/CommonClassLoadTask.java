/*
 * Loads the module's config entry and its class items onto the activity, then hands them to
 * applyData on success.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.config.HomeModules;
import com.talrevio.guilin.data.ClassInfoRepository;
import com.talrevio.guilin.utility.CodedException;

class CommonClassLoadTask
	implements TaskCallback
{
	final CommonClassActivity activity;

	CommonClassLoadTask(CommonClassActivity commonclassactivity)
	{
		activity = commonclassactivity;
	}

	public void execute()
		throws CodedException
	{
		activity.classInfo = HomeModules.findById(activity.moduleId);
		// If this lookup throws, classInfo already holds the new module entry while items keeps
		// its previous value.
		activity.items = ClassInfoRepository.getInstance(activity.context).getByGrade(activity.moduleId);
	}

	public void onError(CodedException codedexception)
	{
		// onError only prints the trace, and applyData does not run.
		codedexception.printStackTrace();
	}

	public void onSuccess()
	{
		activity.applyData();
	}
}
