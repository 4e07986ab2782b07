/*
 * Wraps a ListView in a pull-to-refresh frame and adds load-more when the list reaches its bottom.
 * init builds the header (a class named in XML, or a classic default), the list, a hidden footer
 * and a PtrHandler that calls onRefresh. Load-more can start from onScroll or from the finger-up
 * in dispatchTouchEvent. Both paths are gated by banLoad and shouldLoadMore, and startLoadMore
 * always marks loading before calling onLoadMore. The caller ends either operation with
 * finishLoad, which clears banLoad and loading, hides the footer and collapses the header.
 */
package com.pelvatec.patriarch.widget.refreshloadlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelvatec.patriarch.AttrStyles;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.utils.DensityUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class RListView extends PtrFrameLayout {
    /**
     * True from startLoadMore until setLoading(false). It blocks further load-mores and makes a
     * pull-to-refresh that begins meanwhile end at once.
     */
    private boolean loading = false;
    private boolean pendingLoad = false;
    public ListView listView;
    public boolean banLoad = false;   //设置是否禁止加载

    private View footerView;    //加载更多显示的view
    private RefreshLoadListener refreshLoadListener;
    private int downY;
    private int touchSlop;
    /**
     * Raw screen Y of the last ACTION_DOWN; with moveRawY it measures the upward drag, and both
     * return to 0 when a load ends.
     */
    private int downRawY;
    private int moveRawY;
    /**
     * Holds the adapter last passed to setAdapter; that method never sets it to null.
     */
    public android.widget.ListAdapter adapter;

    ScrollProcessCallback scrollProcessCallback;
    LoadPicCallback loadPicCallback;

    public void setBanLoad(boolean banLoad) {
        this.banLoad = banLoad;
    }

    public RListView(Context context) {
        super(context);
        init(context, null);
    }

    public RListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    /**
     * Package-private hook that a subclass in this package can override to supply another
     * ListView; it runs inside init, during construction.
     */
    ListView createListView(Context context) {
        return new ListView(context);
    }

    private void init(Context context, AttributeSet attrs) {
        // The scaled slop is the smallest upward drag, in pixels, that hasMovedEnough accepts.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        View header = createHeaderView(context, attrs);
        this.setHeaderView(header);
        // The header must be a PtrUIHandler, otherwise this cast throws, including for a class loaded by
        // name.
        this.addPtrUIHandler((PtrUIHandler) header);

        listView = createListView(context);
        listView.setDivider(context.getResources().getDrawable(R.color.transparent));
        listView.setDividerHeight(0);

        // This one listener both triggers load-more and feeds the alpha and scroll-state
        // callbacks.
        listView.setOnScrollListener(scrollListener);
        addView(listView);

        // add footer view
        footerView = LayoutInflater.from(context).inflate(R.layout.r_footer_listview, null, false);
        // Starts GONE so it takes no space until the first load; setLoading then switches it
        // between VISIBLE and INVISIBLE.
        footerView.setVisibility(GONE);
        listView.addFooterView(footerView);
        // Keeps the header showing during the refresh until refreshComplete collapses it.
        setKeepHeaderWhenRefresh(true);
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While a load-more is running, only refreshComplete() runs and onRefresh is skipped. Starting a
                // refresh sets banLoad, which blocks load-more until finishLoad clears it.
                if (loading) {
                    refreshComplete();
                } else {
                    if (refreshLoadListener != null) {
                        refreshLoadListener.onRefresh();
                        banLoad = true;
                    }
                }
            }

        });
    }

    private View createHeaderView(Context context, AttributeSet attrs) {
        // Index 0 of the RRefreshView styleable holds the header class name; a missing attribute
        // gives null and skips reflection.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyles.Styleables.RRefreshView);
        String className = a.getString(0);
        View view = null;
        if (className != null) {
            try {
                Class loadClazz = Class.forName(className);
                // The class needs a public constructor that takes only a Context, since
                // getConstructor finds public constructors only.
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
        // Recycled once the string is read, since TypedArray is a pooled resource.
        a.recycle();
        // Any caught failure above leaves view null, so the classic header is used.
        if (view == null) {
            view = new PtrClassicDefaultHeader(context);
        }
        return view;
    }
    public void scrollToTop() {
        // Jumps to row 0 first. autoRefresh is posted 5 ms later, so it runs after this call
        // returns rather than inside it.
        getRealListView().setSelection(0);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, 5);
    }

    /**
     * @return 通过这个方法获取到的有可能为null
     */
    public ListView getRealListView() {
        if (listView != null) {
            return listView;
        }
        return null;
    }

    /**
     * 设置显示为空的view
     *
     * @param view
     */
    public void setEmptyView(View view) {
        if (view != null && listView != null) {
            listView.setEmptyView(view);
        }
    }


    /**
     * Records raw Y on down and move so the drag distance is known on release. ACTION_UP checks
     * load-more again, alongside onScroll. The event always goes on to super, so the frame and the
     * list still handle it.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = (int) event.getRawY();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!banLoad && shouldLoadMore()) {
                    startLoadMore();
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

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (loadPicCallback != null) {
                loadPicCallback.onScrollStateChanged(scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Runs on every scroll callback. The loading check in shouldLoadMore keeps one load
            // from starting twice, because loading is set before onLoadMore is called.
            if (!banLoad && shouldLoadMore()) {
                startLoadMore();
            }
            handleScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };

    /**
     * Maps how far row 0 has scrolled into an alpha of 0 to 255 for the callback. Any later row at
     * the top gives 255, and a negative first position gives 0.
     */
    private void handleScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollProcessCallback == null) {
            return;
        }
        if (firstVisibleItem == 0) {
            View firstVisibleItemView = view.getChildAt(0);
            if (firstVisibleItemView != null) {
                // getTop is zero or negative once the first row moves up, so negating it gives the
                // distance scrolled.
                int scrollY = -firstVisibleItemView.getTop();
                int threshold = DensityUtils.dpToPx(150);
                // While row 0 is visible, no alpha is sent outside the range 0 to threshold.
                if (scrollY <= threshold && scrollY >= 0) {
                    float percent = scrollY / (float) threshold;
                    // Example: a threshold of 300 px and a scrollY of 75 give a percent of 0.25
                    // and an alpha of 63, since the cast truncates 63.75.
                    int alpha = (int) (255 * percent);
                    scrollProcessCallback.onAlphaChanged(alpha);
                }
            }
        } else if (firstVisibleItem > 0) {
            scrollProcessCallback.onAlphaChanged(255);
        } else {
            scrollProcessCallback.onAlphaChanged(0);
        }
    }

    private boolean shouldLoadMore() {
        // All four must hold: the last row is visible, no load is running, the upward drag is at
        // least the slop, and no refresh is running.
        return isAtBottom() && !loading && hasMovedEnough() && !isRefreshing();
    }

    private boolean isAtBottom() {
        // Uses the count of the adapter the ListView reports. For example, with a count of 10 a
        // last visible position of 9 passes. A null list or adapter fails.
        return listView != null && listView.getAdapter() != null && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
    }

    private boolean hasMovedEnough() {
        // Positive when the finger moved up. Example: a slop of 16, down at 800 and move at 780
        // give 20, which passes; a downward drag gives a negative value and fails.
        return (downRawY - moveRawY) >= touchSlop;
    }

    private void startLoadMore() {
        // Without a listener nothing happens and loading stays false.
        if (refreshLoadListener != null) {
            setLoading(true);
            refreshLoadListener.onLoadMore();
        }
    }

    /**
     * Call this after both onRefresh and onLoadMore; it clears the banLoad set when a refresh
     * begins and resets the header.
     */
    public void finishLoad() {
        banLoad = false;
        setLoading(false);
        refreshComplete();
    }

    /**
     * The footer shows only while loading. When loading ends it becomes INVISIBLE and keeps its
     * height, and the drag positions reset to 0, so their difference stays below a positive slop
     * until a new gesture is recorded.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (listView != null && footerView != null) {
            if (this.loading) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.INVISIBLE);
                downRawY = 0;
                moveRawY = 0;
            }
        }
    }

    /**
     * 设置adapter
     *
     * @param adapter
     */
    public void setAdapter(android.widget.ListAdapter adapter) {
        // A null adapter is ignored and the previous one stays.
        if (adapter != null) {
            this.adapter = adapter;
            if (listView != null) {
                listView.setAdapter(adapter);
            }
        }
    }


    /**
     * 设置item点击事件
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        if (listView != null) {
            listView.setOnItemClickListener(clickListener);
        }
    }

    /**
     * 设置item长按事件
     */
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener longClickListener) {
        if (listView != null) {
            listView.setOnItemLongClickListener(longClickListener);
        }
    }

    /**
     * Receives onRefresh from the pull-down and onLoadMore from the bottom checks; until it is
     * set, neither callback runs.
     */
    public void setIXListViewListener(RefreshLoadListener listener) {
        refreshLoadListener = listener;
    }

    public void setLoadPicCall(LoadPicCallback loadPicCallback) {
        this.loadPicCallback = loadPicCallback;
    }

    public void setScrollProcessCall(ScrollProcessCallback scrollProcessCallback) {
        this.scrollProcessCallback = scrollProcessCallback;
    }

    /**
     * Receives the header alpha, from 0 to 255, computed in handleScroll.
     */
    public interface ScrollProcessCallback {
        void onAlphaChanged(int alpha);
    }

    /**
     * Receives the list's raw scroll-state changes unchanged.
     */
    public interface LoadPicCallback {
        void onScrollStateChanged(int scrollState);
    }

    public interface RefreshLoadListener {
        void onRefresh();

        void onLoadMore();
    }

}
