/*
 * Groups socket callbacks; IOnIdentifySuccess has one no-argument callback each for success and
 * failure.
 */
package dorletec.com.immodule.socket.intefaces;

public interface SocketInterfaces {

    interface IOnIdentifySuccess {
        void onFailed();

        void onSuccess();
    }
}
