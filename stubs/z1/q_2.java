// Stand-in for the billing library's product id (for a product-details query), written for
// this app; not the library's code.
package z1;

public class q_2 {

    /** The product id. */
    public final String a;

    public q_2(String productId) {
        this.a = productId;
    }
}
