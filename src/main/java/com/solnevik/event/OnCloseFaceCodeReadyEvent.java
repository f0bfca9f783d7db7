/*
 * Stateless marker object with a single empty public constructor.
 */
package com.solnevik.event;

public class OnCloseFaceCodeReadyEvent {

    public OnCloseFaceCodeReadyEvent() {
    }
}
