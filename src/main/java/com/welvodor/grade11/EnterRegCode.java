/*
 * Builds a vertical form in code and, on OK, closes only when the store replies with the exact
 * text "Success"; any other reply keeps the form open for another try.
 */
package com.welvodor.grade11;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Takes an activation code typed by hand and stores it through MyUtilities.PutCodeInTheApp. Its
 * simple name names the licence preferences file.
 */
public class EnterRegCode extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Enter code");

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding(20, 20, 20, 20);
		// Declared final so the click listener can read the text at tap time.
		final EditText etCode = new EditText(this);
		etCode.setHint("Activation code");
		Button btnOk = new Button(this);
		btnOk.setText("OK");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming drops stray spaces around a pasted code; failure comes back as the
				// reply string, not as an exception.
				String result = new MyUtilities().PutCodeInTheApp(EnterRegCode.this, etCode.getText().toString().trim());
				// Any reply other than "Success", null included, counts as a wrong code.
				if (TextUtils.equals(result, "Success")) {
					Toast.makeText(EnterRegCode.this, "Success", Toast.LENGTH_LONG).show();
					finish();
				} else {
					Toast.makeText(EnterRegCode.this, "Wrong code! Try again.", Toast.LENGTH_LONG).show();
				}
			}
		});
		ll.addView(etCode);
		ll.addView(btnOk);
		setContentView(ll);
	}
}
