/*
 * Adapts a RemoteConfigHandler result into one of two static RemoteConfigManager calls: kind 0
 * passes the captured handler and config to handleConfigResult, kind 1 passes the captured manager
 * and handler to forwardConfigResult.
 */
package telnotec.remoteconfig;

import com.telnotec.sdk.remoteconfig.RemoteConfig;
import com.telnotec.sdk.remoteconfig.RemoteConfigHandler;
import com.telnotec.sdk.remoteconfig.RemoteConfigManager;

/**
 * Dispatches callbacks together with {@link #handler} to the manager
 */
public final class RemoteConfigCallback implements RemoteConfigHandler {

  /**
   * Holds a RemoteConfig or a RemoteConfigManager depending on kind; the cast in handle relies on
   * the constructor pairing them.
   */
  public final Object target;
  public final RemoteConfigHandler handler;
  public final int kind;

  public RemoteConfigCallback(RemoteConfigHandler handler, RemoteConfig target) {
    this.kind = 0;
    this.handler = handler;
    this.target = target;
  }

  public RemoteConfigCallback(RemoteConfigManager target, RemoteConfigHandler handler) {
    this.kind = 1;
    this.target = target;
    this.handler = handler;
  }

  @Override
  public final void handle(RemoteConfig remoteConfig, Throwable error) {
    switch (this.kind) {
      case 0: {
        RemoteConfig target = (RemoteConfig) this.target;
        RemoteConfigManager.handleConfigResult(this.handler, target, remoteConfig, error);
        break;
      }
      // Any kind other than 0 takes this branch; the constructors only ever set 0 or 1.
      default: {
        RemoteConfigManager manager = (RemoteConfigManager) this.target;
        RemoteConfigManager.forwardConfigResult(manager, this.handler, remoteConfig, error);
        break;
      }
    }
  }
}
