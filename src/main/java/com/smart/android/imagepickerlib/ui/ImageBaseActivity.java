/*
 * Base screen for the picker activities. On KitKat and later it makes the status bar translucent,
 * then tints the area behind it with the status_bar colour through StatusBarTinter. It also offers
 * a short-toast helper and a permission check that subclasses call.
 */
package com.smart.android.imagepickerlib.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.smart.android.imagepickerlib.ImagePickerResources.StyleResources;
import com.smart.android.imagepickerlib.view.StatusBarTinter;

public class ImageBaseActivity extends AppCompatActivity {

    protected StatusBarTinter statusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }

        // Runs after the translucent flag is set, so the tint shows through the translucent status
        // bar.
        statusBar = new StatusBarTinter(this);
        statusBar.setTintEnabled(true);
        statusBar.setTintColor(StyleResources.status_bar);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void showToast(String msg){
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reports every permission as granted, so callers that check it always go ahead.
     */
    public boolean isPermissionGranted(String permission) {
        return true;
    }

}
