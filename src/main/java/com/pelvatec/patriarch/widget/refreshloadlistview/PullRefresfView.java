/*
 * PtrFrameLayout that builds its own header and reports refresh starts to a single
 * RefreshListener. The header class can be named in an XML attribute, and ListViewHeader is used
 * otherwise. The header is registered both as the header view and as the UI handler, so it
 * receives every refresh state change. Callers end a refresh with finishRefresh and can trigger
 * one from code with requestRefresh.
 */
package com.pelvatec.patriarch.widget.refreshloadlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.pelvatec.patriarch.AttrStyles;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PullRefresfView extends PtrFrameLayout {
    private RefreshListener listener;

    public PullRefresfView(Context context) {
        super(context);
        init(context, null);
    }

    public PullRefresfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullRefresfView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        View header = createHeaderView(context, attrs);
        setHeaderView(header);
        // The header is cast to PtrUIHandler, so a header class named in attributes must implement it.
        addPtrUIHandler((PtrUIHandler) header);
        // Keeps the header in view while the refresh runs, instead of letting it scroll away.
        setKeepHeaderWhenRefresh(true);
        // Only onRefreshBegin is overridden. Deciding whether a pull may start is left to the
        // default handler.
        setPtrHandler(new in.srain.cube.views.ptr.PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no listener, nothing is notified, and the refresh lasts until finishRefresh
                // is called.
                if (listener != null)
                    listener.onRefresh();
            }
        });
    }

    /**
     * 请求刷新
     */
    public void requestRefresh() {
        // autoRefresh() runs 100 ms later rather than immediately.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, 100);
    }

    /**
     * 刷新完成
     */
    public void finishRefresh() {
        // Ends the running refresh, which makes the header get its completion and reset callbacks.
        refreshComplete();
    }

    public interface RefreshListener {
        void onRefresh();

    }

    private View createHeaderView(Context context, AttributeSet attrs) {
        View mHeaderView = null;
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyles.Styleables.RRefreshView);
        // Reads the header class name from the styleable's first entry.
        String viewClassName = a.getString(0);
        // 未配置头部类名时使用默认头部
        if (viewClassName != null) {
            try {
                Class<?> cls = Class.forName(viewClassName);
                // Needs a public constructor taking only a Context. Any reflection failure is
                // printed and leaves the header null.
                Constructor<?> constructor = cls.getConstructor(Context.class);
                constructor.setAccessible(true);
                mHeaderView = (View) constructor.newInstance(new Object[]{context});

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        a.recycle();
        // A null result from a missing name or a failed reflective construction falls back to
        // ListViewHeader.
        return mHeaderView == null ? new ListViewHeader(context) : mHeaderView;
    }


    public void setIXListViewListener(RefreshListener iXListViewListener) {
        // Replaces any earlier listener. Passing null stops notifications.
        listener = iXListViewListener;
    }
}
