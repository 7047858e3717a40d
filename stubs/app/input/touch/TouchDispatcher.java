// Stand-in for the maker's engine library (not to be had here): the listeners that touch-downs are handed to.
package app.input.touch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TouchDispatcher {
    public interface DownListener {
        void onActionDown(TouchEvent event);
    }

    /** Touches arrive on the UI thread while scenes add and remove listeners on others. */
    public static List<DownListener> downListeners = new CopyOnWriteArrayList<>();
}
