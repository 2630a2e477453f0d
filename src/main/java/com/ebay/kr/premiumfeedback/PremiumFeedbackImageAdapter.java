/*
 * Backs a review's photo grid. getCount adds one cell after the photos, and getItem returns null
 * for that cell, which is how getView draws it as the camera (add) button. Rows are recycled
 * through ViewHolder. Photos load through Universal Image Loader, from the local file when one was
 * picked and from the uploaded URL otherwise. Taps on a photo's delete or info icon go to the
 * OnIconClickListener with the cell position.
 */
package com.ebay.kr.premiumfeedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ebay.kr.g9.R;
import com.ebay.kr.premiumfeedback.entity.PremiumFeedbackImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

/**
 * Attached photos of a review, followed by one plus cell that adds photos. The list is held by
 * reference, so changes to it appear after notifyDataSetChanged.
 */
public class PremiumFeedbackImageAdapter extends BaseAdapter
{

    private LayoutInflater        mInflater;
    /**
     * Starts empty, so until setItemArray is called only the plus cell shows.
     */
    private ArrayList<PremiumFeedbackImageItem>        mItems = new ArrayList<PremiumFeedbackImageItem>();

    /**
     * Built once in the constructor and used for every photo load.
     */
    private DisplayImageOptions   mDisplayOptions           = null;
    private OnIconClickListener   mOnIconClickListener      = null;

    public PremiumFeedbackImageAdapter( Context context )
    {
        mInflater = LayoutInflater.from( context );

        // Photos are local files: nothing is cached, and EXIF orientation is applied.
        mDisplayOptions = new DisplayImageOptions.Builder()
                                                 .cacheOnDisc(false)
                                                 .cacheInMemory(false)
                                                 .resetViewBeforeLoading(true)
                                                 .considerExifParams(true)
                                                 .displayer(new SimpleBitmapDisplayer())
                                                 .build();
    }

    public void setItemArray( ArrayList<PremiumFeedbackImageItem> list )
    {
        // The list must not be null, since getCount calls size on it.
        mItems = list;
    }

    public void setOnIconClickListener( OnIconClickListener listener )
    {
        // Passing null makes icon taps do nothing.
        mOnIconClickListener = listener;
    }

    // 첨부 이미지 + 마지막의 사진 추가(플러스) 버튼
    public int getCount( )
    {
        // Three photos give four cells: positions 0 to 2 are photos and 3 is the plus cell.
        return mItems.size() + 1;
    }

    // The plus cell has no item.
    public PremiumFeedbackImageItem getItem( int position )
    {
        // Returns null when position equals the list size, which marks the plus cell.
        return position < mItems.size() ? mItems.get( position ) : null;
    }

    public long getItemId( int position )
    {
        // Ids are plain positions, so they change when items are removed or reordered.
        return position;
    }

    public View getView( final int position, View convertView, ViewGroup parent )
    {
        PremiumFeedbackImageItem item = getItem( position );
        ViewHolder holder;

        if ( convertView == null )
        {
            convertView = mInflater.inflate( R.layout.premium_feedback_image_item, null );

            holder = new ViewHolder();
            holder.ivImage = (ImageView)convertView.findViewById( R.id.premium_feedback_image );
            holder.ivDelete = (ImageView)convertView.findViewById( R.id.premium_feedback_del_iv );
            holder.ivImageInfo = (ImageView)convertView.findViewById( R.id.premium_feedback_image_info_iv );

            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        // Clears the recycled view's earlier image, so the old photo does not flash while the new
        // one loads.
        holder.ivImage.setImageDrawable(null);

        // A pending load is cancelled, so a photo load started while this recycled view showed a
        // photo cannot replace the camera icon.
        if ( item == null )
        {
            // 사진 추가 버튼
            ImageLoader.getInstance().cancelDisplayTask( holder.ivImage );
            // CENTER draws the icon at its own size, with no scaling.
            holder.ivImage.setScaleType( ImageView.ScaleType.CENTER );
            holder.ivImage.setImageResource( R.drawable.photoapp_ic_camera );
            holder.ivDelete.setVisibility( View.GONE );
            holder.ivImageInfo.setVisibility( View.GONE );
            return convertView;
        }

        // Reset here because a recycled view may still hold CENTER from the plus cell.
        holder.ivImage.setScaleType( ImageView.ScaleType.CENTER_CROP );
        // A photo picked on this device shows from its file; otherwise the uploaded URL is shown.
        String uri = !TextUtils.isEmpty( item.selectedImageFiles ) ? "file://" + item.selectedImageFiles : item.uploadedImageFilesUrl;
        ImageLoader.getInstance().displayImage( uri, holder.ivImage, mDisplayOptions );

        holder.ivDelete.setVisibility( View.VISIBLE );
        holder.ivImageInfo.setVisibility( View.VISIBLE );
        // The listener tells the icons apart by view id.
        View.OnClickListener iconClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // Taps are ignored until a listener is set.
                if ( mOnIconClickListener != null )
                    mOnIconClickListener.onIconClick( view, position );
            }
        };
        // A new listener is made on each bind, capturing this call's position, so a recycled row
        // reports the position it now shows.
        holder.ivDelete.setOnClickListener( iconClickListener );
        holder.ivImageInfo.setOnClickListener( iconClickListener );

        return convertView;
    }

    public interface OnIconClickListener
    {
        /**
         * view is the tapped icon, ivDelete or ivImageInfo, told apart by its id.
         */
        void onIconClick( View view, int position );
    }

    /**
     * Caches child views per recycled row so findViewById runs once per inflation.
     */
    class ViewHolder
    {
        /**
         * Shows the photo, or the camera icon on the plus cell; the other two icons are hidden
         * there.
         */
        ImageView ivImage;
        ImageView ivDelete;
        ImageView ivImageInfo;
    }
}
