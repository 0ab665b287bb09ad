/*
 * Holds a static lookup from bracketed emotion tags to drawable resource ids, filled once when the
 * class loads, before any method here can run. getImgByName resolves one tag to its id with -1 for
 * unknown names, and getEmojiMap hands out the whole table; both ignore their type argument and
 * always read EMOTION_CLASSIC_MAP. The maps are public and non-final, so other code can alter or
 * replace them at runtime.
 */
package com.seltalix.android.ui.im.emotion.util;

import android.support.v4.util.ArrayMap;

import com.seltalix.android.R;

/**
 * 表情的util类
 */
public class EmotionUtils {

    //表情map
    public static ArrayMap<String, Integer> EMOTION_CLASSIC_MAP = new ArrayMap<String, Integer>();
    //普通表情类型
    public static final int EMOTION_CLASSIC_TYPE = 0x0001;

    /**
     * Declared alongside the classic map but receives no entries in this class.
     */
    public static ArrayMap<String, Integer> EMPTY_MAP = new ArrayMap<String, Integer>();

    //静态块加载普通表情
    static {

        // Most tags share the drawable a_2, so an id does not identify a single tag; a key put
        // twice would keep only its last id, and only keys put here can be found by getImgByName.
        EMOTION_CLASSIC_MAP.put("[笑哭]", R.drawable.aa);
        EMOTION_CLASSIC_MAP.put("[大笑]", R.drawable.a_1);
        EMOTION_CLASSIC_MAP.put("喜欢]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[开心]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[微笑]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[抱抱]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[酷]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[钱]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[鬼脸]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[大哭]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[亲亲]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[示爱]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[撇嘴]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[白眼]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[思考]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[不开心]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[哼]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[悲伤]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[怒]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[生气]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[难过]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[懵逼]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[害怕]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[惊恐]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[汗]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[睡]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[发烧]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[骷髅]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[鬼]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[鼓掌]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[拜拜]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[赞]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[拳头]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[胜利]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[好]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[手]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[肌肉]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[祈祷]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[第一]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[上面]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[下面]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[便便]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("0", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[皇冠]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[三叶草]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[闪电]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[太阳]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[雨伞]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[雪]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[蛋糕]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[球]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[唱歌]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[飞镖]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[药]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[礼物]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[爱]", R.drawable.a_2);
        EMOTION_CLASSIC_MAP.put("[心碎]", R.drawable.a_2);
    }


    /**
     * 根据名称获取当前表情图标R值，未知名称返回-1
     */
    public static int getImgByName(int imgType, String EmotionName) {
        // Lookup is by the exact string including both brackets, e.g. "[酷]" gives R.drawable.a_2
        // while "酷" or any unlisted tag gives null.
        Integer integer = EMOTION_CLASSIC_MAP.get(EmotionName);
        // The null check comes before unboxing; -1 is the not-found value that SpanStringUtils
        // tests for.
        return integer == null ? -1 : integer;
    }

    /**
     * 获取表情映射表
     */
    public static ArrayMap<String, Integer> getEmojiMap(int emojiType) {
        // The same mutable instance is returned for any emojiType, so changes a caller makes to it
        // affect every later lookup.
        return EMOTION_CLASSIC_MAP;
    }

}
