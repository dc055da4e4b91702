/*
 * Captures a manager, handler and config and, on each result, forwards them with the new config
 * and error to RemoteConfigManager.handleConfigResultWithManager.
 */
package telnotec.remoteconfig;

import com.telnotec.sdk.remoteconfig.RemoteConfig;
import com.telnotec.sdk.remoteconfig.RemoteConfigHandler;
import com.telnotec.sdk.remoteconfig.RemoteConfigManager;

/**
 * Forwards a config result, with the captured manager, handler and config, to the manager
 */
public final class RemoteConfigHandlerWrapper implements RemoteConfigHandler {

  public final RemoteConfigManager manager;
  public final RemoteConfigHandler handler;
  public final RemoteConfig config;

  public RemoteConfigHandlerWrapper(RemoteConfigManager manager, RemoteConfigHandler handler, RemoteConfig config) {
    this.manager = manager;
    this.handler = handler;
    this.config = config;
  }

  @Override
  public final void handle(RemoteConfig remoteConfig, Throwable error) {
    RemoteConfigManager manager = this.manager;
    RemoteConfigHandler handler = this.handler;
    // The static call takes the captured config first and the manager after the handler, unlike
    // the constructor order.
    RemoteConfigManager.handleConfigResultWithManager(this.config, remoteConfig, handler, manager, error);
  }
}
