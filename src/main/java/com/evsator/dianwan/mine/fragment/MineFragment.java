/*
 * Shows the signed-in user's nickname and avatar and keeps the stored account in step with the
 * server. Each resume calls refreshUserCenter. It redraws from the stored account, then, unless a
 * request is already running, starts getUserInfo. With no token, getUserInfo hands off to
 * touristLogin. Error 701 goes through tokenFailure, which signs out and logs in as a tourist
 * again, and a successful tourist login saves, redraws and fetches the profile again. The volatile
 * userInfoLoading flag is shared by these threads to stop duplicate requests. activity and
 * accountApi are set in onAttach and must exist first.
 */
package com.evsator.dianwan.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.MApplication;
import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.join.android.app.common.utils.AppInfoUtils;
import com.join.android.app.common.utils.MyImageLoader;
import com.join.android.app.common.utils.NetworkUtils;
import com.join.mgps.Util.AccountUtil_;
import com.join.mgps.Util.IntentDateBean;
import com.join.mgps.Util.IntentUtil;
import com.join.mgps.Util.SignUtil;
import com.join.mgps.Util.StringUtils;
import com.join.mgps.Util.ToastUtil;
import com.join.mgps.activity.CommentSelfListActivity_;
import com.join.mgps.activity.ShareWebActivity_;
import com.join.mgps.dto.AccountBean;
import com.join.mgps.dto.AccountResultMainBean;
import com.join.mgps.dto.AccountTokenSuccess;
import com.join.mgps.dto.AccountUserInfoRequestBean;
import com.join.mgps.dto.TouristLoginRequestBean;
import com.join.mgps.fragment.BaseFragment;
import com.core.net.api.AccountApi;
import com.core.net.api.factory.AccountApiFactory;
import com.evsator.dianwan.R;
import com.evsator.dianwan.mine.activity.FeedBackActivity_;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_mine)
public class MineFragment extends BaseFragment {


    /**
     * Host activity captured in onAttach. refreshUserCenter and refreshViews return early while it
     * is null.
     */
    private Activity activity;
    @ViewById(R.id.tv_user_nickname) TextView nicknameView;
    @ViewById(R.id.iv_feed_back) ImageView feedBackIcon;
    @ViewById(R.id.iv_private) ImageView privacyIcon;
    @ViewById(R.id.iv_user_avatar) SimpleDraweeView avatarView;
    @ViewById(R.id.v_status) View statusView;
    /**
     * Last account read from storage by refreshViews. The avatar click listener reads its uid at
     * click time, so it sees the latest refresh.
     */
    private AccountBean account;


    @Override
    protected void initData() {

    }

    /**
     * A stored account with a non-empty token counts as logged in. touristLogin uses this to skip
     * a second login when a token already exists.
     */
    private boolean isLogined() {
        AccountBean accountData = AccountUtil_.getInstance_(activity).getAccountData();
        return accountData != null && StringUtils.isNotEmpty(accountData.getToken());
    }

    @Click(R.id.iv_feed_back)
    void onFeedBackClick() {
        FeedBackActivity_.intent(this).start();
    }

    @Click(R.id.iv_private)
    void onPrivacyClick() {
        IntentDateBean dateBean = new IntentDateBean();
        // The web activity takes the page to open from link_type_val of the IntentDateBean.
        dateBean.setLink_type_val("https://app.example/static/privacy_policy.html");
        ShareWebActivity_.intent(this).intentDateBean(dateBean).start();
    }

    /**
     * Guards with userInfoLoading. Then it either hands off to touristLogin when no token is
     * stored, or requests the profile with the stored uid and token and merges levels, charm,
     * anchor flag, money and title into the stored account.
     */
    @Background
    void getUserInfo() {
        if (userInfoLoading)
            return;
        userInfoLoading = true;
        // A local copy: refreshViews replaces the field on the UI thread meanwhile.
        AccountBean account = AccountUtil_.getInstance_(activity).getAccountData();
        if (NetworkUtils.isNetworkConnected(activity)) {
            if (account == null || TextUtils.isEmpty(account.getToken())) {
                // 游客登录
                touristLogin();
                // touristLogin takes over the in-flight flag and clears userInfoLoading itself on
                // each of its exits.
                return;
            }

            try {
                AccountUserInfoRequestBean requestBean = new AccountUserInfoRequestBean();
                // The numeric uid becomes text by concatenation; for example, uid 42 gives "42".
                requestBean.setUid(account.getUid() + "");
                requestBean.setToken(account.getToken());
                requestBean.setDevice_id("");
                requestBean.setSign(SignUtil.sign(requestBean));
                AccountResultMainBean<AccountBean> resultBean = accountApi.fetchUserInfo(requestBean.getParams());
                if (resultBean != null) {
                    if (resultBean.getError() == 0) {
                        AccountBean accountBean = resultBean.getData();
                        // A returned record with uid 0 counts as empty, and the stored account is
                        // then saved unchanged.
                        if (accountBean != null && accountBean.getUid()!= 0) {
                            account.setSvip_level(accountBean.getSvip_level());
                            account.setVip_level(accountBean.getVip_level());
                            account.setLive_total_charm(accountBean.getLive_total_charm());
                            account.setIs_anchor(accountBean.getIs_anchor());
                            account.setPapaMoney(accountBean.getPapaMoney());
                            account.setMember_title(accountBean.getMember_title());
                            // An empty nickname from the server keeps the stored one instead of
                            // blanking the display.
                            if (StringUtils.isNotEmpty(accountBean.getNickname())) {
                                account.setNickname(accountBean.getNickname());
                            }
                        }
                        AccountUtil_.getInstance_(activity).saveAccountData(account, activity);
                        // The flag is cleared before the redraw, so a refresh that follows can
                        // start a new request.
                        userInfoLoading = false;
                        refreshViews();
                    } else {
                        // Error 701 leaves userInfoLoading set. tokenFailure ends in touristLogin,
                        // which clears it.
                        if (resultBean.getError() == 701) {
                            tokenFailure();
                            return;
                        }
                        userInfoLoading = false;
                    }
                } else {
                    userInfoLoading = false;
                }
            } catch (Exception e) {
                userInfoLoading = false;
                e.printStackTrace();
            }
        } else {
            userInfoLoading = false;
        }
    }

    /**
     * 去登录界面
     *
     */
    boolean goLogin() {
        // Passes through IntentUtil.goLogin. The avatar listener in refreshViews opens the comment
        // list only when this returns false.
        return IntentUtil.getInstance().goLogin(getContext());
    }

    boolean isActivityFinish(){
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone. A null activity counts as not finished.
        if (activity!=null&&(activity.isFinishing()||(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1&&activity.isDestroyed()))){
            return true;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes an Activity context. The API client is created here so background
        // requests find it already set.
        activity = (Activity) context;
        accountApi = AccountApiFactory.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen both redraws and refetches the profile.
        refreshUserCenter();
    }

    public void refreshUserCenter() {
        if(activity==null){
            return;
        }
        // Stored data is drawn first so the screen is current even offline or while a fetch is
        // already running.
        refreshViews();
        // 避免重复请求
        if (userInfoLoading) return;

        //获取用户信息
        getUserInfo();
    }

    /**
     * volatile because background tasks write it and the UI thread reads it in refreshUserCenter.
     */
    volatile boolean userInfoLoading = false;
    AccountApi accountApi;

    @UiThread
    void refreshViews() {
        try {
            if (activity == null) {
                return;
            }
            // Re-reads storage on each call, so saves made by getUserInfo or touristLogin show up
            // here.
            account = AccountUtil_.getInstance_(activity).getAccountData();
            // Logged-out defaults are set first and overwritten only when an account is stored.
            nicknameView.setText("未登录");
            avatarView.getHierarchy().setPlaceholderImage(new RoundedColorDrawable(Color.parseColor("#99BDC9")));
            avatarView.setImageResource(R.drawable.unloginstatus);
            if (account != null) {
                nicknameView.setText(account.getNickname());
                MyImageLoader.loadImage(avatarView, account.getAvatarSrc());
            }

            // 头像点击事件处理
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 先检查登录状态，已登录时打开自己的评论列表
                    if (!goLogin()) {
                        CommentSelfListActivity_.intent(v.getContext()).uid(account.getUid()).start();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @UiThread
    void showToast(String msg) {
        // The toast is skipped while the host is finishing or destroyed.
        if (!isActivityFinish()){
            ToastUtil.getInstance(activity).show(msg);
        }
    }

    @UiThread
    void tokenFailure() {
        // The order is: tell the user, clear the stored login, then fetch a fresh tourist account.
        showToast(getString(R.string.pay_token_fail));
        // 退出登录
        AccountUtil_.getInstance_(activity).accountLoginOut(activity);

        // Called on the UI thread, but on MineFragment_ this call is posted back to a background
        // thread.
        touristLogin();
    }

    @Background
    void touristLogin() {
        if (NetworkUtils.isNetworkConnected(activity)) {
            // loginType is set to 0 even when a token already exists and no request follows.
            MApplication.loginType = 0;
            if (isLogined()) {
                userInfoLoading = false;
                return;
            }
            try {
                TouristLoginRequestBean requestBean = new TouristLoginRequestBean();
                requestBean.setVersion(AppInfoUtils.getInstance(activity).getVersionName());
                requestBean.setDevice_id("");
                requestBean.setMac("");
                requestBean.setSource("2");
                requestBean.setSign(SignUtil.sign(requestBean));
                AccountResultMainBean<AccountTokenSuccess> resultBean = accountApi.touristLogin(requestBean.getParams());
                if (resultBean != null) {
                    if (resultBean.getError() == 0) {
                        // is_success inside the data is checked separately from the top-level
                        // error code, and on failure its error_msg is shown.
                        if (resultBean.getData().is_success()) {
                            AccountBean accountBean  = resultBean.getData().getUser_info();
                            if(accountBean!=null){
                                AccountUtil_.getInstance_(activity).saveAccountData(accountBean,activity);
                            }
                            userInfoLoading = false;
                            refreshViews();
                            // If the saved account has a token, getUserInfo takes the profile
                            // path; otherwise it calls touristLogin again.
                            getUserInfo();
                        } else {
                            userInfoLoading = false;
                            showToast(resultBean.getData().getError_msg());
                        }
                    } else {
                        userInfoLoading = false;
                    }
                } else {
                    userInfoLoading = false;
                }


            } catch (Exception e) {
                userInfoLoading = false;
                e.printStackTrace();
            }
        } else {
            userInfoLoading = false;
        }
    }
}
