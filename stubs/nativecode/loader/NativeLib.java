// Plain stand-in for the protector's native loader: its library is not in these sources and is not rebuilt,
// so initClass links nothing and the app.* classes' native methods stay unlinked.
package nativecode.loader;

public final class NativeLib {

    public static void initClass(int id) {
    }
}
