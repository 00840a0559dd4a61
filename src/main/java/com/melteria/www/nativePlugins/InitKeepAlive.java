/*
 * Flutter plugin that answers calls on the "init_keep_alive" method channel by passing the
 * application context to KeepAliveHelper. onAttachedToEngine must run first, since it creates the
 * channel and stores the context that the three helper methods use.
 */
package com.melteria.www.nativePlugins;

import android.content.Context;

import app.keepalive.power.settings.KeepAliveHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class InitKeepAlive implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private MethodChannel channel;
    private String TAG = "InitKeepAlive";
    private Context context;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {

        channel = new MethodChannel(binding.getBinaryMessenger(),"init_keep_alive");
        channel.setMethodCallHandler(this);

        context = binding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Matching uses contains, not equality, so any method name holding one of these words is
        // handled, and the first matching branch wins; "batteryStrategyV2" still goes to
        // batteryStrategy.
        if(call.method.contains("batteryStrategy")){
            result.success(batteryStrategy());
        }else if(call.method.contains("whitelistSettings")){
            result.success(whitelistSettings());
        }else if(call.method.contains("reqPopWindowPermissions")){
            result.success(reqPopWindowPermissions());
        }
        else {
            result.notImplemented();
        }
    }

    /**
     * Each helper reports true once the KeepAliveHelper call returns, whatever that call did.
     */
    private boolean batteryStrategy(){
        KeepAliveHelper.INSTANCE.batteryStrategy(context);
        return true;
    }
    private boolean whitelistSettings(){
        KeepAliveHelper.INSTANCE.whitelistSettings(context);
        return true;
    }
    private boolean reqPopWindowPermissions(){
        KeepAliveHelper.INSTANCE.reqPopWindowPermissions(context);
        return true;
    }

}
