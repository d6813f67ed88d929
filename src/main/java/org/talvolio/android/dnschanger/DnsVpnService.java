/*
 * VPN service that establishes a one-address interface whose DNS server comes from the start
 * intent, and keeps a static flag saying whether it is running.
 */
package org.talvolio.android.dnschanger;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class DnsVpnService extends VpnService
{
	public static final String EXTRA_DNS_SERVER = "dnsServer";

	private static boolean running;

	public static boolean isRunning()
	{
		return running;
	}

	private ParcelFileDescriptor vpnInterface;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		try
		{
			vpnInterface = new Builder().addAddress(InetAddress.getByName("10.111.222.1"), 32)
					.addDnsServer(InetAddress.getByName(intent.getStringExtra(EXTRA_DNS_SERVER))).establish();
		} catch (UnknownHostException e)
		{
			// An unresolvable server stops the service and asks not to be restarted, leaving
			// running false.
			stopSelf();
			return START_NOT_STICKY;
		}
		running = true;
		// If the service is killed, the system restarts it with the same intent, so the server
		// extra is available again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy()
	{
		running = false;
		try
		{
			if (vpnInterface != null)
			{
				vpnInterface.close();
			}
		} catch (IOException ignored)
		{
		}
		super.onDestroy();
	}
}
