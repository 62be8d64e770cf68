// Stand-in for the billing library's result (BillingResult): a response code, written for
// this app; not the library's code.
package z1;

public class e_2 {

    /** The response code (0 OK, 1 user canceled, 6 error, 7 item already owned, ...). */
    public int a;
}
