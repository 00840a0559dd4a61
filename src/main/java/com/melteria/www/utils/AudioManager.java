/*
 * Plays alert sounds for pushed order messages through one ExoPlayer, one queued entry at a time.
 * getPush maps a message's sound key to a preloaded MediaItem and a repeat count, then queues it.
 * playNext takes the head of the queue whenever the player is idle, and the player listener calls
 * playNext again when playback ends or fails. The queue, the idle flag and the player are shared
 * between these paths, which lock on the instance in getPush, playNext and stopPlayer.
 */
package com.melteria.www.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioManager {

    private ExoPlayer player;
    private String TAG = "==AudioManager==";
    private List<Map<String, Object>> playList = new ArrayList<>();
    /**
     * True means the player is idle. playNext clears it before starting, and only the listener or
     * stopPlayer sets it back, so a new push never interrupts a sound that is playing.
     */
    private boolean isPlayerCompleted = true;
    private Map<String, MediaItem> soundItems = new HashMap<>();
    /**
     * Defaults to a count of 3 for every sound key, and getPush reads each entry's "sound" and
     * "count" values. The whole list is replaced by the saved setting when one exists.
     */
    List<Map<String, Object>> ringtoneSetting = new ArrayList<Map<String, Object>>() {{
        add(ActivityUtil.createRingtoneSetting("新订单提醒", 3, "assgin_order"));
        add(ActivityUtil.createRingtoneSetting("抢单池新订单提醒", 3, "group"));
        add(ActivityUtil.createRingtoneSetting("转单求助提醒", 3, "transfer_order"));
        add(ActivityUtil.createRingtoneSetting("订单即将到店超时", 3, "arrive_timeout"));
        add(ActivityUtil.createRingtoneSetting("订单即将送达超时", 3, "over_timeout"));
        add(ActivityUtil.createRingtoneSetting("订单被撤销",  3, "repeal_order"));
        add(ActivityUtil.createRingtoneSetting("指派继承单提醒", 3, "assgin_inherit_order"));
    }};

    public AudioManager(Context context) {

        // getString returns "" for an absent key, so the defaults above stay when Flutter has
        // saved nothing.
        final SPUtils prefs = SPUtils.getInstance(context,"FlutterSharedPreferences");
        final String temp = prefs.getString("flutter.ringtoneSetting");
        Log.i(TAG, "==temp="+temp.equals(""));
        Log.i(TAG, "==temp="+temp);
        if(!temp.equals("")){
            ringtoneSetting = ActivityUtil.fromRingtoneSettingJsonToList(temp);

        }
        player = new ExoPlayer.Builder(context).build();

        player.addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Log.i(TAG, "播放状态: " + playbackState);
                if (playbackState == Player.STATE_ENDED) {
                    isPlayerCompleted = true;
                    // 当前播放结束，播放下一个
                    playNext();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                error.printStackTrace();
                isPlayerCompleted = true;
                // 加载失败，播放下一个
                playNext();
            }
        });

        initializeMediaItems();  // 初始化音频项目

    }

    private void initializeMediaItems() {
        String baseUrl = "https://static.rider-app.example/sound/rider/";
        soundItems.put("arrive_timeout", MediaItem.fromUri(baseUrl + "arrive_timeout.mp3"));
        soundItems.put("assgin_order", MediaItem.fromUri(baseUrl + "assgin_order.mp3"));
        soundItems.put("group", MediaItem.fromUri(baseUrl + "group.mp3"));
        soundItems.put("over_timeout", MediaItem.fromUri(baseUrl + "over_timeout.mp3"));
        soundItems.put("repeal_order", MediaItem.fromUri(baseUrl + "repeal_order.mp3"));
        soundItems.put("transfer_order", MediaItem.fromUri(baseUrl + "transfer_order.mp3"));
        soundItems.put("assgin_inherit_order", MediaItem.fromUri(baseUrl + "assgin_inherit_order.mp3"));
    }

    //接受并处理 消息
    public synchronized void getPush(final Map<String, Object> extra){
        Log.i(TAG, "==map"+(extra == null ? null : extra.get("sound")));
        if(  extra == null || extra.isEmpty() || extra.get("sound")=="" || extra.get("sound")==null )return;
        final MediaItem item = soundItems.get(extra.get("sound"));
        if(item==null) return;

        // A sound with no matching setting plays 3 times. When several entries share the key, the
        // last one's count is used, and a count of 0 mutes that sound.
        int i = 3;

        for (Map<String, Object> ringtone : ringtoneSetting) {
            if(ringtone.get("sound").equals(extra.get("sound"))){
                i = (int)ringtone.get("count");
            }

        }
        if(i==0) return;

        final int finalCount = i;

        // Each push adds a separate queue entry, so two pushes of the same sound play back to
        // back, each with its full count.
        playList.add(new HashMap<String, Object>() {{
            put("sound", item);
            put("count", finalCount);
        }});
        playNext();

    }

    // 播放下一首
    private synchronized void playNext() {
        if (playList.isEmpty() || !isPlayerCompleted) return;
        isPlayerCompleted = false;

        Map<String, Object> item = playList.get(0);
        int count = (int)item.get("count");
        // The count is decremented before playing, and the entry leaves the queue when it reaches
        // 0. A count of 3 plays the sound once here, and each end of playback brings it back
        // through here twice more.
        count--;
        item.put("count",count);
        Log.i(TAG, "==playList" + playList);

        if(count == 0){
            playList.remove(0);
        }
        Log.i(TAG, "==playList==count" + count);
        try {
            startPlayer((MediaItem) item.get("sound"));

        } catch (Exception e) {
            //记录异常
            Log.i(TAG, "错误："+e);
            e.printStackTrace();
        }


    }

    private void startPlayer(MediaItem item) {
        // Player calls run on the main looper: directly when already there, otherwise posted. A
        // push that arrives on another thread therefore never touches the player off the main
        // thread.
        Runnable playerTask = () -> {
            Log.i(TAG, "是否是主线程：" + (Looper.myLooper() == Looper.getMainLooper()));
            player.setMediaItem(item);
            player.prepare();
            player.play();
        };

        if (Looper.myLooper() == Looper.getMainLooper()) {
            playerTask.run();
        } else {
            new Handler(Looper.getMainLooper()).post(playerTask);
        }
    }



    public synchronized void stopPlayer() {
        Log.i(TAG, "==player"+(player!=null));
        Log.i(TAG, "==player.isPlaying()"+player.isPlaying());
        // Only a playing player is stopped; when the player is idle, the queue is left as it is.
        if (player != null && player.isPlaying()) {
            player.stop();
            playList.clear();
            isPlayerCompleted = true;
        }
        Log.i(TAG, "播放器已停止并重置");

    }



}
