/*
 * Shows up to eight photo tiles in one inflated layout and lets the user pick one of them as the
 * chosen photo. When there are fewer than eight photos, an extra add tile is appended. setPhotos
 * rebuilds the working list, sizes each square tile to a quarter of the screen width less margins,
 * and draws every tile from its imgOrder state. Clicks on a tile's cover view reach onClick: add
 * and chosen tiles are reported straight to the listener, while any other tile goes through
 * setonclick, which moves the selection to it, redraws the tiles and reports it. isGroup decides
 * whether URLs are read through getImgUrl or getImgurl. setPhotos must run before any click,
 * because it creates the tile array.
 */
package com.seltalix.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ConfigUtils;
import com.seltalix.android.common.utils.PictureUtil;
import com.seltalix.android.entity.Photo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用户头像
 *
 */
public class UserPhotosView extends LinearLayout implements View.OnClickListener {

    /**
     * 网图 模式
     */
    private String MODE_BROWSE = "browse";

    /**
     * 本地编辑 模式
     */
    private String MODE_EDITOR = "editor";

    private Context context;
    /**
     * These values are stored in Photo.imgOrder and also passed as the type argument of
     * OnItemClick: IMG_ADD for the appended add tile, IMG_CHOOSE for the selected photo,
     * IMG_NO_CHOOSE for the others.
     */
    public static final int IMG_ADD = -1;
    public static final int IMG_NO_CHOOSE = 0;
    public static final int IMG_CHOOSE = 1;
    /**
     * 当前模式
     */
    private String mode = MODE_EDITOR;
    private LayoutInflater mInflater;
    /**
     * A single layout that holds all eight blocks; each setPhotos call reuses it and attaches it
     * again.
     */
    private View mView;
    /**
     * Screen width in pixels, read once in init; the tile size is derived from it.
     */
    private int mWidth;
    private int widthAndHeight;
    /**
     * Eight block views in display order; block i shows mPhotos.get(i).
     */
    private View[] mPhotoBlocks;
    /**
     * Image URL given to the appended add tile.
     */
    private String imgAddIcon = "drawable://2131231006";
    /**
     * setPhotos removes the first photo whose URL equals this string before it builds the tiles.
     */
    private String imgDefaultIcon = "drawable://2131231548";
    /**
     * Target width and height for PictureUtil.forceScale, set to the tile size in initPhotoBlocks.
     */
    private int size[] = new int[2];
    private OnItemClick onItemClick;
    private OnItemClickBrowse onItemClickBrowse;
    /**
     * Saved by setPhotos so that later redraws in setonclick use the same URL accessor.
     */
    private boolean isGroup = false;
    public UserPhotosView(Context context) {
        super(context);
        init(context);
    }

    public UserPhotosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserPhotosView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        mPhotos = new ArrayList<>();
        // The cast below needs an Activity context; any other Context throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mInflater = LayoutInflater.from(context);
        // Inflated without a parent, so it is attached only when setPhotos calls addView.
        mView = mInflater.inflate(R.layout.common_userphoto_avatar, null);
    }

    /**
     * Working list of the photos plus the add tile. The caller's list is copied into it and left
     * unchanged, but the Photo objects are shared, so imgOrder changes made by setonclick are
     * visible to the caller.
     */
    private List<Photo> mPhotos;

    /**
     * 设置用户照片墙显示内容
     *
     * @param photos 照片内容
     */
    public void setPhotos(List<Photo> photos, boolean isGroup) {
        this.isGroup = isGroup;
        mView.findViewById(R.id.ll_desc).setVisibility(GONE);
        // Detaches mView first, so that the addView at the end does not fail because the view
        // already has a parent.
        this.removeAllViews();
        mPhotos.clear();
        if (isGroup) {
            if (photos != null)
                mPhotos.addAll(photos);
            // Only the first entry equal to the default icon is removed; any later duplicates
            // stay.
            Photo t = null;
            for (Photo p : mPhotos) {
                if (!TextUtils.isEmpty(p.getImgUrl()) && p.getImgUrl().equals(imgDefaultIcon)) {
                    t = p;
                    break;
                }
            }
            if (t != null)
                mPhotos.remove(t);
            // The add tile's id is the size of the caller's list before removal. For example, 3
            // photos, one of them the default icon, leave 2 entries plus an add tile whose id is
            // "3".
            if (mPhotos.size() < 8) {
                Photo p = new Photo();
                p.setImgUrl(imgAddIcon);
                p.id = "" + (photos != null ? photos.size() : 0);
                p.imgOrder = IMG_ADD;
                mPhotos.add(p);
            }
            if (mPhotos.size() == 0) {
                return;
            }
            // Resets every block to GONE and computes widthAndHeight, which the loop below uses.
            initPhotoBlocks();
            //初始化照片
            for (int i = 0; i < mPhotos.size(); i++) {
                View item = mPhotoBlocks[i];
                ImageView imgSquare = (ImageView) item.findViewById(R.id.userphoto_avatar_item_riv_avatar);
                ViewGroup.LayoutParams params = imgSquare.getLayoutParams();
                params.width = widthAndHeight;
                params.height = widthAndHeight;
                imgSquare.setLayoutParams(params);
                imgSquare.setScaleType(ImageView.ScaleType.CENTER);

                ImageView imgCover = (ImageView) item.findViewById(R.id.userphoto_avatar_item_iv_cover);
                // The cover view carries both the Photo and its index, so onClick can recover
                // them; the index is read back through toString.
                imgCover.setTag(mPhotos.get(i));
                imgCover.setTag(R.string.key_value, i);
                imgCover.setOnClickListener(this);
                RelativeLayout border = (RelativeLayout) item.findViewById(R.id.border);


                // The cover draws the selection frame, the plain frame or the plus icon over the
                // square. For the add tile the square is cleared, so only the plus shows.
                if (mPhotos.get(i).imgOrder == IMG_CHOOSE) {  //被选中
                    imgCover.setImageResource(R.drawable.head_icon_shape);
                    // The requested URL is the photo URL followed by the suffix that forceScale
                    // builds from size.
                    ImageLoader.getInstance().displayImage(
                            mPhotos.get(i).getImgUrl() + PictureUtil.forceScale(mPhotos.get(i).getImgUrl(), size, context),
                            imgSquare, ConfigUtils.options_yj);
                } else {
                    if (mPhotos.get(i).imgOrder == IMG_ADD) { //添加图片
                        imgSquare.setImageDrawable(null);
                        imgCover.setImageResource(R.drawable.icon_photo_plus);
                    } else {   //没有选中 的图片
                        imgCover.setImageResource(R.drawable.head_icon_shape_noselect);
                        ImageLoader.getInstance().displayImage(
                                mPhotos.get(i).getImgUrl() + PictureUtil.forceScale(mPhotos.get(i).getImgUrl(), size, context),
                                imgSquare, ConfigUtils.options_yj);
                    }
                }
                item.setVisibility(VISIBLE);
            }
        } else {
            if (photos != null)
                mPhotos.addAll(photos);
            Photo t = null;
            for (Photo p : mPhotos) {
                if (!TextUtils.isEmpty(p.getImgurl()) && p.getImgurl().equals(imgDefaultIcon)) {
                    t = p;
                    break;
                }
            }
            if (t != null)
                mPhotos.remove(t);
            if (mPhotos.size() < 8) {
                Photo p = new Photo();
                p.setImgurl(imgAddIcon);
                p.id = "" + (photos != null ? photos.size() : 0);
                p.imgOrder = IMG_ADD;
                mPhotos.add(p);
            }
            if (mPhotos.size() == 0) {
                return;
            }
            initPhotoBlocks();
            //初始化照片
            for (int i = 0; i < mPhotos.size(); i++) {
                View item = mPhotoBlocks[i];
                ImageView imgSquare = (ImageView) item.findViewById(R.id.userphoto_avatar_item_riv_avatar);
                ViewGroup.LayoutParams params = imgSquare.getLayoutParams();
                params.width = widthAndHeight;
                params.height = widthAndHeight;
                imgSquare.setLayoutParams(params);
                imgSquare.setScaleType(ImageView.ScaleType.CENTER);

                ImageView imgCover = (ImageView) item.findViewById(R.id.userphoto_avatar_item_iv_cover);
                imgCover.setTag(mPhotos.get(i));
                imgCover.setTag(R.string.key_value, i);
                imgCover.setOnClickListener(this);
                RelativeLayout border = (RelativeLayout) item.findViewById(R.id.border);


                if (mPhotos.get(i).imgOrder == IMG_CHOOSE) {  //被选中
                    imgCover.setImageResource(R.drawable.head_icon_shape);
                    ImageLoader.getInstance().displayImage(
                            mPhotos.get(i).getImgurl() + PictureUtil.forceScale(mPhotos.get(i).getImgUrl(), size, context),
                            imgSquare, ConfigUtils.options_yj);
                } else {
                    if (mPhotos.get(i).imgOrder == IMG_ADD) { //添加图片
                        imgSquare.setImageDrawable(null);
                        imgCover.setImageResource(R.drawable.icon_photo_plus);
                    } else {   //没有选中 的图片
                        imgCover.setImageResource(R.drawable.head_icon_shape_noselect);
                        ImageLoader.getInstance().displayImage(
                                mPhotos.get(i).getImgurl() + PictureUtil.forceScale(mPhotos.get(i).getImgUrl(), size, context),
                                imgSquare, ConfigUtils.options_yj);
                    }
                }
                item.setVisibility(VISIBLE);
            }
        }
        // Unused blocks in the partly filled group of four are made INVISIBLE rather than GONE, so
        // they keep their space. For example, 3 entries hide block 3, and 6 entries hide blocks 6
        // and 7. With 4 or 8 entries nothing changes, and blocks past the last group stay GONE
        // from initPhotoBlocks.
        if (mPhotos.size() < 4) {
            for (int i = 3; i > mPhotos.size() - 1; i--) {
                mPhotoBlocks[i].setVisibility(INVISIBLE);
            }
        } else if (mPhotos.size() > 4 && mPhotos.size() < 8) {
            for (int i = 7; i > mPhotos.size() - 1; i--) {
                mPhotoBlocks[i].setVisibility(INVISIBLE);
            }
        }
        // Attaches the rebuilt layout again after removeAllViews.
        addView(mView);
    }

    /**
     * 初始化照片块
     */
    private void initPhotoBlocks() {
        // Every block starts GONE and is shown by setPhotos only when it has an entry.
        mPhotoBlocks = new View[8];
        mPhotoBlocks[0] = mView.findViewById(R.id.userphoto_avatar_layout_photo_block1);
        mPhotoBlocks[1] = mView.findViewById(R.id.userphoto_avatar_layout_photo_block2);
        mPhotoBlocks[2] = mView.findViewById(R.id.userphoto_avatar_layout_photo_block3);
        mPhotoBlocks[3] = mView.findViewById(R.id.userphoto_avatar_layout_photo_block4);
        mPhotoBlocks[4] = mView.findViewById(R.id.userphoto_avatar_layout_photo_block5);
        mPhotoBlocks[5] = mView.findViewById(R.id.userphoto_avatar_layout_photo_block6);
        mPhotoBlocks[6] = mView.findViewById(R.id.userphoto_avatar_layout_photo_block7);
        mPhotoBlocks[7] = mView.findViewById(R.id.userphoto_avatar_layout_photo_block8);
        int margin = getMargin(5);
        // Tile side = (screen width - 8 margins of 5dp) / 4. For example, at 1080px width and
        // density 3 the margin is 15, so (1080 - 120) / 4 = 240px.
        widthAndHeight = (mWidth - margin * 8) / 4;
        size[0] = widthAndHeight;
        size[1] = widthAndHeight;
        // 设置block的长高
        for (int i = 0; i < mPhotoBlocks.length; i++) {
            ViewGroup.LayoutParams params = mPhotoBlocks[i].getLayoutParams();
            params.width = widthAndHeight;
            params.height = widthAndHeight;
            mPhotoBlocks[i].setLayoutParams(params);
            mPhotoBlocks[i].setVisibility(GONE);
        }
        // 刷新间隔线
        mView.findViewById(R.id.userphoto_avatar_layout_page_line1).invalidate();
        mView.findViewById(R.id.userphoto_avatar_layout_page_line2).invalidate();
    }

    /**
     * dp 转换为像素
     */
    private int getMargin(int px) {
        // The argument is taken as a dp count and converted to pixels with the current density;
        // the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics());
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public static interface OnItemClick {
        /**
         * item被点击
         *
         * @param idUrl 资源id/图片链接
         * @param id    图片id
         *              type 0 无选中 1被选中 -1 添加图片
         */
        public void onClick(String idUrl, String id, int pos, int type);
    }

    /**
     * Moves the selection to photo. The tile that is currently IMG_CHOOSE takes photo's old
     * imgOrder, so the two swap states, and photo becomes IMG_CHOOSE. Then every tile is redrawn
     * and the listener gets type IMG_NO_CHOOSE with photo's id and position.
     */
    public void setonclick(Photo photo, int pos) {
        for (int i = 0; i < mPhotos.size(); i++) {
            if (mPhotos.get(i).imgOrder == IMG_ADD)
                continue;
            if (mPhotos.get(i).imgOrder == IMG_CHOOSE) {
                mPhotos.get(i).imgOrder = photo.imgOrder;
            }
        }
        photo.imgOrder = IMG_CHOOSE;
        for (int i = 0; i < mPhotos.size(); i++) {
            // Relies on mPhotoBlocks, which setPhotos created, lining up with mPhotos by index.
            View item = mPhotoBlocks[i];
            ImageView imgCover = (ImageView) item.findViewById(R.id.userphoto_avatar_item_iv_cover);
            ImageView imgSquare = (ImageView) item.findViewById(R.id.userphoto_avatar_item_riv_avatar);
            RelativeLayout border = (RelativeLayout) item.findViewById(R.id.border);

            if (isGroup) {
                if (mPhotos.get(i).imgOrder == IMG_CHOOSE) {  //被选中
                    ImageLoader.getInstance().displayImage(
                            mPhotos.get(i).getImgUrl() + PictureUtil.forceScale(mPhotos.get(i).getImgUrl(), size, context),
                            imgSquare, ConfigUtils.options_yj);
                    imgCover.setImageResource(R.drawable.head_icon_shape);

                } else if (mPhotos.get(i).imgOrder == IMG_ADD) { //添加图片
                    imgCover.setImageResource(R.drawable.icon_photo_plus);
                } else {   //没有选中 的图片
                    imgCover.setImageResource(R.drawable.head_icon_shape_noselect);
                    ImageLoader.getInstance().displayImage(
                            mPhotos.get(i).getImgUrl() + PictureUtil.forceScale(mPhotos.get(i).getImgUrl(), size, context),
                            imgSquare, ConfigUtils.options_yj);
                }
            } else {
                if (mPhotos.get(i).imgOrder == IMG_CHOOSE) {  //被选中
                    ImageLoader.getInstance().displayImage(
                            mPhotos.get(i).getImgurl() + PictureUtil.forceScale(mPhotos.get(i).getImgUrl(), size, context),
                            imgSquare, ConfigUtils.options_yj);
                    imgCover.setImageResource(R.drawable.head_icon_shape);

                } else if (mPhotos.get(i).imgOrder == IMG_ADD) { //添加图片
                    imgCover.setImageResource(R.drawable.icon_photo_plus);
                } else {   //没有选中 的图片
                    imgCover.setImageResource(R.drawable.head_icon_shape_noselect);
                    ImageLoader.getInstance().displayImage(
                            mPhotos.get(i).getImgurl() + PictureUtil.forceScale(mPhotos.get(i).getImgUrl(), size, context),
                            imgSquare, ConfigUtils.options_yj);
                }
            }

            item.setVisibility(VISIBLE);
        }
        // Needs a listener; onClick calls this method only after checking that onItemClick is set.
        // The URL comes from getImgurl whatever isGroup is.
        onItemClick.onClick(photo.getImgurl(), photo.id, pos, IMG_NO_CHOOSE);
    }

    @Override
    public void onClick(View v) {
        // Only cover views carry these tags, since setPhotos sets this listener on them alone.
        Photo p = (Photo) v.getTag();
        int pos = Integer.valueOf(v.getTag(R.string.key_value).toString());
        // Without a listener, clicks do nothing, and the selection does not change either.
        if (onItemClick != null) {
            // The add tile is reported with an empty id and the chosen tile as it is; any other
            // imgOrder goes through setonclick and becomes the chosen tile.
            switch (p.imgOrder) {
                case IMG_ADD:
                    onItemClick.onClick(p.getImgurl(), "", pos, IMG_ADD);
                    break;
                case IMG_CHOOSE:
                    onItemClick.onClick(p.getImgurl(), p.id, pos, IMG_CHOOSE);
                    break;
                default:
                    setonclick(p, pos);
                    break;
            }
        }
    }

    /**
     * 获取图片列表
     */
    private List<String> toImgs() {
        // Gathers getImgurl of every entry in order, the add tile included; when there are no
        // entries the list is empty.
        List<String> imgs = new ArrayList<String>();
        if (mPhotos != null && mPhotos.size() > 0) {

            for (Photo p : mPhotos) {
                imgs.add(p.getImgurl());
            }
        }
        return imgs;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOnItemClickBrowse(OnItemClickBrowse onItemClickBrowse) {
        this.onItemClickBrowse = onItemClickBrowse;
    }

    public static interface OnItemClickBrowse {

        /**
         * 图片被点击预览
         */
        public void onClick(List<String> urlList, int pos);
    }

}
