/*
 * Loads and caches scenic area details: each InfoItem goes into t_ScenicDetail, its ScenicSpot
 * children into t_ScenicInfo keyed by InfoID, and a per-item save time into SysConfigManager.
 * getScenicDetail reads the cached item with its spots and replaces it with the first server item
 * when a connected fetch returns any. It then sets each spot's altitude field to
 * BitmapUtils.calculateDistance between the spot and the client position stored under
 * CLIENT_DATA_LONGITUDE and CLIENT_DATA_LATITUDE. fetchScenicList can also be called directly, and
 * it caches every item the server returns.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.InfoItem;
import com.talrevio.guilin.model.ScenicSpot;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ScenicRepository {
    private static ScenicRepository instance = null;

    private GuilinApi client = new GuilinApi();
    private Context context;

    private ScenicRepository(final Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton with no synchronization; the context from the first call is kept and contexts
     * passed later are ignored.
     */
    public static ScenicRepository getInstance(final Context context) {
        if (instance == null) {
            instance = new ScenicRepository(context);
        }
        return instance;
    }

    /**
     * Each item is written as a unit: detail row replaced, its spot rows removed and reinserted,
     * then its save time stored. One try wraps the whole loop, so an exception stops it and leaves
     * the remaining items unsaved while earlier ones stay written.
     */
    private void saveScenicDetails(List<InfoItem> infoList) {
        try {
            for(InfoItem title : infoList) {
                DatabaseHelper.getInstance(context).execute("Delete from t_ScenicDetail Where InfoID=?",
                        new String[] { String.valueOf(title.getId()) }, null);

                // Deleting first means a repeated save replaces the detail row rather than
                // duplicating it; ThumbUrl holds the whole thumb-URL string from getThumbUrls in
                // one column.
                DatabaseHelper.getInstance(context).execute(
                        "Insert into t_ScenicDetail(InfoID,InfoTitle,ClassName,ThumbUrl,Star,Level,Intro,GpsJD,GpsWD,UpdateTime,Price) " +
                                "values(?,?,?,?,?,?,?,?,?,?,?)",
                        new String[] { String.valueOf(title.getId()), title.getTitle(), title.getClassName(), title.getThumbUrls(),
                                String.valueOf(title.getStar()), String.valueOf(title.getLevel()), title.getIntro(),
                                String.valueOf(title.getGpsJd()), String.valueOf(title.getGpsWd()),
                                String.valueOf(title.getUpdateTime()), String.valueOf(title.getPrice()) }, null);

                // Spot rows are cleared by the parent's id before reinsertion so a shrinking spot
                // list does not leave stale rows behind.
                DatabaseHelper.getInstance(context).query("Delete from t_ScenicInfo Where InfoID=?",
                        new String[] { String.valueOf(title.getId()) });

                // Each spot row takes its InfoID from the ScenicSpot itself, and
                // loadScenicSpotsFromDb finds it only when that value equals the parent item's id;
                // a null spot list throws here and ends the whole save.
                for(ScenicSpot scenicInfo : title.getScenicInfos()) {
                    DatabaseHelper.getInstance(context).execute(
                            "Insert into t_ScenicInfo(ScenicInfoID,ScenicName,GpsJD,GpsWD,InfoID) values(?,?,?,?,?)",
                            new String[] { String.valueOf(scenicInfo.getId()), scenicInfo.getName(), String.valueOf(scenicInfo.getGpsJd()),
                                    String.valueOf(scenicInfo.getGpsWd()), String.valueOf(scenicInfo.getInfoId()) }, null);
                }

                // For item id 7 the key is DATA_UPDATE_TIME_CONFIG_KEY_SCENIC_INFO_7, holding the
                // local save time in milliseconds.
                SysConfigManager.getInstance(context).saveSysConfig(
                        "DATA_UPDATE_TIME_CONFIG_KEY_SCENIC_INFO_" + String.valueOf(title.getId()),
                        String.valueOf(System.currentTimeMillis()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private InfoItem loadScenicDetailFromDb(String tripId) throws CodedException {
        InfoItem scenicDetail = new InfoItem();

        List<String[]> tripList = DatabaseHelper.getInstance(context)
                .query("Select InfoID,InfoTitle,ClassName,ThumbUrl,Star,Level," +
                        "Intro,GpsJD,GpsWD,UpdateTime,Price  from t_ScenicDetail Where InfoID=?",
                        new String[] { tripId });
        // If several rows matched, the last one wins; with none, the item stays unfilled and
        // getScenicDetail's id check decides what that means.
        for (int i = 0; i < tripList.size(); i++)
        {
            scenicDetail.setId(NumberParser.parseInt(tripList.get(i)[0]));
            scenicDetail.setTitle(tripList.get(i)[1]);
            scenicDetail.setClassName(tripList.get(i)[2]);
            scenicDetail.setThumbUrls(tripList.get(i)[3]);
            scenicDetail.setStar(NumberParser.parseInt(tripList.get(i)[4]));
            scenicDetail.setLevel(NumberParser.parseInt(tripList.get(i)[5]));
            scenicDetail.setIntro(tripList.get(i)[6]);
            scenicDetail.setGpsJd(NumberParser.parseDouble(tripList.get(i)[7]));
            scenicDetail.setGpsWd(NumberParser.parseDouble(tripList.get(i)[8]));
            scenicDetail.setUpdateTime(NumberParser.parseLong(tripList.get(i)[9]));
            scenicDetail.setPrice(NumberParser.parseDouble(tripList.get(i)[10]));
        }

        // Spots are loaded by the same id even when no detail row exists, so an unfilled item can
        // still carry cached spots.
        scenicDetail.setScenicInfos(loadScenicSpotsFromDb(tripId));

        return scenicDetail;
    }

    private List<ScenicSpot> loadScenicSpotsFromDb(String infoId) throws CodedException
    {
        List<ScenicSpot> scenicSpotList = new ArrayList<ScenicSpot>();
        List<String[]> itemList = DatabaseHelper.getInstance(this.context).query(
                "Select ScenicInfoID,ScenicName,GpsJD,GpsWD  from t_ScenicInfo Where InfoID=?",
                new String[] { infoId });
        // Rows are turned into spots in the order the query returns them; no rows give an empty
        // list, never null.
        for (int i = 0; i < itemList.size(); i++) {
            ScenicSpot scenicSpot = new ScenicSpot();
            scenicSpot.setId(NumberParser.parseInt(itemList.get(i)[0]));
            scenicSpot.setName(itemList.get(i)[1]);
            scenicSpot.setGpsJd(NumberParser.parseDouble(itemList.get(i)[2]));
            scenicSpot.setGpsWd(NumberParser.parseDouble(itemList.get(i)[3]));

            scenicSpotList.add(scenicSpot);
        }

        return scenicSpotList;
    }

    public List<InfoItem> fetchScenicList(String areaId) throws CodedException {
        List<InfoItem> section_infos = new ArrayList<InfoItem>();
        // The request carries the area id, the current user id and a coordinate type string read
        // from resources.
        ApiResponse rsp = client.getScenicInfo(areaId,
                UserAccountManager.getInstance(context).getUserId(),
                context.getResources().getString(R.string.coor_type));

        // Failure is reported by message only, without the server's error code, unlike the other
        // repositories' fetch methods.
        if (!rsp.isSuccess()) {
            throw new CodedException("getDataFromServer error：" + rsp.getErrorMsg());
        }else {
            section_infos = InfoItem.fromArray((JSONArray) rsp.getData());
            // The whole list is cached before it is returned, even though getScenicDetail uses
            // only its first item.
            saveScenicDetails(section_infos);
        }

        return section_infos;
    }

    public InfoItem getScenicDetail(String areaId) throws CodedException {
        InfoItem scenicDetail = new InfoItem();
        NetworkState networkState = new NetworkState(this.context);
        // The cache is read before any network work so it is ready as the fallback.
        scenicDetail = loadScenicDetailFromDb(areaId);
        List<InfoItem> scenicDetailRem = new ArrayList<InfoItem>();

        boolean shouldUpdateScenicData = networkState.isConnected() && true;

        if (shouldUpdateScenicData) {
            try {
                scenicDetailRem = fetchScenicList(String.valueOf((areaId)));
            } catch (Exception e) {
                // Errors are swallowed; scenicDetailRem then stays the empty list and the cached
                // item is used.
                e.printStackTrace();
            }
        }

        // Any non-empty server list wins, and only its first item is returned.
        if (scenicDetailRem.size() > 0) {
            scenicDetail =  scenicDetailRem.get(0);
        } else if (scenicDetail.getId() <= 0) {
            throw new CodedException("获取数据失败.");

        }

        // Without a spot list there is nothing to measure, so the item is returned without
        // distances.
        if(scenicDetail==null || scenicDetail.getScenicInfos()==null) {
            return scenicDetail;

        }

        // The client position comes from config values written elsewhere, read as longitude then
        // latitude.
        double dLongitude = NumberParser.parseDouble(
                SysConfigManager.getInstance(context).getSysConfigValue(
                        "CLIENT_DATA_LONGITUDE"));
        double dLatitude = NumberParser.parseDouble(
                SysConfigManager.getInstance(context).getSysConfigValue(
                        "CLIENT_DATA_LATITUDE"));

        for(int i=0; i<scenicDetail.getScenicInfos().size(); i++) {
            // The altitude field receives the computed distance; GpsJd is passed in the longitude
            // position and GpsWd in the latitude position, matching the client pair that follows.
            scenicDetail.getScenicInfos().get(i).setAltitude(BitmapUtils.calculateDistance(
                    scenicDetail.getScenicInfos().get(i).getGpsJd(),
                    scenicDetail.getScenicInfos().get(i).getGpsWd(),
                    dLongitude, dLatitude));
        }

        return scenicDetail;
    }

}
