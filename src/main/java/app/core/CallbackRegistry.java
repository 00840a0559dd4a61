package app.core;

import java.util.concurrent.CopyOnWriteArrayList;

import nativecode.loader.NativeLib;

/**
 * Global registry of message listeners.
 */
public final class CallbackRegistry {

    /**
     * Listener for string messages.
     */
    public interface MessageListener {
        /**
         * @param data Delivered payload.
         */
        void onMessage(String data);
    }

    /** Listener registry; thread-safe for concurrent iteration and modification. */
    public static final CopyOnWriteArrayList<MessageListener> listeners;

    static {
        // native setup for this class
        NativeLib.initClass(45);
        listeners = new CopyOnWriteArrayList<>();
    }

    public static native void a(String payload);
}
