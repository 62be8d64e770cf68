// Stand-in for the billing library's acknowledge listener, written for this app; not the
// library's code.
package z1;

public interface b_2 {

    void a(e_2 result);
}
