/*
 * Shows a heart icon for one brand group and toggles that group's favorite state on the server
 * when tapped. setData supplies the info and picks the icon. The click handler built in
 * loadAttributes logs the tap and sends non-members to login; for members it calls the add or
 * remove API depending on isZzimed. On a result of type "0" it flips isZzimed, posts a change
 * event on the EventBus and animates the heart 300 ms later. Views of this class registered on
 * that bus receive the event, and those showing the same brand group redraw from the shared info.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.api.ServiceApi;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopFavoriteInfo;
import com.ebay.kr.g9.body.brandShop.entity.BrandShopZzimMessage;
import com.ebay.kr.g9.body.brandShop.event.BrandShopFavoriteChangeEvent;
import com.ebay.kr.g9.common.Helper.AnimationHelper;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.support.inject.Injector;
import com.ebay.kr.base.callback.ResultCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandShopFavoriteImageView extends ImageView {
    private final String tag = "BrandShopFavoriteImageView";
    
    /**
     * Drawables for the favorite and non-favorite states, read from the FavoriteImageView
     * attributes with built-in hearts as defaults.
     */
    private int selectedResId, unselectedResId;
    /**
     * Stays null until setData; while null, clicks and bus events are ignored.
     */
    private BrandShopFavoriteInfo favoriteInfo;
    /**
     * Must be set through setEventBus before a toggle succeeds, because a successful result posts
     * on it.
     */
    private EventBus eventBus;

    public BrandShopFavoriteImageView(Context context) {
        super(context);
        loadAttributes(null);
    }

    public BrandShopFavoriteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public BrandShopFavoriteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // With no AttributeSet, as from the one-argument constructor, both lookups fall back to
        // their default drawables.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FavoriteImageView);

        try {
            selectedResId = a.getResourceId(R.styleable.FavoriteImageView_iconOn, R.drawable.ico_brand_heart_a);
            unselectedResId = a.getResourceId(R.styleable.FavoriteImageView_iconOff, R.drawable.ico_brand_heart_n);
        } finally {
            a.recycle();
        }

        // The context must be a BaseActivity; the helpers and the API are captured once here and
        // reused by every click.
        final Injector injector = ((BaseActivity)getContext()).getInjector();
        final ServiceApi api = new ServiceApi(getContext());
        final UserHelper userHelper = injector.getInstance(UserHelper.class);
        final HistoryHelper historyHelper = injector.getInstance(HistoryHelper.class);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if(favoriteInfo == null)
                    return;

                // The tap is logged before the seq check, so even a seq of 0 is tracked though
                // nothing else happens.
                trackClick(favoriteInfo.brandGroupSeq);

                if(favoriteInfo.brandGroupSeq == 0)
                    return;

                if(!userHelper.isMember()) {
                    // After login the user returns to the page recorded in history, or to home
                    // when none is recorded.
                    Navigator.getInstance().go(Urls.getInstance().getLoginURL(
                            (historyHelper.getCurrentUrl() == null) ? Urls.getInstance().HomeMainUrl : historyHelper.getCurrentUrl())
                            ,getContext());
                    return;
                }

                if(favoriteInfo.isZzimed) {
                    api.removeFavoriteBrandGroup(BrandShopZzimMessage.class, favoriteInfo.brandGroupSeq, new ResultCallback() {
                        @Override
                        public void onError(int errorCode, String errorBody) {
                            // Errors are only logged; the state and icon stay unchanged.
                            EbayLog.e(tag, errorBody);
                        }

                        @Override
                        public void onComplete(Object result) {
                            BrandShopZzimMessage model = (BrandShopZzimMessage)result;
                            // The server message is shown for every completed call, success or
                            // not; only type "0" changes state.
                            showMessage(model.Msg);

                            if(model.Type.equals("0")) {
                                // This view is registered on the bus too, so the posted event
                                // comes back to onEvent and setData redraws the icon at once from
                                // the updated object.
                                favoriteInfo.isZzimed = !favoriteInfo.isZzimed;
                                BrandShopFavoriteChangeEvent event = new BrandShopFavoriteChangeEvent(favoriteInfo);
                                eventBus.post(event);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The boolean matches the new isZzimed value: false after
                                        // a removal, true after an add.
                                        AnimationHelper.flipLoveIt(view, false, selectedResId, unselectedResId);
                                    }
                                }, 300);
                            }
                        }
                    });
                } else {
                    api.addFavoriteBrandGroup(BrandShopZzimMessage.class, favoriteInfo.brandGroupSeq, new ResultCallback() {
                        @Override
                        public void onError(int errorCode, String errorBody) {
                            EbayLog.e(tag, errorBody);
                        }

                        @Override
                        public void onComplete(Object result) {
                            BrandShopZzimMessage model = (BrandShopZzimMessage)result;
                            showMessage(model.Msg);

                            if(model.Type.equals("0")) {
                                favoriteInfo.isZzimed = !favoriteInfo.isZzimed;
                                BrandShopFavoriteChangeEvent event = new BrandShopFavoriteChangeEvent(favoriteInfo);
                                eventBus.post(event);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AnimationHelper.flipLoveIt(view, true, selectedResId, unselectedResId);
                                    }
                                }, 300);
                            }
                        }
                    });
                }
            }
        });
    }

    public void setData(BrandShopFavoriteInfo favoriteInfo) {
        this.favoriteInfo = favoriteInfo;

        // info must not be null; only isZzimed decides the icon.
        if(favoriteInfo.isZzimed) {
            setImageResource(selectedResId);
        } else {
            setImageResource(unselectedResId);
        }
    }

    /**
     * Called by EventBus for every change event. Only info for this view's brand replaces its data.
     */
    public void onEvent(BrandShopFavoriteChangeEvent event) {
        // Matching is by brandGroupSeq, so several views showing the same group stay in step.
        if (favoriteInfo == null || event.info.brandGroupSeq != favoriteInfo.brandGroupSeq)
            return;
        setData(event.info);
    }

    public void setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
        // Checking first lets setEventBus be called repeatedly without registering the view twice.
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }
    }

    private void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    private void trackClick(int brandGroupId) {
        JSONObject option = new JSONObject();
        try {
            option.put("brandGroupSeq", brandGroupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HistoryHelper helper = ((BaseActivity)getContext()).getInjector().getInstance(HistoryHelper.class);
        String currentUrl = helper.getCurrentUrl();
        // The page name is the text after the last "#/", for example "a#/b#/c" gives "c". A URL
        // without "#/" is used whole. Nothing is logged when no current URL is recorded.
        if (currentUrl == null)
            return;
        // split drops trailing empty pieces, so "a#/b#/" gives "b" rather than an empty name.
        String[] split = currentUrl.split("#/");
        String pageName = split[split.length - 1];
        PdsTrackerWrapper.sendPdsTrackerLog(pageName, "click", "300000074", "utility", option);
    }
}
