/*
 * Holds per-city constants: ids, display names, download URLs, a Record list for city apps and an
 * AppVersion list. findById searches only the Record list, matching on getRecordId.
 */
package com.talrevio.guilin.config;

import com.talrevio.guilin.model.AppVersion;
import com.talrevio.guilin.model.Record;
import com.talrevio.nanning.R;

public class CityAppConfig
{
	public static final int CITY_ID_1 = 1,                   // 桂林
			                CITY_ID_2 = 2,                   // 南宁
	                        CITY_ID_FENGHUANG = 7,           // 凤凰
	                        CITY_ID_CHANGSHA = 8;            // 长沙

	private static final String CITY_NAME_GUILIN = "掌握桂林",
			                    CITY_NAME_NANNING = "掌握南宁",
			                    CITY_NAME_FENGHUANG = "掌握凤凰",
			                    CITY_NAME_CHANGSHA = "掌握长沙";

	private static final String APK_URL_GUILIN = "http://downloads.example/city1.apk",
			                    APK_URL_NANNING = "http://downloads.example/city2.apk",
				                APK_URL_FENGHUANG = "http://downloads.example/city3.apk",
				                APK_URL_CHANGSHA = "http://downloads.example/city4.apk";

	/**
	 * Only ids 1, 7 and 8 appear here. CITY_ID_2 has no Record, so findById(2) returns null. The
	 * last argument of each Record is a drawable resource id.
	 */
	public static Record[] cityApps = new Record[] { new Record(CITY_ID_1, "guilin", CITY_NAME_GUILIN, R.drawable.soft_guilin),
			                                         new Record(CITY_ID_FENGHUANG, "fenghuang", CITY_NAME_FENGHUANG, R.drawable.soft_fenghuang),
			                                         new Record(CITY_ID_CHANGSHA, "changshang", CITY_NAME_CHANGSHA, R.drawable.soft_changsha) };

	/**
	 * Has four entries in constant order, one per APK_URL_ constant, so it is longer than cityApps
	 * and its indexes do not line up with it. Each entry passes an empty string, zero and another
	 * empty string between the name and the URL.
	 */
	public static AppVersion[] cityInfos = new AppVersion[] { new AppVersion(CITY_NAME_GUILIN, "", 0, "", APK_URL_GUILIN),
		      	                                              new AppVersion(CITY_NAME_NANNING, "", 0, "", APK_URL_NANNING),
			                                                  new AppVersion(CITY_NAME_FENGHUANG, "", 0, "", APK_URL_FENGHUANG),
			                                                  new AppVersion(CITY_NAME_CHANGSHA, "", 0, "", APK_URL_CHANGSHA) };

	/**
	 * Example: findById(8) checks ids 1 and 7, then returns the third Record.
	 */
	public static Record findById(int id)
	{
		for (int i = 0; i < cityApps.length; i++)
		{
			if (id == cityApps[i].getRecordId())
			{
				return cityApps[i];
			}
		}

		return null;
	}
}
