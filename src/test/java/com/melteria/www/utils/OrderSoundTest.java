/*
 * Tests AudioManager's handling of order push sounds and SPUtils' preference access. A push names
 * a sound key: known keys map to an mp3 under the SOUNDS base, unknown or empty keys play nothing,
 * and each sound plays three times unless the saved ringtone setting gives another count, with
 * zero meaning silent. AudioManager's private player, playList and soundItems are read by
 * reflection. Saved settings are written to the FlutterSharedPreferences file under
 * flutter.ringtoneSetting.
 */
package com.melteria.www.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderSoundTest {

    private static final String SOUNDS = "https://static.rider-app.example/sound/rider/";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void bindPreferencesToThisApplication() throws Exception {
        // SPUtils keeps its first instance for the life of the process
        Field instance = SPUtils.class.getDeclaredField("mSPUtils");
        instance.setAccessible(true);
        // Nulling the cached instance makes the next lookup build one on this test's application;
        // Robolectric gives each test a new application, so a kept instance would read the
        // previous one's preferences.
        instance.set(null, null);
    }

    private void saveRingtoneSetting(String json) {
        // commit writes before returning, so an AudioManager built afterwards sees the setting.
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.ringtoneSetting", json).commit();
    }

    private static Object field(AudioManager audioManager, String name) throws Exception {
        Field field = AudioManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(audioManager);
    }

    private static String playing(AudioManager audioManager) throws Exception {
        MediaItem item = ((ExoPlayer) field(audioManager, "player")).getCurrentMediaItem();
        // Null means the player has no current item, so nothing has started playing.
        return item == null ? null : item.localConfiguration.uri.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> queued(AudioManager audioManager) throws Exception {
        return (List<Map<String, Object>>) field(audioManager, "playList");
    }

    @Test
    public void knownSoundPlaysThreeTimesByDefaultAndNextWaits() throws Exception {
        AudioManager audioManager = new AudioManager(app);
        audioManager.getPush(Map.of("sound", "group"));
        assertEquals(SOUNDS + "group.mp3", playing(audioManager));
        // The first push plays at once and its entry keeps the plays left after this one: 3 by
        // default, so count is 2.
        assertEquals(2, queued(audioManager).get(0).get("count"));

        audioManager.getPush(Map.of("sound", "transfer_order"));
        assertEquals(SOUNDS + "group.mp3", playing(audioManager));
        // The second sound waits at index 1 with its full count of 3 while group keeps playing.
        assertEquals(3, queued(audioManager).get(1).get("count"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void soundThatFailsToLoadLetsTheNextOnePlay() throws Exception {
        AudioManager audioManager = new AudioManager(app);
        ((Map<String, MediaItem>) field(audioManager, "soundItems"))
                .put("group", MediaItem.fromUri("file:///missing/group.mp3"));
        // group now points at a file that does not exist, so its load fails and the player has to
        // move on to transfer_order.
        audioManager.getPush(Map.of("sound", "group"));
        audioManager.getPush(Map.of("sound", "transfer_order"));

        // The load failure is reported asynchronously, so the loop advances the main looper in 100
        // ms steps with short sleeps, for up to 10 seconds, until transfer_order is current.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(SOUNDS + "transfer_order.mp3").equals(playing(audioManager))
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(SOUNDS + "transfer_order.mp3", playing(audioManager));
    }

    @Test
    public void savedSettingsSetTheCountAndZeroIsSilent() throws Exception {
        // The saved list gives group one play and repeal_order zero plays.
        saveRingtoneSetting("[{\"name\":\"抢单池新订单提醒\",\"count\":1,\"sound\":\"group\"},"
                + "{\"name\":\"订单被撤销\",\"count\":0,\"sound\":\"repeal_order\"}]");
        AudioManager audioManager = new AudioManager(app);
        audioManager.getPush(Map.of("sound", "repeal_order"));
        // With a count of 0, repeal_order never reaches the player.
        assertNull(playing(audioManager));

        audioManager.getPush(Map.of("sound", "group"));
        assertEquals(SOUNDS + "group.mp3", playing(audioManager));
        // With a count of 1, group plays once and leaves nothing in the queue.
        assertTrue(queued(audioManager).isEmpty());
    }

    @Test
    public void unreadableSavedSettingsPlayThreeTimes() throws Exception {
        // The array has no closing bracket and the item has no sound, so parsing yields an empty
        // list and the default of three plays applies, leaving 2 after the first.
        saveRingtoneSetting("[{\"name\":\"订单被撤销\",\"count\":0}");
        AudioManager audioManager = new AudioManager(app);
        audioManager.getPush(Map.of("sound", "repeal_order"));
        assertEquals(2, queued(audioManager).get(0).get("count"));
    }

    @Test
    public void unknownOrEmptySoundPlaysNothing() throws Exception {
        AudioManager audioManager = new AudioManager(app);
        // doorbell has no known sound and the empty key matches none, so neither plays nor queues.
        audioManager.getPush(Map.of("sound", "doorbell"));
        audioManager.getPush(Map.of("sound", ""));
        assertNull(playing(audioManager));
        assertTrue(queued(audioManager).isEmpty());
    }

    @Test
    public void preferencesReadContainRemoveAndClear() {
        app.getSharedPreferences("rider", Context.MODE_PRIVATE).edit()
                .putString("name", "li").putBoolean("online", true).commit();
        // Reads the rider preferences file written just above.
        SPUtils prefs = SPUtils.getInstance(app, "rider");
        assertEquals("li", prefs.getString("name"));
        // A missing key gives an empty string from getString without a default and false from
        // getBoolean.
        assertEquals("", prefs.getString("missing"));
        assertEquals("none", prefs.getString("missing", "none"));
        assertTrue(prefs.getBoolean("online"));
        assertFalse(prefs.getBoolean("missing"));

        prefs.remove("name");
        assertFalse(prefs.contains("name"));
        assertTrue(prefs.contains("online"));
        // clear removes every remaining key in the rider file.
        prefs.clear();
        assertFalse(prefs.contains("online"));
    }
}
