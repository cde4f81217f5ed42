/*
 * Reads the passengerJson array from a JSON reply and builds one PassengerForm per entry by
 * copying fourteen string fields. parse returns null, so parsePassengers is the entry point.
 * parsePassengers catches JSON errors and returns whatever passengers it built before the failure.
 */
package com.dorsabex.ticket.parse;

import android.util.Log;

import com.dorsabex.ticket.model.PassengerForm;
import com.dorsabex.ticket.util.TicketUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析个人信息的json
 */
public class PassengerJsonParser extends ResponseParser {

    /**
     * tag
     */
    public static final String TAG = "ParseGetPassengerJson";

    private ByteArrayOutputStream stream;

    public PassengerJsonParser(ByteArrayOutputStream stream) {
        this.stream = stream;
    }

    @Override
    public HashMap parse() {
        // not support
        return null;
    }

    public List parsePassengers(){
        List passengers = new ArrayList();

        String result = TicketUtil.toUtf8String(stream);
        // A missing passengerJson key gives an empty list; a missing field in entry i keeps
        // entries 0 to i-1 and drops the rest.
        try {
            JSONObject obj   = new JSONObject(result);
            JSONArray passengerJson = obj.getJSONArray("passengerJson");
            for(int i = 0; i < passengerJson.length(); i++){
                JSONObject passenger = passengerJson.getJSONObject(i);

                PassengerForm form = new PassengerForm();
                // The JSON keys are read in alphabetical order into the setters in their listed
                // order, so setter names do not describe the content: setPassengerName receives
                // first_letter, setIdNumber receives mobile_no, and setDate receives
                // passenger_name.
                form.setPassengerName(passenger.getString("first_letter"));
                form.setIdType(passenger.getString("isUserSelf"));
                form.setIdNumber(passenger.getString("mobile_no"));
                form.setPhone(passenger.getString("old_passenger_id_no"));
                form.setSeatType(passenger.getString("old_passenger_id_type_code"));
                form.setTicketType(passenger.getString("old_passenger_name"));
                form.setPassengerType(passenger.getString("passenger_flag"));
                form.setBedType(passenger.getString("passenger_id_no"));
                form.setInsurance(passenger.getString("passenger_id_type_code"));
                form.setTrainCode(passenger.getString("passenger_id_type_name"));
                form.setDate(passenger.getString("passenger_name"));
                form.setFromStation(passenger.getString("passenger_type"));
                form.setToStation(passenger.getString("passenger_type_name"));
                form.setStartTime(passenger.getString("recordCount"));
                passengers.add(form);

                // These calls write each passenger's name, mobile number and ID number to the
                // Android log.
                Log.i(TAG, "姓名->" + passenger.getString("passenger_name"));
                Log.i(TAG, "手机->" + passenger.getString("mobile_no"));
                Log.i(TAG, "身份证号->" + passenger.getString("passenger_id_no"));
                Log.i(TAG, "------------------------------------------------------------");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return passengers;
    }
}
