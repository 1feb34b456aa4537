/*
 * Base for serializable controllers with an init step and a form of type F.
 */
package obvatia.x.controller;

import java.io.Serializable;

public abstract class AbstractController<T, F> implements Serializable
{
    public abstract void init();

    public abstract F getForm();

    public abstract void setForm(F form);
}
