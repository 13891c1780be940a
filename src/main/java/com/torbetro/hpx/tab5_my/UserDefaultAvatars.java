/*
 * Holds a table of default avatar drawable ids and picks a random index into it.
 */
package com.torbetro.hpx.tab5_my;

import com.torbetro.hpx.R;

import java.util.Random;

public class UserDefaultAvatars {
    public static final int[] avatars = new int[]{R.mipmap.account_head2,
            R.mipmap.account_head2,R.mipmap.account_head2,
            R.mipmap.account_head2,R.mipmap.account_head2,R.mipmap.account_head2,R.mipmap.account_head2};

    /**
     * 生成个人头像下标的随机值
     */
    public static int generateRandomAvataPosition() {
        Random random = new Random();
        // The bound is length minus one, so with seven entries the result is 0 to 5 and index 6 is
        // never returned.
        int position = random.nextInt(avatars.length - 1);
        return position;
    }
}
