/*
 * ID-image quality outcomes, each holding a fixed code from 0 to 2.
 */
package com.jalvolia.sdk;

enum IdImageQuality {
    ID_IMAGE_HOLD_STEADY(0),
    ID_IMAGE_FACE_NOT_FOUND(1),
    ID_IMAGE_BLURRY(2);

    private final int value;
    IdImageQuality(final int value) {
        this.value = value;
    }
}
