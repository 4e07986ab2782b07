/*
 * Adds, edits or deletes one household member, who is either a child or a parent. initData fills
 * the sex and relation option lists and reads the intent extras to pick the child or parent
 * layout. When an id is given, it loads the record through getHouseholdInfo, and fillFamily then
 * switches the screen to edit mode and copies the record into the form. The pickers write each
 * choice into shared fields (sexIndex, sexCode, familyTypeIndex, birthdayCalendar) and into the
 * labels, and submit validates these before calling saveHousehold. A successful save and a
 * confirmed delete both return RESULT_OK and finish.
 */
package com.pelvatec.patriarch.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.smart.android.util.StringUtils;
import com.smart.android.util.TimeUtils;
import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.customertype.RelationConstants;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.FamilyModel;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.widget.ConfirmDialog;
import com.pelvatec.patriarch.widget.loopview.LoopPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddFamilyActivity extends BaseActivity {
    @BindView(R.id.edtname)
    EditText edtname;
    @BindView(R.id.llchild)
    LinearLayout llchild;
    @BindView(R.id.tvsex)
    TextView tvsex;
    @BindView(R.id.llparent)
    LinearLayout llparent;
    @BindView(R.id.edtphone)
    EditText edtphone;
    @BindView(R.id.tvfamilytype)
    TextView tvfamilytype;
    @BindView(R.id.tvdate)
    TextView tvdate;
    /**
     * Labels for the sex picker; index 0 maps to sex code 101 and index 1 to 102, both in the
     * picker callback and in fillFamily.
     */
    private ArrayList<String> sexOptions = new ArrayList<>();
    private int sexIndex = 0;
    /**
     * Sex code sent to the server. The starting value 100 counts as not chosen: submit refuses to
     * save a child while it is 100, and fillFamily leaves the label empty for it.
     */
    private int sexCode = 100;
    /**
     * Filled from RelationConstants.relationNames in the same order, so familyTypeIndex indexes
     * both this list and RelationConstants.relationCodes.
     */
    private ArrayList<String> familyTypeOptions = new ArrayList<>();
    private int familyTypeIndex = 0;
    private boolean isChild;
    /**
     * Record id from the "id" extra; it stays 0 when no id is given and is passed as is to
     * saveHousehold and deleteHousehold.
     */
    private long familyId;
    private TimePickerView datePicker;
    /**
     * Created by setupDatePicker and written by fillFamily without a null check, so it must exist
     * before a loaded record is filled in.
     */
    private Calendar birthdayCalendar;


    @Override
    protected void initViews() {
        super.initViews();
        // Delete flow for the top bar's right button: it asks for confirmation, calls
        // deleteHousehold, and closes with RESULT_OK only on success. The button is disabled below
        // and enabled only by fillFamily, so only a loaded record can be deleted.
        nextClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ConfirmDialog(AddFamilyActivity.this)
                        .setMessage(isChild?"删除儿童信息":"删除家长信息?")
                        .setConfirmButton("确定", new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                PatriarchApi.deleteHousehold(getFragmentActivity(), familyId, new ResultCallback() {
                                    @Override
                                    public void onResult(ApiResponse response, Object result) {
                                        if (response.isSuccess()) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                });
                            }
                        }).show();

            }
        };
        initTopBar();
        getNextButton().setEnabled(false);
        setupDatePicker(this);
    }

    @Override
    protected void initData() {
        super.initData();
        String[] relationNames = RelationConstants.relationNames;
        for (String relationName : relationNames) {
            familyTypeOptions.add(relationName);
        }
        sexOptions.add("男孩");
        sexOptions.add("女孩");

        // getExtras returns null when the intent has no extras; the screen then keeps its default
        // layout and familyId stays 0.
        if (null != getIntent().getExtras()) {
            if (getIntent().getExtras().containsKey("id")) {
                familyId = getIntent().getExtras().getLong("id");
                // The load is asynchronous, so the child/parent setup below runs first, and
                // fillFamily later overrides isChild, the title and the layout from the server
                // record.
                loadFamily();
            }
            if (getIntent().getExtras().containsKey("booleanData")) {
                isChild = getIntent().getExtras().getBoolean("booleanData");
                llchild.setVisibility(isChild ? View.VISIBLE : View.GONE);
                llparent.setVisibility(isChild ? View.GONE : View.VISIBLE);
                edtname.setHint(isChild ? "请输入儿童姓名" : "请输入家长姓名");
                setTitle(isChild ? "添加儿童信息" : "添加家长信息");
            }
        }
    }

    private void loadFamily() {
        PatriarchApi.getHouseholdInfo(this, familyId, new ResultCallback<FamilyModel>() {
            @Override
            public void onResult(ApiResponse response, FamilyModel model) {
                if (response.isSuccess()) {
                    fillFamily(model);
                }
            }
        });
    }

    /**
     * Copies a loaded record into the form and switches it to edit mode. isChild is taken from the
     * record, not from the intent, and decides which block is shown.
     */
    private void fillFamily(FamilyModel model) {
        isChild = model.isChild();
        setNextText("删除");
        getNextButton().setEnabled(true);
        setTitle(isChild ? "编辑儿童信息" : "编辑家长信息");
        edtname.setHint(isChild ? "请输入儿童姓名" : "请输入家长姓名");
        if (!TextUtils.isEmpty(model.getName())) {
            edtname.setText(model.getName());
        }
        // A birthday of 0 or less counts as unset and leaves the date label empty. A future
        // birthday is replaced by the current time before it reaches the picker and the label, so
        // a stored value one day ahead shows today. That check runs only when datePicker exists.
        if (model.getBirthday() > 0L) {
            birthdayCalendar.setTimeInMillis(model.getBirthday());
            if (datePicker != null) {
                if (model.getBirthday() > Calendar.getInstance().getTimeInMillis()) {
                    birthdayCalendar = Calendar.getInstance();
                }
                datePicker.setDate(birthdayCalendar);
            }
            tvdate.setText(TimeUtils.formatDate(birthdayCalendar.getTimeInMillis()));
        }
        if (!model.isChild()) {
            llchild.setVisibility(View.GONE);
            llparent.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getPhone())) {
                edtphone.setText(model.getPhone());
                edtphone.setSelection(model.getPhone().length());
            }


            // Finds the stored relation code in relationCodes; the same position gives the label
            // text and the picker's start index. If no code matches, familyTypeIndex is unchanged
            // and the label stays empty, so submit will ask for a relation.
            for (int i = 0; i < RelationConstants.relationCodes.length; i++) {
                if (RelationConstants.relationCodes[i].intValue() == model.getRelation()) {
                    familyTypeIndex = i;
                    tvfamilytype.setText(RelationConstants.relationNames[i]);
                    break;
                }
            }
        } else {
            llchild.setVisibility(View.VISIBLE);
            llparent.setVisibility(View.GONE);
            sexCode = model.getSex();
            // Maps the stored code to a picker index: 102 gives 1 and anything else gives 0 (e.g.
            // 101 gives 0). A code of 100 leaves the label empty, so submit still asks for the
            // sex.
            sexIndex = sexCode == 102 ? 1 : 0;
            if (sexCode != 100) {
                tvsex.setText(sexOptions.get(sexIndex));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_family;
    }

    @OnClick({R.id.tvsex, R.id.tvfamilytype, R.id.tvdate, R.id.btndo})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvsex:
                new LoopPicker(getFragmentActivity(), sexIndex, sexOptions,
                        new LoopPicker.OnSelectListener() {
                            @Override
                            public void onSelected(int index) {
                                sexIndex = index;
                                sexCode = (index == 0) ? 101 : 102;
                                tvsex.setText(sexOptions.get(index));
                            }
                        }).show();
                break;
            case R.id.tvfamilytype:
                new LoopPicker(getFragmentActivity(), familyTypeIndex, familyTypeOptions,
                        new LoopPicker.OnSelectListener() {
                            @Override
                            public void onSelected(int index) {
                                familyTypeIndex = index;
                                tvfamilytype.setText(familyTypeOptions.get(index));
                            }
                        }).show();
                break;
            case R.id.tvdate:
                if (datePicker != null) {
                    datePicker.show();
                }
                break;
            case R.id.btndo:
                submit();
                break;

        }
    }

    /**
     * Validates in order and stops at the first failure with a toast, using the field's hint as
     * the message where there is one. The order is: name; then sex for a child, or for a parent
     * the phone (empty, then format) and the relation label. The birthday is optional and is
     * parsed back from the label text.
     */
    private void submit() {
        RequestParams params = new RequestParams();
        if (TextUtils.isEmpty(edtname.getText())) {
            showToast(edtname.getHint());
            return;
        }
        if (isChild) {
            if (sexCode == 100) {
                showToast(tvsex.getHint());
                return;
            }
            params.put("sex", sexCode + "");
        } else {

            if (TextUtils.isEmpty(edtphone.getText())) {
                showToast(edtphone.getHint());
                return;
            }
            if (!StringUtils.isValidPhone(edtphone.getText().toString())) {
                showToast("请输入正确的手机号");
                return;
            }
            params.put("phone", edtphone.getText().toString());
            if (TextUtils.isEmpty(tvfamilytype.getText())) {
                showToast(tvfamilytype.getHint());
                return;
            }
            params.put("relation", RelationConstants.relationCodes[familyTypeIndex] + "");
        }
        params.put("name", edtname.getText().toString());

        if (!TextUtils.isEmpty(tvdate.getText())) {
            params.put("birthday", TimeUtils.parseDate(true, tvdate.getText().toString()));
        }
        // isChild is sent as 1 or 0, while familyId is passed separately and is 0 for a record
        // that was never loaded.
        params.put("isChild", isChild ? 1 : 0);
        PatriarchApi.saveHousehold(this, familyId, params, new ResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object result) {
                if (response.isSuccess()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Builds the birthday picker once, limited to 1 January 1900 through the current moment and
     * starting at birthdayCalendar; its callback updates both the label and birthdayCalendar. When
     * the picker has a dialog, its container is stretched to full width and the window is anchored
     * to the bottom with a slide animation.
     */
    private void setupDatePicker(Context context) {
        if (datePicker == null) {
            birthdayCalendar = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            startDate.set(1900, 0, 1);
            // Setting only year, month and day keeps the current time of day, so the end bound is
            // the moment of setup.
            endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

            datePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tvdate.setText(TimeUtils.formatDate(date.getTime()));
                    birthdayCalendar.setTime(date);
                }
            })
                    .setTitleText("出生日期")
                    .setTitleColor(getResources().getColor(R.color.color_gray_3))
                    .setCancelColor(getResources().getColor(R.color.color_gray_3))
                    .setSubmitColor(getResources().getColor(R.color.color_gray_3))
                    .setBgColor(Color.WHITE)
                    .setDate(birthdayCalendar)
                    .setRangDate(startDate, endDate)
                    .isDialog(true).build();
        }

        Dialog dialog = datePicker.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }
}
