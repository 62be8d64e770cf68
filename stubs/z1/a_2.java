// Stand-in for the billing library's acknowledge params: the purchase token to acknowledge,
// written for this app; not the library's code.
package z1;

public class a_2 {

    /** The purchase token. */
    public String a;
}
