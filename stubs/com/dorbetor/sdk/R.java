// Stand-in for the iPay88 SDK's resource table (com.dorbetor.sdk.R): its names point at the app's resources.
package com.dorbetor.sdk;

public final class R
{
	public static final class layout
	{
		public static int tool_bar = com.chaos.customer.R.layout.ipay_tool_bar;
	}

	public static final class id
	{
		public static int iv_back = com.chaos.customer.R.id.iv_back;
	}

	public static final class drawable
	{
		public static int ic_ipay = com.chaos.customer.R.drawable.ipay_logo;
	}

	public static final class string
	{
		public static int msg_transition_empty = com.chaos.customer.R.string.msg_transition_empty;
		public static int strOK = com.chaos.customer.R.string.strOK;
		public static int msg_decode_error = com.chaos.customer.R.string.msg_decode_error;
	}
}
