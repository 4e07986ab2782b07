/*
 * Exercises the mine tab of MainActivity after a login: the profile name, the notice marquee and
 * pull-to-refresh, the links that each start one activity, web pages opened with the session,
 * editing the name and photo, and logout. mineTab builds the main screen through a kept
 * ActivityController and waits for the notices bar before any test touches it. Later steps follow
 * intents with nextStarted, start the target screens by hand, and pass results back with
 * receiveResult, since the shown steps never return them on their own.
 */
package com.pelvatec.patriarch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gongwen.marqueen.SimpleMarqueeView;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.chatgroup.MessageActivity;
import com.pelvatec.patriarch.ui.login.LoginActivity;
import com.pelvatec.patriarch.ui.mine.AccountManagerActivity;
import com.pelvatec.patriarch.ui.mine.AlbumManagerActivity;
import com.pelvatec.patriarch.ui.mine.MWebActivity;
import com.pelvatec.patriarch.ui.mine.MineNoticeListActivity;
import com.pelvatec.patriarch.ui.mine.MyInfoActivity;
import com.pelvatec.patriarch.ui.mine.NicknameChaneActivity;
import com.pelvatec.patriarch.ui.mine.SchoolActListActivity;
import com.pelvatec.patriarch.ui.mine.order.BillManagerActivity;
import com.pelvatec.patriarch.widget.refreshloadlistview.PullRefresfView;
import com.pelvatec.patriarch.widget.refreshloadlistview.rrecyclerview.RrecyclerView;
import com.smart.android.imagepickerlib.bean.ImageItem;
import com.smart.android.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

import static com.pelvatec.patriarch.BillsTest.confirm;
import static com.pelvatec.patriarch.BillsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab: profile, notices, about, my info, its links, and logging out.
 */
public class MineTest extends AppTestBase {

    /**
     * Kept so the rename test can pause and resume the same main screen and see the name redrawn.
     */
    private ActivityController<MainActivity> mainScreen;

    /** Logs in and opens the mine tab, whose notices have loaded. */
    private MainActivity mineTab() {
        logIn();
        // Built through a controller rather than start so its lifecycle can be driven later.
        mainScreen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = mainScreen.get();
        click(main, R.id.tab_mine);
        // The notices bar turning visible is taken as the sign that the notices have loaded.
        waitFor(() -> main.findViewById(R.id.llhorn).getVisibility() == View.VISIBLE);
        return main;
    }

    /**
     * Clicks a view and returns the class name of the activity that click started.
     */
    private String opened(Activity from, int id) {
        click(from, id);
        return nextStarted(from).getComponent().getClassName();
    }

    @Test
    public void theTabShowsTheParentNoticesAndLinks() {
        MainActivity main = mineTab();
        assertEquals("王建国", text(main, R.id.tvname));
        SimpleMarqueeView marquee = main.findViewById(R.id.marqueeView);
        assertEquals(2, marquee.getChildCount());
        PullRefresfView pull = main.findViewById(R.id.pullView);
        // autoRefresh sets the refreshing state at once; the wait then lets the reload end before
        // the links are clicked.
        pull.autoRefresh();
        assertTrue(pull.isRefreshing());
        waitFor(() -> !pull.isRefreshing());
        // Each link must start its own screen; one intent is read per click.
        assertEquals(MessageActivity.class.getName(), opened(main, R.id.btn_next));
        assertEquals(BillManagerActivity.class.getName(), opened(main, R.id.tvminebill));
        assertEquals(SchoolActListActivity.class.getName(), opened(main, R.id.tvschoolact));
        assertEquals(AlbumManagerActivity.class.getName(), opened(main, R.id.tvalbum));
        assertEquals(AccountManagerActivity.class.getName(), opened(main, R.id.tvaccount));
        assertEquals(MyInfoActivity.class.getName(), opened(main, R.id.llinfo));
    }

    @Test
    public void noticesOpenTheirPagesWithTheSession() {
        MainActivity main = mineTab();
        SimpleMarqueeView marquee = main.findViewById(R.id.marqueeView);
        // Tapping a marquee notice opens WebActivity on that notice's page, built from the
        // server's base URL and the notice id.
        marquee.getChildAt(0).performClick();
        Intent page = nextStarted(main);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/h5/notice/8001.html", page.getStringExtra("uri"));

        click(main, R.id.tvnoticemore);
        Intent intent = nextStarted(main);
        assertEquals(MineNoticeListActivity.class.getName(), intent.getComponent().getClassName());
        MineNoticeListActivity list = start(MineNoticeListActivity.class, intent);
        RrecyclerView notices = list.findViewById(R.id.rrecyclerview);
        // Five notices and the list's footer.
        waitFor(() -> notices.recyclerView.getAdapter() != null && notices.recyclerView.getAdapter().getItemCount() == 6);
        // Row 1 is the second notice; its page must also carry the session as a cookie string.
        notices.recyclerView.getChildAt(1).performClick();
        page = nextStarted(list);
        assertEquals(server.baseUrl() + "/h5/notice/8002.html", page.getStringExtra("uri"));
        // The cookie joins session id and organisation id, e.g. session abc and org 7 give
        // accesstoken=abc;root=7.
        assertEquals(String.format("accesstoken=%s;root=%d", SessionManager.getInstance().getSessionId(),
                SessionManager.getInstance().getOrgId()), page.getStringExtra("cookies"));
        WebActivity web = start(WebActivity.class, page);
        // WebActivity puts its WebView first in the container, which lets the URL actually loaded
        // be checked.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.web_view_container)).getChildAt(0);
        assertEquals(server.baseUrl() + "/h5/notice/8002.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aboutUsLoadsFromTheAppsServer() {
        MainActivity main = mineTab();
        click(main, R.id.tvaboutus);
        Intent intent = nextStarted(main);
        // The about page comes from the app's own server, with the app version and type as query
        // parameters.
        String about = server.baseUrl() + "/admin/static/h5/about.html?version=1.3.4&apptype=103";
        assertEquals(about, intent.getStringExtra("uri"));
        MWebActivity web = start(MWebActivity.class, intent);
        assertEquals(about, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // a secure page loads no plain-HTTP scripts into the bridge
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) web.findViewById(R.id.webview)).getSettings().getMixedContentMode());
    }

    @Test
    public void myNameAndPhotoAreChanged() {
        MainActivity main = mineTab();
        click(main, R.id.llinfo);
        MyInfoActivity info = start(MyInfoActivity.class, nextStarted(main));
        assertEquals("王建国", text(info, R.id.tvname));

        click(info, R.id.llname);
        Intent intent = nextStarted(info);
        assertEquals("王建国", intent.getStringExtra("strData"));
        NicknameChaneActivity nickname = start(NicknameChaneActivity.class, intent);
        // An empty name must be refused: the screen stays open.
        type(nickname, R.id.edtname, "");
        click(nickname, R.id.btn_next);
        assertFalse(nickname.isFinishing());
        type(nickname, R.id.edtname, "王大明");
        click(nickname, R.id.btn_next);
        // Saving may finish the screen only after the request returns, so the test waits for it.
        waitFor(nickname::isFinishing);
        // The nickname screen's result is passed back by hand so the info screen can show the new
        // name.
        shadowOf(info).receiveResult(intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        assertEquals("王大明", text(info, R.id.tvname));

        // Camera permission is granted first; with it refused the photo chooser is not offered, as
        // PhotoTest shows.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(info, R.id.lllogo);
        // The album option of the chooser dialog starts the image picker.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent picker = nextStarted(info);
        ImageItem photo = new ImageItem();
        // The photo is a file among the server's stubs, so a real file exists at this path.
        photo.path = new File("stubs/server/files/photo1.png").getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(photo);
        // Imitates the picker's reply: code 1004 with the chosen items under "extra_result_items".
        shadowOf(info).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        // String.valueOf turns a missing avatar into "null", so the poll keeps waiting instead of
        // failing on null.
        waitFor(() -> String.valueOf(SessionManager.getInstance().getUser().getAvatar()).startsWith(server.baseUrl() + "/files/"));

        // Pausing and resuming the tab must redraw the profile with the changed name.
        mainScreen.pause().resume();
        assertEquals("王大明", text(main, R.id.tvname));
    }

    @Test
    public void logoutConfirmsAndReturnsToLogin() {
        MainActivity main = mineTab();
        click(main, R.id.btnlogout);
        // confirm accepts the logout dialog; the main screen must then close and the session be
        // cleared.
        confirm();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }
}
