package compose;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class ViewModelStub extends ViewModel {

  public ViewModelStub() {
    // The constructor's only work is a MutableSharedFlow with the default settings, and its
    // result is dropped.
    SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
  }
}
