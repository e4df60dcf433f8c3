package intelligent.dorletec.com.host;

import android.widget.ListView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowListView;

/**
 * Host set-up, not app code: a list's smooth scroll moves a little each drawn frame until the
 * target row is laid out. Robolectric draws no frames of a list that is not being laid out, so such
 * a scroll would post its next step forever; here it goes to the row at once, where it would end.
 */
@Implements(ListView.class)
public class ShadowInstantListScroll extends ShadowListView {
    @RealObject
    private ListView list;

    @Implementation
    protected void smoothScrollToPosition(int position) {
        list.setSelection(position);
    }
}
