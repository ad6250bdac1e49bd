/*
 * Stand-in for a minified marker interface.
 */
package k0;

public interface d_2
{
}
