/*
 * Shows a notification image popup. setNotificationLayer stores the layer. Once the popup is
 * shown, the image is loaded from the layer's URL and its alt text becomes the image's content
 * description. A tap on the popup or on the close button closes it.
 */
package com.ebay.kr.g9.popup.lifestyle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.models.lifestyle.NotificationLayer;
import com.ebay.kr.g9.popup.PopupView;

public class LifeStyleNotificationPopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {
    @ViewId(value = R.id.notificationImageView)
    private ImageView notificationImageView;

    @ViewId(value = R.id.notificationCloseBtn)
    private ImageView closeBtn;

    private NotificationLayer notificationLayer;

    public LifeStyleNotificationPopupView(Context context) {
        super(context);
        setContentView(R.layout.popup_lifestyle_service_guide);
        ViewBinder.bind(this);

        // A listener on the popup itself closes it when a tap lands on any part that does not
        // handle clicks on its own.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }


    public void setNotificationLayer(NotificationLayer notificationLayer) {
        this.notificationLayer = notificationLayer;
    }

    @Override
    public void onAfterShowed() {
        // setNotificationLayer must have been called first; with a null layer this line throws
        // NullPointerException.
        EbayImageLoader.getInstance().displayImage(getContext(), notificationLayer.getImageUrl(), notificationImageView);
        notificationImageView.setContentDescription(notificationLayer.getAltText());
    }

    @Override
    public void onAfterClosed() {

    }
}
