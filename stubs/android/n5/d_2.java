// Stand-in for a Firebase library-version component type (Firebase is not served here).
package n5;

public class d_2 {
}
