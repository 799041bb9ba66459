// Stand-in for the Insights analytics SDK's DeviceIdType (de.valvidex.insights, outside code that no
// registry serves); only the members de.valvidex.core calls.
package de.valvidex.insights;

public enum DeviceIdType {
    DEVELOPER_SUPPLIED,
    TEMPORARY_ID
}
