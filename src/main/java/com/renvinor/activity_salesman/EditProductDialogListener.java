package com.renvinor.activity_salesman;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;

class EditProductDialogListener implements AbAlertDialogFragment.AbDialogOnClickListener {
	
	final EditProductActivity editProductActivity;
	
	EditProductDialogListener(EditProductActivity activity) {
		editProductActivity = activity;
	}

	@Override
	public void onPositiveClick() {

		AbDialogUtil.removeDialog(editProductActivity);
		
		// This option keeps the screen open and clears the form; onNegativeClick closes the screen instead.
		editProductActivity.clearInputs();
	}

	@Override
	public void onNegativeClick() {
		AbDialogUtil.removeDialog(editProductActivity);

		editProductActivity.finish();
	}

}
