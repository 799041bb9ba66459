// Stand-in for the Insights analytics SDK's InsightsConfig (de.valvidex.insights, outside code that
// no registry serves); only the members de.valvidex.core calls. Holds the settings it is given.
package de.valvidex.insights;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class InsightsConfig {
    public final Application application;
    public final String appKey;
    public final String serverUrl;
    public boolean loggingEnabled;
    public DeviceIdType idMode = DeviceIdType.TEMPORARY_ID;
    public String deviceId;
    public boolean crashReporting;
    public Class<?>[] autoTrackingExceptions = new Class<?>[0];
    public boolean trackOrientationChanges;
    public boolean recordAllThreadsWithCrash;
    public boolean viewTracking;
    public boolean autoTrackingUseShortName;
    public boolean manualSessionControl;
    public int updateSessionTimerDelay;
    public boolean recordAppStartTime;
    public String country;
    public Map<String, Object> userProperties = new HashMap<>();

    public InsightsConfig(Application application, String appKey, String serverUrl) {
        this.application = application;
        this.appKey = appKey;
        this.serverUrl = serverUrl;
    }

    public InsightsConfig setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
        return this;
    }

    public InsightsConfig setIdMode(DeviceIdType type) {
        idMode = type;
        return this;
    }

    public InsightsConfig setDeviceId(String id) {
        deviceId = id;
        return this;
    }

    public InsightsConfig enableCrashReporting() {
        crashReporting = true;
        return this;
    }

    public InsightsConfig setAutoTrackingExceptions(Class<?>[] classes) {
        autoTrackingExceptions = classes;
        return this;
    }

    public InsightsConfig setTrackOrientationChanges(boolean track) {
        trackOrientationChanges = track;
        return this;
    }

    public InsightsConfig setRecordAllThreadsWithCrash() {
        recordAllThreadsWithCrash = true;
        return this;
    }

    public InsightsConfig setViewTracking(boolean enabled) {
        viewTracking = enabled;
        return this;
    }

    public InsightsConfig setAutoTrackingUseShortName(boolean enabled) {
        autoTrackingUseShortName = enabled;
        return this;
    }

    public InsightsConfig enableManualSessionControl() {
        manualSessionControl = true;
        return this;
    }

    public InsightsConfig setUpdateSessionTimerDelay(int seconds) {
        updateSessionTimerDelay = seconds;
        return this;
    }

    public InsightsConfig setRecordAppStartTime(boolean record) {
        recordAppStartTime = record;
        return this;
    }

    public InsightsConfig setLocation(String countryCode, String city, String location, String ipAddress) {
        country = countryCode;
        return this;
    }

    public InsightsConfig setUserProperties(Map<String, Object> properties) {
        userProperties = properties;
        return this;
    }
}
