/*
 * Empty event that ReconnectTask posts after authenticating again while a group id is set.
 */
package com.smart.android.socketlib;

import android.support.annotation.Keep;

@Keep
public class SmackReLinkGroupEvent {
}
