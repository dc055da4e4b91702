/*
 * Passes an integer result code unchanged to the ResultStub constructor.
 */
package app.adapters.legacy;

import app.base.ResultStub;

public final class ResultCode extends ResultStub {

  public ResultCode(int resultCode) {
    super(resultCode);
  }
}
