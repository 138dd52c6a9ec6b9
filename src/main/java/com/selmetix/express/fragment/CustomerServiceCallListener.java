/*
 * Handles the dial button of the customer service dialog: it closes the shared dialog and places
 * the phone call.
 */
package com.selmetix.express.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selmetix.android.common.widget.dialog.DialogManager;

class CustomerServiceCallListener implements View.OnClickListener
{
 
  final MainFragment fragment;
 
  CustomerServiceCallListener(MainFragment fragment)
  {
    this.fragment = fragment;
  }
 
  @Override
  public void onClick(View v)
  {
      if (DialogManager.dialog != null) {
          DialogManager.dialog.dismiss();
      }
      DialogManager.dialog = null;
      // ACTION_CALL dials immediately and needs the CALL_PHONE permission.
      Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
      fragment.getActivity().startActivity(intent);
  }
 
}
