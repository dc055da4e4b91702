package app.station

import app.ui.semantics.StationFailure
import app.ui.semantics.StationResult
import app.ui.semantics.Success

/**
 * A repository outcome as screen state: the value as Success, a failure as StationFailure.
 */
fun <T> Result<T>.toResult(): StationResult =
    fold(onSuccess = { Success(it) }, onFailure = { StationFailure(it) })
