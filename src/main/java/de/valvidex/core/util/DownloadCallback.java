/*
 * Receives the result of a file save: onFinished gets a file path on success, and onError is
 * called on failure.
 */
package de.valvidex.core.util;

public interface DownloadCallback {

    void onFinished(String filePath);

    void onError();
}
