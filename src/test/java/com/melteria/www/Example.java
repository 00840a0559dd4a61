/*
 * Drives the plug-ins end to end as the host would and prints what happens instead of asserting.
 * It attaches InitKeepAlive and QRCodeStream to one messenger, reads the scanner settings
 * broadcast sent on attach, invokes each keep-alive method, feeds two scans through the event
 * channel and then detaches. Last it pushes two order sounds to AudioManager and reads its private
 * player and queue by reflection.
 */
package com.melteria.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.melteria.www.nativePlugins.InitKeepAlive;
import com.melteria.www.nativePlugins.QRCodeStream;
import com.melteria.www.utils.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * The host's part, as the Flutter engine, the Dart side, the PDA scanner and the push service do it.
 * Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BinaryMessenger messenger = new BinaryMessenger();
        FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(app, messenger);
        InitKeepAlive keepAlive = new InitKeepAlive();
        QRCodeStream scanner = new QRCodeStream();
        keepAlive.onAttachedToEngine(binding);
        scanner.onAttachedToEngine(binding);
        // getBroadcastIntents lists sent broadcasts in order, so get(0) is the scanner settings
        // broadcast as long as attaching InitKeepAlive broadcast nothing first.
        Intent settings = shadowOf(app).getBroadcastIntents().get(0);
        System.out.println("scanner told: " + settings.getAction() + " endchar=" + settings.getStringExtra("endchar")
                + " barcode_send_mode=" + settings.getStringExtra("barcode_send_mode"));

        // Dart: MethodChannel('init_keep_alive').invokeMethod(method)
        for (String method : new String[]{"batteryStrategy", "whitelistSettings", "reqPopWindowPermissions", "autoStart"}) {
            // autoStart has no branch in the handler and gets notImplemented; the other three
            // answer success.
            messenger.invokeMethod("init_keep_alive", method, new MethodChannel.Result() {
                public void success(Object result) {
                    System.out.println(method + " -> " + result);
                }

                public void notImplemented() {
                    System.out.println(method + " -> notImplemented");
                }
            });
            // getNextStartedActivity pops the oldest started intent, so null here means the call
            // opened no settings screen, e.g. when the grant is already held.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                System.out.println("  started " + started.getAction() + " " + started.getData()
                        + " flags=0x" + Integer.toHexString(started.getFlags()));
            }
        }

        // Dart: EventChannel('event_channel_scan_qr_code').receiveBroadcastStream().listen(...)
        messenger.listen("event_channel_scan_qr_code", null, code -> System.out.println("scan -> " + code));
        for (String code : new String[]{"6901234567892", "RIDER-0042"}) {
            // The code travels under scannerdata, the extra key ScanQRCodeReceiver reads.
            app.sendBroadcast(new Intent("jr.android.server.scannerservice.broadcast").putExtra("scannerdata", code));
            // Broadcasts are delivered on the main looper, so idling after each send runs the
            // receiver before the next scan is sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
        keepAlive.onDetachedFromEngine(binding);
        scanner.onDetachedFromEngine(binding);

        // push service: order extras with a sound
        AudioManager audioManager = new AudioManager(app);
        // The second push arrives while the first sound is playing, so it waits in the queue
        // instead of starting.
        audioManager.getPush(Map.<String, Object>of("sound", "assgin_order"));
        audioManager.getPush(Map.<String, Object>of("sound", "group"));
        // Runs pending main-looper work so the player's state reflects both pushes before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // player and playList are private, so they are read by reflection; renaming either field
        // makes this lookup throw.
        Field player = AudioManager.class.getDeclaredField("player");
        Field playList = AudioManager.class.getDeclaredField("playList");
        player.setAccessible(true);
        playList.setAccessible(true);
        ExoPlayer exoPlayer = (ExoPlayer) player.get(audioManager);
        System.out.println("player got " + exoPlayer.getCurrentMediaItem().localConfiguration.uri
                + ", state " + exoPlayer.getPlaybackState());
        // Each entry is a map with a MediaItem under sound and plays still due under count; the
        // first entry is the sound now playing, with the plays left after this one.
        for (Map<?, ?> queued : (Iterable<Map<?, ?>>) playList.get(audioManager)) {
            System.out.println("  queued " + ((MediaItem) queued.get("sound")).localConfiguration.uri
                    + " x" + queued.get("count"));
        }
    }
}
