// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process is served only as an AAR).
// It follows the app's activities: STARTED while any activity is started, CREATED once all are stopped.
// DefaultLifecycleObserver observers get onStart/onStop on each change, and a new observer is brought up
// to the current state. ProcessLifecycleOwnerInitializer, declared in the manifest, starts it with the app.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();
    private final ProcessLifecycle lifecycle = new ProcessLifecycle();
    private int startedCount;

    public static LifecycleOwner get() {
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    static void Init(Application application) {
        instance.lifecycle.MoveTo(Lifecycle.State.CREATED);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The state never goes past STARTED, so onResume and onPause never fire; the
                // library moves on to RESUMED.
                if (++instance.startedCount == 1)
                    instance.lifecycle.MoveTo(Lifecycle.State.STARTED);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // This happens at once here; the library waits 700 ms, so a quick restart such as
                // a rotation sends no onStop.
                if (--instance.startedCount == 0)
                    instance.lifecycle.MoveTo(Lifecycle.State.CREATED);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static class ProcessLifecycle extends Lifecycle {
        private final List<LifecycleObserver> observers = new ArrayList<>();
        private State state = State.INITIALIZED;

        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
            Dispatch(observer, State.INITIALIZED, state);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }

        void MoveTo(State newState) {
            State oldState = state;
            state = newState;
            for (LifecycleObserver observer : new ArrayList<>(observers))
                Dispatch(observer, oldState, newState);
        }

        private void Dispatch(LifecycleObserver observer, State from, State to) {
            // Other observer kinds, such as LifecycleEventObserver, are ignored here, though the
            // library delivers to them.
            if (!(observer instanceof DefaultLifecycleObserver))
                return;
            DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
            if (from == State.INITIALIZED && to.isAtLeast(State.CREATED))
                o.onCreate(instance);
            if (!from.isAtLeast(State.STARTED) && to.isAtLeast(State.STARTED))
                o.onStart(instance);
            if (from.isAtLeast(State.STARTED) && !to.isAtLeast(State.STARTED))
                o.onStop(instance);
        }
    }
}
