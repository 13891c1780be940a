/*
 * Builds an invite card that shows the current user's nickname, loads an image from the
 * "imagePath" argument and draws a QR code for the "url" argument. converImage renders the card's
 * root layout into a bitmap. The fragment's arguments must be set before its view is created, and
 * converImage needs onCreateView to have run so that rootLayout is assigned.
 */
package com.torbetro.hpx.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torbetro.common.utils.ImageLoader;
import com.torbetro.common.utils.ScreenAdapter;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.utils.QRCodeUtils;

public class InviteFriendsFragment extends Fragment {
    private String TAG = "InviteFriendsFragment";
    private ImageView qrcode;
    private TextView name;
    private ImageView imageView;
    private LinearLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invite_friends, null);
        initView(v);
        return v;
    }

    private void initView(View v) {
        qrcode = (ImageView) v.findViewById(R.id.qrcode);
        name = (TextView) v.findViewById(R.id.name);
        imageView = (ImageView) v.findViewById(R.id.image);
        rootLayout = (LinearLayout) v.findViewById(R.id.root_view);

        String user_nicename = User.getInstance(getActivity()).user_nicename;
        if (TextUtils.isEmpty(user_nicename)) {
            // Placeholder text shown when the user has no nickname.
            name.setText("示例学员");
        } else {
            name.setText(user_nicename);
        }
        Bundle arguments = getArguments();
        String url = arguments.getString("url");
        String imagePath = arguments.getString("imagePath");

        ImageLoader.loadImageView(getActivity(), imagePath, imageView);
        float appDensity = ScreenAdapter.getMatchInfo().getAppDensity();
        // The QR side is 80 scaled by the app density; for example, density 3 gives a 240 by 240
        // bitmap.
        int width = (int) (80 * appDensity);
        int height = width;
        Bitmap bitmap = QRCodeUtils.createQRCodeBitmap(url, width, height, "utf-8", "Q", "0",
                Color.BLACK, Color.WHITE);


        qrcode.setImageBitmap(bitmap);

    }

    public Bitmap converImage() {
        // Captures rootLayout, which holds the whole card: name, image and QR code.
        Bitmap cacheBitmap = AppUtils.viewConversionBitmap(rootLayout);
        return cacheBitmap;
    }
}
