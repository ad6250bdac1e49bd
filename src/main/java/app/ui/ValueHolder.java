/*
 * Wraps one object reference, fixed at construction, as a d_2 implementation.
 */
package app.ui;

import k0.d_2;

public final class ValueHolder implements d_2
{
    public ValueHolder(Object v)
    {
        this.value = v;
    }

    public final Object value;
}
