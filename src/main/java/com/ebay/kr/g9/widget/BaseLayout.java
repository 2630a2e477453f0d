/*
 * Base RelativeLayout for custom views that gives each instance its own G9ApiService and
 * GridService, both built from the constructing Context, plus helpers that subclasses call for
 * dialogs, toasts and resource lookups. Both constructors create the services the same way, so
 * both fields are non-null once construction finishes. The attach and detach overrides only defer
 * to RelativeLayout.
 */
package com.ebay.kr.g9.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ebay.kr.g9.api.G9ApiService;
import com.ebay.kr.g9.api.GridService;

public class BaseLayout extends RelativeLayout
{
    private static final String LOG_TAG = "LayoutBase";
    
    protected G9ApiService apiService = null;
    protected GridService gridService = null;
    
    public BaseLayout( Context context )
    {
        super( context );
        this.apiService = new G9ApiService( context );
        this.gridService = new GridService( context );
    }
    
    public BaseLayout( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        this.apiService = new G9ApiService( context );
        this.gridService = new GridService( context );
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }
    
    /**
     * Builds and shows at once a dialog whose only button, labelled 확인, just dismisses it.
     */
    protected void alert( String msg )
    {
        AlertDialog.Builder alert = new AlertDialog.Builder( this.getContext() );
        
        alert.setPositiveButton( "확인", new DialogInterface.OnClickListener()
        {
            
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.dismiss();
            }
        } );
        
        alert.setMessage( msg );
        alert.show();
    }
    
    protected String getResourceString( int id )
    {
        return this.getContext().getResources().getString( id );
    }
    
    protected int getResourceColor( int id )
    {
        return this.getContext().getResources().getColor( id );
    }
    
    /**
     * Drops the alpha byte and formats the remaining RGB as six upper-case hex digits, e.g.
     * 0x80FF8800 gives #FF8800.
     */
    protected String getResourceHexColor( int id )
    {
        return String.format( "#%06X", 0xFFFFFF & this.getResourceColor( id ) );
    }
    
    /**
     * The toast is made with LENGTH_SHORT and cancelled after duration milliseconds, so duration
     * can only cut the display short, not extend it. The Handler binds to the calling thread's
     * Looper, so call this from the UI thread.
     */
    protected void showMessage( String strMsg, long duration )
    {
        final Toast toast = Toast.makeText( this.getContext(), strMsg, Toast.LENGTH_SHORT );
        
        Handler handler = new Handler();
        handler.postDelayed( new Runnable()
        {
            
            @Override
            public void run()
            {
                toast.cancel();
            }
        }, duration );
        
        toast.show();
    }
}
