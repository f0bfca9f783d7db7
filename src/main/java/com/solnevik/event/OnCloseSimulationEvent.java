/*
 * Stateless signal type whose only member is an empty constructor.
 */
package com.solnevik.event;

public class OnCloseSimulationEvent {
    public OnCloseSimulationEvent() {
    }
}
