/*
 * Models a scenic spot and builds it from server JSON, either from a standalone response or from
 * the nested "ScenicInfo" entries that InfoItem hands over. fromResponse unwraps a top-level
 * "Data" array, fromArray maps each element through parseJson, and parseJson reads five keys
 * independently, logging and skipping any that fail. The broad catch blocks turn every error in
 * the list methods into CodedException.
 */
package com.talrevio.guilin.model;

import java.util.ArrayList;
import java.util.List;

import com.talrevio.guilin.api.ApiResponse;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.CodedException;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScenicSpot {

    /**
     * Filled from "ScenicInfoID"; distinct from infoId, which comes from the "InfoID" key that
     * InfoItem also reads as its own id.
     */
    private int id;
    //Item ID
    private int infoId;
    //Scenic name
    private String name;
    /**
     * GpsJD and GpsWD are stored exactly as sent, with no range check; a missing key leaves 0.0 on
     * a new object.
     */
    private double gpsJd;
    private double gpsWd;
    //Altitude
    private double altitude;

    public ScenicSpot() {

    }

    public ScenicSpot(int id, String name, double gpsJd, double gpsWd, int infoId, double altitude) {
        this.id = id;
        this.name = name;
        this.gpsJd = gpsJd;
        this.gpsWd = gpsWd;
        this.infoId = infoId;
        this.altitude = altitude;
    }

    /**
     * Reads the response's top-level object itself, not a "Data" entry.
     */
    public ScenicSpot(ApiResponse response) throws CodedException {
        JSONObject data = response.getJsonObject();
        parseJson(data);
    }

    public ScenicSpot(JSONObject data) {
        parseJson(data);
    }

    /**
     * Any failure, including a missing "Data" key, becomes CodedException because the catch takes
     * any Exception.
     */
    public static List fromResponse(ApiResponse response) throws CodedException {
        JSONObject data = response.getJsonObject();

        try {
            JSONArray array = data.getJSONArray("Data");
            return fromArray(array);
        } catch (Exception e) {
            throw new CodedException(e);
        }
    }

    /**
     * Called by InfoItem.parseJson with the "ScenicInfo" array; one non-object element makes the
     * whole call throw, so the caller gets no partial list.
     */
    public static List fromArray(JSONArray array) throws CodedException {
        try {
            List infoList = new ArrayList();

            for (int i = 0; i < array.length(); i++) {
                JSONObject data = array.getJSONObject(i);
                ScenicSpot city = new ScenicSpot(data);

                infoList.add(city);
            }

            return infoList;
        } catch (Exception e) {
            throw new CodedException(e);
        }
    }

    /**
     * Catches any Exception per key, so a wrong type or a missing key costs only that field, and
     * the whole object is logged alongside the message.
     */
    private void parseJson(JSONObject data) {
        try {
            this.id = data.getInt("ScenicInfoID");
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(e.getMessage() + ":" + data.toString());
        }

        try {
            this.infoId = data.getInt("InfoID");
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(e.getMessage() + ":" + data.toString());
        }

        try {
            this.name = data.getString("ScenicName");
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(e.getMessage() + ":" + data.toString());
        }

        try {
            this.gpsJd = data.getDouble("GpsJD");
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(e.getMessage() + ":" + data.toString());
        }

        try {
            this.gpsWd = data.getDouble("GpsWD");
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error(e.getMessage() + ":" + data.toString());
        }
    }

    public int getId() {
        return id;
    }

    public void setGpsJd(double gpsJd) {
        this.gpsJd = gpsJd;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setGpsWd(double gpsWd) {
        this.gpsWd = gpsWd;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public double getGpsJd() {
        return gpsJd;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getGpsWd() {
        return gpsWd;
    }

    public int getInfoId() {
        return infoId;
    }

    public double getAltitude() {
        return altitude;
    }
}
