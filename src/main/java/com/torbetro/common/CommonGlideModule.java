package com.torbetro.common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's compiler generates GlideApp in this package from it.
 */
@GlideModule
public final class CommonGlideModule extends AppGlideModule {
}
