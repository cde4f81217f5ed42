/*
 * Stand-in for the Baidu map SDK (2.x, package com.baidu.mapapi; no registry serves it): MKLocationManager.
 * The app only removes listeners here and never asks it for updates, so there is nothing to remove.
 */
package com.baidu.mapapi;

public class MKLocationManager {

	public void removeUpdates(LocationListener listener) {
	}
}
