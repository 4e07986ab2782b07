/*
 * Inherits all behavior from BaseWXEntryActivity and adds no members.
 */
package com.pelvatec.patriarch.wxapi;

import com.smart.android.open.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
