/*
 * Stand-in for Google Play services Maps (not served by any registry here). A renderer is not
 * rebuilt: this keeps what the app hands the map so that a run can read it back, and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current);
}
