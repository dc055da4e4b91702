package compose;

import Of.Y_2;

import androidx.lifecycle.a0_2;

public final class ViewModelStub extends a0_2 {

  public ViewModelStub() {
    // The constructor's only work is Y_2.a(7), and its result is dropped.
    Y_2.a(7);
  }
}
