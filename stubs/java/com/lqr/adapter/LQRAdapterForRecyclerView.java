// Stand-in for LQRAdapterLibrary (com.lqr.adapter), written for this app's calls.
package com.lqr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose view type is the item layout id: getItemViewType returns the default layout id
 * (subclasses may override it), onCreateViewHolder inflates the layout named by the view type.
 */
public abstract class LQRAdapterForRecyclerView<T> extends RecyclerView.Adapter<LQRViewHolderForRecyclerView> {
    protected final Context mContext;
    protected List<T> mData;
    protected int mDefaultLayoutId;
    private OnItemClickListener onItemClickListener;
    private OnItemTouchListener onItemTouchListener;
    private LQRHeaderAndFooterAdapter headerAndFooterAdapter;

    public LQRAdapterForRecyclerView(Context context, List<T> data) {
        this(context, data, 0);
    }

    public LQRAdapterForRecyclerView(Context context, List<T> data, int defaultLayoutId) {
        mContext = context;
        mData = data != null ? data : new ArrayList<T>();
        mDefaultLayoutId = defaultLayoutId;
    }

    public abstract void convert(LQRViewHolderForRecyclerView helper, T item, int position);

    @Override
    public int getItemViewType(int position) {
        return mDefaultLayoutId;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public LQRViewHolderForRecyclerView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return new LQRViewHolderForRecyclerView(mContext, view);
    }

    @Override
    public void onBindViewHolder(final LQRViewHolderForRecyclerView holder, int position) {
        convert(holder, mData.get(position), position);
        holder.itemView.setOnClickListener(onItemClickListener == null ? null : v -> {
            int pos = innerPosition(holder);
            if (pos >= 0 && onItemClickListener != null) {
                ViewGroup parent = v.getParent() instanceof ViewGroup ? (ViewGroup) v.getParent() : null;
                onItemClickListener.onItemClick(holder, parent, v, pos);
            }
        });
        holder.itemView.setOnTouchListener(onItemTouchListener == null ? null : (v, event) -> {
            int pos = innerPosition(holder);
            return pos >= 0 && onItemTouchListener != null && onItemTouchListener.onItemTouch(holder, v, event, pos);
        });
    }

    /** The holder's position in this adapter's data (minus headers when wrapped). */
    private int innerPosition(RecyclerView.ViewHolder holder) {
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return -1;
        if (headerAndFooterAdapter != null) pos -= headerAndFooterAdapter.getHeadersCount();
        return pos < getItemCount() ? pos : -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        onItemTouchListener = listener;
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data != null ? data : new ArrayList<T>();
        notifyDataSetChangedWrapper();
    }

    public void notifyDataSetChangedWrapper() {
        if (headerAndFooterAdapter != null) headerAndFooterAdapter.notifyDataSetChanged();
        else notifyDataSetChanged();
    }

    public LQRHeaderAndFooterAdapter getHeaderAndFooterAdapter() {
        if (headerAndFooterAdapter == null) headerAndFooterAdapter = new LQRHeaderAndFooterAdapter(this);
        return headerAndFooterAdapter;
    }

    public void addHeaderView(View header) {
        getHeaderAndFooterAdapter().addHeaderView(header);
    }

    public void addFooterView(View footer) {
        getHeaderAndFooterAdapter().addFooterView(footer);
    }
}
