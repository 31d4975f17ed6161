/*
 * Plain holder for the device's system version, model, maker and identifier strings; it has only
 * public fields and no logic.
 */
package com.galreria.env;

/**
 * The device's details, filled by AppEnvironment.init.
 */
public class DeviceInfo {
    public String osVersion;
    public int sdkVersion;
    public String model;
    public String manufacturer;
    public String primaryId;
    public String secondaryId;
    public String tertiaryId;
    public String extraId;
    public String deviceUuid;
    public String installUuid;
}
