/*
 * Forwards Glide's generated-module hooks to one AppImageGlideModule instance, so options,
 * component registration and the manifest-parsing flag all come from that module. It also supplies
 * a request manager factory, so every RequestManager Glide builds through it is an
 * AppGlideRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.ebay.kr.base.context.AppGlideRequestManager;
import com.ebay.kr.base.context.AppImageGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for an app module: Glide finds this class by name and
 * applies AppImageGlideModule, and its request managers are AppGlideRequestManager (GlideAccess casts to it).
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * A single instance serves both applyOptions and registerComponents, so any state the module
     * keeps is shared between the two calls.
     */
    private final AppImageGlideModule appGlideModule = new AppImageGlideModule();

    GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library module class is excluded when Glide collects modules.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                // Each call builds a new manager, and the retriever's lifecycle and tree node are
                // passed through unchanged so the manager follows that lifecycle.
                return new AppGlideRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
