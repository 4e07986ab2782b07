/*
 * Reports when the app as a whole moves between foreground and background by counting started but
 * not yet stopped activities in ActivityLifecycleCallbacks registered on the Application. register
 * stores the listener and installs the callbacks. The start that makes the count 1 fires
 * onForeground, and the stop that brings it back to 0 fires onBackground.
 */
package com.pelvatec.patriarch.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundWatcher {

	private ForegroundListener listener;

	public interface ForegroundListener {
		void onForeground();
		void onBackground();
	}

	public void register(Application application, ForegroundListener foregroundListener) {
		this.listener = foregroundListener;
		application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		// Activities between onStart and onStop; while switching screens the next activity usually
		// starts before the previous one stops, so the count stays above zero and no background
		// event fires.
		private int startedCount = 0;

		@Override
		public void onActivityCreated(Activity activity, Bundle bundle) {

		}

		@Override
		public void onActivityStarted(Activity activity) {
			startedCount++;
			if (startedCount == 1) {
				if (listener != null) {
					listener.onForeground();
				}
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {

		}

		@Override
		public void onActivityPaused(Activity activity) {

		}

		@Override
		public void onActivityStopped(Activity activity) {
			startedCount--;
			if (startedCount == 0) {
				if (listener != null) {
					listener.onBackground();
				}
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

		}

		@Override
		public void onActivityDestroyed(Activity activity) {

		}
	};
}
