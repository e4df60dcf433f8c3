/*
 * Pairs a publish view, told only of success, with a presenter that sends post text, images,
 * location, city, topic and group names as strings.
 */
package dorletec.com.friendcirclemodule.friendcircle.contact;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface PublishContact {
    interface PublishView extends BaseContract.BaseView {
        void publishSuccess();
    }

    interface Persenter {
        void publish(String cotent, String images, String latitude, String longtude,String locationName, String city, String topicTitle, String groupNames);
    }
}
