/*
 * Forwards tracking and overlay commands to whichever document capture fragment is currently found
 * in the activity and visible, doing nothing, or returning null, when none is. Most calls go only
 * to IDnowLNFragment; getBorderRectF tries it before IDnowManualCaptureDocumentFragment, and
 * setOverlayRatio and showInstructionMessage pick one of the two by AppConfig's isFlagL.
 * renderTracking draws tracked document corners on an IDnowIDCardBorder, and once setBorderCorners
 * has stored a border it keeps the border's x values, limits the y values against it and colors
 * each corner by whether it lies outside.
 */
package de.valvidex.core.ui.views;

import android.graphics.RectF;

import de.valvidex.ai.websocket.Corners;
import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.ui.main.automatic_capture.IDnowLNFragment;
import de.valvidex.core.ui.main.manual_capture.IDnowManualCaptureDocumentFragment;
import de.valvidex.core.util.AppConfig;

public class IDnowTrackingViewController {
    private IDnowActivity activity;
    private Corners borderCorners;
    /**
     * Scratch values for the edge heights chosen in renderTracking; each is assigned before it is
     * read.
     */
    private double y1, y2, y3, y4;
    private int topLeftColor;
    private int topRightColor;
    private int bottomLeftColor;
    private int bottomRightColor;

    public IDnowTrackingViewController(IDnowActivity activity) {
        this.activity = activity;
    }

    /**
     * Resets all four colors to the tracking color, then switches a corner to the normal border
     * color when its tracked x lies outside the border: left corners 1 and 4 when smaller, right
     * corners 2 and 3 when larger. Example: border x1 100 and tracked x1 80 marks the top-left
     * corner.
     */
    private void adjustColor(Corners borderCorners, Corners corner) {
        topLeftColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_TRACKING);
        topRightColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_TRACKING);
        bottomLeftColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_TRACKING);
        bottomRightColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_TRACKING);

        if (corner.getX1() < borderCorners.getX1()) {
            topLeftColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL);
        }
        if (corner.getX2() > borderCorners.getX2()) {
            topRightColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL);
        }
        if (corner.getX4() < borderCorners.getX4()) {
            bottomLeftColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL);
        }
        if (corner.getX3() > borderCorners.getX3()) {
            bottomRightColor = IDnowStyle.getColor(IDnowStyle.IDnowColor.IDCARD_BORDER_NORMAL);
        }
    }

    public RectF getBorderRectF() {
        // IDnowLNFragment wins when both fragments are visible; null means neither is.
        IDnowLNFragment idNowLNFragment = IDnowLNFragment.findMe(activity);
        if (idNowLNFragment != null && idNowLNFragment.isVisible()) {
            return idNowLNFragment.getBorderAreaRect();
        }

        IDnowManualCaptureDocumentFragment idNowManualCaptureDocumentFragment = IDnowManualCaptureDocumentFragment.findMe(activity);
        if (idNowManualCaptureDocumentFragment != null && idNowManualCaptureDocumentFragment.isVisible()) {
            return idNowManualCaptureDocumentFragment.getBorderAreaRect();
        }

        return null;
    }

    public void handleFlashLight(boolean enable) {
        IDnowLNFragment idNowLNFragment = IDnowLNFragment.findMe(activity);
        if (idNowLNFragment != null && idNowLNFragment.isVisible()) {
            idNowLNFragment.updateFlashLight(enable);
        }
    }

    public void initProgressBar() {
        IDnowLNFragment idNowLNFragment = IDnowLNFragment.findMe(activity);
        if (idNowLNFragment != null && idNowLNFragment.isVisible()) {
            idNowLNFragment.initProgressBarSecurityFeature();
        }
    }

    public void renderTracking(IDnowIDCardBorder idCardBorder, Corners corner, int color) {
        // Without a stored border the tracked corners are drawn unchanged in the given color; with
        // one, color is not used and the four adjusted colors apply.
        if (borderCorners != null) {
            adjustColor(borderCorners, corner);
            // Tracked top at or below the border top (y1 not smaller): the top edge stays on the
            // border and the bottom edge takes whichever y3 is larger. Example: border y1 200 and
            // y3 600 with tracked y1 250 and y3 650 gives a box from 200 to 650.
            if (borderCorners.getY1() <= corner.getY1()) {

                if (corner.getY3() <= borderCorners.getY3()) {
                    y3 = borderCorners.getY3();
                    y4 = borderCorners.getY4();
                } else {
                    y3 = corner.getY3();
                    y4 = corner.getY4();
                }

                idCardBorder.setTrackingCoordinates((float) borderCorners.getX1(), (float) borderCorners.getY1(),
                        (float) borderCorners.getX2(), (float) borderCorners.getY2(), (float) borderCorners.getX3(), (float) y3,
                        (float) borderCorners.getX4(), (float) y4, topLeftColor, topRightColor, bottomRightColor, bottomLeftColor);
            } else {
                // Here the tracked y1 is smaller than the border's, so the top edge follows the
                // tracked y1 and y2 while the bottom edge stays on the border.
                if (corner.getY1() > borderCorners.getY1()) {
                    y1 = borderCorners.getY1();
                    y2 = borderCorners.getY2();
                } else {
                    y1 = corner.getY1();
                    y2 = corner.getY2();
                }

                idCardBorder.setTrackingCoordinates((float) borderCorners.getX1(), (float) y1, (float) borderCorners.getX2(), (float) y2,
                        (float) borderCorners.getX3(), (float) borderCorners.getY3(), (float) borderCorners.getX4(), (float) borderCorners.getY4(),
                        topLeftColor, topRightColor, bottomRightColor, bottomLeftColor);
            }
        } else {
            idCardBorder.setTrackingCoordinates((float) corner.getX1(), (float) corner.getY1(), (float) corner.getX2(), (float) corner.getY2(),
                    (float) corner.getX3(), (float) corner.getY3(), (float) corner.getX4(), (float) corner.getY4(), color, color, color, color);
        }
    }

    public void setBorderCorners(Corners corners) {
        this.borderCorners = corners;
    }

    public void setOverlayRatio(DocumentType documentType) {
        // With isFlagL set the manual capture fragment gets the ratio and redraws its border;
        // otherwise IDnowLNFragment does.
        if (AppConfig.getInstance().isFlagL()) {
            IDnowManualCaptureDocumentFragment idNowManualCaptureDocumentFragment = IDnowManualCaptureDocumentFragment.findMe(activity);
            if (idNowManualCaptureDocumentFragment != null && idNowManualCaptureDocumentFragment.isVisible()) {
                idNowManualCaptureDocumentFragment.setRatio(documentType);
                idNowManualCaptureDocumentFragment.drawIDCardBorder();
            }
        } else {
            IDnowLNFragment idNowLNFragment = IDnowLNFragment.findMe(activity);
            if (idNowLNFragment != null && idNowLNFragment.isVisible()) {
                idNowLNFragment.setRatio(documentType);
                idNowLNFragment.drawBorder();
            }
        }

    }

    public void showInstructionMessage(boolean show) {
        if (AppConfig.getInstance().isFlagL()) {
            IDnowManualCaptureDocumentFragment idNowManualCaptureDocumentFragment = IDnowManualCaptureDocumentFragment.findMe(activity);
            if (idNowManualCaptureDocumentFragment != null && idNowManualCaptureDocumentFragment.isVisible()) {
                // On this path hideMessageInstruction is called whatever show is.
                idNowManualCaptureDocumentFragment.hideMessageInstruction();
            }
        } else {
            IDnowLNFragment idNowLNFragment = IDnowLNFragment.findMe(activity);
            if (idNowLNFragment != null && idNowLNFragment.isVisible()) {
                idNowLNFragment.showInstructionMessage(show);
            }
        }
    }

    public void showProgressbar(boolean show) {
        IDnowLNFragment idNowLNFragment = IDnowLNFragment.findMe(activity);
        if (idNowLNFragment != null && idNowLNFragment.isVisible()) {
            idNowLNFragment.showProgressbar(show);
        }
    }

    public void showSuccessView(SessionState document) {
        IDnowLNFragment idNowLNFragment = IDnowLNFragment.findMe(activity);
        if (idNowLNFragment != null && idNowLNFragment.isVisible()) {
            // Schedules the success display, hides loading and makes the border visible, in that
            // order.
            idNowLNFragment.showSuccessInAFewSeconds(document);
            idNowLNFragment.showLoading(false);
            idNowLNFragment.showIDCardBorder(true);
        }
    }

    public void updateView(boolean flip){
        IDnowLNFragment idNowLNFragment = IDnowLNFragment.findMe(activity);
        if (idNowLNFragment != null && idNowLNFragment.isVisible()) {
            // flip is passed straight through as the border's visibility.
            idNowLNFragment.showIDCardBorder(flip);
        }
    }
}
