/*
 * Runnable whose work lives in execute, which AbstractTask's run calls.
 */
package com.pelvatec.patriarch.vendor.push;

public interface Task extends Runnable {

    void execute();
}
