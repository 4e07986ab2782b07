/*
 * Hosts a single MessageFragment in the content_msg container; it is created on the first
 * initViews and added only when not already attached, so the guards prevent a second copy.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.base.BaseActivity;

public class MessageActivity extends BaseActivity {
    private MessageFragment messageFragment;

    @Override
    protected void initViews() {
        super.initViews();
        if (null == messageFragment) {
            messageFragment = MessageFragment.newInstance();
        }

        if (!messageFragment.isAdded())
            getSupportFragmentManager().beginTransaction().add(R.id.content_msg, messageFragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }
}
