/*
 * Uncaught-exception handler whose handling runs in native code; the handler given at construction
 * is kept in a public final field, set after native class setup.
 */
package app.core;

import nativecode.loader.NativeLib;

public final class CrashHandlerWrapper implements Thread.UncaughtExceptionHandler {

    public final Thread.UncaughtExceptionHandler defaultHandler;

    static {
        // native setup for this class
        NativeLib.initClass(34);
    }

    public CrashHandlerWrapper(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final native void uncaughtException(Thread t, Throwable e);
}
