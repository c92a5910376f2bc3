/*
 * Lazily created single loader bound to a fixed base address handed to the parent constructor; the
 * nested holder builds it on first access.
 */
package com.lib.http.load;

import com.lib.http.common.BaseCommonRemoteLoader;

public class HttpTaobaoLoader extends BaseCommonRemoteLoader
{
	private HttpTaobaoLoader()
	{
		super("http://203.0.113.10/taobao/");
	}

	public static HttpTaobaoLoader getInstance()
	{
		return HOLDER.INS;
	}

	private static class HOLDER
	{
		final static HttpTaobaoLoader INS = new HttpTaobaoLoader();
	}
}
