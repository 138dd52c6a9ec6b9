// Stand-in for the ZXing camera scanner screen: with no camera, the code is typed into a field;
// the button returns it as the "result" extra with RESULT_OK.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText codeInput = new EditText(this);
		Button doneButton = new Button(this);
		doneButton.setText(android.R.string.ok);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("result", codeInput.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(codeInput);
		layout.addView(doneButton);
		setContentView(layout);
	}
}
