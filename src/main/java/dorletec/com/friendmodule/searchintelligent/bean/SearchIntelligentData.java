package dorletec.com.friendmodule.searchintelligent.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * Answer of the random recommendation of users who are not friends.
 */
public class SearchIntelligentData extends BaseModule<List<IntelligentData>> {
}
