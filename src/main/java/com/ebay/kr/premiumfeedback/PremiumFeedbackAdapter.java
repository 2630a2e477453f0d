/*
 * Adapter that renders a caller-supplied list of feedback entries as stacked cards. Each card has
 * an image, the item name, deadline text and the points earned for a photo review. getView reuses
 * rows through a ViewHolder and loads the image asynchronously with Universal Image Loader, fading
 * it in when a bitmap arrives. It picks each card's background from the row's place in the list so
 * the cards join into one block.
 */
package com.ebay.kr.premiumfeedback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ebay.kr.g9.R;
import com.ebay.kr.premiumfeedback.entity.FeedbackSecondRemainListT;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class PremiumFeedbackAdapter extends BaseAdapter
{

    private LayoutInflater        mInflater;
    /**
     * Kept as passed in, so changes the caller makes to this list show up once the adapter is
     * notified.
     */
    private ArrayList<FeedbackSecondRemainListT>        mItems;
    private DisplayMetrics        mDisplayMetrics;

    private ImageLoadingListener  mFadeInLoadingListener    = null;
    private DisplayImageOptions   mDisplayOptions           = null;

    public PremiumFeedbackAdapter( Context context, ArrayList<FeedbackSecondRemainListT> list )
    {
        mItems = list;
        mInflater = LayoutInflater.from( context );

        // Images are cached on disc but not in memory, and the view is reset before each load.
        mDisplayOptions = new DisplayImageOptions.Builder()
                                                 .cacheOnDisc(true)
                                                 .cacheInMemory(false)
                                                 .resetViewBeforeLoading(true)
                                                 .displayer(new SimpleBitmapDisplayer())
                                                 .build();

        mFadeInLoadingListener = new FadeInLoadingListener();

        // getDisplayMetrics
        Resources resources = context.getResources();
        mDisplayMetrics = resources.getDisplayMetrics();
    }

    public int getCount( )
    {
        return mItems.size();
    }

    public FeedbackSecondRemainListT getItem( int position )
    {
        return mItems.get( position );
    }

    public long getItemId( int position )
    {
        // Returns 0 for every row, so row ids cannot tell items apart.
        return 0;
    }

    public View getView( int position, View convertView, ViewGroup parent )
    {
        FeedbackSecondRemainListT item = getItem( position );
        ViewHolder holder;

        if ( convertView == null )
        {
            // Inflating with a null parent skips the parent's layout params. The holder is stored
            // as the tag so recycled rows skip the findViewById lookups.
            convertView = mInflater.inflate( R.layout.premium_activity_row, null );

            holder = new ViewHolder();
            holder.itemLayout = (LinearLayout)convertView.findViewById( R.id.premium_feedback_item_layout );
            holder.ivImage = (ImageView)convertView.findViewById( R.id.premium_feedback_image );
            holder.tvName = (TextView)convertView.findViewById(R.id.premium_feedback_name);
            holder.tvEndDate = (TextView)convertView.findViewById(R.id.premium_feedback_enddate);
            holder.tvFeedbackPoint = (TextView)convertView.findViewById(R.id.premium_feedback_point);

            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // Clearing first keeps a recycled row from showing the previous item's image while the new
        // one loads.
        holder.ivImage.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(item.ImgPath, holder.ivImage, mDisplayOptions, mFadeInLoadingListener);

        holder.tvName.setText(item.ItemName);

        //유효기간
        holder.tvEndDate.setText(item.FeedbackEndDate + "까지 작성가능");

        //포인트
        int point = (int) (item.BasicPoint + item.AddPoint);
        // Shows the sum of basic and added points, e.g. 100 and 50 give 사진 등록 시 150P.
        holder.tvFeedbackPoint.setText("사진 등록 시 " + Integer.toString( point ) + "P");


        // The single-row check comes first because that row is both first and last. Otherwise the
        // first row gets the top, the last the bottom and the rest the middle; e.g. with 3 rows,
        // positions 0, 1 and 2 get top, middle and bottom.
        if (getCount() == 1)
            // 첫번째 이면서 마지막일경우
            holder.itemLayout.setBackgroundResource(R.drawable.common_card_list);
        else if (position == 0)
            // 첫번째 일때
            holder.itemLayout.setBackgroundResource(R.drawable.common_card_list_top);
        else if (position == getCount() - 1)
            // 마지막 일때
            holder.itemLayout.setBackgroundResource(R.drawable.common_card_list_bottom);
        else
            // 첫번째도 아니고 마지막도 아닐때
            holder.itemLayout.setBackgroundResource(R.drawable.common_card_list_middle);


        // The first row gets 6 dp of top padding (12 px at density 2.0). Other rows are reset to 0
        // because a recycled first row would otherwise keep it.
        if ( position == 0 )
            convertView.setPadding( 0, Math.round( 6 * mDisplayMetrics.density ), 0, 0 );
        else
            convertView.setPadding( 0, 0, 0, 0 );

        return convertView;
    }

    // Bitmap이 별도 로딩이 되서 나올 경우 페이드 인 효과를 줌
    private class FadeInLoadingListener extends SimpleImageLoadingListener
    {

        /**
         * Runs after SimpleBitmapDisplayer has set the bitmap, then animates the ImageView in over
         * 500 ms; a null bitmap leaves it as it is. The cast holds because displayImage is only
         * given ImageViews.
         */
        @Override
        public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage )
        {
            if ( loadedImage != null )
            {
                FadeInBitmapDisplayer.animate( (ImageView)view, 500 );
            }
        }
    }

    class ViewHolder
    {
        LinearLayout itemLayout;
        ImageView ivImage;
        TextView tvName;
        TextView tvEndDate;
        TextView tvFeedbackPoint;
    }
}
