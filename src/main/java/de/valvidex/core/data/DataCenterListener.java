/*
 * Callback that DataCenter.notifyListeners calls on each listener in the list chosen by its
 * channel.
 */
package de.valvidex.core.data;

public interface DataCenterListener {
    void dataCenterNotify();
}
