/*
 * Carries one flag saying whether location is enabled; the only constructor requires it, so there
 * is no default value.
 */
package com.example.administrator.mojingquyou.model.event;

public class LocationEnabledEvent {
    private boolean locationEnabled;

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public LocationEnabledEvent(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }
}
