// Stand-in for SearchRequest of the BluetoothKit library (com.inuker.bluetooth.library), which
// Maven Central does not serve: what a search looks for and for how long.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private int classicDuration;
    private int classicTimes;

    public int getClassicDuration() {
        return classicDuration;
    }

    public int getClassicTimes() {
        return classicTimes;
    }

    public static class Builder {
        private final SearchRequest request = new SearchRequest();

        public Builder searchBluetoothClassicDevice(int duration, int times) {
            request.classicDuration = duration;
            request.classicTimes = times;
            return this;
        }

        public SearchRequest build() {
            return request;
        }
    }
}
