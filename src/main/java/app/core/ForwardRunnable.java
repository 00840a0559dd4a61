package app.core;

import nativecode.loader.NativeLib;

public final class ForwardRunnable implements Runnable {

    public final FileLogger target;

    static {
        // native setup for this class
        NativeLib.initClass(33);
    }

    /**
     * @param target Logger kept for the native run.
     */
    public ForwardRunnable(FileLogger target) {
        this.target = target;
    }

    @Override
    public final native void run();
}
