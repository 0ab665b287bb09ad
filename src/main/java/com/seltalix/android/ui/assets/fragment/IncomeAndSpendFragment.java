/*
 * Shows a paged list of account detail entries for one user in a pull-to-refresh XListView. The
 * user type and a category string arrive in the arguments Bundle, and onCreate reads them.
 * onViewCreated wires the list and fetches page one, and the XListView callbacks onRefresh and
 * onLoadMore drive later fetches through getNetDate. getNetDate picks one of two Professional
 * requests by user type, and each reply reaches the shared list through updateView. onLoad closes
 * the indicators and the progress dialog on every outcome, and pageNum is the single page counter
 * all these paths move.
 */
package com.seltalix.android.ui.assets.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.Professional;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.utils.LogUtils;
import com.seltalix.android.common.utils.ParserUtils;
import com.seltalix.android.common.utils.TimeUtils;
import com.seltalix.android.common.utils.ToastUtils;
import com.seltalix.android.common.widget.xlistview.XListView;
import com.seltalix.android.entity.DetailAccount;
import com.seltalix.android.entity.DetailAccountResult;
import com.seltalix.android.ui.BaseFragment;
import com.seltalix.android.ui.assets.adapter.NewIncomeOrSpendAdapter;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class IncomeAndSpendFragment extends BaseFragment implements XListView.IXListViewListener{

	private int pageNum = 1;
	private final int pageSize = 20;
	private XListView mListView;	
	private NewIncomeOrSpendAdapter mAdapter;
	private List<DetailAccount> list = new ArrayList<DetailAccount>();
	
	private String mUserType;
	private String isType;
	public Professional professional;
	
	private TextView textBtnOverLoaded;
	
	/**
	 * The system rebuilds the fragment through this constructor; onCreate then takes mUserType and
	 * isType from the arguments that the other constructor set.
	 */
	public IncomeAndSpendFragment(){
		
	}
	
	/**
	 * Sets the fields for immediate use and also stores both values in the arguments Bundle under
	 * the keys onCreate reads, so they are restored when the system rebuilds the fragment.
	 */
	public IncomeAndSpendFragment(String uesrType, String isType) {
		this.mUserType = uesrType;
		this.isType = isType;
		Bundle args = new Bundle();
		args.putString("userType", uesrType);
		args.putString("isType", isType);
		setArguments(args);
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mUserType = getArguments().getString("userType");
			isType = getArguments().getString("isType");
		}
		// Created here because onCreate runs before onViewCreated, which issues the first request
		// through professional.
		professional = Professional.getInstance(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.xlistview_layout, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mListView = (XListView) view.findViewById(R.id.xlistview);	
		
		mListView.setDividerHeight(0);
		mListView.setPullLoadEnable(true);
		mAdapter = new NewIncomeOrSpendAdapter(getActivity(), list, isType);		
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);	
		// The list field outlives the view, so it is emptied when the view is rebuilt; otherwise
		// page one would be appended after items from the earlier view.
		list.clear();
		mAdapter.notifyDataSetChanged();
		// 首次 加载网络
		getNetDate();
	}
	private void getNetDate(){
		startProgressDialog();
		
		try {
			// A user type of "3" uses getDetailAccount2, and every other value, null included,
			// uses getDetailAccount; both send the same arguments and handle the reply the same
			// way.
			if("3".equals(mUserType)){
				professional.getDetailAccount2(SPDBService.getUserId(getActivity()),mUserType,isType,pageNum,pageSize, new AsyncHttpResponseHandler() {			
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
						String result = new String(responseBody);			
						LogUtils.i("_http", "getDetailAccount:" + result);
						DetailAccountResult mAccountResult = ParserUtils.parserDetailAccount(result,mUserType);
						if("1".equals(mAccountResult.getResult())){
							List<DetailAccount> listTemp = mAccountResult.getDetailAccounts();
							updateView(listTemp, true);
						}else{
							// A rejected reply shows the reason and ends the loading state.
							ToastUtils.TextToast(getActivity(), mAccountResult.getFailureReason(), 2000);
							// Stepping back only above 1 keeps the counter at least 1: a failed
							// load of page 2 returns it to 1, and a failed first page leaves it at
							// 1.
							if (pageNum > 1) {
								pageNum--;
							}
							onLoad();
						}
					}
					
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable throwable) {
						if (pageNum > 1) {
							pageNum--;
						}
						onLoad();				
					}
				});
			}else{
				professional.getDetailAccount(SPDBService.getUserId(getActivity()),mUserType,isType,pageNum,pageSize, new AsyncHttpResponseHandler() {			
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
						String result = new String(responseBody);			
						LogUtils.i("_http", "getDetailAccount:" + result);
						DetailAccountResult mAccountResult = ParserUtils.parserDetailAccount(result,mUserType);
						if("1".equals(mAccountResult.getResult())){
							List<DetailAccount> listTemp = mAccountResult.getDetailAccounts();
							updateView(listTemp, true);
						}else{
							ToastUtils.TextToast(getActivity(), mAccountResult.getFailureReason(), 2000);
							if (pageNum > 1) {
								pageNum--;
							}
							onLoad();
						}
					}
					
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable throwable) {
						if (pageNum > 1) {
							pageNum--;
						}
						onLoad();					
					}
				});
			}
		} catch (Exception e) {
			// Reached only when issuing the request throws before any callback runs; the list is
			// hidden, and onLoad still stops the indicators and the dialog.
			updateView(list, false);
			e.printStackTrace();
		}
	}
	/**
	 * With isNetOk true, a non-empty page is appended and shown, while an empty or null page
	 * switches the list to its no-more state; with false the list is hidden. Both paths end in
	 * onLoad.
	 */
	private void updateView(List<DetailAccount> listTemp, boolean  isNetOk){
		if(isNetOk){
			if(listTemp != null && listTemp.size() > 0){
				list.addAll(listTemp);
				mAdapter.notifyDataSetChanged();
				mListView.setVisibility(View.VISIBLE);
			}else{
				mListView.setNotLoadMoreState();
			}
		}else{
			mListView.setVisibility(View.GONE);
		}
		onLoad();
	}
	/**
	 * Called on every outcome so the indicators and the progress dialog started in getNetDate do
	 * not stay open; it also stamps the current time as the last refresh time.
	 */
	private void onLoad(){
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(TimeUtils.formatTimeShort(System.currentTimeMillis()));
		stopProgressDialog();
	}
	
	@Override
	public void onRefresh() {
		// Refresh restarts from page 1 and empties the list first, so the page-one reply replaces
		// what was shown rather than extending it.
		pageNum = 1;
		list.clear();
		mAdapter.notifyDataSetChanged();
		//首次 加载网络
		getNetDate();
	}
	
	@Override
	public void onLoadMore() {
		// The page counter rises before the reply arrives and is rolled back on failure, so the
		// next load-more asks for the failed page again.
		pageNum++;
		getNetDate();
	}
}
