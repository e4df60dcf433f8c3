package standin;

import java.util.Map;

import static standin.HttpStandIn.ok;

/**
 * The app's own endpoints: the splash advertisement the back office has placed (none until one is
 * placed).
 */
public final class AppApi {
    /** the advertisement now placed: beginTime, endTime, showTime, jumpType, jumpPath, imgUrl */
    public static volatile Map<String, Object> advertisement;

    private AppApi() {
    }

    static void register(HttpStandIn http) {
        http.on("/cme-sso-app/app/get-now-ad", r -> ok(advertisement));
    }
}
