/*
 * The last known latitude and longitude, kept as shared static fields.
 */
package com.synevia.dodo.config;

/**
 * 最近一次定位的经纬度
 */
public class CurrentLocation {
    public static double latitude;
    public static double longitude;
}
