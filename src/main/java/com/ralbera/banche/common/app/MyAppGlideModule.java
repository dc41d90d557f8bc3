/*
 * An empty Glide module that lets Glide's annotation processor generate the app's API.
 */
package com.ralbera.banche.common.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

}
