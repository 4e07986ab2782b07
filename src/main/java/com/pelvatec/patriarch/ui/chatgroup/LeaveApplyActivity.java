/*
 * Collects a leave request for the user's first student and sends it as a LEAVE chat message.
 * initData sets the date to today, fills in the student's name and class, and reads the teacher id
 * from the "id" extra. click opens the date picker or the time-slot dialog, or submits.
 * submitLeave checks the slot and the reason, builds a JSON payload and a readable text, and sends
 * them through SmackService to the teacher. On success it posts the message as a one-element list
 * on EventBus and closes.
 */
package com.pelvatec.patriarch.ui.chatgroup;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pelvatec.dblibrary.ChatRepository;
import com.pelvatec.dblibrary.dbmodel.ChatMessage;
import com.pelvatec.dblibrary.dbmodel.Conversation;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.customertype.MessageType;
import com.pelvatec.patriarch.net.SmackService;
import com.pelvatec.patriarch.net.model.StudentModel;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.widget.TimeSlotDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

//请假申请
@Deprecated
public class LeaveApplyActivity extends BaseActivity {
    @BindView(R.id.ivlogo)
    CircleImageView ivlogo;
    @BindView(R.id.tvname)
    TextView tvname;
    @BindView(R.id.tvintro)
    TextView tvintro;
    @BindView(R.id.tvtime)
    TextView tvtime;
    @BindView(R.id.tvtime_duan)
    TextView tvtime_duan;
    @BindView(R.id.edtreason)
    EditText edtreason;
    @BindView(R.id.btndo)
    Button btndo;

    /**
     * Stays 0 when the user has no students, and the payload then carries 0.
     */
    private long studentId;

    @Override
    protected void initViews() {
        super.initViews();

        initTopBar();
    }

    @Override
    protected void initData() {
        super.initData();

        final Calendar calendar = Calendar.getInstance();
        // year, month and day hold the picker's values; month is zero-based as in Calendar
        // (January is 0), and updateDateText adds one for display.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        updateDateText();

        UserBean userModel = SessionManager.getInstance().getUser();
        if (null != userModel) {
            ArrayList<StudentModel> studentList = userModel.getStudents();
            if (studentList != null && !studentList.isEmpty()) {
                StudentModel student = studentList.get(0);
                // Only the first student in the list is used.
                studentId = student.getStudentId();

                tvname.setText(student.getName());
                tvintro.setText(getString(R.string.classroomname, student.getClassRoomName()));

            }
        }
        // targetId stays null when the intent carries no "id" extra.
        targetId = getIntent().getStringExtra("id");
    }

    private String targetId;

    /**
     * The picker passes a zero-based month, which matches the fields.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            LeaveApplyActivity.this.year = year;
            LeaveApplyActivity.this.month = month;
            LeaveApplyActivity.this.day = day;
            updateDateText();
        }
    };
    /**
     * 0 means no slot has been chosen and blocks submitting; the dialog stores 100, 101 or 102 for
     * positions 0, 1 and 2.
     */
    private int timeSlot;
    private int year;
    private int month;
    private int day;

    @OnClick({
        R.id.btndo,
        R.id.lltime_duan,
        R.id.lltime
    })
    public void click(View v) {

        switch (v.getId()) {
            case R.id.lltime: //时间

                int theme = AlertDialog.THEME_HOLO_LIGHT;
                // Opens on the date already chosen rather than on today.
                DatePickerDialog dialog = new DatePickerDialog(getFragmentActivity(), theme, dateSetListener, year, month, day);
                dialog.show();

                break;
            case R.id.lltime_duan: //时间段

                TimeSlotDialog timeSlotDialog = new TimeSlotDialog(this);
                timeSlotDialog.setOnSelectListener((slotDialog, selectPos) -> {
                    // Positions 0 to 2 overwrite this value below; any other position keeps the
                    // raw index and leaves the label unchanged.
                    timeSlot = selectPos;

                    if (selectPos == 0) {
                        tvtime_duan.setText(getString(R.string.am));
                        timeSlot = 100;
                    } else if (selectPos == 1) {
                        tvtime_duan.setText(getString(R.string.pm));
                        timeSlot = 101;
                    } else if (selectPos == 2) {
                        tvtime_duan.setText(getString(R.string.allday));
                        timeSlot = 102;
                    }

                });
                timeSlotDialog.show();

                break;
            case R.id.btndo: //进行请假
                submitLeave();
                break;
        }

    }

    private void submitLeave() {
        // The slot is checked before the reason, so the user hears about a missing slot first.
        if (timeSlot == 0) {
            showToast(getString(R.string.choose_leave_timeduan));
            return;
        }
        if (TextUtils.isEmpty(edtreason.getText())) {
            showToast(getString(R.string.input_leave_reason));
            return;
        }
        if (!checkNetwork()) {
            return;
        }

        if (!TextUtils.isEmpty(edtreason.getText())) {
            String reason = edtreason.getText().toString();
            // A leave message to the teacher of the conversation, waiting (100) for review.
            long teacherId = Long.parseLong(targetId);
            Conversation conversation = ChatRepository.getInstance().findByTarget(teacherId);
            HashMap<String, Object> leave = new HashMap<>();
            leave.put("verifyStatus", 100);
            leave.put("studentId", studentId);
            leave.put("date", tvtime.getText().toString());
            leave.put("timeSlot", timeSlot);
            leave.put("reason", reason);
            // With no stored conversation for this teacher, the message carries conversation id 0.
            // The text joins the student name, date text and slot label with spaces, then puts the
            // reason on its own line.
            ChatMessage message = SmackService.newMessage(conversation != null ? conversation.getConversationId() : 0,
                    MessageType.LEAVE.getValue(), tvname.getText() + " " + tvtime.getText() + " " + tvtime_duan.getText() + "\n" + reason,
                    new Gson().toJson(leave));
            message.setTitle(getString(R.string.leave_apply));
            // If sending fails, the activity stays open with the form filled in, so the user can
            // try again.
            if (!SmackService.send(teacherId, message)) {
                showToast(getString(R.string.network_off));
                return;
            }
            ArrayList<ChatMessage> messages = new ArrayList<>();
            messages.add(message);
            // Posted as ArrayList<ChatMessage>, the type MessageFragment subscribes to, so an open
            // message view can append it without reloading.
            EventBus.getDefault().post(messages);
            finish();
        }

    }

    public void updateDateText() {
        // Zero-pads month and day to two digits: month index 2 with day 5 gives "03" and "05", so
        // the text reads year-03-05.
        String monthText = "" + (month + 1);
        String dayText = "" + day;
        if ((month + 1) < 10) {
            monthText = "0" + (month + 1);
        }
        if ((day) < 10) {
            dayText = "0" + (day);
        }

        StringBuffer buf = new StringBuffer();
        buf.append(year).append("-").append(monthText).append("-").append(dayText);
        // The payload's "date" field and the message text both read this text, so its format is
        // what the receiver gets.
        tvtime.setText(buf);
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.leave_apply);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_apply;
    }
}
