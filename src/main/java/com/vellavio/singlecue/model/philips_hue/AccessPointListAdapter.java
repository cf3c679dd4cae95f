/*
 * Backs an Android list of discovered Hue bridges, showing each access point's MAC address in one
 * row layout. Rows are recycled: on first inflate, a holder keeping the TextView is attached as
 * the view's tag and reused afterwards, so findViewById runs only for new rows. updateData
 * replaces the list and tells the view to redraw.
 */
package com.vellavio.singlecue.model.philips_hue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellavio.singlecue.R;
import com.philips.lighting.hue.sdk.PHAccessPoint;

import java.util.List;

public class AccessPointListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PHAccessPoint> accessPoints;

    public AccessPointListAdapter( Context context, List<PHAccessPoint> accessPoints ) {
        mInflater = LayoutInflater.from( context );
        this.accessPoints = accessPoints;
    }

    @Override
    public int getCount() {
        return accessPoints.size();
    }

    @Override
    public Object getItem( int position ) {
        return accessPoints.get( position );
    }

    @Override
    public long getItemId( int position ) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        BridgeListItem item;
        if ( convertView == null ) {
            convertView = mInflater.inflate( R.layout.philipshue_selectbridge_item, null );

            item = new BridgeListItem();
            item.bridgeMac = (TextView) convertView
                    .findViewById( R.id.bridge_mac );

            convertView.setTag( item );
        }
        else {
            // A recycled view always carries the holder set when it was first inflated.
            item = (BridgeListItem) convertView.getTag();
        }

        PHAccessPoint accessPoint = accessPoints.get( position );
        item.bridgeMac.setText( accessPoint.getMacAddress() );

        return convertView;
    }

    public void updateData( List<PHAccessPoint> accessPointList ) {
        // The caller's list is held by reference, so later changes to it show up on the next
        // redraw.
        accessPoints = accessPointList;
        notifyDataSetChanged();
    }

    private class BridgeListItem {
        TextView bridgeMac;
    }
}
