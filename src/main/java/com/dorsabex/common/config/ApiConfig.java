/*
 * Holds shared constants: a JSON server endpoint, an account name, a platform code, an off/on mode
 * pair with a default of on, and a stored-state key.
 */
package com.dorsabex.common.config;

public class ApiConfig {

	public static final String SERVER_JSON_URL = "http://203.0.113.10:8083/json";
	public static final String ACCOUNT_NAME = "sampleaccount";
	//platformCode
	public static final String PLATFORM_CODE = "2";
	
	public static final int DEFAULT_MODE = 1;
	public static final int MODE_OFF = 0;
	public static final int MODE_ON = 1;
	public static final String LOCATION_STATE_KEY = "dorsabex_guilin_action_check_app_baidu_loc_state";
}
