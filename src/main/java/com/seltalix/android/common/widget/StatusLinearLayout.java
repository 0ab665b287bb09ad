/*
 * Puts a full-size status panel, inflated from R.layout.status_layout, in a LinearLayout and shows
 * at most one of its state layouts at a time. init builds the panel once, tags each state layout
 * with its NetStatus and collects the layouts in viewList. switchStatus then shows the layout
 * whose tag matches and hides the rest, or hides the whole panel for NORMAL. The starting state
 * comes from an XML attribute and is applied in onFinishInflate; later changes come through
 * setStatus. Reload taps go to OnClick.onclick and the login tap to OnClick.onLogin, both on the
 * one receiver set with setOnReloadClickListener.
 */
package com.seltalix.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.loading.Circle;

import java.util.ArrayList;
import java.util.List;

public class StatusLinearLayout extends LinearLayout {


    LinearLayout mLayoutNoSearchData;

    LinearLayout mLayoutNoData;

    LinearLayout mLayoutNoNet;

    LinearLayout mLayoutLoading;


    LinearLayout mLayoutTimeOut;

    LinearLayout mLayoutMainTain;

    LinearLayout mLayoutNoLogin;

    TextView mNoNetReload;

    TextView mTimeOutReload;

    TextView tvLogin;

    private TextView tvNoData;

    /**
     * Index into NetStatus.values() for the state applied after inflation; it is read from the
     * first styleable attribute and is 0 when that attribute is absent.
     */
    int type = 0;
    View view;

    /**
     * Last state applied by setStatus or onFinishInflate; null until one of them runs.
     */
    NetStatus status;

    /**
     * Every tagged state layout; switchStatus walks this list, so a layout not added here is never
     * shown or hidden by it.
     */
    List<View> viewList = new ArrayList<>();

    private Circle mCircleDrawable;

    TextView nodat_load;

    TextView nodatafind;



    /**
     * Receiver for button taps; while it is null, taps on the reload and login buttons do nothing.
     */
    OnClick onClick;
    public interface OnClick{
        void onclick();
        void onLogin();
    }

    /**
     * Shared by the reload buttons in the no-data, no-network and time-out layouts, so all three
     * end in the same onclick call.
     */
    View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onClick != null){
                onClick.onclick();
            }
        }
    };

    public StatusLinearLayout(Context context) {
        super(context);
        init(context,null);
    }

    public StatusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public StatusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public void init(Context context,AttributeSet attrs){

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflated with attachToRoot false so it can be added by hand below, with its own
        // match-parent params.
        view = LayoutInflater.from(context).inflate(R.layout.status_layout,this,false);
        LinearLayout status_parent = view.findViewById(R.id.status_parent);
        status_parent.setVisibility(VISIBLE);


        mLayoutLoading = view.findViewById(R.id.layout_loading);
        // The tags are the NetStatus constants themselves; switchStatus compares them with ==,
        // which works because each enum constant is a single instance.
        mLayoutLoading.setTag(NetStatus.LOADING);
        ImageView loading = view.findViewById(R.id.loading);
        viewList.add(mLayoutLoading);
        // The spinner is drawn as the background of the loading image, with initial bounds of 100
        // by 100.
        mCircleDrawable=new Circle();
        mCircleDrawable.setBounds(0,0,100,100);
        mCircleDrawable.setColor(Color.GRAY);
        loading.setBackground(mCircleDrawable);

        mLayoutNoData = view.findViewById(R.id.layout_no_data);
        mLayoutNoData.setTag(NetStatus.NODATA);

        nodat_load = view.findViewById(R.id.nodata_load);
        nodatafind = view.findViewById(R.id.nodatafind);
        nodat_load.setOnClickListener(listener);
        viewList.add(mLayoutNoData);

        mLayoutNoNet = view.findViewById(R.id.layout_no_net);
        mNoNetReload = view.findViewById(R.id.no_net_reload);
        mLayoutNoNet.setTag(NetStatus.NO_NET);
        mNoNetReload.setOnClickListener(listener);
        viewList.add(mLayoutNoNet);

        mLayoutTimeOut = view.findViewById(R.id.layout_time_out);
        mLayoutTimeOut.setTag(NetStatus.TIME_OUT);
        mTimeOutReload = view.findViewById(R.id.time_out_reload);
        mTimeOutReload.setOnClickListener(listener);
        viewList.add(mLayoutTimeOut);

        mLayoutNoSearchData = view.findViewById(R.id.layout_no_search_data);
        mLayoutNoSearchData.setTag(NetStatus.NOSEARCH_DATA);
        tvNoData= view.findViewById(R.id.tv_no_data_text);
        viewList.add(mLayoutNoSearchData);

        mLayoutMainTain = view.findViewById(R.id.laytout_maintain);
        mLayoutMainTain.setTag(NetStatus.SYSTEM_MAINTAIN);
        viewList.add(mLayoutMainTain);

        mLayoutNoLogin = view.findViewById(R.id.layout_no_login);
        mLayoutNoLogin.setTag(NetStatus.NO_LOGIN);
        tvLogin = view.findViewById(R.id.to_login);
        // The login button alone calls onLogin rather than onclick.
        tvLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null){
                    onClick.onLogin();
                }
            }
        });
        viewList.add(mLayoutNoLogin);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        view.setLayoutParams(params);
        // During construction there are no children yet, so getChildCount is 0 and the panel
        // becomes the first child; children inflated from XML are added after it.
        addView(view,getChildCount());


        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusLinearLayout);
            // getInt(0, 0) reads the first attribute of the StatusLinearLayout styleable; a
            // missing attribute gives 0, the first NetStatus constant.
            type = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only for views inflated from XML. A type at or beyond the number of NetStatus
        // constants makes values()[type] throw ArrayIndexOutOfBoundsException.
        status = NetStatus.values()[type];
        switchStatus(NetStatus.values()[type]);
    }

    /**
     * Switches the visible layout before recording the state; switchStatus reads only its
     * argument, so the order does not change the result.
     */
    public void setStatus(NetStatus status){
        switchStatus(status);
        this.status = status;
    }


    public void setNoDataSearchText(String text){
        tvNoData.setText(text);
    }

    public void setNoDataSearchText(int resId){
        tvNoData.setText(resId);
    }
    /**
     * Shows or hides the reload button inside the no-data layout; the flag is unrelated to
     * NetStatus.
     */
    public void setNoDataReload(boolean status){
        if (status){
            nodat_load.setVisibility(VISIBLE);
        }else  nodat_load.setVisibility(GONE);
    }
    public void setNoDataText(int resid){
        nodatafind.setText(resid);
    }

    public void setNoDataText(String text){
        nodatafind.setText(text);
    }

    public NetStatus getStatus(){
        return status;
    }

    private void switchStatus(NetStatus status) {
        if(view == null) {
            return;
        }
        // Stopping the spinner first means it runs only while LOADING is shown, whatever the
        // previous state was. Example: going from LOADING to NO_NET stops it and leaves only
        // mLayoutNoNet visible.
        mCircleDrawable.stop();

        // NORMAL has no layout of its own; it hides the whole panel and leaves each state layout's
        // visibility as it was.
        if(status == NetStatus.NORMAL) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            // The loop variable shadows the field view, so inside the loop it is each state
            // layout, not the panel.
            for (View view : viewList) {
                if (view.getTag() == status) {
                    view.setVisibility(VISIBLE);
                    if (status == NetStatus.LOADING){
                        mCircleDrawable.start();
                    }
                } else {
                    view.setVisibility(GONE);
                }
            }
        }

    }

    /**
     * Replaces any earlier receiver; passing null makes taps do nothing.
     */
    public void setOnReloadClickListener(OnClick onClick){
        this.onClick = onClick;
    }

}
