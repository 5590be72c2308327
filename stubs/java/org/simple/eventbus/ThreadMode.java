// Stand-in for AndroidEventBus (org.simple.eventbus) 1.0.5 ThreadMode, not served by Maven Central.
package org.simple.eventbus;

public enum ThreadMode {
    /** delivered on the main thread */
    MAIN,
    /** delivered on the posting thread */
    POST,
    /** delivered on a background thread */
    ASYNC
}
