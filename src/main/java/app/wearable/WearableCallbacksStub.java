/*
 * Receives binder transactions on the IWearableCallbacks descriptor and dispatches three of them
 * to overridable callbacks: code 3 to onUpdate, 11 to onStatus and 22 to onResult. Each of the
 * many other listed codes passes its type's CREATOR to o_2.a and then throws what b1_2.v returns,
 * and unlisted codes return false. The three callbacks throw UnsupportedOperationException unless
 * overridden, so a subclass must override each one whose code it expects.
 */
package app.wearable;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.play_billing.b1_2;
import com.google.android.gms.internal.wearable.o_2;

import binder.BinderStub;

public abstract class WearableCallbacksStub extends BinderStub implements ResultCallback {

    /**
     * Passes the IWearableCallbacks descriptor and 5 to BinderStub; WearableListenerStub passes
     * the same 5 with its own descriptor.
     */
    public WearableCallbacksStub() {
        super("com.google.android.gms.wearable.internal.IWearableCallbacks", 5);
    }

    /**
     * Reached from code 11; without an override the throw propagates out of transactForReplyPlain
     * before writeNoException runs.
     */
    @Override
    public void onStatus(Status status) {
        throw new UnsupportedOperationException();
    }

    /**
     * Reached from code 22 with the ResultRecord; the default throw likewise skips
     * writeNoException.
     */
    @Override
    public void onResult(ResultRecord channelImpl) {
        throw new UnsupportedOperationException();
    }

    /**
     * Reached from code 3 with the ResultHolder; a subclass overrides it to accept updates.
     */
    @Override
    public void onUpdate(ResultHolder resultHolder) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns true only for codes 3, 11 and 22, after the callback returns and writeNoException is
     * written; codes with no case, such as 1, 21, 24, 25, 31 to 33, 44, 45 or anything above 48,
     * return false.
     */
    @Override
    public final boolean transactForReplyPlain(int code, Parcel in, Parcel out) {
        switch (code) {
            case 2:
                // This and every other throwing case hands its type's CREATOR to o_2.a before
                // throwing, so no callback runs for these codes.
                o_2.a(in, AlertRecord.CREATOR);
                throw b1_2.v(in);
            case 3: {
                // The cast relies on o_2.a returning a ResultHolder for ResultHolder.CREATOR;
                // o_2.b runs on the parcel before onUpdate is called.
                ResultHolder resultHolder = (ResultHolder) o_2.a(in, ResultHolder.CREATOR);
                o_2.b(in);
                onUpdate(resultHolder);
                out.writeNoException();
                return true;
            }
            case 4:
                o_2.a(in, SettingsViewModel.CREATOR);
                throw b1_2.v(in);
            case 5:
                o_2.a(in, DataHolder.CREATOR);
                throw b1_2.v(in);
            case 6:
                o_2.a(in, VersionParcelable.CREATOR);
                throw b1_2.v(in);
            case 7:
                o_2.a(in, RangeRecord.CREATOR);
                throw b1_2.v(in);
            case 8:
                o_2.a(in, NodeOps.CREATOR);
                throw b1_2.v(in);
            case 9:
                o_2.a(in, ProfileRecord.CREATOR);
                throw b1_2.v(in);
            case 10:
                o_2.a(in, EventRecord.CREATOR);
                throw b1_2.v(in);
            case 11: {
                // Same order as code 3: take the Status, call o_2.b, dispatch, then write no
                // exception.
                Status status = (Status) o_2.a(in, Status.CREATOR);
                o_2.b(in);
                onStatus(status);
                out.writeNoException();
                return true;
            }
            case 12:
                o_2.a(in, BatchRecord.CREATOR);
                throw b1_2.v(in);
            case 13:
                o_2.a(in, ProgressRecord.CREATOR);
                throw b1_2.v(in);
            case 14:
                o_2.a(in, AckParcelable.CREATOR);
                throw b1_2.v(in);
            case 15:
                // Codes 15 and 16 both name PresetRecord.CREATOR.
                o_2.a(in, PresetRecord.CREATOR);
                throw b1_2.v(in);
            case 16:
                o_2.a(in, PresetRecord.CREATOR);
                throw b1_2.v(in);
            case 17:
                o_2.a(in, ActionRecord.CREATOR);
                throw b1_2.v(in);
            case 18:
                o_2.a(in, ScoreRecord.CREATOR);
                throw b1_2.v(in);
            case 19:
                o_2.a(in, StatusRecord.CREATOR);
                throw b1_2.v(in);
            case 20:
                o_2.a(in, VolumeRecord.CREATOR);
                throw b1_2.v(in);
            case 22: {
                // Same order again: the ResultRecord goes to onResult before writeNoException.
                ResultRecord resultRecord = (ResultRecord) o_2.a(in, ResultRecord.CREATOR);
                o_2.b(in);
                onResult(resultRecord);
                out.writeNoException();
                return true;
            }
            case 23:
                o_2.a(in, ItemListParcelable.CREATOR);
                throw b1_2.v(in);
            case 26:
                o_2.a(in, RequestIdParcelable.CREATOR);
                throw b1_2.v(in);
            case 27:
                o_2.a(in, CountRecord.CREATOR);
                throw b1_2.v(in);
            case 28:
                o_2.a(in, ToggleRecord.CREATOR);
                throw b1_2.v(in);
            case 29:
                o_2.a(in, LinkRecord.CREATOR);
                throw b1_2.v(in);
            case 30:
                o_2.a(in, OptionRecord.CREATOR);
                throw b1_2.v(in);
            case 34:
                o_2.a(in, ContentRecord.CREATOR);
                throw b1_2.v(in);
            case 35:
                o_2.a(in, TrackRecord.CREATOR);
                throw b1_2.v(in);
            case 36:
                o_2.a(in, NoticeRecord.CREATOR);
                throw b1_2.v(in);
            case 37:
                o_2.a(in, ImageRecord.CREATOR);
                throw b1_2.v(in);
            case 38:
                o_2.a(in, HeartbeatParcelable.CREATOR);
                throw b1_2.v(in);
            case 39:
                o_2.a(in, NamedIdRecord.CREATOR);
                throw b1_2.v(in);
            case 40:
                o_2.a(in, GroupRecord.CREATOR);
                throw b1_2.v(in);
            case 41:
                o_2.a(in, ThemeParcelable.CREATOR);
                throw b1_2.v(in);
            case 42:
                o_2.a(in, SliceRecord.CREATOR);
                throw b1_2.v(in);
            case 43:
                o_2.a(in, FlagRecord.CREATOR);
                throw b1_2.v(in);
            case 46:
                o_2.a(in, DefaultRecord.CREATOR);
                throw b1_2.v(in);
            case 47:
                o_2.a(in, PayloadRecord.CREATOR);
                throw b1_2.v(in);
            case 48:
                o_2.a(in, ShareRecord.CREATOR);
                throw b1_2.v(in);
            default:
                return false;
        }
    }
}
