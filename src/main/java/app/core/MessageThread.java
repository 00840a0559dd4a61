package app.core;

import nativecode.loader.NativeLib;

public final class MessageThread extends Thread {

    /** Message string kept for the native run. */
    public final String message;

    static {
        // native setup for this class
        NativeLib.initClass(7);
    }

    /**
     * @param payload Message string.
     */
    public MessageThread(String payload) {
        this.message = payload;
    }

    @Override
    public final native void run();
}
