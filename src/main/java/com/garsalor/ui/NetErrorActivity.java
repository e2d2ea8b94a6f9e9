/*
 * Shows a network-error screen whose retry button closes this screen and then calls the inherited
 * checkNetwork; initViews needs the binding that inflateContentView creates, so inflateContentView
 * has to run first.
 */
package com.garsalor.ui;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.PopuNetErrorBinding;

import com.garsalor.ui.base.BaseActivity;

public class NetErrorActivity extends BaseActivity {

    public PopuNetErrorBinding binding;

    @Override
    public void initViewModel() {
    }

    @Override
    public ViewGroup inflateContentView() {
        binding = PopuNetErrorBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        // finish is called before checkNetwork, so this screen is already closing when the check
        // runs.
        binding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                checkNetwork();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so the Activity's default
        // key handling, including the back key, is skipped here.
        return false;
    }


}
