/*
 * Provides article details and article search, caching each fetched article in the local
 * t_PublicInfo table. getPublicInfo reads the cached row first and then asks the server whenever
 * the network reports a connection. A server result with a positive id wins, then the cached row,
 * and if neither has a positive id a CodedException is thrown. Every successful server fetch
 * passes through saveInfo, which replaces the cached row and records a per-article save time in
 * SysConfigManager. Search goes straight to the server and its results are not cached.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.Article;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公益信息仓储类，处理所有与公益信息相关的数据访问
 * 实现公益信息数据在本地数据库和服务器之间的数据同步和管理
 * 包括公益信息的获取、搜索、缓存等功能
 */
public class PublicInfoRepository {
    /** 仓储类单例实例 */
    private static PublicInfoRepository instance = null; // singleton class
    
    /** API访问客户端 */
    private GuilinApi client = new GuilinApi();
    
    /** 应用程序上下文环境 */
    private Context context;
    
    /**
     * 私有构造函数，用于单例模式
     * @param context 应用程序上下文
     */
    private PublicInfoRepository(Context context) {
        this.context = context;
    }

    /**
     * 获取PublicInfoRepository实例
     * @param context 应用程序上下文
     * @return PublicInfoRepository实例
     */
    public static PublicInfoRepository getInstance(Context context) {
        // Lazy singleton with no synchronization; the context from the first call is kept for the
        // life of the instance and contexts passed later are ignored.
        if (instance == null)
            instance = new PublicInfoRepository(context);
        return instance;
    }

    /**
     * 保存公益信息到本地缓存
     * @param info 公益信息对象
     */
    private void saveInfo(Article info) {
        try {
            // Deleting by id before inserting makes the save an overwrite, so saving the same id
            // again replaces the earlier row instead of adding a second one.
            DatabaseHelper.getInstance(context).execute(
                    "Delete from t_PublicInfo Where InfoID=?",
                    new String[] { String.valueOf(info.getInfoId()) }, null);
            DatabaseHelper.getInstance(context).execute(
                    "Insert into t_PublicInfo(InfoID,Title,Author,Detail,UpdateTime) values(?,?,?,?,?)",
                    new String[] { String.valueOf(info.getInfoId()), info.getTitle(), info.getAuthor(), info.getDetail(), String.valueOf(info.getUpdateTime()) }, null);
            // The key ends with the article id, so id 42 gives
            // DATA_UPDATE_TIME_CONFIG_KEY_PUBLIC_INFO_42; the value is the local save time in
            // milliseconds, not the article's own UpdateTime.
            SysConfigManager
            .getInstance(context)
            .saveSysConfig(
                "DATA_UPDATE_TIME_CONFIG_KEY_PUBLIC_INFO_" + String.valueOf(info.getInfoId()),
                String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            // Failures are only printed, so callers cannot tell whether the cache was written;
            // getPublicInfo still returns the server article.
            e.printStackTrace();
        }

    }

    /**
     * 从本地数据库加载公益信息
     * @param infoId 信息ID
     * @return 公益信息对象
     * @throws CodedException 当数据加载过程中出现异常时抛出
     */
    private Article loadInfoFromDb(String infoId) throws CodedException {
        Article info = new Article();

        List<String[]> infoList = DatabaseHelper.getInstance(context).query(
                "Select InfoID,Title,Author,Detail,UpdateTime  from t_PublicInfo Where InfoID=?",
                new String[] { infoId });
        // If several rows matched, the last row's values win; with no rows the Article is returned
        // unfilled and getPublicInfo's positive-id check treats it as missing.
        for (int i = 0; i < infoList.size(); i++) {
            info.setInfoId(NumberParser.parseInt(infoList.get(i)[0]));
            info.setTitle(infoList.get(i)[1]);
            info.setAuthor(infoList.get(i)[2]);
            info.setDetail(infoList.get(i)[3]);
            info.setUpdateTime(NumberParser.parseLong(infoList.get(i)[4]));
        }

        return info;
    }

    /**
     * 从服务器获取公益信息详细内容
     * @param infoId 信息ID
     * @return 公益信息对象
     * @throws CodedException 当服务器返回错误时抛出
     */
    private Article fetchInfoFromServer(String infoId) throws CodedException {
        Article info = new Article();

        ApiResponse res = client.getPublicInfoDetail(infoId);
        if (res.isSuccess()) {
            // On success the response data is cast straight to a JSONObject, so the server must
            // return a single object here.
            info = new Article((JSONObject) res.getData());
            // Caching happens before the return, so every article this method hands back has also
            // been offered to the local table.
            saveInfo(info);
        } else {
            throw new CodedException(res.getErrorCode(), res.getErrorMsg());
        }

        return info;
    }


    /**
     * 获取公益信息详情的主要方法
     * 结合本地数据库和服务器数据，返回最新的公益信息内容
     * @param infoId 信息ID
     * @return 公益信息对象
     * @throws CodedException 当获取数据出错时抛出
     */
    public Article getPublicInfo(String infoId) throws CodedException {
        Article info = new Article();

        NetworkState networkState = new NetworkState(context);
        Article articleLoc = loadInfoFromDb(infoId);
        Article articleRem = new Article();

        // Unlike section areas, no age check applies: any connection triggers a server request on
        // every call.
        boolean shouldUpdatePublicInfoData = networkState.isConnected() && true;

        if (shouldUpdatePublicInfoData) {
            try {
                articleRem = fetchInfoFromServer(String.valueOf((infoId)));
            } catch (Exception e) {
                // Errors are swallowed so the cached copy can still be used; articleRem then stays
                // the empty Article and fails the id check below.
                e.printStackTrace();
            }
        }

        // A positive id is the only test of a usable result, so a server article with id 0 falls
        // back to the cache.
        if (articleRem != null && articleRem.getInfoId() > 0) {
            info = articleRem;
        } else if (articleLoc != null && articleLoc.getInfoId() > 0) {
            info = articleLoc;
        } else {
            throw new CodedException("获取数据失败.");
        }

        return info;
    }

    /**
     * 搜索公益信息的主要方法
     * 从服务器获取列表，返回数据
     * @param typeId 信息类型ID
     * @param keyword 搜索关键词
     * @param sortType 排序类型
     * @param outTotal 输出参数，返回搜索结果总数
     * @return 公益信息列表
     * @throws CodedException 当搜索过程中出现异常时抛出
     */
    public List<Article> searchPublicInfo(String typeId, String keyword, String sortType,
                                               int[] outTotal) throws CodedException {

        List<Article> articleList = new ArrayList<Article>();

        ApiResponse res = client.getPublicInfoList(typeId, keyword, sortType);
        if (res.isSuccess()) {
            articleList = Article.parseList((JSONArray) res.getData());
            // outTotal must have at least one element; the total is written only on success, and
            // on failure the array is left untouched.
            outTotal[0] = res.getTotal();
        } else {
            throw new CodedException(res.getErrorCode(), res.getErrorMsg());
        }

        return articleList;
    }

}
