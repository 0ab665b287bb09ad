/*
 * Puts a full-size status panel, inflated from R.layout.status_layout, on top of a
 * RelativeLayout's own children, with no no-login state. init inflates the panel, tags the state
 * layouts and collects them, but does not add the panel. The panel is added in onFinishInflate, or
 * on the first switchStatus for a view built in code. switchStatus shows the layout tagged with
 * the requested status and hides the rest, or hides the whole panel for NORMAL. Reload taps in the
 * no-network and time-out layouts reach OnClick.onclick.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.widget.loading.Circle;

import java.util.ArrayList;
import java.util.List;

public class StatusRelativeLayout extends RelativeLayout {


    LinearLayout mLayoutNoSearchData;

    LinearLayout mLayoutNoData;

    LinearLayout mLayoutNoNet;

    LinearLayout mLayoutLoading;


    LinearLayout mLayoutTimeOut;

    LinearLayout mLayoutMainTain;

    TextView mNoNetReload;

    TextView mTimeOutReload;

    TextView nodatafind;

    /**
     * Index into NetStatus.values() for the state applied in onFinishInflate; 0 when the attribute
     * is missing.
     */
    int type = 0;
    View view;

    /**
     * Set only by setStatus; onFinishInflate applies the XML state without storing it, so
     * getStatus returns null until setStatus is called.
     */
    NetStatus status;

    List<View> viewList = new ArrayList<>();

    private Circle mCircleDrawable;




    OnClick onClick;
    public interface OnClick{
        void onclick();
    }

    public StatusRelativeLayout(Context context) {
        super(context);
        init(context,null);
    }

    public StatusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public StatusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * Sets the message shown in the no-data layout.
     */
    public void setText(String text){
        nodatafind.setText(text);
    }

    public void init(Context context, AttributeSet attrs){

        view = LayoutInflater.from(context).inflate(R.layout.status_layout,this,false);
        LinearLayout status_parent = view.findViewById(R.id.status_parent);
        status_parent.setVisibility(VISIBLE);

        nodatafind = view.findViewById(R.id.nodatafind);

        mLayoutLoading = view.findViewById(R.id.layout_loading);
        mLayoutLoading.setTag(NetStatus.LOADING);
        ImageView loading = view.findViewById(R.id.loading);
        viewList.add(mLayoutLoading);
        mCircleDrawable=new Circle();
        mCircleDrawable.setBounds(0,0,100,100);
        mCircleDrawable.setColor(Color.GRAY);
        loading.setBackground(mCircleDrawable);

        mLayoutNoData = view.findViewById(R.id.layout_no_data);
        mLayoutNoData.setTag(NetStatus.NODATA);
        // No reload button is wired in the no-data layout here; only the no-network and time-out
        // buttons use listener.
        viewList.add(mLayoutNoData);

        mLayoutNoNet = view.findViewById(R.id.layout_no_net);
        mNoNetReload = view.findViewById(R.id.no_net_reload);
        mLayoutNoNet.setTag(NetStatus.NO_NET);
        // listener is declared below init, but as an instance field initializer it is assigned
        // before any constructor body runs, so it is not null here.
        mNoNetReload.setOnClickListener(listener);
        viewList.add(mLayoutNoNet);

        mLayoutTimeOut = view.findViewById(R.id.layout_time_out);
        mLayoutTimeOut.setTag(NetStatus.TIME_OUT);
        mTimeOutReload = view.findViewById(R.id.time_out_reload);
        mTimeOutReload.setOnClickListener(listener);
        viewList.add(mLayoutTimeOut);

        mLayoutNoSearchData = view.findViewById(R.id.layout_no_search_data);
        mLayoutNoSearchData.setTag(NetStatus.NOSEARCH_DATA);
        viewList.add(mLayoutNoSearchData);

        mLayoutMainTain = view.findViewById(R.id.laytout_maintain);
        mLayoutMainTain.setTag(NetStatus.SYSTEM_MAINTAIN);
        viewList.add(mLayoutMainTain);


        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusRelativeLayout);
            // A value at or beyond the number of NetStatus constants makes the values()[type]
            // lookup in onFinishInflate throw.
            type = typedArray.getInt(0, 0);
            typedArray.recycle();
        }
    }

    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onClick != null){
                onClick.onclick();
            }
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adding last puts the panel above the children inflated from XML. A view built in code
        // never calls this, so its status panel is added on the first status switch instead.
        addView(view,getChildCount());
        switchStatus(NetStatus.values()[type]);
    }

    public void setStatus(NetStatus status){
        // Records the state that getStatus returns, then updates the panel.
        this.status = status;
        switchStatus(status);
    }

    public void viewStatusShow(NetStatus status){

    }

    public void viewStatusRecord(){

    }

    public NetStatus getStatus(){
        return status;
    }

    private void switchStatus(NetStatus status) {
        if(view == null) {
            return;
        }
        // A view can have only one parent, and addView throws if it already has one, so this check
        // keeps later switches from adding the panel again.
        if (view.getParent() == null) {
            addView(view, getChildCount());
        }
        mCircleDrawable.stop();

        // NORMAL hides the whole panel, uncovering the children beneath it.
        if(status == NetStatus.NORMAL) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            // The loop variable shadows the field. A status with no tagged layout here, such as
            // NO_LOGIN, leaves the panel visible with every state layout hidden.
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
        invalidate();

    }

    /**
     * One receiver serves both reload buttons; null makes taps do nothing.
     */
    public void setOnReloadClickListener(OnClick onClick){
        this.onClick = onClick;
    }

}
