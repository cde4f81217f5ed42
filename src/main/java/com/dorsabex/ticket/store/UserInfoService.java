/*
 * Keeps per-user data in SharedPreferences, namely the true name, saved credentials and a short
 * search history, and maps display names to the codes used for passenger, seat and card types.
 * Every preference method opens the same PREFERENCES_NAME file in private mode, and all writes use
 * commit(). The converters rebuild their lookup maps on every call and map unknown names to "1".
 * getMaxPassengerCount is the only method here that makes a network request.
 */
package com.dorsabex.ticket.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorsabex.ticket.constants.PreferenceKeys;
import com.dorsabex.ticket.model.PassengerForm;
import com.dorsabex.ticket.network.TicketHttpClient;
import com.dorsabex.ticket.order.request.BeijingTimeRequest;
import com.dorsabex.ticket.parse.SystemTimeParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoService {
	private static UserInfoService instance = null;

	private Context context;

	private UserInfoService(Context context) {
		this.context = context;
	}

	public static UserInfoService getInstance(Context context) {
		if (instance == null) {
			instance = new UserInfoService(context);
		}

		return instance;
	}

	/**
	 * Counts over all pairs: every form whose getBedType equals a selected code adds one, so
	 * duplicates count again. For example, codes {"1","1"} against two forms of type "1" give 4. A
	 * null code throws NullPointerException.
	 */
	public int countPassengerTypes(String[] selectedPassengerCodes,
			List passengerForms) {
		int count = 0;
		for (int i = 0; i < selectedPassengerCodes.length; i++) {
			String code = selectedPassengerCodes[i];
			for (int j = 0; j < passengerForms.size(); j++) {
				PassengerForm form = (PassengerForm) passengerForms.get(j);
				if (code.equals(form.getBedType())) {
					++count;
				}
			}
		}
		return count;
	}

	/**
	 * Returns "" when no name has been saved.
	 */
	public String getTrueName() {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						PreferenceKeys.PREFERENCES_NAME,
						Context.MODE_PRIVATE);
		return sharedPreferences.getString(PreferenceKeys.TRUE_NAME, "");
	}

	public void saveTrueName(String trueName) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						PreferenceKeys.PREFERENCES_NAME,
						Context.MODE_PRIVATE);
		sharedPreferences.edit().putString(PreferenceKeys.TRUE_NAME, trueName)
				.commit();
	}

	public void saveCredentials(String username, String password) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						PreferenceKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(PreferenceKeys.USERNAME, username);
		editor.putString(PreferenceKeys.PASSWORD, password);
		editor.commit();
	}

	/**
	 * Case-insensitive, unlike countPassengerTypes, and stops at the first match. A null bedType
	 * throws, while a form with a null bed type simply does not match.
	 */
	public boolean containsPassengerType(String bedType, List passengerForms) {
		boolean result = false;
		for (int i = 0; i < passengerForms.size(); i++) {
			PassengerForm passengerForm = (PassengerForm) passengerForms.get(i);
			if (bedType.equalsIgnoreCase(passengerForm.getBedType())) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * The output array is index-aligned with the input; names missing from the map, including
	 * null, fall back to "1".
	 */
	public String[] toPassengerTypeCodes(String[] selectedPassengerTypeNames) {
		String[] result = new String[selectedPassengerTypeNames.length];
		Map passengerTypeCodes = new HashMap();
		passengerTypeCodes.put("成人票", "1");
		passengerTypeCodes.put("儿童票", "2");
		passengerTypeCodes.put("学生票", "3");
		passengerTypeCodes.put("残军票", "4");
		for (int i = 0; i < selectedPassengerTypeNames.length; i++) {
			String selectedBedTypeName = selectedPassengerTypeNames[i];
			String selectedBedTypeCode = (String) passengerTypeCodes
					.get(selectedBedTypeName);
			if (selectedBedTypeCode == null) {
				selectedBedTypeCode = "1";
			}
			result[i] = selectedBedTypeCode;
		}
		return result;
	}

	/**
	 * Reverse of toCardTypeCodes. An unknown or null code gives the name mapped to code "1".
	 */
	public String getCardTypeName(String cardTypeCode) {
		Map cardTypes = new HashMap();
		cardTypes.put("1", "二代身份证");
		cardTypes.put("2", "一代身份证");
		cardTypes.put("C", "港澳通行证");
		cardTypes.put("G", "台湾通行证");
		cardTypes.put("B", "护照");
		String result = (String) cardTypes.get(cardTypeCode);
		if (result == null) {
			result = "二代身份证";
		}
		return result;
	}

	/**
	 * Always returns both keys, with "" for any value that was never saved.
	 */
	public Map getSavedCredentials() {
		Map credentialsMap = new HashMap();
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						PreferenceKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);

		String username = sharedPreferences.getString(PreferenceKeys.USERNAME,
				"");
		String password = sharedPreferences.getString(PreferenceKeys.PASSWORD,
				"");
		credentialsMap.put(PreferenceKeys.USERNAME, username);
		credentialsMap.put(PreferenceKeys.PASSWORD, password);
		return credentialsMap;
	}

	/**
	 * Two names map to "1", so this mapping cannot be reversed uniquely, and unknown names also
	 * become "1".
	 */
	public String[] toSeatTypeCodes(String[] selectedSeatTypeNames) {
		String[] result = new String[selectedSeatTypeNames.length];
		Map seatTypeCodes = new HashMap();
		seatTypeCodes.put("无座", "1");
		seatTypeCodes.put("硬座", "1");
		seatTypeCodes.put("软座", "2");
		seatTypeCodes.put("硬卧", "3");
		seatTypeCodes.put("软卧", "4");
		seatTypeCodes.put("高级软卧", "6");
		seatTypeCodes.put("商务座", "9");
		seatTypeCodes.put("一等座", "M");
		seatTypeCodes.put("二等座", "O");
		seatTypeCodes.put("特等座", "P");
		for (int i = 0; i < selectedSeatTypeNames.length; i++) {
			String selectedBedTypeName = selectedSeatTypeNames[i];
			String selectedBedTypeCode = (String) seatTypeCodes
					.get(selectedBedTypeName);
			if (selectedBedTypeCode == null) {
				selectedBedTypeCode = "1";
			}
			result[i] = selectedBedTypeCode;
		}
		return result;
	}

	/**
	 * Starts from 12 and replaces it with parseHour() of the response. On any failure the trace is
	 * printed and 12 is returned.
	 */
	public int getMaxPassengerCount() {
		int count = 12;
		try {
			BeijingTimeRequest beijingTimeRequest = new BeijingTimeRequest();
			TicketHttpClient ticketHttpClient = new TicketHttpClient();
			ByteArrayOutputStream baos = ticketHttpClient
					.execute(beijingTimeRequest);
			SystemTimeParser parser = new SystemTimeParser(baos);
			count = parser.parseHour();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}
	
	/**
	 * Puts the keyword at the front, removing an earlier equal entry, then writes the list to the
	 * slots numbered from 0 upward. Matching is exact and case-sensitive.
	 */
	public void addSearchHistory(String searchKeyword) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						PreferenceKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);

		List searchHistoryList = getSearchHistory();
		int historyCount = searchHistoryList.size();
		// historyCount is read before any removal, but the loop breaks right after removing, so no
		// shifted index is read.
		for (int i = 0; i < historyCount; i++) {
			String existingKeyword = (String) searchHistoryList.get(i);
			if (existingKeyword.equals(searchKeyword)) {
				searchHistoryList.remove(i);
				break;
			}
		}
		searchHistoryList.add(0, searchKeyword);

		if (historyCount > 5) {
			searchHistoryList.remove(4);
		}

		SharedPreferences.Editor editor = sharedPreferences.edit();
		for (int i = 0; i < searchHistoryList.size(); i++) {
			editor.putString(PreferenceKeys.SEARCH_HISTORY
					+ String.valueOf(i), (String) searchHistoryList
					.get(i));
		}
		editor.commit();
	}

	public String[] toCardTypeCodes(String[] cardTypeNames) {
		String[] cardTypeCodes = new String[cardTypeNames.length];
		Map cardTypeCodeMap = new HashMap();
		cardTypeCodeMap.put("二代身份证", "1");
		cardTypeCodeMap.put("一代身份证", "2");
		cardTypeCodeMap.put("港澳通行证", "C");
		cardTypeCodeMap.put("台湾通行证", "G");
		cardTypeCodeMap.put("护照", "B");
		for (int i = 0; i < cardTypeNames.length; i++) {
			String selectedBedTypeName = cardTypeNames[i];
			String selectedBedTypeCode = (String) cardTypeCodeMap
					.get(selectedBedTypeName);
			if (selectedBedTypeCode == null) {
				selectedBedTypeCode = "1";
			}
			cardTypeCodes[i] = selectedBedTypeCode;
		}
		return cardTypeCodes;
	}

	/**
	 * Reads the fixed slots 0 to 4 and skips empty ones, so the returned list has no gaps and
	 * holds at most five entries.
	 */
	public List getSearchHistory() {
		List searchHistory = new ArrayList();
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						PreferenceKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);

		for (int i = 0; i < 5; i++) {
			String key = sharedPreferences.getString(
					PreferenceKeys.SEARCH_HISTORY + String.valueOf(i),
					"");
			if (!TextUtils.isEmpty(key)) {
				searchHistory.add(key);
			}
		}
		return searchHistory;
	}

	/**
	 * Clears by writing empty strings instead of removing keys; getSearchHistory treats an empty
	 * value as absent.
	 */
	public void clearSearchHistory() {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						PreferenceKeys.PREFERENCES_NAME, Context.MODE_PRIVATE);

		List searchHistoryList = getSearchHistory();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		for (int i = 0; i < searchHistoryList.size(); i++) {
			editor.putString(
					PreferenceKeys.SEARCH_HISTORY + String.valueOf(i), "");
		}
		editor.commit();
	}
}
