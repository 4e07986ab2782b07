/*
 * Process-wide holder of connection settings and a readiness flag, read by the connection manager,
 * the service, its reconnect task and SocketLog. setConfig must supply a service name before
 * startService, because the service builds the connection from these values when it is created.
 * setReady(true) releases the service's worker and the reconnect task to log in. The class also
 * starts and stops SmackService and forwards checkConnection to the manager.
 */
package com.smart.android.socketlib;

import android.content.Context;
import android.content.Intent;

public class SocketConfig {
    private static SocketConfig instance;
    protected String userId;
    protected String host;
    protected String serviceName;
    protected String groupId;
    /**
     * Volatile because it is written by the app and read from the worker and Timer threads.
     */
    private volatile boolean ready;
    /**
     * Gates all SocketLog output; false by default, so nothing is logged before setConfig enables
     * it.
     */
    protected boolean debug = false;

    public static SocketConfig getInstance() {
        if (instance == null) {
            synchronized (SocketConfig.class) {
                if (instance == null) {
                    instance = new SocketConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Does not touch groupId or ready; readiness is signalled separately through setReady.
     */
    public void setConfig(String userId, String host, String serviceName, boolean debug) {
        this.debug = debug;
        this.userId = userId;
        this.host = host;
        this.serviceName = serviceName;
    }


    public void startService(Context cxt) {
        Intent startService = new Intent(cxt, SmackService.class);
        cxt.startService(startService);
    }

    public void stopService(Context cxt) {
        Intent stopService = new Intent(cxt, SmackService.class);
        cxt.stopService(stopService);
    }

    /**
     * 检查链接
     */
    public void checkConnection() {
        SmackConnectionManager.getInstance().checkConnection();
    }

    public String getUserId() {
        return userId;
    }

    public String getHost() {
        return host;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
