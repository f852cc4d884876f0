/*
 * Has only the code constructor, so it can be built in code but not inflated from XML.
 */
package com.welvodor.grade11;

import android.content.Context;
import android.widget.TextView;

/**
 * The TextView the question screens build in code for paragraph text.
 */
public class TextViewEx extends TextView {
	public TextViewEx(Context context) {
		super(context);
	}
}
