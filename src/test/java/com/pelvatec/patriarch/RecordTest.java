package com.pelvatec.patriarch;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.widget.refreshloadlistview.rrecyclerview.RrecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The records tab: the child in view, its growth records page by page, switching child.
 */
public class RecordTest extends AppTestBase {

    private RecyclerView list(MainActivity main) {
        return ((RrecyclerView) main.findViewById(R.id.recyclerview)).recyclerView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the list to hold this many rows (+ the footer) and be done refreshing. */
    private void waitForRows(MainActivity main, int rows) {
        RrecyclerView view = main.findViewById(R.id.recyclerview);
        waitFor(() -> list(main).getAdapter().getItemCount() == rows + 1 && !view.isRefreshing());
    }

    /** A drag upwards at the end of the list, which asks for older days. */
    private void dragUp(MainActivity main) {
        RrecyclerView view = main.findViewById(R.id.recyclerview);
        list(main).scrollToPosition(list(main).getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
    }

    @Test
    public void theRecordsOfTheChildLoadDayByDay() {
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        assertEquals("王小明", text(main.getWindow().getDecorView(), R.id.subscription_title));
        // the newest three days: four records
        waitForRows(main, 4);
        View first = list(main).getLayoutManager().findViewByPosition(0);
        assertEquals("语言活动：小熊过河", text(first, R.id.tvtitle));
        assertEquals(3, ((FlowLayout) first.findViewById(R.id.flow_layout)).getChildCount());
        dragUp(main);
        waitForRows(main, 7);
        dragUp(main);
        waitForRows(main, 8);
        assertEquals(View.GONE, main.findViewById(R.id.llempty).getVisibility());
    }

    @Test
    public void switchingChildReloadsTheRecords() {
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        waitForRows(main, 4);
        click(main, R.id.tvswitch);
        ViewGroup students = ShadowDialog.getLatestDialog().findViewById(R.id.llstudents);
        assertEquals(2, students.getChildCount());
        students.getChildAt(1).performClick();
        waitForRows(main, 2);
        assertEquals("王小红", text(main.getWindow().getDecorView(), R.id.subscription_title));
        assertEquals(2002, SessionManager.getInstance().getStudentId2());
    }

    @Test
    public void aChildWithoutRecordsShowsTheEmptyView() {
        PatriarchApi.login(app, false, "13800000002", "xyz789", (response, user) -> {
            SessionManager.getInstance().setUser((UserBean) user);
            SessionManager.getInstance().setUserId(((UserBean) user).getPersonId());
        });
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> main.findViewById(R.id.llempty).getVisibility() == View.VISIBLE);
        assertEquals("李乐乐", text(main.getWindow().getDecorView(), R.id.subscription_title));
    }
}
