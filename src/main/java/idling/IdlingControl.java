package idling;

import androidx.test.espresso.IdlingResource;

/**
 * An idling resource that the app sets busy or idle by hand, e.g. while the splash shows.
 */
public class IdlingControl implements IdlingResource {
    private final String name;
    /**
     * Starts idle, so a test does not wait until the app first marks it busy.
     */
    private volatile boolean idle = true;
    private volatile ResourceCallback callback;

    public IdlingControl(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isIdleNow() {
        return idle;
    }

    public boolean isIdle() {
        return idle;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
        // Only the change to idle is reported; going busy needs no call, since Espresso polls
        // isIdleNow.
        if (idle && callback != null) {
            callback.onTransitionToIdle();
        }
    }

    @Override
    public void registerIdleTransitionCallback(ResourceCallback callback) {
        // A later registration replaces the earlier callback.
        this.callback = callback;
    }
}
