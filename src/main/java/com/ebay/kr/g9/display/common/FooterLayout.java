/*
 * Footer for pages. It inflates footer_layout, binds its child views by @ViewId, and wires the
 * login, notice, terms, privacy, company-info, mail and phone controls to in-app navigation or
 * external intents. While attached it subscribes to the default EventBus and reruns update on each
 * LoginStateEvent, so the login label follows the member state. updateNotificationConfirm acts at
 * most once per instance. If the shared object cache holds "Y" under the push-message key, it
 * shows a confirm layer that either unregisters push notifications through the server or opens
 * settings to turn them on.
 */
package com.ebay.kr.g9.display.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.G9Application;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.BaseActivity;
import com.ebay.kr.g9.activity.SettingsActivity;
import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.JsonObjectCallback;
import com.ebay.kr.g9.common.Helper.DateHelper;
import com.ebay.kr.g9.common.Helper.NotificationHelper;
import com.ebay.kr.g9.common.Helper.UserHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.model.LoginStateEvent;
import com.ebay.kr.g9.util.Util;

import java.util.Date;

import org.json.JSONObject;

public class FooterLayout extends RelativeLayout {

    private static final String LOG_TAG = "FooterLayout";

    /**
     * These fields are filled by ViewBinder.bindTo in init from the inflated footerView. update
     * and the other methods use them without null checks, so each id must exist in footer_layout.
     */
    @ViewId(value = R.id.provider_info) private ViewGroup providerInfoLayout;
    @ViewId(value = R.id.provider_open_icon) private ImageView providerOpenIcon;
    @ViewId(value = R.id.provider_info_btn) private ViewGroup providerInfoExpBtn;
    @ViewId(value = R.id.footer_btn_login) private TextView footer_btn_login;
    @ViewId(value = R.id.footer_btn_notice) private ViewGroup footerNoticeBoard;
    @ViewId(value = R.id.footer_btn_contract) private TextView footer_btn_contract;
    @ViewId(value = R.id.footer_btn_private) private TextView footer_btn_private;
    @ViewId(value = R.id.footer_btn_company_infi) private TextView footer_btn_company_info;
    @ViewId(value = R.id.footer_mailto) private Button footer_mailto;
    @ViewId(value = R.id.footer_customer_phone_textview) private TextView footer_customer_phone_textview;

    @ViewId(value = R.id.notification_confirm_layer) private ViewGroup notification_confirm_layer;
    @ViewId(value = R.id.notification_confirm_message) private TextView notification_confirm_message;
    @ViewId(value = R.id.notification_confirm_button) private TextView notification_confirm_button;

    private View footerView;
    /**
     * Makes updateNotificationConfirm one-shot: the first call sets it and every later call
     * returns at once.
     */
    private boolean isNotifcationConfirmUpdated = false;

    /**
     * Pairs attach and detach so the footer is registered on the bus at most once. greenrobot
     * EventBus rejects a second registration of the same subscriber.
     */
    private boolean registerEventBus = false;

    public FooterLayout(Context context) {
        super(context);
        init();
    }

    public FooterLayout( Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        if( !registerEventBus )
        {
            EventBus.getDefault().register(this);
            registerEventBus = true;
        }

        // Runs on every attach, so a login change made while the footer was detached is reflected
        // when it returns.
        update();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregistering on detach stops a detached footer from handling events and drops the bus's
        // reference to it.
        if( registerEventBus )
        {
            EventBus.getDefault().unregister(this);
            registerEventBus = false;
        }
    }

    /**
     * greenrobot EventBus finds this handler by the onEvent method name. Any LoginStateEvent
     * reruns update, including the one this footer's own login button posts.
     */
    public void onEvent(LoginStateEvent loginStateEvent) {
        update();
    }

    private void init() {
        LayoutInflater inflater = ( LayoutInflater ) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_layout, this, false);
        addView(footerView);

        ViewBinder.bindTo(this, footerView);
    }

    /**
     * Sets the login label from UserHelper.isMember and reattaches every click listener. Repeat
     * calls replace the earlier listeners instead of adding more.
     */
    public void update() {

        if (UserHelper.isMember()) {
            footer_btn_login.setText("로그아웃");
        } else {
            footer_btn_login.setText("로그인");
        }

        providerInfoExpBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showProviderInfo();
            }
        });

        footer_btn_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Member state is read again at click time, so the button acts on the current
                // state rather than the one seen by update. The logout branch casts the context to
                // BaseActivity, so the footer must be hosted by one.
                if (UserHelper.isMember()) {
                    ((BaseActivity) getContext()).logout();
                } else {
                    String url = Urls.getInstance().getLoginURL();
                    Navigator.getInstance().go(url, getContext());
                }
                // Posted right after logout, or right after navigation to the login page starts,
                // not after a login finishes. Every subscribed footer, this one included, then
                // refreshes its label.
                EventBus.getDefault().post(new LoginStateEvent());
            }
        });


        footerNoticeBoard.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = Urls.getInstance().getNoticeBoardUrl();
                Navigator.getInstance().go(url, getContext());
            }
        });

        footer_btn_contract.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contract page is the host URL with "/Notice.htm#/Notice/Contract" appended.
                String url = Urls.getInstance().getHostURL() + "/Notice.htm#/Notice/Contract";
                Navigator.getInstance().go(url, getContext());
            }
        });

        footer_btn_private.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy and company-info links leave the app through an ACTION_VIEW intent
                // instead of the in-app Navigator.
                Intent intent =
                        new Intent( Intent.ACTION_VIEW , Uri.parse( "http://www.shop.example/Member/MemberShip/PersonalInfo?viewmode=pc&menu=personal" ) );
                getContext().startActivity(intent);
            }
        });

        footer_btn_company_info.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                        new Intent( Intent.ACTION_VIEW , Uri.parse( "http://www.ftc.go.kr/bizCommPop.do?wrkr_no=0000000000" ) );
                getContext().startActivity(intent);
            }
        });

        footer_mailto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_SENDTO with a mailto URI limits the choice of handlers to mail apps.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@shop.example"));

                getContext().startActivity(intent);
            }
        });

        footer_customer_phone_textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone tap passes the "/PhoneCall" path to Navigator, which decides how the
                // call is started.
                Navigator.getInstance().go("/PhoneCall", getContext());
            }
        });
    }

    /**
     * Toggles the provider info panel. The arrow points up while the panel is open and down while
     * it is closed.
     */
    private void showProviderInfo() {
        if (providerInfoLayout.getVisibility() == View.VISIBLE) {
            providerInfoLayout.setVisibility(View.GONE);
            providerOpenIcon.setImageResource(R.drawable.ico_list_controller_arrow_down);
        } else {
            providerInfoLayout.setVisibility(View.VISIBLE);
            providerOpenIcon.setImageResource(R.drawable.ico_list_controller_arrow_up);
        }
    }


    public void updateNotificationConfirm() {

        EbayLog.d(LOG_TAG, "updateNotificationConfirm()");
        // The first call sets the flag and continues, and later calls return without touching the
        // layer.
        if( !this.isNotifcationConfirmUpdated )
        {
            isNotifcationConfirmUpdated = true;
        }
        else
        {
            return;
        }

        G9Application application = (G9Application) G9Application.getInstance();
        AppComponents contextManager = application.getContextManager();

        // The flag is read and then both push keys are removed from the shared cache. A single
        // push launch therefore leads to the layer being shown at most once, even across footer
        // instances.
        String isPushMessage =
                (String) contextManager.getTypedObjectCache().get(getContext().getString(R.string.is_push_message_key));
        contextManager.getTypedObjectCache().remove(getContext().getString(R.string.is_push_message_key));
        contextManager.getTypedObjectCache().remove(getContext().getString(R.string.push_landing_url_key));

        EbayLog.d(LOG_TAG, "isPushMessage => " + isPushMessage);
        // Only the exact string "Y" shows the layer. Null or any other value hides it.
        if ( isPushMessage != null && "Y".equals(isPushMessage)) {

            // "chkNotificationYN" defaults to false, so when the preference is missing the layer
            // offers to turn notifications on.
            boolean isPushReception = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("chkNotificationYN", false);
            if( isPushReception )
            {
                notification_confirm_message.setText(getContext().getString(R.string.footer_push_in_use) );
                notification_confirm_button.setText(getContext().getString(R.string.footer_push_reject));
                notification_confirm_button.setOnClickListener( new OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // The layer hides on tap, before the server answers. On failure the error
                        // is logged, the preference stays true and the layer is shown again.
                        notification_confirm_layer.setVisibility(View.GONE);

                        G9ApiService apiService = new G9ApiService(getContext());
                        apiService.unregisterNotification( new JsonObjectCallback() {
                            @Override
                            public void success(JSONObject response) {
                                // On server success, local registration is dropped through
                                // NotificationHelper and the preference is written false. A dialog
                                // then shows the sender, today's date formatted as "yyyy년 M월 d일"
                                // and the result. apply writes the preference to disk
                                // asynchronously.
                                NotificationHelper notificationHelper = new NotificationHelper(getContext());
                                notificationHelper.unregisterNotification();

                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                                SharedPreferences.Editor prefsEditor = prefs.edit();
                                prefsEditor.putBoolean("chkNotificationYN",false);
                                prefsEditor.apply();

                                Util.showDialog(getContext(),    "1.전송자 : 샘플커머스\n" +
                                                "2.수신거부 일자 : " + DateHelper.format("yyyy년 M월 d일", new Date()) + "\n" +
                                                "3.처리 내용 : 수신거부 처리완료\n" +
                                                "\n" +
                                                "언제든지 APP 설정 > 알림설정에서 설정 변경 가능합니다.",
                                        "샘플몰 쇼핑 알림 서비스 안내");

                            }

                            @Override
                            public void fail(VolleyError error) {
                                EbayLog.e(LOG_TAG, Log.getStackTraceString(error));
                                notification_confirm_layer.setVisibility(View.VISIBLE);
                                notification_confirm_layer.invalidate();
                            }
                        });
                    }
                });
            }
            else
            {
                notification_confirm_message.setText(getContext().getString(R.string.footer_push_not_use) );
                notification_confirm_button.setText(getContext().getString(R.string.footer_push_accept));
                notification_confirm_button.setOnClickListener( new OnClickListener()
                                                                        {
                                                                            @Override
                                                                            public void onClick(View v) {
                                                                                // Request code 1000 is what the host activity's
                                                                                // onActivityResult will receive when settings
                                                                                // return. The cast requires the context to be an
                                                                                // Activity. The layer is hidden after the launch.
                                                                                Intent intent = new Intent(getContext(), SettingsActivity.class);
                                                                                ((Activity)getContext()).startActivityForResult(intent, 1000);
                                                                                notification_confirm_layer.setVisibility(View.GONE);
                                                                            }
                                                                        }
                );
            }

            EbayLog.d(LOG_TAG, "show confirm ad_info_notify_layer_bottom_background");
            // Shown only after the message, button text and listener for the chosen branch are
            // set.
            notification_confirm_layer.setVisibility(View.VISIBLE);
            notification_confirm_layer.invalidate();
        }
        else
        {
            EbayLog.d(LOG_TAG, "hide confirm ad_info_notify_layer_bottom_background");
            // Hidden whenever the cache did not mark a push launch.
            notification_confirm_layer.setVisibility(View.GONE);
            notification_confirm_layer.invalidate();
        }
    }
}
