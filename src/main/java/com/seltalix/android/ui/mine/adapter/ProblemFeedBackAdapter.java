/*
 * Drives a grid of feedback pictures capped at five, with an add tile appended while fewer than
 * five are present, and uploads newly picked pictures to OSS. Callers first pass pending pictures
 * to setBasePictureList and then call uploadImg. On success, each picture that received an OSS
 * path is appended to the list given to the constructor, the new count is reported through
 * updatePicNum, and the grid refreshes. The upload callbacks also reset the shared static
 * selection in Bimp.tempSelectBitmap and, on success, refill FeedBackPicActivity.showSelectBitmap
 * with every shown picture.
 */
package com.seltalix.android.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ScreenUtils;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.oss.OssUtils;
import com.seltalix.android.ui.mine.FeedBackPicActivity;
import com.seltalix.android.entity.BasePicture;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class ProblemFeedBackAdapter extends RecyclerView.Adapter<ProblemFeedBackAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's own list, stored as passed in; uploads append to it directly, so the caller
     * sees the new entries.
     */
    private ArrayList<BasePicture> imagePaths;
    /**
     * Pictures waiting for upload; it is emptied after each upload result, whether the upload
     * succeeds or fails.
     */
    protected List<BasePicture> basePictureList = new ArrayList<>();
    private ProblemFeedBackAdapter.OnItemClick onItemClickListener;

    public ProblemFeedBackAdapter(Context context, ArrayList<BasePicture> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public ProblemFeedBackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_problem_feedback, parent, false);
        return new ProblemFeedBackAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProblemFeedBackAdapter.ViewHolder holder, final int position) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rel_img.getLayoutParams();
        // Each tile is a quarter of the screen width after subtracting four 12dp gaps. On a
        // 1080-pixel-wide screen where 12dp is 36 pixels, this gives (1080 - 144) / 4 = 234
        // pixels, used for both width and height.
        params.width = (ScreenUtils.getScreenDispaly(context)[0] - DisplayUtil.dip2px(context, 12) * 4) / 4;
        params.height = (ScreenUtils.getScreenDispaly(context)[0] - DisplayUtil.dip2px(context, 12) * 4) / 4;
        holder.rel_img.setLayoutParams(params);
        if (imagePaths.size() == 5) {
            //当达到限定张数时
            Glide.with(context).load(imagePaths.get(position).getStorePath()).into(holder.img);
        } else {
            // Below the cap, the last position is the add tile rather than a picture.
            if (position == getItemCount() - 1) {
                Glide.with(context).load(R.drawable.add_pic_default).into(holder.img);
            } else {
                Glide.with(context).load(imagePaths.get(position).getStorePath()).into(holder.img);
            }
        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The last position is reported with flag true; below five pictures that is
                    // the add tile, but at five it is the fifth picture.
                    if (position == getItemCount() - 1) {
                        onItemClickListener.callBack(position, true);
                    } else {
                        onItemClickListener.callBack(position, false);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields just the add tile, and five pictures yield five items. Otherwise
        // there is one extra item for the add tile, so three pictures give four items.
        return imagePaths != null ? imagePaths.size() == 5 ? 5 : imagePaths.size() + 1 : 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        RelativeLayout rel_img;

        ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            rel_img = (RelativeLayout) view.findViewById(R.id.rel_img);
        }
    }

    public void setBasePictureList(List<BasePicture> list) {
        basePictureList.clear();
        basePictureList.addAll(list);
    }

    /**
     * 上传图片
     */
    public void uploadImg() {
        KLog.d("-----上传图片" + basePictureList.size());
        if (basePictureList.size() == 0)
            return;
        OssUtils.getOssToken(context, basePictureList, new OssUtils.PictureUpLoadResultCallBack() {

            @Override
            public void uploadResult() {
                for (int i = 0; i < basePictureList.size(); i++) {
                    KLog.d("+++++++++---------" + basePictureList.get(i).getOssPath());
                    // Pictures that came back without an OSS path are dropped rather than shown.
                    if (!TextUtils.isEmpty(basePictureList.get(i).getOssPath())) {
                        imagePaths.add(basePictureList.get(i));
                        // Copies the OSS path onto every selected bitmap whose local path matches
                        // this picture's store path.
                        for (int j = 0; j < Bimp.tempSelectBitmap.size(); j++) {
                            if (Bimp.tempSelectBitmap.get(j).getImagePath().equals(basePictureList.get(i).getStorePath())) {
                                Bimp.tempSelectBitmap.get(j).setOSSPath(basePictureList.get(i).getOssPath());
                            }
                        }
                    }
                }
                if (onItemClickListener != null) {
                    onItemClickListener.updatePicNum(String.valueOf(imagePaths.size()));
                }
                notifyDataSetChanged();
                basePictureList.clear();
                Bimp.tempSelectBitmap.clear();
                FeedBackPicActivity.showSelectBitmap.clear();
                FeedBackPicActivity.showSelectBitmap.addAll(imagePaths);
            }

            @Override
            public void uploadFailure(String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                basePictureList.clear();
                Bimp.tempSelectBitmap.clear();
            }
        });
    }

    public interface OnItemClick {
        void callBack(int position, boolean flag);

        void updatePicNum(String num);
    }

    public void setOnItemClickListener(OnItemClick li) {
        this.onItemClickListener = li;
    }
}
