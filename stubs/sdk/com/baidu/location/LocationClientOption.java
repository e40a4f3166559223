// Stand-in for the Baidu Location SDK's LocationClientOption. Only the scan span and the address
// request change what the stand-in LocationClient does; the other settings are accepted and kept
// for nothing.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;
	boolean isNeedAddress;

	public void setLocationMode(LocationMode mode) {
	}

	/**
	 * Ignored here: fixes stay in WGS84, while the Baidu SDK converts them to the asked type, such
	 * as bd09ll.
	 */
	public void setCoorType(String coorType) {
	}

	/** Interval between fixes in ms; below 1000 only one fix is given. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setAddrType(String addrType) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIsNeedLocationDescribe(boolean need) {
	}

	public void setIsNeedLocationPoiList(boolean need) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}
}
