/*
 * Declares an activity with no behaviour beyond BaseActivity.
 */
package com.torbetro.hpx.activity;

import com.torbetro.hpx.base.BaseActivity;

public class ChapterPagerPracticeActivity extends BaseActivity
{
}
