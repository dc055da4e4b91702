/*
 * Continuation for ProviderService.run. invokeSuspend stores the resumed value and sets label's
 * sign bit, so label 1 becomes Integer.MIN_VALUE | 1. It then re-enters run with null and this
 * object.
 */
package suspend;

import com.usercentrics.sdk.errors.UsercentricsException;

import tf.c_2;

public final class ProviderContinuation extends c_2 {

  public ProviderService provider;

  public boolean resumed;

  public Object result;

  public int label;

  public final ProviderService service;

  public ProviderContinuation(ProviderService providerService, c_2 completion) {
    super(completion);
    this.service = providerService;
  }

  @Override
  public final Object invokeSuspend(Object obj) throws UsercentricsException {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return service.run(null, this);
  }
}
