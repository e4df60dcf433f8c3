/*
 * Heartbeat payload whose public content field starts as a fixed string.
 */
package dorletec.com.immodule.socket.request;

//表示的是心跳包
public class HearBeatModule {
    public String content = "heatBeat";
}
