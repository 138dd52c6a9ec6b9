/*
 * Shows an order's route entries as a list, where each row's icon and layout depend on the entry's
 * status and on whether it is the first row. getItemViewType picks one of two layouts, and getView
 * inflates the matching one into an OrderRouteViewHolder. It relies on the list view to hand back
 * only recycled rows of the same type. Each bind sets an icon from getIconResource plus message
 * and time strings that fall back to empty.
 */
package com.selmetix.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.f.b.RouteVo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderRouteAdapter extends BaseAdapter {
    private Context context;
    private List<RouteVo> routes;
    private OrderRouteListener listener;

    public OrderRouteAdapter(Context context, List<RouteVo> routes,OrderRouteListener listener) {
        this.context=context;
        this.routes=routes;
        this.listener=listener;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
     */
    public void setRoutes(List<RouteVo> routes){
        this.routes=routes;
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RouteVo route=routes.get(position);
        OrderRouteViewHolder holder;
        // Computed before inflation because the layout to inflate, and the ids looked up in it,
        // differ between the two types.
        int viewType = getItemViewType(position);
        if(convertView==null){
            holder=new OrderRouteViewHolder();
            // Type 0 is the first entry when it is not signed, and its layout uses the Current
            // view ids.
            if(viewType==0){
                convertView= LayoutInflater.from(context).inflate(R.layout.fragment_order_route_item_without_location, null);
                holder.iconView=(ImageView)convertView.findViewById(R.id.orderRouteItemImageViewCurrent);
                holder.messageView=(TextView)convertView.findViewById(R.id.orderRouteItemMessageTextViewCurrent);
                holder.timeView=(TextView)convertView.findViewById(R.id.orderRouteItemTimeTextViewCurrent);
            }else {
                convertView= LayoutInflater.from(context).inflate(R.layout.fragment_order_route_item, null);
                holder.iconView=(ImageView) convertView.findViewById(R.id.orderRouteItemImageView);
                holder.messageView=(TextView)convertView.findViewById(R.id.orderRouteItemMessageTextView);
                holder.timeView=(TextView)convertView.findViewById(R.id.orderRouteItemTimeTextView);
                convertView.setTag(holder);
            }

            convertView.setTag(holder);
        }else{
            // The list view recycles rows per view type, so the tag holds a holder that matches
            // this row's layout.
            holder = (OrderRouteViewHolder) convertView.getTag();
        }
        holder.iconView.setImageResource(getIconResource(route.getStatus(),position));
        holder.messageView.setText(formatMessage(route));
        holder.timeView.setText(formatTime(route));


        return convertView;
    }
    // the first entry gets its own layout unless the order is already signed ("3")
    @Override
    public int getItemViewType(int position) {
        RouteVo route=routes.get(position);
        if(position==0 && !"3".equals(route.getStatus())){
            return 0;
        }
        return 1;

    }
    /**
     * Always 2, so the count stays the same when the routes change after the adapter is attached.
     */
    @Override
    public int getViewTypeCount(){
        return 2;
    }
    /**
     * Returns the creation date, or an empty string when route is null or StringUtils.isEmpty rejects
     * the date.
     */
    private String formatTime(RouteVo route){
        if(route!=null && !StringUtils.isEmpty(route.getCreateDate())){
            return route.getCreateDate();
        }
        return "";
    }
    /**
     * Returns the message, or an empty string when route is null or StringUtils.isEmpty rejects it.
     */
    private String formatMessage(RouteVo route){
        if(route!=null && !StringUtils.isEmpty(route.getMessage())){
            return route.getMessage();
        }
        return "";
    }
    /**
     * Status "3" wins over position: a signed first entry gets the signed icon, an unsigned first
     * entry gets the current icon, and every other entry gets the already icon. For example,
     * position 2 with status "1" gives delivery_search_already_icon.
     */
    private int getIconResource(String status,int position){
         if("3".equals(status)){
             return R.drawable.delivery_search_signed_icon;
         }else if(position==0){
             return R.drawable.delivery_search_current_icon;
         }else {
             return R.drawable.delivery_search_already_icon;
         }

    }
}
