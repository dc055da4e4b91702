package home.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.internal.measurement.e2_2

/** The tablet check (e2_2.A) for the context of the current composition. */
@Composable
fun e2_2.z(): Boolean = A(LocalContext.current)
