// Stand-in for a Firebase component factory type (Firebase is not served here).
package v4;

public interface e_2 {
    Object a(c_2 container);
}
