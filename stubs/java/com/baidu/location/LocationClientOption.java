// Stand-in for the Baidu location SDK's LocationClientOption: settings for a LocationClient.
package com.baidu.location;

/**
 * Location request settings. The stand-in client does not use them; they are only kept.
 */
public class LocationClientOption {

	/** Which positioning sources to use. */
	public enum LocationMode {
		/** GPS and network together (the SDK's spelling). */
		Hight_Accuracy
	}

	private LocationMode locationMode;
	private String coorType;
	private int scanSpan;
	private boolean isNeedAddress;

	public LocationClientOption() {
	}

	public void setLocationMode(LocationMode mode) {
		locationMode = mode;
	}

	/** Coordinate system of the fixes, e.g. "bd09ll". */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Interval between fixes in milliseconds. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** Whether fixes carry an address (city, province). */
	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
