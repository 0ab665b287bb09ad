/*
 * Collects the bank, province/city and branch for a bank card, then posts a signed bind request.
 * Each choice comes from a child screen started for a result, and onActivityResult stores it in
 * the fields below. Choices depend on one another in order: a branch needs a city, and a city
 * needs a bank. checkAble enforces that order before any click is handled. A new bank clears the
 * city and branch, and a new province clears the branch, so stale combinations are never
 * submitted.
 */
package com.seltalix.android.ui.bank;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.AjaxCallBack;
import com.seltalix.android.common.net.AjaxParams;
import com.seltalix.android.common.net.FinalHttp;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.BankMode;
import com.seltalix.android.entity.BaseSelecterMode;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BindBankActivity 银行卡绑定
 */
public class BindBankActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvBankName; // 开户银行

	private TextView tvBankCity; // 开户城市

	private TextView tvBankNet; // 开户网点

	private TextView tvEnsure; // 确认

	private TextView tvBankOwner; // 开户人

	private TextView tvBankCard; // 银行卡

	/**
	 * Filled from the "cardNum" and "name" extras and only displayed here; the card number is sent
	 * trimmed in commitBankInfo.
	 */
	private String bankCardNum = ""; // 引用页面-银行卡号

	private String bankOwner = "";// 引用页面-开户人实名

	private BankMode mode;

	private String activityFrom; // 区分当前页面跳转进入来源，

	/**
	 * Bank choices copied from the incoming BankMode and handed whole to the bank picker.
	 */
	private List<BaseSelecterMode> bankList = new ArrayList<BaseSelecterMode>();

	/**
	 * Request codes that onActivityResult uses to tell the three pickers apart.
	 */
	private final int BANK = 1;

	private final int CITY = 2;

	private final int NET = 3;

	/**
	 * An empty string means no bank chosen yet; checkAble blocks the city, branch and confirm
	 * clicks until it is set.
	 */
	private String mBankCode = ""; // 开户行code

	private String mBankName = ""; // 开户行name

	private String provinceName = "";

	private String provinceId = "";

	private String cityId = "";

	private String cityName = "";

	/**
	 * The branch code is reset whenever the bank changes or the province changes, so it always
	 * belongs to the current bank and province.
	 */
	private String mChildBankCode = "";

	private String mChildBankName = "";

	@Override
	public void init() {
		setContentView(R.layout.activity_bind_bank);
		activityFrom = getIntent().getStringExtra("from");
		// The "bankInfo" extra supplies an optional preselected bank and the bank list; listener
		// reads it without a null check.
		mode = (BankMode) getIntent().getSerializableExtra("bankInfo");
		bankCardNum = getIntent().getStringExtra("cardNum");
		bankOwner = getIntent().getStringExtra("name");
		tvBankName = (TextView) findViewById(R.id.acount_bank);
		tvBankCity = (TextView) findViewById(R.id.acount_city);
		tvBankNet = (TextView) findViewById(R.id.acount_net);
		tvEnsure = (TextView) findViewById(R.id.bank_ensure);
		tvBankOwner = (TextView) findViewById(R.id.acount_user);
		tvBankCard = (TextView) findViewById(R.id.acount_num);
	}

	@Override
	public void listener() {
		super.listener();
		tvBankOwner.setText(bankOwner);
		tvBankCard.setText(bankCardNum);
		tvBankName.setOnClickListener(this);
		tvBankCity.setOnClickListener(this);

		tvBankNet.setOnClickListener(this);
		tvEnsure.setOnClickListener(this);
		// Prefill only non-empty values, so the fields keep "" and the checks still treat the bank
		// as unchosen.
		if (!TextUtils.isEmpty(mode.getBankCode())) {
			mBankCode = mode.getBankCode();
		}
		if (!TextUtils.isEmpty(mode.getBankName())) {
			mBankName = mode.getBankName();
			tvBankName.setText(mBankName);
		}
		bankList.addAll(mode.getBankList());
		topInfoSet("添加银行卡", "", new TopClickLisenter() {
			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Runs the prerequisite check first; a failed check has already shown a toast, and no
		// picker opens.
		if (!checkAble(v.getId()))
			return;
		switch (v.getId()) {
		case R.id.acount_bank:// 开户银行
			Intent timeBank = new Intent(getActivity(), BankListActivity.class);
			timeBank.putExtra("bankCode", mBankCode);
			timeBank.putExtra("bankList", (Serializable) bankList);
			startActivityForResult(timeBank, BANK);
			break;
		case R.id.acount_city:// 开户城市
			// Areas are queried per bank, so the city picker gets the current bank code.
			Intent timeCity = new Intent(getActivity(), ProvinceCityActivity.class);
			timeCity.putExtra("bankCode", mBankCode);
			startActivityForResult(timeCity, CITY);
			break;
		case R.id.acount_net:// 开户网点
			// The bank picker screen is reused in branch mode through status "net", filtered by
			// bank and city.
			Intent timeNet = new Intent(getActivity(), BankListActivity.class);
			timeNet.putExtra("bankCode", mBankCode);
			timeNet.putExtra("status", "net");
			timeNet.putExtra("cityId", cityId);
			if (TextUtils.isEmpty(mChildBankCode)) {
				timeNet.putExtra("bankChildCode", mChildBankCode);
			}
			startActivityForResult(timeNet, NET);
			break;
		case R.id.bank_ensure://确认
			commitBankInfo();
			break;
		}
	}

	/** 收款人名字做处理 */
	private String getRealName(String name) {
		try {
			int length = name.length() - 1;
			String sb = name.substring(0, 1);
			for (int i = 0; i < length; i++) {
				sb = sb + "*";
			}
			return sb;
		} catch (Exception e) {
			return "**";
		}
	}

	/**
	 * 绑定银行卡
	 */
	private void commitBankInfo() {
		Map<String, Object> map = new HashMap<>();
		// The parameters are signed by AjaxParams.getSignParams before posting; the branch address
		// is added only when a branch name exists.
		map.put("bindRole", 1);
		map.put("service", "/ilife/mobile/bindBankCard");
		map.put("entityId", SPDBService.getOldId());
		map.put("bankCode", mBankCode);
		map.put("subBranch", mChildBankCode);
		map.put("cardNo", bankCardNum.trim());
		if (!TextUtils.isEmpty(mChildBankName)) {
			map.put("subBranchAdress", mChildBankName);
		}
		new FinalHttp().post(HttpConstant.NEW_HOST, AjaxParams.getSignParams(map, false), new AjaxCallBack<ResultNewInfo<Datas>>() {
			@Override
			public void onStart() {
				super.onStart();
				startProgressDialog();
			}

			@Override
			public void onSuccess(ResultNewInfo<Datas> resultNewInfo) {
				super.onSuccess(resultNewInfo);
				stopProgressDialog();
				// Only code 200 counts as success and closes the screen; any other code shows the
				// server's message and keeps the form.
				if (resultNewInfo.getCode() == 200) {
					Toast.makeText(BindBankActivity.this, "绑卡成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(BindBankActivity.this, resultNewInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The progress dialog is stopped on both paths so a failed request does not leave
				// it spinning.
				stopProgressDialog();
				Toast.makeText(BindBankActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns a result other than RESULT_OK, and then the current
		// selections stay unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case BANK:// 开户行
				BaseSelecterMode mode = (BaseSelecterMode) data.getSerializableExtra("bankcard");
				// Compare before overwriting so setChanged(1) runs only for a different bank. For
				// example, switching from bank A to bank B wipes province, city and branch.
				if (!mBankCode.equals(mode.getBankCode())) {
					setChanged(1);
				}
				mBankCode = mode.getBankCode();
				mBankName = mode.getBankName();
				tvBankName.setText(mBankName);
				mChildBankCode = "";
				mChildBankName = "";
				tvBankNet.setText(mChildBankName);
				tvBankCity.setText("");
				break;
			case CITY:// 开户城市设置
				// A different province clears the branch through setChanged(2). Picking another
				// city in the same province keeps the branch.
				if (!data.getStringExtra("provinceId").equals(provinceId)) {
					setChanged(2);
				}
				provinceName = data.getStringExtra("provinceName");
				provinceId = data.getStringExtra("provinceId");
				cityId = data.getStringExtra("cityId");
				cityName = data.getStringExtra("cityName");
				tvBankCity.setText(provinceName + "-" + cityName);
				break;
			case NET:
				BaseSelecterMode netbank = (BaseSelecterMode) data.getSerializableExtra("bankcard");
				// The branch code comes from getNetBankcode, while the displayed name comes from
				// getBankName.
				mChildBankCode = netbank.getNetBankcode();
				mChildBankName = netbank.getBankName();
				tvBankNet.setText(mChildBankName);
				break;
			}
		}
	}

	/**
	 * Returns false at the first missing prerequisite, in the order bank, city, branch. Ids not
	 * listed, such as the bank picker, always pass.
	 */
	private boolean checkAble(int id) {
		switch (id) {
		case R.id.bank_ensure:
			if (TextUtils.isEmpty(mBankCode)) {
				Toast.makeText(this, "请选择开户行", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (TextUtils.isEmpty(cityId)) {
				Toast.makeText(this, "请选择开户城市", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (TextUtils.isEmpty(mChildBankCode)) {
				Toast.makeText(this, "请选择开户网点", Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		case R.id.acount_city:
			if (TextUtils.isEmpty(mBankCode)) {
				Toast.makeText(this, "请先选择开户行", Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		case R.id.acount_net:
			if (TextUtils.isEmpty(mBankCode)) {
				Toast.makeText(this, "请先选择开户行", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (TextUtils.isEmpty(cityId)) {
				Toast.makeText(this, "请先选择开户城市", Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Status 1 clears the province and city, then falls through into case 2 to clear the branch
	 * too. Status 2 clears only the branch, and any other value does nothing.
	 */
	@SuppressWarnings("fallthrough")
	private void setChanged(int status) {
		switch (status) {
		case 1:
			provinceName = "";
			provinceId = "";
			cityId = "";
			cityName = "";
		case 2:
			mChildBankCode = "";
			mChildBankName = "";
			break;
		default:
			break;
		}
	}

}
