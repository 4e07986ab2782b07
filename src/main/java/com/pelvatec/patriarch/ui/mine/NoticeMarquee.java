/*
 * Runs a rolling notice banner inside a container supplied by the caller. inflate must come first:
 * it adds the banner layout to the container, finds the SimpleMarqueeView and wires the item and
 * "more" clicks. loadNotices fetches notices, feeds their titles to the marquee and hides the
 * container when the fetch fails or returns nothing. startFlipping and stopFlipping act only once
 * more than one notice is loaded. Tapping an item opens its web page with the stored token and
 * root, and "more" opens MineNoticeListActivity.
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.util.OnItemClickListener;
import com.smart.android.ui.web.WebActivity;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.NoticeModel;
import com.pelvatec.patriarch.net.model.base.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NoticeMarquee implements View.OnClickListener {
    private Context context;
    private List<NoticeModel> notices;
    private View container;
    private SimpleMarqueeView marqueeView;
    private String accessToken;
    private long rootId;
    /**
     * Called on every response, successful or not, before the container is updated.
     */
    OnLoadedListener loadedListener;
    public void  setLoadedListener(OnLoadedListener listener){
        this.loadedListener = listener;
    }

    /**
     * Token and root are fixed at construction and used for every notice page opened later.
     */
    public NoticeMarquee(String accessToken, long rootId) {
        this.accessToken = accessToken;
        this.rootId = rootId;
    }

    /**
     * With zero or one notice, or before loading, there is nothing to flip.
     */
    public void startFlipping() {
        if (marqueeView != null && notices != null && notices.size() > 1) {
            marqueeView.startFlipping();
        }
    }

    public void stopFlipping() {
        if (marqueeView != null && notices != null && notices.size() > 1) {
            marqueeView.stopFlipping();
        }
    }

    public void inflate(final Context context, final ViewGroup container) {
        this.context = context;
        this.container = container;
        // With a non-null root, inflate attaches the layout to the container and returns the
        // container, so the lookups below search the container.
        View view = LayoutInflater.from(context).inflate(R.layout.notice_item, container);
        marqueeView = view.findViewById(R.id.marqueeView);
        view.findViewById(R.id.tvnoticemore).setOnClickListener(this);
        if (marqueeView == null) {
            return;
        }
        marqueeView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, Object data, int position) {
                // position indexes notices, which is assigned together with the titles, so positions line
                // up.
                if (notices == null || notices.isEmpty()) {
                    return;
                }
                NoticeModel notice = notices.get(position);
                WebActivity.start(NoticeMarquee.this.context, notice.getH5url(), String.format(Locale.getDefault(), "accesstoken=%s;root=%d", accessToken,
                        rootId));
            }
        });
    }

    public void loadNotices(final Context context) {
        // Does nothing until inflate has set the container.
        if (container == null) {
            return;
        }
        // The page size and position come from PageInfo and are not adjusted here.
        PageInfo info=new PageInfo(1,2);
        PatriarchApi.listNotices(context, info, new ResultCallback<List<NoticeModel>>() {
            @Override
            public void onResult(ApiResponse response, List<NoticeModel> result) {
                if (loadedListener != null) {
                    loadedListener.onLoaded();
                }
                if (response.isSuccess()) {
                    if (result == null || result.isEmpty()) {
                        container.setVisibility(View.GONE);
                    } else {
                        // notices is replaced with the same list the titles are built from, so
                        // marquee positions match notice indexes.
                        notices = result;
                        List<String> titles = new ArrayList<>();
                        for (NoticeModel notice : result) {
                            titles.add(notice.getTitle());
                        }
                        container.setVisibility(View.VISIBLE);
                        // A new factory is built on each successful load, replacing the previous
                        // titles.
                        SimpleMF factory = new SimpleMF<>(context);
                        factory.setData(titles);
                        marqueeView.setMarqueeFactory(factory);
                        // Flipping is stopped first so that a reload down to one notice does not
                        // keep flipping.
                        marqueeView.stopFlipping();
                        if (notices.size() > 1) {
                            marqueeView.startFlipping();
                        }
                    }
                } else {
                    // A failed request hides the whole container.
                    container.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // context is the one stored by inflate, which is also where this listener is attached.
        Intent intent = new Intent(context, MineNoticeListActivity.class);
        context.startActivity(intent);
    }


    public interface OnLoadedListener {
        void onLoaded();
    }
}
