package dorletec.com.immodule.search.bean;

/**
 * A conversation's chat history found by a search (ISearchContract); no screen reads it yet.
 */
public class LocalChatHistoryBean {
}
