/*
 * Keeps the signed-in user's identity and linked Weibo accounts on the device, and calls the
 * Guilin server for login, profile, binding and list requests. The user ID and info IDs are
 * written both through SysConfigManager and to the "shared_preferences_nanning" SharedPreferences;
 * reads fall back to the preferences when the config value is empty. Methods that act for the user
 * check getUserId first, and local keys change only after a successful response. getCurrentUser
 * rebuilds the profile from cached keys and refreshes it from the server when the stored update
 * time is old enough; logout blanks the stored keys. One instance holds the first Context given.
 */
package com.talrevio.guilin.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.MyComment;
import com.talrevio.guilin.model.TrafficInfo;
import com.talrevio.guilin.model.UserProfile;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;
import com.talrevio.guilin.utility.AppConstants;
import com.talrevio.nanning.R;
import com.tencent.weibo.api.UserAPI;
import com.tencent.weibo.oauthv1.OAuthV1;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserAccountManager
{
    /**
     * Context from the first getInstance call, reused for every config and preference access.
     */
    private Context context;
    private GuilinApi api = new GuilinApi();

    private static UserAccountManager instance = null;

    private UserAccountManager(Context context)
    {
        this.context = context;
    }

    public static UserAccountManager getInstance(Context context)
    {
        if (instance == null) instance = new UserAccountManager(context);
        return instance;
    }

    /**
     * Caches every profile field and mirrors the user ID into preferences. It then records the
     * current time under the user-info timestamp key that getCurrentUser checks. The stamp is
     * written last, so it is set only after the fields are stored.
     */
    private void saveUserInfo(UserProfile profile)
    {
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_ID", profile.getUserId());
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_MOBILE_NO", profile.getMobileNo());
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_NICK_NAME", profile.getNickName());
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NAME_QQ", profile.getWeiboQq());
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NAME_SINA", profile.getWeiboSina());

        SharedPreferences prefs = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CLIENT_DATA_KEY_USER_ID", profile.getUserId());
        // commit writes synchronously and returns only once the preferences are stored.
        editor.commit();

        SysConfigManager.getInstance(context).saveSysConfig("DATA_UPDATE_TIME_CONFIG_KEY_USER_INFO", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Has no try block, so a server failure keeps its error code in the CodedException.
     * getCurrentUser catches it.
     */
    private UserProfile fetchUserInfo(String userId) throws CodedException
    {
        ApiResponse resp = api.getUserInfo(userId);
        if (resp.isSuccess())
        {
            return new UserProfile((JSONObject) resp.getData());
        }
        else
        {
            throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
        }
    }

    /**
     * Builds a profile from cached keys without network access. Returns null when no user ID is
     * found in config or preferences. Only the user ID has a preferences fallback; the other
     * fields come from config alone.
     */
    private UserProfile loadCachedUser()
    {
        String nickName = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_USER_NICK_NAME");
        String mobileNo = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_USER_MOBILE_NO");
        String userId = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_USER_ID");
        if (userId.length() == 0)
        {
            SharedPreferences prefs = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);
            userId = prefs.getString("CLIENT_DATA_KEY_USER_ID", "");
        }
        UserProfile profile = null;
        if (userId.length() != 0)
        {
            profile = new UserProfile();
            profile.setMobileNo(mobileNo);
            profile.setUserId(userId);
            profile.setNickName(nickName);

            String weiboQq = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_QQ");
            String weiboSina = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_SINA");
            profile.setWeiboQq(weiboQq);
            profile.setWeiboSina(weiboSina);
        }
        return profile;
    }

    /**
     * Sends the mobile number, the SMS pin and the currently stored user ID (empty when none) to
     * userLoginBySms. On success it stores the user ID, the info IDs and the mobile number passed
     * to this call rather than one from the response, and mirrors the ID and info IDs in
     * preferences. The nickname and the user-info timestamp are not touched here.
     */
    public UserProfile login(String mobileNo, String smsPin) throws CodedException
    {
        try
        {
            String linkedUserId = getUserId();

            ApiResponse resp = api.userLoginBySms(mobileNo, smsPin, linkedUserId);
            if (resp.isSuccess())
            {
                UserProfile user = new UserProfile((JSONObject) resp.getData());
                SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_ID", user.getUserId());
                SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_INFOIDS", user.getInfoIds());
                SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_MOBILE_NO", mobileNo);

                SharedPreferences prefs = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("CLIENT_DATA_KEY_USER_ID", user.getUserId());
                editor.putString("CLIENT_DATA_KEY_USER_INFOIDS", user.getInfoIds());
                editor.commit();

                return user;
            }
            else
            {
                throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
    }

    /**
     * Checks config first, then preferences. An empty string means no user is signed in, which the
     * unbind and update methods test for.
     */
    public String getUserId()
    {
        String userId = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_USER_ID");
        if (userId.length() == 0)
        {
            SharedPreferences prefs = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);
            userId = prefs.getString("CLIENT_DATA_KEY_USER_ID", "");
        }
        return userId;
    }

    /**
     * Calls getSmsCode for the number and returns the response data as a string. A server failure
     * is thrown with its message only and no error code, then caught and rewrapped by the catch
     * below.
     */
    public String fetchToken(String mobileNo) throws CodedException
    {
        try
        {
            ApiResponse resp = api.getSmsCode(mobileNo);
            if (resp.isSuccess())
            {
                return (String) resp.getData();
            }
            else
            {
                throw new CodedException(resp.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
    }


    /**
     * Only performs the binding on the server; nothing is stored locally here. saveThirdPartyLogin
     * keeps the local keys.
     */
    public String bindWeiboUser(String weiboAccount, String userId, String weiboType, String nick) throws CodedException
    {
        try
        {
            ApiResponse resp = api.bindWeiboUser(weiboAccount, userId, weiboType, nick);
            if (resp.isSuccess())
            {
                return (String) resp.getData();
            }
            else
            {
                throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
    }

    /**
     * totalRecords is an out-parameter whose element 0 receives the server's total. page and
     * pageSize are passed as the given strings.
     */
    public List fetchMyCommentList(String userId, String page, String pageSize, int[] totalRecords) throws CodedException
    {
        List items = new ArrayList();
        try
        {
            ApiResponse resp = api.getMyCommentList(userId, page, pageSize);
            if (resp.isSuccess())
            {
                items = MyComment.parseList((JSONArray) resp.getData());
                totalRecords[0] = resp.getTotal();
            }
            else
            {
                throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
        return items;
    }

    /**
     * Stores the user ID and nickname for any oauthType. A match on "qq" or "sina" (case ignored)
     * adds that service's token, account name and nickname. QQ also stores the token secret, which
     * isQqTokenValid requires. Any other type stores only the common part. The preferences receive
     * the nickname only.
     */
    public void saveThirdPartyLogin(String oauthType, String weiboName, String token, String secret, String userId, String nickName)
    {
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_ID", userId);
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_NICK_NAME", nickName);
        SharedPreferences prefs = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CLIENT_DATA_KEY_USER_NICK_NAME", nickName);
        editor.commit();

        if (oauthType.equalsIgnoreCase("qq"))
        {
            SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_AUTH_TOKEN_QQ", token);
            SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ", secret);
            SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NAME_QQ", weiboName);
            SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NICK_QQ", nickName);
        }
        if (oauthType.equalsIgnoreCase("sina"))
        {
            SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_AUTH_TOKEN_SINA", token);
            SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NAME_SINA", weiboName);
            SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NICK_SINA", nickName);
        }
    }

    /**
     * Uses the same config-then-preferences fallback as getUserId, for the info IDs written by
     * login.
     */
    public String getUserInfoIds()
    {
        String infoIds = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_USER_INFOIDS");
        if (infoIds.length() == 0)
        {
            SharedPreferences prefs = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);
            infoIds = prefs.getString("CLIENT_DATA_KEY_USER_INFOIDS", "");
        }
        return infoIds;
    }

    public List fetchItemPage(String userId, String s1, String s2, int[] totalRecords) throws CodedException
    {
        List items = new ArrayList();
        try
        {
            // s1 and s2 are passed unchanged, and totalRecords[0] receives the server's total.
            ApiResponse resp = api.getMyTrafficDelayInfoList(userId, s1, s2);
            if (resp.isSuccess())
            {
                items = TrafficInfo.fromJsonArray((JSONArray) resp.getData());
                totalRecords[0] = resp.getTotal();
            }
            else
            {
                throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
        return items;
    }

    /**
     * The signed-in check throws before the try, so its code "0301" reaches the caller intact. Any
     * type other than "qq" (case ignored) is treated as Sina. The local name, nickname and tokens
     * are blanked only after the server confirms the unbinding.
     */
    public boolean unbindWeibo(String type) throws CodedException
    {
        String userId = getUserId();
        if (userId.length() == 0) throw new CodedException("0301", "用户未登陆，无法进行操作。");

        try
        {
            String weiboName = "";
            if (type.equalsIgnoreCase("qq")) weiboName = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_QQ");
            else weiboName = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_SINA");

            ApiResponse resp = api.unbindWeiboUser(weiboName, userId, type);
            if (resp.isSuccess())
            {
                if (type.equalsIgnoreCase("qq"))
                {
                    SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NAME_QQ", "");
                    SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NICK_QQ", "");
                    SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_AUTH_TOKEN_QQ", "");
                    SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ", "");
                }
                else
                {
                    SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NAME_SINA", "");
                    SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NICK_SINA", "");
                    SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_AUTH_TOKEN_SINA", "");
                }
                return true;
            }
            else
            {
                throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
            }
        }
        catch (Exception e)
        {
            throw new CodedException(e.getMessage());
        }
    }


    /**
     * Returns true only when a Sina account name and token are stored and a GET to
     * account/get_uid.json with that token returns JSON whose "uid" reads as a long. Any exception
     * gives false, including a network failure or a missing uid. The request runs on the calling
     * thread.
     */
    public boolean isSinaTokenValid()
    {
        boolean valid = false;
        try
        {
            String weiboName = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_SINA");
            String token = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_AUTH_TOKEN_SINA");
            if (weiboName.length() > 0 && token.length() > 0)
            {
                AccessToken accessToken = new AccessToken(token, context.getResources().getString(R.string.app_key_sina));

                Weibo weibo = Weibo.getInstance();
                // Sets the token on the shared Weibo instance, where it stays for later users of
                // Weibo.getInstance.
                weibo.setAccessToken(accessToken);

                String url = Weibo.SERVER + "account/get_uid.json";
                WeiboParameters bundle = new WeiboParameters();

                try
                {
                    bundle.add("access_token", token);
                    String json = weibo.request(context,  url, bundle, "GET", accessToken);
                    AppLogger.debug("sina weibo response:" + json);
                    JSONObject obj = new JSONObject(json);
                    // String.valueOf of a long is never empty, so the token counts as valid as
                    // soon as getLong succeeds.
                    if (String.valueOf(obj.getLong("uid")).length() > 0)
                    {
                        valid = true;
                    }
                }
                catch (WeiboException e)
                {
                    e.printStackTrace();
                    // The rethrown WeiboException is caught by the outer catch, so the result is
                    // false.
                    throw new WeiboException(e);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            valid = false;
        }
        return valid;
    }

    /**
     * Has no try block, so the server's CodedException passes through with its error code. The
     * local nickname is updated only after success.
     */
    public boolean updateNickName(String nickName) throws CodedException
    {
        String userId = getUserId();
        if (userId.length() == 0) throw new CodedException("0301", "用户未登陆，无法设置用户信息。");

        ApiResponse resp = api.setNickName(userId, nickName);
        if (resp.isSuccess())
        {
            SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_NICK_NAME", nickName);
            return true;
        }
        else
        {
            throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
        }
    }

    /**
     * Requires a stored QQ account name, token and secret. It signs the request with the app's
     * consumer key and secret from resources plus the stored token pair, and asks for user info in
     * JSON. The token is valid when data.name is non-empty; any exception gives false.
     */
    public boolean isQqTokenValid()
    {
        boolean valid = false;
        try
        {
            String weiboName = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_WEIBO_NAME_QQ");
            String token = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_AUTH_TOKEN_QQ");
            String secret = SysConfigManager.getInstance(context).getSysConfigValue("CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ");

            if (weiboName.length() > 0 && token.length() > 0 && secret.length() > 0)
            {
                OAuthV1 qqoAuth = new OAuthV1();
                qqoAuth.setOauthConsumerKey(context.getResources().getString(R.string.app_key_qq));
                qqoAuth.setOauthConsumerSecret(context.getResources().getString(R.string.app_secret_qq));
                qqoAuth.setOauthToken(token);
                qqoAuth.setOauthTokenSecret(secret);

                UserAPI userAPI = new UserAPI("1.0");
                try
                {
                    String json = userAPI.info(qqoAuth, "json");
                    AppLogger.debug("qq weibo response:" + json);
                    JSONObject obj = new JSONObject(json);
                    obj = obj.getJSONObject("data");
                    String name = obj.getString("name");
                    if (name.length() > 0) valid = true;
                }
                finally
                {
                    // Runs whether the request succeeds or throws, so the connection is always
                    // shut down.
                    userAPI.shutdownConnection();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            valid = false;
        }
        return valid;
    }

    public UserProfile getCurrentUser()
    {
        // Returns null when nothing is cached. On a due refresh, the fetched profile replaces the
        // cached one and is saved through saveUserInfo, which also restamps the time. A failed
        // refresh keeps the cached profile and the old timestamp, so the next call retries.
        UserProfile profile = loadCachedUser();
        if (profile != null && profile.getUserId().length() > 0)
        {
            NetworkState networkState = new NetworkState(context);
            long lastUpdateTime = SysConfigManager.getInstance(context).getSysConfigLong("DATA_UPDATE_TIME_CONFIG_KEY_USER_INFO");
            // Reload after five hours, or after about 17 minutes on Wi-Fi
            if (System.currentTimeMillis() - lastUpdateTime > AppConstants.fiveHourInterval || (networkState.isWifi() && System.currentTimeMillis() - lastUpdateTime > Math.sqrt(300) * 1000 * 60))
            {
                try
                {
                    UserProfile newProfile = fetchUserInfo(profile.getUserId());
                    if (newProfile != null)
                    {
                        profile = newProfile;
                        saveUserInfo(newProfile);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return profile;
    }

    /**
     * Works locally only, with no server call. It blanks the user ID, info IDs, mobile number,
     * nickname and the QQ and Sina names, nicknames and tokens in config, plus the ID and info IDs
     * in preferences. Afterwards getUserId returns empty and loadCachedUser returns null. The
     * user-info timestamp is left as it is.
     */
    public void logout()
    {
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_ID", "");
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_INFOIDS", "");
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_AUTH_TOKEN_QQ", "");
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_AUTH_TOKEN_SINA", "");
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_AUTH_TOKEN_SECRET_QQ", "");

        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_MOBILE_NO", "");
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_NICK_NAME", "");
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NAME_QQ", "");
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NICK_QQ", "");
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NAME_SINA", "");
        SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_WEIBO_NICK_SINA", "");

        SharedPreferences prefs = context.getSharedPreferences("shared_preferences_nanning", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CLIENT_DATA_KEY_USER_ID", "");
        editor.putString("CLIENT_DATA_KEY_USER_INFOIDS", "");
        editor.commit();
    }

    /**
     * Follows updateNickName: it throws "0301" when no user is signed in and calls unbindMobileNo.
     * The cached mobile number is cleared only after success, and a server failure keeps its error
     * code.
     */
    public boolean unbindMobile() throws CodedException
    {
        String userId = getUserId();
        if (userId.length() == 0) throw new CodedException("0301", "用户未登陆，无法设置用户信息。");

        ApiResponse resp = api.unbindMobileNo(userId);
        if (resp.isSuccess())
        {
            SysConfigManager.getInstance(context).saveSysConfig("CLIENT_DATA_KEY_USER_MOBILE_NO", "");
            return true;
        }
        else
        {
            throw new CodedException(resp.getErrorCode(), resp.getErrorMsg());
        }
    }
}
