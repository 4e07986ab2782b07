/*
 * Tests the records tab of MainActivity against the test server: the child's name in the title,
 * records loaded a page of days at a time by dragging up at the end of the list, photos and
 * attachments that open viewers, switching child, and an account with no records. The list is the
 * RecyclerView inside RrecyclerView, whose adapter counts one footer after the records, so counts
 * are read as rows plus one. Scrolling and touch steps idle the main looper so layout is current
 * before views are looked up by position.
 */
package com.pelvatec.patriarch;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.net.model.base.UserBean;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.chatgroup.PhotoGalleryActivity;
import com.pelvatec.patriarch.ui.video.VideoPlayActivity;
import com.pelvatec.patriarch.widget.SpeedPlayer;
import com.pelvatec.patriarch.widget.refreshloadlistview.rrecyclerview.RrecyclerView;
import com.smart.android.ui.files.FileOpener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import map.android.com.lib.FileDownloadManager;
import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.FileLookTXActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The records tab: the child in view, its growth records page by page, switching child.
 */
public class RecordTest extends AppTestBase {

    /**
     * RrecyclerView wraps a plain RecyclerView; the helpers work on the inner one.
     */
    private RecyclerView list(MainActivity main) {
        return ((RrecyclerView) main.findViewById(R.id.recyclerview)).recyclerView;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the list to hold this many rows (+ the footer) and be done refreshing. */
    private void waitForRows(MainActivity main, int rows) {
        RrecyclerView view = main.findViewById(R.id.recyclerview);
        // Both must hold: the count includes the footer, and refreshing has ended before the next
        // step.
        waitFor(() -> list(main).getAdapter().getItemCount() == rows + 1 && !view.isRefreshing());
    }

    /** A drag upwards at the end of the list, which asks for older days. */
    private void dragUp(MainActivity main) {
        RrecyclerView view = main.findViewById(R.id.recyclerview);
        // The last item is brought into view and laid out first, since the drag must start at the
        // end of the list.
        list(main).scrollToPosition(list(main).getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Down at y 400, move to 100, up at 100: a 300-pixel upward drag at x 100, all events
        // stamped with the same time.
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
        // Position 0 holds the newest record.
        View first = list(main).getLayoutManager().findViewByPosition(0);
        assertEquals("语言活动：小熊过河", text(first, R.id.tvtitle));
        assertEquals(3, ((FlowLayout) first.findViewById(R.id.flow_layout)).getChildCount());
        dragUp(main);
        // Each drag adds a page: 4 rows, then 7, then 8.
        waitForRows(main, 7);
        dragUp(main);
        waitForRows(main, 8);
        assertEquals(View.GONE, main.findViewById(R.id.llempty).getVisibility());
        // a refresh that fails empties the list on screen as well
        server.stop();
        RrecyclerView view = main.findViewById(R.id.recyclerview);
        // The earlier drags may leave the content offset; the refresh waits until it is back at
        // the top.
        waitFor(() -> view.getContentView().getTop() == 0);
        view.autoRefresh();
        // With the server stopped the refresh fails, and the adapter keeps only the footer.
        waitFor(() -> list(main).getAdapter().getItemCount() == 1 && !view.isRefreshing());
        assertEquals(1, list(main).getChildCount());
    }

    /** The record at this position, scrolled into view. */
    private View row(MainActivity main, int position) {
        // Scrolling then idling lays the row out so findViewByPosition can return it.
        list(main).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list(main).getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aRecordsPhotosAndAttachmentsOpen() throws Exception {
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        waitForRows(main, 4);
        // yesterday's homework: three photos, a plan and a note
        ((RecyclerView) row(main, 2).findViewById(R.id.rv_pic)).getChildAt(1).findViewById(R.id.image_photo).performClick();
        Intent photos = nextStarted(main);
        assertEquals(PhotoGalleryActivity.class.getName(), photos.getComponent().getClassName());
        PhotoGalleryActivity viewer = start(PhotoGalleryActivity.class, photos);
        assertEquals(3, ((ViewPager) viewer.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.GONE, viewer.findViewById(R.id.llbottom).getVisibility());

        RecyclerView files = row(main, 2).findViewById(R.id.fileListview);
        assertEquals("本周学习计划.pdf", text(files.getChildAt(0), R.id.tvtitle));
        File plan = new File("stubs/server/files/plan.pdf");
        // The download lands in the download folder, named by the md5 of the file's URL plus
        // ".pdf".
        File downloaded = new File(FileDownloadManager.getDownloadDir(), FileLookTXActivity.md5(server.baseUrl() + "/files/plan.pdf") + ".pdf");
        // an empty copy left by an interrupted download is fetched again
        downloaded.getParentFile().mkdirs();
        downloaded.createNewFile();
        files.getChildAt(0).performClick();
        FileLookTXActivity document = start(FileLookTXActivity.class, nextStarted(main));
        assertEquals("本周学习计划.pdf", text(document.getWindow().getDecorView(), R.id.tvtitle));
        // The wait ends when the whole file has been written; the bytes are then compared with the
        // source.
        waitFor(() -> downloaded.length() == plan.length());
        assertArrayEquals(Files.readAllBytes(plan.toPath()), Files.readAllBytes(downloaded.toPath()));
        // a file on the device is shown from its path, under its title
        FuJianModel local = new FuJianModel();
        local.setTitle("学习计划");
        local.setUrl(plan.getAbsolutePath());
        FileOpener.open(main, local);
        FileLookTXActivity shown = start(FileLookTXActivity.class, nextStarted(main));
        // A local file is shown by name and size in bytes, e.g. a 1024-byte file reads "plan.pdf
        // (1024 B)".
        assertEquals("plan.pdf (" + plan.length() + " B)", ((TextView) ((ViewGroup) shown.findViewById(R.id.mSuperFileView)).getChildAt(0)).getText().toString());

        dragUp(main);
        waitForRows(main, 7);
        // the song's video and recording play in the player
        files = row(main, 4).findViewById(R.id.fileListview);
        files.getChildAt(1).performClick();
        Intent play = nextStarted(main);
        VideoPlayActivity player = start(VideoPlayActivity.class, play);
        // The player is given the recording's URL on the server.
        assertEquals(server.baseUrl() + "/files/voice.mp3", ((SpeedPlayer) player.findViewById(R.id.player)).getPlayUrl());
    }

    @Test
    public void switchingChildReloadsTheRecords() {
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        waitForRows(main, 4);
        click(main, R.id.tvswitch);
        // The switch dialog lists both children; choosing the second reloads the list with its two
        // records and stores student 2002.
        ViewGroup students = ShadowDialog.getLatestDialog().findViewById(R.id.llstudents);
        assertEquals(2, students.getChildCount());
        students.getChildAt(1).performClick();
        waitForRows(main, 2);
        assertEquals("王小红", text(main.getWindow().getDecorView(), R.id.subscription_title));
        assertEquals(2002, SessionManager.getInstance().getStudentId());
    }

    @Test
    public void aChildWithoutRecordsShowsTheEmptyView() {
        // Logs in as another account through the API rather than the screen, storing the user and
        // its person id in the session.
        PatriarchApi.login(app, false, "13800000002", "xyz789", (response, user) -> {
            SessionManager.getInstance().setUser((UserBean) user);
            SessionManager.getInstance().setUserId(((UserBean) user).getPersonId());
        });
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
        MainActivity main = start(MainActivity.class, new Intent());
        // Without records the empty view becomes visible, while the title still names the child.
        waitFor(() -> main.findViewById(R.id.llempty).getVisibility() == View.VISIBLE);
        assertEquals("李乐乐", text(main.getWindow().getDecorView(), R.id.subscription_title));
    }
}
