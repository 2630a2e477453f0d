/*
 * ListView that shows a tree through a G9TreeListAdapter. Taps on group rows become expand or
 * collapse calls on the adapter, and other taps go to the normal item-click handling. The expand
 * and collapse listeners are called after the adapter changes state, with the adapter's item at
 * that position. The adapter must be set before clicks or initExpandLevel are used, since both
 * rely on the stored adapter.
 */
package com.ebay.kr.g9.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ebay.kr.g9.common.G9TreeListAdapter;

public class TreeListView extends ListView
{
    /**
     * Compared against PositionMetadata.positionType to tell group rows from terminal rows.
     */
    public static final int POSITION_TYPE_GROUP    = 0;
    public static final int POSITION_TYPE_TERMINAL = 1;
    
    protected OnCollapsedListener onCollapsedListener = null;
    protected OnExpandedListener  onExpandedListener  = null;
    protected G9TreeListAdapter         mAdapter             = null;
    
    public TreeListView( Context context )
    {
        super( context );
    }
    
    public TreeListView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }
    
    public TreeListView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
    }
    
    public void setOnCollapsedListener( OnCollapsedListener onCollapsedListener )
    {
        this.onCollapsedListener = onCollapsedListener;
    }
    
    public void setOnExpandedListener( OnExpandedListener onExpandedListener )
    {
        this.onExpandedListener = onExpandedListener;
    }
    
    /**
     * Any other adapter type throws before super.setAdapter runs, leaving the current adapter in
     * place.
     */
    @Override
    public void setAdapter( ListAdapter adapter )
    {
        if ( ! (adapter instanceof G9TreeListAdapter) )
        {
            throw new IllegalArgumentException( "TreeListView needs G9TreeListAdapter" );
        }
        
        super.setAdapter( adapter );
        
        mAdapter = (G9TreeListAdapter)adapter;
    }
    
    @Override
    public boolean performItemClick( View view, int position, long id )
    {
        boolean handled  = false;
        // Header views come before adapter rows, so with 2 headers a click at list position 5
        // refers to adapter position 3.
        int     adjustedPosition = position - getHeaderViewsCount();
        
        G9TreeListAdapter.PositionMetadata positionMetaData = mAdapter.getPositionMetaData( adjustedPosition );
        // Group taps are consumed here and return true, so an OnItemClickListener never sees them;
        // terminal taps go to super with the unadjusted position.
        if ( positionMetaData.positionType == POSITION_TYPE_GROUP )
        {
            if ( positionMetaData.expanded )
            {
                collapseGroup( adjustedPosition );
            }
            else
            {
                expandGroup( adjustedPosition );
            }
            
            handled = true;
        }
        else
        {
            handled = super.performItemClick( view, position, id );
        }
        
        return handled;
    }
    
    /**
     * The adapter's result 1 means the group is now expanded; any other value is treated as
     * collapsed and reported to the collapse listener.
     */
    public void toggleGroup( int groupPosition )
    {
        int expandState = mAdapter.toggleGroup( groupPosition );
        
        // 1: expanded
        if ( expandState == 1 )
        {
            if ( onExpandedListener != null )
            {
                onExpandedListener.onExpanded( mAdapter.getItem( groupPosition ) );
            }
        }
        else
        {
            if ( onCollapsedListener != null )
            {
                onCollapsedListener.onCollapsed( mAdapter.getItem( groupPosition ) );
            }
        }
    }
    
    /**
     * The expand listener fires after every call, whatever state the group was in before;
     * collapseGroup does the same for its listener.
     */
    public void expandGroup( int groupPosition )
    {
        mAdapter.expandGroup( groupPosition );
        
        if ( onExpandedListener != null )
        {
            onExpandedListener.onExpanded( mAdapter.getItem( groupPosition ) );
        }
    }
    
    public void collapseGroup( int groupPosition )
    {
        mAdapter.collapseGroup( groupPosition );
        
        if ( onCollapsedListener != null )
        {
            onCollapsedListener.onCollapsed( mAdapter.getItem( groupPosition ) );
        }
    }
    
    /**
     * Needs the adapter already set and a level of at least 1; 0 or a negative value throws
     * IllegalArgumentException.
     */
    public void initExpandLevel( int level )
    {
        if ( mAdapter == null )
        {
            throw new NullPointerException( "set G9TreeListAdapter first" );
        }
        else if ( level <= 0 )
        {
            throw new IllegalArgumentException( "level should be (level > 0)" );
            
        }
        else
        {
            mAdapter.initExpandLevel( level );
        }
    }
    
    public interface OnExpandedListener
    {
        void onExpanded( Object object );
    }
    
    public interface OnCollapsedListener
    {
        void onCollapsed( Object object );
    }
}
