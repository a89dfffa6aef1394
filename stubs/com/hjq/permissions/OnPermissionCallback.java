// Stand-in replacement for XXPermissions (com.github.getActivity:XXPermissions, v26 API), which the
// registry does not serve: the result of a request.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

public interface OnPermissionCallback {
    void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList);
}
