/*
 * Shows the images of one album folder in a grid and lets the user tick them into the shared
 * selection list Bimp.tempSelectBitmap, up to PublicWay.num items. onCreate reads the folder
 * index, mode and class name from the intent. loadData then scans the albums on a worker thread
 * and posts back to the main thread to fill dataList, build the adapter and attach the tap
 * callbacks. The selection list and the static dataList and contentList are shared with the
 * preview and folder screens, so onRestart applies deletions marked elsewhere and onDestroy
 * empties the static lists.
 */
package com.seltalix.android.ui.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.utils.selectorphoto.AlbumHelper;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.utils.selectorphoto.ImageBucket;
import com.seltalix.android.common.utils.selectorphoto.ImageItem;
import com.seltalix.android.common.utils.selectorphoto.PublicWay;
import com.seltalix.android.ui.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是进入选择相册前显示的一个页面。
 */
public class SmallImageActivity extends MyActivity implements View.OnClickListener {
    /**
     * Set to null in onDestroy; the runnable posted by loadData checks it and drops a scan that
     * finishes after the screen is gone.
     */
    private GridView gridView;
    private SmallImageGridViewAdapter gridImageAdapter;
    private TextView tv;
    TextView send_picture;
    private RelativeLayout ok_buttonlayout;
    private TextView okNum;
    private TextView back;
    private TextView other;
    private TextView preview;
    /**
     * Created on the worker thread but bound to the main looper, so the runnable it posts runs on
     * the UI thread.
     */
    private Handler handler;
    private Thread thread;
    private TextView title;

    /**
     * Static, so other screens can read it; replaced by a new list when a scan completes and
     * emptied in onDestroy.
     */
    public static ArrayList<ImageItem> dataList;// 当前文件夹中的图片
    public static List<ImageBucket> contentList;// 这个是大文件夹的位置

    /**
     * Placeholder image decoded in onCreate and released in onDestroy.
     */
    public static Bitmap bitmap;
    private AlbumHelper helper;

    /**
     * -1 means no folder was requested; loadData then picks the "Camera" bucket or falls back to
     * the first bucket.
     */
    private int folderIndex = -1;
    /**
     * Null selects publish mode, where confirming calls Bimp.setPublish and returns RESULT_OK;
     * otherwise the value picks the chat screen opened on confirm.
     */
    private String type; // image from single or group
    /**
     * Forwarded to the preview and folder screens only when it is non-empty.
     */
    private String className = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 这个是每次在选完图片以后就多一个activity在这里等待着自己
        PublicWay.activityList.add(this);

        folderIndex = getIntent().getIntExtra("folderIndex", -1);
        type = getIntent().getStringExtra("type");
        className = getIntent().getStringExtra("className");

        // send_picture must already be bound by init() at this point; in publish mode the confirm
        // label is changed to 完成.
        if (type == null) {
            send_picture.setText("完成");
        }
        startProgressDialog();
        // A fresh entry in a chat mode, with no folder index, starts from an empty selection;
        // returning from the folder list with an index keeps the current picks.
        if (folderIndex == -1 && type != null) {
            Bimp.tempSelectBitmap.clear();
        }

        // Starts the background scan; the progress dialog started above is stopped by the runnable
        // that loadData posts.
        loadData();

        IntentFilter filter = new IntentFilter("data.broadcast.action");
        // The receiver only redraws the grid; it is unregistered in onDestroy.
        registerReceiver(broadcastReceiver, filter);

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);
        // The count is shown as "(n)", the format used by every later update.
        okNum.setText("(" + Bimp.tempSelectBitmap.size() + ")");

    }

    /**
     * 从选择图片中移除所点击的item的图片
     *
     * @param item
     * @return
     */
    private boolean removeOneData(ImageItem item) {

        // The return value lets the limit handler in loadData tell a deselect of an already picked
        // image apart from an attempt to pick one too many.
        if (Bimp.tempSelectBitmap.contains(item)) {
            Bimp.tempSelectBitmap.remove(item);
            okNum.setText("(" + Bimp.tempSelectBitmap.size() + ")");
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        // Preview screens edit the shared selection, so the count is refreshed each time this
        // screen returns to the foreground.
        okNum.setText("(" + Bimp.tempSelectBitmap.size() + ")");
        super.onResume();
    }

    /**
     * Items marked for deletion in the preview are removed here. Each item's stored position is
     * used on dataList only when it still points at the same image there.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 删除已选图片中被标记为待删除的图片
        for (int i = 0, len = Bimp.tempSelectBitmap.size(); i < len; i++) {
            if (Bimp.tempSelectBitmap.get(i).isPreDelete()) {
                ImageItem preDeleteItem = Bimp.tempSelectBitmap.get(i);
                preDeleteItem.setPreDelete(false);
                preDeleteItem.setSelected(false);
                // The position was stored when the image was ticked in the grid; it is used only
                // if it is in range and still holds the same path, because dataList may have been
                // reloaded since.
                int itemPosition = preDeleteItem.getPosition();
                if (itemPosition >= 0 && itemPosition < dataList.size()
                        && TextUtils.equals(dataList.get(itemPosition).imagePath, preDeleteItem.imagePath)) {
                    dataList.get(itemPosition).setSelected(false);
                }
                // Removing index i shifts the later items down, so len and i are both decremented
                // to recheck the same slot; with [A marked, B], A goes at i=0, i returns to 0 and
                // B is checked next.
                Bimp.tempSelectBitmap.remove(i);
                len--;
                i--;
            }
        }
        // Confirm controls are enabled only while at least one image is selected.
        if (Bimp.tempSelectBitmap.size() <= 0) {
            send_picture.setEnabled(false);
            ok_buttonlayout.setEnabled(false);
        } else {
            send_picture.setEnabled(true);
            ok_buttonlayout.setEnabled(true);
        }
        // Redraws the grid so the ticks match the reduced selection.
        gridImageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        thread = null;
        handler = null;
        // These lists are static, so they are emptied here and the scanned images are not kept
        // after the screen closes.
        if (dataList != null) {
            dataList.clear();
        }
        if (contentList != null) {
            contentList.clear();
        }
        bitmap = null;
        gridImageAdapter = null;
        gridView = null;
        helper = null;
        backLast();
        LogUtils.i("onDestroy", "SmallActvitiy");
        super.onDestroy();
    }

    /**
     * 这里通过新开来一个线程把工作做了，调了子线程，等到查询完事了，会发消息通知主线程。
     */
    private void loadData() {
        // Copied into a final local for the worker; helper must have been set by init() before
        // loadData runs.
        final AlbumHelper albumHelper = helper;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The album scan runs on this worker thread; only the UI work below is posted to
                // the main thread.
                contentList = albumHelper.getImagesBucketList(true);
                handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null gridView means onDestroy has already run, so the result is
                        // dropped.
                        if (gridView == null) {
                            return;
                        }
                        stopProgressDialog();
                        dataList = new ArrayList<ImageItem>();
                        // Requires at least one bucket; with folderIndex at -1 the size test
                        // always passes.
                        if (contentList.size() >= folderIndex && contentList.size() > 0) { // 代表已经扫描到手机内存
                            // With buckets [Screenshots, Camera] and no requested folder, the loop
                            // sets folderIndex to 1.
                            if (folderIndex == -1) { // 未明确指定了从哪儿进来的
                                for (int i = 0; i < contentList.size(); i++) {
                                    if (contentList.get(i).bucketName.equals("Camera")) {
                                        folderIndex = i;
                                        break;
                                    }
                                }
                            }

                            // No bucket is named "Camera", so the first bucket is shown.
                            if (folderIndex < 0) {
                                folderIndex = 0;
                            }
                            ImageBucket imageBucket = contentList.get(folderIndex);
                            dataList.addAll(imageBucket.imageList);
                            title.setText(imageBucket.bucketName);
                        }

                        // The adapter reads the shared selection list, so images picked on other
                        // screens appear ticked.
                        gridImageAdapter = new SmallImageGridViewAdapter(SmallImageActivity.this, dataList,
                                Bimp.tempSelectBitmap);
                        gridView.setAdapter(gridImageAdapter);

                        if (Bimp.tempSelectBitmap.size() <= 0) {
                            send_picture.setEnabled(false);
                            ok_buttonlayout.setEnabled(false);
                        } else {
                            send_picture.setEnabled(true);
                            ok_buttonlayout.setEnabled(true);
                        }
                        // 这个是点击了图片的回调方法，进入预览
                        gridImageAdapter.setOnItemImageClickListener(new SmallImageGridViewAdapter.OnItemImageClickListener() {

                            @Override
                            public void OnItemImageClick(ImageView imageView, int position) {

                                // Opens the tapped image for viewing; request code 11 is handled
                                // in onActivityResult.
                                Intent intent = new Intent(SmallImageActivity.this, ImageScanActivity.class);
                                if (!TextUtils.isEmpty(className)) {
                                    intent.putExtra("className", className);
                                }
                                intent.putExtra("type", type);
                                intent.putExtra("position", position);
                                startActivityForResult(intent, 11);
                            }
                        });
                        // 这个是点击了圆圈的回调方法
                        gridImageAdapter.setOnItemClickListener(new SmallImageGridViewAdapter.OnItemClickListener() {

                            @Override
                            public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt) {
                                // 这个表示所选择的图片已经超过预期
                                if (Bimp.tempSelectBitmap.size() >= PublicWay.num) {
                                    toggleButton.setChecked(false);
                                    chooseBt.setBackgroundResource(R.drawable.icon_selected_off);
                                    if (!removeOneData(dataList.get(position))) {
                                        Toast.makeText(SmallImageActivity.this, R.string.only_choose_num, Toast.LENGTH_SHORT).show();
                                    }
                                    return;
                                }

                                // 否则的话就根据状态决定是否我们要不要显示在备用状态栏当中
                                if (isChecked) {
                                    chooseBt.setBackgroundResource(R.drawable.icon_selected_on);
                                    dataList.get(position).setSelected(true);
                                    // 这个是把点击的图片添加到预览图片的集合当中
                                    Bimp.tempSelectBitmap.add(dataList.get(position));
                                    // Stores the grid position so onRestart can clear the tick on
                                    // the matching dataList entry.
                                    dataList.get(position).setPosition(position);
                                    okNum.setText("(" + Bimp.tempSelectBitmap.size() + ") ");
                                } else {

                                    ImageItem removeOneImage = dataList.get(position);
                                    // Removes by image path through removeImage, not by object
                                    // equality.
                                    removeImage(removeOneImage);
                                    chooseBt.setBackgroundResource(R.drawable.icon_selected_off);
                                    okNum.setText("(" + Bimp.tempSelectBitmap.size() + ")");
                                    dataList.get(position).setSelected(false);
                                }

                                if (Bimp.tempSelectBitmap.size() <= 0) {
                                    send_picture.setEnabled(false);
                                    ok_buttonlayout.setEnabled(false);
                                } else {
                                    send_picture.setEnabled(true);
                                    ok_buttonlayout.setEnabled(true);
                                }
                                okNum.setText("(" + Bimp.tempSelectBitmap.size() + ")");
                            }
                        });

                    }
                });

            }
        });
        thread.start();
    }

    @Override
    public void init() {
        // onCreate and loadData use these views and helper, so init() must have run before them.
        setContentView(R.layout.activity_small_imge);
        // 再次使用activity清单集合来管控，这些activity
        PublicWay.activityList.add(this);

        helper = AlbumHelper.getHelper();
        // Initialised with the application context rather than this activity.
        helper.init(getApplicationContext());
        send_picture = (TextView) findViewById(R.id.send_picture);
        back = (TextView) findViewById(R.id.back);
        back.setTextColor(getResources().getColor(R.color.white));
        other = (TextView) findViewById(R.id.other);
        preview = (TextView) findViewById(R.id.preview);
        okNum = (TextView) findViewById(R.id.ok_buttonnum);
        ok_buttonlayout = (RelativeLayout) findViewById(R.id.ok_buttonlayout);

        gridView = (GridView) findViewById(R.id.myGrid);
        tv = (TextView) findViewById(R.id.myText);
        // The grid shows tv while its adapter has no items.
        gridView.setEmptyView(tv);

        // Written without parentheses here; onCreate replaces it with the "(n)" format.
        okNum.setText("" + Bimp.tempSelectBitmap.size());
        back.setText("相册");
        other.setText("取消");
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public void listener() {

        // All four controls share onClick, which switches on the view id.
        other.setOnClickListener(this);
        back.setOnClickListener(this);
        preview.setOnClickListener(this);
        ok_buttonlayout.setOnClickListener(this);

    }

    private void removeImage(ImageItem removeOneImage) {

        // Matches on imagePath and removes only the first match.
        for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
            if (Bimp.tempSelectBitmap.get(i).imagePath.equals(removeOneImage.imagePath)) {
                Bimp.tempSelectBitmap.remove(i);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Chat modes drop the whole selection on back, while publish mode calls Bimp.setOriPublish
        // instead.
        if (type != null) {
            Bimp.tempSelectBitmap.clear();
        } else {
            Bimp.setOriPublish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Returns to the folder list with CLEAR_TOP, passing on the mode and class name,
                // and finishes this screen.
                Intent intent = new Intent(this, ImageFolderActivity.class);
                intent.putExtra("normal", SmallImageActivity.class.getName());
                intent.putExtra("type", type);
                if (!TextUtils.isEmpty(className)) {
                    intent.putExtra("className", className);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.ok_buttonlayout:
                Intent _intent = null;
                // Publish mode ends here with RESULT_OK; the chat screens are opened only for
                // "single" or "group".
                if (type == null) {
                    Bimp.setPublish();
                    setResult(RESULT_OK);
                    finish();
                    return;
                } else if (type.equals("single")) {
                    _intent = new Intent(this, ChatActivity.class);
                }
                if (type.equals("group")) {
                    _intent = new Intent(this, ChatGroupActivity.class);
                }
                _intent.putExtra("fromActivity", "small");
                startActivity(_intent);
                finish();
                break;

            case R.id.other:
                // Cancel calls Bimp.setOriPublish and closes without a result.
                Bimp.setOriPublish();
                finish();
                break;
            case R.id.preview: // 预览按钮的响应事件
                // Preview opens only when something is selected; otherwise a toast is shown.
                if (Bimp.tempSelectBitmap.size() > 0) {
                    intent = new Intent(this, MyViewGalleryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("position", "1");
                    intent.putExtra("type", type);
                    if (!TextUtils.isEmpty(className)) {
                        intent.putExtra("className", className);
                    }
                    startActivityForResult(intent, 11);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                } else {
                    ToastUtils.TextToast(this, "您未选择图片！", 2000);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Listens for "data.broadcast.action" and only redraws the grid from the current lists.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 刷新图片
            gridImageAdapter.notifyDataSetChanged();
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When a screen opened with request code 11 returns RESULT_OK, this screen also finishes
        // with RESULT_OK, passing the result up to its caller.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }

    }

}
