/*
 * Serializable holder for a BLE device's MAC, name, model and version strings. Setters store
 * whatever they are given, including null. Each getter returns an empty string in place of null,
 * so callers can use the values without null checks.
 */
package com.prinero.runway.util.hm.helpler;

import java.io.Serializable;

public class BleDeviceInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String deviceMac;
	private String deviceName;
	private String deviceModel;
	private String deviceVersion;
	public String getDeviceMac() {
		if (deviceMac == null) {
			return "";
		}
		return deviceMac;
	}
	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}
	public String getDeviceName() {
		if (deviceName == null) {
			return "";
		}
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getDeviceModel() {
		if (deviceModel == null) {
			return "";
		}
		return deviceModel;
	}
	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	public String getDeviceVersion() {
		if (deviceVersion == null) {
			return "";
		}
		return deviceVersion;
	}
	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}
}
