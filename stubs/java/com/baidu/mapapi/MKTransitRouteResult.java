/*
 * Stand-in for the Baidu map SDK (2.x, package com.baidu.mapapi; no registry serves it): MKTransitRouteResult, a result type
 * named by MKSearchListener. The stand-in search has no map data and never produces one.
 */
package com.baidu.mapapi;

public class MKTransitRouteResult {
}
