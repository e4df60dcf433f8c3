package com.zenvatra.coreuimodule.base.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * A list of areas from the server.
 */
public class AreaResultBean extends BaseModule<List<AreaBean>> {
}
