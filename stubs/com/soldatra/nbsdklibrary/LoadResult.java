// Stand-in for the ACLEDA secure SDK's load result (com.soldatra.nbsdklibrary LoadResult): code 0 = loaded,
// -1 = failed or refused, and a message.
package com.soldatra.nbsdklibrary;

public class LoadResult
{
	private int code = -1;
	private String message;

	public LoadResult()
	{
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	// code
	public int b()
	{
		return code;
	}

	// message
	public String a()
	{
		return message;
	}
}
