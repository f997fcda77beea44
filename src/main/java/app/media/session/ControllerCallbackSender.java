/*
 * Each send method packs its arguments into a pooled Parcel in a fixed order: the interface token,
 * usually a sequence number, then ints or bundles. It then fires one transaction code at the
 * controller's binder and recycles the parcel. The two fields are the only state: controller
 * supplies the binder after a cast to MediaControllerProxy, and interfaceVersion picks between the
 * two player-state transactions. equals and hashCode compare the underlying binder, so senders for
 * the same remote end match in hash-based collections.
 */
package app.media.session;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.media3.common.Player;

import app.util.BundleParcelUtil;
import app.util.ConnectionUtil;
import app.util.Preconditions;

import java.util.Objects;

// Forwards controller callbacks to a remote IMediaController as one-way Binder transactions.
public final class ControllerCallbackSender implements MediaController {

	/**
	 * Written first in every parcel, as Binder interface tokens are, so the receiving side can
	 * check that the caller targets this interface.
	 */
	private static final String DESCRIPTOR = "androidx.media3.session.IMediaController";

	public final MediaControllerBinder controller;
	/**
	 * Must be non-zero for sendPlayerState, which sends code 3013 from version 2 up and code 3007
	 * below that.
	 */
	public final int interfaceVersion;
	@Override
	public final void sendStateBundle(int seq, SessionResultBuilder state, boolean showLegacy, boolean showDebug, int nativeVersion) throws RemoteException {
		// The flags are applied to the builder before it is serialized for the remote
		// nativeVersion.
		Bundle payload = state.setFlags(showLegacy, showDebug).toBundle(nativeVersion);
		MediaControllerProxy proxy = (MediaControllerProxy) controller;
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeInterfaceToken(DESCRIPTOR);
			parcel.writeInt(seq);
			BundleParcelUtil.writeBundle(parcel, payload);
			// Flag 1 is IBinder.FLAG_ONEWAY: transact returns without waiting for the remote side,
			// which is why no reply parcel is passed.
			proxy.binder.transact(3008, parcel, null, 1);
		} finally {
			// Recycling in finally returns the parcel to the pool even when transact throws
			// RemoteException.
			parcel.recycle();
		}
	}

	public ControllerCallbackSender(MediaControllerBinder controller, int interfaceVersion) {
		this.controller = controller;
		this.interfaceVersion = interfaceVersion;
	}

	@Override
	public final void sendThreeInts(int seq, int a, int b) throws RemoteException {
		MediaControllerProxy proxy = (MediaControllerProxy) controller;
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeInterfaceToken(DESCRIPTOR);
			parcel.writeInt(seq);
			parcel.writeInt(a);
			parcel.writeInt(b);
			proxy.binder.transact(3018, parcel, null, 1);
		} finally {
			parcel.recycle();
		}
	}

	@Override
	public final void sendSessionInfo(int seq, SessionInfo info) throws RemoteException {
		Bundle payload = new Bundle();
		payload.putInt(SessionInfo.KEY_CODE, info.code);
		payload.putBundle(SessionInfo.KEY_EXTRAS, info.extras);
		payload.putLong(SessionInfo.KEY_TIMESTAMP, info.timestamp);
		BundleSource source = info.positionSource;
		// A null positionSource leaves the key out, so the receiver finds it absent rather than
		// empty.
		if (source != null) {
			payload.putBundle(SessionInfo.KEY_POSITION_SOURCE, source.toBundle());
		}
		MediaControllerProxy proxy = (MediaControllerProxy) controller;
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeInterfaceToken(DESCRIPTOR);
			parcel.writeInt(seq);
			BundleParcelUtil.writeBundle(parcel, payload);
			proxy.binder.transact(3002, parcel, null, 1);
		} finally {
			parcel.recycle();
		}
	}

	@Override
	public final void sendConnectionResult(int seq, SessionCommand availableSessionCommands) throws RemoteException {
		Bundle commands = availableSessionCommands.toBundle();
		// The second bundle is always Bundle.EMPTY; only the session commands carry data.
		Bundle playerCommands = Bundle.EMPTY;
		MediaControllerProxy proxy = (MediaControllerProxy) controller;
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeInterfaceToken(DESCRIPTOR);
			parcel.writeInt(seq);
			BundleParcelUtil.writeBundle(parcel, commands);
			BundleParcelUtil.writeBundle(parcel, playerCommands);
			proxy.binder.transact(3005, parcel, null, 1);
		} finally {
			parcel.recycle();
		}
	}

	@Override
	public final void sendPositionInfo(int seq, PositionInfo info) throws RemoteException {
		Bundle payload = new Bundle();
		payload.putInt(PositionInfo.KEY_ITEM_INDEX, info.mediaItemIndex);
		payload.putLong(PositionInfo.KEY_POSITION_MS, info.positionMs);
		BundleSource source = info.bundleSource;
		// bundleSource is dereferenced without a check, so it must be non-null here.
		payload.putBundle(PositionInfo.KEY_BUNDLE, source.toBundle());
		// The reason is always written as 4, whatever info holds.
		payload.putInt(PositionInfo.KEY_REASON, 4);
		MediaControllerProxy proxy = (MediaControllerProxy) controller;
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeInterfaceToken(DESCRIPTOR);
			parcel.writeInt(seq);
			BundleParcelUtil.writeBundle(parcel, payload);
			proxy.binder.transact(3003, parcel, null, 1);
		} finally {
			parcel.recycle();
		}
	}

	@Override
	public final void sendPlayerState(int seq, PlayerStateSource source, Player.Commands commands, boolean isPlaying, boolean changedStateIsSufficient) throws RemoteException {
		int interfaceVersion = this.interfaceVersion;
		// checkArgument is given interfaceVersion != 0 before either branch and before any parcel
		// is obtained.
		Preconditions.checkArgument(interfaceVersion != 0);
		// False only when isPlaying is false and commands.contains(17) is true; for example, not playing
		// with contains(17) true gives false.
		boolean hasTimeline = (!isPlaying && commands.contains(17)) ? false : true;
		// True when changedStateIsSufficient is set or commands.contains(30) is false.
		boolean hasSpeed = (changedStateIsSufficient || !commands.contains(30)) ? true : false;
		MediaControllerBinder controller = this.controller;
		// Example: interfaceVersion 3 takes this branch and sends both flags in a second bundle
		// under code 3013, while interfaceVersion 1 falls through to code 3007.
		if (interfaceVersion >= 2) {
			Bundle bundle = source.build(commands, isPlaying, changedStateIsSufficient).toBundle(interfaceVersion);
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean(PlayerStateKeys.KEY_TIMELINE, hasTimeline);
			bundle2.putBoolean(PlayerStateKeys.KEY_PLAYBACK, hasSpeed);
			MediaControllerProxy proxy = (MediaControllerProxy) controller;
			Parcel parcel = Parcel.obtain();
			try {
				parcel.writeInterfaceToken(DESCRIPTOR);
				parcel.writeInt(seq);
				BundleParcelUtil.writeBundle(parcel, bundle);
				BundleParcelUtil.writeBundle(parcel, bundle2);
				proxy.binder.transact(3013, parcel, null, 1);
				// The finally block still recycles the parcel before this return completes.
				return;
			} finally {
				parcel.recycle();
			}
		}
		// Older interface versions take the timeline flag as a plain int instead of a second bundle.
		Bundle bundle = source.build(commands, isPlaying, true).toBundle(interfaceVersion);
		MediaControllerProxy proxy = (MediaControllerProxy) controller;
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeInterfaceToken(DESCRIPTOR);
			parcel.writeInt(seq);
			BundleParcelUtil.writeBundle(parcel, bundle);
			parcel.writeInt(hasTimeline ? 1 : 0);
			proxy.binder.transact(3007, parcel, null, 1);
		} finally {
			parcel.recycle();
		}
	}

	@Override
	public final void sendAvailableCommands(int seq, Player.Commands commands) throws RemoteException {
		Bundle payload = commands.toBundle();
		MediaControllerProxy proxy = (MediaControllerProxy) controller;
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeInterfaceToken(DESCRIPTOR);
			parcel.writeInt(seq);
			BundleParcelUtil.writeBundle(parcel, payload);
			proxy.binder.transact(3009, parcel, null, 1);
		} finally {
			parcel.recycle();
		}
	}

	@Override
	public final void sendIntCommand(int injectedKeyEvent) throws RemoteException {
		MediaControllerProxy proxy = (MediaControllerProxy) controller;
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeInterfaceToken(DESCRIPTOR);
			parcel.writeInt(injectedKeyEvent);
			proxy.binder.transact(3011, parcel, null, 1);
		} finally {
			parcel.recycle();
		}
	}

	@Override
	public final void release() {
		// Delegates to ConnectionUtil.unbind with the controller and leaves the sender's fields as
		// they are.
		ConnectionUtil.unbind(this.controller);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses a getClass comparison instead of instanceof, so only an exact
		// ControllerCallbackSender can match.
		if (obj == null || obj.getClass() != ControllerCallbackSender.class) {
			return false;
		}
		ControllerCallbackSender other = (ControllerCallbackSender) obj;
		// Equality rests on the binder from asBinder, not on the proxy object, so two senders
		// wrapping different proxies for the same binder are equal.
		return Objects.equals(((MediaControllerProxy) controller).asBinder(), ((MediaControllerProxy) other.controller).asBinder());
	}

	@Override
	public final int hashCode() {
		// Hashes the same binder that equals compares, so equal senders give equal hash codes.
		return Objects.hash(((MediaControllerProxy) controller).asBinder());
	}
}
