package dorletec.com.personalinfomodule.mine.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * The phones (or e-mails) bound to the account.
 */
public class BindPhoneData extends BaseModule<List<BindedPhoneBean>> {
}
