// Stand-in for TalkingData's account types (com.tendcloud.tenddata.TDAccount).
package com.tendcloud.tenddata;

public class TDAccount
{
	public enum AccountType
	{
		/**
		 * Only TYPE1 and REGISTERED exist here; the TalkingData AccountType has more constants.
		 */
		TYPE1, REGISTERED
	}
}
