/*
 * Tests QRCodeStream against simulated scanner broadcasts. Attaching must send the scanner's
 * settings broadcast, and each scan must reach the event-channel listener in order, but only while
 * a listener is set and the plug-in is attached.
 */
package com.melteria.www.nativePlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

@RunWith(RobolectricTestRunner.class)
public class QRCodeStreamTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(app, messenger);
    private final QRCodeStream stream = new QRCodeStream();
    private final List<Object> codes = new ArrayList<>();

    // as the PDA scanner service sends it
    private void scan(String code) {
        // The action and the scannerdata extra match what the scanner service sends; idling the
        // main looper delivers the broadcast before the method returns, so assertions see it.
        app.sendBroadcast(new Intent("jr.android.server.scannerservice.broadcast").putExtra("scannerdata", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void attachingConfiguresScannerAndScansReachListenerInOrder() {
        stream.onAttachedToEngine(binding);
        Intent settings = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("jr.android.scanner.service_settings", settings.getAction());
        assertEquals("NONE", settings.getStringExtra("endchar"));
        assertEquals("BROADCAST", settings.getStringExtra("barcode_send_mode"));

        messenger.listen("event_channel_scan_qr_code", null, codes::add);
        scan("6901234567892");
        scan("RIDER-0042");
        assertEquals(List.of("6901234567892", "RIDER-0042"), codes);
    }

    @Test
    public void scansReachNobodyWithoutListenerOrAfterDetaching() {
        // eventSink is static and outlives each test, so clearing it keeps a listener left by the
        // other test from receiving before-listen.
        QRCodeStream.eventSink = null;
        stream.onAttachedToEngine(binding);
        scan("before-listen");

        messenger.listen("event_channel_scan_qr_code", null, codes::add);
        // Detaching after listen must stop delivery even though a sink was set, so after-detach
        // must reach no one.
        stream.onDetachedFromEngine(binding);
        scan("after-detach");
        assertTrue(codes.isEmpty());
    }
}
