/*
 * Stand-in for material's animation helper.
 */
package c2;

public final class a_2
{
    /** The integer between start and end at the given fraction. */
    public static int b(float fraction, int start, int end)
    {
        return start + Math.round(fraction * (end - start));
    }
}
