/*
 * Stand-in for Google Play services Maps (not served by any registry here). A renderer is not
 * rebuilt: this keeps what the app hands the map so that a run can read it back, and draws nothing.
 */
package com.google.android.gms.maps.model;

/** Either a default pin of a hue or a drawable resource. */
public final class BitmapDescriptor {
    public final float hue;
    public final int resourceId;

    BitmapDescriptor(float hue, int resourceId) {
        this.hue = hue;
        this.resourceId = resourceId;
    }
}
