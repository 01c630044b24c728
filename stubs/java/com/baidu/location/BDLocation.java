// Stand-in for the Baidu location SDK's BDLocation: one location fix.
package com.baidu.location;

/**
 * A location fix: coordinates plus the city and province the address lookup gave. A new fix has
 * coordinates 0, 0 and no city or province.
 */
public class BDLocation {

	private double latitude;
	private double longitude;
	private String city;
	private String province;

	public BDLocation() {
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** The city name, or null if the address is not known. */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/** The province name, or null if the address is not known. */
	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
