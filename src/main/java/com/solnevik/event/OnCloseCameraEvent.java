/*
 * Marker type holding no state, built only through its no-argument constructor.
 */
package com.solnevik.event;

public class OnCloseCameraEvent {

    public OnCloseCameraEvent() {
    }
}
