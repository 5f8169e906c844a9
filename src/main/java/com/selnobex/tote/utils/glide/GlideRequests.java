/*
 * A RequestManager whose request methods return GlideRequest instead of the plain RequestBuilder.
 * The asBitmap, asGif and load methods all go through the superclass, which builds requests
 * through as(). Because as() is overridden here, those methods hand back GlideRequest objects, so
 * the casts hold.
 */
package com.selnobex.tote.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The RequestManager that GeneratedRequestManagerFactory builds, in the form Glide's annotation
 * processor generates: its requests are GlideRequests.
 */
@SuppressWarnings("deprecation")
public class GlideRequests extends RequestManager {
  /**
   * The lifecycle and the tree node decide when this manager's requests pause, resume or are
   * cleared.
   */
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @CheckResult
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
    // Every typed request starts here. Each call gives a fresh builder, so options set on one
    // chain never leak into another.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Bitmap> asBitmap() {
    // The superclass builds this request through as(Bitmap), so the cast to GlideRequest holds.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Object o) {
    // Loads into a Drawable. The model's class picks the loader, for example AudioMusicPlayerCover
    // for the player's album art.
    return (GlideRequest<Drawable>) super.load(o);
  }
}
