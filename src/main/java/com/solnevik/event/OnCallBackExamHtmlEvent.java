/*
 * Empty marker with an explicit no-argument constructor and no fields.
 */
package com.solnevik.event;

public class OnCallBackExamHtmlEvent {

    public OnCallBackExamHtmlEvent() {
    }
}
