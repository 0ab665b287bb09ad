/*
 * Holds the app's shared presets for the Universal Image Loader as public static
 * DisplayImageOptions fields, all but one built by the static initializer the first time the class
 * is touched. Each preset comes from the library's builder and picks placeholder drawables for
 * loading, empty URI and failure, memory and disk caching, scale type, bitmap format, and a
 * displayer that rounds corners or fades the image in. The fields are static and not final, so any
 * code may reassign them and every later reader sees the change. The exception, options_common,
 * stays null until getImageOptions is called, and mapRelation is a shared map that this class only
 * creates.
 */
package com.seltalix.android.common.utils;

import android.graphics.Bitmap;

import com.seltalix.android.R;

import java.util.HashMap;
import java.util.Map;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 配置文件 已经统一的东西
 */
public class ConfigUtils {


    /**
     * Null until getImageOptions runs, and each call replaces it with a new object, so reading the
     * field before the first call yields null rather than a preset.
     */
    public static DisplayImageOptions options_common;
    /**
     * Created empty when the class loads and never read or written in this class; as a single
     * static HashMap it is one instance shared by all code in the process.
     */
    public static Map<String, String> mapRelation=new HashMap<String,String>();//关系

    /**
     * Builds a new options object on every call and stores it in options_common before returning
     * it. EXACTLY_STRETCHED makes the decoder scale the image to the exact target size, enlarging
     * it if needed. RGB_565 stores two bytes per pixel and no alpha, so a 1080 by 1920 image takes
     * 1080 × 1920 × 2 = 4,147,200 bytes instead of 8,294,400 with ARGB_8888. No placeholders are
     * set, and with both caches off every display of the same URI fetches and decodes it again.
     */
    public static DisplayImageOptions getImageOptions() {
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
            options_common = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        // The returned object is the same instance now held in options_common, so it stays visible
        // there until the next call overwrites it.
        return options_common;
    }


    //头像
    public static DisplayImageOptions options_head = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_head_icon) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.default_head_icon)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.default_head_icon)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .displayer(new RoundedBitmapDisplayer(20))  //设置成圆角图片
            .build();

    //背景
    public static DisplayImageOptions options_head_bg = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.banner_default_img) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.banner_default_img)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.banner_default_img)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheOnDisc(true)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(20))
            .build();

    //易聚
    public static DisplayImageOptions options_yj = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.bg_tpjz_icon)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.bg_tpjz_icon)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new RoundedBitmapDisplayer(20))
            .build();

    //拍照
    public static DisplayImageOptions options_zizhi = new DisplayImageOptions.Builder()
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new RoundedBitmapDisplayer(20))
            .build();


    /**
     * No loading image or displayer is set, so the view keeps its previous content until the load
     * ends, and the library's default displayer then shows the result. Only an empty URI or a
     * failure swaps in the default head icon. No scale type is given either, so the library's
     * default applies. cacheOnDisc sets the same disk-cache flag as cacheOnDisk.
     */
    public static DisplayImageOptions options_head3 = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.default_head_icon)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.default_head_icon)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .build();

    /**
     * Uses the task list icon for all three placeholder states. Corners are rounded with a radius
     * of 5 pixels, which makes this the only rounded preset here that does not use 20.
     */
    public static DisplayImageOptions options_head_bus = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_list_task) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.icon_list_task)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.icon_list_task)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .displayer(new RoundedBitmapDisplayer(5))  //设置成圆角图片
            .build();


    /**
     * Same settings as options_head, except that bg_user_head is the placeholder for loading,
     * empty URI and failure.
     */
    public static DisplayImageOptions options_head_bu = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_user_head) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.bg_user_head)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.bg_user_head)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .displayer(new RoundedBitmapDisplayer(20))  //设置成圆角图片
            .build();

    /**
     * No loading image is set and resetViewBeforeLoading keeps its default of false. While a new
     * URI loads, the view therefore goes on showing whatever it held before, and bg_group_head
     * appears only for an empty URI or a failed load.
     */
    public static DisplayImageOptions options_group = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.bg_group_head)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.bg_group_head)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .displayer(new RoundedBitmapDisplayer(20))  //设置成圆角图片
            .build();

    /**
     * Has the same settings as options_head but is a separate instance, so reassigning one field
     * leaves the other unchanged.
     */
    public static DisplayImageOptions options_head2 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_head_icon) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.default_head_icon)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.default_head_icon)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .displayer(new RoundedBitmapDisplayer(20))  //设置成圆角图片
            .build();


    /**
     * The loading placeholder and the fallback differ. The view first shows default_head_icon. It
     * then switches to pic_mrt_xx if the URI is empty or the load fails, or to the rounded image
     * on success.
     */
    public static DisplayImageOptions options_wbdb = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_head_icon) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.pic_mrt_xx)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.pic_mrt_xx)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .displayer(new RoundedBitmapDisplayer(20))  //设置成圆角图片
            .build();

    /**
     * All three states use wxb_msg_bg, and the loaded image is drawn with corners of radius 20
     * pixels.
     */
    public static DisplayImageOptions options_head_wxb = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.wxb_msg_bg) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.wxb_msg_bg)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.wxb_msg_bg)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .displayer(new RoundedBitmapDisplayer(20))  //设置成圆角图片
            .build();


    /**
     * Unlike the rounded head presets, this one has no displayer and decodes with
     * EXACTLY_STRETCHED into RGB_565, giving up the alpha channel for half the memory per pixel. A
     * loading image is set, so the library shows it during every load whatever
     * resetViewBeforeLoading says.
     */
    public static DisplayImageOptions options_big_head = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_head_icon) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.default_head_icon)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.default_head_icon)  //设置图片加载/解码过程中错误时候显示的图片
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();


    //商家商铺头像
    public static DisplayImageOptions options_big_no = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_icon_fail) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.default_icon_fail)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.default_icon_fail)  //设置图片加载/解码过程中错误时候显示的图片
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Same settings as options_big_no, with firstbu_xuanfu as the placeholder for all three
     * states.
     */
    public static DisplayImageOptions options_big_no_dong = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.firstbu_xuanfu) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.firstbu_xuanfu)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.firstbu_xuanfu)  //设置图片加载/解码过程中错误时候显示的图片
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    //O2O
    public static DisplayImageOptions options_o2o_list = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_item_img) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.bg_item_img)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.bg_item_img)  //设置图片加载/解码过程中错误时候显示的图片
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * FadeInBitmapDisplayer takes a duration in milliseconds, so the loaded image fades in over 20
     * ms. Every fade preset in this class uses 20 ms except options_brower, which uses 200.
     */
    public static DisplayImageOptions options_pb = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_icon_fail) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.default_icon_fail)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.default_icon_fail)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(20))
            .build();

    /**
     * Same settings as options_pb, but with wa as the placeholder for loading, empty URI and
     * failure.
     */
    public static DisplayImageOptions options_shou = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.wa) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.wa)//设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.wa)  //设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(20))
            .build();

    //商铺相册
    public static DisplayImageOptions options_brower = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_tpjz_icon) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.bg_tpjz_icon)
            .showImageOnFail(R.drawable.bg_tpjz_icon)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(200))
            .build();

    //欢迎相册
    public static DisplayImageOptions options_brower_we = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.welcome_bre) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.welcome_bre)
            .showImageOnFail(R.drawable.welcome_bre)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(20))
            .build();

    /**
     * Matches options_brower except for two values. ARGB_8888 keeps alpha at four bytes per pixel,
     * so a 500 by 500 image takes 1,000,000 bytes instead of 500,000. The fade also lasts 20 ms
     * instead of 200 ms.
     */
    public static DisplayImageOptions options_brower11 = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_tpjz_icon) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.bg_tpjz_icon)
            .showImageOnFail(R.drawable.bg_tpjz_icon)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new FadeInBitmapDisplayer(20))
            .build();

    //扫一扫上传图片
    public static DisplayImageOptions options_head_scan = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_phtot_upload)
            .showImageForEmptyUri(R.drawable.bg_phtot_upload)
            .showImageOnFail(R.drawable.bg_phtot_upload)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new FadeInBitmapDisplayer(20))
            .build();

    //意见反馈，个人认证上传图片
    public static DisplayImageOptions options_personal = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_phtot_upload_230)
            .showImageForEmptyUri(R.drawable.bg_phtot_upload_230)
            .showImageOnFail(R.drawable.bg_phtot_upload_230)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new FadeInBitmapDisplayer(20))
            .build();
    //圈子 正方形图片
    public static DisplayImageOptions options_quanzi_common = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_circle_picture) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.bg_circle_picture)
            .showImageOnFail(R.drawable.bg_circle_picture)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(20))
            .build();
    //圈子 长方形图片
    public static DisplayImageOptions options_quanzi_hor = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_circle_picture_229) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.bg_circle_picture_229)
            .showImageOnFail(R.drawable.bg_circle_picture_229)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(20))
            .build();





    //圈子 竖长方形图片
    public static DisplayImageOptions options_quanzi_ver = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.bg_circle_picture_172) //设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.drawable.bg_circle_picture_172)
            .showImageOnFail(R.drawable.bg_circle_picture_172)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(20))
            .build();

    //拍照上传
    public static DisplayImageOptions options_brower2 = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .showImageForEmptyUri(R.drawable.bg_tpjz_icon)
            .showImageOnLoading(R.drawable.bg_tpjz_icon)  // resource or drawable
            .showImageOnFail(R.drawable.bg_tpjz_icon)
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .build();

    //h好友圈上传
    public static DisplayImageOptions options_brower3 = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .cacheInMemory(true) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .build();
    //h好友圈上传
    public static DisplayImageOptions options_brower4 = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.NONE)
            .cacheInMemory(false) //设置下载的图片是否缓存在内存中
            .cacheOnDisc(true) //设置下载的图片是否缓存在SD卡中
            .build();
}
