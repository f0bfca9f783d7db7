/*
 * No-field marker object; its class identity is its whole content.
 */
package com.solnevik.event;

public class OnCloseExamFaceCodeEvent {

    public OnCloseExamFaceCodeEvent(){

    }
}
