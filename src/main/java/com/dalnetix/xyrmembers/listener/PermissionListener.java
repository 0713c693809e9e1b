/*
 * Receives the result of a permission request, with the denied permissions.
 */
package com.dalnetix.xyrmembers.listener;

import java.util.List;

public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);
}
