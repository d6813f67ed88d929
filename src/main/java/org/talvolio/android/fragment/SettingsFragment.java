/*
 * Builds a remote-control settings screen: onCreateView reads stored preferences into the
 * auto-start switch, the player label and the DNS status, and wires each card's click to a handler
 * that flips the value and writes it back through Utils. Key presses on the cards all go to onKey,
 * which moves focus between cards by hand or asks TalvoLio's handler to leave settings. The update
 * card starts a BSUpdate refresh. showUpdateDialog presents BSUpdate.updateInfo, and its
 * update-now button downloads the package with OkGo into the app's external files directory and
 * hands it to the system installer.
 */
package org.talvolio.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.p2elite.phx5.R;

import java.io.File;

import org.talvolio.android.BSCF;
import org.talvolio.android.BsConf;
import org.talvolio.android.Config;
import org.talvolio.android.SopApplication;
import org.talvolio.android.TalvoLio;
import org.talvolio.android.beans.UpdateInfo;
import org.talvolio.android.dialog.DnsChangerSettingsDialog;
import org.talvolio.android.dialog.NormalDialog;
import org.talvolio.android.dnschanger.VPNUtils;
import org.talvolio.android.dnschanger.api.API;
import org.talvolio.android.bs.BSChannel;
import org.talvolio.android.bs.BSHistory;
import org.talvolio.android.bs.BSUpdate;
import org.talvolio.android.utils.CustomQueue;
import org.talvolio.android.utils.Utils;

import databinding.FragmentSettingsBinding;

public class SettingsFragment extends BaseFragment
{
	private static final String TAG                       = SettingsFragment.class.getSimpleName();
	/**
	 * Shared across instances and replaced by every constructor call, so only the most recently
	 * constructed fragment receives messages sent here.
	 */
	public static Handler       settingsHandler           = new Handler();
	public static final int     DISMISS_USER_INFO_DIALOG  = 100;
	public static final int     RELOAD_ON_PROFILE_CHANGE  = 102;
	/**
	 * Set true once the update dialog is shown and cleared by the later button or a finished
	 * download; while it is true, showUpdateDialog returns without building a dialog.
	 */
	public Boolean UpdateIsShow = false;

	private FragmentSettingsBinding  binding;

	private BSUpdate bsUpdate;
	private boolean  isAutoStart     = false;
	/**
	 * True when the stored SP_PLAYER value is 0; onTogglePlayer stores 1 for the other player.
	 */
	private boolean  useSystemPlayer = true;

	/**
	 * Set by the one-argument constructor or by the first showUpdateDialog call; downloadApk and
	 * startApkInstall need it for the files directory and to start the installer.
	 */
	private Activity activity;


	@SuppressLint("HandlerLeak")
	public SettingsFragment()
	{
		settingsHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Any other message code is ignored.
				if (msg.what == RELOAD_ON_PROFILE_CHANGE)
				{
					showProfileDetails();
				}
			}
		};
	}

	public SettingsFragment(Activity contextActivity)
	{
		// Chains to the no-argument constructor so this path also installs the shared handler.
		this();
		this.activity = contextActivity;
	}


	private void showProfileDetails()
	{
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View rootView = inflater.inflate(R.layout.fragment_settings, null, false);
		binding = FragmentSettingsBinding.bind(rootView);
		isAutoStart = Utils.getBooleanValue(BsConf.SP_IS_AUTO_START, Config.defaultAutoStart);
		// Any stored value other than 0 selects the Exo label.
		useSystemPlayer = Utils.getIntegerValue(BsConf.SP_PLAYER, Config.DEFAULT_PLAYER) == 0;
		binding.autoStartSwitch.setChecked(isAutoStart);
		binding.autoStartCard.setOnClickListener(v -> onToggleAutoStart(v));
		binding.playerText.setText(useSystemPlayer ? getString(R.string.player_system) : getString(R.string.player_exo));
		binding.playerSwitchCard.setOnClickListener(v -> onTogglePlayer(v));
		binding.updateText.setText(binding.getRoot().getContext().getString(R.string.current_version)+ ": " + BSCF.appVersionName);
		binding.updateCard.setOnClickListener(v -> onCheckForUpdate(v));
		showProfileDetails();
		binding.clearDataCard.setOnClickListener(v -> onClearAllData(v));
		// The flag is stored as the string "true" or "false"; anything other than "true" shows
		// OFF.
		binding.txtDnsStatus.setText(Utils.getValue("VPN_ENABLED", "false").equals("true") ? "ON" : "OFF");
		binding.dnsSettingsCard.setOnClickListener(v -> onOpenDnsSettings(v));

		// One listener serves every card and the root, so onKey has to tell them apart by view id.
		binding.autoStartCard.setOnKeyListener(this);
		binding.clearDataCard.setOnKeyListener(this);
		binding.playerSwitchCard.setOnKeyListener(this);
		binding.updateCard.setOnKeyListener(this);
		binding.dnsSettingsCard.setOnKeyListener(this);
		binding.getRoot().setOnKeyListener(this);
		return binding.getRoot();
	}


	/**
	 * Focus is taken first so remote focus stays on the clicked card; the field, the switch and
	 * the stored preference are then flipped together so they stay in step.
	 */
	private void onToggleAutoStart(View view)
	{
		view.requestFocus();
		isAutoStart = !isAutoStart;
		binding.autoStartSwitch.setChecked(isAutoStart);
		Utils.setBooleanValue(BsConf.SP_IS_AUTO_START, isAutoStart);
	}


	/**
	 * Clears OkGo's cache, replaces both histories with empty queues (capacity 100 for live, 1000
	 * for VOD), stores those under the same keys, clears TalvoLio's cache, regroups channels, then
	 * messages the live and VOD fragments and TalvoLio so their screens reload.
	 */
	private static void onClearAllData(View view)
	{
		view.requestFocus();
		CacheManager.getInstance().clear();
		BSHistory.liveHistory = new CustomQueue<>(100);
		BSHistory.vodHistory = new CustomQueue<>(1000);
		TalvoLio.cacheManager.saveObject("liveHistory", BSHistory.liveHistory, 315360000);
		TalvoLio.cacheManager.saveObject("vodHistory", BSHistory.vodHistory, 315360000);
		TalvoLio.cacheManager.clearCache();
		BSChannel.channelGrouping();
		Message msg = new Message();
		msg.what = 1;
		LiveFragment.handler.sendMessage(msg);
		TalvoLio.handler.sendEmptyMessage(405);
		Message msg2 = new Message();
		msg2.what = 1;
		VodFragment.handler.sendMessage(msg2);
		TalvoLio.prepareToast(R.string.done);
	}


	private void onTogglePlayer(View view)
	{
		view.requestFocus();
		useSystemPlayer = !useSystemPlayer;
		// 0 is written for the system player and 1 for Exo, matching the read in onCreateView;
		// switchPlayer then applies the choice.
		Utils.setIntegerValue(BsConf.SP_PLAYER, useSystemPlayer ? 0 : 1);
		binding.playerText.setText(useSystemPlayer ? R.string.player_system : R.string.player_exo);
		TalvoLio.switchPlayer();
	}

	/**
	 * Each click creates a fresh BSUpdate and marks TalvoLio as updating; the result is not read
	 * here, and showUpdateDialog later reads BSUpdate.updateInfo.
	 */
	private void onCheckForUpdate(View view)
	{
		view.requestFocus();
		TalvoLio.isUpdating = true;
		bsUpdate = new BSUpdate();
		bsUpdate.refreshUpdateInfo();

	}

	private void onOpenDnsSettings(View view) {

		// The dialog is hosted by the child fragment manager so it is tied to this fragment.
		FragmentManager fragmentManager = getChildFragmentManager();
		DnsChangerSettingsDialog dialog = new DnsChangerSettingsDialog(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				String enabled = Utils.getValue("VPN_ENABLED","");
				Context context = SopApplication.getSopContext();
				// For "true", a running VPN service is stopped before the DNS service starts, so
				// new settings take effect. For "false" it is only stopped; any other value,
				// including the empty default, leaves the service as it is.
				if("true".equals(enabled)){
					if(API.checkVPNServiceRunning(context)){
						VPNUtils.stopVpn(context);
					}
					VPNUtils.startDNSService(context);
				}else if("false".equals(enabled)){
					if(API.checkVPNServiceRunning(context)){
						VPNUtils.stopVpn(context);
					}
				}
				binding.txtDnsStatus.setText("true".equals(enabled) ? "ON" : "OFF");
				binding.dnsSettingsCard.requestFocus();
			}
		});

		dialog.show(fragmentManager, null);
	}


	@Override
	public void focusDefaultView()
	{
		// Does nothing before onCreateView has set the binding; both focus calls are made so the
		// card gains focus even in touch mode.
		if (binding != null)
		{
			binding.autoStartCard.requestFocus();
			binding.autoStartCard.requestFocusFromTouch();
		}
	}


	@Override
	public boolean onKey(final View v, int keyCode, final KeyEvent event)
	{
		// Only the first down event counts, so holding a key does not repeat a move and key-up
		// events fall through to the base class.
		final boolean firstPress = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
		if (firstPress)
		{
			final int id = v.getId();
			// Back leaves settings from any card or the root.
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				TalvoLio.handler.sendEmptyMessage(TalvoLio.LEAVE_SETTINGS);
				return true;
			} else if (id == binding.getRoot().getId())
			{
				// Returning true consumes the key, which keeps the framework's own focus search
				// from moving off the cards in that direction.
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_DPAD_LEFT:
					case KeyEvent.KEYCODE_DPAD_UP:
						TalvoLio.handler.sendEmptyMessage(TalvoLio.LEAVE_SETTINGS);
						return true;
					case KeyEvent.KEYCODE_DPAD_DOWN:
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						return true;
				}
			} else if (id == binding.autoStartCard.getId())
			{
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
				{
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
				{
					TalvoLio.handler.sendEmptyMessage(TalvoLio.LEAVE_SETTINGS);
					return true;
				}
			} else if (id == binding.playerSwitchCard.getId())
			{
				if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
				{
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
				{
					binding.autoStartCard.requestFocus();
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
				{
					// Example: right on the player card goes to the DNS card, and down from there
					// reaches the update card.
					binding.dnsSettingsCard.requestFocus();
					return true;
				}
			} else if (id == binding.clearDataCard.getId())
			{
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
				{
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
				{
					TalvoLio.handler.sendEmptyMessage(TalvoLio.LEAVE_SETTINGS);
					return true;
				}
			} else if (id == binding.updateCard.getId())
			{
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_DPAD_DOWN:
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						return true;
					case KeyEvent.KEYCODE_DPAD_LEFT:
						binding.clearDataCard.requestFocus();
						return true;
				}
			} else if (id == binding.dnsSettingsCard.getId())
			{
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_DPAD_DOWN:
						binding.updateCard.requestFocus();
						return true;
					case KeyEvent.KEYCODE_DPAD_LEFT:
						binding.playerSwitchCard.requestFocus();
						return true;
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						return true;
				}
			}
		}
		// Keys not handled above, such as centre or enter on a card, go to the base class.
		return super.onKey(v, keyCode, event);
	}


	@Override
	public void setMenuVisibility(boolean menuVisible)
	{
		if (menuVisible)
		{
			// The profile view is refreshed whenever the page becomes visible.
			showProfileDetails();
		}
		super.setMenuVisibility(menuVisible);
	}

	public void showUpdateDialog(Activity activity)
	{
		// The first activity given is kept; later calls do not replace it.
		if(this.activity == null){
			this.activity = activity;
		}
		if(UpdateIsShow)
			return;

		UpdateInfo.ReleaseBean release = BSUpdate.updateInfo.release;
		Resources resource = activity.getResources();
		String message = resource.getString(R.string.latest_version)
				+ ": "
				+ release.versionName
				+ "\n"
				 + release.changeLog;

		NormalDialog.Builder builder = new NormalDialog.Builder(activity)
				.setTitle(R.string.update_info)
				.setMessage(message);
		// The later button exists only when the installed version code is above
		// incompatibleVersion. Example: code 20 with incompatibleVersion 18 offers later; code 18
		// or lower leaves update-now as the only choice.
		if (BSCF.appVersionCode > BSUpdate.updateInfo.incompatibleVersion)
		{
			builder.positiveText = resource.getString(R.string.update_later);
			builder.positiveListener = (dialog, which) -> {
				dialog.dismiss();
				UpdateIsShow = false;
			};
		}
		builder.negativeText = resource.getString(R.string.update_now);
		// Once the download starts, update-now is disabled, and later is greyed and disabled when
		// present, so the dialog cannot be clicked again mid-download.
		builder.negativeListener = (dialog, which) -> {
				    downloadApk(BSUpdate.updateInfo.release.url, builder, dialog);
					builder.negativeButton.setClickable(false);
					builder.negativeButton.setFocusable(false);
					builder.negativeButton.setFocusableInTouchMode(false);
					if (BSCF.appVersionCode > BSUpdate.updateInfo.incompatibleVersion)
					{
						builder.positiveButton.setTextColor(this.activity.getResources().getColor(R.color.dialog_btn_text));
						builder.positiveButton.setFocusable(false);
						builder.positiveButton.setClickable(false);
						builder.positiveButton.setFocusableInTouchMode(false);
					}
		};
		builder.build().show();

		// Focus goes to update-now so the remote's select key confirms it.
		builder.negativeButton.requestFocus();
		UpdateIsShow = true;
	}

	private void downloadApk(String apkUrl, NormalDialog.Builder builder, DialogInterface dialog){
		// The file name is the URL's last path segment, e.g. ".../app-v2.apk" gives "app-v2.apk";
		// onSuccess rebuilds the same path to install it.
		FileCallback fileCallback = new FileCallback(activity.getExternalFilesDir(null).getAbsolutePath(), apkUrl.substring(apkUrl.lastIndexOf("/") + 1)) {
			@Override
			public void onSuccess(Response<File> response) {
				File apkFile = new File(activity.getExternalFilesDir(null), apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
				dialog.dismiss();
				UpdateIsShow = false;
				startApkInstall(apkFile);
			}

			@Override
			public void downloadProgress(Progress progress) {
				builder.dialogIcon.setVisibility(View.GONE);
				builder.dialogProgress.setVisibility(View.VISIBLE);
				builder.dialogProgress.setMax(100);
				// The fraction runs from 0 to 1 and is scaled to the bar's 0 to 100 range, e.g.
				// 0.42 becomes 42.
				builder.dialogProgress.setProgress((int) (progress.fraction * 100));
				builder.dialogIcon.requestFocus();
			}

			@Override
			public void onError(Response<File> response) {
				TalvoLio.sendShowToastEvent("Download error, retry later!", Toast.LENGTH_SHORT);
				// Later is re-enabled after a failure only when that button was offered.
				if (BSCF.appVersionCode > BSUpdate.updateInfo.incompatibleVersion)
				{
					builder.positiveButton.setTextColor(activity.getResources().getColor(R.color.dialog_btn_text));
					builder.positiveButton.setFocusable(true);
					builder.positiveButton.setClickable(true);
					builder.positiveButton.setFocusableInTouchMode(true);
				}
			}
		};

		GetRequest<File> request = new GetRequest<>(apkUrl);
		// NO_CACHE keeps the downloaded package out of OkGo's cache.
		request.cacheMode(CacheMode.NO_CACHE);
		request.execute(fileCallback);
	}
	private void startApkInstall(File apkFile) {
		Uri apkUri;
		// From Android N, file URIs cannot be passed to other apps, so a FileProvider content URI
		// with a read grant is used; older versions take the plain file URI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // android n7.0
			apkUri = FileProvider.getUriForFile(activity, "com.p2elite.phx5.provider", apkFile);
		} else {
			apkUri = Uri.fromFile(apkFile);
		}
		Intent installIntent = new Intent(Intent.ACTION_VIEW, apkUri);
		installIntent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
		// Sets the data again together with the package MIME type so the system's package
		// installer handles the intent.
		installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		// setFlags replaces all flags, so it has to come before addFlags; in the other order the
		// read grant would be lost.
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(installIntent);
	}

}
