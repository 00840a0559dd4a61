/*
 * Tests InitKeepAlive's method channel through the messenger. Each call's answer is collected in
 * answers, and the activity it started is popped from the shadow application and checked for its
 * action, the app's package URI and the new-task flag. The whitelist and overlay cases grant the
 * permission through Robolectric shadows, then check that a second call starts nothing yet still
 * answers true.
 */
package com.melteria.www.nativePlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class InitKeepAliveTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void attach() {
        // JUnit builds a new test object per test, so each test starts with a freshly attached
        // plug-in and an empty answers list.
        new InitKeepAlive().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger));
    }

    // Dart side's invokeMethod; returns the intent the call started, if any
    private Intent call(String method) {
        messenger.invokeMethod("init_keep_alive", method, new MethodChannel.Result() {
            public void success(Object result) {
                answers.add(result);
            }

            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
        // Returns null when the call started no activity, which the grant and unknown-method cases
        // rely on.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(String action, Intent started) {
        assertEquals(action, started.getAction());
        assertEquals("package:com.melteria.www", started.getDataString());
        // Masking keeps only the new-task bit, so other flags on the intent do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void batteryStrategyOpensAppDetails() {
        assertOpens(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, call("batteryStrategy"));
        assertEquals(List.of(true), answers);
    }

    @Test
    public void whitelistIsAskedOnlyWhileNotIgnoringOptimisations() {
        assertOpens(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, call("whitelistSettings"));
        // Once the shadow marks the package as ignoring optimizations, whitelistSettings skips its
        // request, so the next call starts nothing.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations("com.melteria.www", true);
        assertNull(call("whitelistSettings"));
        assertEquals(List.of(true, true), answers);
    }

    @Test
    public void overlayIsAskedOnlyWhileNotGranted() {
        assertOpens(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, call("reqPopWindowPermissions"));
        // Granting the overlay permission makes the next reqPopWindowPermissions call skip its
        // request in the same way.
        ShadowSettings.setCanDrawOverlays(true);
        assertNull(call("reqPopWindowPermissions"));
        assertEquals(List.of(true, true), answers);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // The handler has no autoStart branch, so the result gets notImplemented and no screen
        // opens.
        assertNull(call("autoStart"));
        assertEquals(List.of("notImplemented"), answers);
    }
}
