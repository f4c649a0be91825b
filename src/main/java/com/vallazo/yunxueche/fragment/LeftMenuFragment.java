/*
 * Drives the left side menu, which shows the user's avatar and name, makes seven rows open
 * activities, and shows four count badges. init() looks up the views and makes this fragment the
 * click listener for every row. onResume() refreshes the avatar and name and, when F.isLogin() is
 * true, requests GET_USER_CLUB_INFO, with its parameters added in initParams() and its reply read
 * in disposeResult(). Both a successful reply and the logged-out path end in setUnreadMsgCnt(),
 * which posts the counts on the default EventBus and then sets each badge.
 */
package com.vallazo.yunxueche.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meg7.widget.CustomShapeImageView;
import com.vallazo.common.util.ImageLoaderUtil;
import com.vallazo.yunxueche.F;
import com.vallazo.yunxueche.R;
import com.vallazo.yunxueche.activity.LoginActivity;
import com.vallazo.yunxueche.activity.MyFriendsActivity;
import com.vallazo.yunxueche.activity.MyInteractionActivity;
import com.vallazo.yunxueche.activity.MyProfileActivity;
import com.vallazo.yunxueche.activity.SettingActivity;
import com.vallazo.yunxueche.activity.ZoneClubsActivity;
import com.vallazo.yunxueche.activity.ZoneTopicsActivity;
import com.vallazo.yunxueche.constants.API;
import com.vallazo.yunxueche.model.MParam;
import com.vallazo.yunxueche.model.UserClubInfo;
import com.vallazo.yunxueche.result.ResultGetUserClubInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

/**
 * 描述:左侧边栏
 */
public class LeftMenuFragment extends DataLoadFragment implements View.OnClickListener {

    private CustomShapeImageView imgAvatar;
    private TextView tvUserName;
    private TextView tvTotalClubsCnt;
    private TextView tvTotalTopicsCnt;
    private TextView tvInteractionUnreadMsgCnt;
    private TextView tvFriendsUnreadMsgCnt;
    private DisplayImageOptions options;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_left_menu;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        // Every avatar state without a loaded bitmap (loading, empty URI, failure) falls back to
        // ic_avatar_default. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which
        // halves the bitmap memory.
        options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_avatar_default)
            .showImageForEmptyUri(R.mipmap.ic_avatar_default)
            .showImageOnFail(R.mipmap.ic_avatar_default)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

        imgAvatar = (CustomShapeImageView) findViewById(R.id.left_menu_img_avatar);
        tvUserName = (TextView) findViewById(R.id.left_menu_tv_user_name);
        tvTotalClubsCnt = (TextView) findViewById(R.id.left_menu_tv_total_clubs_cnt);
        tvTotalTopicsCnt = (TextView) findViewById(R.id.left_menu_tv_total_topics_cnt);
        tvInteractionUnreadMsgCnt = (TextView) findViewById(R.id.left_menu_tv_interaction_unread_msg_cnt);
        tvFriendsUnreadMsgCnt = (TextView) findViewById(R.id.left_menu_tv_friends_unread_msg_cnt);
    }

    private void setListener() {
        // All seven rows share this fragment as their listener, and onClick() tells them apart by
        // view id. An id added here also needs a case there, or a logged-in tap on it falls to the
        // default branch and does nothing.
        int[] resIds = new int[]{
                R.id.left_menu_user_name_container, R.id.left_menu_rl_my_clubs, R.id.left_menu_rl_my_topics, R.id.left_menu_rl_my_interaction,
                R.id.left_menu_rl_my_friends, R.id.left_menu_rl_my_profile, R.id.left_menu_rl_setting
        };

        for(int id : resIds){
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // When logged out, every row except settings opens LoginActivity instead of its own
        // screen; settings opens either way.
        if(!F.isLogin() && v.getId() != R.id.left_menu_rl_setting){
            switchActivity(LoginActivity.class,null);
        }else{
            Class cls = null;
            // The bundle is passed to switchActivity() even when it is empty. Only the clubs and
            // topics rows fill it with the current user's id and gender, under the keys user_id
            // and gender.
            Bundle bundle = new Bundle();
            switch (v.getId()){
                // The name header and the profile row fall through to the same target.
                case R.id.left_menu_user_name_container:
                case R.id.left_menu_rl_my_profile:
                    cls = MyProfileActivity.class;
                    break;
                case R.id.left_menu_rl_my_clubs:
                    cls = ZoneClubsActivity.class;
                    bundle.putLong("user_id",F.mUser.getUserId());
                    bundle.putInt("gender",F.mUser.getGender());
                    break;
                case R.id.left_menu_rl_my_topics:
                    cls = ZoneTopicsActivity.class;
                    bundle.putLong("user_id",F.mUser.getUserId());
                    bundle.putInt("gender",F.mUser.getGender());
                    break;
                case R.id.left_menu_rl_my_interaction:
                    cls = MyInteractionActivity.class;
                    break;
                case R.id.left_menu_rl_my_friends:
                    cls = MyFriendsActivity.class;
                    break;
                case R.id.left_menu_rl_setting:
                    cls = SettingActivity.class;
                    break;
                default:
                    break;
            }

            // cls stays null only for an id with no case, and then nothing is started.
            if(cls != null){
                switchActivity(cls,bundle);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, logged in or not, so the avatar and name are refreshed each time
        // the menu comes back. When logged out, the name shows the login prompt text.
        ImageLoaderUtil.display(F.mUser.getAvatar(),imgAvatar,options);
        tvUserName.setText(F.isLogin() ? F.mUser.getName() : "点击登录");

        if(F.isLogin()){
            loadData(API.GET_USER_CLUB_INFO,false);
        }else{
            // When logged out, no request is made. The badges are driven from a freshly
            // constructed UserClubInfo, and that object is also posted on the EventBus.
            setUnreadMsgCnt(new UserClubInfo());
        }
    }

    @Override
    protected void initParams(MParam param) {
        switch (param.getApi()){
            case GET_USER_CLUB_INFO:
                param.addParam("userId",F.mUser.getUserId());
                break;
            default:
                break;
        }
    }

    @Override
    protected void disposeResult(API api, String response) {
        // A null response is ignored. A response whose isSuccess() is false leaves the badges as
        // they were.
        if(response != null){
            switch (api){
                case GET_USER_CLUB_INFO:
                    ResultGetUserClubInfo resultGetUserClubInfo = fromJson(response,ResultGetUserClubInfo.class);
                    if(resultGetUserClubInfo.isSuccess()){
                        setUnreadMsgCnt(resultGetUserClubInfo.getData());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void setUnreadMsgCnt(UserClubInfo userClubInfo){
        // Subscribers for UserClubInfo on the default bus get the same object before the badges
        // here are set.
        EventBus.getDefault().post(userClubInfo);
        // A badge is shown only when its count is above zero. A count of 3 makes it VISIBLE, while
        // a count of 0 makes it INVISIBLE, which keeps its layout space so the row does not shift.
        // The text is set in both cases.
        tvTotalClubsCnt.setVisibility(userClubInfo.getUserTotalClubCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvTotalClubsCnt.setText(userClubInfo.getUserTotalClubCntTxt());

        tvTotalTopicsCnt.setVisibility(userClubInfo.getTotalTopicCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvTotalTopicsCnt.setText(userClubInfo.getTotalTopicCntTxt());

        tvInteractionUnreadMsgCnt.setVisibility(userClubInfo.getUnreadInteractionMsgCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvInteractionUnreadMsgCnt.setText(userClubInfo.getUnreadInteractionMsgCntTxt());

        tvFriendsUnreadMsgCnt.setVisibility(userClubInfo.getUnreadFriendMsgCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvFriendsUnreadMsgCnt.setText(userClubInfo.getUnreadFriendMsgCntTxt());
    }
}
