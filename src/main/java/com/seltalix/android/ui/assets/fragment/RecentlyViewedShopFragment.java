/*
 * Lists the user's recently viewed merchants in a swipeable list, fetched 20 at a time, with a
 * delete button revealed by a swipe on each row. onCreateView wires the list, adapter and delete
 * handler, then requests page 1. onRefresh clears the list and reloads page 1, onLoadMore advances
 * pageNo, and getFollowList's reply replaces or appends to the static list and sets the footer's
 * load-more state. A delete posts removeBrowseHistory with type 1 and, on a 200 reply, drops the
 * row and reports 1 to the callback. The fragment is also a shop-info view: onCollectSuccess
 * reloads the list and shows the returned text.
 */
package com.seltalix.android.ui.assets.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.TDatas;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.common.utils.AbstractCallback;
import com.seltalix.android.common.utils.DensityUtil;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.common.widget.xlistview.SwipeXListView;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.DatasTwo;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.store.StoreInfo;
import com.seltalix.android.ui.BaseFragment;
import com.seltalix.android.ui.assets.adapter.StoreItemFavAdapter;
import com.seltalix.android.ui.bureau.bean.O2OImageBean;
import com.seltalix.android.ui.fragment.MainIndexFragment;
import com.seltalix.android.ui.shop.ShopDetailActivity;
import com.seltalix.android.ui.shop.bean.ShopDetailBean;
import com.seltalix.android.ui.shop.mvp.ShopInfoContacts;
import com.seltalix.android.ui.shop.mvp.ShopInfoPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 最近浏览的商家
 */
public class RecentlyViewedShopFragment extends BaseFragment implements XListView.IXListViewListener, ShopInfoContacts.ShopInfoView {
	private View mParent = null;
	private SwipeXListView mListView;
	/**
	 * Static, so other classes can reach them. Each onCreateView replaces them.
	 */
	public static StatusLinearLayout fensi_st_lay;
	public static StoreItemFavAdapter sellertItemAdapter1;
	public static List<StoreInfo> sellerInfoList1;
	private int pageNo = 1;
	private boolean ismore;

	/**
	 * Boxed Boolean. onCreateView sets it to false before the first onResume unboxes it.
	 */
	public static Boolean isFav;
	private int pageSize = 20;
	private int clickPostion = -1;
	private AbstractCallback callback;
	public void setCallback(AbstractCallback callback) {
		this.callback = callback;
	}
	public static boolean isUnFav;
	public RecentlyViewedShopFragment() {
	}
	private ShopInfoContacts.ShopInfoBasePresenter shopInfoBasePresenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mParent = inflater.inflate(R.layout.collection_shop, container, false);
		ismore = false;
		isUnFav = false;
		isFav = false;
		mListView = (SwipeXListView) mParent.findViewById(R.id.ba_pay_listview);
		mListView.setPullLoadEnable(true);
		// The list calls onRefresh and onLoadMore on this fragment.
		mListView.setXListViewListener(this);

		// 设置拉出项的宽度
		mListView.setRightViewWidth(DensityUtil.dip2px(getActivity(), 90f));
		sellerInfoList1=new ArrayList<StoreInfo>();
		sellertItemAdapter1=new StoreItemFavAdapter(getActivity(), sellerInfoList1);
		mListView.setAdapter(sellertItemAdapter1);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				StoreInfo item = (StoreInfo) adapterView.getAdapter().getItem(i);
				// The remembered index comes from the row id argument, while the item is read at
				// position i through the list's own adapter.
				clickPostion = (int) l;
				System.out.println("获取的商家id是:"+item.merchantId);
				Intent intent =new Intent();
				intent.setClass(getActivity(), ShopDetailActivity.class);
				intent.putExtra("merchantId",item.merchantId );
				startActivity(intent);
			}
		});
		sellertItemAdapter1.setOnDelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Collapse any swiped-open rows before the request is sent.
				mListView.resetItems();
				final int p = (int) view.getTag();
				String merchantId = sellerInfoList1.get(p).merchantId;
				FinalHttp fh = new FinalHttp();
				Map<String, Object> map = new HashMap<>();
				map.put("service", "removeBrowseHistory");
				// The token comes from getNewUserInfo here, while the fetch uses getLoginToken.
				// type is an Integer 1 here, not a string.
				map.put("token", SPDBService.getNewUserInfo().getToken());
				map.put("type", 1);
				map.put("entityId", merchantId);

				fh.post(HttpConstant.NEW_HOST,
						AjaxParams.getSignParams(map, false),
						new AjaxCallBack<ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>>>() {

							@Override
							public void onSuccess(ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>> resultInfo) {
								super.onSuccess(resultInfo);
								// On a non-200 reply the row stays, with no message.
								if (resultInfo.getCode() != 200) {
									return;
								}
								// Row p is removed only after a 200 reply. Then swiped rows are
								// collapsed again and the callback receives 1.
								sellerInfoList1.remove(p);
								mListView.resetItems();
								sellertItemAdapter1.notifyDataSetChanged();
								if (callback != null) {
									callback.callback(1);
								}
							}

							@Override
							public void onFailure(Throwable t, int errorNo, String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								// On a network failure the library's message is shown for 2000 ms.
								ToastUtils.TextToast(getActivity(), strMsg, 2000);
							}
						});
			}
		});

		fensi_st_lay = (StatusLinearLayout) mParent.findViewById(R.id.collection_shop_lay);
		getFollowList(false);
		fensi_st_lay.setStatus(NetStatus.LOADING);
		// The presenter is built with this view and is not stored here. setPrenter receives
		// whatever is handed to it.
		new ShopInfoPresenterImpl(this);
		return mParent;
	}

	@Override
	public void onResume() {
		super.onResume();
		// isUnFav and isFav are static flags set outside this fragment. The first removes the last
		// tapped row; the second reloads from page 1.
		if (isUnFav) {
			if (clickPostion != -1) {
				sellerInfoList1.remove(clickPostion);
				sellertItemAdapter1.notifyDataSetChanged();
				if (sellerInfoList1.size()==0){
					fensi_st_lay.setStatus(NetStatus.NODATA);
				}
				isUnFav = false;
			}
		}
		if (isFav) {
			// isFav triggers a full reload from page 1 through onRefresh.
			onRefresh();
			isFav = false;
		}
	}

	/**
	 * @Description 获取浏览过的商家列表
	 */
	private void getFollowList(final Boolean isLoadMore) {
		Map<String, Object> map = new HashMap<>();
		map.put("service", "/ilife/mobile/queryUserBrowseMerchantPageList");
		map.put("token", SPDBService.getLoginToken(getActivity()));
		map.put("pageSize", pageSize + "");
		map.put("pageNo", pageNo + "");
        // The map is passed to MainIndexFragment.workLocations before the signed parameters are
        // built from it.
        MainIndexFragment.workLocations(map);
		FinalHttp fh = new FinalHttp();
		fh.post(HttpConstant.NEW_HOST,
				AjaxParams.getSignParams(map, false),
				new AjaxCallBack<ResultNewInfo<DatasTwo<StoreInfo>>>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResultNewInfo<DatasTwo<StoreInfo>> t) {
						super.onSuccess(t);
						// Only page 1 clears the list, so load-more appends. The clear happens
						// only if the code is 200.
						if (t.getCode() == 200) {
							if(pageNo==1){	sellerInfoList1.clear();}

								// Full page: the items are appended and the footer is left as it
								// is. This is the case that reaches setFooterNoMore(true) below.
								if (t.getDatas().getList() != null && t.getDatas().getList().size() > 0 && t.getDatas().getList().size() >= pageSize) {
									fensi_st_lay.setStatus(NetStatus.NORMAL);
									sellerInfoList1.addAll(t.getDatas().getList());
									sellertItemAdapter1.notifyDataSetChanged();
								}
								// A null or empty list sets NODATA. For an empty non-null list on
								// load-more, the next block switches the status back to NORMAL.
								if (t.getDatas().getList() == null || t.getDatas().getList().size() == 0) {
									fensi_st_lay.setStatus(NetStatus.NODATA);
								}
								// Short page. For example, 5 items after 20 rows gives 25.
								// setNoLoadMore then runs for every short page, including an empty
								// one.
								if (t.getDatas().getList() != null && t.getDatas().getList().size() < pageSize) {
									if (!t.getDatas().getList().isEmpty()) {
										fensi_st_lay.setStatus(NetStatus.NORMAL);
										sellerInfoList1.addAll(t.getDatas().getList());
										sellertItemAdapter1.notifyDataSetChanged();
										mListView.setNoLoadMore();
									} else {
										// An empty later page
										// keeps NORMAL since earlier rows remain. An empty first
										// page shows NODATA.
										if (!isLoadMore) {
											fensi_st_lay.setStatus(NetStatus.NODATA);
										} else {
											fensi_st_lay.setStatus(NetStatus.NORMAL);
										}
									}

									mListView.setNoLoadMore();
								} else {

									// Reached by a full page or by a null list.
									mListView.setFooterNoMore(true);
								}


							loaded();
						} else {
							// A non-200 reply stops the indicators directly, not through loaded().
							// So the refresh time is not updated and no progress dialog stop is
							// issued.
							mListView.stopRefresh();
							mListView.stopLoadMore();
							fensi_st_lay.setStatus(NetStatus.SYSTEM_MAINTAIN);
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						stopProgressDialog();
						super.onFailure(t, errorNo, strMsg);
						mListView.stopRefresh();
						mListView.stopLoadMore();
						if (isLoadMore) {
							// Step back so the next load-more retries the same page. For example,
							// failing on page 4 leaves pageNo at 3.
							pageNo -= 1;
						}
						fensi_st_lay.setStatus(NetStatus.NO_NET);
						fensi_st_lay.setOnReloadClickListener(new StatusLinearLayout.OnClick() {
							@Override
							public void onclick() {
								// Reload goes through onRefresh, which empties the list before
								// requesting page 1.
								onRefresh();
							}

							@Override
							public void onLogin() {
							}
						});
					}
				});
	}

	private void loaded() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// The refresh time label is updated only after a 200 reply, since only that path calls
		// loaded().
		mListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
		stopProgressDialog();
	}

	@Override
	public void onRefresh() {
		pageNo = 1;
		// The rows disappear as soon as a refresh starts. A 200 reply to page 1 clears the list
		// again before filling it.
		sellerInfoList1.clear();
		sellertItemAdapter1.notifyDataSetChanged();
		ismore = false;
		getFollowList(false);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request. onFailure lowers it again if the load fails.
		pageNo += 1;
		ismore = true;
		getFollowList(true);
	}




	@Override
	public void setPrenter(ShopInfoContacts.ShopInfoBasePresenter presenter) {
		this.shopInfoBasePresenter = presenter;
	}

	/**
	 * Shop-detail results, failures and the start, end and login hooks do nothing in this
	 * fragment.
	 */
	@Override
	public void onSuccess(ResultNewInfo<TDatas<O2OImageBean, ShopDetailBean>> info) {

	}

	@Override
	public void onFailure(String errorMsg) {

	}

	@Override
	public void onCollectSuccess(String isFav) {
				// The parameter shadows the static isFav. Its text is shown as a toast after the
				// reload starts.
				onRefresh();
		Toast.makeText(getActivity(), isFav, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCollectFailure(String errorMsg) {
		Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onstart() {

	}

	@Override
	public void onEnd() {

	}

	@Override
	public void noLogin() {

	}
}
