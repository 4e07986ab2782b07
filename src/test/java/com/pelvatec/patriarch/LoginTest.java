/*
 * Drives the login screens end to end against the test server, typing into views and clicking them
 * through the AppTestBase helpers, then checking which activity was started next and whether
 * SessionManager holds a user. The SMS and password paths use the same LoginActivity, switched by
 * the password radio button. The forgotten-password test walks three screens, each started from
 * the intent the one before it launched, and ends by logging in again with the new password so the
 * change is seen on the server. The last test spoils the stored token and expects an API call to
 * end the session.
 */
package com.pelvatec.patriarch;

import android.content.Intent;

import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.ui.MainActivity;
import com.pelvatec.patriarch.ui.login.ForgetPwdFirstActivity;
import com.pelvatec.patriarch.ui.login.ForgetPwdThreeActivity;
import com.pelvatec.patriarch.ui.login.ForgetPwdTwoActivity;
import com.pelvatec.patriarch.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in by SMS code and by password, the forgotten-password chain, and a lost token.
 */
public class LoginTest extends AppTestBase {

    /** Asks for a code on the screen and returns the one the server issued. */
    private String requestCode(LoginActivity login) {
        // The code is never handed to the test directly, so it is read back from the server once
        // the screen has asked for one.
        type(login, R.id.et_mobile, PHONE);
        click(login, R.id.btn_retry);
        // The request is asynchronous; waitFor polls until the server has recorded a code for this
        // number.
        waitFor(() -> server.captchaFor(PHONE) != null);
        return server.captchaFor(PHONE);
    }

    @Test
    public void logInWithTheSmsCode() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        String code = requestCode(login);
        // After a code is issued the retry button must be disabled.
        assertFalse(login.findViewById(R.id.btn_retry).isEnabled());
        type(login, R.id.et_vcode, code);
        click(login, R.id.btn_login);
        // The main screen must be the activity launched next, and the login screen must close
        // behind it.
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertEquals("王小明", SessionManager.getInstance().getUser().getStudents().get(0).getName());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        String code = requestCode(login);
        // Types a code certain to differ from the issued one: if the server issued 1111 the test
        // sends 2222, otherwise 1111.
        type(login, R.id.et_vcode, code.equals("1111") ? "2222" : "1111");
        click(login, R.id.btn_login);
        // The server's error text reaches the user only as a toast shown after the reply arrives,
        // hence the wait.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must start no activity and leave no session.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    /**
     * Shared by the password test and by the end of the reset flow, where it opens a fresh login
     * screen.
     */
    private void logInWithPassword(String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Password mode is chosen before the account and password are typed.
        click(login, R.id.rb_pwd);
        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void logInWithThePassword() {
        logInWithPassword(PASSWORD);
    }

    @Test
    public void aForgottenPasswordIsResetWithACode() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.rb_pwd);
        click(login, R.id.tv_forget_password);
        Intent intent = nextStarted(login);
        assertEquals(ForgetPwdFirstActivity.class.getName(), intent.getComponent().getClassName());

        ForgetPwdFirstActivity first = start(ForgetPwdFirstActivity.class, intent);
        type(first, R.id.et_mobile, PHONE);
        click(first, R.id.btnnext);
        intent = nextStarted(first);
        // The number typed on the first screen travels to the next one as its "strData" extra.
        assertEquals(PHONE, intent.getStringExtra("strData"));

        ForgetPwdTwoActivity two = start(ForgetPwdTwoActivity.class, intent);
        // The code typed is the one the server holds for the number.
        type(two, R.id.edtvcode, server.captchaFor(PHONE));
        click(two, R.id.btnnext);
        intent = nextStarted(two);

        ForgetPwdThreeActivity three = start(ForgetPwdThreeActivity.class, intent);
        // A five-character password is refused with the input_pwd prompt and the screen stays; the
        // six-character one below is accepted.
        type(three, R.id.edtPwd, "new12");
        click(three, R.id.btnnext);
        assertEquals(login.getString(R.string.input_pwd), ShadowToast.getTextOfLatestToast());
        type(three, R.id.edtPwd, "new123");
        click(three, R.id.btnnext);
        // A successful reset closes all three reset screens, while the login screen they came from
        // stays open.
        waitFor(() -> three.isFinishing() && two.isFinishing() && first.isFinishing());
        assertFalse(login.isFinishing());

        // Logging in anew with the new password shows the server kept the change.
        logInWithPassword("new123");
    }

    @Test
    public void aLostTokenReturnsToLogin() {
        logIn();
        MainActivity main = start(MainActivity.class, new Intent());
        // With the stored token replaced, the request must send the user back to login, close the
        // main screen and clear the session; the callback is empty because only that outcome is
        // checked.
        SessionManager.getInstance().getUserPrefs().setAccessToken("expired");
        PatriarchApi.getPersonInfo(main, (response, user) -> { });
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }
}
