/*
 * Shows a contents section header with a main title, a subtitle, and an optional "more" icon. The
 * icon appears only when the model has a more-link URL. Tapping it opens that URL through
 * Navigator, and for two content types the icon also tags a tracking event.
 */
package com.ebay.kr.g9.display.common.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ebay.kr.montelena.TrackerFactory;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.models.lifestyle.ContentsTitle;

public class ContentsTitleCell extends G9BaseListCell<ContentsTitle> {

    @ViewId(id = R.id.main_title_textview)
    private TextView mMainTitleTextView;

    @ViewId(id = R.id.sub_title_textview)
    private TextView mSubTitleTextView;

    @ViewId(id = R.id.more_imageview)
    private ImageView mMoreImageView;

    public ContentsTitleCell(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(Context context, LayoutInflater layoutInflater) {
        View v = layoutInflater.inflate(R.layout.contents_title_cell, null);
        ViewBinder.bindTo(this, v);
        return v;
    }

    @Override
    public void setData(final ContentsTitle data) {
        mMainTitleTextView.setText(data.getMainTitle());
        mSubTitleTextView.setText(data.getSubTitle());

        // Visibility is set in both branches, so a recycled cell that showed the icon for one item
        // hides it for the next item if that item has no link.
        if(!TextUtils.isEmpty(data.getMoreLinkUrl())) {
            mMoreImageView.setVisibility(View.VISIBLE);
            mMoreImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.getInstance().go(data.getMoreLinkUrl(), getContext());
                }
            });

            // Only types 5 and 6 tag an event, each with its own id; any other type shows a
            // working icon with no tracking.
            switch(data.getType()) {
                case 5:
                    TrackerFactory.trackerForView(mMoreImageView, "300001478").tagEvent();
                    break;
                case 6:
                    TrackerFactory.trackerForView(mMoreImageView, "300001480").tagEvent();
                    break;
                default:
                    break;
            }
        } else {
            mMoreImageView.setVisibility(View.GONE);
        }
    }
}
