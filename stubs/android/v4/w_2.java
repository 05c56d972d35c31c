// Stand-in for a Firebase component container (Firebase is not served here): u(type) is the set
// registered for a type.
package v4;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class w_2 implements c_2 {
    public final Map<Class<?>, Set<Object>> sets = new HashMap<>();

    public Set u(Class<?> type) {
        Set<Object> set = sets.get(type);
        return set == null ? new HashSet<>() : set;
    }
}
