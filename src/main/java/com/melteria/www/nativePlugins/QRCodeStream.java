/*
 * Bridges a hardware barcode scanner to Flutter. On attach it opens an event channel, broadcasts
 * settings that ask the scanner service for no end character and broadcast send mode, and
 * registers ScanQRCodeReceiver for the scanner's result broadcast. The sink that Flutter supplies
 * when it starts listening is kept in a public static field, so code outside this class can push
 * events through it.
 */
package com.melteria.www.nativePlugins;

import android.content.Intent;
import android.content.IntentFilter;

import com.melteria.www.ScanQRCodeReceiver;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;

public class QRCodeStream implements FlutterPlugin, EventChannel.StreamHandler {

    private static final String CHANNEL_STREAM_SCANCODE = "event_channel_scan_qr_code";
    /**
     * Stays null until Flutter listens; onCancel leaves the last sink in place.
     */
    public static EventChannel.EventSink eventSink;

    private ScanQRCodeReceiver scanQRCodeReceiver;


    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {

        new EventChannel(binding.getBinaryMessenger(), CHANNEL_STREAM_SCANCODE).setStreamHandler(this);

        // configure the barcode scanner service: no end character
        Intent intent = new Intent();
        intent.setAction("jr.android.scanner.service_settings");
        intent.putExtra("endchar", "NONE");
        // set barcode scanner to use broadcast mode
        intent.putExtra("barcode_send_mode", "BROADCAST");
        binding.getApplicationContext().sendBroadcast(intent);

        scanQRCodeReceiver = new ScanQRCodeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("jr.android.server.scannerservice.broadcast");
        binding.getApplicationContext().registerReceiver(scanQRCodeReceiver, intentFilter);


    }


    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // The null check covers a detach with no attach before it.
        if (scanQRCodeReceiver != null)
            binding.getApplicationContext().unregisterReceiver(scanQRCodeReceiver);

    }

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        QRCodeStream.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object o) {

    }
}
