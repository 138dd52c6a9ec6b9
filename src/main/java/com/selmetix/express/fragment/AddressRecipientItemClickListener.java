package com.selmetix.express.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selmetix.express.f.b.Address;

/**
 * When app.requestFromType is "0", a tap returns the address to the selection listener. Otherwise the
 * address opens for editing.
 */
class AddressRecipientItemClickListener implements AdapterView.OnItemClickListener {
	final AddressRecipientFragment owner;
	AddressRecipientItemClickListener(final AddressRecipientFragment parent) {
		owner = parent;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		 Address vo = owner.addressList.get(position);
		 if(("0").equals(owner.app.requestFromType)){
			 owner.addressSelectListener.onAddressSelected(vo);
			 // After handing the address back, this pops the parent fragment's stack, which leaves
			 // the address tabs.
			 owner.getParentFragment().getFragmentManager().popBackStack();
		 }else{
			 owner.openAddressDetail(vo);
		 }
	}
}
