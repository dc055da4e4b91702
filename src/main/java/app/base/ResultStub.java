package app.base;

/**
 * Base of the legacy holders that carry only a numeric result code (app.adapters.legacy.ResultCode).
 */
public abstract class ResultStub {

  private final int resultCode;

  protected ResultStub(int resultCode) {
    this.resultCode = resultCode;
  }
}
