/*
 * A RequestBuilder whose option and load methods call the superclass and cast the result back to
 * GlideRequest. This keeps a chain of calls typed as GlideRequest, so further options can still be
 * added to it. GlideRequests.as creates these builders, and the model passed to load picks the
 * ModelLoader that ToteAppGlideModule registered.
 */
package com.selnobex.tote.utils.glide;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * The RequestBuilder of GlideRequests, in the form Glide's annotation processor generates: its
 * options return the GlideRequest itself.
 */
@SuppressWarnings({
    "unused",
    "deprecation"
})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  // Copies the settings of an existing builder but loads into a different resource class.
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  // The constructor that GlideRequests.as calls. It ties the request to that manager, so the
  // manager's lifecycle starts and stops it.
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager ,transcodeClass, context);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // The cast holds because Glide's builder methods return either this builder or a clone of it,
    // and a clone keeps the GlideRequest class. The same holds for every cast below.
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int width, int height) {
    // The sizes are in pixels and are used in place of the target view's measured size.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> signature(@NonNull Key key) {
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    // Options set after apply override the same options given in options. Options that options
    // does not set are kept.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
    // Sets the single listener and replaces any listener set before.
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    // Also loads a reduced copy, shown until the full image arrives. For example, 0.25 on a 400 px
    // target gives a 100 px thumbnail.
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Object o) {
    // The runtime class of o picks the loader. An AudioCover goes to AudioCoverLoader, and a Pair
    // of Uri and StorageSDKFileSource goes to DriveAudioCoverLoader.
    return (GlideRequest<TranscodeType>) super.load(o);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer id) {
    // The id names a raw or drawable resource and is loaded through Glide's resource loaders.
    return (GlideRequest<TranscodeType>) super.load(id);
  }
}
