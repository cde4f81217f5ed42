/*
 * Stand-in for the Baidu map SDK (2.x, package com.baidu.mapapi; no registry serves it): MKGeocoderAddressComponent,
 * the parts of an address in a reverse-geocode result.
 */
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String district;
	public String street;
	public String streetNumber;
}
