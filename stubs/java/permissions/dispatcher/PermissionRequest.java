// Stand-in for PermissionsDispatcher (permissions.dispatcher), written for this app's calls.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
