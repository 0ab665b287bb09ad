/*
 * Folder step of the photo picker. It lists each album bucket as its name with a count, and a tap
 * opens the Activity whose class name came in the "normal" extra. It passes the tapped index as
 * folderIndex and forwards "type" and "className" unchanged, then finishes so the folder list
 * leaves the back stack.
 */
package com.seltalix.android.ui.im;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.selectorphoto.AlbumHelper;
import com.seltalix.android.common.utils.selectorphoto.ImageBucket;
import com.seltalix.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The album folders of the photo picker; picking one reopens the picker (the "normal" screen) on
 * that folder.
 */
public class ImageFolderActivity extends BaseActivity {
    /**
     * Built in the order of getImagesBucketList, so a row's position is also the bucket's index.
     */
    private final List<String> names = new ArrayList<>();

    @Override
    public void init() {
        setContentView(R.layout.activity_image_folder);
        AlbumHelper helper = AlbumHelper.getHelper();
        // The helper is initialised before the bucket list is requested.
        helper.init(getApplicationContext());
        for (ImageBucket bucket : helper.getImagesBucketList(false)) {
            // A bucket named Camera holding 12 images shows as "Camera(12)".
            names.add(bucket.bucketName + "(" + bucket.imageList.size() + ")");
        }
        ListView listView = (ListView) findViewById(R.id.folder_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The destination is named only by the "normal" extra, so the caller must supply
                // it.
                intent.setClassName(ImageFolderActivity.this, getIntent().getStringExtra("normal"));
                intent.putExtra("folderIndex", position);
                intent.putExtra("type", getIntent().getStringExtra("type"));
                intent.putExtra("className", getIntent().getStringExtra("className"));
                startActivity(intent);
                // Finishing here means the back key from the reopened picker skips this list.
                finish();
            }
        });
    }

    @Override
    public void listener() {
        findViewById(R.id.folder_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
