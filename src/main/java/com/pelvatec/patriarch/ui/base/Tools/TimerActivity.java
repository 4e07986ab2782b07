/*
 * Runs one reusable CountDownTimer and forwards its ticks and its end to the CountdownListener
 * methods that subclasses implement. startCountdown creates the timer lazily and restarts it.
 * finishCountdown forces the end immediately. releaseTimer tears the timer down a second later so
 * the next start builds a fresh one.
 */
package com.pelvatec.patriarch.ui.base.Tools;

import android.os.CountDownTimer;
import android.os.Handler;

import com.pelvatec.patriarch.ui.base.BaseActivity;

public abstract class TimerActivity extends BaseActivity implements CountdownListener {

	protected CountDownTimer countDownTimer;

	private boolean running = false;

	public void startCountdown() {
		if (countDownTimer == null) {
			countDownTimer = createTimer();
		}
		countDownTimer.start();
		running = true;
	}

	public boolean isCountingDown() {
		return running;
	}

	public void finishCountdown() {
		if (countDownTimer != null) {
			// Calling onFinish directly runs onCountdownFinish, clears running and stops the ticks without
			// waiting for time to run out.
			countDownTimer.onFinish();
		}
	}

	public void releaseTimer() {
		// Posts to the current thread's looper. After one second it ends, cancels and drops the
		// timer.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (countDownTimer != null) {
					countDownTimer.onFinish();
					countDownTimer.cancel();
					countDownTimer = null;
				}
			}
		}, 1000);
	}

	public CountDownTimer createTimer() {
		if (countDownTimer != null) {
			return countDownTimer;
		}

		int counts;
		// A value of zero or less falls back to 60000 ms. For example, 60000 ms with 1 s steps
		// ticks down from 59, because 59990 / 1000 gives 59.
		if (getDurationMillis() > 0) {
			counts = getDurationMillis();
		} else {
			counts = 1 * 60 * 1000;
		}
		return new CountDownTimer(counts, 1 * 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				onCountdownTick((int) (millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				TimerActivity.this.onCountdownFinish();
				// running is cleared after onCountdownFinish, so isCountingDown still returns true
				// inside that callback.
				running = false;
				cancel();
			}
		};
	}

	public int getDurationMillis() {
		return 60 * 1000;
	}
}
