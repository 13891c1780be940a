/*
 * Declares a BaseObservable subclass that adds no fields or methods.
 */
package com.torbetro.hpx.bean.module;

import androidx.databinding.BaseObservable;

public class ChapterVedioDisplayModule extends BaseObservable {
}
