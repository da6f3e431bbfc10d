/*
 * Shows the breath settings layout; initView is empty, so this code wires up nothing on that
 * screen.
 */
package com.pritedex.countyoursteps.activity;

import android.os.Bundle;

import com.pritedex.countyoursteps.R;

public class BreathMenuActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breath_menu);
        initView();
	}

	private void initView() {
	}
}
