package com.ry.location.api.model;

/**
 * A located place.
 */
public class LocationInfo {
    private String province;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
