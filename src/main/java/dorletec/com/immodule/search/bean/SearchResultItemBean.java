package dorletec.com.immodule.search.bean;

/**
 * A friend or group found by a search (ISearchContract); no screen reads it yet.
 */
public class SearchResultItemBean {
}
