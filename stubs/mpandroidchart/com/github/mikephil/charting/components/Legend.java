/*
 * Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve. Only the members the app calls.
 */
package com.github.mikephil.charting.components;

/** The chart legend (this stand-in draws none). */
public class Legend extends ComponentBase {
}
