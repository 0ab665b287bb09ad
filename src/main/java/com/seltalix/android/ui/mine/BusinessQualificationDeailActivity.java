/*
 * Shows one qualification image full screen, launched through start with a URL, a type code and a
 * card index. onCreate reads the three extras, with type and position defaulting to 0. From them
 * it picks the image source and whether the water overlay is shown.
 */
package com.seltalix.android.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.seltalix.android.R;
import com.seltalix.android.common.widget.fullscreenzoom.PhotoView;
import com.seltalix.android.ui.MyActivity;

public class BusinessQualificationDeailActivity extends MyActivity {
    private PhotoView zhizhao;
    private ImageView water;
    private String url;
    private int position;//1 icp证明
    private int type;

    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static void start(Context context, String url, int type, int position) {
        Intent starter = new Intent(context, BusinessQualificationDeailActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("type", type);
        starter.putExtra("position", position);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_zhi_deail);
        url = getIntent().getStringExtra("url");
        type=getIntent().getIntExtra("type",0);
        position=getIntent().getIntExtra("position",0);
        zhizhao = (PhotoView) findViewById(R.id.zhizhao);
        water=(ImageView)findViewById(R.id.water);
        // Only type 1 loads the passed URL with Glide and shows the water overlay. Every other
        // type hides the overlay and ignores the URL: position 0 shows zhizhao_image, and any
        // other position shows icp_image.
        if(1==type){
            Glide.with(this).load(url).into(zhizhao);
            water.setVisibility(View.VISIBLE);
        }else{
            water.setVisibility(View.GONE);
            if(position==0){
                Glide.with(this).load(R.drawable.zhizhao_image).into(zhizhao);
            }else{
                Glide.with(this).load(R.drawable.icp_image).into(zhizhao);
            }
        }

    }

}
