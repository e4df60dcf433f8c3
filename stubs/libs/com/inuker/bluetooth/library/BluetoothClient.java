// Stand-in for BluetoothClient of the BluetoothKit library (com.inuker.bluetooth.library), which
// Maven Central does not serve. A device, not rebuilt: a search reports the devices paired with
// the phone's Bluetooth adapter, then stops.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

public class BluetoothClient {
    private SearchResponse running;

    public BluetoothClient(Context context) {
        BluetoothContext.set(context);
    }

    public void search(SearchRequest request, SearchResponse response) {
        running = response;
        response.onSearchStarted();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (running != response) {
                    return;
                }
                response.onDeviceFounded(new SearchResult(device));
            }
        }
        if (running == response) {
            running = null;
            response.onSearchStopped();
        }
    }

    public void stopSearch() {
        if (running != null) {
            SearchResponse response = running;
            running = null;
            response.onSearchCanceled();
        }
    }
}
