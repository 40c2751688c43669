/*
 * Holds back work that needs a connected network until the network-state tracker reports a usable
 * connection.
 */
package app.work.constraints;

import app.work.trackers.TrackerHub;

import app.work.model.JobRecord;

import app.work.network.NetworkState;

import app.work.tasks.WorkTaskRunner;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

public class NetworkConnectedController extends NetworkController {

    public NetworkConnectedController(Context context, WorkTaskRunner taskRunner) {
        // Takes the network-state tracker from TrackerHub for the given context and task runner.
        super(TrackerHub.getInstance(context, taskRunner).getNetworkStateTracker());
    }

    @Override
    boolean isConstrained(Object internalType) {
        // The tracked value must be a NetworkState, or this cast throws ClassCastException.
        NetworkState state = (NetworkState) internalType;
        return isNetworkConstrained(state);
    }

    @Override
    boolean hasConstraint(JobRecord workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    boolean isNetworkConstrained(NetworkState state) {
        // From API 26 the network must also be validated; on older versions a connection alone is
        // enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return !state.isConnected() || !state.isValidated();
        }
        return !state.isConnected();
    }
}
