package app.core;

import nativecode.loader.NativeLib;

/**
 * Thread, run in native code, that holds a single {@link CallbackRegistry.MessageListener}.
 */
public final class CallbackThread extends Thread {

    public final CallbackRegistry.MessageListener callback;

    static {
        // native setup for this class
        NativeLib.initClass(46);
    }

    /**
     * @param listener Listener kept for the native run.
     */
    public CallbackThread(CallbackRegistry.MessageListener listener) {
        this.callback = listener;
    }

    @Override
    public final native void run();
}
