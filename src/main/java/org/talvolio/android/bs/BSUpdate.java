/*
 * Fetches the update description without caching, parses it with Gson into a shared static field,
 * and posts UPDATE_FOUND to the activity's handler when the release's version code exceeds the
 * installed one.
 */
package org.talvolio.android.bs;

import com.google.gson.Gson;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import org.talvolio.android.BSCF;
import org.talvolio.android.Config;
import org.talvolio.android.TalvoLio;
import org.talvolio.android.beans.UpdateInfo;

public class BSUpdate
{
	public static UpdateInfo updateInfo;

	public void refreshUpdateInfo()
	{
		GetRequest<String> request = new GetRequest<>(Config.updateUrl);
		request.cacheMode(CacheMode.NO_CACHE);
		request.execute(new StringCallback()
		{
			@Override
			public void onSuccess(Response<String> response)
			{
				// Both callbacks clear the updating flag before doing anything else.
				TalvoLio.isUpdating = false;
				updateInfo = new Gson().fromJson(response.body(), UpdateInfo.class);
				// Installed code 5 with release code 6 posts UPDATE_FOUND; equal codes post
				// nothing.
				if (updateInfo.release.versionCode > BSCF.appVersionCode)
				{
					TalvoLio.handler.sendEmptyMessage(TalvoLio.UPDATE_FOUND);
				}
			}

			@Override
			public void onError(Response<String> response)
			{
				TalvoLio.isUpdating = false;
			}
		});
	}
}
