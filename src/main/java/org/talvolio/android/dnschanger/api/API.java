/*
 * Reports whether the DNS VPN service's static running flag is set.
 */
package org.talvolio.android.dnschanger.api;

import android.content.Context;

import org.talvolio.android.dnschanger.DnsVpnService;

public class API
{
	public static boolean checkVPNServiceRunning(Context context)
	{
		return DnsVpnService.isRunning();
	}
}
