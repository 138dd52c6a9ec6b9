/*
 * Feeds a list of Address entries into a list view, one row per entry. Each row layout is inflated
 * once and reused through an AddressViewHolder kept as the view's tag. Each bind fills the joined
 * address, name, phone and default label. It also attaches a fresh click handler to the row's
 * arrow image, which forwards the row position to the AddressActionListener given at construction.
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
import com.selmetix.express.f.b.Address;
import com.selmetix.express.util.VersionUtil;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private Context context;
    private List<Address> addresses;
    AddressActionListener listener;
    int mode;
    int role;//作为发件人还是收件人


    public AddressAdapter(Context context, List<Address> addresses,AddressActionListener listener,int mode,int role) {
        this.context=context;
        this.addresses=addresses;
        this.listener=listener;
        this.mode=mode;
        this.role=role;
    }

    /**
     * Swaps the backing list without notifying observers, so the caller must call
     * notifyDataSetChanged for the list view to re-read count and rows.
     */
    public void setAddresses(List<Address> addresses){
        this.addresses=addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Address address=addresses.get(position);
        AddressViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once; later binds reuse them from the tag.
        if(convertView==null){
            holder=new AddressViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.fragment_address_sender_item, null);

            holder.arrowImage=(ImageView) convertView.findViewById(R.id.senderAddressRightArrowImage);

            holder.addressView=(TextView)convertView.findViewById(R.id.senderAddressTextView);
            holder.nameView=(TextView)convertView.findViewById(R.id.senderNameTextView);
            holder.phoneView=(TextView)convertView.findViewById(R.id.senderPhoneTextView);
            holder.typeView=(TextView) convertView.findViewById(R.id.addressTypeTextView);
            holder.defaultLabelView=(TextView) convertView.findViewById(R.id.defaultAddressLabelTextView);
            // When role is 1, the type label gets the recipient wording; otherwise the layout's
            // own text stays.
            if(role==1){
                holder.typeView.setText("收件人: ");
            }
            holder.arrowImage.setImageResource(R.drawable.address_item_edit);

            convertView.setTag(holder);
        }else{
            holder = (AddressViewHolder) convertView.getTag();
        }
        // Joins province, city, country and street with no separator, each passed through
        // VersionUtil.nullToEmpty first.
        String addressName= VersionUtil.nullToEmpty(address.getProvince())+ VersionUtil.nullToEmpty(address.getCity())+ VersionUtil.nullToEmpty(address.getCountry())+ VersionUtil.nullToEmpty(address.getAddress());
        // "0" marks the default address
        holder.defaultLabelView.setVisibility("0".equals(address.getIsDefault()) ? View.VISIBLE : View.GONE);

        holder.addressView.setText(addressName);
        holder.nameView.setText(address.getName());
        holder.phoneView.setText(address.getPhone());
        // A new listener per bind captures the current position, so a recycled row never reports
        // the position it showed before.
        holder.arrowImage.setOnClickListener(new AddressItemClickListener(position));

        return convertView;
    }
    /**
     * Holds a fixed row position and, on click, passes it to the adapter's listener if one was
     * given.
     */
    class AddressItemClickListener implements View.OnClickListener {
        private final int position;

        AddressItemClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            if (listener != null) {
                listener.onAddressItemClick(position);
            }
        }
    }
}
