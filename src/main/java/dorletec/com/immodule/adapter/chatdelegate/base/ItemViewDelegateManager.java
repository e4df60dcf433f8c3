package dorletec.com.immodule.adapter.chatdelegate.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The row types of a chat list, in the order they were added; a message takes the first that
 * accepts it.
 */
public class ItemViewDelegateManager<T> {
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public List<ItemViewDelegate<T>> getDelegates() {
        return delegates;
    }

    void addDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    int getItemViewType(T item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No row type for the message at " + position);
    }
}
