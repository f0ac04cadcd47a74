/*
 * Shows the agreement screen with a visible back button and a title. The back button's clicks go
 * to CloseAgreementClickListener and the confirm button's to OpenSignClickListener. The hardware
 * back key finishes the screen with the out_lift animation.
 */
package com.renvinor.activity_client;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

public class SignAgreementActivity extends AbActivity {
	private ImageButton backButton;
	private TextView titleText, contentText;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_agreement_sign_user);
		bindViews();
		setupData();
	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.goback);
		backButton.setOnClickListener(new CloseAgreementClickListener(this));
		titleText = (TextView) findViewById(R.id.title);

		// contentText gets no text in this class, so whatever it shows comes from the layout.
		contentText = (TextView) findViewById(R.id.agreement_content);
		okButton = (Button) findViewById(R.id.ok_send);

		backButton.setVisibility(View.VISIBLE);
		titleText.setText("签订协议");
		okButton.setOnClickListener(new OpenSignClickListener(this));
	}

	private void setupData() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true after finishing so the default back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
