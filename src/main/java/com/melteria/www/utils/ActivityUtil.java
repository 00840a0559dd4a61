/*
 * Builds ringtone settings as maps with name, count and sound keys, and parses a saved JSON array
 * into a list of such maps.
 */
package com.melteria.www.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityUtil {

    private static final String TAG = "==ActivityUtil==";

    // 铃声设置：name 名称，count 播放次数，sound 声音
    public static Map<String, Object> createRingtoneSetting(String name, int count, String sound) {
        Map<String, Object> setting = new HashMap<>();
        setting.put("name", name);
        setting.put("count", count);
        setting.put("sound", sound);
        return setting;
    }

    // JSON 数组 [{name, count, sound}] → 铃声设置列表；格式错误时返回空列表
    public static List<Map<String, Object>> fromRingtoneSettingJsonToList(String json) {
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing name falls back to an empty string, but a missing count or sound
                // throws JSONException and ends the loop.
                list.add(createRingtoneSetting(item.optString("name"), item.getInt("count"), item.getString("sound")));
            }
        } catch (JSONException e) {
            Log.e(TAG, "铃声设置格式错误：" + e);
            // Clearing discards items parsed before the bad one, so a partly valid array yields an
            // empty list rather than a partial one.
            list.clear();
        }
        return list;
    }
}
