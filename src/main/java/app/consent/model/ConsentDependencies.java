/*
 * Groups four collaborators so they can be passed as one object: a load holder, session storage, a
 * consent repository and a consent config. Each field is final and set only by the constructor,
 * which does no null checks.
 */
package app.consent.model;

import app.callbacks.LoadHolder;
import app.dispatch.ConsentConfig;
import app.storage.Session;

public final class ConsentDependencies
{
    public final LoadHolder settings;
    public final Session storage;
    public final ConsentRepository repository;
    public final ConsentConfig model;

    public ConsentDependencies(LoadHolder settings, Session storage, ConsentRepository repository, ConsentConfig model)
    {
        this.settings = settings;
        this.storage = storage;
        this.repository = repository;
        this.model = model;
    }
}
