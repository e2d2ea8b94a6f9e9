/*
 * Recharge screen built on BaseActivity's init order, so binding exists before initViews uses it.
 * It loads products into a three-column grid and shows the diamond balance. Three checkboxes act
 * as one choice and set payType and currencyUnit. The pay button dispatches on payType: WeChat
 * creates an order and reports back through onPayFinished, Alipay runs PayTask off the main thread
 * and returns through payHandler, and the gold option converts in place. Every request shows
 * loadingDialog, and its observer dismisses it.
 */
package com.garsalor.ui.charge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.core.AppConfig;
import app.ui.binding.ChargeBinding;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.ui.adapter.ChargeAdapter;
import app.vm.shop.ShopViewModel;
import app.util.WechatHelper;
import app.util.thread.ThreadExecutor;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chaofanhy.garsalor.R;
import com.chaofanhy.garsalor.wxapi.WXPayEntryActivity;
import com.garsalor.data.model.BalanceModel;
import com.garsalor.data.model.ConvertModel;
import com.garsalor.data.model.CreatOrderModel;
import com.garsalor.data.model.ProductModel;
import com.garsalor.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值页面
 */
public class ChargeActivity extends BaseActivity
        implements WXPayEntryActivity.PayCallback {

    public ChargeBinding binding;

    /**
     * Sent as the "type" parameter and used by submitOrder to choose the payment path; the default
     * matches the default unit 元.
     */
    public String payType = "WechatOrder";

    public ShopViewModel viewModel;

    /**
     * Stays null until loadProducts receives a non-null list; submitOrder and the checkbox
     * listeners return early while it is null.
     */
    public List<ProductModel> products;

    /**
     * Starts at 0, matching the first product that loadProducts puts on the pay button.
     */
    public int selectedIndex;

    public ChargeAdapter productAdapter;

    public String currencyUnit = "元";

    /**
     * Built on the main thread, so handleMessage runs there even though the message is sent from
     * the executor thread. Only resultStatus "9000" shows the success toast and reloads the
     * balance; every other status shows the failure toast.
     */
    @SuppressLint("HandlerLeak")
    public final Handler payHandler = new Handler() {

        public void handleMessage(Message msg) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            String resultStatus = result.get("resultStatus");
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(ChargeActivity.this, "支付成功",
                        Toast.LENGTH_LONG).show();
                loadBalance();
            } else {
                Toast.makeText(ChargeActivity.this, "支付失败",
                        Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(ChargeActivity.this, new ViewModelFactory()).get(ShopViewModel.class);
    }

    @Override
    public ViewGroup inflateContentView() {
        binding = ChargeBinding.inflate(LayoutInflater.from(this));
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        binding.chargeToolbar.toolbarAvatar.setImageResource(R.drawable.icon_fanhui);
        binding.chargeToolbar.toolbarBtn.setVisibility(View.GONE);
        binding.chargeToolbar.toolbarTypeName.setText("钻石充值");

        // Expects AppConfig to hold a user, since its avatar is read directly.
        Glide.with(this)
                .load(AppConfig.getUser()
                        .avatar)
                .transform(new CircleCrop())
                .into(binding.chargeHeader);

        binding.chargeToolbar.toolbarAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.chargeRecycler.setLayoutManager(layoutManager);
        // Starts with an empty list; loadProducts fills it later.
        productAdapter = new ChargeAdapter(new ArrayList<ProductModel>(), this);
        binding.chargeRecycler.setAdapter(productAdapter);
        loadProducts();
        loadBalance();

        //下单
        productAdapter.setListener(new ChargeAdapter.OnItemSelectListener() {
            @Override
            public void onSelected(int position) {
                // Stores the tapped position and redraws the pay button with that product's price
                // and the current unit, for example price 30 with 元.
                selectedIndex = position;
                binding.payText.setText(String.format(getString(R.string.charge_pay_btn),
                        products.get(selectedIndex).getPrice(), currencyUnit));
            }
        });
        binding.payText.setOnClickListener(v -> onPayClicked(v));

        // Checking one box unchecks the other two; their listeners then get isChecked false and do
        // nothing. Before products load, only payType and the unit change, and loadProducts later
        // writes the label with the new unit.
        binding.wxCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.alipayCheck.setChecked(false);
                    binding.glodCheck.setChecked(false);
                    payType = "WechatOrder";
                    currencyUnit = "元";
                    if (products == null) {
                        return;
                    }
                    binding.payText.setText(String.format(getString(R.string.charge_pay_btn),
                            products.get(selectedIndex).getPrice(), currencyUnit));
                }
            }
        });
        binding.alipayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.wxCheck.setChecked(false);
                    binding.glodCheck.setChecked(false);
                    payType = "AlipayOrder";
                    currencyUnit = "元";
                    if (products == null) {
                        return;
                    }
                    binding.payText.setText(String.format(getString(R.string.charge_pay_btn),
                            products.get(selectedIndex).getPrice(), currencyUnit));
                }
            }
        });
        binding.glodCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.wxCheck.setChecked(false);
                    binding.alipayCheck.setChecked(false);
                    // The label keeps the product's price number but shows it with the gold unit.
                    payType = "convertDiamond";
                    currencyUnit = "金币";
                    if (products == null) {
                        return;
                    }
                    binding.payText.setText(String.format(getString(R.string.charge_pay_btn),
                            products.get(selectedIndex).getPrice(), currencyUnit));
                }
            }
        });

        binding.chargeRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startWebView(ChargeActivity.this, AppConfig.WebUrls.payRecordUrl);
            }
        });
    }

    private void onPayClicked(View view) {
        submitOrder();
    }

    /**
     * Requests a pay string; a null result stops after closing the dialog. payV2 blocks until the
     * Alipay flow ends, so it runs on the shared executor, and its result map goes to payHandler.
     */
    public final void payWithAlipay(Map<String, String> params) {
        viewModel.requestCode(params).observe(ChargeActivity.this, new Observer<String>() {
            @Override
            public void onChanged(final String payInfo) {
                loadingDialog.dismiss();
                if (payInfo == null) {
                    return;
                }
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(ChargeActivity.this);
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        payHandler.sendMessage(msg);
                    }
                };
                ThreadExecutor.getInstance().getExecutor().execute(payRunnable);
            }
        });
    }

    /**
     * Called at start, after an Alipay success and from onPayFinished; a null result leaves the
     * shown balance unchanged.
     */
    public final void loadBalance() {
        loadingDialog.show();
        viewModel.getBalance().observe(ChargeActivity.this, new Observer<BalanceModel>() {
            @Override
            public void onChanged(BalanceModel balanceModel) {
                loadingDialog.dismiss();
                if (balanceModel == null) {
                    return;
                }
                binding.diamondText.setText(String.valueOf(balanceModel.getDiamond()));
            }
        });
    }

    public final void loadProducts() {
        loadingDialog.show();
        viewModel.getProducts().observe(ChargeActivity.this, new Observer<List<ProductModel>>() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onChanged(List<ProductModel> productModels) {
                loadingDialog.dismiss();
                if (productModels == null) {
                    return;
                }
                productAdapter.setProducts(productModels);
                // products is set only here; the label uses index 0 because selectedIndex starts
                // at 0.
                products = productModels;
                binding.payText.setText(String.format(getString(R.string.charge_pay_btn),
                        products.get(0).getPrice(), currencyUnit));
            }
        });
    }

    /**
     * For example, "AlipayOrder" with product id 12 sends {type=AlipayOrder, pid=12}. The gold
     * branch sends only num, the product's diamond count, treats a null result as insufficient
     * balance, and shows the returned diamond total without reloading.
     */
    public final void submitOrder() {
        if (products == null) {
            return;
        }
        loadingDialog.show();
        ProductModel product = products.get(selectedIndex);
        Map<String, String> params = new HashMap();
        params.put("type", payType);
        params.put("pid", String.valueOf(product.getId()));
        if (payType.equals("WechatOrder")) {
            payWithWechat(params);
        } else if (payType.equals("AlipayOrder")) {
            payWithAlipay(params);
        } else {
            //金币兑换钻石
            Map<String, String> glodParams = new HashMap<>();
            glodParams.put("num", String.valueOf(product.getDiamond_num()));

            viewModel.convert(glodParams).observe(this, new Observer<ConvertModel>() {
                @Override
                public void onChanged(ConvertModel convertModel) {
                    loadingDialog.dismiss();
                    if (convertModel == null) {
                        showToast("余额不足，请充值");
                        return;
                    }
                    showToast("兑换成功");
                    binding.diamondText.setText(String.valueOf(convertModel.getDiamond()));
                }
            });
        }
    }

    public final void payWithWechat(Map<String, String> params) {
        viewModel.createOrder(params).observe(this, new Observer<CreatOrderModel>() {
            @Override
            public void onChanged(CreatOrderModel creatOrderModel) {
                loadingDialog.dismiss();
                if (creatOrderModel == null) {
                    return;
                }
                // The static callback is set before the WeChat payment starts, so
                // WXPayEntryActivity can call onPayFinished on this activity.
                WXPayEntryActivity.payCallback = ChargeActivity.this;
                WechatHelper.getInstance().payWechat(String.valueOf(creatOrderModel.getPartnerid()),
                        creatOrderModel.getPrepayid(), creatOrderModel.getPackageX(),
                        creatOrderModel.getNoncestr(), String.valueOf(creatOrderModel.getTimestamp()),
                        creatOrderModel.getSign());
            }
        });
    }

    @Override
    public void onPayFinished(int errCode) {
        loadBalance();
    }
}
