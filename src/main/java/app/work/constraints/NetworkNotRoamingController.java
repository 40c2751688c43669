/*
 * Holds back work that requires a non-roaming network until the tracked state is connected and not
 * roaming.
 */
package app.work.constraints;

import app.work.trackers.TrackerHub;

import app.work.model.JobRecord;

import app.work.network.NetworkState;

import app.work.tasks.WorkTaskRunner;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

public class NetworkNotRoamingController extends NetworkController {
    /**
     * Tag under which the pre-API-24 warning is logged.
     */
    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(
            Context context,
            WorkTaskRunner taskRunner) {

        super(TrackerHub.getInstance(context, taskRunner).getNetworkStateTracker());
    }

    @Override
    boolean isConstrained(Object internalType) {
        NetworkState state = (NetworkState) internalType;
        // The tracked value must be a NetworkState, or the cast above throws ClassCastException.
        return isNetworkConstrained(state);
    }

    @Override
    boolean hasConstraint(JobRecord workSpec) {
        // Only work whose required type is exactly NOT_ROAMING is governed here.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    boolean isNetworkConstrained(NetworkState state) {
        // Below API 24 roaming is not checked: the warning is logged on every call, and only
        // connectivity decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().a(TAG,
                    "Not-roaming network constraint is not supported before API 24, only checking " +
                            "for connected state.");
            return !state.isConnected();
        }
        return !state.isConnected() || !state.isNotRoaming();
    }
}
