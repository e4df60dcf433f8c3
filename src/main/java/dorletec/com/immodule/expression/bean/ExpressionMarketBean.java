package dorletec.com.immodule.expression.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * Answer of the sticker market and of the user's collected stickers: sticker groups.
 */
public class ExpressionMarketBean extends BaseModule<List<ExpressionGroupBean>> {
}
