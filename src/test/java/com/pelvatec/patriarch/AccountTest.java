/*
 * Drives the account screens in Robolectric against the test server from AppTestBase. Each step
 * starts the next activity from the intent the previous one launched, types into fields, clicks
 * buttons and checks toasts, texts and which screens finish. The phone and password tests end by
 * logging in with the new credentials, so they pass only if the server really stored the change.
 */
package com.pelvatec.patriarch;

import android.app.Activity;
import android.content.Intent;

import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.SplashActivity;
import com.pelvatec.patriarch.ui.login.ChangeAreaActivity;
import com.pelvatec.patriarch.ui.login.ChangeMobileFirstActivity;
import com.pelvatec.patriarch.ui.login.ChangeMobileSecondActivity;
import com.pelvatec.patriarch.ui.login.ChangeMobileSuccessActivity;
import com.pelvatec.patriarch.ui.login.ChangePwdFirstActivity;
import com.pelvatec.patriarch.ui.login.ChangePwdTwoActivity;
import com.pelvatec.patriarch.ui.login.LoginActivity;
import com.pelvatec.patriarch.ui.mine.AccountManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.pelvatec.patriarch.BillsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account page, changing the phone number and the password, and leaving the app.
 */
public class AccountTest extends AppTestBase {

    /** Starts the screen the intent names and returns it. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        // The target is checked before the screen is built, and the same intent is reused so its
        // extras reach the new screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Logs in on the login screen with a password. */
    private void logInWith(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.rb_pwd);
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        // Reaching MainActivity is the only sign checked that the login worked.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void thePhoneIsChangedWithACodeAndLogsOut() {
        logIn();
        AccountManagerActivity account = start(AccountManagerActivity.class, new Intent());
        // The middle four of the eleven digits are masked.
        assertEquals("138****0001", text(account, R.id.tvphone));
        click(account, R.id.llphone);
        ChangeMobileFirstActivity first = next(account, ChangeMobileFirstActivity.class);
        click(first, R.id.llarea);
        Intent area = nextStarted(first);
        ChangeAreaActivity areas = start(ChangeAreaActivity.class, area);
        click(areas, R.id.tvtw);
        // Results are not routed between activities here, so the area screen's result code and
        // intent are handed to the first screen by hand.
        shadowOf(first).receiveResult(area, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("+886", text(first, R.id.tvarea_num));
        type(first, R.id.et_mobile, "13900000009");
        click(first, R.id.btnnext);
        ChangeMobileSecondActivity second = next(first, ChangeMobileSecondActivity.class);
        // The code is the one the server holds for the new number.
        type(second, R.id.et_vcode, server.captchaFor("13900000009"));
        click(second, R.id.btnnext);
        ChangeMobileSuccessActivity success = next(second, ChangeMobileSuccessActivity.class);
        assertEquals("请使用新手机号139****0009登录", text(success, R.id.tvcontent));
        click(success, R.id.btnlogin);
        assertEquals(SplashActivity.class.getName(), nextStarted(success).getComponent().getClassName());
        assertTrue(success.isFinishing() && account.isFinishing());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // Logging in with the new number and the unchanged password proves the server moved the
        // account.
        logInWith("13900000009", PASSWORD);
    }

    @Test
    public void thePasswordIsChangedAfterTheOldOneIsChecked() {
        logIn();
        AccountManagerActivity account = start(AccountManagerActivity.class, new Intent());
        click(account, R.id.tvpwd);
        ChangePwdFirstActivity first = next(account, ChangePwdFirstActivity.class);
        type(first, R.id.edtpwd, "abc124");
        click(first, R.id.btndo);
        // The old password is checked by the server, so the test waits for the toast instead of
        // asserting right after the click.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(first).getNextStartedActivity());
        type(first, R.id.edtpwd, PASSWORD);
        click(first, R.id.btndo);
        ChangePwdTwoActivity two = next(first, ChangePwdTwoActivity.class);
        type(two, R.id.edtone, "new456");
        type(two, R.id.edttwo, "new457");
        click(two, R.id.btndo);
        // The mismatch toast is checked right after the click, so this check happens on the screen
        // without a request.
        assertEquals(app.getString(R.string.two_pwd_error), ShadowToast.getTextOfLatestToast());
        type(two, R.id.edttwo, "new456");
        click(two, R.id.btndo);
        ChangeMobileSuccessActivity success = next(two, ChangeMobileSuccessActivity.class);
        click(success, R.id.btnlogin);
        assertTrue(two.isFinishing() && first.isFinishing() && account.isFinishing());
        // The logout is explicit here, so the next login starts with no session.
        SessionManager.getInstance().logout();
        logInWith(PHONE, "new456");
    }

    @Test
    public void backTwiceLeavesTheApp() {
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        main.onBackPressed();
        assertEquals(app.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
