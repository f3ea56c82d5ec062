/*
 * Records every created activity through weak references in one process-wide list, so the list
 * never keeps a finished activity in memory. Each registration first prunes the references whose
 * activity is already collected, so dead entries do not pile up.
 */
package activity.lifecycle.tracker;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps weak references to the created activities, so a finished one can still be collected.
 */
public class ActivityTracker {

    private static final ActivityTracker instance = new ActivityTracker();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    /**
     * Synchronized so that the prune and the add run as one step on the shared list.
     */
    public synchronized void register(Activity activity) {
        // Drops the references whose activity has been collected.
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
