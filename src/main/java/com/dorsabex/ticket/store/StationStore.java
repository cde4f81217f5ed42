/*
 * Reads stations from the local t_TrainStation table through DatabaseHelper and shapes them into
 * grouped lists for a picker. Each list method walks rows in pinyin order and skips rows whose
 * pinyin is null or the text "null". It inserts a header StationItem whenever the first pinyin
 * letter changes, so every station follows its letter's header. getStationsWithHistory adds
 * search-history and hot-station sections in front, and getStationCode reuses the same row
 * handling to return one code.
 */
package com.dorsabex.ticket.store;

import android.content.Context;

import com.dorsabex.ticket.model.StationItem;
import com.talrevio.guilin.data.DatabaseHelper;
import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.utility.CodedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StationStore {
	private Context context;
	private static StationStore instance = null;

	private StationStore(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the Context from the first call; later calls ignore their argument.
	 */
	public static StationStore getInstance(Context context) {
		if (instance == null) {
			instance = new StationStore(context);
		}

		return instance;
	}
	
	public List searchStations(String key) throws CodedException {
		List stations = new ArrayList();
		String group = "";

		// Quotes are doubled before the key is concatenated into the query; a null key becomes the
		// text null in the query.
		key = escapeSql(key);

		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		// Names match anywhere, pinyin and quanpin only as prefixes, and only rows with ishotcity
		// 0 are searched.
		List data = dbHelper
				.query("Select name,pinyin,code,quanpin,ishotcity from t_TrainStation where ishotcity=0 and (name like '%"
						+ key
						+ "%' or pinyin like '"
						+ key
						+ "%' or quanpin like '"
						+ key
						+ "%')  order by ishotcity desc,pinyin asc", new String[0]);

		for (int i = 0; i < data.size(); i++) {
			String[] row = (String[]) data.get(i);

			String stationName = row[0];
			String stationPinyin = row[1];
			String stationCode = row[2];
			String stationQuanpin = row[3];
			boolean isHotCity = NumberParser.parseBoolean(row[4]);

			if (stationPinyin == null || stationPinyin.equalsIgnoreCase("null")) {
				continue;
			}

			StationItem station = new StationItem();
			station.setPinyin(stationPinyin);
			station.setCode(stationCode);
			station.setQuanpin(stationQuanpin);
			station.setHeader(false);
			station.setName(stationName);
			station.setHeader(isHotCity);

			// group starts empty, so the first row always gets a header; example: pinyin bj, bjx,
			// cd give header B, bj, bjx, header C, cd. The comparison ignores case, so bj and Bj
			// share one header.
			String firstChar = stationPinyin.substring(0, 1);

			if (!firstChar.equalsIgnoreCase(group)) {
				group = firstChar.toUpperCase(Locale.US);
				stations.add(new StationItem(group, "", "", "", group, true));
			}

			station.setGroup(group);

			stations.add(station);
		}
		return stations;
	}

	/**
	 * history must not be null; its entries become name-only items with empty codes under a
	 * HISTORY header, placed before everything else.
	 */
	public List getStationsWithHistory(List history) throws CodedException {
		List stations = new ArrayList();
		String group = "";
		if (history.size() > 0) {
			stations.add(new StationItem("查找历史", "", "", "", "HISTORY", true));
			for (int i = 0; i < history.size(); i++) {
				stations.add(new StationItem((String) history.get(i), "", "", "",
						"HISTORY", false));
			}
		}

		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		List data = dbHelper
				.query("Select name,pinyin,code,quanpin,ishotcity from t_TrainStation  order by ishotcity desc,pinyin asc",
						new String[0]);

		// The HOT header is always added, even when no row is hot.
		stations.add(new StationItem("热门", "", "", "", "HOT", true));

		for (int i = 0; i < data.size(); i++) {
			String[] row = (String[]) data.get(i);

			String stationName = row[0];
			String stationPinyin = row[1];
			String stationCode = row[2];
			String stationQuanpin = row[3];
			// Only the value "1" marks a hot row; a null in that column throws
			// NullPointerException.
			boolean isHotCity = row[4].equalsIgnoreCase("1");

			if (stationPinyin == null || stationPinyin.equalsIgnoreCase("null")) {
				continue;
			}

			StationItem station = new StationItem();
			station.setPinyin(stationPinyin);
			station.setCode(stationCode);
			station.setQuanpin(stationQuanpin);
			station.setHeader(false);
			station.setName(stationName);

			// With ishotcity values 1 and 0, hot rows sort first and land right after the HOT
			// header; letter headers start only with the first non-hot row.
			if (isHotCity) {
				station.setGroup("HOT");
			} else {
				String firstChar = stationPinyin.substring(0, 1);

				if (!firstChar.equalsIgnoreCase(group)) {
					group = firstChar.toUpperCase(Locale.US);
					stations.add(new StationItem(group, "", "", "", group, true));
				}

				station.setGroup(group);
			}

			stations.add(station);
		}
		return stations;
	}

	public String getStationCode(String key) throws CodedException {
		List stations = new ArrayList();
		String group;
		key = escapeSql(key);
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
		// Exact name match, again limited to ishotcity 0, so a name stored only as a hot row
		// yields an empty string.
		List data = dbHelper
				.query("Select name,pinyin,code,quanpin,ishotcity from t_TrainStation where ishotcity=0 and name='"
						+ key
						+ "'  order by ishotcity desc,pinyin asc", new String[0]);

		for (int i = 0; i < data.size(); i++) {
			String[] row = (String[]) data.get(i);

			String stationName = row[0];
			String stationPinyin = row[1];
			String stationCode = row[2];
			String stationQuanpin = row[3];

			if (stationPinyin == null || stationPinyin.equalsIgnoreCase("null")) {
				continue;
			}

			StationItem station = new StationItem();
			station.setPinyin(stationPinyin);
			station.setCode(stationCode);
			station.setQuanpin(stationQuanpin);
			station.setHeader(false);
			station.setName(stationName);
			group = stationPinyin.substring(0, 1).toUpperCase(Locale.US);
			station.setGroup(group);
			stations.add(station);
		}
		// Returns the first usable row's code, or an empty string when no row matches or every
		// match lacks pinyin.
		return stations != null && stations.size() > 0 ? ((StationItem) stations.get(0)).getCode()
				:"";
	}

	// Doubles single quotes so the value stays inside the SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
