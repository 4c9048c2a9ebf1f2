package com.valvivia.learnchinese;

/**
 * 对应的activity需要实现这个接口
 */
public interface PermissionInterface {

    /**
     * 获取请求权限的请求码
     */
    int getPermissionsRequestCode();

    /**
     * 设置需要请求的权限
     */
    String[] getPermissions();

    /**
     * 请求权限成功
     */
    void requestPermissionsSuccess();

    /**
     * 请求权限失败
     */
    void requestPermissionsFail();
}
