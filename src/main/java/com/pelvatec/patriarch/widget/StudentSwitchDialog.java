/*
 * Builds one row per child of the session's user when constructed; a row tap writes that child's
 * id to SessionManager and closes the dialog.
 */
package com.pelvatec.patriarch.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.SessionManager;
import com.pelvatec.patriarch.net.model.StudentModel;
import com.pelvatec.patriarch.net.model.base.UserBean;

/**
 * Lists the parent's children; choosing one makes it the child in view and closes the dialog.
 */
public class StudentSwitchDialog extends Dialog {

    public StudentSwitchDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_student_switch);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout list = findViewById(R.id.llstudents);
        // Needs a logged-in session: the user and its student list are read here without checks.
        UserBean user = SessionManager.getInstance().getUser();
        long current = SessionManager.getInstance().getStudentId();
        for (final StudentModel student : user.getStudents()) {
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.listitem_student_switch, list, false);
            row.setText(student.getName());
            // The highlight is set only here, from the id current at construction, so a kept
            // dialog shown again still marks the old choice.
            row.setSelected(student.getStudentId() == current);
            row.setOnClickListener(v -> {
                // No listener is told of the change; callers see it by reading the session after
                // the dialog closes.
                SessionManager.getInstance().setStudentId(student.getStudentId());
                dismiss();
            });
            list.addView(row);
        }
    }
}
