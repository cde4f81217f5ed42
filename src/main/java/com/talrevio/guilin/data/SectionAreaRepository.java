/*
 * Keeps the section area list cached in t_SectionAreaInfo and decides when to refresh it from the
 * server. getSectionAreas loads the cache, discards it if the latest save belonged to a different
 * city, and refreshes when it is empty, older than five hours, or older than about 17 minutes on
 * Wi-Fi. fetchSectionAreasFromServer passes each successful list to saveSectionAreas, which writes
 * the two timestamps the staleness check compares. getTopLevelAreas and filterChildAreas build the
 * tree by matching each area's ParentID against a parent's id.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.SectionArea;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SectionAreaRepository {
    private static SectionAreaRepository instance = null;

    private GuilinApi client = new GuilinApi();
    private Context context;

    private SectionAreaRepository(final Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton with no synchronization; the first call's context is the one kept.
     */
    public static SectionAreaRepository getInstance(final Context context) {
        if (instance == null) {
            instance = new SectionAreaRepository(context);
        }
        return instance;
    }

    private List<SectionArea> fetchSectionAreasFromServer(String city_id) throws CodedException {
        List<SectionArea> sectionAreaList= new ArrayList<>();

        ApiResponse res = client.getSectionAreaList(city_id);

        if (res.isSuccess()) {
            sectionAreaList = SectionArea.fromArray((JSONArray) res.getData());
            // Saving before the return keeps the table and both timestamps in step with the list
            // just fetched.
            saveSectionAreas(city_id, sectionAreaList);
        } else {
            // Failure is reported by message only, without the server's error code.
            throw new CodedException("getDataFromServer error："
                    + res.getErrorMsg());
        }

            return sectionAreaList;
    }

    /**
     * Reads every row with no city filter, because saveSectionAreas clears the table and so it
     * holds only the last saved list.
     */
    public List<SectionArea> loadSectionAreasFromDb() throws CodedException {
        List<SectionArea> sectionAreas = new ArrayList<>();
        List<String[]> areaList = DatabaseHelper.getInstance(context)
                .query("Select SectionAreaID,SectionAreaName,ParentID  from t_SectionAreaInfo ", new String[] {});

        for (int i = 0; i < areaList.size(); i++) {
            SectionArea sectionArea = new SectionArea();
            sectionArea.setSectionAreaId(NumberParser.parseInt(areaList.get(i)[0]));
            sectionArea.setSectionAreaName(areaList.get(i)[1]);
            sectionArea.setParentId(NumberParser.parseInt(areaList.get(i)[2]));

            sectionAreas.add(sectionArea);
        }
        return sectionAreas;
    }

    public List<SectionArea> getSectionAreas(String city_id) throws CodedException {
        NetworkState networkState;
        networkState = new NetworkState(this.context);
        List<SectionArea> sectionAreaRem = new ArrayList<>();
        List<SectionArea> sectionAreas = new ArrayList<>();
        boolean shouldUpdateSectionAreaData = false;

            sectionAreas = loadSectionAreasFromDb();
        // This city's save time, 0 when it has never been saved, in which case the age test below
        // always passes.
        long lCheckDate = SysConfigManager.getInstance(context)
                .getSysConfigLong(
                        "DATA_UPDATE_TIME_CONFIG_KEY_SECTIONAREA_INFO_"
                                + city_id);
        long lLastSaveDate = SysConfigManager.getInstance(context)
                .getSysConfigLong("DATA_UPDATE_TIME_CONFIG_KEY_SECTIONAREA_INFO");
            // Both keys get the same value on each save, so they differ only when another city was
            // saved later: city A saved at t1 and city B at t2 means a request for A sees t1 ≠ t2
            // and drops the rows, which are B's.
            if (lLastSaveDate != 0 && lCheckDate != lLastSaveDate)
                sectionAreas = new ArrayList<>();
            // Checks run in order: empty cache, then older than 300*60*1000 = 18,000,000 ms (five
            // hours), then on Wi-Fi older than sqrt(300)*60,000 ≈ 1,039,230 ms (about 17.3
            // minutes).
            if(sectionAreas.size()==0)
                shouldUpdateSectionAreaData = true;
            else if (System.currentTimeMillis() - lCheckDate > 300 * 60 * 1000)
                shouldUpdateSectionAreaData = true;
            else if (networkState.isWifi()
                    && System.currentTimeMillis() - lCheckDate > Math.sqrt(300)
                    * 1000 * 60)
                shouldUpdateSectionAreaData = true;

        if (shouldUpdateSectionAreaData) {
            try {
                sectionAreaRem = fetchSectionAreasFromServer(city_id);
            } catch (Exception e) {
                // Errors are swallowed so the cached list can still be returned.
                e.printStackTrace();
            }
        }

        // A null or empty server result keeps the local list, which may itself be empty after the
        // city check.
        if(sectionAreaRem==null || sectionAreaRem.size()<=0){
            sectionAreas = sectionAreas;
        } else {
            sectionAreas = sectionAreaRem;
        }

        return sectionAreas;
    }

    /**
     * A freshly constructed SectionArea serves as the parent, so the result holds the areas whose
     * ParentID equals that object's default id.
     */
    public List<SectionArea> getTopLevelAreas(List<SectionArea> sectionAreas) {

        List<SectionArea> newareas = new ArrayList<SectionArea>();
        SectionArea area = new SectionArea();

        newareas.addAll(filterChildAreas(sectionAreas, area));
        return newareas;
    }

    /**
     * Returns matches in input order and an empty list when none match; the input list must not be
     * null.
     */
    public List<SectionArea> filterChildAreas(List<SectionArea> sectionAreas, SectionArea area){

        List<SectionArea> listAreas = new ArrayList<SectionArea>();
        for(SectionArea sectionArea:sectionAreas) {
            if (sectionArea.getParentId()==area.getSectionAreaId()) {
                listAreas.add(sectionArea);
            }
        }

        return listAreas;
    }

    /**
     * Deletes all rows, not only this city's, then inserts the new list. The save time is stored
     * per city id and as the latest save time, and the checked variant guards against an empty
     * count row.
     */
    public void saveSectionAreas(String cityId, List<SectionArea> sectionAreas) {
        try {
            DatabaseHelper.getInstance(this.context).execute("Delete from t_SectionAreaInfo ", new String[] {}, null);

            for(int j=0;j<sectionAreas.size();j++)
            {
                DatabaseHelper.getInstance(this.context).execute(
                        "Insert into t_SectionAreaInfo(SectionAreaID,SectionAreaName,ParentID) values(?,?,?)",
                        new String[]{String.valueOf(sectionAreas.get(j).getSectionAreaId()),
                                sectionAreas.get(j).getSectionAreaName(),
                                String.valueOf(sectionAreas.get(j).getParentId())}, null);
            }

            // One timestamp value is written to both keys so they compare equal in getSectionAreas
            // until another city is saved.
            String saveTime = String.valueOf(System.currentTimeMillis());
            SysConfigManager.getInstance(this.context).saveSysConfigChecked(
                    "DATA_UPDATE_TIME_CONFIG_KEY_SECTIONAREA_INFO_" + cityId,
                    saveTime);
            SysConfigManager.getInstance(this.context).saveSysConfigChecked(
                    "DATA_UPDATE_TIME_CONFIG_KEY_SECTIONAREA_INFO",
                    saveTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
