/*
 * Holds an injected header layout and, on handleView, reads the "model" entry from the parameter
 * map. The constructor registers no paths with the controller.
 */
package com.ebay.kr.g9.handler.view.premiumfeedback;

import android.content.Context;

import com.ebay.kr.g9.common.interfaces.HeaderLayout;
import com.ebay.kr.g9.support.G9Path;
import com.ebay.kr.g9.support.inject.Inject;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.g9.support.view.ViewController;
import com.ebay.kr.g9.support.view.ViewHandlerBase;

import java.util.Map;

public class PremiumFeedbackViewHandler extends ViewHandlerBase {
    /**
     * Stored from the constructor; the handler body never reads it.
     */
    private HeaderLayout headerLayout;


    @Inject
    public PremiumFeedbackViewHandler(ViewController viewController, Injector injector, HeaderLayout headerLayout)
    {
        super(viewController, injector);
        this.headerLayout = headerLayout;

    }


    @Override
    public void handleView(G9Path g9Path, String path, String HOME_URL, Map<String,String> pathMap, Map<String,String> paramMap, Context context)
    {

        // The map must be non-null; an absent "model" key gives null.
        String myImageFileURI = paramMap.get("model");
    }


}
