package com.cyvoria.rider

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Lets Glide's annotation processor generate GlideApp and GlideRequest for this app.
 */
@GlideModule
class RiderGlideModule : AppGlideModule()
