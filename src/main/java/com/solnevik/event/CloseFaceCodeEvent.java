/*
 * Data-free marker with one explicit no-argument constructor and nothing else.
 */
package com.solnevik.event;

public class CloseFaceCodeEvent {
    public CloseFaceCodeEvent() {
    }
}
