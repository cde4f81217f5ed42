/*
 * Stores string settings as key/value rows in t_SysConfig, which the repositories use for save
 * times and the client position. Readers return an empty string or 0 when a key is missing or the
 * read fails, so callers get defaults instead of exceptions. Writers count the rows for a key and
 * then update or insert, which keeps one row per key as long as writes go through them.
 * refreshServerConfig pulls settings for the city id from resources and stores each one under a
 * SERVER_CONFIG_ prefix, at most once per five hours, or about 17 minutes on Wi-Fi.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;
import com.talrevio.nanning.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 系统配置管理类，负责管理应用系统的各种配置参数
 * 提供配置项的存储和读取功能
 */
public class SysConfigManager {
    /** 配置管理类单例实例 */
    private static SysConfigManager instance = null;
    
    /** 使用GuilinApi类与服务器交互 */
    private GuilinApi client = new GuilinApi();

    /** 应用程序上下文环境 */
    private Context context;

    /**
     * 私有构造函数，用于单例模式
     * @param context 应用程序上下文
     */
    private SysConfigManager(final Context context) {
        this.context = context;
    }

    /**
     * 获取配置管理类的单例实例
     * @param context 应用程序上下文
     * @return 配置管理类实例
     */
    public static SysConfigManager getInstance(final Context context) {
        if (instance == null) {
            instance = new SysConfigManager(context);
        }
        return instance;
    }

    /**
     * 获取指定键对应的配置值
     * @param key 配置项键名
     * @return 配置值，如果不存在则返回空字符串
     */
    public String getSysConfigValue(String key) {
        String value="";
        try {
            // Only CodedException is caught here, whereas getSysConfigLong catches every
            // exception.
            List<String[]> sysConfig = DatabaseHelper.getInstance(context).query(
                    "Select ConfigValue from t_SysConfig Where Key=?",
                    new String[] { key });
            if (sysConfig.size() > 0) {
                // Only the first row's first column is used if duplicates exist.
                value = sysConfig.get(0)[0];
            }
        } catch (CodedException e) {
            AppLogger.errorWithException("SysConfig getSysConfigValue error", e);
        }

        return value;
    }

    /**
     * 刷新服务器配置
     * @throws CodedException 当配置刷新失败时抛出
     */
    public void refreshServerConfig() throws CodedException
    {
        // A missing key reads as 0, which makes the age test below pass, so the first call always
        // refreshes.
        long lCheckDate = SysConfigManager.getInstance(context)
                .getSysConfigLong("DATA_UPDATE_TIME_CONFIG_KEY_SERVER_CONFIG");

        boolean shouldUpdate=false;

        // 300*60*1000 = 18,000,000 ms, so any network type refreshes after five hours.
        if (System.currentTimeMillis()
                - lCheckDate > 300 * 60 * 1000)
            shouldUpdate = true;

        // sqrt(300)*1000*60 ≈ 1,039,230 ms, so on Wi-Fi the limit drops to about 17.3 minutes.
        NetworkState networkState = new NetworkState(this.context);

        // on Wi-Fi, refresh after a shorter interval
        if (networkState.isWifi()
                && System.currentTimeMillis()
                - lCheckDate > Math.sqrt(300) * 1000 * 60)
            shouldUpdate = true;

        if(!shouldUpdate)
            return;

        // The request carries the city id string from resources.
        ApiResponse res = client.getConfig(this.context.getResources().getString(R.string.city_id));
        if (res.isSuccess()) {
            JSONArray configs = (JSONArray) res.getData();
            // Each entry is parsed on its own, so a malformed entry is logged and skipped while
            // the rest are still saved.
            for(int i = 0; i<configs.length(); i++) {
                try {
                    // A ConfigKey of "X" is stored under SERVER_CONFIG_X, keeping server settings
                    // apart from local keys.
                    saveSysConfig("SERVER_CONFIG_" + configs.getJSONObject(i).getString("ConfigKey")
                            , configs.getJSONObject(i).getString("ConfigValue"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppLogger.error(e.getMessage() + ":" + configs.toString());
                }
            }
        } else {
            // The server's error code and message reach the caller, and nothing is saved.
            throw new CodedException(res.getErrorCode(), res.getErrorMsg());
        }
    }

    /**
     * 保存或更新指定键的配置值
     * @param key 配置项键名
     * @param value 配置值
     */
    public void saveSysConfig(String key, String value) {
        try {
            List<String[]> sysConfigKey = DatabaseHelper.getInstance(context).query(
                    "Select Count(*) from t_SysConfig Where Key=?",
                    new String[] { key });

            // A count that fails to parse throws into the catch below and nothing is written.
            if (sysConfigKey.size() > 0 && Integer.parseInt(sysConfigKey.get(0)[0]) > 0) {
                // The update and insert here are sent through query(), whereas
                // saveSysConfigChecked sends them through execute().
                DatabaseHelper.getInstance(context).query(
                        "Update t_SysConfig Set ConfigValue=? Where key=?",
                        new String[] { value, key });
            } else {
                DatabaseHelper.getInstance(context).query(
                        "Insert into t_SysConfig(Key,ConfigValue)values(?,?)",
                        new String[] { key, value });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定键对应的长整型配置值
     * @param key 配置项键名
     * @return 配置值（长整型），如果不存在则返回0
     */
    public long getSysConfigLong(String key) {
        long value=0;
        try {
            List<String[]> sysConfig = DatabaseHelper.getInstance(context).query(
                    "Select ConfigValue from t_SysConfig Where Key=?",
                    new String[] { key });
            if (sysConfig.size() > 0) {
                // A non-numeric stored value throws here, is caught below, and 0 is returned.
                value = Long.parseLong(sysConfig.get(0)[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * 保存或更新指定键的配置值（带检查）
     * 在保存前先检查数据库中是否存在该键，避免数据库错误
     * @param key 配置项键名
     * @param value 配置值
     */
    public void saveSysConfigChecked(String key, String value) {
        try {
            List<String[]> sysConfigKey = DatabaseHelper.getInstance(context).query(
                    "Select Count(*) from t_SysConfig Where Key=?",
                    new String[] { key });

            // The length test keeps a count row with no columns from throwing on index 0; such a
            // row falls through to the insert.
            if (sysConfigKey.size() > 0 && sysConfigKey.get(0).length>0
                    && Integer.parseInt(sysConfigKey.get(0)[0]) > 0) {
                DatabaseHelper.getInstance(context).execute(
                        "Update t_SysConfig Set ConfigValue=? Where key=?",
                        new String[] { value, key }, null);
            } else {
                DatabaseHelper.getInstance(context).execute(
                        "Insert into t_SysConfig(Key,ConfigValue)values(?,?)",
                        new String[] { key, value }, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
