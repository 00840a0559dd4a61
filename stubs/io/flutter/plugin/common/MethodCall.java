// Stand-in for the Flutter engine's MethodCall: the called members only.
package io.flutter.plugin.common;

public final class MethodCall {

    public final String method;

    public MethodCall(String method) {
        this.method = method;
    }
}
