/*
 * Carries no fields, so only the event's class conveys anything.
 */
package com.pelvatec.patriarch.vendor.eventbus;

import android.support.annotation.Keep;

@Keep
public class HotfixPatchEvent {
}
