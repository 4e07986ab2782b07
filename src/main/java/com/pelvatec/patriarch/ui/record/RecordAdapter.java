/*
 * Binds a list of day records into a RecyclerView, choosing one of three row layouts from each
 * record's type. Each layout is filled its own way: performance tags in a flow layout, a nested
 * list of life options, or a block of matter entries followed by a photo grid and an attachment
 * list. getItemViewType returns a layout resource id, and onCreateViewHolder matches that id to
 * create the holder. convert casts each item and hands it to bind, which fills the date header
 * first and then the content. Date headers and view types read items by position from the records
 * field, which holds the same list given to the base adapter.
 */
package com.pelvatec.patriarch.ui.record;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.nex3z.flowlayout.FlowLayout;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.files.FileOpener;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.ContentItem;
import com.pelvatec.patriarch.net.model.DayRecord;
import com.pelvatec.patriarch.net.model.FuJianPmodel;
import com.pelvatec.patriarch.net.model.MatterItem;
import com.pelvatec.patriarch.net.model.OptionItem;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.net.model.SubjectModel;
import com.pelvatec.patriarch.ui.chatgroup.PhotoGalleryActivity;
import com.pelvatec.patriarch.ui.video.VideoPlayActivity;
import com.pelvatec.patriarch.utils.DateUtils;
import com.pelvatec.patriarch.utils.DensityUtils;
import com.pelvatec.patriarch.utils.StorageUtils;
import com.pelvatec.patriarch.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import map.android.com.lib.FileType;
import map.android.com.lib.FileTypeUtils;
import map.android.com.lib.model.FuJianModel;

public class RecordAdapter extends LQRAdapterForRecyclerView{

    private Context context;
    /**
     * Holds the list passed to the constructor, which is also given to the base adapter;
     * getItemViewType and bindDate index into it by adapter position, so it has to stay in step
     * with the displayed items.
     */
    private List<DayRecord> records;
    /**
     * The raw list is stored unchecked as DayRecord items, so an element of another type only
     * fails later, where an item is read as a DayRecord.
     */
    public RecordAdapter(Context context, List datas) {
        super(context, datas);
        this.context = context;
        this.records = datas;
    }

    @Override
    public LQRViewHolderForRecyclerView onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, and each layout gets its own holder
        // class so bindContent can branch with instanceof; the null fallback is never reached,
        // because getItemViewType returns only these three ids.
        if(viewType == R.layout.item_record_one){
            return new FlowHolder(parent.getContext(), View.inflate(context,R.layout.item_record_one,null));
        }
        if(viewType == R.layout.item_record_two){
            return new LifeHolder(parent.getContext(), View.inflate(context,R.layout.item_record_two,null));
        }
        if(viewType == R.layout.item_record_three){
            return new MatterHolder(parent.getContext(), View.inflate(context,R.layout.item_record_three,null));
        }
        return null;
    }

    /**
     * Fills the date header before the content, because bindContent can return early from several
     * branches.
     */
    public void bind(LQRViewHolderForRecyclerView holder, DayRecord model, int position) {
        bindDate(holder, model, position);
        bindContent(holder, model, position);
    }

    private void bindContent(LQRViewHolderForRecyclerView holder, DayRecord model, int position) {
        // The title, the optional description and the end time formatted by DateUtils come from
        // the subject when it is present; after that, the holder class picks which type-specific
        // section is filled.
        SubjectModel subject = model.getSubject();
        if (subject != null) {
            holder.setText(R.id.tvtitle, subject.getName());
            // TextUtils.isEmpty treats null and "" alike, so the description view collapses
            // instead of leaving a blank line.
            holder.setViewVisibility(R.id.tvcontent, TextUtils.isEmpty(subject.getDescription())?View.GONE: View.VISIBLE).setText(R.id.tvcontent, subject.getDescription());
            holder.setText(R.id.tvtime, DateUtils.formatTimeWithPeriod(this.context, subject.getEndTime()));
        }
        if (holder instanceof FlowHolder) {
            holder.setViewVisibility(R.id.tvcontent2, TextUtils.isEmpty(model.getLifeContent())?View.GONE: View.VISIBLE).setText(R.id.tvcontent2, model.getLifeContent());
            FlowLayout flowLayout = holder.getView(R.id.flow_layout);

            ArrayList<ContentItem> list = model.getPerformances();
            // With no performance tags, the flow layout is hidden and binding stops here; any tag
            // views from an earlier bind stay in it but out of sight.
            if (list == null || list.isEmpty()) {
                flowLayout.setVisibility(View.GONE);
                return;
            }
            flowLayout.setVisibility(View.VISIBLE);
            // Holders are recycled, so the previous row's tags are cleared before this record's
            // tags are added; without this, tags would pile up across binds.
            flowLayout.removeAllViews();
            for (ContentItem item : list) {
                TextView textView = new TextView(context);
                textView.setText(item.getContent());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setTextColor(context.getResources().getColor(R.color.color_white));
                textView.setBackgroundResource(R.drawable.bg_record_tag);
                // Tag chip padding is 6dp left and right and 3dp top and bottom, converted to
                // pixels for the current screen density.
                textView.setPadding(DensityUtils.dpToPx(6), DensityUtils.dpToPx(3), DensityUtils.dpToPx(6), DensityUtils.dpToPx(3));
                flowLayout.addView(textView);
            }
        } else if (holder instanceof LifeHolder) {

            LQRRecyclerView lifeRecyclerView = holder.getView(R.id.lifeRecyclerView);
            final ArrayList<OptionItem> lifies = model.getLifies();
            // A missing or empty option list hides the nested list and ends binding for this row.
            if (lifies == null || lifies.isEmpty()) {
                lifeRecyclerView.setVisibility(View.GONE);
                return;
            }
            lifeRecyclerView.setVisibility(View.VISIBLE);
            lifeRecyclerView.setHasFixedSize(true);
            lifeRecyclerView.setNestedScrollingEnabled(false);
            // A new adapter is built on every bind, so a recycled row always shows this record's
            // options. Each option shows its image URL passed through StringUtils.thumbnail200,
            // with the small default logo as placeholder.
            LQRAdapterForRecyclerView lifeAdapter = new LQRAdapterForRecyclerView<OptionItem>(this.context, lifies, R.layout.listitem_recordlife) {
                @Override
                public void convert(LQRViewHolderForRecyclerView holder, OptionItem model, int position) {
                    ImageView view = holder.getView(R.id.ivlogo);
                    ImageLoader.loadImageWithPlaceholder(context, StringUtils.thumbnail200(model.getImage()), view, R.drawable.ic_def_logo_small);
                    holder.setText(R.id.tvtitle, model.getName());
                    holder.setText(R.id.tvoption, model.getOptionContent());
                }
            };
            lifeRecyclerView.setAdapter(lifeAdapter);


        } else {
            // Any holder that is neither FlowHolder nor LifeHolder lands here, which with the
            // shown view types is MatterHolder. It builds the matter rows, then the photo grid,
            // then the attachment list, in that order.
            LinearLayout llcontent = holder.getView(R.id.llcontent);
            ArrayList<MatterItem> matters = model.getMatters();
            // Cleared before the empty check, so a recycled row never shows the previous record's
            // matters, even when this record has none.
            llcontent.removeAllViews();
            if (matters == null || matters.isEmpty()) {
                llcontent.setVisibility(View.GONE);
            }else {
                llcontent.setVisibility(View.VISIBLE);
                for (MatterItem item : matters) {
                    // Each matter inflates its own row: a rounded image, and one single-line,
                    // end-ellipsized text view per content string, stacked in lladdpage.
                    View view = LayoutInflater.from(this.context).inflate(R.layout.item_record_son_workpage,null);
                    LinearLayout pageLayout = view.findViewById(R.id.lladdpage);     //线性布局
                    ImageView imageView = view.findViewById(R.id.iv);      //图片
                    ImageLoader.loadRoundedImage(this.context, item.getImage(),
                            imageView, R.drawable.ic_def_logo);

                    pageLayout.removeAllViews();      //先清空容器
                    for (String text : item.getContents())
                    {
                        TextView tvText = new TextView(this.context);
                        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tvText.setTextColor(this.context.getResources().getColor(R.color.color_gray_3));     //词条
                        tvText.setSingleLine();
                        tvText.setEllipsize(TextUtils.TruncateAt.END);
                        tvText.setText(text);
                        pageLayout.addView(tvText);
                    }
                    llcontent.addView(view);
                }
            }

            // Photos are handled whether or not matters exist, so a record with only photos still
            // shows its grid.
            final ArrayList<StuPhotoModel> photos = model.getPhotos();
            RecyclerView rvPic = holder.getView(R.id.rv_pic);
            if (photos == null || photos.isEmpty()) {
                rvPic.setVisibility(View.GONE);

            } else {
                rvPic.setVisibility(View.VISIBLE);
                if (photos.size() == 1) {//只有一张图片时单列显示，超过一张则为三列
                    rvPic.setLayoutManager(new GridLayoutManager(this.context, 1));
                } else {
                    rvPic.setLayoutManager(new GridLayoutManager(this.context, 3));
                }
                rvPic.setHasFixedSize(true);
                rvPic.setNestedScrollingEnabled(false);
                // A new photo adapter and layout manager are set on every bind, so a recycled grid
                // takes on this record's photos and column count.
                RecordPhotoAdapter recordPhotoAdapter = new RecordPhotoAdapter(this.context, photos);
                rvPic.setAdapter(recordPhotoAdapter);

                recordPhotoAdapter.setOnPhotoClickListener(new RecordPhotoAdapter.OnPhotoClickListener() {
                    @Override
                    public void onPhotoClick(int index) {
                        // The gallery gets new StuPhotoModel objects that carry only each photo's
                        // URL, in the photos' order, so the index passed as "id" still points at
                        // the tapped photo. For example, tapping the second of three photos sends
                        // id 1 with a three-item list.
                        ArrayList<StuPhotoModel> arrayList = new ArrayList<>();
                        for (StuPhotoModel photo : photos) {
                            StuPhotoModel model =new StuPhotoModel();
                            model.setPhotoUrl(photo.getUrl());
                            arrayList.add(model);
                        }
                        Intent intent = new Intent(context, PhotoGalleryActivity.class);
                        intent.putExtra("id", index);
                        intent.putExtra("listData", arrayList);
                        intent.putExtra("booleanData", true);
                        context.startActivity(intent);
                    }
                });
            }
            LQRRecyclerView fileListView = holder.getView(R.id.fileListview);
            final ArrayList<FuJianPmodel> attaches = model.getAttaches();
            // With no attachments, the file list is hidden and binding returns; this is the last
            // section, so nothing after it is skipped.
            if (attaches == null || attaches.isEmpty()) {
                fileListView.setVisibility(View.GONE);
                return;
            }
            fileListView.setVisibility(View.VISIBLE);
            fileListView.setHasFixedSize(true);
            fileListView.setNestedScrollingEnabled(false);
            // Each attachment row shows its name, its size formatted by StorageUtils, and an icon
            // that FileTypeUtils picks from the URL.
            LQRAdapterForRecyclerView<FuJianPmodel> adapter = new LQRAdapterForRecyclerView<FuJianPmodel>(this.context, attaches, R.layout.listitem_record_file) {
                @Override
                public void convert(LQRViewHolderForRecyclerView holder, FuJianPmodel model, int position) {
                    holder.setText(R.id.tvtitle, model.getName());
                    holder.setText(R.id.tvsize, StorageUtils.formatFileSize(model.getFileSize()));
                    ImageView imageView = holder.getView(R.id.ivlogo);
                    imageView.setImageResource(FileTypeUtils.getIconResource(model.getUrl()));
                }
            };
            fileListView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder holder, ViewGroup parent, View itemView, int position) {
                    // position indexes the same attaches list the adapter was built from, so the
                    // tapped row maps to its attachment.
                    FuJianPmodel fuJianPmodel = attaches.get(position);
                    FuJianModel model = new FuJianModel();
                    model.setTitle(fuJianPmodel.getName());
                    model.setUrl(fuJianPmodel.getUrl());
                    // Video and audio URLs both play in VideoPlayActivity; every other file type
                    // goes to FileOpener, with a FuJianModel holding the name as title and the
                    // URL.
                    if (FileTypeUtils.getFileType(model.getUrl()) == FileType.Video || FileTypeUtils.getFileType(model.getUrl()) == FileType.Audio) {

                        VideoPlayActivity.start(context, model.getUrl());
                        return;
                    }
                    FileOpener.open(context, model);
                }
            });
        }
    }

    @Override
    public void convert(LQRViewHolderForRecyclerView holder, Object item, int position) {
        // Base adapter entry point: the raw item is cast to DayRecord before binding.
        bind(holder,(DayRecord)item,position);
    }

    /**
     * Shows the date header only on the first row of each month-day group. Row 0 always shows it;
     * a later row hides it when its month-day string equals the previous row's. For example, two
     * consecutive records on the same day format to the same string, so the second one hides its
     * header. INVISIBLE keeps the header's space, so rows stay aligned.
     */
    private void bindDate(LQRViewHolderForRecyclerView holder, DayRecord model, int position) {
        long timeInMillis = model.getDay();
        if(position > 0){
            DayRecord lastModel = records.get(position -1);
            String formatMonthDay = DateUtils.formatMonthDay(timeInMillis);
            String formatMonthDay2 = DateUtils.formatMonthDay(lastModel.getDay());
            if(formatMonthDay.equals(formatMonthDay2)){
                holder.setViewVisibility(R.id.lldate,View.INVISIBLE);

            }else{
                holder.setViewVisibility(R.id.lldate,View.VISIBLE);
                // Today's date shows the fixed "今天" text with an empty second line; other days
                // show split[1] on the first line and split[0] followed by "月" on the second.
                if(DateUtils.isToday(timeInMillis)){
                    holder.setText(R.id.tvdate1, "今天");
                    holder.setText(R.id.tvdate2, "");
                }else {
                    String[] split = DateUtils.splitMonthDay(timeInMillis);
                    if(split!=null){
                        holder.setText(R.id.tvdate1, split[1]);
                        holder.setText(R.id.tvdate2, split[0]+"月");
                    }
                }
            }
        }else{
            // The first row has no predecessor to compare with, so its header always shows, using
            // the same text rules as above.
            holder.setViewVisibility(R.id.lldate,View.VISIBLE);
            if(DateUtils.isToday(timeInMillis)){
                holder.setText(R.id.tvdate1, "今天");
                holder.setText(R.id.tvdate2, "");
            }else {
                String[] split = DateUtils.splitMonthDay(timeInMillis);
                if(split!=null){
                    holder.setText(R.id.tvdate1, split[1]);
                    holder.setText(R.id.tvdate2, split[0]+"月");
                }
            }
        }
    }

    /**
     * FlowHolder and LifeHolder add nothing to the base holder; they exist so bindContent can tell
     * the row kinds apart with instanceof.
     */
    private class FlowHolder extends LQRViewHolderForRecyclerView{

        public FlowHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    private class LifeHolder extends LQRViewHolderForRecyclerView{

        public LifeHolder(Context context, View itemView) {
            super(context, itemView);
        }
    }

    private class MatterHolder extends LQRViewHolderForRecyclerView {                 //记录工作事物

        RecyclerView picView;
        public MatterHolder(Context context, View itemView) {
            super(context, itemView);
            picView = itemView.findViewById(R.id.rv_pic);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Record type 102 maps to the tag layout, 104 to the life-option layout, and every other
        // value to the matter layout; the layout id returned doubles as the view type that
        // onCreateViewHolder expects.
        DayRecord record = records.get(position);
        int type = record.getType();
        if(type == 102){
            return R.layout.item_record_one;
        }
        if(type == 104){
            return R.layout.item_record_two;
        }
        return R.layout.item_record_three;
    }
}
