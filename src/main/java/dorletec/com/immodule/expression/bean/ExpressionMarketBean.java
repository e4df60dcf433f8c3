package dorletec.com.immodule.expression.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * Sticker packs: those of the store, or those the user collected.
 */
public class ExpressionMarketBean extends BaseModule<List<ExpressionGroupBean>> {
}
