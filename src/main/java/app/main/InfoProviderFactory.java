package app.main;

/**
 * Every get call returns a new Ga.i_2 instance.
 */
public final class InfoProviderFactory implements La.d_2
{

    @Override
    public final Object get()
    {
        return new Ga.i_2();
    }
}
