package org.talvolio.android.dnschanger;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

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
		vpnInterface = new Builder().setSession("DNS changer").addAddress("10.111.222.1", 32)
				.addDnsServer(intent.getStringExtra(EXTRA_DNS_SERVER)).establish();
		running = true;
		return START_STICKY;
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
