/*
 * Implements two callback interfaces by forwarding each call to a static RemoteConfigManager
 * method, adding the captured manager and config name: version results go to handleVersionResult
 * and plain errors to handleError.
 */
package telnotec.remoteconfig;

import com.telnotec.sdk.remoteconfig.ErrorHandler;
import com.telnotec.sdk.remoteconfig.RemoteConfig;
import com.telnotec.sdk.remoteconfig.RemoteConfigManager;
import com.telnotec.sdk.remoteconfig.RemoteConfigVersionHandler;

/**
 * Forwards version results and errors, together with the config name, to the manager
 */
public final class RemoteConfigErrorRouter implements ErrorHandler, RemoteConfigVersionHandler {

  public final RemoteConfigManager manager;
  /**
   * Passed unchanged with every forwarded result or error.
   */
  public final String configName;

  public RemoteConfigErrorRouter(RemoteConfigManager manager, String configName) {
    this.manager = manager;
    this.configName = configName;
  }

  @Override
  public void handle(RemoteConfig remoteConfig, String configVersion, Throwable error) {
    RemoteConfigManager.handleVersionResult(this.manager, this.configName, remoteConfig, configVersion, error);
  }

  @Override
  public void handle(Throwable error) {
    RemoteConfigManager.handleError(this.manager, configName, error);
  }
}
