/*
 * Profile tab. It shows the signed-in user's name and avatar from the session, a pull-to-refresh
 * area whose refresh reloads a scrolling notice banner, and entries leading to account, album,
 * order, school activity, about and message screens. The banner is created on the first refresh
 * and then reused, and onStart and onStop start and stop its flipping once it exists. Logout asks
 * for confirmation, calls the server, then clears the session and returns to the login screen.
 */
package com.pelvatec.patriarch.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.util.ActivityStack;
import com.smart.android.util.AvatarGenerator;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.a.ServerConfig;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.base.BaseFragment;
import com.pelvatec.patriarch.ui.chatgroup.MessageActivity;
import com.pelvatec.patriarch.ui.login.LoginActivity;
import com.pelvatec.patriarch.ui.mine.order.BillManagerActivity;
import com.pelvatec.patriarch.utils.DensityUtils;
import com.pelvatec.patriarch.utils.StringUtils;
import com.pelvatec.patriarch.widget.ConfirmDialog;
import com.pelvatec.patriarch.widget.refreshloadlistview.PullRefresfView;

import java.util.Locale;

public class MineFragment extends BaseFragment {

    @BindView(R.id.ivlogo)
    ImageView ivlogo;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.llhorn)
    LinearLayout llhorn;
    @BindView(R.id.pullView)
    PullRefresfView pullView;
    @BindView(R.id.tvminebill)
    TextView tvminebill;
    @BindView(R.id.tvschoolact)
    TextView tvschoolact;
    /**
     * Notice banner; null until the first refresh, then shared by showHorn and the lifecycle
     * methods.
     */
    NoticeMarquee hornView;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // The top bar's next button opens the message list; this listener is set before initTopBar
        // and setNextIcon run.
        nextClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        };
        initTopBar(rootView);
        setNextIcon(R.drawable.ic_tag_top_msg);

        pullView.setIXListViewListener(new PullRefresfView.RefreshListener() {
            @Override
            public void onRefresh() {
                showHorn();
            }
        });
        // Starts a refresh right away so the banner is built and filled on first display.
        pullView.requestRefresh();
    }


    /**
     * Builds the banner only once, with the session and organisation ids, and inflates it into
     * llhorn; every call then reloads the notices.
     */
    private void showHorn() {
        if (hornView == null) {
            hornView = new NoticeMarquee(SessionManager.getInstance().getSessionId(), SessionManager.getInstance().getOrgId());
            hornView.setLoadedListener(new NoticeMarquee.OnLoadedListener() {
                @Override
                public void onLoaded() {
                    // The load answers asynchronously, so pullView may be null by the time it
                    // finishes.
                    if (pullView != null)
                        pullView.finishRefresh();
                }
            });
            hornView.inflate(getActivity(), llhorn);
        }
        hornView.loadNotices(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so name or avatar changes made on other screens show on return.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        UserBean user = SessionManager.getInstance().getUser();
        tvname.setText(user.getName());
        // A set avatar loads as a circle through StringUtils.thumbnail200; otherwise a default
        // avatar is drawn from the name at 60 dp.
        if (!TextUtils.isEmpty(user.getAvatar())) {
            ImageLoader.loadCircleImage(getActivity(), StringUtils.thumbnail200(user.getAvatar()), ivlogo);
        } else {
            ivlogo.setImageBitmap(AvatarGenerator.createDefaultAvatar(user.getName(), DensityUtils.dp2px(60)));
        }
    }

    @OnClick({R.id.llinfo, R.id.tvaccount, R.id.btnlogout, R.id.tvaboutus, R.id.tvalbum, R.id.tvminebill, R.id.tvschoolact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llinfo:
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;
            case R.id.tvaccount:
                startActivity(new Intent(getActivity(), AccountManagerActivity.class));
                break;
            case R.id.tvalbum:
                startActivity(new Intent(getActivity(), AlbumManagerActivity.class));
                break;
            case R.id.tvminebill:
                startActivity(new Intent(getActivity(), BillManagerActivity.class));
                break;
            case R.id.tvschoolact:
                startActivity(new Intent(getActivity(), SchoolActListActivity.class));
                break;
            case R.id.tvaboutus:
                Intent intent = new Intent(getActivity(), MWebActivity.class);
                // The about page URL is the configured server host plus a fixed path, with a fixed
                // version and app type as query parameters, and it is passed under "uri".
                String url = String.format(Locale.getDefault(), "%s/admin/static/h5/about.html?version=%s&apptype=103",
                        ServerConfig.DEFAULT.getHost(getActivity()), "1.3.4");
                intent.putExtra("uri", url);
                startActivity(intent);
                break;
            case R.id.btnlogout:
                confirmLogout();
                break;
        }
    }

    private void confirmLogout() {
        new ConfirmDialog(getActivity())
                .setMessage(getString(R.string.logout_content))
                .setConfirmButton(getString(R.string.share), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Without network the confirm action stops here and the user stays signed
                        // in.
                        if (!checkNetwork()) {
                            return;
                        }
                        //退出登出SessionID
                        PatriarchApi.logout(getActivity(), new ResultCallback() {
                            @Override
                            public void onResult(ApiResponse httpResult, Object object) {
                                // Runs whatever the server answers: the local session is cleared,
                                // the login screen opened, and both the host activity and
                                // MainActivity finished.
                                SessionManager.getInstance().logout();
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                                ActivityStack.getInstance().finishActivity(MainActivity.class);
                            }
                        });
                    }
                }).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped while the banner has not yet been created.
        if (hornView != null) {
            hornView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hornView != null) {
            hornView.stopFlipping();
        }
    }


    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.bottom_mine);
    }
}
