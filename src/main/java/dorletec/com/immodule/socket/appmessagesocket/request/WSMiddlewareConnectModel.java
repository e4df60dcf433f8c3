package dorletec.com.immodule.socket.appmessagesocket.request;

/**
 * 手机端向中台发送的身份认证信息
 * {cmdType: 1003,dataBody: {userid: "11"},token: "",version: "1"}
 * token 和 version 在外面已经做了,这里只需要设置dataBody 中的 userid 就行了
 */

public class WSMiddlewareConnectModel {
    /**
     * The only dataBody value sent. There is no setter, so it stays fixed once the object is
     * built.
     */
    private  String userid;

    public WSMiddlewareConnectModel(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "WSMiddlewareConnectModel{" +
                "userid='" + userid + '\'' +
                '}';
    }
}
