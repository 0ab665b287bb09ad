/*
 * Turns a list of ImageItem into grid cells, each with a thumbnail and a toggle, and marks a cell
 * ticked when its imageId appears in the selected list. getView reuses cells through a ViewHolder,
 * starts thumbnail loads through BitmapCache and attaches new click listeners on every bind. Image
 * taps and toggle taps are passed, with the cell position, to the two callbacks the owner sets.
 * The adapter only reads the selected list; the owner's toggle callback adds and removes items.
 */
package com.seltalix.android.ui.im;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.selectorphoto.BitmapCache;
import com.seltalix.android.common.utils.selectorphoto.ImageItem;

import java.util.ArrayList;

/***
 * 
 * 自定义的GridView适配器
 * 
 * 
 */
public class SmallImageGridViewAdapter extends BaseAdapter {

	final String TAG = getClass().getSimpleName();

	/**
	 * Holds the caller's list by reference, so changes the owner makes appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ImageItem> dataList;
	private Context mContext;

	// 内部有了一份缓存
	BitmapCache cache;

	/**
	 * Compared by imageId in getView to decide which cells show as ticked.
	 */
	private ArrayList<ImageItem> selectedDataList;

	/**
	 * Filled in the constructor, which requires the context to be an Activity because of the cast.
	 */
	private DisplayMetrics dm;
	private OnItemClickListener mOnItemClickListener;
	private OnItemImageClickListener mOnItemImageClickListener;// 图片的点击回调接口

	public SmallImageGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
		mContext = context;
		cache = new BitmapCache();// 内部有了一份缓存
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
		dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm); // 查看屏幕的密度
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	/**
	 * Every position reports the same id, 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final ViewHolder holder;

		LogUtils.i("selectedDataList.size=", selectedDataList.size() + "");
		// A null convertView means a new cell is inflated; otherwise the recycled cell's holder is
		// reused from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.chat_image_item, parent, false);

			holder.imageView = (ImageView) view.findViewById(R.id.image_view);
			holder.toggleButton = (ToggleButton) view.findViewById(R.id.toggle_button);
			holder.choosetoggle = (Button) view.findViewById(R.id.choosedbt);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// 取图片路径，没有数据时显示默认图
		String thumbPath = "";
		// Positions beyond the list get the "camera_default" path, which selects the placeholder
		// image below.
		if (dataList != null && dataList.size() > position) {
			thumbPath = dataList.get(position).imagePath;
		} else {
			thumbPath = "camera_default";
		}

		if (thumbPath.contains("camera_default")) {
			holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
		} else {
			final ImageItem item = dataList.get(position);
			// The tag records which path this view is waiting for, so the load callback can reject
			// a bitmap meant for a recycled cell.
			holder.imageView.setTag(item.imagePath);
			cache.displayBmp(holder.imageView, item.thumbnailPath, item.imagePath, callback, mContext);
		}
		// The toggle's tag carries the position that ToggleClickListener reads back when tapped.
		holder.toggleButton.setTag(position);
		holder.choosetoggle.setTag(position);
		holder.imageView.setOnClickListener(new ImageOnclickListener(position));
		// New listeners are attached on each bind, so a recycled cell always reports its current
		// position.
		holder.toggleButton.setOnClickListener(new ToggleClickListener(holder.choosetoggle));

		// 显示所选的状态
		ImageItem item = dataList.get(position);
		boolean isChecked = false;
		// An item found in the selection is marked selected, but this loop never clears the flag
		// on items that are not found.
		for (ImageItem selectedItem : selectedDataList) {
			if (item.imageId.equals(selectedItem.imageId)) {
				item.setSelected(true);
				isChecked = true;
				break;
			}
		}

		if (isChecked) {
			holder.toggleButton.setChecked(true);
			holder.choosetoggle.setBackgroundResource(R.drawable.icon_selected_on);
		} else {
			holder.toggleButton.setChecked(false);
			holder.choosetoggle.setBackgroundResource(R.drawable.icon_selected_off);
		}

		return view;
	}

	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {

		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			// A bitmap is shown only if its first extra parameter equals the view's current tag;
			// otherwise the view has been rebound to another image.
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				} else {
					Log.e(TAG, "callback, bmp not match");
				}
			} else {
				Log.e(TAG, "callback, bmp null");
			}
		}
	};

	/**
	 * 监听grilview中图片的点击事 用来回调预览图片
	 *
	 */
	private class ImageOnclickListener implements View.OnClickListener {
		int position;

		public ImageOnclickListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			if (v instanceof ImageView) {
				ImageView imageView = (ImageView) v;
				// Forwards the tap only when a callback is set and the position is inside the
				// list.
				if (dataList != null && mOnItemImageClickListener != null && position < dataList.size()) {
					mOnItemImageClickListener.OnItemImageClick(imageView, position);
				}
			}
		}
	}

	/**
	 * 监听grilview中图片是否选中的点击事件 响应的是类似checkbox的回调
	 *
	 */
	private class ToggleClickListener implements View.OnClickListener {

		Button chooseBt;

		public ToggleClickListener(Button choosebt) {
			this.chooseBt = choosebt;
		}

		public void onClick(View view) {
			if (view instanceof ToggleButton) {
				ToggleButton toggleButton = (ToggleButton) view;
				// A ToggleButton flips its checked state before onClick runs, so isChecked()
				// passed below is the new state.
				int position = (Integer) toggleButton.getTag();
				if (dataList != null && mOnItemClickListener != null && position < dataList.size()) {
					mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(), chooseBt);
				}
			}
		}
	}

	/**
	 * 设置grilview中图片是否选中的点击回调接口
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	/**
	 * grilview中图片是否被选中的点击事件 响应的是类似checkbox的回调接口
	 *
	 *
	 */
	public interface  OnItemClickListener {

		public void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button Button);
	}

	/**
	 * 设置grilview中图片的点击回调接口
	 *
	 * @param onItemImageClickListener
	 */
	public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
		this.mOnItemImageClickListener = onItemImageClickListener;
	}

	/**
	 * 监听grilview中图片的点击事件
	 *
	 */
	public interface OnItemImageClickListener {

		/**
		 * 回调接口,点击的位置
		 * @param imageView
		 * @param position
		 */
		public void OnItemImageClick(ImageView imageView, int position);
	}

	private class ViewHolder {
		public ImageView imageView;
		public ToggleButton toggleButton;
		public Button choosetoggle;
	}

	public int dipToPx(int dip) {
		// Rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dip * dm.density + 0.5f);
	}
}
