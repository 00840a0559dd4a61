package app.core;

import nativecode.loader.NativeLib;

/**
 * Thread whose work is done in native code.
 */
public final class NativeWorkerThread extends Thread {

    static {
        // native setup for this class
        NativeLib.initClass(42);
    }

    @Override
    public final native void run();
}
