// Stand-in for RongCloud IMLib (io.rong.imlib, not served by any registry): the tag that names a
// message type on the wire; RongIMClient.registerMessageType reads it to rebuild received messages.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    int flag() default 0;
}
