/*
 * Three alignment options for a span: top, center and bottom.
 */
package com.zalterix.sdk.live.lib.span.other;

public enum SpecialGravityEnum {
    TOP, CENTER, BOTTOM
}
