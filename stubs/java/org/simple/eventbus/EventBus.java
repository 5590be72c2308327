// Stand-in for AndroidEventBus (org.simple.eventbus) 1.0.5 EventBus, not served by Maven Central.
// Delivers for real: each posted event goes to the registered objects' one-argument @Subscriber
// methods whose tag equals the post's tag and whose parameter type accepts the event (primitives
// boxed, supertypes and interfaces match). ThreadMode.MAIN (the default) runs on the main thread:
// synchronously when posted there, handed to the main Looper otherwise. Nothing is posted sticky, so
// registerSticky only registers and removeStickyEvent has nothing to remove.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";

    private static volatile EventBus sDefaultBus;

    private final Map<Object, List<Subscription>> subscribers = new IdentityHashMap<>();
    private Handler mainHandler;
    private ExecutorService asyncExecutor;

    public static EventBus getDefault() {
        if (sDefaultBus == null) {
            synchronized (EventBus.class) {
                if (sDefaultBus == null) {
                    sDefaultBus = new EventBus();
                }
            }
        }
        return sDefaultBus;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            if (subscribers.containsKey(subscriber)) {
                return;
            }
            subscribers.put(subscriber, findSubscriptions(subscriber));
        }
    }

    /**
     * AndroidEventBus also delivers the sticky events posted earlier to the new subscriber here.
     */
    public void registerSticky(Object subscriber) {
        register(subscriber);
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            List<Subscription> removed = subscribers.remove(subscriber);
            if (removed != null) {
                for (Subscription subscription : removed) {
                    subscription.active = false;
                }
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            Log.e(TAG, "The event object is null");
            return;
        }
        String eventTag = tag == null ? DEFAULT_TAG : tag;
        List<Subscription> matches = new ArrayList<>();
        synchronized (this) {
            for (List<Subscription> subscriptions : subscribers.values()) {
                for (Subscription subscription : subscriptions) {
                    if (subscription.accepts(event, eventTag)) {
                        matches.add(subscription);
                    }
                }
            }
        }
        for (Subscription subscription : matches) {
            deliver(subscription, event);
        }
    }

    /**
     * AndroidEventBus removes the stored sticky event of that class and tag here; this body is
     * empty.
     */
    public void removeStickyEvent(Class<?> eventClass, String tag) {
    }

    private void deliver(final Subscription subscription, final Object event) {
        switch (subscription.mode) {
            case POST:
                subscription.invoke(event);
                break;
            case ASYNC:
                asyncExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        subscription.invoke(event);
                    }
                });
                break;
            default:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    subscription.invoke(event);
                } else {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            subscription.invoke(event);
                        }
                    });
                }
                break;
        }
    }

    private synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private synchronized ExecutorService asyncExecutor() {
        if (asyncExecutor == null) {
            asyncExecutor = Executors.newCachedThreadPool();
        }
        return asyncExecutor;
    }

    private static List<Subscription> findSubscriptions(Object subscriber) {
        List<Subscription> result = new ArrayList<>();
        Class<?> clazz = subscriber.getClass();
        while (clazz != null && !isSystemClass(clazz.getName())) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || method.isBridge() || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1) {
                    continue;
                }
                if (isOverriddenIn(result, method)) {
                    continue;
                }
                method.setAccessible(true);
                result.add(new Subscription(subscriber, method, box(params[0]), annotation.tag(), annotation.mode()));
            }
            clazz = clazz.getSuperclass();
        }
        return result;
    }

    /** a subclass's override was found first: the superclass's method must not be added twice */
    private static boolean isOverriddenIn(List<Subscription> found, Method method) {
        for (Subscription subscription : found) {
            if (subscription.method.getName().equals(method.getName())
                    && subscription.method.getParameterTypes()[0].equals(method.getParameterTypes()[0])) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSystemClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }

    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final String tag;
        final ThreadMode mode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, Class<?> eventType, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = eventType;
            this.tag = tag;
            this.mode = mode;
        }

        boolean accepts(Object event, String eventTag) {
            return tag.equals(eventTag) && eventType.isInstance(event);
        }

        void invoke(Object event) {
            if (!active) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                // as AndroidEventBus: a failing subscriber is reported and does not stop the others
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
