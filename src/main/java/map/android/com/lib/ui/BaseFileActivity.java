/*
 * Base activity for the file viewers, which receives its style and its file through an Intent
 * extra. A caller fills a Factory, and start() packs its fields into a Serializable FStyle under
 * the key "Filelooktx_extra" and launches the chosen activity class. On creation the subclass's
 * layout is inflated, then bindViews finds the top bar, title and back icon, applyStyle applies
 * the extra and sets file, and initViews runs last. Subclasses can therefore read file and the
 * bound views inside initViews.
 */
package map.android.com.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import map.android.com.lib.R;

public abstract class BaseFileActivity extends AppCompatActivity {
    protected RelativeLayout topLayout;
    protected TextView titleView;
    protected ImageView backView;
    protected FFile file;
    /**
     * Shared back handler; bindViews attaches it to the back icon only when the layout contains
     * one.
     */
    protected View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a layout id of zero or less nothing is inflated and none of the three hooks run, so
        // the views and file stay null.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // bindViews must run first because applyStyle uses backView, titleView and topLayout
            // without null checks, and applyStyle must run before initViews so that file is
            // already set.
            bindViews();
            applyStyle();
            initViews();
        }
    }
    protected abstract int getLayoutId();

    protected void applyStyle() {
        // This key must match the one Factory.start writes.
        FStyle mStyle = (FStyle) getIntent().getSerializableExtra(
            "Filelooktx_extra");
        if (mStyle != null) {
            if (mStyle.resId > 0) {
                backView.setImageResource(mStyle.resId);
            }
            // The size is in sp, so 16 gives 16sp; zero or less keeps the layout's size.
            if (mStyle.textSize > 0) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mStyle.textSize);
            }
            // textColor and backGroundColor are resolved as color resource ids through
            // getResources(), with zero meaning not set.
            if (mStyle.textColor > 0) {
                titleView.setTextColor(getResources().getColor(mStyle.textColor));
            }
            if (mStyle.backGroundColor > 0) {
                topLayout.setBackgroundColor(getResources().getColor(
                    mStyle.backGroundColor));
            }

            // file is assigned only here, so it stays null when the activity is started without
            // the extra.
            file = mStyle.mFFile;
            if (file != null && !TextUtils.isEmpty(file.name)) {
                titleView.setText(file.name);
            }
        }
    }

    protected void bindViews() {
        topLayout = findViewById(R.id.lltop);
        titleView = findViewById(R.id.tvtitle);
        backView = findViewById(R.id.ivback);


        if (backView != null) {
            backView.setOnClickListener(backClickListener);
        }
    }

    public void initViews() {
    }

    protected void showTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Keep
    public static class FFile implements Serializable {
        String name;
        String url;

        public FFile(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    @Keep
    public static class FStyle implements Serializable {
        /**
         * Plain carrier for the Factory's values; applyStyle reads every field except mClass.
         */
        int backGroundColor;
        int textColor;
        int textSize;
        int resId;
        Class mClass;
        FFile mFFile;

        public FStyle(int resId) {
            this.resId = resId;

        }

        public FStyle() {

        }
    }

    @Keep
    public static class Factory {
        int backGroundColor;
        int textColor;
        int textSize;
        int resId;
        FFile mFFile;
        Class mClass;
        /**
         * The context is held weakly, and if it has been collected start() does nothing.
         */
        private WeakReference<Context> activityWeakReference;

        public Factory(Context context, Class clas) {
            activityWeakReference = new WeakReference<Context>(context);
            this.mClass = clas;
        }

        @NonNull
        public Factory setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        @NonNull
        public Factory setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        @NonNull
        public Factory setBackGroundColor(int backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }

        @NonNull
        public Factory setResId(int resId) {
            this.resId = resId;
            return this;
        }

        @NonNull
        public Factory setFFile(FFile mFFile) {
            this.mFFile = mFFile;
            return this;
        }

        @NonNull
        public Factory setClass(Class clas) {
            this.mClass = clas;
            return this;
        }

        @NonNull
        private FStyle build() {
            FStyle mStyle = new FStyle();
            mStyle.backGroundColor = this.backGroundColor;
            mStyle.textColor = this.textColor;
            mStyle.resId = this.resId;
            mStyle.mFFile = this.mFFile;
            mStyle.textSize = this.textSize;
            mStyle.mClass = this.mClass;
            return mStyle;
        }

        public void start() {
            Context context = activityWeakReference.get();
            // The launch is skipped without an error when the context is gone or no target class
            // is set.
            if (context != null && mClass != null) {
                Intent mIntent = new Intent(context, mClass);
                mIntent.putExtra("Filelooktx_extra", build());
                context.startActivity(mIntent);
            }
        }
    }


}
