/*
 * Shows a group conversation's title and member list and lets the user clear its messages. The
 * Conversation arrives as the "objData" serializable extra, read in initViews, which must run
 * before initData because initData uses its title and target. A confirmed clear sets
 * clearRequested. Leaving through either the system back key or the top bar's previous button then
 * returns RESULT_OK to the caller.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.dblibrary.dbmodel.Member;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.widget.ConfirmDialog;
import com.smart.android.image.ImageLoader;

import java.util.ArrayList;

//群聊详情（含成员列表）
@Deprecated
public class GroupMemberDetailsActivity extends BaseActivity {
    @BindView(R.id.rvmembers)
    LQRRecyclerView rvmembers;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvclearmsg)
    TextView tvclearmsg;

    private LQRAdapterForRecyclerView<Member> memberAdapter;
    private ArrayList<Member> members = new ArrayList<>();
    private Conversation conversation;

    private void initListeners2() {

    }

    @Override
    public void onBackPressed() {
        // Only a confirmed clear changes the result; otherwise the activity closes with the
        // default result.
        if (clearRequested) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();

    }

    @Override
    protected void initViews() {
        super.initViews();

        // Routing the top bar's previous button through onBackPressed makes it report the same
        // result as the system back key.
        previousClickListener = (view -> {
            onBackPressed();
        });

        initTopBar();

        // Must be present: initMemberList and initData read it without a null check.
        conversation = (Conversation) getIntent().getSerializableExtra("objData");
    }

    @Override
    protected void initData() {
        super.initData();
        initMemberList();
        initListeners2();
        tvname.setText(conversation.getTitle());
    }

    private void initMemberList() {
        // With this guard, members are loaded from the repository only once for each activity
        // instance.
        if (memberAdapter == null) {
            // The class's members, from the synced contacts.
            members.addAll(ChatRepository.getInstance().listMembers(conversation.getTarget()));
            memberAdapter = new LQRAdapterForRecyclerView<Member>(getFragmentActivity(), members, R.layout.listitem_groupmember) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, Member item, int position) {
                    helper.setText(R.id.tvname, item.getName());
                    ImageView ivlogo = helper.getView(R.id.ivlogo);
                    ImageLoader.loadImage(getFragmentActivity(), item.getAvatar(), ivlogo);

                }
            };
            rvmembers.setAdapter(memberAdapter);
        }
    }

    /**
     * Package-private flag set by the confirm handler and read in onBackPressed; once true it
     * stays true for the rest of the activity's life.
     */
    boolean clearRequested;

    @OnClick({
        R.id.tvclearmsg
    })
    public void click() {
        // Nothing is cleared until the user confirms in the dialog; dismissing it leaves messages
        // and clearRequested unchanged.
        new ConfirmDialog(this).setMessage(getString(R.string.share_clear_groupmsg)).setConfirmButton(getString(R.string.share), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Empties the conversation and marks the request; the caller reloads when the
                // activity is closed via back.
                ChatRepository.getInstance().clearMessages(conversation.getConversationId());
                clearRequested = true;
                showToast(getString(R.string.clear_groupmsg));
            }
        }).show();
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.groupset);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member_details;
    }


}
