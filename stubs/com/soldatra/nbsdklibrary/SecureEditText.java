// Stand-in for the ACLEDA secure SDK's input field (com.soldatra.nbsdklibrary.SecureEditText): a plain EditText.
package com.soldatra.nbsdklibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SecureEditText extends AppCompatEditText
{
	public SecureEditText(Context context)
	{
		super(context);
	}

	public SecureEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
