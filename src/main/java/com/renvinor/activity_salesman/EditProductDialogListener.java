package com.renvinor.activity_salesman;

import com.ab.fragment.AbAlertDialogFragment;

class EditProductDialogListener implements AbAlertDialogFragment.a_2 {
	
	final EditProductActivity editProductActivity;
	
	EditProductDialogListener(EditProductActivity activity) {
		editProductActivity = activity;
	}

	@Override
	public void a() {

		com.ab.f.e_2.a(editProductActivity);
		
		// This option keeps the screen open and clears the form; b closes the screen instead.
		editProductActivity.clearInputs();
	}

	@Override
	public void b() {
		com.ab.f.e_2.a(editProductActivity);

		editProductActivity.finish();
	}

}
