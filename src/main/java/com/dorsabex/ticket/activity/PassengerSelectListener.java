/*
 * Applies a choice from a passenger dialog to one passenger row. When the dialog is the
 * passenger-name picker, the chosen saved passenger also fills that row's number, card and
 * card-type fields; for any other dialog only the tapped view's text changes. The dialog is
 * dismissed either way.
 */
package com.dorsabex.ticket.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsabex.ticket.model.PassengerForm;
import com.dorsabex.ticket.store.UserInfoService;
import com.talrevio.nanning.R;

class PassengerSelectListener implements DialogInterface.OnClickListener
{
	final SubmitOrderActivity activity;
	private final TextView selectedView;
	private final int position;
	private final String passengerTip;
	private final String[] options;
	
	PassengerSelectListener(SubmitOrderActivity inActivity, String inPassengerTip, int inPosition, TextView inSelectedView, String[] inOptions)
	{
		this.activity = inActivity;
		this.passengerTip = inPassengerTip;
		this.position = inPosition;
		this.selectedView = inSelectedView;
		this.options = inOptions;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The dialog kind is told apart by comparing passengerTip with the passenger-name resource
		// string, so other pickers must pass a different tip.
		if(this.passengerTip.equals(activity.context.getString(R.string.ticket_order_tip_passenger_name))) 
		{
			EditText phoneEt = ((EditText) activity.passengerContainer.getChildAt(this.position).findViewById(R.id.ticket_submit_order_et_phone_num));
			EditText cardEt = ((EditText) activity.passengerContainer.getChildAt(this.position).findViewById(R.id.ticket_submit_order_et_passenger_card_num));
			TextView cardTv = ((TextView) activity.passengerContainer.getChildAt(this.position).findViewById(R.id.ticket_submit_order_tv_passenger_card_type));
			
			this.selectedView.setText(this.options[which]);
			// which indexes both options and activity.passengers, so the two must be in the same
			// order; the phone field gets getIdNumber, the card field getBedType, and getInsurance
			// is mapped to a card type name.
			phoneEt.setText(((PassengerForm) activity.passengers.get(which)).getIdNumber());
			cardEt.setText(((PassengerForm) activity.passengers.get(which)).getBedType());
			String cardType = ((PassengerForm) activity.passengers.get(which)).getInsurance();
			cardTv.setText(UserInfoService.getInstance(activity.context).getCardTypeName(cardType));
		}
		else
		{
			this.selectedView.setText(this.options[which]);
		}
		dialog.dismiss();
	}
}
