/*
 * Payload-free marker object; receivers react to its type alone.
 */
package com.solnevik.event;

public class FaceCodeJumpFaceViewEvent {
    public FaceCodeJumpFaceViewEvent() {
    }
}
