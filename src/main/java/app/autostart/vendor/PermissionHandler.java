package app.autostart.vendor;

import android.content.Context;

/**
 * 权限处理器
 */
public interface PermissionHandler {

    /**
     * 判断当前手机是否符合
     */
    boolean isBrandMatch();

    /**
     * 打开相应机型的自启动权限设置页面
     */
    void openAutoStartSettings(Context context);
}
