// Stand-in for a Firebase component container type (Firebase is not served here).
package v4;

public interface c_2 {
}
