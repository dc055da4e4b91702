/*
 * A Compose lambda that draws ConsentCardContent with the nonInteractive flag fixed at
 * construction.
 */
package app.main;

import androidx.compose.runtime.Composer;

import app.consent.cards.ConsentCardContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConsentComposable implements Function2
{
    public final boolean nonInteractive;

    public ConsentComposable(boolean nonInteractive)
    {
        this.nonInteractive = nonInteractive;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg)
    {
        Composer composer = (Composer) composerArg;
        // When the low two bits of the changed flags equal 2 and the composer reports it is
        // skipping, the group is skipped. Otherwise render runs with the flag and 0.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping())
        {
            composer.skipToGroupEnd();
        }
        else
        {
            ConsentCardContent.render(nonInteractive, composer, 0);
        }

        return Unit.INSTANCE;
    }
}
