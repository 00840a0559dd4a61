/*
 * Singleton built in the static block just after native class setup; its two string methods and
 * its context-taking boolean check are all native.
 */
package app.core;

import android.content.Context;

import nativecode.loader.NativeLib;

public final class DeviceProfile {

    public final native String a();

    /** Singleton */
    public static final DeviceProfile instance;

    static {
        // native setup for this class
        NativeLib.initClass(35);
        instance = new DeviceProfile();
    }

    public final native String b();

    public static String cachedValue;


    public static final native boolean a(Context ctx);

}
