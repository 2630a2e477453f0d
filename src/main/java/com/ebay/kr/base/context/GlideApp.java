package com.ebay.kr.base.context;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * This is a generated class, re-run annotation processing or build your project to regenerate it.
 *
 * The class is used when using new options and integrations to interact with the actual generated
 * API class,
 * {#link GlideOptions}, created from extensions annotated with
 * {code @GlideExtension}, {code @GlideOption} and {code @GlideType}.
 *
 *
 * The Glide package should match the package the extension classes annotated with
 * {code @GlideExtension} are contained in.
 *
 * #see com.bumptech.glide.GlideBuilder#setRequestManagerFactory(com.bumptech.glide.manager.RequestManagerFactory)
 * #see com.bumptech.glide.request.BaseRequestOptions
 * #see com.bumptech.glide.request.RequestOptions
 * #see GlideRequests
 * #see GlideRequest
 * #see GlideOptions
 */
public final class GlideApp {
  /**
   * Static facade only, so it is never instantiated.
   */
  private GlideApp() { }

  public static @Nullable File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  public static @Nullable File getPhotoCacheDir(@NonNull Context context,
      @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  public static @NonNull Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  /**
   * Replaces the global Glide instance. It is meant for tests and deprecated in favour of the
   * context and builder overload.
   */
  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Builds the global instance from the given builder, for test setup.
    Glide.init(context, builder);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    // Releases the global instance so the next use builds a fresh one. For tests only.
    Glide.tearDown();
  }

  /**
   * #see com.bumptech.glide.Glide#with(android.content.Context)
   */
  public static @NonNull GlideRequests with(@NonNull Context context) {
    // Every with() cast holds only when Glide creates its request managers through the generated
    // factory; otherwise the overload throws ClassCastException.
    return (GlideRequests) Glide.with(context);
  }

  /**
   * #see com.bumptech.glide.Glide#with(android.app.Activity)
   */
  public static @NonNull GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * #see com.bumptech.glide.Glide#with(android.support.v4.app.FragmentActivity)
   */
  public static @NonNull GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * #see com.bumptech.glide.Glide#with(android.app.Fragment)
   */
  public static @NonNull GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * #see com.bumptech.glide.Glide#with(android.support.v4.app.Fragment)
   */
  public static @NonNull GlideRequests with(
      @NonNull android.support.v4.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * #see com.bumptech.glide.Glide#with(android.view.View)
   */
  public static @NonNull GlideRequests with(@NonNull View view) {
    // Ties the request to the lifecycle of the Activity or Fragment holding the view, when one can
    // be found.
    return (GlideRequests) Glide.with(view);
  }
}
