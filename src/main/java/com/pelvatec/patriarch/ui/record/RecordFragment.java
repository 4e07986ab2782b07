/*
 * Shows a student's record timeline under a collapsing header with the student's avatar, name,
 * birth date and school date. initViews installs the toolbar, the header collapse listener, and
 * the refresh and load-more hooks, which both call requestPage. initData picks the student, fills
 * the header and attaches an adapter over the shared records list. requestPage pages by the day of
 * the last group received and flattens each group's records into that list. Tapping the avatar
 * goes through CameraPermissions to the photo picker, and the chosen image is uploaded and then
 * saved as the student's avatar. Tapping switch opens a dialog whose dismissal reruns initData.
 */
package com.pelvatec.patriarch.ui.record;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import permissions.dispatcher.PermissionRequest;

import com.smart.android.image.ImageLoader;
import com.smart.android.util.AvatarGenerator;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.DayRecord;
import com.pelvatec.patriarch.net.model.DayRecords;
import com.pelvatec.patriarch.net.model.StudentModel;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.base.BaseTakePhotoFragment;
import com.pelvatec.patriarch.utils.DateUtils;
import com.pelvatec.patriarch.utils.DensityUtils;
import com.pelvatec.patriarch.utils.QiniuUploader;
import com.pelvatec.patriarch.utils.StringUtils;
import com.pelvatec.patriarch.widget.StudentSwitchDialog;
import com.pelvatec.patriarch.widget.refreshloadlistview.rrecyclerview.RrecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RecordFragment extends BaseTakePhotoFragment {
    @BindView(R.id.tvswitch)
    TextView tvswitch;
    @BindView(R.id.iv_head)
    CircleImageView mHeadImage;
    @BindView(R.id.subscription_title)
    TextView mSubscriptionTitle;
    @BindView(R.id.subscribe)
    RelativeLayout mSubscribe;
    @BindView(R.id.tvborn)
    TextView tvborn;
    @BindView(R.id.tvschooldate)
    TextView tvschooldate;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.llempty)
    LinearLayout llempty;
    @BindView(R.id.tvnodata)
    TextView tvnodata;
    @BindView(R.id.recyclerview)
    RrecyclerView recyclerView;
    /**
     * RecordAdapter is built over this same list and requestPage mutates it in place before
     * notifying the adapter's wrapper, so the list object must not be replaced.
     */
    ArrayList<DayRecord> records = new ArrayList<>();
    RecordAdapter adapter;
    /**
     * Zero means the start factors are not yet computed; the offset listener measures the laid-out
     * views on its first call and fills all six factors then.
     */
    private float titleHeight = 0;
    private float toolbarHeight;  //toolbar的高度

    private float subscriptionHeadHeight;
    // 整个屏幕的宽度
    private float screenWidth;
    // 标题的初始坐标的百分比   标题：titleXFactor,titleYFactor   头像：headXFactor,headYFactor
    // 订阅按钮：subscribeXFactor,subscribeYFactor
    private float titleXFactor, titleYFactor, headXFactor, headYFactor, subscribeXFactor, subscribeYFactor;
    /**
     * Starts outside the 0 to 1 range that scale covers as the bar moves, so the first callback
     * always counts as a change.
     */
    private float lastScale = -1;
    private StudentModel student;
    /**
     * Paging cursor: 0 asks for the first page; otherwise it holds the day of the last group in
     * the previous response.
     */
    private long lastDay = 0L;

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmnet_record;
    }

    /**
     * Each factor is a view's start position divided by the collapse distance
     * (subscriptionHeadHeight − toolbarHeight), so factor × offset moves the view linearly; at
     * full collapse the offset equals minus that distance and the view has moved up by its whole
     * start position.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = (appBarLayout, offset) -> {
        // The list is enabled only while the bar is fully expanded, at offset 0.
        recyclerView.setEnabled(offset == 0);
        // Measured here rather than in initData because view heights and tops are known only after
        // layout.
        if (titleHeight == 0) {
            titleHeight = mSubscriptionTitle.getHeight();
            float head_initialX = screenWidth / 2 - (getResources().getDimension(R.dimen.size45) / 2 +
                    getResources().getDimension(R.dimen.size15));
            float head_initialY = mHeadImage.getTop() + toolbarHeight;
            float title_initialX = screenWidth / 2 - (getResources().getDimension(R.dimen.size75) +
                    mSubscriptionTitle.getWidth() / 2);
            float title_initialY = mSubscriptionTitle.getTop() - (toolbarHeight - titleHeight) / 2 -
                    DensityUtils.dpToPx(10);
            float subscribeButton_initialX = screenWidth / 2 - (getResources().getDimension(R.dimen.size75) +
                    tvborn.getWidth() + getResources().getDimension(R.dimen.size15));
            float subscribeButton_initialY = mSubscribe.getTop() - (toolbarHeight - mSubscribe.getHeight());

            // Example: with a 300 px head and a 100 px toolbar the distance is 200; a head
            // starting at y 150 gets headYFactor 0.75, so at offset −200 it is moved up 150 px.
            titleXFactor = title_initialX / (subscriptionHeadHeight - toolbarHeight);
            titleYFactor = title_initialY / (subscriptionHeadHeight - toolbarHeight);
            headXFactor = head_initialX / (subscriptionHeadHeight - toolbarHeight);
            headYFactor = head_initialY / (subscriptionHeadHeight - toolbarHeight);
            subscribeXFactor = subscribeButton_initialX / (subscriptionHeadHeight - toolbarHeight);
            subscribeYFactor = subscribeButton_initialY / (subscriptionHeadHeight - toolbarHeight);
        }
        // 圆头像折叠到标题处
        float scale = 1f - -offset / (subscriptionHeadHeight - toolbarHeight);
        mHeadImage.setTranslationY(headYFactor * offset);
        // At full collapse the avatar keeps a tenth of its size instead of vanishing, while the
        // subscribe block below scales all the way to 0.
        mHeadImage.setScaleX(scale == 0 ? 0.1f : scale);
        mHeadImage.setScaleY(scale == 0 ? 0.1f : scale);
        // 标题折叠到头部
        mSubscriptionTitle.setTranslationY(titleYFactor * offset);
        mSubscribe.setTranslationY(subscribeYFactor * offset);
        mSubscribe.setScaleX(scale);
        mSubscribe.setScaleY(scale);
        // Only on a change: setting the title asks for a new layout, which calls this again.
        if (student != null && scale != lastScale) {
            // Full scale restores the gender tag after the name, full collapse shows the name
            // alone, and any scale in between leaves the title unchanged.
            if (scale == 1) {
                //设置标题的样式
                StringUtils.setEndDrawable(getActivity(), mSubscriptionTitle, student.isMan() ?
                        R.drawable.ic_tag_man : R.drawable.ic_tag_woman, student.getName());
            } else if (scale == 0) {
                StringUtils.setEndDrawable(getActivity(), mSubscriptionTitle, 0, student.getName());
            }
        }
        lastScale = scale;
    };

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tvnodata.setText("暂无宝宝数据");
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("");
        mAppBar.addOnOffsetChangedListener(offsetListener);
        // Both gestures go through requestPage, which tells them apart by its refresh flag.
        recyclerView.setIXListViewListener(new RrecyclerView.RecyclerRefreshLoadListener() {
            @Override
            public void onRefresh() {
                requestPage(true);
            }

            @Override
            public void onLoadMore() {
                requestPage(false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Read in pixels; the collapse listener divides by subscriptionHeadHeight − toolbarHeight
        // and positions against screenWidth.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        toolbarHeight = getResources().getDimension(R.dimen.toolbar_height);
        subscriptionHeadHeight = getResources().getDimension(R.dimen.subscription_head);
        UserBean user = SessionManager.getInstance().getUser();
        // The student in view (the one switched to, else the first) is shown. With no students the
        // header keeps its layout defaults.
        if (user != null && user.getStudents() != null && !user.getStudents().isEmpty()) {
            student = user.getStudents().get(0);
            for (StudentModel s : user.getStudents()) {
                if (s.getStudentId() == SessionManager.getInstance().getStudentId()) student = s;
            }
            // Without an avatar URL the header draws a bitmap generated from the student's name at
            // 80dp.
            if (!TextUtils.isEmpty(student.getAvatar())) {
                ImageLoader.loadImageWithPlaceholder(getActivity(), StringUtils.thumbnail200(student.getAvatar()),
                        mHeadImage, student.isMan() ? R.drawable.ic_avatar_boy : R.drawable.ic_avatar_girl);
            } else {
                Bitmap bitmap = AvatarGenerator.createAvatar(student.getName(), DensityUtils.dpToPx(80), 16);
                mHeadImage.setImageBitmap(bitmap);
            }
            //设置标题的样式
            StringUtils.setEndDrawable(getActivity(), mSubscriptionTitle, student.isMan() ?
                    R.drawable.ic_tag_man : R.drawable.ic_tag_woman, student.getName());
            tvborn.setText(getString(R.string.stu_bir_date, DateUtils.formatDate(student.getBorn())));
            tvschooldate.setText(getString(R.string.stu_school_date, DateUtils.formatDate(student.getInTime())));
        }

        // A new adapter over the same records list is attached on every call, including each
        // reload after the switch dialog closes.
        adapter = new RecordAdapter(getActivity(), records);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToTop();
    }

    @Override
    protected void requestPage(final boolean refresh) {
        // Resetting the cursor makes the request start again from the first page.
        if (refresh) {
            lastDay = 0;
        }
        PatriarchApi.listLearn(getActivity(), lastDay, SessionManager.getInstance().getStudentId(), new ResultCallback<ArrayList<DayRecords>>() {
            @Override
            public void onResult(ApiResponse response, ArrayList<DayRecords> result) {
                // The matching indicator is stopped before success is checked, so it also stops
                // when the request fails.
                if (!refresh) {//加载更多
                    if (recyclerView != null) {
                        recyclerView.setLoading(false);
                    }
                } else {
                    //刷新
                    if (recyclerView != null) {
                        recyclerView.finishLoad();
                    }
                    // On refresh the old rows are cleared as soon as any response arrives, before
                    // success is checked.
                    records.clear();
                    adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                }
                if (response.isSuccess()) {
                    if (result != null && !result.isEmpty()) {
                        // The last group's day becomes the next cursor; for groups with days 20,
                        // 19 and 18, the next load-more asks from 18.
                        lastDay = result.get(result.size() - 1).getDay();
                        ArrayList<DayRecord> temprecord = new ArrayList<>();
                        for (DayRecords bean : result) {
                            temprecord.addAll(bean.getRecords());
                        }
                        records.addAll(temprecord);
                        adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                    } else {
                        // An empty page ends paging: the loading state is cleared and load-more is
                        // banned on the list.
                        if (recyclerView != null) {
                            recyclerView.setLoading(false);
                            recyclerView.setBanLoad(true);
                        }
                    }
                    // The empty view is updated only after a successful response, while it is bound.
                    if (llempty != null) llempty.setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Both ids arrive through this one handler; RecordFragment_ViewBinding attaches the click
     * listeners.
     */
    @OnClick({R.id.iv_head, R.id.tvswitch})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                CameraPermissions.requestCameraPermission(this);
                break;
            case R.id.tvswitch:
                StudentSwitchDialog dialog = new StudentSwitchDialog(getActivity());
                // Closing the dialog reloads the header and the records for the student in view.
                dialog.setOnDismissListener(d -> initData());
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPhotosChosen(ArrayList<String> imagePaths) {
        // Nothing happens offline or with no selection; only the first chosen path is uploaded.
        if (!checkNetwork()) {
            return;
        }
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }
        QiniuUploader.getInstance().upload(getActivity(), imagePaths.get(0), true, new QiniuUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                // The header shows the uploaded image once the server has stored it; a failure is
                // shown by the request.
                PatriarchApi.editStudentAvatar(getActivity(), SessionManager.getInstance().getStudentId(), url, new ResultCallback() {
                    @Override
                    public void onResult(ApiResponse response, Object result) {
                        if (response.isSuccess()) {
                            // The 200 px thumbnail of the new URL replaces the header avatar.
                            ImageLoader.loadImage(getActivity(), StringUtils.thumbnail200(url), mHeadImage);
                        }
                    }
                });
            }

            @Override
            public void onProgress(String url, double percent) {

            }

            @Override
            public void onFailure(String url) {

            }
        });

    }

    void openCamera() {
        // Reached only once CameraPermissions finds the camera permission granted; the flag is set
        // on the base class before the picker opens.
        cameraPermitted = true;
        showPhotoPicker(true);
    }

    void showCameraRationale(final PermissionRequest callback) {
        // The callback from CameraPermissions requests the permission again in proceed(), so no
        // rationale is shown first.
        callback.proceed();
    }

    void onCameraPermissionDenied() {
    }

    void onCameraPermissionNeverAskAgain() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class sees the result first; CameraPermissions then acts only on request code
        // 1.
        CameraPermissions.handlePermissionResult(this, requestCode, grantResults);
    }
}
