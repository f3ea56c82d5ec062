/*
 * Declares a nested single-method callback interface that takes no arguments and returns nothing.
 */
package lib.common.core.callback;

public class CallbackRegistry {

    public interface Callback {
        void onCallback();
    }
}
