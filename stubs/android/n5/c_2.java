// Stand-in for Firebase's shared version registrar (Firebase is not served here).
package n5;

public class c_2 {
    public static c_2 b;

    public c_2(int unused) {
    }
}
