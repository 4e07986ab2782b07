/*
 * Callbacks a countdown delivers: one per tick with whole seconds left, and one at the end.
 */
package com.pelvatec.patriarch.ui.base.Tools;

public interface CountdownListener {
	public void onCountdownTick(int secondsUntilFinished);

	public void onCountdownFinish();
}
