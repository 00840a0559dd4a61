/*
 * Loads a fixed list of app.* classes so their static initialisers run under Robolectric, then
 * checks that DeviceProfile has an instance and CallbackRegistry has no listeners.
 */
package app.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtectorShellTest {

    @Test
    public void shellClassesLoadAndInitialise() throws Exception {
        for (String name : new String[]{"app.core.NativeWorkerThread", "app.core.MessageThread", "app.core.EngineHolder",
                "app.core.CallbackThread", "app.core.CrashHandlerWrapper", "app.core.ForwardRunnable",
                "app.security.signature.keys.NativeSignatures", "app.components.TestInstrumentation"}) {
            // Class.forName initialises the class, so an exception from any static initialiser
            // fails the test.
            Class.forName(name);
        }
        assertNotNull(DeviceProfile.instance);
        assertTrue(CallbackRegistry.listeners.isEmpty());
    }
}
