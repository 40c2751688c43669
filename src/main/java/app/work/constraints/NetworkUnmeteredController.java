/*
 * Holds back work that requires an unmetered network while the tracked state is disconnected or
 * metered.
 */
package app.work.constraints;

import app.work.trackers.TrackerHub;

import app.work.model.JobRecord;

import app.work.network.NetworkState;

import app.work.tasks.WorkTaskRunner;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public class NetworkUnmeteredController extends NetworkController {
    public NetworkUnmeteredController(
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
        // From API 30, work asking for TEMPORARILY_UNMETERED is also governed here, under the same
        // rule.
        return (workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && workSpec.constraints.getRequiredNetworkType() == NetworkType.TEMPORARILY_UNMETERED);
    }

    boolean isNetworkConstrained(NetworkState state) {
        // The same check applies on every API level, with no version split.
        return !state.isConnected() || state.isMetered();
    }
}
