/*
 * Opens the category layer for the all-categories routes. The constructor registers nine URL
 * patterns under G9Path.Base, all pointing at this handler: three each for the plain, Mall and
 * Global prefixes, with zero, one or two path parameters. When one of them is dispatched,
 * handleView picks a numeric category mode from the request path. It passes that mode, with the
 * category and division path parameters, to the injected listing layout and then opens the layer.
 */
package com.ebay.kr.g9.handler.view;

import android.content.Context;
import android.os.Bundle;

import com.ebay.kr.g9.activity.interfaces.WebFragmentBase;
import com.ebay.kr.g9.display.categorylayer.layout.CategoryLayerListingLayout;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.annotation.GetMyFavorite;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

@GetMyFavorite
public class CategoryAllViewHandler extends ViewHandlerBase {
    /**
     * Injected layout that receives the mode and parameters; when it is null, handleView does
     * nothing at all.
     */
    private final CategoryLayerListingLayout categoryLayerListingLayout;

    @Inject
    public CategoryAllViewHandler(ViewController viewController, Injector injector, CategoryLayerListingLayout categoryLayerListingLayout) {
        super(viewController, injector);
        this.categoryLayerListingLayout = categoryLayerListingLayout;

        // Each prefix gets three patterns, so the bare path, a path with {category} and one with
        // {category}/{division} all reach this handler.
        viewController.registerHandler(G9Path.Base, "/Display/CategoryAll", this);
        viewController.registerHandler(G9Path.Base, "/Display/CategoryAll/{category}", this);
        viewController.registerHandler(G9Path.Base, "/Display/CategoryAll/{category}/{division}", this);

        viewController.registerHandler(G9Path.Base, "/Display/Mall/CategoryAll", this);
        viewController.registerHandler(G9Path.Base, "/Display/Mall/CategoryAll/{category}", this);
        viewController.registerHandler(G9Path.Base, "/Display/Mall/CategoryAll/{category}/{division}", this);

        viewController.registerHandler(G9Path.Base, "/Display/Global/CategoryAll", this);
        viewController.registerHandler(G9Path.Base, "/Display/Global/CategoryAll/{category}", this);
        viewController.registerHandler(G9Path.Base, "/Display/Global/CategoryAll/{category}/{division}", this);
    }

    @Override
    public void handleView(G9Path target, String requestPath, String nextUrl, Map<String, String> params, Map<String, String> pathParams, Context context) {
        if (null != categoryLayerListingLayout) {
            // 경로에 따라 카테고리 모드를 설정한다.
            if (requestPath.contains("Global")) {
                // Global is tested before Mall, so a path containing both words gets mode 3. For
                // example, /Display/Mall/CategoryAll/12 contains only Mall, so it gets mode 2 with
                // category 12. The contains checks are case-sensitive.
                categoryLayerListingLayout.setCategoryMode(3, pathParams.get("category"), pathParams.get("division"));
            } else if (requestPath.contains("Mall")) {
                categoryLayerListingLayout.setCategoryMode(2, pathParams.get("category"), pathParams.get("division"));
            } else {
                // Plain /Display/CategoryAll paths match neither word and fall through to mode 1.
                categoryLayerListingLayout.setCategoryMode(1, pathParams.get("category"), pathParams.get("division"));
            }

            // 카테고리 레이어를 오픈한다.
            categoryLayerListingLayout.openCategoryLayer();
        }
    }

    /**
     * Builds a new Bundle holding nextUrl under the WebFragmentBase.HOME_URL key, the same
     * argument form the sibling handlers use when loading their web fragments.
     */
    public Bundle getUrlBundle(String nextUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(WebFragmentBase.HOME_URL, nextUrl);
        return bundle;
    }
}
