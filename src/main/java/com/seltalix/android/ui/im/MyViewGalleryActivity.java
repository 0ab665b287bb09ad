/*
 * Shows a full-screen preview of the photos in the shared list Bimp.tempSelectBitmap and lets the
 * user mark each photo as kept and as sent in original form. setContent wires up the pager and two
 * checkboxes: the page index selects the list item, and each checkbox writes its flag straight
 * into that item. When the send button is pressed, onClick removes the items marked for deletion
 * from the shared list. It then opens the activity named in the "className" extra, calls
 * Bimp.setPublish when there is no "type" extra, or returns to the group or single chat screen.
 */
package com.seltalix.android.ui.im;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.common.utils.selectorphoto.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 查看选择相片
 */
public class MyViewGalleryActivity extends ViewGalleryActivity {
    /**
     * Shows the current item's isOr flag; checking it also checks choose.
     */
    CheckBox yuantu;
    /**
     * Unchecking this marks the current item for deletion on send.
     */
    CheckBox choose;
    RelativeLayout send;
    /**
     * From the "type" extra: null means publish mode, while "group" or "single" picks the chat
     * screen to return to.
     */
    String type;

    boolean isScrolled = false;
    boolean isF = false;
    /**
     * Index into Bimp.tempSelectBitmap of the page on screen; it is updated on page change and
     * read by both checkbox listeners.
     */
    int position = 0;
    private String className;
    ArrayList<Integer> list = new ArrayList<Integer>();

    public void setContent() {
        setContentView(R.layout.my_view_pre);
        isF = true;
        type = getIntent().getStringExtra("type");
        className = getIntent().getStringExtra("className");

        yuantu = (CheckBox) findViewById(R.id.image_yuantu);
        choose = (CheckBox) findViewById(R.id.image_choose);
        pager = (ViewPagerFixed) findViewById(R.id.gallery01);
        TextView sendText = (TextView) findViewById(R.id.sendText);

        // When there is no type, the send button shows a done label and the original-image option
        // is hidden.
        if (type == null) {
            sendText.setText("完成");
            yuantu.setVisibility(View.GONE);
        }
        send = (RelativeLayout) findViewById(R.id.send);
        send.setOnClickListener(this);

        // Reads item 0 to set the first page's checkbox, so the shared list must not be empty when
        // this activity opens.
        if (Bimp.tempSelectBitmap.get(0).isOr()) {
            yuantu.setChecked(true);
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int selectedPosition) {
                position = selectedPosition;
                // Sets both checkboxes from the new item's flags; setChecked fires the listeners
                // below, which write the same values back to this item.
                if (Bimp.tempSelectBitmap.get(position).isOr()) {
                    yuantu.setChecked(true);
                } else {
                    yuantu.setChecked(false);
                }
                // An item marked for deletion shows both boxes unchecked, because a removed photo
                // cannot be sent as original.
                if (Bimp.tempSelectBitmap.get(position).isPreDelete()) {
                    yuantu.setChecked(false);
                    choose.setChecked(false);
                } else {
                    choose.setChecked(true);
                }
                // For example, page index 2 of 5 items shows "3/5".
                title.setText((position + 1) + "/" + Bimp.tempSelectBitmap.size());
            }

            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        yuantu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Choosing the original implies keeping the photo, so choose is checked as well.
                if (isChecked) {
                    choose.setChecked(true);
                    Bimp.tempSelectBitmap.get(position).setOr(true);
                } else {
                    Bimp.tempSelectBitmap.get(position).setOr(false);
                }

            }
        });
        choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Bimp.tempSelectBitmap.get(position).setPreDelete(false);
                } else {
                    // Unchecking choose also unchecks yuantu, and its listener then clears isOr on
                    // the same item.
                    yuantu.setChecked(false);
                    Bimp.tempSelectBitmap.get(position).setPreDelete(true);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.send) {
            // Removes flagged items in place: i and length both drop by one after each removal, so
            // the item shifted into slot i is checked next. With flags [no, yes, yes, no], two
            // items remain.
            int length = Bimp.tempSelectBitmap.size();
            for (int i = 0; i < length; i++) {
                if (Bimp.tempSelectBitmap.get(i).isPreDelete()) {
                    Bimp.tempSelectBitmap.remove(i);
                    i--;
                    length--;
                }
            }
            Intent intent = null;
            // A non-empty className comes first: that activity is launched by name and this one
            // finishes, skipping the type checks.
            if (!TextUtils.isEmpty(className)) {
                Intent intent2 = new Intent();
                intent2.setClassName(this, className);
                startActivity(intent2);
                finish();
                return;
            }
            if (type == null) {
                // Publish mode only calls Bimp.setPublish and does not finish this activity here.
                Bimp.setPublish();
                return;
            }
            if (type.equals("group")) {
                intent = new Intent(this, ChatGroupActivity.class);
            } else if (type.equals("single")) {
                intent = new Intent(this, ChatActivity.class);
            }
            // This extra tells the chat screen that it was opened from this preview.
            intent.putExtra("fromActivity", "MyViewGallery");
            startActivity(intent);
            finish();
        }
    }


}
