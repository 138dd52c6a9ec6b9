/*
 * Lists OrderVo entries, showing order number, sender, recipient, creation date and shipment per
 * row. Each row layout is inflated once and its five text views are cached in an
 * OrderManageViewHolder stored as the view's tag, then rebound on every getView call. The backing
 * list is held by reference, and setOrders replaces it without notifying observers, so the caller
 * refreshes the view afterwards.
 */
package com.selmetix.express.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selmetix.express.R;
import com.selmetix.express.f.b.OrderVo;

import java.util.List;

public class OrderManageAdapter extends BaseAdapter {
    private Context context;
    private OrderManageListener listener;
    private List<OrderVo> orders;

    public OrderManageAdapter(Context context,  List<OrderVo> orders,OrderManageListener listener) {
        this.context=context;
        this.orders=orders;
        this.listener=listener;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards so the list view re-reads
     * count and rows.
     */
    public void setOrders(List<OrderVo> orders){
        this.orders=orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderVo order=orders.get(position);
        OrderManageViewHolder holder;
        // Without a recycled row, the layout is inflated and its views are looked up once and
        // cached as the tag.
        if(convertView==null){
            holder=new OrderManageViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.fragment_order_manage_item, null);

            holder.orderNoView=(TextView)convertView.findViewById(R.id.order_manage_orderno);
            holder.senderView=(TextView)convertView.findViewById(R.id.order_manage_sender);
            holder.recipientView=(TextView)convertView.findViewById(R.id.order_manage_recipient);
            holder.timeView=(TextView)convertView.findViewById(R.id.order_manage_time);
            holder.shipmentView=(TextView)convertView.findViewById(R.id.order_manage_shipment);

            convertView.setTag(holder);
        }else{
            holder = (OrderManageViewHolder) convertView.getTag();
        }
        holder.orderNoView.setText(order.getOrderNo());
        // Sender and recipient read as name followed by phone in parentheses; e.g. name A and
        // phone 123 give A(123).
        holder.senderView.setText(order.getSenderName()+"("+order.getSenderPhone()+")");
        holder.recipientView.setText(order.getRecipientName()+"("+order.getRecipientPhone()+")");
        holder.timeView.setText(order.getCreateDate());
        // Weight defaults to empty, so a missing value yields name(KG); a weight of 2.5 gives
        // name(2.5KG).
        String shipmentWeight="";
        if(order.getShipmentWeight()!=null){
            shipmentWeight=String.valueOf(order.getShipmentWeight());
        }
        holder.shipmentView.setText(order.getShipmentName()+"("+shipmentWeight+"KG"+")");

        return convertView;
    }
}
