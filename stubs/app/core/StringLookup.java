// Plain stand-in for the protector's hidden-string lookup: decodes nothing, hands the key back as given.
package app.core;

public final class StringLookup {

    public static String lookup(String key) {
        return key;
    }
}
