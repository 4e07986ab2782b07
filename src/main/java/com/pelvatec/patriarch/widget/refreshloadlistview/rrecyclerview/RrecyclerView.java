/*
 * Gives an LQRRecyclerView the same pull-to-refresh and load-more scheme as RListView. init sets
 * up the header, the recycler view and a PtrHandler that calls onRefresh. This class registers
 * itself as the scroll extension, so onScrolled, as well as the finger-up in dispatchTouchEvent,
 * can start a load-more. The footer exists only after setAdapter, so a setLoading call made before
 * that changes only the flag. finishLoad ends either operation by clearing loading and banLoad and
 * collapsing the header.
 */
package com.pelvatec.patriarch.widget.refreshloadlistview.rrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lqr.recyclerview.LQRRecyclerView;
import com.pelvatec.patriarch.AttrStyles;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.widget.refreshloadlistview.ListViewHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RrecyclerView extends PtrFrameLayout implements LQRRecyclerView.OnScrollListenerExtension {
    private static int loadThreshold = 20;
    private boolean loading = false;
    public LQRRecyclerView recyclerView;
    public boolean banLoad = false;
    private View footerView;
    /**
     * Kept so that setAdapter can inflate the footer after construction.
     */
    private Context context;
    private RecyclerRefreshLoadListener refreshLoadListener;
    private int touchSlop;
    /**
     * Raw Y at ACTION_DOWN; with moveRawY, the latest move position, the difference measures the
     * upward drag.
     */
    private int downRawY;
    private int moveRawY;

    public void setBanLoad(boolean banLoad) {
        this.banLoad = banLoad;
    }

    public RrecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public RrecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RrecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        View header = createHeaderView(context, attrs);
        this.setHeaderView(header);
        // The header must be a PtrUIHandler, or this cast throws.
        this.addPtrUIHandler((PtrUIHandler) header);
        // The recycler view is taken by id from an inflated layout rather than built in code.
        recyclerView = LayoutInflater.from(context).inflate(R.layout.widget_recyclerview, null).findViewById(R.id.rv_view);
        // Registers this object so that onScrolled runs on each scroll.
        recyclerView.setOnScrollListenerExtension(this);
        addView(recyclerView);
        setKeepHeaderWhenRefresh(true);
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh that begins while a load is running ends at once; otherwise onRefresh
                // runs. banLoad is left unchanged here.
                if (loading) {
                    refreshComplete();
                } else {
                    if (refreshLoadListener != null) {
                        refreshLoadListener.onRefresh();
                    }
                }
            }
        });
    }

    private View createHeaderView(Context context, AttributeSet attrs) {
        // Index 0 of RRefreshView names the header class, which needs a public Context
        // constructor; any caught reflection failure falls back to ListViewHeader.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyles.Styleables.RRefreshView);
        String className = a.getString(0);
        View view = null;
        if (className != null) {
            try {
                Class loadClazz = Class.forName(className);
                Constructor constructor = loadClazz.getConstructor(Context.class);
                constructor.setAccessible(true);
                view = (View) constructor.newInstance(context);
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
        if (view == null) {
            // The fallback header must also be a PtrUIHandler for the cast in init.
            view = new ListViewHeader(context);
        }
        return view;
    }

    public void scrollToTop() {
        // Only posts autoRefresh() after 100 ms. No scroll position is changed here.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, 100);
    }

    /**
     * Returns the same object as the public recyclerView field.
     */
    public LQRRecyclerView getTrueView() {
        return recyclerView;
    }

    /**
     * 设置adapter
     *
     * @param adapter
     */
    public void setAdapter(com.lqr.adapter.LQRAdapterForRecyclerView adapter) {
        // Each call inflates a new footer, and footerView then points to the latest one, which
        // setLoading toggles.
        recyclerView.setAdapter(adapter.getHeaderAndFooterAdapter());
        footerView = LayoutInflater.from(context).inflate(R.layout.r_footer_listview, null, false);
        footerView.setVisibility(GONE);
        adapter.addFooterView(footerView);
    }

    private boolean shouldLoadMore() {
        // The same rules as the list version: the end is reached, an upward drag exceeds the slop,
        // no load is running, and isRefreshing() is false.
        return isScrolledToEnd(recyclerView) && hasMovedEnough() && !loading && !isRefreshing();
    }

    private boolean hasMovedEnough() {
        return (downRawY - moveRawY) >= touchSlop;
    }

    /**
     * Sets loading before onLoadMore so that scroll callbacks fired during it return early; with
     * no listener, nothing starts.
     */
    private void loadMore() {
        if (refreshLoadListener != null) {
            setLoading(true);
            refreshLoadListener.onLoadMore();
            Log.e("bottom", "-----");
        }
    }
    public void finishLoad() {
        banLoad = false;
        setLoading(false);
        refreshComplete();
    }
    /**
     * Shows the footer only while loading, and resets the drag positions to 0 when loading ends,
     * which stays below a positive slop until the next gesture.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (footerView != null) {
            if (this.loading) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.INVISIBLE);
                downRawY = 0;
                moveRawY = 0;
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // Load-more stops here while a load is running or banLoad is set.
        if (loading) {
            return;
        }
        if (banLoad) {
            return;
        }
        if (shouldLoadMore()) {
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int dx) {

    }

    /**
     * True when extent plus offset reaches the range. Example: an extent of 800 and an offset of
     * 1200 reach a range of 2000. A null view gives false.
     */
    public static boolean isScrolledToEnd(RecyclerView view) {
        if (view == null) {
            return false;
        }

        return (view.computeVerticalScrollExtent() + view.computeVerticalScrollOffset() >= view.computeVerticalScrollRange());
    }

    /**
     * Only raw Y is recorded here. ACTION_UP checks load-more again, alongside onScrolled, and the
     * event always goes on to super.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (!banLoad && shouldLoadMore()) {
                    loadMore();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveRawY = (int) event.getRawY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Receives onRefresh and onLoadMore; without it, neither runs.
     */
    public void setIXListViewListener(RecyclerRefreshLoadListener listener) {
        refreshLoadListener = listener;
    }

    public interface RecyclerRefreshLoadListener {
        void onRefresh();

        void onLoadMore();
    }

}
