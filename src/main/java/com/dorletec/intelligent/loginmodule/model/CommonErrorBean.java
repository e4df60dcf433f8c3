package com.dorletec.intelligent.loginmodule.model;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * A refusal of the server: {"error":{"code":...,"msg":...}}.
 */
public class CommonErrorBean {
    private BaseModule.ErrorBean error;

    public BaseModule.ErrorBean getError() {
        return error;
    }
}
