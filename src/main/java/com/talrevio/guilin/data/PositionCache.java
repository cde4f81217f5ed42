/*
 * Supplies a city's position list, preferring fresh server data and falling back to the rows
 * stored in t_PositionCoordinates. getCoordinates reads the stored rows and the last-update time
 * from SysConfigManager and decides whether to fetch. fetchCoordinates parses the response and
 * hands it to saveCoordinates, which replaces the city's rows and records a new update time.
 * Unlike AppService, this singleton keeps the Context passed on its first getInstance call.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.CityPosition;
import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class PositionCache {
	private static PositionCache instance = null;

	private GuilinApi api = new GuilinApi();
	
	private Context context;
	
	private PositionCache(Context context) {
		this.context = context;
	}
	
	public static PositionCache getInstance(Context context) {
		if (instance == null) {
			instance = new PositionCache(context);
		}
		return instance;
	}

	/* -------------- 辅助方法 --------------------------- */

	private void saveCoordinates(List<CityPosition> cityPositions, String cityId) {
		// Deletes the city's rows, inserts one row per position, then stamps the update time. Any
		// exception is printed and swallowed, so a failure partway can leave only some rows and no
		// new timestamp.
		try {
            DatabaseHelper.getInstance(context).execute("Delete from t_PositionCoordinates Where cityID=?", new String[] { String.valueOf(cityId)}, null);

            Iterator<CityPosition> iterator = cityPositions.iterator();
            while (iterator.hasNext()) {
            	CityPosition tmp = iterator.next();
                DatabaseHelper.getInstance(context).execute("Insert into t_PositionCoordinates(CityID,PosID,ParentPosID,PosName,GpsJD,GpsWD) values(?,?,?,?,?,?)",
                        new String[] { String.valueOf(cityId), String.valueOf(tmp.getPosId()), String.valueOf(tmp.getParentPosId()), tmp.getPosName(),
                        		String.valueOf(tmp.getLongitude()), String.valueOf(tmp.getLatitude()) }, null);
            }
            
            SysConfigManager.getInstance(context).saveSysConfig("DATA_UPDATE_TIME_CONFIG_KEY_POSITION_COORDINATES_" + cityId, String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * The city id is taken from the argument. Columns 1 to 5 map to position id, parent id, name,
	 * longitude and latitude, parsed through NumberParser.
	 */
	private List<CityPosition> loadCoordinatesFromDb(String cityId) throws CodedException {
		List<CityPosition> cityPositions = new ArrayList<CityPosition>();

        List<String[]> rawList = DatabaseHelper.getInstance(context).query("Select CityID,PosID,ParentPosID,PosName,GpsJD,GpsWD"
        		+ " from t_PositionCoordinates" + " Where CityID=?", new String[] { cityId });
        for (int i = 0; i < rawList.size(); i++) {
        	CityPosition cityPosition = new CityPosition();
        	String[] items = (String[]) rawList.get(i);
        	cityPosition.setCityId(NumberParser.parseInt(cityId));
        	cityPosition.setPosId(NumberParser.parseInt(items[1]));
        	cityPosition.setParentPosId(NumberParser.parseInt(items[2]));
        	cityPosition.setPosName(items[3]);
        	cityPosition.setLongitude(NumberParser.parseDouble(items[4]));
        	cityPosition.setLatitude(NumberParser.parseDouble(items[5]));
        	
        	cityPositions.add(cityPosition);
        }

        return cityPositions;
	}

	/**
	 * A successful response is both returned and written to the database. An unsuccessful one
	 * throws with its code and message and leaves the stored rows untouched.
	 */
	private List<CityPosition> fetchCoordinates(String cityId) throws CodedException {
    	List<CityPosition> cityPositions = new ArrayList<CityPosition>();

    	ApiResponse apiResponse = api.getPositionCoordinates(cityId, context.getResources().getString(R.string.coor_type));
    	if (apiResponse.isSuccess()) {
    		cityPositions = CityPosition.parseList((JSONArray) apiResponse.getData());
    		saveCoordinates(cityPositions, cityId);
        } else {
            throw new CodedException(apiResponse.getErrorCode(), apiResponse.getErrorMsg());
        }
    	
    	return cityPositions;
    }

	/**
	 * Keeps, in source order, each position whose parent id equals parentId. An empty source gives
	 * an empty list.
	 */
	public List<CityPosition> filterByParentId(int parentId, List<CityPosition> source) {
		List<CityPosition> pointList = new ArrayList<CityPosition>();

        for (int i = 0; i < source.size(); i++) {
        	if (((CityPosition) source.get(i)).getParentPosId() == parentId) {
        		pointList.add(source.get(i));
            }
        }
        return pointList;
	}

	public List<CityPosition> getCoordinates(String cityId) throws CodedException {
        List<CityPosition> cityPositions = new ArrayList<CityPosition>();
        boolean needToFetch = false;

        NetworkState networkState = new NetworkState(context);
        List<CityPosition> dbPositions = loadCoordinatesFromDb(cityId);
        List<CityPosition> webPositions = new ArrayList<CityPosition>();
        
        // 判断数据更新
        long updateTimeMillis = SysConfigManager.getInstance(context).getSysConfigLong("DATA_UPDATE_TIME_CONFIG_KEY_POSITION_COORDINATES_" + cityId);
        // A fetch is forced when nothing is stored or the last update is more than 5 hours old (5
        // * 60 * 60 * 1000 = 18,000,000 ms). On Wi-Fi the limit drops to sqrt(300) minutes, about
        // 17.3 minutes or roughly 1,039,000 ms. For example, data stored 30 minutes ago is
        // refetched on Wi-Fi but kept on other connections.
        if (dbPositions.size() == 0 || ((System.currentTimeMillis() - updateTimeMillis) > 5 * 60 * 60 * 1000)) {
        	needToFetch = true;
        } else {
        	if (networkState.isWifi() && (System.currentTimeMillis() - updateTimeMillis) > Math.sqrt(300.0) * 1000 * 60) {
        		needToFetch = true;
            }
        }

        if (needToFetch) {
        	try {
        		webPositions = fetchCoordinates(cityId);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
        
        // Server data wins when non-empty; otherwise the stored rows are used. If both are empty
        // the result is an empty list, never null.
        if (webPositions.size() > 0) {
        	// 可以从网络上获取
        	cityPositions = webPositions;
        } else {
        	// 不能从网络上获取
        	if (dbPositions.size() > 0) {
        		// 可以从数据库中获取到
        		cityPositions = dbPositions;
        	}
        }
        
        return cityPositions;
    }
}
