/*
 * Runs one of fifteen numbered deferred actions, or a default one, chosen by an int selector. Each
 * action reads the owner and three untyped argument slots through casts that must match that
 * selector, so a mismatched slot fails with ClassCastException when run() executes, not when the
 * task is built. The general constructor leaves that matching to the caller. The three typed
 * constructors fix types 8, 6 and 10 and put their arguments in the slots those cases read. The
 * actions cover load notification, event scheduling on a transport backend, writing user metadata,
 * connection bookkeeping and media session controller requests, many of them gated by
 * PermissionManager checks or by whether the session is released.
 */
package app.dispatch2;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.telnotec.sdk.inappmessaging.display.InAppMessagingDisplay;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import org.json.JSONObject;

import app.access.PermissionManager;
import app.actions.ActionRunnable;
import app.callbacks.ActionTask;
import app.callbacks.CallbackDispatcher;
import app.callbacks.LoadHolder;
import app.collect.ItemList;
import app.common.FutureChains;
import app.common.ResultConsumer;
import app.common.Util;
import app.crash.UserDataHolder;
import app.events.PendingEvent;
import app.futures.ChainedFuture;
import app.futures.ControllerFuture;
import app.futures.DirectExecutor;
import app.futures.PendingFuture;
import app.futures.ResultFuture;
import app.io.IoUtils;
import app.media.BundleControllerPolicy;
import app.media.ChainedCallback;
import app.media.ClientHolder;
import app.media.ConnectFuture;
import app.media.ConnectedCallback;
import app.media.ConnectionInfo;
import app.media.ConnectionListener;
import app.media.ConnectionParams;
import app.media.ControllerInfo;
import app.media.ControllerKey;
import app.media.ControllerPeer;
import app.media.ControllerRecord;
import app.media.ControllerSession;
import app.media.ControllerStub;
import app.media.ErrorCallback;
import app.media.MediaResult;
import app.media.MediaSessionImpl;
import app.media.MediaUtils;
import app.media.ParcelableWrapper;
import app.media.PlaybackRequest;
import app.media.PlayerWrapper;
import app.media.SessionCallbacks;
import app.media.SessionCompatImpl;
import app.media.SessionListener;
import app.media.SessionPolicy;
import app.media.SessionResult;
import app.media.SessionService;
import app.media.SessionStub;
import app.media.SessionToken;
import app.media.SupplierCallback;
import app.metadata.MetadataJson;
import app.metadata.MetadataStore;
import app.results.ResultSink;
import app.results.ResultSinkWrapper;
import app.sequence.SequenceTracker;
import app.sync.CompletionSignal;
import app.transport.EventRecord;
import app.transport.SendContext;
import app.transport.api.ScheduleCallback;
import app.transport.backend.Backend;
import app.transport.backends.DefaultBackend;
import app.transport.persistence.EventStoreImpl;
import app.transport.scheduling.EventScheduler;
import app.transport.store.EventStore;
import app.work.SessionSetupTask;

/**
 * Runs one of several deferred actions; {@code type} selects the action and
 * the meaning of the owner and the three arguments.
 */
public final class BackgroundTask implements Runnable {

    /**
     * Stores the slots as given, so the caller must pick arguments whose types match what the
     * chosen case casts them to. For example, type 2 needs an EventScheduler owner, then a
     * SendContext, a ScheduleCallback and an EventRecord.
     */
    public BackgroundTask(Object owner, Object arg1, Object arg2, Object arg3, int type) {
        this.type = type;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Fixed to type 8: arg1 is the request string, arg2 the ControllerInfo checked by
     * isRequestAllowed, and arg3 the sink that is cancelled on refusal.
     */
    public BackgroundTask(MediaSessionImpl owner, String arg1, ControllerInfo arg2, ResultSinkWrapper arg3, Bundle bundle) {
        this.type = 8;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Fixed to type 6: arg1 is the controller, arg2 the result sink and arg3 the Bundle that is
     * converted before onControllerRequest.
     */
    public BackgroundTask(MediaSessionImpl owner, ControllerInfo arg1, ResultSinkWrapper arg2, String command, Bundle arg3) {
        this.type = 6;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Fixed to type 10: the String, Bundle and PlayerWrapper go into arg1, arg2 and arg3, and case
     * 10 passes them to SessionSetupTask in the order player, string, bundle.
     */
    public BackgroundTask(SessionService owner, SessionListener listener, String arg1, Bundle arg2, PlayerWrapper arg3) {
        this.type = 10;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

	@Override
	public final void run() {
			switch (this.type) {
				case 0 : {
					// The load index comes from the holder, while arg1 supplies the listener, arg2
					// the chunk and arg3 the context.
					LoadHolder wrapper = (LoadHolder) this.owner;
					int token = wrapper.index;
					Context3 context = (Context3) this.arg3;
					((LoadListener) this.arg1).onLoadStarted(token, (Chunk) this.arg2, context);
					break;
				}
				case 1 : {
					// The owner, the Activity in arg1, and arg2 and arg3 are passed unchanged to
					// the static InAppMessagingDisplay.d call.
					com.telnotec.sdk.inappmessaging.display.a_2 a4 = (com.telnotec.sdk.inappmessaging.display.a_2) this.arg2;
					CallbackDispatcher cb = (CallbackDispatcher) this.arg3;
					InAppMessagingDisplay.d((InAppMessagingDisplay) this.owner, (Activity) this.arg1, a4, cb);
					break;
				}
				case 2 : {
					SendContext sendContext = (SendContext) this.arg1;
					String backendName = sendContext.backendName;
					ScheduleCallback callback = (ScheduleCallback) this.arg2;
					EventRecord event = (EventRecord) this.arg3;
					EventScheduler scheduler = (EventScheduler) this.owner;
					Logger logger = EventScheduler.LOGGER;
					// Any exception thrown inside this block, such as one from decorate or
					// runGuarded, is logged and passed to the callback instead of escaping run().
					try {
						Backend backend = scheduler.registry.get(backendName);
						// An unknown backend name is reported through the callback as an
						// IllegalArgumentException, and nothing is decorated or stored.
						if (backend == null) {
							String message = "Transport backend '" + backendName + "' is not registered";
							logger.warning(message);
							callback.onScheduled(new IllegalArgumentException(message));
						} else {
							EventRecord decorated = ((DefaultBackend) backend).decorate(event);
							EventStore store = scheduler.store;
							// The decorated record is wrapped in an ActionTask of type 5 and run
							// through the store's runGuarded. The callback receives null, meaning
							// no error, only after runGuarded returns.
							ActionTask action = new ActionTask(scheduler, sendContext, decorated, 5);
							((EventStoreImpl) store).runGuarded(action);
							callback.onScheduled(null);
						}
					} catch (Exception e) {
						logger.warning("Error scheduling event " + e.getMessage());
						callback.onScheduled(e);
					}
					break;
				}
				case 3 : {
					UserDataHolder n = (UserDataHolder) this.owner;
					String t_1 = (String) ((AtomicMarkableReference) n.userIdRef).getReference();
					String mdstr = (String) this.arg1;
					MetadataStore mdStore = (MetadataStore) n.store;
					// The user-data file is written only when the user id reference holds a
					// non-null value. A write failure is only logged, and the keys and entries
					// below are still written.
					if (t_1 != null) {
						String userId = (String) ((AtomicMarkableReference) n.userIdRef).getReference();
						File file = mdStore.files.getSessionFile(mdstr, "user-data");
						BufferedWriter writer = null;
						try {
							JSONObject object = new MetadataJson();
							object.put("userId", userId);
							String json = object.toString();
							writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file),
									MetadataStore.CHARSET));
							writer.write(json);
							writer.flush();
						} catch (Exception e) {
							Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
						} finally {
							// Runs whether or not the write succeeded, so a writer that was opened
							// is released on both paths.
							IoUtils.closeQuietly(writer, "Failed to close user metadata file.");
						}
					}
					Map<String, String> map = (Map<String, String>) this.arg2;
					// An empty map or list causes no write call, so this task changes nothing in
					// the store for that collection.
					if (!map.isEmpty()) {
						mdStore.writeKeys(mdstr, map, false);
					}
					List<String> list = (List<String>) this.arg3;
					if (!list.isEmpty()) {
						mdStore.writeEntries(mdstr, list);
					}
					break;
				}
				case 4 : {
					PermissionManager permissionManager = (PermissionManager) this.owner;
					AtomicBoolean waitingToMakeActiveConnection = (AtomicBoolean) this.arg1;
					ConnectionListener aj = (ConnectionListener) this.arg2;
					AtomicBoolean isConnectionActive = (AtomicBoolean) this.arg3;
					// Holding the manager's lock keeps the flag test and the resulting action
					// together with respect to other code synchronizing on that lock. When no
					// active connection is being waited for, the listener is registered; otherwise
					// the active flag is raised.
					synchronized(permissionManager.lock)
					{
						if (!waitingToMakeActiveConnection.get())
							permissionManager.register(
								aj);
						else
							isConnectionActive.set(true);
					}
					break;
				}
				case 5 : {
					MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.owner;
					PermissionManager permissionManager = mediaSessionImpl.permissionManager;
					ControllerInfo controllerInfo = (ControllerInfo) this.arg1;
					// Command code 50001 must be allowed for the controller; otherwise the task
					// does nothing and reports no result.
					if (permissionManager.isCommandAllowed(controllerInfo, 50001)) {
						SessionCompatImpl compatImpl = mediaSessionImpl.compatImpl;
						MediaResult mediaresult = MediaUtils.fromBundle(
							compatImpl.context, (Bundle) this.arg2);
						compatImpl.handleRequest(controllerInfo,
                            (String) this.arg3, mediaresult);
					} 
					break;
				}
				case 6 : {
					MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.owner;
					ControllerInfo controllerInfo = (ControllerInfo) this.arg1;
					ResultSink asyncResult = (ResultSinkWrapper) this.arg2;
					Bundle args = (Bundle) this.arg3;
					PermissionManager p = mediaSessionImpl.permissionManager;
					// If command 50005 is refused, the sink is completed with null.
					if (!p.isCommandAllowed(controllerInfo, 50005)) {
						asyncResult.setResult(null);
					} else {
						ControllerPeer c1 = controllerInfo.peer;
						// The controller must have a peer. That peer is treated as a ClientHolder,
						// and a PendingEvent is queued under the holder's own lock before the
						// session is notified.
						Util.checkNotNull(c1);
						ClientHolder c = (ClientHolder) c1;
						
						synchronized (c.lock)
						{
							c.pending.add(new PendingEvent());
						}
						MediaUtils.fromBundle(
							mediaSessionImpl.compatImpl.context, args);
						mediaSessionImpl.compatImpl.onControllerRequest(
							controllerInfo
						);
					}
					break;
				}
				case 7 : {
					MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.owner;
					PermissionManager permissionManager = mediaSessionImpl.permissionManager;
					ControllerInfo controllerInfo = (ControllerInfo) this.arg1;
					// Command 50004 gates the request, and a refusal completes the sink with null.
					boolean allowed = permissionManager.isCommandAllowed(controllerInfo, 50004);
					ResultSink asyncResult = (ResultSink) this.arg2;
					if (!allowed) {
						asyncResult.setResult(null);
					} else {
						SessionCompatImpl sessionCompatImpl = mediaSessionImpl.compatImpl;
						// The controller is resolved first, and the resolved info is passed to the
						// session callback together with the request string from arg3.
						ControllerInfo controllerInfo1 = sessionCompatImpl.resolveController(
							controllerInfo);
						PendingFuture connectFuture =
								sessionCompatImpl.sessionCallback.onRequest(
										sessionCompatImpl.session,
										controllerInfo1,
										(String) this.arg3);
						connectFuture.addListener(
								new ConnectedCallback(
										sessionCompatImpl, connectFuture, 0),
								new ErrorCallback(sessionCompatImpl, 0));
						// The callback's future is chained through a SupplierCallback. Once the
						// chained future completes, ChainedCallback passes its outcome to the
						// result sink.
						ChainedFuture sessionFuture =
								FutureChains.chain(
										connectFuture,
										new SupplierCallback(mediaSessionImpl, 0));
						sessionFuture.addListener(
								new ChainedCallback(sessionFuture, asyncResult, 1),
								DirectExecutor.INSTANCE);
					}
					break;
				}
				case 8 : {
					MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.owner;
					Bundle extras = Bundle.EMPTY;
					// The extras are always empty, and the request string comes from arg1.
					PlaybackRequest request = new PlaybackRequest(
                        extras,
                        (String) this.arg1
                    );
					ControllerInfo controllerInfo = (ControllerInfo) this.arg2;
					boolean allowed = mediaSessionImpl.permissionManager.isRequestAllowed(controllerInfo, request);
					ResultSink asyncResult = (ResultSinkWrapper) this.arg3;
					// Unlike types 6 and 7, a refused request cancels the sink instead of
					// completing it with null.
					if (!allowed) {
						asyncResult.cancel();
					} else {
						SessionCompatImpl sessionCompatImpl = mediaSessionImpl.compatImpl;
						ControllerFuture future =
								sessionCompatImpl.prepareController(controllerInfo);
						// When the controller future completes, an ActionRunnable of type 5
						// receives that future and the sink.
						future.addListener(
							new ActionRunnable(
									5,
									future,
									asyncResult),
							DirectExecutor.INSTANCE);
					}
					break;
				}
				case 9 : {
					SessionCompatImpl sessionCompatImpl = (SessionCompatImpl) this.owner;
					SessionResult result = (SessionResult) SessionCompatImpl.peekResult((PendingFuture) this.arg1);
					// The key is recorded only when the result is missing or its code is non-zero.
					// For example, code 0 records nothing, while no result or code 1 records the
					// key in both controllerRequests and requestTracker.
					if (result == null || result.resultCode != 0) {
						ControllerInfo controllerInfo = (ControllerInfo) this.arg2;
						ControllerPeer c0 = controllerInfo.peer;
						com.google.common.collect.a_2 requests = sessionCompatImpl.controllerRequests;
						String requestKey = (String) this.arg3;
						requests.b(requestKey, controllerInfo);
						sessionCompatImpl.requestTracker.record(c0, requestKey);
					}
					break;
				}
				case 10 : {
					SessionService sessonService = (SessionService) this.owner;
					// The setup task is handed to the service's executor, so the session is set up
					// on that executor rather than on the thread running this task.
					SessionSetupTask mediaSessionRunnable = new SessionSetupTask(sessonService,
							(PlayerWrapper) this.arg3,
							(String) this.arg1,
							(Bundle) this.arg2
						);
					sessonService.executor.execute(mediaSessionRunnable);
					break;
				}
				case 11 : {
					ResultFuture connectFuture = (ConnectFuture) this.arg1;
					ControllerSession controllerSession = (ControllerSession) this.arg2;
					ControllerKey controllerKey = (ControllerKey) this.arg3;
					SessionService sessonService = (SessionService) this.owner;
					try {
						// A zero timeout means the connect future must already be complete. If it
						// is not, the TimeoutException sends the key to onConnectionFailed, as do
						// cancellation, execution failure and interruption.
						PlayerWrapper player2 = (PlayerWrapper) connectFuture.get(0L, TimeUnit.MILLISECONDS);
						PlayerWrapper existingPlayer2 = sessonService.findPlayer(controllerKey);
						// An existing player that still has content and is not in state 1 keeps its owner.
						boolean isServiceActive = existingPlayer2 != null
                            && !existingPlayer2.getQueue().isEmpty()
                            && existingPlayer2.getPlaybackState() != 1;
						if (isServiceActive) {	
							ControllerKey sessionKey = controllerSession.key;
							controllerSession.registry.markOwner(sessionKey, false);
						}
						// The new player is attached in either case; the owner mark changes only
						// when the existing player is active.
						player2.attach(controllerSession);						
					}
					catch(CancellationException | ExecutionException | InterruptedException | TimeoutException e)
					{
						sessonService.listener.onConnectionFailed(controllerKey);
					}
					break;
				}
				case 12 : {
					MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.owner;
					ControllerInfo controllerInfo = (ControllerInfo) this.arg2;
					// The connection params are stored before the signal opens, so a thread
					// waiting on the signal finds them already set in the reference.
					ConnectionParams sessionInfo = mediaSessionImpl.callback.onConnect(controllerInfo);
					AtomicReference<ConnectionParams> sessionRef = (AtomicReference<ConnectionParams>) this.arg1;
					sessionRef.set(sessionInfo);
					CompletionSignal signal = (CompletionSignal) this.arg3;
					signal.open();
					break;
				}
				case 13 : {
					ControllerInfo controllerInfo = (ControllerInfo) this.arg1;
					SessionCompatImpl sessionCompatImpl = (SessionCompatImpl) this.arg2;
					ControllerStub controllerStub = (ControllerStub) this.arg3;
					SessionStub sessionStub = (SessionStub) this.owner;
					PermissionManager permissionManager = sessionStub.manager;
					// The controller is told to disconnect unless the connection was delivered.
					boolean connected = false;
					try {
						// The controller leaves the pending set before anything else, so it is
						// removed even when the session is released or the connection fails.
						sessionStub.pendingControllers.remove(controllerInfo);
						if (!sessionCompatImpl.isReleased()) {
							ControllerRecord controllerRecord = (ControllerRecord) controllerInfo.peer;
							Util.checkNotNull(controllerRecord);
							IBinder controllerBinder = controllerRecord.binderCallback.asBinder();
							ConnectionParams connectionParams = sessionCompatImpl.getConnectionParams(controllerInfo);
							// A repeated request is only logged; the controller is still added
							// again with the current commands.
							if (permissionManager.isConnected(controllerInfo)) {
								Util.logWarning(
									"MediaSessionStub",
										"Controller "
												+ controllerInfo
												+ " has sent connection request multiple times");
							}
							permissionManager.addController(
									controllerBinder,
									controllerInfo,
									connectionParams.sessionCommands,
									connectionParams.playerCommands);
							SequenceTracker controllerState = permissionManager.getTracker(controllerInfo);
							// If no tracker exists after addController, the handshake stops here
							// and the finally block disconnects the controller.
							if (controllerState == null) {
								Util.logWarning("MediaSessionStub",
										"Ignoring connection request from unknown controller info");
							} else {
								SessionToken sessionToken = sessionCompatImpl.token;
								SessionPolicy sessionPolicy = sessionStub.createPolicy(sessionToken.getCommandSet());
								ItemList semSessionToken = connectionParams.items;
								// Items from the connection params take precedence; the session's
								// default items are used only when those items are null.
								ConnectionInfo connectionInfo = new ConnectionInfo(
											1003001300,
											2,
											sessionStub,
											sessionCompatImpl.sessionActivity,
											semSessionToken == null ? sessionCompatImpl.defaultItems : semSessionToken,
											connectionParams.sessionCommands,
											connectionParams.playerCommands,
											sessionToken.getCapabilities(),
											sessionCompatImpl.compatSession.compatToken.toBundle(),
											Bundle.EMPTY,
											sessionPolicy);
								// Release is checked again right before delivery. A released
								// session skips onConnected, and the controller is then
								// disconnected.
								if (!sessionCompatImpl.isReleased()) {
									try {
										// The sequence number is taken before sending, so it is
										// used up even if onConnected throws.
										int seq = controllerState.nextSequence();
										Bundle bundle;
										// A stub implementing BundleControllerPolicy receives the
										// ConnectionInfo wrapped and stored with Util.putBinder
										// under BUNDLE_KEY. Every other stub gets a bundle built
										// for the controller's version.
										if (controllerStub instanceof BundleControllerPolicy)
											{
												bundle = new Bundle();
												ParcelableWrapper pcWrapper = new ParcelableWrapper(connectionInfo);
												Util.putBinder(bundle, ConnectionInfo.BUNDLE_KEY, pcWrapper);
											}
										else
											bundle = connectionInfo.toBundle(controllerInfo.version);
										controllerStub.onConnected(seq, bundle);
										connected = true;
									} catch (RemoteException e) {
										// Not connected; handled in the finally block.
									}
								}
							}
						}
					} finally {
						// This runs on every path where onConnected was not reached or threw
						// RemoteException, including a released session and an unknown controller.
						// A RemoteException from onDisconnected itself is ignored.
						if (!connected) {
							try {
								controllerStub.onDisconnected();
							} catch (RemoteException
									ignored) {
							}
						}
					}
					break;
				}
				case 14 : {
					ResultConsumer consumer = (ResultConsumer) this.arg2;
					PendingFuture result = (PendingFuture) this.arg3;
					// A released session completes the future with null without calling the
					// consumer. Otherwise, any Throwable from the consumer fails the future
					// instead of escaping run().
					boolean canceled = ((SessionCompatImpl) this.owner).isReleased();
					ResultFuture resultFuture = (ChainedFuture) this.arg1;
					if (canceled)
					{
						resultFuture.set(null);
					}
					else
					{
						try {
							consumer.accept(result);
							resultFuture.set(null);
						} catch (Throwable e) {
							  resultFuture.setException(e);
						}
					}
					
					break;
				}
				
				default : {
					// Every type without its own case lands here, and the callbacks are skipped
					// once the session is released.
					SessionCompatImpl sessionCompatImpl = (SessionCompatImpl) this.owner;
					if (!sessionCompatImpl.isReleased()) {
						SessionToken sessionToken = sessionCompatImpl.token;
						((SessionCallbacks) this.arg1)
								.handle(sessionToken, (ControllerInfo) this.arg2, (List) this.arg3);
					}
					break;
				}
			}
	}

    //Fields
    public final int type;
    /**
     * The receiver of the action; its class depends on type, for example EventScheduler for 2 or
     * SessionStub for 13.
     */
    public final Object owner;
    /**
     * arg1 to arg3 carry the per-type inputs, and their roles differ by case. For example, case 13
     * takes the ControllerInfo from arg1, while case 12 takes it from arg2.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
}
