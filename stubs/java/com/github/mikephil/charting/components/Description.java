// Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers.
package com.github.mikephil.charting.components;

/**
 * The chart's description text. It carries no text in this build, so only whether it is enabled
 * is kept.
 */
public class Description extends ComponentBase {
}
