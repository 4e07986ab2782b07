/*
 * Shows one student's photos page by page, grouped by shooting day. groupByDate turns each page
 * from listStudentPhotos into header models, each holding a day label and that day's photos, and
 * appends them to photos, the list the adapter displays. When a later page arrives, the last group
 * is taken apart and regrouped with the new items, so a day spanning two pages appears as one
 * group. The empty view is shown whenever photos is empty after a handled result.
 */
package com.pelvatec.patriarch.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.StuPhotoModel;
import com.pelvatec.patriarch.ui.base.BaseListFragment;
import com.pelvatec.patriarch.ui.mine.adapter.PhotoAlbumAdapter;
import com.pelvatec.patriarch.utils.DateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AlbumListFragment extends BaseListFragment {

    @BindView(R.id.llempty)
    LinearLayout llempty;
    private PhotoAlbumAdapter adapter;

    private ArrayList<StuPhotoModel> photos;

    private long studentId;

    /**
     * The student id travels in the "LONGData" argument, which initData reads back.
     */
    public static AlbumListFragment newInstance(long studentId) {

        Bundle args = new Bundle();
        args.putLong("LONGData", studentId);
        AlbumListFragment fragment = new AlbumListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        initTopBar(view);
        initRecyclerView(view);
        photos = new ArrayList<>();
        adapter = new PhotoAlbumAdapter(getActivity(), photos);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        studentId = getArguments().getLong("LONGData");
        recyclerView.scrollToTop();
    }

    @Override
    protected void requestPage(final boolean refresh) {
        super.requestPage(refresh);
        // Nothing is requested when the base class has no current request to page with.
        if (currentRequest == null) {
            return;
        }
        PatriarchApi.listStudentPhotos(getActivity(), currentRequest, studentId, new ResultCallback<ArrayList<StuPhotoModel>>() {
            @Override
            public void onResult(ApiResponse response, ArrayList<StuPhotoModel> items) {
                // Only results that handleListResult accepts change the list; a null item list
                // still refreshes the adapter and the empty view.
                if (handleListResult(refresh, photos, response)) {
                    if (items != null) {
                        if (refresh) {
                            photos.addAll(groupByDate(items));
                        } else {
                            // merge the last loaded day's photos with the new page before regrouping
                            ArrayList<StuPhotoModel> results = new ArrayList<>();
                            // Example: if the last group is a day with 2 photos and the new page
                            // starts with 3 more from that day, the 2 are pulled out and the group
                            // removed, and groupByDate builds one group of 5. Only the last group
                            // is merged this way.
                            if (photos.size() - 1 >= 0 && photos.get(photos.size() - 1) != null) {
                                ArrayList<StuPhotoModel> pics = photos.get(photos.size() - 1).getPics();
                                if (pics != null && !pics.isEmpty()) {
                                    results.addAll(pics);
                                    photos.remove(photos.size() - 1);
                                }
                            }
                            results.addAll(items);
                            photos.addAll(groupByDate(results));
                        }
                    }
                    adapter.notifyDataSetChangedWrapper();
                    llempty.setVisibility(photos == null || photos.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Groups items by the formatted shooting day. LinkedHashMap keeps days in the order their
     * first photo appears, and photos keep their input order within a day, so the input order
     * decides the display order. An empty input gives an empty list.
     */
    private ArrayList<StuPhotoModel> groupByDate(ArrayList<StuPhotoModel> items) {
        ArrayList<StuPhotoModel> photos = new ArrayList<>();
        LinkedHashMap<String, ArrayList<StuPhotoModel>> dateGroup = new LinkedHashMap<>();
        for (StuPhotoModel photo : items) {
            String day = DateUtils.formatMonthDayChinese(photo.getPhotoShootTime());
            if (dateGroup.containsKey(day)) {
                ArrayList<StuPhotoModel> values = dateGroup.get(day);
                values.add(photo);
                dateGroup.put(day, values);
            } else {
                ArrayList<StuPhotoModel> values = new ArrayList<>();
                values.add(photo);
                dateGroup.put(day, values);
            }
        }
        for (String key : dateGroup.keySet()) {
            StuPhotoModel dateModel = new StuPhotoModel();
            dateModel.setDateUi(key);
            dateModel.setPics(dateGroup.get(key));
            photos.add(dateModel);
        }
        return photos;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_albumlist;
    }

    @Override
    protected CharSequence getTitleText() {
        return "宝宝相册";
    }
}
