/*
 * Result record for one processed frame, holding capture parameters, items, a position, a
 * confidence score and extra values.
 */
package de.valvidex.core.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FrameData {
    public List items;
    public CaptureParams config;
    public int position;
    public double confidence;
    public Map extras;

    /**
     * items starts empty, while config and extras stay null.
     */
    public FrameData() {
        this.items = new ArrayList();
    }

    /**
     * config is a new CaptureParams with the same field values, but items and extras remain the
     * caller's objects, so changes to them show through both records.
     */
    public FrameData(CaptureParams captureParams, int position, List items, double confidence, Map extras) {
        this.config = new CaptureParams(captureParams.rotation, captureParams.timestamp, captureParams.width, captureParams.height, captureParams.metadata);
        this.position = position;
        this.items = items;
        this.confidence = confidence;
        this.extras = extras;
    }
}
