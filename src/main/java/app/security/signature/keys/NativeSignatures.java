/*
 * Three public strings are set in the static block after native class setup, each from
 * StringLookup.lookup. Two native methods return strings for a Context, and a third returns one
 * for a Signature plus a package name.
 */
package app.security.signature.keys;

import android.content.Context;
import android.content.pm.Signature;

import app.core.StringLookup;

import nativecode.loader.NativeLib;

public class NativeSignatures {

    public static final String keyPartA;
    public static final String keyPartB;
    public static final String keyPartC;

    static {
        // native setup for this class
        NativeLib.initClass(21);
        keyPartA = StringLookup.lookup("");
        keyPartB = StringLookup.lookup("");
        keyPartC = StringLookup.lookup("");
    }

    public static native String g1(Context context);

    public static native String g2(Context context);


    public static native String a(Signature signature, String packageName);


}
