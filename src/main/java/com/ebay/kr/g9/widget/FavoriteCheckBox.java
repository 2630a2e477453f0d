/*
 * Binds a checkbox to one item's favorite state. bindItem sets the box from the shared favorites
 * module without firing anything, and later user toggles go through checkedListener. Non-members
 * are sent to login with the box forced back off; members trigger addFavorite or removeFavorite,
 * whose callbacks read a Type field where 0 means success. Success refreshes the favorites module
 * and shows the heart popup, while a network failure puts the box back as it was. Results go to
 * the optional OnApplyListener with 1 for an add and 0 for a remove.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.ebay.kr.g9.module.app.home.GetMyFavoriteModule;
import com.ebay.kr.g9.popup.favorite.FavoriteHeartPopupView;
import com.ebay.kr.g9.support.inject.Injector;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class FavoriteCheckBox extends CheckBox {

    private final static String TAG = FavoriteCheckBox.class.getSimpleName();

    /**
     * Callers learn the outcome of each request; what is 1 after an add and 0 after a remove.
     */
    public interface OnApplyListener{
        public void onSuccess(int what);
        public void onFailure(int what);
    }

    private String itemId;
    /**
     * Passed in by bindItem and URL-encoded as UTF-8 before addFavorite sends it.
     */
    private String encodedParam;
    private Injector injector;

    private UserHelper userHelper;
    private GetMyFavoriteModule favoriteModule;

    private OnApplyListener applyListener;

    public FavoriteCheckBox(Context context) {
        super(context);
        init();
    }

    public FavoriteCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FavoriteCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Needs a BaseActivity context, since the injector is taken from it.
     */
    public void init() {
        this.setButtonDrawable(R.drawable.favorite_checkbox_button);
        this.setBackgroundResource(R.drawable.default_button_background);

        injector = ((BaseActivity) getContext()).getInjector();
        userHelper = injector.getInstance(UserHelper.class);

        favoriteModule = injector.getInstance(GetMyFavoriteModule.class);
    }

    public void setOnApplyListener(OnApplyListener listener) {
        applyListener = listener;
    }

    /**
     * Attached only by bindItem, so toggles before the first bindItem send no request.
     */
    private OnCheckedChangeListener checkedListener = new OnCheckedChangeListener(){

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(!userHelper.isMember()){
                // not login
                setOnCheckedChangeListener(null);
                // With the listener detached, this reset does not re-enter it and loop back here.
                setChecked(false);
                setOnCheckedChangeListener(checkedListener);
                // 로그인 페이지로 이동 시킴.
                HistoryHelper historyHelper= injector.getInstance(HistoryHelper.class);
                Navigator.getInstance().go(Urls.getInstance().getLoginURL(historyHelper.getCurrentUrl() == null ? Urls.getInstance().HomeMainUrl : historyHelper.getCurrentUrl()), getContext());
            } else {
                // add to or remove from favorites
                G9ApiService api = injector.getInstance(G9ApiService.class);
                // isChecked is the new state, so a ticked box means the user is adding.
                if(isChecked){
                    addFavorite(api);
                } else {
                    removeFavorite(api);
                }
            }
        }
    };


    public void bindItem(String itemId, String params){
        this.itemId = itemId;
        this.encodedParam = params;

        // Detaching first keeps this programmatic setChecked from reaching checkedListener and
        // sending an add or remove request.
        setOnCheckedChangeListener(null);
        setChecked(favoriteModule.isFavoriteItem(this.itemId));
        setOnCheckedChangeListener(checkedListener);
    }

    private void removeFavorite(G9ApiService api){
        api.removeFavorite(itemId, new JsonObjectCallback() {
            @Override
            public void success(JSONObject json) {
                // These defaults make a null reply a failure: type -1 takes the else branch and
                // the toast shows the text "null".
                int type = -1;
                String msg = "null";
                if (json != null) {
                    type = json.optInt("Type", -1);
                    // optString gives an empty string when Msg is absent.
                    msg = json.optString("Msg");
                }
                if (type == 0) {
                    if(applyListener != null)
                        applyListener.onSuccess(0);

                    reloadFavorites();

                    ((BaseActivity)getContext()).showFavoriteHeart(FavoriteHeartPopupView.HeartState.OFF);
                }
                else {
                    if(applyListener != null)
                        applyListener.onFailure(0);

                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void fail(VolleyError err) {
                EbayLog.e(TAG, err.getMessage());

                // A transport failure undoes the untick, with the listener detached so no add
                // request is sent.
                setOnCheckedChangeListener(null);
                setChecked(true);
                setOnCheckedChangeListener(checkedListener);

                if(applyListener != null)
                    applyListener.onFailure(0);
            }
        });
    }

    private void addFavorite(G9ApiService api){
        try {
            api.addFavorite(itemId, URLEncoder.encode(encodedParam, "utf-8"), new JsonObjectCallback() {
                @Override
                public void success(JSONObject json) {
                    int type = -1;
                    String msg = "null";
                    if (json != null) {
                        type = json.optInt("Type", -1);
                        msg = json.optString("Msg");
                    }
                    if (type == 0) {
                        // Tracking, the popup, the callback and the wishlist event all run only
                        // when Type is 0.
                        PdsTrackerWrapper.sendPdsTrackerLog(((BaseActivity)getContext()).getCurrentHomeUrl(), "click", "300000123", "utility", null);

                        reloadFavorites();

                        ((BaseActivity)getContext()).showFavoriteHeart(FavoriteHeartPopupView.HeartState.ON);

                        if(applyListener != null)
                            applyListener.onSuccess(1);

                        G9FacebookEvents.getInstance().sendWishlistEvent(getContext(), itemId);
                    }
                    else {
                        if(applyListener != null)
                            applyListener.onFailure(1);

                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail(VolleyError err) {
                    EbayLog.e(TAG, err.getMessage());

                    // Restores the unticked state without re-entering checkedListener.
                    setOnCheckedChangeListener(null);
                    setChecked(false);
                    setOnCheckedChangeListener(checkedListener);

                    if(applyListener != null)
                        applyListener.onFailure(1);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 must be supported by every Java platform, so this is not expected to run; if
            // it did, no request is made and the box stays ticked.
            EbayLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Asks the same module that bindItem reads to fetch the favorites list again.
     */
    private void reloadFavorites(){
        // reload favorite list.
        favoriteModule.getMyFavorite();
    }

}
