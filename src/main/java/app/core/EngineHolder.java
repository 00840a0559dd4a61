package app.core;

import android.content.Context;

import nativecode.loader.NativeLib;

/**
 * Holder of a shared {@link EngineHolder} instance.
 */
public final class EngineHolder {

    public static volatile EngineHolder instance;

    static {
        // native setup for this class
        NativeLib.initClass(43);
    }

    /**
     * Returns an {@link EngineHolder} for the given context.
     *
     * @param ctx Context passed to native code.
     */
    public static native EngineHolder a(Context ctx);
}
