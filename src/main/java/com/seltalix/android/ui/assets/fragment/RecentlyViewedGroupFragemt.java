/*
 * Shows the user's recently viewed group entries in a two-column staggered grid, fetched 20 at a
 * time by a signed POST to the browse-list service. onCreateView builds the grid and adapter,
 * registers on the event bus and requests page 1. Pull-to-refresh resets pageNo to 1 and load-more
 * advances it, and getFollowList's reply either replaces the shared static list (page 1) or
 * appends to it. A long press opens a delete popup that calls saveFav, which drops the row on a
 * 200 reply and reports 2 to the callback. onResume removes the last tapped row when isUnFavGroup
 * is set, and any NullEvent reloads from page 1.
 */
package com.seltalix.android.ui.assets.fragment;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.BusProvider;
import com.seltalix.android.common.utils.DialogUtil;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xrecycleview.GridSpacingItemDecoration;
import com.seltalix.android.common.widget.xrecycleview.XRecyclerView;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.NullEvent;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.group.GroupBaseInfo;
import com.seltalix.android.ui.BaseFragment;
import com.seltalix.android.ui.assets.adapter.HotGroupFavAdapter;
import com.seltalix.android.ui.groupgame.GroupGameDetailsActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentlyViewedGroupFragemt extends BaseFragment {
	private View mParent = null;
	private XRecyclerView listView;
	/**
	 * These three are static, so other classes can reach them, and each onCreateView replaces them
	 * with new instances.
	 */
	public static StatusLinearLayout fensi_st_lays;
	public static HotGroupFavAdapter sellertItemAdapter;
	public static List<GroupBaseInfo> sellerInfoList;
	/**
	 * 1-based number of the page to request. Load-more raises it before the call, and a failed
	 * load-more lowers it again.
	 */
	private int pageNo = 1;
	private boolean ismore;
	private int pageSize = 20;
	/**
	 * -1 means no row has been tapped yet. An item click sets it, and onResume reads it.
	 */
	private int clickPostion = -1;
	private AbstractCallback callback;
	public void setCallback(AbstractCallback callback) {
		this.callback = callback;
	}
	/**
	 * Static flag set outside this fragment. It is reset in onCreateView and again in onResume
	 * once it has been acted on.
	 */
	public static boolean isUnFavGroup;
	public RecentlyViewedGroupFragemt() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mParent = inflater.inflate(R.layout.collection_group_name, container, false);
		listView = (XRecyclerView) mParent.findViewById(R.id.index_bottom_list);
		// Paired with the unregister in onDestroyView. Between the two, subscribeEvent receives
		// NullEvent posts.
		BusProvider.getBusInstance().register(this);
		ismore = false;
		isUnFavGroup = false;
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		listView.setLayoutManager(layoutManager);
		listView.addItemDecoration(new GridSpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dip_12)));
		listView.setPullRefreshEnabled(true);
		listView.setLoadingMoreEnabled(true);
		fensi_st_lays=(StatusLinearLayout) mParent.findViewById(R.id.collection_shop_lay);
		sellerInfoList=new ArrayList<GroupBaseInfo>();
        sellertItemAdapter=new HotGroupFavAdapter(getContext(), sellerInfoList);
		listView.setAdapter(sellertItemAdapter);
       sellertItemAdapter.setOnItemClickListener(new HotGroupFavAdapter.OnItemClickListener() {
		   @Override
		   public void onItemClick(View view, int pos) {
			   // Remember the tapped index so that onResume can drop this row if isUnFavGroup is
			   // set on return.
			   clickPostion= pos;
			   System.out.println("点击了收藏热局re列表获取的热局id是:"+ sellerInfoList.get(pos).bureauId);
			   GroupGameDetailsActivity.navToChat(getActivity(),sellerInfoList.get(pos).bureauId);

		   }
	   });
		//长按item弹出删除浏览记录
		sellertItemAdapter.SetOnItemLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The row index is read from the view tag. A tag that is not an Integer would
				// throw here.
				int position = (int) v.getTag();
				DialogUtil.showPopupWindow(getActivity(), R.layout.layout_delete, new DialogUtil.OnEventListener() {
					@Override
					public void eventListener(View view, Object window) {
						view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								((PopupWindow) window).dismiss();
								// The popup is dismissed before the delete request starts its
								// progress dialog.
								saveFav(position);
							}
						});
					}
				});
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		listView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// 下拉刷新
				pageNo = 1;
				ismore = false;
				getFollowList(false);


			}

			@Override
			public void onLoadMore() {
				// 加载更多
				pageNo += 1;
				ismore = true;
				getFollowList(true);


			}

		});
		// Page 1 is requested with pageNo still 1. LOADING stays until the reply sets another
		// status.
		getFollowList(false);
		fensi_st_lays.setStatus(NetStatus.LOADING);
		return mParent;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isUnFavGroup) {
			if (clickPostion != -1) {
				// The row is removed locally at the remembered index, with no server call. NODATA
				// shows once the list is empty. The flag is cleared only when a row had been
				// tapped.
				sellerInfoList.remove(clickPostion);
				sellertItemAdapter.notifyDataSetChanged();
				if (sellerInfoList.size()==0){
					fensi_st_lays.setStatus(NetStatus.NODATA);
				}
				isUnFavGroup = false;
			}
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		BusProvider.getBusInstance().unregister(this);
	}
	/**
	 * @Description 获取浏览过的热局列表
	 */
	private void getFollowList(final Boolean isLoadMore) {
		Map<String, Object> map = new HashMap<>();
		map.put("service", "/ilife/mobile/queryUserBrowseBureauPageList");
		map.put("token", SPDBService.getLoginToken(getActivity()));
		map.put("pageSize", pageSize + "");
		map.put("pageNo", pageNo + "");
		FinalHttp fh = new FinalHttp();
		// The map is turned into signed request parameters. The pageSize and pageNo values are
		// sent as strings.
		fh.post(HttpConstant.NEW_HOST,
				AjaxParams.getSignParams(map, false),
				new AjaxCallBack<ResultNewInfo<DatasTwo<GroupBaseInfo>>>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResultNewInfo<DatasTwo<GroupBaseInfo>> t) {
						super.onSuccess(t);
			            // Only page 1 clears the list. A refresh or reload then replaces the
			            // contents, and later pages append. The clear runs after the code check,
			            // so a non-200 reply to page 1 keeps the current list.
						if (t.getCode() == 200) {
				            if(pageNo==1){	sellerInfoList.clear();}
							// Full page of 20 or more items. For example, 20 items on page 2 after
							// 20 rows gives 40 rows. The size > 0 test is already implied by >=
							// pageSize.
							if (t.getDatas().getList() != null && t.getDatas().getList().size() > 0 && t.getDatas().getList().size() >= pageSize) {
								fensi_st_lays.setStatus(NetStatus.NORMAL);
								sellerInfoList.addAll(t.getDatas().getList());
								sellertItemAdapter.setList(sellerInfoList);
								sellertItemAdapter.notifyDataSetChanged();
								System.out.println("进入list1");
							}
							// A null or empty list sets NODATA here, even on load-more. For an
							// empty non-null list, the next block can switch the status back to
							// NORMAL.
							if (t.getDatas().getList() == null || t.getDatas().getList().size() == 0) {
								fensi_st_lays.setStatus(NetStatus.NODATA);
							}
							// Short page. For example, 7 items on page 3 after 40 rows gives 47.
							// Load-more stays enabled on the grid.
							if (t.getDatas().getList() != null && t.getDatas().getList().size() < pageSize) {
								System.out.println("进入list2");
								if (!t.getDatas().getList().isEmpty()) {
									fensi_st_lays.setStatus(NetStatus.NORMAL);
									sellerInfoList.addAll(t.getDatas().getList());
									sellertItemAdapter.setList(sellerInfoList);
									sellertItemAdapter.notifyDataSetChanged();
								} else {
									// An empty later page keeps
									// NORMAL because earlier items are still shown. An empty first
									// page shows NODATA.
									if (!isLoadMore) {
										fensi_st_lays.setStatus(NetStatus.NODATA);
									} else {
										fensi_st_lays.setStatus(NetStatus.NORMAL);
									}
									sellertItemAdapter.notifyDataSetChanged();
								}
							}
							// The pull and load indicators are stopped here on a 200 reply.
							loaded();
						} else {
							// A non-200 reply stops the indicators, shows SYSTEM_MAINTAIN and
							// leaves the list as it was.
							loaded();
							fensi_st_lays.setStatus(NetStatus.SYSTEM_MAINTAIN);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						stopProgressDialog();
						super.onFailure(t, errorNo, strMsg);
						loaded();
						// Step back so the next load-more asks for the same page again. For
						// example, failing on page 3 leaves pageNo at 2.
						if (isLoadMore) {
							pageNo -= 1;
						}
						fensi_st_lays.setStatus(NetStatus.NO_NET);
						// A new reload listener is set on each failure. It restarts from page 1,
						// which replaces the list.
						fensi_st_lays.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
							@Override
							public void onclick() {
								pageNo = 1;
								getFollowList(false);
							}

							@Override
							public void onLogin() {
							}
						});
					}
				});
	}

	/**
	 * Both the header and the footer indicators are stopped, whichever one started the fetch.
	 */
	private void loaded() {
		listView.loadMoreComplete();
		listView.refreshComplete();
	}

	// 通过注解的方式进行接收消息
	@Subscribe
	public void subscribeEvent(NullEvent event) {
		// Every event restarts from page 1, so the refetched page replaces the list instead of
		// being appended again.
		pageNo=1;
		ismore = false;
		System.out.println("进入了这个广播回调");
			getFollowList(false);

	}
	/**
	 * The bureauId is read at the position captured at long-press time. The same index is removed
	 * again on a 200 reply, so it assumes the list was not reordered in between.
	 */
	private void saveFav(final int position) {
		String merchantId = sellerInfoList.get(position).bureauId;
		Map<String, Object> map = new HashMap<>();
		// type is sent as the string "2" for group entries.
		map.put("service", "removeBrowseHistory");
		map.put("type", "2");
		map.put("entityId", merchantId);
		map.put("token", SPDBService.getLoginToken(getActivity()));
		FinalHttp fh = new FinalHttp();
		fh.post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
			@Override
			public void onStart() {
				super.onStart();
				// The progress dialog is stopped on both success and failure.
				startProgressDialog();
			}

			@Override
			public void onSuccess(ResultNewInfo<Datas> t) {
				super.onSuccess(t);
				stopProgressDialog();
				if (t.getCode() == 200) {
					sellerInfoList.remove(position);
					sellertItemAdapter.notifyDataSetChanged();
					if (callback != null) {
						callback.callback(2);
					}
				} else {
					// On a non-200 reply the row stays and the server's detail message is shown
					// for 2000 ms.
					ToastUtils.TextToast(getActivity(), t.getDetailMessage(), 2000);
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				stopProgressDialog();
				// On a network failure only the dialog is closed, and the list is unchanged.
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}
}
