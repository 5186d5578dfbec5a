/*
 * Stand-in for MPAndroidChart v3.1 (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve. Only the members the app calls.
 */
package com.github.mikephil.charting.components;

/** A value axis (left or right). */
public class YAxis extends AxisBase {
}
