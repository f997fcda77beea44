package permissions;

import java.util.List;

// Outcome of a permission check.
public interface PermissionResultListener {
    void onPermissionsChecked(List denied, List granted, List need);

    void onNeedPermissions(List need);
}
