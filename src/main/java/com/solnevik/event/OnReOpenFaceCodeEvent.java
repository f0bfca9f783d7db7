/*
 * Holds no data; creating an instance is all it supports.
 */
package com.solnevik.event;

public class OnReOpenFaceCodeEvent {

    public OnReOpenFaceCodeEvent() {
    }
}
