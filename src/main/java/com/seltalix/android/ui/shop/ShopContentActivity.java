/*
 * Activity that only sets activity_shop_content as its content view; it is registered as a click
 * listener, but its onClick does nothing.
 */
package com.seltalix.android.ui.shop;

import android.os.Bundle;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.ui.MyActivity;

public class ShopContentActivity extends MyActivity implements View.OnClickListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_content);

    }


    @Override
    public void onClick(View v)
    {

    }
}
