/*
 * Acts as a menu screen whose buttons each route to another feature, chosen in moreClick by the id
 * of the tapped view. On creation it reveals the invite entry only when the agent switch is on. It
 * also subscribes to the EventBus so that an invalid-login event closes the screen. The
 * subscription is released in onDestroy.
 */
package com.solberix.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solberix.common.CommonAppConfig;
import com.solberix.common.HtmlConfig;
import com.solberix.common.activity.AbsActivity;
import com.solberix.common.activity.WebViewActivity;
import com.solberix.common.event.LoginInvalidEvent;
import com.solberix.common.utils.RouteUtil;
import com.solberix.live.activity.RoomManageActivity;
import com.solberix.main.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreActivity extends AbsActivity  {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MoreActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    /**
     * 更多里面的功能按钮点击
     */
    public void moreClick(View v) {
        int vId = v.getId();
        // Some destinations go through RouteUtil or a target activity's forward method, others
        // through a plain Intent in the private helpers below.
        if (vId == R.id.btn_profit) {//收益
            RouteUtil.forwardCash();
        } else if (vId == R.id.btn_shop) {//我的小店
            ShopApplyActivity.forward(mContext);
        } else if (vId == R.id.btn_invite) {//邀请有奖
            forwardInviteAward();
        } else if (vId == R.id.btn_watch) {//观看记录
            VideoWatchRecordActivity.forward(mContext);
        } else if (vId == R.id.btn_shop_record) {
            //  购物记录
            GoodsRecordActivity.forward(mContext);
        } else if (vId == R.id.btn_setting) {//设置
            SettingActivity.forward(mContext);
        } else if (vId == R.id.btn_wallet) {//钱包
            RouteUtil.forwardMyCoin();
        } else if (vId == R.id.btn_live_permission) {//直播权限申请
            WebViewActivity.forward(mContext, HtmlConfig.LIVE_PERMISSION);
        } else if (vId == R.id.btn_room_manage) {//房管列表
            forwardRoomManage();
        } else if (vId == R.id.btn_daily) {//日常任务列表
            forwardDaily();
        } else if (vId == R.id.btn_goods_collect) {//收藏小店
            forwardGoodsCollect();
        }
    }

    private void forwardInviteAward() {
        InviteWebViewActivity.forward(mContext, HtmlConfig.MAKE_MONEY);
    }


    private void forwardRoomManage() {
        mContext.startActivity(new Intent(mContext, RoomManageActivity.class));
    }


    private void forwardDaily() {
        startActivity(new Intent(mContext, DailyTaskActivity.class));
    }


    private void forwardGoodsCollect() {
        startActivity(new Intent(mContext, GoodsCollectActivity.class));
    }


    @Override
    protected void main() {
        View invite = findViewById(R.id.btn_invite);
        // The invite button stays in its layout-defined visibility unless the agent switch is on.
        // The null check covers a layout without that view.
        if (CommonAppConfig.getInstance().isAgentSwitch()) {
            if (invite != null) {
                invite.setVisibility(View.VISIBLE);
            }
        }
        // Registration must pair with the unregister in onDestroy, or the bus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    /**
     * 登录失效
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(LoginInvalidEvent e) {
        // Runs on the main thread and simply closes this screen when the login becomes invalid.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event arrives during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
