package dorletec.com.friendmodule.imoduleinit;

import android.app.Application;

import dorletec.com.friendmodule.utils.LocalChatMessageSearch;

import com.zenvatra.corelib.imodule.IModuleInit;

import org.greenrobot.eventbus.EventBus;

/**
 * Contacts module start-up: answers the search screen's local chat message searches.
 */
public class FriendModuleInitImpl implements IModuleInit {

    @Override
    public boolean init(Application application, boolean mainProcess) {
        EventBus.getDefault().register(new LocalChatMessageSearch());
        return true;
    }
}
