// Stand-in for ImmersionBar (com.gyf.barlibrary), written for this app's calls.
package com.gyf.barlibrary;

/** Which system bars {@link ImmersionBar#hideBar(BarHide)} hides. */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR, FLAG_HIDE_NAVIGATION_BAR, FLAG_HIDE_BAR, FLAG_SHOW_BAR
}
