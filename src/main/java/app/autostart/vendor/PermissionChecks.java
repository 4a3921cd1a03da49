/*
 * Holds the six vendor handler singletons in one fixed array, with Huawei first and Meizu last.
 */
package app.autostart.vendor;

/**
 * 设备检查
 */
public final class PermissionChecks {

    public static final PermissionChecks INSTANCE = null;

    public static final PermissionHandler[] vendors = {HuaweiAutoStart.INSTANCE, XiaomiAutoStart.INSTANCE, SamsungAutoStart.INSTANCE,
            OppoAutoStart.INSTANCE, VivoAutoStart.INSTANCE, MeizuAutoStart.INSTANCE};
}
