/*
 * Base class for the app's screens, setting each one up in a fixed order: onCreate records the
 * activity in the shared static activityStack, sets the view from inflateContentView, styles the
 * status bar by subclass type, then calls initViewModel before initViews. The same stack lets
 * logout and network recovery finish several activities at once. Between onStart and onStop each
 * activity is registered on EventBus, where sticky LogOutModel events drive logout and the
 * netConnected flag that checkNetwork reads. QQ login results come back through onActivityResult
 * to loginListener, which hands a token to the onThirdPartyLogin hook. The current user and config
 * are written to the saved-state bundle and read back on restore, with stored preferences as the
 * fallback.
 */
package com.garsalor.ui.base;

import androidx.lifecycle.LifecycleOwner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.core.AppConfig;
import app.dialog.LoadingDialog;
import app.room.RoomJoinManager;
import app.navigation.Navigator;
import app.navigation.ViewModelFactory;
import app.vm.exchange.ExchangeViewModel;
import app.util.PreferenceUtils;
import app.util.log.FileLogger;

import b.l.a.a_2;

import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garsalor.data.model.ConfigModel;
import com.garsalor.data.model.LogOutModel;
import com.garsalor.data.model.QQLoginModel;
import com.garsalor.data.model.User;
import com.garsalor.http.response.BaseResponse;
import com.garsalor.ui.NetErrorActivity;
import com.garsalor.ui.main.MainActivity;
import com.garsalor.ui.rank.RankActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleOwner
{
    /**
     * Shared by every subclass; entries are added in onCreate and removed in onDestroy. Since
     * finish() does not run onDestroy at once, the loops in logout2 and statusChanges can call
     * finish() while iterating without changing the list.
     */
    public static List<Activity> activityStack = new LinkedList();
    /**
     * context and hostActivity are assigned only near the end of onCreate, so both are still null
     * while inflateContentView and the status bar setup run.
     */
    public Context context;
    public LoadingDialog loadingDialog;
    public LifecycleOwner hostActivity;
    /**
     * Per instance and false by default; only statusChanges sets it, and checkNetwork reads it.
     */
    public boolean netConnected;
    public Tencent qqApi;
    public boolean flag;

    /**
     * Called once from onCreate, and the returned group becomes the content view; subclasses build
     * their binding here.
     */
    public abstract ViewGroup inflateContentView();

    public abstract void initViews();

    public abstract void initViewModel();

    /**
     * True only when the stored user's token is non-empty; TextUtils.isEmpty treats a null token
     * as empty.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(User.read(this).token);
    }

    /**
     * Only observes ExchangeViewModel.fetchResult from this activity's store. A null response does
     * nothing; a non-null one leaves the room, deletes the stored user, logs out of RongIM,
     * finishes every tracked activity (this one included), clears AppConfig's user and opens the
     * splash screen.
     */
    public void logout2() {
        final ExchangeViewModel userViewModel =
                new ViewModelProvider(getViewModelStore(), new ViewModelFactory())
                        .get(ExchangeViewModel.class);
        userViewModel.fetchResult().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse data) {
                if (data != null) {
                    RoomJoinManager.getInstance().leaveRoom();
                    User.remove(BaseActivity.this);
                    RongIM.getInstance().logout();
                    for (Activity activity : activityStack) {
                        activity.finish();
                    }
                    AppConfig.setUser(null);
                    Navigator.startSplashActivity(BaseActivity.this);
                }
            }
        });
    }

    /**
     * If connected, initViews runs again at once. Otherwise the check is repeated after 1000 ms,
     * giving a pending statusChanges event time to set the flag, and the network error screen
     * opens only if the flag is still false.
     */
    public void checkNetwork() {
        if (this.netConnected) {
            initViews();
        } else {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!BaseActivity.this.netConnected) {
                        Navigator.startNetErrorActivity(BaseActivity.this);
                    }
                }
            }, 1000L);
        }
    }

    public void setupStatusBar() {
        a_2.f(this);
        a_2.b(this);
    }

    /**
     * Uses the context field, so it depends on onCreate having run.
     */
    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                .show();
    }

    public void openCustomerService() {
        b.p.b.h.j_2 serviceActivity = new b.p.b.h.j_2(this);
        // When no user is set, an empty string is passed instead of a uuid.
        serviceActivity.d(AppConfig.getUser() == null ? "" : AppConfig.getUser().uuid);
        startActivity(serviceActivity.a());
    }

    /**
     * Empty hook that subclasses override; loginListener calls it with the QQ access token and the
     * type "2".
     */
    public void onThirdPartyLogin(String accessToken, String type) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each SDK's handler is given the result before super runs, so their callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A QQ login's result goes on to loginListener, the listener given to qqApi.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.setRequestedOrientation(1);
    }

    @Override
    public void onBackPressed() {
        // From MainActivity, back sends a HOME intent, which moves the task to the background
        // instead of finishing; any other screen simply finishes.
        if (this instanceof MainActivity) {
            Intent home = new Intent("android.intent.action.MAIN");
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory("android.intent.category.HOME");
            startActivity(home);
        } else {
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so the activity is in the stack before any subclass hook runs.
        activityStack.add(this);
        qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        setContentView(inflateContentView());
        // Room activities set window flags and a status bar colour of 0 directly; RankActivity and
        // all other screens go through a_2 calls instead.
        if (this instanceof BaseRoomActivity) {
            Window window = getWindow();
            window.clearFlags(67108864);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(-2147483648);
            window.setStatusBarColor(0);
        } else if (this instanceof RankActivity) {
            a_2.f(this);
            a_2.a(this);
        } else {
            setupStatusBar();
        }
        this.loadingDialog = new LoadingDialog(this);
        this.context = this;
        this.hostActivity = this;
        // initViewModel must come before initViews so that views can observe the view model from
        // the start.
        initViewModel();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileLogger.info("BaseActivity", "onDestroy " + this.toString());
        activityStack.remove(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The user comes from "extra_save_user" or else from storage. The config comes from
     * "extra_save_config" or else from the "sp_config" preference (default ""), then Gson parses
     * it, and Gson returns null for an empty string. The context field is already set here,
     * because Android calls this after onCreate.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        User user = (User) savedInstanceState.getSerializable("extra_save_user");
        String log = "";
        if (user != null) {
            AppConfig.setUser(user);
            log = "onRestoreInstanceState uid =" + AppConfig.getUser().uid;
        } else {
            FileLogger.info("BaseActivity", "onRestoreInstanceState user is null read sp");
            user = User.read(this.context);
            AppConfig.setUser(user);
            log = "onRestoreInstanceState user is null read sp  = " + user;
        }
        FileLogger.info("BaseActivity", log);
        String config = savedInstanceState.getString("extra_save_config");
        if (TextUtils.isEmpty(config)) {
            config = (String) PreferenceUtils.getValue(this.context, "sp_config", "");
            FileLogger.info("BaseActivity", "onRestoreInstanceState read sp config  = " + config);
        }
        FileLogger.info("BaseActivity", "onRestoreInstanceState config  = " + config);
        AppConfig.setConfig(new Gson().fromJson(config,
                ConfigModel.class));
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The user is saved only if one is set, but the config key is always written. It holds the
        // current config as JSON, or the stored preference string when there is no config.
        if (AppConfig.getUser() != null) {
            FileLogger.info("BaseActivity", "onSaveInstanceState uid = " + AppConfig.getUser().uid);
            outState.putSerializable("extra_save_user", AppConfig.getUser());
        }
        String config = AppConfig.getConfig() == null ? (String)
                PreferenceUtils.getValue(this.context, "sp_config", "")
                : new Gson().toJson(AppConfig.getConfig());
        outState.putString("extra_save_config", config);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The check is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only started activities receive events; on the next registration the latest sticky event
        // is delivered again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void statusChanges(LogOutModel model) {
        // The sticky event is removed first so that later registrations do not replay it.
        EventBus.getDefault().removeStickyEvent(LogOutModel.class);
        // Code 1999 shows the message and logs out; code 0 marks this activity connected and
        // finishes any NetErrorActivity in the stack; -1 or 2 marks it disconnected and opens the
        // error screen; any other code is ignored.
        if (model.code == 1999) {
            showToast(model.message);
            logout2();
        } else if (model.code == 0) {
            this.netConnected = true;
            for (Activity activity : activityStack) {
                if (activity instanceof NetErrorActivity) {
                    activity.finish();
                }
            }
        } else if (model.code == -1 || model.code == 2) {
            this.netConnected = false;
            Navigator.startNetErrorActivity(this);
        }
    }

    public IUiListener loginListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {
            if (o == null) {
                showToast("登录失败");
                return;
            }
            // The callback object is turned into text with String.valueOf and parsed as JSON; a
            // null object or a null parse result shows the failure toast.
            QQLoginModel qqLoginModel = new Gson().fromJson(String.valueOf(o),
                    QQLoginModel.class);
            if (qqLoginModel == null) {
                showToast("登录失败");
                return;
            }
            // Only ret 0 continues to onThirdPartyLogin; any other ret ends silently, with no
            // toast.
            if (qqLoginModel.getRet() == 0) {
                onThirdPartyLogin(qqLoginModel.getAccessToken(), String.valueOf(2));
            }
        }

        @Override
        public void onCancel() {
            showToast("取消登录");
        }

        @Override
        public void onError(UiError uiError) {
            showToast("登录失败");
        }
    };
}
