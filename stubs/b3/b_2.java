// Stand-in for the ads SDK's initialisation status, written for this app; not the SDK's code.
package b3;

public class b_2 {
}
