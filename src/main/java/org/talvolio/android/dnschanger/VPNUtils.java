/*
 * Starts the DNS VPN service with the saved server, or the default when none is saved, and stops
 * it with an intent naming the same service.
 */
package org.talvolio.android.dnschanger;

import android.content.Context;
import android.content.Intent;

import org.talvolio.android.utils.Utils;

public class VPNUtils
{
	public static final String DNS_SERVER         = "DNS_SERVER";
	public static final String DEFAULT_DNS_SERVER = "1.1.1.1";

	public static void startDNSService(Context context)
	{
		// The server is read at start time, so a later preference change takes effect only after a
		// restart.
		context.startService(new Intent(context, DnsVpnService.class)
				.putExtra(DnsVpnService.EXTRA_DNS_SERVER, Utils.getValue(DNS_SERVER, DEFAULT_DNS_SERVER)));
	}

	public static void stopVpn(Context context)
	{
		context.stopService(new Intent(context, DnsVpnService.class));
	}
}
