/*
 * Wraps Glide behind one shared instance that turns an EbayImageOptions builder into Glide
 * RequestOptions and runs each request in one of three ways: into an ImageView, into an empty
 * target so only the listener sees the result, or as a blocking Bitmap fetch. Results reach
 * callers through OnLoadingListener. Failure callbacks from Glide are posted to the app handler,
 * while success callbacks run directly inside Glide's callback. Setup exceptions in the display
 * methods are rethrown only in debuggable builds. The load and save methods report them through
 * onFail instead.
 */
package com.ebay.kr.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ebay.kr.base.BaseApplication;
import com.ebay.kr.base.BaseRuntimeException;
import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.base.context.AppRequestOptions;
import com.ebay.kr.base.context.GlideAccess;
import com.ebay.kr.common.glide.RoundedCornersTransformation;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 이미지 로더
 */
@SuppressWarnings("unused")
public class EbayImageLoader {
	
	/**
	 * The constructor is private, so the single instance below, reached through getInstance, is
	 * the only one.
	 */
	private EbayImageLoader() {}
	
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static final EbayImageLoader mInstance = new EbayImageLoader();
	
	public static EbayImageLoader getInstance() {
		return mInstance;
	}
	
	/**
	 * Touches GlideAccess with the given context ahead of the first request; the returned value is
	 * not kept.
	 */
	public void initialize(Context context) {
	    GlideAccess.with(context);
	}
	
	/**
	 * A null argument yields an empty RequestOptions, which means Glide defaults. Each field
	 * changes the options only when it differs from its EbayImageOptions default. Rounded corners,
	 * custom transformations and circle crop are applied in that order, and a later transform call
	 * replaces the earlier one rather than stacking with it.
	 */
	private RequestOptions convertOptions(EbayImageOptions ebayImageOptions) {
	    final RequestOptions requestOptions = new RequestOptions();
	    
        if (ebayImageOptions != null) {
            // dontAnimate makes Glide show animated GIFs as a still image.
            if (!ebayImageOptions.useAutoPlayBack) {
                requestOptions.dontAnimate();
            }
            // A resource id of 0 (the default) or below means no placeholder is set.
            if (ebayImageOptions.placeHolderImageResId > 0) {
                requestOptions.placeholder(ebayImageOptions.placeHolderImageResId);
            }
            if (ebayImageOptions.errorImageResId > 0) {
                requestOptions.error(ebayImageOptions.errorImageResId);
            }
            
            if (!ebayImageOptions.useDiskCache) {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            if (!ebayImageOptions.useMemoryCache) {
                requestOptions.skipMemoryCache(true);
            }
            // Both sides must be positive. For example, setImageSize(200, 0) leaves the size to
            // the target.
            if (ebayImageOptions.imageWidth > 0 && ebayImageOptions.imageHeight > 0) {
                requestOptions.override(ebayImageOptions.imageWidth, ebayImageOptions.imageHeight);
            }
            // imageRadius is already in pixels, because setRoundRadius converts it from dp; the 0
            // is the margin.
            if (ebayImageOptions.imageRadius > 0) {
                requestOptions.transform(new RoundedCornersTransformation(ebayImageOptions.imageRadius,
                                                                  0,
                                                                  ebayImageOptions.imageRadiusCornerType));
            }
            if (ebayImageOptions.transformations != null) {
                requestOptions.transforms(ebayImageOptions.transformations);
            }
            if (ebayImageOptions.isCircleCrop) {
                requestOptions.circleCrop();
            }
        }
	    
	    return requestOptions;
	}
	
	/**
	 * Loads a drawable resource with no EbayImageOptions, so there is no placeholder, fade or size
	 * override.
	 */
	public void displayGifDrawable(Context context, final int gifDrawableResId, ImageView imageView) {
	    try {
            RequestBuilder<Drawable> requestBuilder = GlideAccess.getRequestManager(context)
                                                                        .load(gifDrawableResId);
            // Both caches are off, so every call decodes the resource again.
            AppRequestOptions appRequestOptions = new AppRequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            requestBuilder.apply(appRequestOptions);
            requestBuilder.into(imageView);
        } catch (Exception e) {
            // Only debuggable builds surface the exception; release builds ignore it.
            if (BaseApplication.getInstance().isDebuggable()) throw new BaseRuntimeException(e);
        }
	}
	
	/**
	 * Options may be null here, since convertOptions handles null and no other field is read. No
	 * cross-fade is applied, whatever isFade holds.
	 */
	public void displayResDrawable(Context context, final int resDrawableResId, ImageView imageView, EbayImageOptions ebayImageOptions) {
        try {
            RequestBuilder<Drawable> requestBuilder = GlideAccess.getRequestManager(context)
                                                                        .load(resDrawableResId);
            requestBuilder.apply(convertOptions(ebayImageOptions));
            
            requestBuilder.into(imageView);
        } catch (Exception e) {
            if (BaseApplication.getInstance().isDebuggable()) throw new BaseRuntimeException(e);
        }
	}
	
	/**
	 * Delegates with a fresh EbayImageOptions, which means fade, both caches and animation on, and
	 * no listener.
	 */
	public void displayImage(final Context context, final String url, ImageView imageView) {
		displayImage(context, url, imageView, new EbayImageOptions(), null);
	}
	
	public void displayImage(final Context context, final String url, ImageView imageView, EbayImageOptions ebayImageOptions) {
		displayImage(context, url, imageView, ebayImageOptions, null);
	}
	
	public void displayImage(final Context context, final String url, ImageView imageView, OnLoadingListener listener) {
	    displayImage(context, url, imageView, new EbayImageOptions(), listener);
	}

	/**
	 * ebayImageOptions must not be null. convertOptions accepts null, but the isFade read then
	 * throws and the request ends in the catch block without loading.
	 */
	public void displayImage(final Context context, final String url, final ImageView imageView, EbayImageOptions ebayImageOptions, final OnLoadingListener listener) {
		try {
		    RequestBuilder<Drawable> requestBuilder = GlideAccess.getRequestManager(context)
                                                                                .load(url);
			
			requestBuilder.apply(convertOptions(ebayImageOptions));
			// isFade defaults to true, so the overloads that create their own options always
			// cross-fade.
			if (ebayImageOptions.isFade) {
			    requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
			}
			if(listener != null) {
			    requestBuilder.listener(new RequestListener<Drawable>() {
			        /**
			        *
			        * true : the target won't update the view.
			        *
			        * false : Glide's default action
			        *
			        */
			        @Override
			        public boolean onLoadFailed(final GlideException e, Object model, Target target, boolean isFirstResource) {
			            if (listener != null) {
			                // Failure is posted to the app handler, so onFail runs later on that
			                // handler's thread rather than inside Glide's callback.
			                AppComponents.getInstance().getHandler().post(new Runnable() {

	                            @Override
	                            public void run() {
	                                listener.onFail();
	                            }
	                        });
			                
			            }
			            return false;
			        }

			        @Override
			        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            // Also reports a bitmap: the drawable's own, or the first frame of a GIF.
                            listener.onSuccess(url, resource);
                            // A BitmapDrawable or GifDrawable therefore produces two onSuccess
                            // calls for one load. Any other Drawable produces only the first.
                            if (resource instanceof BitmapDrawable) {
                                listener.onSuccess(url, ((BitmapDrawable) resource).getBitmap());
                            } else if (resource instanceof GifDrawable) {
                                listener.onSuccess(url, ((GifDrawable) resource).getFirstFrame());
                            }
                        }
                        // Returning false lets Glide still put the drawable into the ImageView.
                        return false;
			        }
			    });
			}
			// Starts the request. Without an override size, Glide sizes the image to the
			// ImageView.
			requestBuilder.into(imageView);
		} catch (Exception e) {
			if (BaseApplication.getInstance().isDebuggable()) throw new BaseRuntimeException(e);
		}
	}

	public void loadImage(final Context context, final String url, final OnLoadingListener listener) {
		loadImage(context, url, new EbayImageOptions(), listener);
	}
	
	/**
	 * Behaves like displayImage with a listener, but nothing is displayed and isFade is never
	 * read, so null options are accepted. Any Throwable during setup is caught and reported
	 * through onFail, never rethrown.
	 */
	public void loadImage(final Context context, final String url, EbayImageOptions ebayImageOptions, final OnLoadingListener listener) {
		try {
		    RequestBuilder<Drawable> requestBuilder = GlideAccess.getRequestManager(context)
                                                                        .load(url);
			
			requestBuilder.apply(convertOptions(ebayImageOptions));
			if(listener != null) {
			    requestBuilder.listener(new RequestListener<Drawable>() {
			        /**
			        *
			        * true : the target won't update the view.
			        *
			        * false : Glide's default action
			        *
			        */
			        @Override
			        public boolean onLoadFailed(final GlideException e, Object model, Target target, boolean isFirstResource) {
			            if (listener != null) {
			                AppComponents.getInstance().getHandler().post(new Runnable() {

	                            @Override
	                            public void run() {
	                                listener.onFail();
	                            }
	                        });
			                
			            }
			            return false;
			        }

			        @Override
			        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                          // Also reports a bitmap: the drawable's own, or the first frame of a GIF.
                          listener.onSuccess(url, resource);

                          if (resource instanceof BitmapDrawable) {
                              listener.onSuccess(url, ((BitmapDrawable) resource).getBitmap());
                          } else if (resource instanceof GifDrawable) {
                              listener.onSuccess(url, ((GifDrawable) resource).getFirstFrame());
                          }
                        }
                        return false;
			        }
			    });
			}

			// The empty target is needed because Glide starts a request only when into() is
			// called. A SimpleTarget built with no size loads the original size unless
			// setImageSize set an override.
			requestBuilder.into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                }
			});
		} catch (Throwable e) {
		    // Called directly on the caller's thread, unlike Glide-reported failures, which are
		    // posted to the handler.
		    if (listener != null) {
                listener.onFail();
		    }
		}
	}
	
	/**
	 * Blocks the calling thread until the whole download and decode finish, so call it off the
	 * main thread. Any exception, including a failed load or an interrupt, returns null.
	 */
	public Bitmap loadImageSync(Context context, String url) {
	    Bitmap bitmap = null;
	    try {
	        bitmap = GlideAccess.getRequestManager(context)
                .asBitmap()
                .load(url)
                .submit()
                .get();
	    } catch (Exception e) {
            bitmap = null;
        }
	    return bitmap;
	}

	/**
	 * The file is written only from the RequestListener, which is attached only when a listener is
	 * given, so a null listener saves nothing. On success the callbacks come in this order:
	 * onSuccess with the drawable, the file write, then onSuccess with the bitmap.
	 */
	public void saveImage(final Context context, final String url, final String filePath, final OnLoadingListener listener) {
	    try {
	        RequestBuilder<Drawable> requestBuilder = GlideAccess.getRequestManager(context).load(url);
	        if(listener != null) {
	            requestBuilder.listener(new RequestListener<Drawable>() {
    			        /**
    			        *
    			        * true : the target won't update the view.
    			        *
    			        * false : Glide's default action
    			        *
    			        */
    			        @Override
    			        public boolean onLoadFailed(final GlideException e, Object model, Target target, boolean isFirstResource) {
    			            if (listener != null) {
    			                AppComponents.getInstance().getHandler().post(new Runnable() {

    	                            @Override
    	                            public void run() {
    	                                listener.onFail();
    	                            }
    	                        });
    			                
    			            }
    			            return false;
    			        }
    
    			        @Override
    			        public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onSuccess(url, resource);
                            }
                            // Only a BitmapDrawable is saved. A GIF or other drawable reports the
                            // drawable success and writes no file.
                            if (resource instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                FileOutputStream fo = null;
                                try {
                                    // Opens filePath for writing, replacing any existing file. The
                                    // bitmap is always encoded as JPEG at quality 90, whatever the
                                    // source format was.
                                    fo = new FileOutputStream(filePath);
                                    // compress returns false instead of throwing, so the
                                    // IOException routes that case to the same onFail path.
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fo)) {
                                        throw new IOException("Bitmap could not be written to " + filePath);
                                    }
                                    if (listener != null) {
                                        listener.onSuccess(url, bitmap);
                                    }
                                } catch (Throwable tt) {
                                    tt.printStackTrace();
                                    // Called directly, not posted, so it runs on Glide's callback
                                    // thread, unlike onLoadFailed.
                                    listener.onFail();
                                } finally {
                                    // A close failure is only printed, because the listener has
                                    // already been told success or failure.
                                    if (fo != null)
                                        try {
                                            fo.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                }
                            }
                            return false;
    			        }
    			    });
	        }
	        // As in loadImage, the empty target only starts the request; the work happens in the
	        // listener.
	        requestBuilder.into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    
                }
            });
        } catch (Exception e) {
            // Errors while building the request are reported synchronously; there is no debug
            // rethrow here.
            if(listener != null) {
                listener.onFail();
            }
        }
	}

	/**
	 * 이미지 캐쉬 클리어
	 */
	public void clearDiskCache() {
		// Glide 는 해당 메서드가 UI 스레드에서 호출되면 안된다.
		new AsyncTask<String, Integer, Boolean>() {

			// Runs once per call, with no completion callback, so a caller cannot wait for the
			// cache to be empty. It uses the application instance, so no caller context is needed.
			@Override
			protected Boolean doInBackground(String... params) {
	            GlideAccess.with(BaseApplication.getInstance())
	                               .clearDiskCache();
				
				return true;
			}
			
		}.execute();
	}
	
	/**
	 * Runs synchronously on the caller's thread, unlike clearDiskCache.
	 */
	public void clearMemory() {
        GlideAccess.with(BaseApplication.getInstance())
                           .clearMemory();
	}
	
	/**
	 * One load can call both onSuccess overloads, the drawable one first. Implementations should
	 * not assume one call per load.
	 */
	public interface OnLoadingListener {
		void onSuccess(String url, Drawable loadedImage);
		void onSuccess(String url, Bitmap bitmap);
		void onFail();
	}
	
	/**
	 * Defaults: fade, memory cache, disk cache and animation are on, and circle crop is off. A
	 * resource id, radius or size of 0 means not set. Setters return this so they can be chained.
	 */
	public static class EbayImageOptions {
        protected RoundedCornersTransformation.CornerType imageRadiusCornerType;
        protected int imageRadius;
        public int imageWidth;
        public int imageHeight;
        protected Transformation[] transformations;
        protected boolean isFade = true,
                          useMemoryCache = true,
                          useDiskCache = true,
                          useAutoPlayBack = true,
                          isCircleCrop;
        protected int placeHolderImageResId = 0,
                      errorImageResId = 0;
        
        public EbayImageOptions setFade(boolean isFade) {
            this.isFade = isFade;
            return this;
        }
        
        public EbayImageOptions setPlaceHolder(int placeHolderImageResId) {
            this.placeHolderImageResId = placeHolderImageResId;
            return this;
        }
        
        public EbayImageOptions setError(int errorImageResId) {
            this.errorImageResId = errorImageResId;
            return this;
        }
        
        public EbayImageOptions setMemoryCache(boolean useMemoryCache) {
            this.useMemoryCache = useMemoryCache;
            return this;
        }
        
        public EbayImageOptions setDiskCache(boolean useDiskCache) {
            this.useDiskCache = useDiskCache;
            return this;
        }
        
        public EbayImageOptions setAutoPlayback(boolean useAutoPlayBack) {
            this.useAutoPlayBack = useAutoPlayBack;
            return this;
        }
        
        /**
         * The radius is taken in dp and converted to pixels now, using the app's display info, and
         * rounds all four corners.
         */
        public EbayImageOptions setRoundRadius(int radius) {
            this.imageRadius = AppComponents.getInstance().getAppInfo().dpToPx(radius);
            this.imageRadiusCornerType = RoundedCornersTransformation.CornerType.ALL;
            
            return this;
        }
        
        public EbayImageOptions setRoundRadius(int radius, RoundedCornersTransformation.CornerType imageRadiusCornerType) {
            this.imageRadius = AppComponents.getInstance().getAppInfo().dpToPx(radius);
            this.imageRadiusCornerType = imageRadiusCornerType;
            
            return this;
        }
        
        /**
         * Replaces any earlier array rather than adding to it.
         */
        public EbayImageOptions setTransformation(Transformation... transformations) {
            this.transformations = transformations;
            return this;
        }
        
        /**
         * Takes effect only when both values are positive; see convertOptions.
         */
        public EbayImageOptions setImageSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }
        
        /**
         * There is no setter to turn circle crop off again once set.
         */
        public EbayImageOptions setCircleCrop() {
            this.isCircleCrop = true;
            return this;
        }

    }
}
