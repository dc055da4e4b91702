/*
 * Client-side helpers for calling a remote binder object. A request parcel is obtained and stamped
 * with the interface descriptor, the caller writes its arguments, and then one transact helper
 * sends it. Every transact helper recycles the request parcel it is given, so callers must not
 * reuse it afterwards. Synchronous helpers call readException so that errors reported by the
 * remote side surface here, and those that return a reply leave recycling it to the caller.
 * One-way helpers send with flag 1 and get no reply. Several switches read the type tag, but each
 * branch does the same work.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
    /**
     * Tag read by the switches below; no branch behaves differently for any value.
     */
    public final int type;
    public final IBinder remote;
    /**
     * Interface token written at the head of every request parcel built here.
     */
    public final String descriptor;

    public BinderProxy(IBinder remote, String descriptor, int type) {
        this.type = type;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * Returns the wrapped binder whatever the type tag is.
     */
    @Override
    public final IBinder asBinder() {
        switch (type) {
            case 0:
                return remote;
            case 1:
                return remote;
            case 2:
                return remote;
            case 3:
                return remote;
            case 4:
                return remote;
            case 5:
                return remote;
            case 6:
                return remote;
            default:
                return remote;
        }
    }

    /**
     * Synchronous call with no result: both parcels are recycled in all cases, and any throwable,
     * including a checked RemoteException, is rethrown unchecked, so this method declares nothing.
     */
    public void transactVoid(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            rethrowUnchecked(t);
        }
    }

    /**
     * Builds a fresh request that already carries the descriptor token; the receiving side reads
     * that token first, so arguments must be written after it.
     */
    public Parcel newRequestParcel() {
        switch (type) {
            case 1:
                {
                    Parcel request = Parcel.obtain();
                    request.writeInterfaceToken(descriptor);
                    return request;
                }
            case 2:
                {
                    Parcel request = Parcel.obtain();
                    request.writeInterfaceToken(descriptor);
                    return request;
                }
            case 3:
                {
                    Parcel request = Parcel.obtain();
                    request.writeInterfaceToken(descriptor);
                    return request;
                }
            case 4:
                {
                    Parcel request = Parcel.obtain();
                    request.writeInterfaceToken(descriptor);
                    return request;
                }
            default:
                {
                    Parcel request = Parcel.obtain();
                    request.writeInterfaceToken(descriptor);
                    return request;
                }
        }
    }

    /**
     * Returns the reply positioned after the exception header; the caller owns it and must recycle
     * it. A RuntimeException, such as one readException raises for a remote error, recycles the
     * reply before propagating.
     */
    public Parcel transactForReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request is recycled on success and on failure alike.
            data.recycle();
        }
        return reply;
    }

    /**
     * Same contract as transactVoid; type 3 and all other types run identical code.
     */
    public void transactVoidOnType(int code, Parcel data) {
        try {
            switch (type) {
                case 3:
                    {
                        Parcel reply = Parcel.obtain();
                        try {
                            remote.transact(code, data, reply, 0);
                            reply.readException();
                        } finally {
                            data.recycle();
                            reply.recycle();
                        }
                        return;
                    }
                default:
                    {
                        Parcel reply = Parcel.obtain();
                        try {
                            remote.transact(code, data, reply, 0);
                            reply.readException();
                        } finally {
                            data.recycle();
                            reply.recycle();
                        }
                        return;
                    }
            }
        } catch (Throwable t) {
            rethrowUnchecked(t);
        }
    }

    /**
     * Flag 1 is FLAG_ONEWAY: the call returns without waiting, so there is no reply parcel and no
     * remote exception to read; failures are rethrown unchecked.
     */
    public void transactOneWay(int code, Parcel data) {
        try {
            try {
                remote.transact(code, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Throwable t) {
            rethrowUnchecked(t);
        }
    }

    /**
     * One-way send with the fixed transaction code 2; unlike transactOneWay, it lets a
     * RemoteException propagate as declared.
     */
    public void sendOneWay(Parcel data) throws RemoteException {
        try {
            remote.transact(2, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    /**
     * Same steps and ownership rules as transactForReply.
     */
    public Parcel transactForReplyChecked(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * Synchronous call with no result that, unlike transactVoid, lets RemoteException propagate as
     * declared; both parcels are always recycled.
     */
    public void transactVoidStrict(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Builds the same parcel as newRequestParcel, without the type switch.
     */
    public Parcel newRequestParcelPlain() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    /**
     * Both branches match transactForReply: the caller recycles the returned reply.
     */
    public Parcel transactForReplySwitched(int code, Parcel data) throws RemoteException {
        switch (type) {
            case 5:
                {
                    Parcel reply = Parcel.obtain();
                    try {
                        remote.transact(code, data, reply, 0);
                        reply.readException();
                    } catch (RuntimeException e) {
                        reply.recycle();
                        throw e;
                    } finally {
                        data.recycle();
                    }
                    return reply;
                }
            default:
                {
                    Parcel reply = Parcel.obtain();
                    try {
                        remote.transact(code, data, reply, 0);
                        reply.readException();
                    } catch (RuntimeException e) {
                        reply.recycle();
                        throw e;
                    } finally {
                        data.recycle();
                    }
                    return reply;
                }
        }
    }

    /**
     * Both branches match transactVoidStrict.
     */
    public void transactVoidSwitched(int code, Parcel data) throws RemoteException {
        switch (type) {
            case 5:
                {
                    Parcel reply = Parcel.obtain();
                    try {
                        remote.transact(code, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    return;
                }
            default:
                {
                    Parcel reply = Parcel.obtain();
                    try {
                        remote.transact(code, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    return;
                }
        }
    }

    /**
     * Identical steps to transactForReply.
     */
    public Parcel transactForReplyPlain(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /**
     * Reply-returning call that declares no checked exceptions: any throwable that escapes the
     * inner block, after that block's reply and request cleanup, is rethrown unchecked.
     */
    public Parcel transactForReplyGuarded(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            return reply;
        } catch (Throwable t) {
            // rethrowUnchecked never returns normally; this throw only tells the compiler that the
            // path ends here.
            throw rethrowUnchecked(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable,
        // RemoteException included, is thrown as it is, while callers see only the inferred
        // unchecked type.
        throw (T) t;
    }
}
