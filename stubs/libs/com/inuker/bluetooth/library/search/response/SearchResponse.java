// Stand-in for SearchResponse of the BluetoothKit library (com.inuker.bluetooth.library), which
// Maven Central does not serve: the callbacks of a search.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
