package com.pelvatec.patriarch.ui.chatgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRHeaderAndFooterAdapter;
import com.lqr.recyclerview.LQRRecyclerView;
import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.ConversationType;
import com.pelvatec.patriarch.customertype.MessageType;
import com.pelvatec.patriarch.customertype.ServiceCode;
import com.pelvatec.patriarch.net.SmackService;
import com.pelvatec.patriarch.net.model.ImageUploadProgress;
import com.pelvatec.patriarch.ui.base.basepermisson.BaseTakePhotoPermissionActivity;
import com.pelvatec.patriarch.utils.LogUtils;
import com.pelvatec.patriarch.utils.QiniuUploader;
import com.pelvatec.patriarch.vendor.eventbus.ChatGroupEvent;
import com.pelvatec.patriarch.vendor.eventbus.ServicerEvent;
import com.pelvatec.patriarch.widget.BackEditText;
import com.pelvatec.patriarch.widget.EmojiconView;
import com.pelvatec.patriarch.widget.EmotionKeyboard;
import com.zhy.autolayout.AutoLinearLayout;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chat screen for one Conversation: list, text input, emoji and "more" panels, and photo sending.
 * Registers with EventBus in initViews and unregisters in onDestroy.
 */
@Deprecated
public class SessionActivity extends BaseTakePhotoPermissionActivity implements LQRRecyclerView.OnScrollListenerExtension , EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    private Conversation conversation;
    private LQRHeaderAndFooterAdapter adapter;
    /**
     * Set by the album and take-photo clicks before the permission request, then read in
     * initGalleryConfig to pick what opens.
     */
    private boolean isTakePhoto;//决定跳转到相册还是相机

    /**
     * One-shot flag. onResume resets it to false, so only the next resume skips clearing focus.
     */
    private boolean skipFocusClear = false;
    /**
     * The same list instance is handed to ChatMessageAdapter, and the index math in
     * scrollToLastMessage reads its size.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private EmotionKeyboard keyboardHelper;
    private ChatMessageAdapter messageAdapter;
    private boolean hasPendingLoad = false;
    View loadMoreView;
    @BindView(R.id.ivAudio)
    ImageView mIvAudio;
    @BindView(R.id.llbottom)
    AutoLinearLayout llbottom;
    @BindView(R.id.btnAudio)
    Button mBtnAudio;
    @BindView(R.id.etContent)
    BackEditText mEtContent;
    @BindView(R.id.ivEmo)
    ImageView mIvEmo;
    @BindView(R.id.ivMore)
    ImageView mIvMore;
    @BindView(R.id.btnSend)
    Button mBtnSend;
    @BindView(R.id.rvMsg)
    LQRRecyclerView mRvMsg;
    @BindView(R.id.llContent)
    AutoLinearLayout mLlContent;
    @BindView(R.id.llRoot)
    AutoLinearLayout mLlRoot;
    @BindView(R.id.flEmotionView)
    FrameLayout mFlEmotionView;
    @BindView(R.id.emojiview)
    EmojiconView emojiview;
    @BindView(R.id.llMore)
    LinearLayout mLlMore;
    @BindView(R.id.rlLeave)
    RelativeLayout rlLeave;
    @BindView(R.id.rlAlbum)
    RelativeLayout mRlAlbum;
    @BindView(R.id.rlTakePhoto)
    RelativeLayout mRlTakePhoto;

    private void reloadMembers() {
        initAdapter();
    }


    //接收到新消息后
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArrayList<ChatMessage> list) {
        LogUtils.logInfo("" + list.size());
        for (ChatMessage chatMessage : list) {
            if (chatMessage.getConversationId() != conversation.getConversationId()) {

                //如果不是这个会话的消息，就不显示了
            } else {
                //更新类消息不加入列表
                if (chatMessage.getType() == MessageType.UPDATEMSG.getValue()) {
                    for (ChatMessage message : messages) {
                        if (message.getMessageId() == chatMessage.getMessageId()) {
                            message.setData(chatMessage.getData());
                        }
                    }
                    messageAdapter.notifyDataSetChangedWrapper();
                    continue;
                } else {
                    messageAdapter.addMessage(chatMessage);
                    mRvMsg.moveToPosition(messages.size());
                }

            }
        }
    }

    InputMethodManager inputMethodManager;

    @Override
    protected void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        inputMethodManager = (InputMethodManager) getFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Leaving by the top bar posts the same two unread-count events as onBackPressed. Keep
        // both paths in step.
        this.previousClickListener = v -> {
            //处理小红点
            ChatRepository.getInstance().clearUnread(conversation.getConversationId());
            EventBus.getDefault().post(new ChatGroupEvent(ChatGroupEvent.EditType.ed_increment_con));
            EventBus.getDefault().post(new ServicerEvent(ServiceCode.unReadNum.getValue()));
            if (mEtContent != null) {
                inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(),
                        0);
            }
            finish();
        };
        // Only group conversations open the member screen. The 4111 result is matched in
        // onActivityResult.
        this.nextClickListener = v -> {
            if (conversation != null && conversation.getType() == ConversationType.CONVERSATION_GROUP.getValue()) {
                //跳群成员
                Intent intent = new Intent(getFragmentActivity(), GroupMemberDetailsActivity.class);
                intent.putExtra("objData", conversation);
                startActivityForResult(intent, 4111);
            }
        };
        //初始化标题
        initTopBar();
        // Must stay before initAdapter, which passes the conversation to the adapter.
        conversation = (Conversation) getIntent().getExtras().getSerializable("objData");

        // Must stay before initAdapter and setListeners, whose callbacks use keyboardHelper.
        initEmotionKeyboard();
        initAdapter();
        setListeners();

        mIvAudio.setImageResource(R.drawable.ic_cheat_keyboard);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(conversation.getTitle());
        if (conversation != null) {
            // System notices are read-only, so the whole input bar is removed.
            if (conversation.getType() == ConversationType.CONVERSATION_SYSTEM.getValue()) {
                //系统通知，发送信息不可用。
                llbottom.setVisibility(View.GONE);

            } else {
                if (conversation.getType() == ConversationType.CONVERSATION_GROUP.getValue()) {
                    // INVISIBLE rather than GONE keeps its slot in the layout.
                    rlLeave.setVisibility(View.INVISIBLE);
                    // Adds the member count to the title, e.g. "Title(12)".
                    setTitle(conversation.getTitle() + "(" + messageAdapter.getMemberCount() + ")");
                    setNextIcon(R.drawable.ic_tag_group);

                }
            }
        }
        reloadMembers();
    }

    private void setListeners() {
        mRvMsg.setOnScrollListenerExtension(this);
        // Returning false hides the panels without consuming the touch, so the list still scrolls.
        mRvMsg.setOnTouchListener((v, event) -> {
            hideAllPanels();
            return false;
        });
        mEtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty. "  " keeps the More button, and "a " shows
                // Send.
                if (mEtContent.getText().toString().trim().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.GONE);
                } else {
                    mBtnSend.setVisibility(View.GONE);
                    mIvMore.setVisibility(View.VISIBLE);
                }
            }
        });

        mEtContent.setBackListener(v -> v.clearFocus());

        mEtContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The item count is read when the delayed task runs, not when it is posted, so
                // items added within the 200 ms are included.
                com.pelvatec.patriarch.utils.AppUtils.postDelayed(() -> mRvMsg.smoothMoveToPosition(mRvMsg.getAdapter().getItemCount() - 1), 200);
            }
        });

        mBtnSend.setOnClickListener(v -> sendText());
        mRlAlbum.setOnClickListener(view -> {
            isTakePhoto = false;
            requestCameraPermission();

        });
        mRlTakePhoto.setOnClickListener(view -> {
            isTakePhoto = true;
            requestCameraPermission();
        });

        // Passes the conversation target under the key "id".
        rlLeave.setOnClickListener(view -> {
            Intent intent = new Intent(this, LeaveApplyActivity.class);
            intent.putExtra("id", "" + conversation.getTarget());
            startActivity(intent);
            hideAllPanels();
        });
    }

    /**
     * Shows each picture at once with its upload percent, uploads it, then sends its address.
     */
    private void handleImages(ArrayList<String> imgs) {
        for (String path : imgs) {
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, size);
            ChatMessage message = SmackService.newMessage(conversation.getConversationId(), MessageType.IMAGE.getValue(), path,
                    new Gson().toJson(new ImageUploadProgress(0, size.outWidth, size.outHeight)));
            messageAdapter.addMessage(message);
            QiniuUploader.getInstance().upload(this, path, false, new QiniuUploader.UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    message.setContent(url);
                    message.setData(new Gson().toJson(new ImageUploadProgress(100, size.outWidth, size.outHeight)));
                    if (!SmackService.send(conversation.getTarget(), message)) {
                        showToast(getString(R.string.network_off));
                    }
                    messageAdapter.notifyDataSetChangedWrapper();
                }

                @Override
                public void onProgress(String key, double percent) {
                    message.setData(new Gson().toJson(new ImageUploadProgress((int) (percent * 100), size.outWidth, size.outHeight)));
                    messageAdapter.notifyDataSetChangedWrapper();
                }

                @Override
                public void onFailure(String key) {
                    showToast(getString(R.string.network_off));
                }
            });
        }
        mRvMsg.moveToPosition(messages.size());
    }

    private void sendText() {
        // The field is cleared right after the call, whatever sendMessage does.
        sendMessage(true, mEtContent.getText().toString(), MessageType.TEXT.getValue(), "");
        mEtContent.setText("");
    }

    /**
     * Sends a message of the parent's into this conversation; showInList: also add it to the list here.
     */
    public void sendMessage(boolean showInList, String content, int type, String extra) {
        if (!checkNetwork()) {
            return;
        }
        ChatMessage message = SmackService.newMessage(conversation.getConversationId(), type, content, extra);
        if (!SmackService.send(conversation.getTarget(), message)) {
            showToast(getString(R.string.network_off));
            return;
        }
        if (showInList) {
            messageAdapter.addMessage(message);
            mRvMsg.moveToPosition(messages.size());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!skipFocusClear) {
            mEtContent.clearFocus();
        } else {
            skipFocusClear = false;
        }
    }


    private void initAdapter() {
        // Only the first call builds the adapter and the item-click handler. Later calls refresh
        // and reuse the existing adapter.
        if (messageAdapter == null) {
            messageAdapter = new ChatMessageAdapter(getFragmentActivity(), messages, conversation);
            adapter = messageAdapter.getAdapter();
            mRvMsg.setAdapter(adapter);
            // Inflated with no parent. It is only handed to the adapter if inflation returned a
            // view.
            loadMoreView = View.inflate(getFragmentActivity(), R.layout.layout_load_more, null);
            if (loadMoreView != null) {
                messageAdapter.setLoadMoreView(loadMoreView);
            }
            ((LQRAdapterForRecyclerView) adapter.getInnerAdapter()).setOnItemTouchListener((holder, childView, event, position) -> {
                mEtContent.clearFocus();
                if (mEtContent != null) {
                    inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(),
                            0);
                }
                if (emojiview.isShown() || mLlMore.isShown()) {
                    keyboardHelper.hidePanels();
                    mIvEmo.setImageResource(R.drawable.ic_cheat_emo);
                }
                return false;
            });
            scrollToBottomDelayed();
        } else {
            messageAdapter.refresh();
            if (mRvMsg != null) {
                scrollToLastMessage();
            }
        }
    }


    private void scrollToLastMessage() {
        // Index of the last message, e.g. 10 messages give 9. An empty list gives -1.
        mRvMsg.smoothMoveToPosition(messages.size() - 1);
    }

    private void scrollToBottomDelayed() {
        // Uses the adapter's item count, not messages.size(), so extra adapter items are counted.
        // Both are read when the task runs.
        com.pelvatec.patriarch.utils.AppUtils.postDelayed(() -> mRvMsg.smoothMoveToPosition(mRvMsg.getAdapter().getItemCount() - 1), 50);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the member screen started with 4111 reloads members.
        if (resultCode == Activity.RESULT_OK && requestCode == 4111) {
            reloadMembers();
        }
    }


    @Override
    protected void initGalleryConfig() {
        super.initGalleryConfig();
        // The branch follows isTakePhoto as set by the last album or take-photo click.
        if (isTakePhoto)
            openGallery();
        else {
            openImagePicker(false);
        }
        hideAllPanels();
    }


    @Override
    public void onPhotosSelected(ArrayList<String> photoPaths) {
        // Without a network the selected photos are dropped, not queued.
        if (!checkNetwork()) {
            return;
        }
        handleImages(photoPaths);
    }


    private void initEmotionKeyboard() {
        keyboardHelper = EmotionKeyboard.with(this);
        keyboardHelper.bindToEditText(mEtContent);
        keyboardHelper.bindToContent(mLlContent);
        keyboardHelper.setEmotionView(mFlEmotionView);
        keyboardHelper.bindToEmotionButton(mIvEmo, mIvMore);
        keyboardHelper.setOnEmotionButtonClickListener(v -> {
            // Both buttons queue a jump to the list end and drop focus from the input before
            // switching panels.
            switch (v.getId()) {
                case R.id.ivEmo:
                    com.pelvatec.patriarch.utils.AppUtils.postDelayed(() -> mRvMsg.smoothMoveToPosition(mRvMsg.getAdapter().getItemCount() - 1), 50);
                    mEtContent.clearFocus();
                    if (!emojiview.isShown()) {
                        // Switching straight from the More panel to emoji swaps the panels and
                        // returns true.
                        if (mLlMore.isShown()) {
                            showEmojiPanel();
                            hideMorePanel();
                            showTextInput();
                            return true;
                        }
                    } else if (emojiview.isShown() && !mLlMore.isShown()) {
                        mIvEmo.setImageResource(R.drawable.ic_cheat_emo);
                        return false;
                    }
                    showEmojiPanel();
                    hideMorePanel();
                    showTextInput();
                    break;
                case R.id.ivMore:
                    com.pelvatec.patriarch.utils.AppUtils.postDelayed(() -> mRvMsg.smoothMoveToPosition(mRvMsg.getAdapter().getItemCount() - 1), 50);
                    mEtContent.clearFocus();
                    // Coming from the emoji panel swaps it for More and returns true. Otherwise
                    // the same swap falls through to return false.
                    if (!mLlMore.isShown() && emojiview.isShown()) {
                        showMorePanel();
                        hideEmojiPanel();
                        showTextInput();
                        return true;
                    }
                    showMorePanel();
                    hideEmojiPanel();
                    showTextInput();
                    break;
            }
            return false;
        });
    }

    private void showTextInput() {
        //语音按钮切换至输入框
        mBtnAudio.setVisibility(View.GONE);
        mEtContent.setVisibility(View.VISIBLE);
    }

    private void showEmojiPanel() {
        emojiview.setVisibility(View.VISIBLE);
        mIvEmo.setImageResource(R.drawable.ic_cheat_keyboard);
    }

    private void hideEmojiPanel() {
        emojiview.setVisibility(View.GONE);
        mIvEmo.setImageResource(R.drawable.ic_cheat_emo);
    }

    private void showMorePanel() {
        mLlMore.setVisibility(View.VISIBLE);
    }

    private void hideMorePanel() {
        mLlMore.setVisibility(View.GONE);
    }

    private void hideAllPanels() {
        // Safe to call before initEmotionKeyboard has run; nothing happens until keyboardHelper
        // exists.
        if (keyboardHelper != null) {
            keyboardHelper.hidePanels();
            mIvEmo.setImageResource(R.drawable.ic_cheat_emo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_session;
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open emoji or More panel. Only a back press with both
        // closed posts the unread events and leaves.
        if (!emojiview.isShown() && !mLlMore.isShown()) {
            //处理小红点
            ChatRepository.getInstance().clearUnread(conversation.getConversationId());
            EventBus.getDefault().post(new ChatGroupEvent(ChatGroupEvent.EditType.ed_increment_con));
            EventBus.getDefault().post(new ServicerEvent(ServiceCode.unReadNum.getValue()));
            if (mEtContent != null) {
                inputMethodManager.hideSoftInputFromWindow(mEtContent.getWindowToken(),
                        0);
            }
            super.onBackPressed();
        } else {
            hideAllPanels();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected CharSequence getTitleText() {
        return "聊天详情";
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(mEtContent, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(mEtContent);
    }
}
