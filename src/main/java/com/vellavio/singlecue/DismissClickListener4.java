/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DismissClickListener4 implements DialogInterface.OnClickListener {

	
	DismissClickListener4(){
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
		
}
