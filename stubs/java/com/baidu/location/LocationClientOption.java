/*
 * Stand-in for the Baidu location SDK options com.baidu.location.LocationClientOption (no registry serves the SDK).
 * The options are accepted; the stand-in client has a single source of fixes, so none of them
 * changes what it reports.
 */
package com.baidu.location;

public class LocationClientOption {
	public static final int GpsFirst = 1;

	public void setOpenGps(boolean openGps) {
	}

	public void setPriority(int priority) {
	}

	public void setCoorType(String coorType) {
	}

	public void disableCache(boolean disableCache) {
	}

	/**
	 * This is ignored here, although the SDK repeats fixes at this interval.
	 */
	public void setScanSpan(int scanSpan) {
	}

	public void setProdName(String prodName) {
	}

	public void setAddrType(String addrType) {
	}
}
