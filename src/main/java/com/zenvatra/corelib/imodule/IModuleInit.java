package com.zenvatra.corelib.imodule;

import android.app.Application;

/**
 * 模块初始化入口。实现类名写在 assets/config_module_init.properties 中，
 * 由 Application 反射创建（需要公开的无参构造）并调用 init。
 */
public interface IModuleInit {

    /**
     * @param application 应用
     * @param mainProcess 是否在主进程中
     * @return 初始化是否成功
     */
    boolean init(Application application, boolean mainProcess);
}
