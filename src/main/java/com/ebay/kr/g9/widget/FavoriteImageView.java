/*
 * A heart icon that switches an item's favorite state on the server when tapped. setItem binds an
 * ItemInfo and picks the on or off drawable. A tap sends an add or remove favorite request. On a
 * success response the callback flips the item's flag, adjusts its favorite count and any attached
 * count label and wrapper, refreshes the favorites module, shows the heart popup and notifies the
 * optional listener. Non-members are sent to the login page instead. The bound ItemInfo is changed
 * in place, so its isFavorite and fcnt fields are shared with whoever bound it.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.ebay.kr.G9FacebookEvents;
import com.ebay.kr.PdsTrackerWrapper;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Helper.HistoryHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.display.common.OnFavoriteListener;
import com.ebay.kr.g9.display.data.ItemInfo;
import com.ebay.kr.g9.module.app.home.GetMyFavoriteModule;
import com.ebay.kr.g9.popup.favorite.FavoriteHeartPopupView;
import com.ebay.kr.g9.support.inject.Injector;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class FavoriteImageView extends ImageView {
    /**
     * Currently bound item. setItem may replace it while a request is in flight, which is why the
     * callbacks compare it against the item captured at tap time.
     */
    private ItemInfo item;
    private OnFavoriteListener favoriteListener;
    /**
     * Drawable resources for the favorited and unfavorited states, read from XML attributes in
     * loadAttributes.
     */
    private int favoriteIconRes;
    private int unfavoriteIconRes;
    /**
     * Optional count label and its container. When no label is attached, the callbacks leave fcnt
     * untouched.
     */
    private TextView favoriteCountView = null;
    private View favoriteCountWrapper = null;

    private int getFavoriteCount(){
        return item.fcnt;
    }

    public FavoriteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(attrs);
    }

    public FavoriteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(attrs);
    }

    public FavoriteImageView(Context context) {
        super(context);

        loadAttributes(null);
    }

    /**
     * Reads the two icon attributes, falling back to the list heart drawables when they are not
     * set. It then resolves services from the hosting activity's injector and installs a click
     * handler that captures them.
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FavoriteImageView);

        try {
            favoriteIconRes = a.getResourceId(R.styleable.FavoriteImageView_iconOn, R.drawable.ico_list_heart_a);
            unfavoriteIconRes = a.getResourceId(R.styleable.FavoriteImageView_iconOff, R.drawable.ico_list_heart_n);
        } finally {
            a.recycle();
        }

        // The view's context must be a BaseActivity, or this cast throws during construction.
        BaseActivity baseActivity = (BaseActivity)getContext();
        Injector injector = baseActivity.getInjector();

        G9ApiService apiService = injector.getInstance(G9ApiService.class);
        UserHelper userHelper = injector.getInstance(UserHelper.class);
        GetMyFavoriteModule getMyFavoriteModule = injector.getInstance(GetMyFavoriteModule.class);
        HistoryHelper historyHelper = injector.getInstance(HistoryHelper.class);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) {
                    return;
                }
                // Captured so the async callbacks update the item that was tapped, even if the
                // view is rebound to another item before the response arrives.
                final ItemInfo clicked = item;

                if (item.isFavorite) {
                    if (!UserHelper.isMember()) {
                        // The login URL's return target is the current history URL, or the home
                        // URL when none is recorded.
                        Navigator.getInstance().go(Urls.getInstance().getLoginURL(historyHelper.getCurrentUrl() == null ? Urls.getInstance().HomeMainUrl : historyHelper.getCurrentUrl()), getContext());
                    } else {
                        apiService.removeFavorite(item.gdno, new JsonObjectCallback() {
                            @Override
                            public void success(JSONObject object) {
                                // These defaults cover a null response body: type -1 fails the
                                // success check, and the toast then shows the literal text null.
                                int type = -1;
                                String msg = "null";
                                if (object != null) {
                                    type = object.optInt("Type", -1);
                                    msg = object.optString("Msg");
                                }

                                // Only Type 0 counts as success. Any other value shows the
                                // server's Msg as a toast and leaves the icon and item unchanged.
                                if (type == 0) {
                                    clicked.isFavorite = false;
                                    getMyFavoriteModule.getMyFavorite();

                                    int cnt = clicked.fcnt;
                                    // The count only drops when it is positive and a label is
                                    // attached, so it never goes below zero. Example: fcnt 1
                                    // becomes 0, the label reads 0, and the label and its wrapper
                                    // are hidden.
                                    if (cnt > 0 && favoriteCountView != null) {
                                        clicked.fcnt--;
                                        // The label is updated only if this view still shows the
                                        // tapped item, so a rebound view never displays another
                                        // item's count.
                                        if (item == clicked) {
                                            favoriteCountView.setText(String.valueOf(cnt - 1));
                                            if (clicked.fcnt == 0){
                                                favoriteCountView.setVisibility(GONE);
                                                if(favoriteCountWrapper !=null){
                                                    favoriteCountWrapper.setVisibility(GONE);
                                                }
                                            }
                                        }
                                    }

                                    if (item == clicked) {
                                        setImageResource(unfavoriteIconRes);
                                    }
                                    ((BaseActivity) getContext()).showFavoriteHeart(FavoriteHeartPopupView.HeartState.OFF);
                                    if (favoriteListener != null) {
                                        favoriteListener.remove(v, clicked);
                                    }
                                } else {
                                    showMessage(msg);
                                }
                            }

                            @Override
                            public void fail(VolleyError error) {
                                // A network failure is only logged, and the icon and item keep
                                // their previous state.
                                EbayLog.e("FavoriteImageView", error.getMessage());
                            }
                        });
                    }
                } else {
                    if (!UserHelper.isMember()) {
                        Navigator.getInstance().go(Urls.getInstance().getLoginURL(historyHelper.getCurrentUrl() == null ? Urls.getInstance().HomeMainUrl : historyHelper.getCurrentUrl()), getContext());
                    } else {
                        try {
                            // The item name is URL-encoded as UTF-8 before it is passed to the add
                            // request.
                            apiService.addFavorite(item.gdno, URLEncoder.encode(item.gdnm, "utf-8"), new JsonObjectCallback() {
                                @Override
                                public void success(JSONObject object) {
                                    int type = -1;
                                    String msg = "null";
                                    if (object != null) {
                                        type = object.optInt("Type", -1);
                                        msg = object.optString("Msg");
                                    }

                                    if (type == 0) {
                                        // Sends a tracking log for the successful add, keyed on
                                        // the current home URL.
                                        PdsTrackerWrapper.sendPdsTrackerLog(((BaseActivity) getContext()).getCurrentHomeUrl(),"click", "300000123","utility", (JSONObject) null);
                                        clicked.isFavorite = true;
                                        getMyFavoriteModule.getMyFavorite();

                                        int cnt = clicked.fcnt;
                                        // Unlike removal there is no bound check here. fcnt is
                                        // incremented whenever a label is attached, and the label
                                        // and wrapper are made visible; for example, a count of 0
                                        // becomes 1 and appears.
                                        if (favoriteCountView != null) {
                                            clicked.fcnt++;
                                            if (item == clicked) {
                                                favoriteCountView.setText(String.valueOf(cnt + 1));
                                                favoriteCountView.setVisibility(VISIBLE);
                                                if(favoriteCountWrapper !=null){
                                                    favoriteCountWrapper.setVisibility(VISIBLE);
                                                }
                                            }
                                        }

                                        if (item == clicked) {
                                            setImageResource(favoriteIconRes);
                                        }
                                        ((BaseActivity) getContext()).showFavoriteHeart(FavoriteHeartPopupView.HeartState.ON);
                                        // Reports the added item's gdno as a wishlist event.
                                        G9FacebookEvents.getInstance().sendWishlistEvent(getContext(), clicked.gdno);
                                        if (favoriteListener != null) {
                                            favoriteListener.add(v, clicked);
                                        }
                                    } else {
                                        showMessage(msg);
                                    }
                                }

                                @Override
                                public void fail(VolleyError error) {
                                    EbayLog.e("FavoriteImageView", error.getMessage());
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            EbayLog.e("FavoriteImageView", e.getMessage());
                        }
                    }
                }
            }
        });
    }

    public void setOnFavoriteListener(OnFavoriteListener listener) {
        this.favoriteListener = listener;
    }

    /**
     * Binds an item and shows the matching icon immediately. The item must not be null, since its
     * flag is read here.
     */
    public void setItem(ItemInfo item) {
        this.item = item;
        if (item.isFavorite) {
            setImageResource(favoriteIconRes);
        } else {
            setImageResource(unfavoriteIconRes);
        }
    }

    /**
     * Attaching a label also turns on the count bookkeeping in the click callbacks.
     */
    public void setFavoriteCountTextView(TextView favoriteCountView){
        this.favoriteCountView=favoriteCountView;
    }

    public void setFavoriteCountWrapper(View favoriteCountWrapper){
        this.favoriteCountWrapper=favoriteCountWrapper;
    }


    /**
     * Shows the server's failure message as a short toast.
     */
    private void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
