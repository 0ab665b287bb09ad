/*
 * Shows the user's invitation code and a QR code of an invitation-registration link built from
 * that code, laid out over a share picture sized to the screen. All the work happens in the
 * constructor. It inflates the layout and sizes the picture, code box and QR box as fractions of
 * the picture width. It then renders the QR bitmap through workCode and createCode and wires the
 * two buttons. Copy dismisses the dialog and puts the code on the clipboard; share dismisses it,
 * hands the poster view and QR bitmap to ShareYSFPicUtil, then notifies the optional callback.
 * onCreate only attaches the view built earlier.
 */
package com.seltalix.android.ui.yunshanfu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.DisplayUtil;
import com.seltalix.android.common.utils.ShareYSFPicUtil;
import com.seltalix.android.common.utils.StringUtils;
import com.seltalix.android.interfaces.ClickListener;
import com.seltalix.android.ui.https.Urls;
import com.seltalix.android.ui.im.emotion.util.DisplayUtils;
import com.socks.library.KLog;

import java.util.Hashtable;

/**
 * The QR image and the displayed code are fixed when the dialog is constructed, because the
 * constructor reads the import code once for both.
 */
public class YunSFShareDialog extends Dialog {
    private Context mContext;
    private View customView;
    private ImageView qrCode;
    private TextView yaoqingma, txt_copy, txt_share;
    private String url;
    private RelativeLayout rel_parent;
    private ClickListener<String> mClickListener;
    /**
     * Pixels of light margin kept on each side when createCode crops the QR bitmap.
     */
    private static final int PADDING_SIZE_MIN = 3;
    /**
     * QR bitmap written by workCode and later passed to the share action; it stays null if
     * encoding failed.
     */
    Bitmap bm = null;

    /**
     * Optional listener; the share button calls it after dismissing and handing off the image, and
     * a null listener is skipped.
     */
    public void setCallBack(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }


    /**
     * The context is cast to Activity to read the screen width, so passing any other Context
     * throws ClassCastException here.
     */
    public YunSFShareDialog(final Context context, int theme) {
        super(context, theme);
        mContext = context;
        this.customView = LayoutInflater.from(context).inflate(R.layout.dialog_yunsf_share, null);
        // Link that createCode encodes; refNum carries the same import code that is shown in
        // yaoqingma.
        url = Urls.ILIFE + "/#/activity/invitation_registration?regType=0&refNum=" + SPDBService.getFindnetInfo().
                importCode;
        yaoqingma = (TextView) customView.findViewById(R.id.yaoqingma);
        txt_copy = (TextView) customView.findViewById(R.id.txt_copy);
        txt_share = (TextView) customView.findViewById(R.id.txt_share);
        qrCode = (ImageView) customView.findViewById(R.id.qrCode);
        rel_parent = (RelativeLayout) customView.findViewById(R.id.rel_parent);
        ImageView img_share = (ImageView) customView.findViewById(R.id.img_share);
        RelativeLayout rel_yaoqingma = (RelativeLayout) customView.findViewById(R.id.rel_yaoqingma);
        RelativeLayout rel_qrCode = (RelativeLayout) customView.findViewById(R.id.rel_qrCode);
        // The cast requires img_share to sit in a RelativeLayout. Width is screen width minus 56dp
        // and height is 1.77 times that: on a 1080px screen at density 3 this gives 1080 - 168 =
        // 912 wide and (int)1614.24 = 1614 high.
        RelativeLayout.LayoutParams img_share_params = (RelativeLayout.LayoutParams) img_share.getLayoutParams();
        img_share_params.width = DisplayUtils.getScreenWidthPixels((Activity) mContext) - DisplayUtils.dp2px(mContext,
                56.0F);
        img_share_params.height = (int) (img_share_params.width * 1.77);
        img_share.setLayoutParams(img_share_params);

        // The poster container gets the picture's exact size so the boxes anchored to its bottom
        // land on fixed spots of the picture; its parent must be a LinearLayout for this cast.
        LinearLayout.LayoutParams rel_parent_params = (LinearLayout.LayoutParams) rel_parent.getLayoutParams();
        rel_parent_params.width = img_share_params.width;
        rel_parent_params.height = (int) (img_share_params.width * 1.77);
        rel_parent.setLayoutParams(rel_parent_params);

        // Margins are fractions of the picture width so they scale with the screen; for width 912
        // they truncate to 136, 115, 220 and 187 pixels.
        int yaoqingma_left = (int) (img_share_params.width / 6.7);
        int qrcode_right = (int) (img_share_params.width / 7.9);
        int yaoQingMa_bottom = (int) (img_share_params.width / 4.13);
        int qrcode_rel_bottom = (int) (img_share_params.width / 4.86);
        RelativeLayout.LayoutParams yaoqingma_params = (RelativeLayout.LayoutParams) rel_yaoqingma.getLayoutParams();
        yaoqingma_params.leftMargin = yaoqingma_left;
        yaoqingma_params.bottomMargin = yaoQingMa_bottom;
        // For width 912 the code box is 912 / 2.8 = 325 wide and 325 / 4.2 = 77 high,
        // bottom-aligned.
        yaoqingma_params.width = (int) (img_share_params.width / 2.8);
        yaoqingma_params.height = (int) (yaoqingma_params.width / 4.2);
        yaoqingma_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rel_yaoqingma.setLayoutParams(yaoqingma_params);


        RelativeLayout.LayoutParams rel_qrCode_params = (RelativeLayout.LayoutParams) rel_qrCode.getLayoutParams();
        rel_qrCode_params.rightMargin = qrcode_right;
        rel_qrCode_params.bottomMargin = qrcode_rel_bottom;
        // The QR box is a square one fifth of the poster width, 182 pixels for a 912 poster,
        // anchored bottom-right.
        rel_qrCode_params.width = rel_parent_params.width / 5;
        rel_qrCode_params.height = rel_qrCode_params.width;
        rel_qrCode_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rel_qrCode_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rel_qrCode.setLayoutParams(rel_qrCode_params);


        txt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first, then the import code is read again from SPDBService and
                // copied.
                YunSFShareDialog.this.dismiss();
                StringUtils.copyText(context, SPDBService.getFindnetInfo().importCode);

            }
        });

        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YunSFShareDialog.this.dismiss();
                // The poster view and bm are shared together; bm is null here if the QR could not
                // be generated.
                new ShareYSFPicUtil(mContext, rel_parent, bm).newshare();
                if (mClickListener != null) {
                    // The listener receives a fixed string, not any data from the dialog.
                    mClickListener.doSomething("new Object()");
                }
            }
        });

        // This must run after url is assigned, because createCode encodes it.
        workCode(qrCode);
        yaoqingma.setText(SPDBService.getFindnetInfo().importCode);
        KLog.d("-------邀请码" + SPDBService.getFindnetInfo().importCode);
    }


    /**
     * The result is stored in bm so the share button can reuse it. createCode catches its own
     * errors and returns null, so a failure leaves the ImageView with no bitmap and bm null.
     */
    private void workCode(ImageView imageView) {
        try {
            bm = createCode(url);
            imageView.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Bitmap createCode(String text) {
        // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            Hashtable hashtable = new Hashtable();
            hashtable.put(EncodeHintType.CHARACTER_SET, "UTF-8"); //这里设置自己需要的字符转码
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);  //这里设置自己需要的容错等级
            // The code is encoded as a QR code at 82dp square with UTF-8 text and error-correction
            // level H.
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE,
                    DisplayUtil.dip2px(mContext, 82.0F), DisplayUtil.dip2px(mContext, 82.0F), hashtable);

            int matrixWidth = matrix.getWidth();
            int matrixHeigh = matrix.getHeight();
            // Unset entries stay 0, which ARGB_8888 reads as fully transparent, so only dark
            // modules are painted opaque black.
            int[] pixels = new int[matrixWidth * matrixHeigh];
            //确定二维码左上角的位置 left，top
            boolean flagFirst = false;
            int left = 0;
            int top = 0;

            // In a row-major scan, the first dark pixel is the top-left corner of the upper-left
            // finder pattern, so left and top measure the light margin added around the code.
            for (int y = 0; y < matrixHeigh; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    if (matrix.get(x, y)) {
                        if (!flagFirst) {
                            left = x;
                            top = y;
                            flagFirst = true;
                        }
                        pixels[y * matrixWidth + x] = 0xff000000;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeigh, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeigh);

            // The crop keeps PADDING_SIZE_MIN pixels of margin and trims the same amount from both
            // sides. Example: a 246x246 matrix with left = top = 20 is cut from (17,17) to
            // 212x212. If left is 3 or less, if top is below 3, or if no dark pixel exists (left
            // stays 0), the full bitmap is returned.
            if (left > PADDING_SIZE_MIN) {
                int horizontalLength = matrixWidth - (left - PADDING_SIZE_MIN) * 2;//需要保留的宽 需要多增加*2，兼容四周都有黑边
                int verticalLength = matrixHeigh - (top - PADDING_SIZE_MIN) * 2;// 需要保留的high
                if (left - PADDING_SIZE_MIN >= 0 && top - PADDING_SIZE_MIN >= 0) {
                    bitmap = Bitmap.createBitmap(bitmap, left - PADDING_SIZE_MIN, top - PADDING_SIZE_MIN, horizontalLength
                            , verticalLength);
                }
            }
            return bitmap;
        } catch (Exception e) {
            // Any encoding error is printed and null is returned, so callers must cope with a null
            // bitmap.
            e.printStackTrace();
        }

        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // customView was fully built and wired in the constructor; here it is only attached when
        // the dialog is first created.
        setContentView(customView);
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }


    /**
     * Returns the inflated root, the same tree that contains the rel_parent view handed to
     * sharing.
     */
    public View getCustomView() {
        return customView;
    }


}
