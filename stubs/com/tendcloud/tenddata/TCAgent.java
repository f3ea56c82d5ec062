// Stand-in for the TalkingData analytics agent (com.tendcloud.tenddata.TCAgent): records and sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent
{
	public static void onLogin(String accountId, TDAccount.AccountType type, String name)
	{
	}

	public static void onRegister(String accountId, TDAccount.AccountType type, String name)
	{
	}

	public static void onEvent(Context context, String eventId, String label, Map map)
	{
	}
}
