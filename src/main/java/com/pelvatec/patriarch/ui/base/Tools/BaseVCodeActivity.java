/*
 * Base for screens where a user types a phone number and an SMS verification code. The resend
 * button (R.id.btn_retry) is enabled only while the phone passes StringUtils.isPhoneNumber and no
 * countdown is running. A click checks the network, starts the inherited countdown and asks
 * PatriarchApi for a code of the subclass's VCodeType. Ticks rewrite the button label, and the end
 * of the countdown restores it. A failed send ends the countdown early. Call initCodeViews after
 * the layout is set, then addPhoneWatcher.
 */
package com.pelvatec.patriarch.ui.base.Tools;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xz.android.net.ApiResponse;
import com.xz.android.net.internal.ResultCallback;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.app.DebugFlags;
import com.pelvatec.patriarch.customertype.VCodeType;
import com.pelvatec.patriarch.net.PatriarchApi;
import com.pelvatec.patriarch.utils.StringUtils;

public abstract class BaseVCodeActivity extends TimerActivity {
    /**
     * True when both phone and code validate. It is refreshed only by phone text changes through
     * addPhoneWatcher.
     */
    protected boolean codeReady;

    protected EditText phoneInput;
    protected EditText codeInput;
    @Deprecated
    protected Button legacyResendButton;
    private Button resendButton;

    protected void initCodeViews() {
        resendButton = findViewById(R.id.btn_retry);
        if (resendButton != null) {
            resendButton.setOnClickListener(retryClickListener);
        }
        phoneInput = findViewById(R.id.et_mobile);
        codeInput = findViewById(R.id.et_vcode);
        if (legacyResendButton != null) {
            legacyResendButton.setOnClickListener(retryClickListener);
        }
        // The button starts disabled until checkPhone sees a valid number.
        setResendEnabled(false);
    }

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a view with id btn_retry triggers a resend.
            switch (v.getId()) {
                case R.id.btn_retry:
                    onRetryClick();
                    break;
            }
        }
    };

    protected void addPhoneWatcher() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCodeReady();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onCountdownTick(int secondsUntilFinished) {
        // While the UI is locked, ticks leave the button untouched.
        if (isUiLocked()) {
            return;
        }
        if (resendButton != null) {
            // For example, 45 seconds left fills the resendbytime string with 45.
            resendButton.setText(formatResendText(secondsUntilFinished));
        }
    }

    private final void setResendEnabled(boolean enable) {
        if (resendButton != null) {
            resendButton.setEnabled(enable);
        }
    }


    /**
     * Has a side effect on the button: an invalid number disables it, and a valid number enables
     * it only when no countdown is running.
     */
    public boolean checkPhone() {
        String phone = getPhone();
        if (!StringUtils.isPhoneNumber(phone)) {
            setResendEnabled(false);
            return false;
        }

        if (resendButton != null && !isCountingDown()) {
            setResendEnabled(true);
        }
        return true;
    }

    public boolean checkCode() {
        return StringUtils.isVerificationCode(getCode());
    }

    /**
     * Short-circuits, so the code is not checked while the phone is invalid.
     */
    protected boolean checkInputs() {
        if (!checkPhone()) {
            return false;
        }
        if (!checkCode()) {
            return false;
        }
        return true;
    }

    public void setCodeReady(boolean ready) {
        if (ready) {
            codeReady = true;

        } else {
            codeReady = false;

        }
    }

    protected void updateCodeReady() {
        boolean verified = checkInputs();
        setCodeReady(verified);
    }



    private void updateResendButton() {
        if (resendButton != null) {
            // Colors are resource ids. The default of 0 leaves the background as it is.
            if (getCountdownColor() > 0) {
                resendButton.setBackgroundColor(getResources().getColor(getCountdownColor()));
            }
            resendButton.setEnabled(!isCountingDown());
        }
    }

    @Override
    public final void startCountdown() {
        super.startCountdown();
        if (!isUiLocked()) {
            updateResendButton();
        }
    }

    protected void onRetryClick() {
        // Without network nothing starts. The countdown starts before the request, so the button
        // stays locked while the request is in flight.
        if(!checkNetwork())return;
        startCountdown();
        sendVerifyCode();
    }

    protected abstract VCodeType getVCodeType();

    public String getSendButtonText() {
        return getString(R.string.getcode);
    }


    public String formatResendText(int secondsUntilFinished) {
        return getString(R.string.resendbytime, secondsUntilFinished);
    }

    @Override
    public void onCountdownFinish() {
        // At the end the label goes back to getSendButtonText and the button is re-enabled even if
        // the phone is now invalid.
        if (isUiLocked() || resendButton == null) {
            return;
        }
        resendButton.setText(getSendButtonText());
        if (getIdleColor() > 0) {
            resendButton.setBackgroundColor(getResources().getColor(getIdleColor()));
        }
        resendButton.setEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
        // The timer is torn down one second after finishing.
        releaseTimer();
    }

    public int getIdleColor() {
        return 0;
    }

    public String getPhone() {
        return phoneInput != null ? phoneInput.getText().toString() : "";
    }

    public String getCode() {
        return codeInput != null ? codeInput.getText().toString() : "";
    }

    protected void fillDebugCode(String vcode) {
        // The server message is put into the code field only in debug mode.
        if (DebugFlags.debugMode && codeInput != null) {
            codeInput.setText(vcode);
        }
    }

    protected void sendVerifyCode() {
        String mobile = getPhone();
        // An empty number sends nothing, but a countdown already started by onRetryClick keeps
        // running.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        PatriarchApi.sendVerifyCode(getFragmentActivity(), mobile, getVCodeType(), new ResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object ext) {
                if (!response.isSuccess()) {
                    // A failed send ends the countdown at once, which runs onCountdownFinish and
                    // re-enables the button.
                    finishCountdown();
                } else {
                    showToast(getString(R.string.code_send_toast));
                    // Any exception from fillDebugCode or a subclass's onCodeSent is caught and
                    // dropped.
                    try {
                        String vcode = response.getMessage();
                        fillDebugCode(vcode);
                        onCodeSent();
                    } catch (Exception exception) {
                    }
                }
            }
        });
    }

    protected void onCodeSent() {
    }

    protected int getCountdownColor() {
        return 0;
    }

    protected boolean isUiLocked() {
        return false;
    }
}
