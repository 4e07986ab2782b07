/*
 * Shows the signed-in user's name and avatar and lets the user change either. MineViewModel
 * supplies the user through LiveData, and showUser redraws on each change. Tapping the avatar row
 * starts the camera permission and photo flow, and the first chosen photo is passed to
 * viewModel.uploadAvatar. Tapping the name row opens NicknameChaneActivity with request code 4109,
 * and the returned name goes to viewModel.updateName. viewModel is assigned in initData, and both
 * result paths use it.
 */
package com.pelvatec.patriarch.ui.mine;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.util.AvatarGenerator;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.base.basepermisson.BaseTakePhotoPermissionActivity;
import com.pelvatec.patriarch.ui.mine.test.MineViewModel;
import com.pelvatec.patriarch.utils.DensityUtils;
import com.pelvatec.patriarch.utils.StringUtils;

import java.util.ArrayList;

public class MyInfoActivity extends BaseTakePhotoPermissionActivity {

    @BindView(R.id.ivlogo)
    ImageView ivlogo;
    @BindView(R.id.tvname)
    TextView tvname;
    MineViewModel viewModel;
    @Override
    protected void initViews() {
        super.initViews();
        initTopBar();
    }

    @Override
    protected void initData() {
        super.initData();
        // ViewModelProviders.of(this) scopes the model to this activity, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(MineViewModel.class);
        // The observer is raw, so onChanged receives an Object and casts it to UserBean.
        viewModel.getUserLiveData(this).observe(this, new Observer() {
            @Override
            public void onChanged(Object user) {
                onUserChanged((UserBean) user);
            }


            public void onUserChanged(UserBean userBean) {
                showUser(userBean);
            }
        });
    }
    private void showUser(UserBean userBean) {
        // A null user leaves the current name and picture unchanged.
        if (userBean != null) {
            tvname.setText(userBean.getName());
            if (!TextUtils.isEmpty(userBean.getAvatar())) {
                // The avatar URL is passed through StringUtils.thumbnail200 and loaded as a
                // circle.
                ImageLoader.loadCircleImage(getFragmentActivity(), StringUtils.thumbnail200(userBean.getAvatar()), ivlogo);
            } else {
                // With no avatar URL, a default image is generated from the name at 52dp converted
                // to pixels.
                ivlogo.setImageBitmap(AvatarGenerator.createDefaultAvatar(userBean.getName(), DensityUtils.dp2px(52)));
            }
        }
    }
    @OnClick({R.id.lllogo, R.id.llname})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.lllogo:
                requestCameraPermission();
                break;
            case R.id.llname:
                Intent intent=new Intent(getFragmentActivity(),NicknameChaneActivity.class);
                // The displayed name is sent under "strData", the key NicknameChaneActivity reads
                // to prefill its field.
                intent.putExtra("strData",tvname.getText().toString());
                // 4109 must match the check in onActivityResult.
                startActivityForResult(intent,4109);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or missing data leaves the name unchanged.
        if (resultCode==RESULT_OK&&requestCode==4109&&data!=null){
            String name = data.getStringExtra("strData");
            viewModel.updateName(name);
        }
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.mine_info);
    }

    @Override
    protected void initGalleryConfig() {
        super.initGalleryConfig();
        showPhotoChooser(true);
    }

    @Override
    public void onPhotosSelected(ArrayList<String> photos) {
        if (!checkNetwork()) {
            return;
        }

        if (photos == null) {
            return;
        }
        // Only the first selected path is uploaded.
        viewModel.uploadAvatar(getFragmentActivity(),photos.get(0));

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }
}
