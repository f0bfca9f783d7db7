/*
 * Empty marker type with only the implicit default constructor.
 */
package com.solnevik.event;

public class ChangeRadioIndexEvnet {
}
