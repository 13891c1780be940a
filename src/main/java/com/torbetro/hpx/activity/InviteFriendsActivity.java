/*
 * Fetches invite-friends data and shows one page per returned image in a ViewPager. The user can
 * share either the current page as an image or a link built from the response. onCreate sets the
 * layout, wires the two share buttons in initView and sends InviteFriendsRequest.
 * handleSuccessResponse builds one InviteFriendsFragment per image path, each given the same url,
 * and installs them through FragmentAdapter. showShareDialog depends on the fragments list and the
 * response that the request filled, and mOneKeyShareCallBack reports the share outcome with a
 * toast.
 */
package com.torbetro.hpx.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.FragmentAdapter;
import com.torbetro.hpx.fragment.InviteFriendsFragment;
import com.torbetro.hpx.request.InviteFriendsRequest;
import com.torbetro.hpx.response.InviteFriendsResponse;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InviteFriendsActivity extends BaseFragmentActivity {

    private ViewPager viewPager;
    /**
     * Holds the pages in ViewPager order, so the current item index selects the fragment to
     * capture.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the request succeeds; the link share returns early while it is null.
     */
    private InviteFriendsResponse response;
    private TextView shareImage,shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        // title is a view inherited from BaseFragmentActivity.
        title.setText("邀请好友");
        // initView runs before the request so that viewPager is bound by the time the response
        // arrives.
        initView();
        initData();
    }

    private void initData() {
        makeRequest(new InviteFriendsRequest());
    }

    @Override
    public void handleSuccessResponse(String api, BaseResponseEntity entity) {
        // Responses from other APIs routed here are ignored.
        if (api.equals("/user/InviteFriends/inviteFriends")) {
            response = (InviteFriendsResponse) entity;
            // Example: an img_list with three paths gives three fragments, each bundled with the
            // same url and its own imagePath.
            for (String mImgList : response.getImg_list()) {
                InviteFriendsFragment fragment = new InviteFriendsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", response.getUrl());
                bundle.putString("imagePath", mImgList);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
            adapter.setFragments(fragments);
            viewPager.setAdapter(adapter);
        }
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.pageView);
        viewPager = (ViewPager) findViewById(R.id.pageView);
        shareImage = (TextView) findViewById(R.id.shareImage);
        shareUrl = (TextView) findViewById(R.id.share_url);

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(true);
            }
        });

        shareUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(false);
            }
        });
    }

    private void showShareDialog(boolean isImage) {
        ShareInfo shareInfo = new ShareInfo();
        if (isImage) {
            // With no pages yet there is nothing to capture, so an image share does nothing before
            // the response arrives.
            if (fragments.isEmpty()) {
                return;
            }
            InviteFriendsFragment fragment = (InviteFriendsFragment) fragments.get(viewPager.getCurrentItem());
            // The visible page is rendered to a bitmap, written to a file, and that file's path is
            // handed to the share as a local image.
            Bitmap mBitmap = fragment.converImage();
            shareInfo.setLocalImagePath(AppUtils.getFile(mBitmap).getPath());
        } else {
            if (response == null) {
                return;
            }
            // A link share takes its title, logo, content and url from the response.
            shareInfo.setSharetitle(response.getTitle());
            shareInfo.setLinklogo(response.getLogo());
            shareInfo.setShareinfo(response.getContent());
            shareInfo.setLinkurl(response.getUrl());
        }
        ShareHelper.showShare(this, shareInfo, mOneKeyShareCallBack, "5");
    }

    /** 一键分享结果回调 */
    private PlatformActionListener mOneKeyShareCallBack = new PlatformActionListener() {

        // Each callback only logs and shows a toast; none of them changes the screen state.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            ToastUtil.showLong(InviteFriendsActivity.this, "恭喜您，分享成功！");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e(TAG, "onError: ");
            ToastUtil.showLong(InviteFriendsActivity.this, "分享异常，请重新分享！");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.i(TAG, "onCancel: ");
            ToastUtil.showLong(InviteFriendsActivity.this, "您已经取消了分享，请重新分享！");
        }

    };

}
