package dorletec.com.friendmodule.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * Answer of the random group recommendation.
 */
public class FindGroup extends BaseModule<List<GroupData>> {
}
